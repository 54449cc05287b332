/* Stand-in for Hyphenate's EMMessageBody (IM SDK not served here). */
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
