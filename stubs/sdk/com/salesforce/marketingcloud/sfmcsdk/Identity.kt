// Stand-in for the Salesforce Marketing Cloud SDK (not served here): the contact identity. Kotlin,
// because the app calls setProfileId with a named argument. The profile id (contact key) is handed
// to the push module's ModuleIdentity, as the real SDK does for each of its modules.
package com.salesforce.marketingcloud.sfmcsdk

class Identity internal constructor(private val pushModuleIdentity: ModuleIdentity) {
    fun setProfileId(profileId: String) {
        pushModuleIdentity.updateProfileId(profileId)
    }
}
