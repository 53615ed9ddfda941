/*
 * Stand-in for the game engine's platform settings (the engine is a host we lack): the ad
 * control strings come from the manifest meta-data "third_ad_control" / "own_ad_control".
 */
package com.jalnoren.bbmodule.system.jni;

import com.jalnoren.app.App;

public class PlatformSystem {

    public static String getThirdAdControl() {
        return App.get().metaData.getString("third_ad_control", "");
    }

    public static String getJalnorenAdControl() {
        return App.get().metaData.getString("own_ad_control", "");
    }
}
