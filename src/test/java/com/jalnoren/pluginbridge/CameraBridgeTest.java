/*
 * Runs the camera bridge through open, switch, photo and close against Robolectric's camera and
 * surface shadows. The photo result is read from the messages sent to UnityPlayer.
 */
package com.jalnoren.pluginbridge;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;

import com.jalnoren.plugin.camera.PluginCamera;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class CameraBridgeTest {

    @Test
    public void previewsSwitchesPhotographsAndCloses() {
        PluginTestSupport.startGame();
        assertFalse(CameraBridge.hasCamera2());
        // No camera is registered at first, so hasCamera2 is false. Adding infos for ids 0 and 1,
        // facing back and front, makes switching possible.
        for (int facing = 0; facing < 2; facing++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = facing;
            ShadowCamera.addCameraInfo(facing, info);
        }
        assertTrue(CameraBridge.canSwitchCamera2());

        CameraBridge.openCamera2(0);
        PluginCamera plugin = PluginTestSupport.plugin(PluginCamera.class);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(plugin.preview).getFakeSurfaceHolder();
        // A 640x480 surface change is fired on the preview's fake holder before the camera is
        // expected to count as open.
        holder.emitSurfaceChanged(0, 640, 480);
        assertTrue(CameraBridge.isCameraOpen2());
        CameraBridge.switchCamera2(1);
        assertEquals(1, CameraBridge.getCameraPosition());
        assertEquals(1, ShadowCamera.getLastOpenedCameraId());

        CameraBridge.takePhoto();
        String last = UnityPlayer.messages.get(UnityPlayer.messages.size() - 1);
        assertTrue(last, last.startsWith("NativePluginEventHandler.PHOTO_CALLBACK("));
        // The photo path is the text between the first '(' and the last character, e.g.
        // PHOTO_CALLBACK(/d/p.jpg) gives /d/p.jpg, and that file must exist.
        assertTrue(new File(last.substring(last.indexOf('(') + 1, last.length() - 1)).exists());

        CameraBridge.closeCamera2();
        assertFalse(CameraBridge.isCameraOpen2());
        // Closing also detaches the preview view from its parent.
        assertNull(plugin.preview.getParent());
    }
}
