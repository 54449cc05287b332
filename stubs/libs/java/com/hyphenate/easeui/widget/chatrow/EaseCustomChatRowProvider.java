/* Stand-in for EaseUI's EaseCustomChatRowProvider (UI kit not served here): the app only returns null, so no custom rows exist. */
package com.hyphenate.easeui.widget.chatrow;

public interface EaseCustomChatRowProvider {
}
