package com.syrovia.yfsdk;

import android.app.Activity;
import android.app.Application;
import android.content.res.AssetManager;

import com.evvavio.sdk.YHSDK;
import com.sdk.channel_evvavio.utils.Util;
import com.syrovia.sdk.stat_reyun.util.ReyunApplicationListener;
import com.syrovia.yfsdk.crash.YFCrashHandler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** Application start and the config and role rules it and init rest on; no game runs. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    /** The host created YFApplication, which loaded the channel's and Reyun's listeners. */
    @Test
    public void applicationStartLoadsPluginListeners() {
        // Robolectric builds the application named in the manifest before the test, so these
        // checks see what YFApplication did at start.
        assertTrue(RuntimeEnvironment.getApplication() instanceof YFApplication);
        assertSame(YFCrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertEquals("true", Util.channelConfigMap.get("show_log"));
        assertSame(RuntimeEnvironment.getApplication(), YHSDK.getInstance().getApplication());
        assertEquals("reyun-app-key", ReyunApplicationListener.statConfigMap.get("reyun_app_key"));
    }

    /** Plugin XML: the last tag of a type wins, other tags are ignored; JSON: invalid entries dropped. */
    @Test
    public void pluginConfigsParse() throws Exception {
        Activity ctx = withAssets();
        // plugins.xml in withAssets holds two type-1 plugin tags, an <other> tag and a type-3 tag.
        // The map keeps a.Second for 1 and a.App for 3.
        Map<Integer, String> comps = SDKTools.getComponents(ctx, "plugins.xml");
        Map<Integer, String> expected = new HashMap<Integer, String>();
        expected.put(1, "a.Second");
        expected.put(3, "a.App");
        assertEquals(expected, comps);
        // A missing asset gives null, not an empty map.
        assertNull(SDKTools.getComponents(ctx, "missing.xml"));

        List<PluginInfo> stats = SDKTools.getPluginsComps(ctx, "stats.json");
        // Of the four entries, "off" (isValid false) and "unset" (no isValid) are dropped. "gone"
        // stays although its file is missing, with null components.
        assertEquals(2, stats.size());
        assertEquals("ok", stats.get(0).getStatName());
        assertEquals(expected, stats.get(0).getSupportedComp());
        assertEquals("gone", stats.get(1).getStatName());
        assertNull(stats.get(1).getSupportedComp());
        // A file that is not a JSON array gives an empty list, not null.
        assertTrue(SDKTools.getPluginsComps(ctx, "plugins.xml").isEmpty());
    }

    /** A stat plugin without a type-3 listener class is skipped, as is one whose class is missing. */
    @Test
    public void statPluginWithoutListenerSkipped() throws Exception {
        final AssetManager assets = withAssets().getAssets();
        Application app = new Application() {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
        // stat_plugins_config_yf.json lists "no3", whose stat.xml has no type-3 tag, and "ok",
        // whose type-3 class a.App does not exist. Both are skipped, leaving the result empty.
        assertTrue(YFApplicationListener.initStatInstances(app).isEmpty());
    }

    /** The jhsdk properties override the channel's on a shared key; values are read as UTF-8. */
    @Test
    public void configMergePrecedence() throws Exception {
        // init reads both properties files from these assets, and agent_version appears in both.
        ComponentFactory.getInstance().init(withAssets());
        SDKConfigData config = ComponentFactory.getInstance().getSDKConfigData();
        assertEquals("jhsdk", config.getString("agent_version"));
        assertEquals("true", config.getString("show_log"));
        // This non-ASCII value comes back intact only if the file is read as UTF-8, which is how
        // put writes it.
        assertEquals("聚合", config.getString("name"));
    }

    /** Data type 0 is inferred as YFGame.gameDataUpload's comment states; another type is kept. */
    @Test
    public void roleDataTypeInference() {
        // The columns are role name, level, given data type, and the expected type after upload.
        // The rows run in order on one YFSDK, so each expectation depends on the rows before it.
        String[][] roles = {
                {"A", "1", "0", "1"}, // first report
                {"A", "1", "0", "2"}, // level 1 again after type 1
                {"A", "1", "0", "1"}, // level 1 again after type 2
                {"A", "5", "0", "3"}, // level changed
                {"B", "1", "0", "2"}, // renamed at level 1
                {"C", "7", "0", "1"}, // renamed above level 1
                {null, "3", "3", "3"}, // given type kept
                {"D", "1", "0", "2"}, // level 1 after a nameless role
        };
        YFSDK sdk = YFSDK.getInstance(RuntimeEnvironment.getApplication());
        for (String[] r : roles) {
            RoleParams role = new RoleParams();
            role.setRoleName(r[0]);
            role.setRoleLevel(r[1]);
            role.setDataType(Integer.parseInt(r[2]));
            // gameDataUpload changes role in place, and the assertion reads the type back from the
            // same object.
            sdk.gameDataUpload(null, 1, role);
            // The assertion message names the failing row by role name and level.
            assertEquals(r[0] + "/" + r[1], Integer.parseInt(r[3]), role.getDataType());
        }
    }

    /** An activity whose assets are a small APK made here with test configs. */
    private static Activity withAssets() throws Exception {
        // The configs are packed as an APK because addAssetPath loads assets from entries under
        // assets/ in an archive.
        File apk = File.createTempFile("assets", ".apk");
        apk.deleteOnExit();
        ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk));
        put(zip, "plugins.xml", "<plugins><plugin name=\"a.First\" type=\"1\"/><plugin name=\"a.Second\" type=\"1\"/>"
                + "<other name=\"a.Other\" type=\"2\"/><plugin name=\"a.App\" type=\"3\"/></plugins>");
        put(zip, "stats.json", "[{\"statName\":\"ok\",\"fileName\":\"plugins.xml\",\"isValid\":true},"
                + "{\"statName\":\"off\",\"fileName\":\"plugins.xml\",\"isValid\":false},"
                + "{\"statName\":\"unset\",\"fileName\":\"plugins.xml\"},"
                + "{\"statName\":\"gone\",\"fileName\":\"missing.xml\",\"isValid\":true}]");
        put(zip, "stat_plugins_config_yf.json", "[{\"statName\":\"ok\",\"fileName\":\"plugins.xml\",\"isValid\":true},"
                + "{\"statName\":\"no3\",\"fileName\":\"stat.xml\",\"isValid\":true}]");
        put(zip, "stat.xml", "<plugins><plugin name=\"a.Stat\" type=\"1\"/></plugins>");
        put(zip, "channel_config_yf.properties", "show_log=true\nagent_version=channel\n");
        put(zip, "jhsdk_config_yf.properties", "agent_version=jhsdk\nname=聚合\n");
        zip.close();
        final AssetManager assets = new AssetManager();
        assets.addAssetPath(apk.getAbsolutePath());
        return new Activity() {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        };
    }

    private static void put(ZipOutputStream zip, String name, String text) throws Exception {
        // Entries need the assets/ prefix to be found as assets by their bare names.
        zip.putNextEntry(new ZipEntry("assets/" + name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }
}
