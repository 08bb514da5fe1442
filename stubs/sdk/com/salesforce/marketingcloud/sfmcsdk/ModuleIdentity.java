// Stand-in for the Salesforce Marketing Cloud SDK (not served here): what the push module knows of
// the contact: the profile id (contact key) last set through SFMCSdk.getIdentity().
package com.salesforce.marketingcloud.sfmcsdk;

public final class ModuleIdentity {
    private volatile String profileId;

    ModuleIdentity() {
    }

    /** Null until a profile id has been set. */
    public String getProfileId() {
        return profileId;
    }

    void updateProfileId(String profileId) {
        this.profileId = profileId;
    }
}
