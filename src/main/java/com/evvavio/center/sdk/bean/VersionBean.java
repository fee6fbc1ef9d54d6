/*
 * Immutable version-check result: int isUpdate and isForce, download URL, SDK and game versions,
 * file size and update log. toString is the only method that reads the fields, and
 * VersionAuthenListener.onSuccess passes the object on.
 */
package com.evvavio.center.sdk.bean;

public class VersionBean {
    private int isUpdate;
    private String downloadUrl;
    private String sdkVersion;
    private String gameVersion;
    private int fileSize;
    private int isForce;
    private String updateLog;

    public VersionBean(int isUpdate, String downloadUrl, String sdkVersion, String gameVersion,
                       int fileSize, int isForce, String updateLog) {
        this.isUpdate = isUpdate;
        this.downloadUrl = downloadUrl;
        this.sdkVersion = sdkVersion;
        this.gameVersion = gameVersion;
        this.fileSize = fileSize;
        this.isForce = isForce;
        this.updateLog = updateLog;
    }

    @Override
    public String toString() {
        // Every field is printed in declaration order; null strings show as "null" through string
        // concatenation.
        return "VersionBean{isUpdate=" + isUpdate + ", downloadUrl=" + downloadUrl
                + ", sdkVersion=" + sdkVersion + ", gameVersion=" + gameVersion
                + ", fileSize=" + fileSize + ", isForce=" + isForce
                + ", updateLog=" + updateLog + "}";
    }
}
