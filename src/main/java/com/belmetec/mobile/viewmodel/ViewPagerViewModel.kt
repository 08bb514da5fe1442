/*
 * Holds an index and an image id as LiveData so that observers see each update.
 */
package com.belmetec.mobile.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ViewPagerViewModel : ViewModel() {

    val index = MutableLiveData<Int>()
    val image = MutableLiveData<Int>()

    /**
     * Assigning value calls setValue, so both setters must run on the main thread.
     */
    fun setIndex(index: Int) {
        this.index.value = index
    }

    fun setImage(imageId: Int) {
        this.image.value = imageId
    }

}
