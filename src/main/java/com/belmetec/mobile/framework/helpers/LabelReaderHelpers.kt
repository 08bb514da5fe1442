package com.belmetec.mobile.framework.helpers

import com.belmetec.mobile.analytics.FirebaseService
import com.belmetec.mobile.framework.model.EditedLabelReaderResponse
import com.belmetec.mobile.framework.model.VizSeekUploadResponse

class LabelReaderHelpers
{
    companion object
    {
        // Returns the text after the first '=' of the first attribute starting with
        // "Manufacturer=", e.g. "Manufacturer=X1" gives "X1". Returns "" for a null response, null
        // attributes or no match.
        @JvmStatic fun getDetectedManufacturer(vizSeekUploadResponse: VizSeekUploadResponse?): String
        {
            vizSeekUploadResponse?.extractedAttributes?.let { extractedAttributes ->

                for (attribute in extractedAttributes)
                {
                    // The prefix contains the first '=', so a value that itself contains '=' is
                    // kept whole: "Manufacturer=A=B" gives "A=B".
                    if (attribute.startsWith("Manufacturer="))
                    {
                        // Extract the section after the '=' and return
                        return attribute.substring(attribute.indexOf("=") + 1, attribute.length)
                    }
                }
            }

            return ""
        }

        // Same rule as getDetectedManufacturer, keyed on "Model_Number=".
        @JvmStatic fun getDetectedModel(vizSeekUploadResponse: VizSeekUploadResponse?): String
        {
            vizSeekUploadResponse?.extractedAttributes?.let { extractedAttributes ->

                for (attribute in extractedAttributes)
                {
                    if (attribute.startsWith("Model_Number="))
                    {
                        // Extract the section after the '=' and return
                        return attribute.substring(attribute.indexOf("=") + 1, attribute.length)
                    }
                }
            }

            return ""
        }

        // Same rule as getDetectedManufacturer, keyed on "Serial_Number=". Only the first match is
        // used.
        @JvmStatic fun getDetectedSerialNumber(vizSeekUploadResponse: VizSeekUploadResponse?): String
        {
            vizSeekUploadResponse?.extractedAttributes?.let { extractedAttributes ->

                for (attribute in extractedAttributes)
                {
                    if (attribute.startsWith("Serial_Number="))
                    {
                        // Extract the section after the '=' and return
                        return attribute.substring(attribute.indexOf("=") + 1, attribute.length)
                    }
                }
            }

            return ""
        }

        /** is this at the "default failure data state", that is detecting no getting fields
         *
         * @param vizSeekUploadResponse instance of VizSeekUploadResponse with all the attributes
         * @return true if there failure to detect data, after having a response, false if got
         * "some data"
         * */
        @JvmStatic fun vizSeekFailed(vizSeekUploadResponse: VizSeekUploadResponse?): Boolean
        {
            // A null response or null attribute list counts as a failure, as does an empty list.
            vizSeekUploadResponse?.extractedAttributes?.let { extractedAttributes ->

                if (extractedAttributes.isEmpty()) return true

                // Unlike getDetectedModel, every "Model_Number=" entry is checked, not just the
                // first.
                for (attribute in extractedAttributes)
                {
                    if (attribute.startsWith("Model_Number="))
                    {
                        // Extract the section after the '='
                        val modelNumber =

                                attribute.substring(attribute.indexOf("=") + 1, attribute.length)

                        if (modelNumber == MODEL_DETECT_FAILURE_VALUE)
                            return true
                    }
                }

                // A missing model attribute does not count as a failure here. Only the placeholder
                // model value does.
                return false
            }

            return true
        }

        /** call this to also report back data in the way of microanalytics
         *
         * @param vizSeekUploadResponse instance of VizSeekUploadResponse with all the attributes
         * @return true if there there was a failure to detect all data, returns false if have all
         * data re requirements
         * */
        @JvmStatic fun reportDataFailureIfAppropriate(vizSeekUploadResponse: VizSeekUploadResponse?): Boolean
        {
            // Logs only when it returns true. A full result returns false without logging.
            vizSeekUploadResponse?.extractedAttributes?.let { extractedAttributes ->

                if (extractedAttributes.isEmpty())
                {
                    FirebaseService.logOcrDataFail(false, false,
                                                   false)
                    return true
                }

                val manufacturer = getDetectedManufacturer(vizSeekUploadResponse)
                val model = getDetectedModel(vizSeekUploadResponse)
                val serialNumber = getDetectedSerialNumber(vizSeekUploadResponse)

                // A manufacturer equal to the placeholder value counts as not detected.
                val hasManufacturer =

                        manufacturer?.isNotEmpty() == true &&
                        manufacturer != MANUFACTURER_DETECT_FAILURE_VALUE

                val hasModel =

                        model?.isNotEmpty() == true && model != MODEL_DETECT_FAILURE_VALUE

                // The serial number has no placeholder check, so any non-empty value counts.
                val hasSerialNumber = serialNumber?.isNotEmpty() == true

                if (hasManufacturer == true && hasModel == true && hasSerialNumber == true)
                {
                    return false
                }

                FirebaseService.logOcrDataFail(hasManufacturer, hasModel, hasSerialNumber)
                return true
            }

            FirebaseService.logOcrDataFail(false, false, false)
            return true
        }


        // A detected value equal to one of these counts as a failed detection.
        const val MANUFACTURER_DETECT_FAILURE_VALUE = "Belmetec"
        const val MODEL_DETECT_FAILURE_VALUE = "LabelReaderQ"
        @JvmField var IS_LABEL_READER_RESULTS_ACTIVE = false

        /** this is where we will store the most recently requested result from the API, that way
         * if we need to update at least this response will have enough data to support it */
        @JvmField var LABEL_READER_TRACKED_RESPONSE = EditedLabelReaderResponse("", "", "")

    }
}
