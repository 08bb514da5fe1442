/*
 * Pairs a property name with any value, null allowed.
 */
package com.evdedex.infra.analytics

data class EventProperty(val propertyName: String, val propertyValue: Any?)
