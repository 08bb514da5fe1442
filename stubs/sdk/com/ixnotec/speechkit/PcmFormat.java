// Stand-in for the speech SDK's PCM format (com.ixnotec.speechkit, not served here): the sample format,
// sample rate and channel count of audio handed to the SDK.
package com.ixnotec.speechkit;

public class PcmFormat {
    public enum SampleFormat { SignedLinear16 }

    private final SampleFormat sampleFormat;
    private final int sampleRate;
    private final int channels;

    public PcmFormat(SampleFormat sampleFormat, int sampleRate, int channels) {
        this.sampleFormat = sampleFormat;
        this.sampleRate = sampleRate;
        this.channels = channels;
    }

    SampleFormat a() {
        return sampleFormat;
    }

    int b() {
        return sampleRate;
    }

    int c() {
        return channels;
    }
}
