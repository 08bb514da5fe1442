// Stand-in for the speech SDK toolkit's PCM file source (com.ixnotec.dragon.toolkit, not served here).
package com.ixnotec.dragon.toolkit.audio.d;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class g extends a {
    public g(com.ixnotec.dragon.toolkit.audio.g format, String path) throws FileNotFoundException {
        super(format, new FileInputStream(path));
    }
}
