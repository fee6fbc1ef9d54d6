/*
 * Callbacks a proxy Application forwards for its creation, configuration changes and base-context
 * attachment.
 */
package com.evvavio.sdk;

import android.content.Context;
import android.content.res.Configuration;

public interface IApplicationListener {

    void onProxyCreate();

    void onProxyConfigurationChanged(Configuration newConfig);

    void onProxyAttachBaseContext(Context base);
}
