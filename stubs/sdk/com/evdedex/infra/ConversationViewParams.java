// Stand-in for the evdedex messaging SDK (not served here): how the conversation screen is shown;
// read-only hides the message input. Serializable, because the app puts it in an Intent extra
// ("view_params").
package com.evdedex.infra;

import java.io.Serializable;

public class ConversationViewParams implements Serializable {
    private static final long serialVersionUID = 1L;

    private final boolean readOnly;

    public ConversationViewParams(boolean readOnly) {
        this.readOnly = readOnly;
    }

    public boolean isReadOnly() {
        return readOnly;
    }
}
