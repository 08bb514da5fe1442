package com.belmetec.mobile.data

/**
 * Firebase Remote Config parameters. The in-app defaults are in res/xml/config_defaults.xml.
 */
class RemoteConfiguration {

    /**
     * Parameter keys, read with FirebaseRemoteConfig.getLong or getBoolean.
     */
    object Keys {
        /** Long: days after which the quick search database is loaded again. */
        const val QUICKSEARCH_UPDATE_INTERVAL = "quicksearch_update_interval"
        /** Long: minutes before the zip code prompt may show again. */
        const val ZIPCODE_PROMPT_INTERVAL = "zipcode_prompt_interval"
        /** Boolean: parts predictor tile on the landing screen. */
        const val PART_PREDICTOR_ENABLED_MAIN_UI_PRODUCTION = "part_predictor_enabled_main_ui_production"
        /** Boolean: parts predictor entry on model screens. */
        const val PART_PREDICTOR_ENABLED_MODEL_UI_PRODUCTION = "part_predictor_enabled_model_ui_production"
    }
}
