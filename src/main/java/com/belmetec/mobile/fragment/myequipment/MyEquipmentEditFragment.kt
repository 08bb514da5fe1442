package com.belmetec.mobile.fragment.myequipment

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"
/**
 * Text entries are capped at 500 characters.
 */
private const val TEXT_ENTRY_LENGTH_LIMIT = 500
