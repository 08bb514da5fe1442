// Stand-in for the speech SDK's recognition types (com.ixnotec.speechkit, not served here). pocketsphinx,
// which recognizes for the stand-in, has one kind of recognition, so the type only travels in the options.
package com.ixnotec.speechkit;

public enum RecognitionType { SEARCH }
