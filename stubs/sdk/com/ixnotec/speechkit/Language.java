// Stand-in for the speech SDK's recognition language (com.ixnotec.speechkit, not served here): a code such
// as "eng-USA", which names the pocketsphinx model ("en-us") that the stand-in recognizes with.
package com.ixnotec.speechkit;

import java.util.Locale;

public class Language {
    private final String code;

    public Language(String code) {
        this.code = code;
    }

    /** The model's name: the language's first two letters and the country's, "eng-USA" giving "en-us". */
    String model() {
        return (code.substring(0, 2) + "-" + code.substring(code.indexOf('-') + 1, code.indexOf('-') + 3)).toLowerCase(Locale.ROOT);
    }
}
