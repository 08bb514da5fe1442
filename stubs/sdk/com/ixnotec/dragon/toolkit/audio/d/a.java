// Stand-in for the speech SDK toolkit's PCM stream source (com.ixnotec.dragon.toolkit, not served here):
// reads signed 16-bit little-endian PCM from a stream or an asset, 20 ms a buffer.
package com.ixnotec.dragon.toolkit.audio.d;

import com.ixnotec.dragon.toolkit.audio.b_2;
import com.ixnotec.dragon.toolkit.audio.g;
import com.ixnotec.dragon.toolkit.e.a.c;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public class a extends d<b_2> {
    private final g format;
    private final String name;
    private final c asset;
    private final boolean closes;
    private DataInputStream stream;

    /** Reads the stream, which d() closes. */
    public a(g format, InputStream stream) {
        this(format, null, null, true);
        this.stream = new DataInputStream(stream);
    }

    /** Reads the named file of the asset folder, opened at the first read; closes: whether d() closes it. */
    public a(g format, String name, c asset, boolean closes) {
        this.format = format;
        this.name = name;
        this.asset = asset;
        this.closes = closes;
    }

    @Override
    public b_2 a() throws IOException {
        if (stream == null) {
            stream = new DataInputStream(asset.a(name));
        }
        short[] samples = new short[format.a / 50];
        int n = 0;
        try {
            for (; n < samples.length; n++) {
                samples[n] = Short.reverseBytes(stream.readShort());
            }
        } catch (EOFException end) {
            if (n == 0) {
                return null;
            }
            short[] rest = new short[n];
            System.arraycopy(samples, 0, rest, 0, n);
            return new b_2(rest);
        }
        return new b_2(samples);
    }

    @Override
    public void d() {
        try {
            if (closes && stream != null) {
                stream.close();
            }
        } catch (IOException ignored) {
            // nothing is left to read
        }
    }
}
