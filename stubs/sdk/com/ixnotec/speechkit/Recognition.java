// Stand-in for the speech SDK's recognition result (com.ixnotec.speechkit, not served here): the text that
// pocketsphinx made of the recording.
package com.ixnotec.speechkit;

public class Recognition {
    private final String text;

    Recognition(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
