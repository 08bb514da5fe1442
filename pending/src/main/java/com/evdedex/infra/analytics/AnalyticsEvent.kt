/*
 * Holds an event name and its properties, maps the name to an API string and extracts an error
 * property.
 */
package com.evdedex.infra.analytics

/**
 * Mapper for the SDK user action event and/or property.
 */
class AnalyticsEvent(val eventName: Any, vararg eventProperty: EventProperty) {

    private var eventError = ""

    /**
     * Any other name type maps to an empty string.
     */
    fun getEventName(): String =
        when (eventName) {
            is EventName.EvdeDex -> eventName.apiName
            is EventName.ConsumerAction -> eventName.apiName
            else -> ""
        }

    fun getError(): String {
        // The last non-empty String property named error wins; with none, the value kept from
        // earlier calls is returned.
        for (property in eventProperties) {
            val value = property.propertyValue
            if (property.propertyName == "error" && value is String && value.isNotEmpty()) {
                eventError = value
            }
        }

        return eventError
    }

    val eventProperties: Array<out EventProperty>

    init {
        this.eventProperties = eventProperty
    }
}
