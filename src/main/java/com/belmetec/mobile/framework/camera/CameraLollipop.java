/*
 * Finds front and back cameras through the camera2 CameraManager and checks whether each has a
 * flash. The constructor looks up the first id facing each way and queries flash availability only
 * when an id was found. It stores the results in public fields that the CameraConfig getters read
 * back. Ids are strings here, and getFrontCameraId converts the front one to an int.
 */
package com.belmetec.mobile.framework.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

public class CameraLollipop implements CameraConfig {

    public String frontCameraId;
    public String backCameraId;
    public boolean frontCameraHasFlash = false;
    public boolean backCameraHasFlash = false;
    private Activity activity;

    @Override
    public boolean hasFrontCamera() {
        // A null or empty id means no camera facing that way was found.
        return !TextUtils.isEmpty(frontCameraId);
    }

    @Override
    public boolean hasBackCamera() {
        return !TextUtils.isEmpty(backCameraId);
    }

    @Override
    public int getFrontCameraId() {

        try {
            // For example "1" yields 1; a null or non-numeric id throws NumberFormatException and
            // falls through to -1.
            int id = Integer.parseInt(frontCameraId);
            return id;
        } catch (NumberFormatException ignored) {
        }

        return -1;
    }

    public CameraLollipop(Activity activity) {
        this.activity = activity;

        // activity must be set before these lookups, since each one fetches the CameraManager from
        // it.
        frontCameraId = getFrontId();
        if (!TextUtils.isEmpty(frontCameraId))
            frontCameraHasFlash = flashExists(frontCameraId);

        backCameraId = getBackId();
        if (!TextUtils.isEmpty(backCameraId))
            backCameraHasFlash = flashExists(backCameraId);
    }

    @Nullable
    private String getFrontId() {
        return getIdLollipop((CameraManager) activity.getSystemService(Context.CAMERA_SERVICE), true);
    }

    private boolean flashExists(String cameraId) {
        return getFlashLollipop((CameraManager) activity.getSystemService(Context.CAMERA_SERVICE), cameraId);
    }

    @SuppressLint("NewApi")
    private boolean getFlashLollipop(CameraManager cManager, String id) {
        try {
            CameraCharacteristics cc = cManager.getCameraCharacteristics(id);
            // FLASH_INFO_AVAILABLE is a Boolean that is unboxed here.
            return cc.get(CameraCharacteristics.FLASH_INFO_AVAILABLE);
        } catch (CameraAccessException | IllegalArgumentException e) {
        }
        // Access errors or an unknown id count as no flash.
        return false;
    }

    @Nullable
    private String getBackId() {
        return getIdLollipop((CameraManager) activity.getSystemService(Context.CAMERA_SERVICE), false);
    }

    @SuppressLint("NewApi")
    private String getIdLollipop(CameraManager cManager, boolean front) {
        try {
            // Walks ids in the order the manager lists them and returns the first whose lens faces
            // the requested way.
            for (int i = 0; i < cManager.getCameraIdList().length; i++) {
                String id = cManager.getCameraIdList()[i];
                CameraCharacteristics cc = cManager.getCameraCharacteristics(id);
                int cOrientation = cc.get(CameraCharacteristics.LENS_FACING);
                if (cOrientation == (front ? CameraCharacteristics.LENS_FACING_FRONT : CameraCharacteristics.LENS_FACING_BACK)) {
                    return id;
                }
            }
        } catch (CameraAccessException | IllegalArgumentException e) {
        }
        // Null when nothing matches or the camera service fails; the has-camera checks treat that
        // as absent.
        return null;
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
