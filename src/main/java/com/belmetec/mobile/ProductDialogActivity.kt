package com.belmetec.mobile

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.belmetec.mobile.databinding.ProductDialogBinding
import com.belmetec.mobile.framework.fragments.PartDetailsFragment

/**
 * Shows one product's details over the current screen. The product JSON travels in the
 * PARTDETAIL extra and is handed to PartDetailsFragment; Close finishes the activity.
 */
class ProductDialogActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ProductDialogBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.exitButton.setOnClickListener { finish() }
        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            val fragment = PartDetailsFragment()
            val args = Bundle()
            args.putString(PartDetailsFragment.PART_DETAIL, intent.getStringExtra(PARTDETAIL))
            fragment.arguments = args
            supportFragmentManager.beginTransaction()
                .replace(R.id.selectedProductFrame, fragment)
                .commit()
        }
    }

    companion object {
        const val PARTDETAIL = "PartDetail"
    }
}
