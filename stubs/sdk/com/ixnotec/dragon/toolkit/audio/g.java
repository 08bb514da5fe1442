// Stand-in for the speech SDK toolkit's audio types (com.ixnotec.dragon.toolkit, not served here).
package com.ixnotec.dragon.toolkit.audio;

public final class g {
    /** Signed 16-bit little-endian PCM, 16 kHz, mono. */
    public static final g d = new g(16000);

    /** Samples a second. */
    public final int a;

    private g(int sampleRate) {
        this.a = sampleRate;
    }
}
