// Stand-in for the speech SDK's argument checks (com.ixnotec, not served here).
package com.ixnotec.a.b.a.a.d;

public final class c {
    private c() {
    }

    /** Throws IllegalArgumentException when the named argument is null. */
    public static void a(String name, Object value) {
        if (value == null) {
            throw new IllegalArgumentException(name + " must not be null");
        }
    }
}
