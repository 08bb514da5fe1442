package com.belmetec.mobile

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.belmetec.mobile.databinding.AdletDialogBinding
import com.belmetec.mobile.framework.fragments.AdletExpandedFragment

/**
 * Shows an adlet expanded. The adlet JSON travels in the "Welbilt_Adlet" extra, which
 * AdletExpandedFragment reads from this activity's intent.
 */
class AdletDialogActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = AdletDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.selectedAdletFrame, AdletExpandedFragment())
                .commit()
        }
    }
}
