// Stand-in for the evdedex messaging SDK (not served here): the agent on the conversation, as given to
// EvdeDex.checkAgentID's callback.
package com.evdedex.messaging.model;

public class AgentData {
    public String mNickName;

    public AgentData(String nickName) {
        mNickName = nickName;
    }
}
