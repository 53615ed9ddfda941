/*
 * Hosts the Unity player, records itself as UnityPlayer's current activity, and turns screen and
 * call-state events into empty protected hooks for subclasses to override. Listeners are
 * registered in onPostCreate and removed in onDestroy, so the hooks fire only between those two
 * points.
 */
package com.jalnoren.upp.unity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

/**
 * Unity宿主Activity：把锁屏、解锁和来电状态转给子类的钩子
 */
public class BBUnityPlayerActivity extends UnityPlayerActivity {

    /**
     * Screen on and off broadcasts reach only receivers registered at run time, so this receiver
     * is a field registered in code rather than declared in the manifest.
     */
    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                onActionScreenOff();
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
                onActionScreenOn();
            } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                // USER_PRESENT arrives after the user unlocks, separately from SCREEN_ON.
                onActionUserPresent();
            }
        }
    };

    private final PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // IDLE means no call, OFFHOOK a call in progress and RINGING an incoming call; each
            // maps to its own hook.
            if (state == TelephonyManager.CALL_STATE_IDLE) {
                onCallStateIdle();
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                onCallStateOffHook();
            } else if (state == TelephonyManager.CALL_STATE_RINGING) {
                onCallStateRinging();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
    }

    /** 子类的onCreate（插件创建）完成后才开始监听锁屏和来电 */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenReceiver, filter);
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    @Override
    protected void onDestroy() {
        // Mirrors onPostCreate; listening with LISTEN_NONE stops the call-state callbacks.
        unregisterReceiver(screenReceiver);
        TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        if (tm != null) {
            tm.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
    }

    /**
     * The default hooks do nothing, and subclasses override only the ones they need.
     */
    protected void onActionScreenOff() {
    }

    protected void onActionScreenOn() {
    }

    protected void onActionUserPresent() {
    }

    protected void onCallStateIdle() {
    }

    protected void onCallStateOffHook() {
    }

    protected void onCallStateRinging() {
    }
}
