/* Stand-in for Hyphenate's EMOptions (IM SDK not served here): no options are needed by the stand-in server. */
package com.hyphenate.chat;

public class EMOptions {
}
