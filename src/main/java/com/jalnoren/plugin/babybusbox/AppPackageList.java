/*
 * Holds constants shared by the box plugin: a fixed array of package-name strings and two tab
 * index numbers. As interface fields they are implicitly public, static and final. The int values
 * are also compile-time constants, so they are inlined into any class that uses them.
 */
package com.jalnoren.plugin.babybusbox;

public interface AppPackageList {

    //宝宝巴士盒子应用的包名
    String[] BOX_APP_PACKAGES = new String[]{
            "com.ralbetec.jalnoren.cookingpercussion",
            "com.ralbetec.jalnoren.different",
            "com.ralbetec.jalnoren.dj",
            "com.ralbetec.jalnoren.different2",
            "com.ralbetec.jalnoren.findfriends",
            "com.ralbetec.jalnoren.clock",
            "com.ralbetec.jalnoren.garbage",
            "com.ralbetec.jalnoren.moonexplorer",
            "com.ralbetec.jalnoren.logic",
            "com.ralbetec.jalnoren.antonym",
            "com.ralbetec.jalnoren.bad2good",
            "com.ralbetec.jalnoren.movebubble",
            "com.ralbetec.jalnoren.bridge",
            "com.ralbetec.jalnoren.postoffice",
            "com.ralbetec.jalnoren.songIII",
            "com.ralbetec.jalnoren.qqfish",
            "com.ralbetec.jalnoren.circus",
            "com.ralbetec.jalnoren.occupation",
            "com.ralbetec.jalnoren.findfriendsII2",
    };

    /**
     * Tab positions are zero-based, with 0 for enjoy and 1 for icon, so callers must lay out their
     * tabs in this order.
     */
    interface TabIndex {
        int TAB_ENJOY = 0;
        int TAB_ICON = 1;
    }

}
