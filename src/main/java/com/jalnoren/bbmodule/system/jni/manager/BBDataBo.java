/*
 * Forwards statistics events to the data plugin registered in PluginRegistry under its full class
 * name. Each call looks the plugin up again, invokes the method of the same name reflectively, and
 * does nothing if the plugin is absent. Exceptions from the lookup or the call are printed and go
 * no further.
 */
package com.jalnoren.bbmodule.system.jni.manager;

import com.jalnoren.ad.PluginRegistry;
import com.jalnoren.lifecycle.LifecycleBase;
import com.jalnoren.util.ReflectionHelper;

public class BBDataBo extends BaseBo {

    public static void sendEvent4Time(String eventName,String startTime,String endTime){
        try{
            LifecycleBase plugin = PluginRegistry.getInstance().getPlugin(
                    "com.jalnoren.plugin.babybusdata.PluginJalnorenData");
            if(plugin!=null) {
                try {
                    // The times go through as strings exactly as given, with no parsing or order
                    // check, so an end earlier than the start reaches the plugin unchanged.
                    ReflectionHelper.invokeMethod(plugin,"sendEvent4Time",new Object[]{eventName,startTime,endTime});
                }catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginJalnorenData]sendEvent4Time() fail!");
                }
            }
        }catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

    public static void sendEvent4Level(int level){
        try{
            LifecycleBase plugin = PluginRegistry.getInstance().getPlugin(
                    "com.jalnoren.plugin.babybusdata.PluginJalnorenData");
            if(plugin!=null) {
                try {
                    // level is boxed to an Integer and passed with no range check.
                    ReflectionHelper.invokeMethod(plugin,"sendEvent4Level",new Object[]{level});
                }catch (Exception e) {
                    e.printStackTrace();
                    System.err.println("[PluginJalnorenData]sendEvent4Level() fail!");
                }
            }
        }catch (Exception e) {
            System.err.println("[Third Login] instance class fail!");
            e.printStackTrace();
        }
    }

}
