/*
 * Persisted chat-push state: the count of messages received and the latest message's text.
 */
package com.belmetec.mobile.framework.live_engage;

import androidx.annotation.NonNull;

import com.belmetec.mobile.framework.shared.Constants;

public class ChatNotification
{
    public int count = 0;

    @NonNull
    public String message = Constants.EMPTY_STRING;
}
