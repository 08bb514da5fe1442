/*
 * A mutable holder that pairs an enabled flag with title and message text.
 */
package com.belmetec.mobile.restful.model

class MaintenanceInfo {
    var enabled: Boolean = false
    var message: String = ""
    var title: String = ""
}
