// Stand-in for the speech SDK's end-of-speech detection types (com.ixnotec.speechkit, not served here):
// how long a pause after speech ends the recording.
package com.ixnotec.speechkit;

public enum DetectionType {
    Long(1500);

    final int pauseMillis;

    DetectionType(int pauseMillis) {
        this.pauseMillis = pauseMillis;
    }
}
