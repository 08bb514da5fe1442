package com.belmetec.mobile.restful.model

/**
 * One question and answer of the parts predictor FAQ. isExpanded is the row's open state.
 */
data class PartsPredictorFaqItem(val question: String, val answer: String, var isExpanded: Boolean = false)
