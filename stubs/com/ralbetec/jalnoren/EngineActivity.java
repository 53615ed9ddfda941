/*
 * Stand-in for the engine host's Huawei payment entry (billing is a service we lack): it records
 * each order and always answers unpaid to the engine.
 */
package com.ralbetec.jalnoren;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

public class EngineActivity {
    public static final List<String> orders = new ArrayList<>();

    public static void payHuawei(String orderId, String appId, String productName, String productDesc, String price, int round) {
        orders.add(orderId);
        UnityPlayer.UnitySendMessage("EngineActivity", "payHuaweiResult", orderId + "|unpaid");
    }
}
