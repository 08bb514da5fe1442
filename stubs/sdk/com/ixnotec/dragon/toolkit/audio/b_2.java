// Stand-in for the speech SDK toolkit's audio buffer (com.ixnotec.dragon.toolkit, not served here): a run
// of 16-bit PCM samples.
package com.ixnotec.dragon.toolkit.audio;

public final class b_2 {
    private final short[] samples;

    public b_2(short[] samples) {
        this.samples = samples;
    }

    public short[] a() {
        return samples;
    }
}
