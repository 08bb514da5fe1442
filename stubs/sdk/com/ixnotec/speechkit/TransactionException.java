// Stand-in for the speech SDK's transaction error (com.ixnotec.speechkit, not served here).
package com.ixnotec.speechkit;

public class TransactionException extends Exception {
    TransactionException(String message) {
        super(message);
    }
}
