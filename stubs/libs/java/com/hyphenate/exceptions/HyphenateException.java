/* Stand-in for Hyphenate's HyphenateException (IM SDK not served here). */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(String message) {
        super(message);
    }
}
