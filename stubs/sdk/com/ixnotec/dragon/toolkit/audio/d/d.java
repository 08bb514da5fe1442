// Stand-in for the speech SDK toolkit's audio source (com.ixnotec.dragon.toolkit, not served here).
package com.ixnotec.dragon.toolkit.audio.d;

import java.io.IOException;

public abstract class d<T> {
    /** The next buffer, or null at the end of the audio. */
    public abstract T a() throws IOException;

    /** Closes the source. */
    public abstract void d();
}
