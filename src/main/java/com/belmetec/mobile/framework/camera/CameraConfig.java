/*
 * Common view of front and back camera presence, flash support and the front camera id.
 */
package com.belmetec.mobile.framework.camera;

public interface CameraConfig {
    boolean hasFrontCamera();
    boolean hasBackCamera();
    int getFrontCameraId();
    boolean hasFrontFlash();
    boolean hasBackFlash();
}
