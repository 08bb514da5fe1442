/*
 * Finds front and back cameras with the older android.hardware.Camera API, using camera indices as
 * ids and -1 for none. The constructor scans indices for the first camera of each facing. It
 * checks flash by briefly opening that camera and reading its supported flash modes. The results
 * go into public fields that the CameraConfig getters read.
 */
package com.belmetec.mobile.framework.camera;

import android.hardware.Camera;

import java.util.List;

public class CameraPreLollipop implements CameraConfig {

    public int frontCameraId;
    public int backCameraId;
    public boolean frontCameraHasFlash = false;
    public boolean backCameraHasFlash = false;

    @Override
    public boolean hasFrontCamera() {
        return frontCameraId != -1;
    }

    @Override
    public boolean hasBackCamera() {
        return backCameraId != -1;
    }

    @Override
    public int getFrontCameraId() {
        return frontCameraId;
    }

    public CameraPreLollipop() {
        frontCameraId = getFrontId();
        if (frontCameraId != -1)
            frontCameraHasFlash = flashExists(frontCameraId);

        backCameraId = getBackId();
        if (backCameraId != -1)
            backCameraHasFlash = flashExists(backCameraId);
    }

    /**
     * Indices run from 0 to getNumberOfCameras()-1, and the first front-facing one is returned.
     */
    private int getFrontId() {
        int numberOfCameras = Camera.getNumberOfCameras();
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                return i;
        }
        return -1;
    }

    private boolean flashExists(int cameraId) {
        Camera camera;
        try {
            // Index 0 uses the no-argument open, which opens the first back-facing camera.
            if (cameraId == 0) {
                camera = Camera.open();
            } else {
                camera = Camera.open(cameraId);
            }
            List<String> flashModes = camera.getParameters().getSupportedFlashModes();
            // The camera is released before the modes are checked, so it is not held after this
            // method.
            camera.release();
            // A null or empty list of flash modes counts as no flash.
            if (flashModes != null && !flashModes.isEmpty()) {
                return true;
            }
        } catch (RuntimeException ignored) { }

        // Open failures, for example a camera already in use, arrive as RuntimeException and count
        // as no flash.
        return false;
    }

    private int getBackId() {
        int numberOfCameras = Camera.getNumberOfCameras();
        // The first back-facing index wins.
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK)
                return i;
        }
        return -1;
    }

    @Override
    public boolean hasFrontFlash() {
        return frontCameraHasFlash;
    }

    @Override
    public boolean hasBackFlash() {
        return backCameraHasFlash;
    }
}
