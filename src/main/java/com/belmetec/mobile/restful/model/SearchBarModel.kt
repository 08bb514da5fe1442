/*
 * A search-bar entry that can be ordered by name and converted into a Model for a given
 * Manufacturer.
 */
package com.belmetec.mobile.restful.model

data class SearchBarModel constructor(

        val name: String = "",
        val url: String?,
        val hasManuals: Boolean = false,
        val hasDiagrams: Boolean = false,
        val manufacturerName: String = "",
        val image: String?,
        val code: String = "",
        val partPredictorEnabled: Boolean = false,
        val featured: Boolean = false,
        val serialNumberLookup: Boolean = false,
        val partsMatchEligible : Boolean = false,
        val description: String?

) {
    /**
     * Orders entries by name while ignoring case, so "abc" and "ABC" compare as 0 even though
     * equals still reports them as different.
     */
    operator fun compareTo(model: SearchBarModel): Int {
        return name.compareTo(other = model.name, ignoreCase = true)
    }

    /**
     * A null or empty description or image is passed on as an empty string. The url,
     * manufacturerName, hasManuals, hasDiagrams and serialNumberLookup values are not passed to
     * Model.
     */
    fun toModelObject(manufacturer: Manufacturer): Model {

        return Model(
                code,
                name ?: "",
                manufacturer,
                if(description.isNullOrEmpty()) "" else description,
                if(image.isNullOrEmpty()) "" else image,
                partPredictorEnabled,
                featured,
                partsMatchEligible
        )
    }
}
