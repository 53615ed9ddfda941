/*
 * Opens a hardware camera by facing, shows its preview as a full-screen SurfaceView over the
 * activity, and saves pictures to the app's files folder. camera is the single shared handle:
 * openCamera always closes the previous one first, and each UI-thread step checks that the handle
 * it was posted for is still current. The preview starts only when the surface reports its size.
 * onPause closes the camera, so the engine must reopen it after resuming.
 */
package com.jalnoren.plugin.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.jalnoren.ad.NativeBridge;
import com.jalnoren.app.App;
import com.jalnoren.lifecycle.BasePlugin;
import com.jalnoren.util.AppLog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 摄像头插件：游戏上层预览，position为朝向（0后置，1前置），拍照存文件并把路径告诉引擎
 */
public class PluginCamera extends BasePlugin {

    /**
     * volatile because it is written on the caller's thread and read inside UI-thread runnables.
     */
    private volatile Camera camera;
    /**
     * Facing as passed by the engine. openCamera compares it directly with CameraInfo.facing.
     */
    private int position;
    public SurfaceView preview;

    public Boolean hasCamera() {
        return Camera.getNumberOfCameras() > 0;
    }

    public Boolean canSwitchCamera() {
        return Camera.getNumberOfCameras() > 1;
    }

    public Integer getCamarePosition() {
        return position;
    }

    public Boolean isCameraOpen() {
        return camera != null;
    }

    /**
     * With no camera open, this only remembers the facing for the next open; it does not open one.
     */
    public void switchCamera(Integer cameraPosition) {
        if (camera != null) {
            openCamera(cameraPosition);
        } else {
            position = cameraPosition;
        }
    }

    public void openCamera(Integer cameraPosition) {
        closeCamera();
        position = cameraPosition;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // If no camera matches the facing, id stays 0 and the first camera opens. If several
        // match, the last match wins.
        int id = 0;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraPosition) {
                id = i;
            }
        }
        // Camera.open runs on the calling thread and throws a RuntimeException when the camera
        // cannot be opened.
        final Camera cam = Camera.open(id);
        camera = cam;
        activity.runOnUiThread(() -> {
            // A later open or close may have replaced the handle before this runs. In that case no
            // preview is added for the stale camera.
            if (camera != cam) {
                return;
            }
            preview = new SurfaceView(activity);
            preview.getHolder().addCallback(new SurfaceHolder.Callback() {
                @Override
                public void surfaceCreated(SurfaceHolder holder) {
                }

                @Override
                public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                    try {
                        // surfaceChanged can fire more than once; each time it rebinds the holder
                        // and restarts the preview on this camera.
                        cam.setPreviewDisplay(holder);
                        cam.startPreview();
                    } catch (Exception e) {
                        AppLog.errorThrowable(e);
                    }
                }

                @Override
                public void surfaceDestroyed(SurfaceHolder holder) {
                }
            });
            // -1 is MATCH_PARENT for both sides, so the preview covers the whole content area.
            activity.addContentView(preview, new ViewGroup.LayoutParams(-1, -1));
        });
    }

    public void closeCamera() {
        if (camera == null) {
            return;
        }
        // Stops and releases before clearing the field, so any pending preview runnable sees a
        // different handle and skips adding its view.
        camera.stopPreview();
        camera.release();
        camera = null;
        activity.runOnUiThread(() -> {
            // Removes whichever preview is current when this runs. It does not clear the preview
            // field.
            final SurfaceView v = preview;
            if (v != null && v.getParent() != null) {
                ((ViewGroup) v.getParent()).removeView(v);
            }
        });
    }

    public void photograph() {
        // Only the JPEG callback is given. This needs an open camera, since camera is used without
        // a null check.
        camera.takePicture(null, null, (data, cam) -> {
            // The millisecond time in the name keeps photos apart. Two captures in the same
            // millisecond would share one file.
            File file = new File(App.get().getFilesDir(), "photo_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
                // The engine gets the path only after the whole JPEG has been written; on a write
                // failure it gets nothing.
                NativeBridge.sendMessage("PHOTO_CALLBACK", "GLOBAL_PHOTO_CALLBACK", file.getPath());
            } catch (Exception e) {
                AppLog.errorThrowable(e);
            }
            // Taking a picture stops the preview, so it is restarted here even when saving failed.
            cam.startPreview();
        });
    }

    @Override
    protected void onPause() {
        closeCamera();
    }
}
