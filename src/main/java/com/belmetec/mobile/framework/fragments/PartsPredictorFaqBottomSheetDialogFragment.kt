/*
 * Builds a bottom sheet of FAQ entries by pairing two string-array resources by index into items
 * that a RecyclerView adapter renders, and wires the close icon to dismiss the sheet.
 */
package com.belmetec.mobile.framework.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.belmetec.mobile.R
import com.belmetec.mobile.framework.adapter.PartsPredictorFaqAdapter
import com.belmetec.mobile.restful.model.PartsPredictorFaqItem

class PartsPredictorFaqBottomSheetDialogFragment: BottomSheetDialogFragment() {
    private lateinit var faqRecyclerView: RecyclerView
    private lateinit var dismissButton: ImageView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.bottom_sheet_parts_predictor_faq, container, false)

        dismissButton = view.findViewById(R.id.partsPredictorFaqDismissButton)
        dismissButton.setOnClickListener { cancelButtonClicked() }

        faqRecyclerView = view.findViewById(R.id.partsPredictorFaqRecyclerView)
        val faqItems = mutableListOf<PartsPredictorFaqItem>()
        val questions = resources.getStringArray(R.array.part_predictor_faq_questions)
        val answers = resources.getStringArray(R.array.part_predictor_faq_answers)
        // Loops over the questions array only, so each question needs an answer at the same index:
        // with 5 questions and 4 answers, answers[4] throws ArrayIndexOutOfBoundsException, while
        // surplus answers are silently dropped.
        for (i in questions.indices) {
            faqItems.add(PartsPredictorFaqItem(questions[i], answers[i]))
        }
        val adapter = PartsPredictorFaqAdapter(faqItems)
        faqRecyclerView.adapter = adapter
        // Tells the RecyclerView that adapter content changes never resize the list itself, so it
        // can skip a full relayout on item updates.
        faqRecyclerView.setHasFixedSize(true)

        return view
    }

    private fun cancelButtonClicked() {
        this.dismiss()
    }
}
