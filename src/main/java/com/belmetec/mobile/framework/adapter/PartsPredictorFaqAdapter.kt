/*
 * Shows a list of question-and-answer items where tapping a row expands or collapses its answer.
 * The expanded flag lives on each item object, not on the view holder. A click flips the flag and
 * asks RecyclerView to rebind that one position, so the row is redrawn from the updated item and
 * keeps its state when views are recycled.
 */
package com.belmetec.mobile.framework.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmetec.mobile.R
import com.belmetec.mobile.restful.model.PartsPredictorFaqItem

class PartsPredictorFaqAdapter(val list: List<PartsPredictorFaqItem>?) :
    RecyclerView.Adapter<PartsPredictorFaqAdapter.PartsPredictorFaqViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PartsPredictorFaqViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.bottom_sheet_parts_predictor_faq_list_item, parent, false)
        return PartsPredictorFaqViewHolder(parent.context, view)
    }

    override fun onBindViewHolder(holder: PartsPredictorFaqViewHolder, i: Int) {
        // The non-null assertion is only reached when getItemCount returned a positive size, which
        // requires list to be non-null.
        val predictorFaqItem = list!![i]

        holder.bind(predictorFaqItem)
        // The listener is replaced on every bind, so a recycled view never keeps the handler for
        // the item it showed before.
        holder.itemView.setOnClickListener {
            predictorFaqItem.isExpanded = !predictorFaqItem.isExpanded
            notifyItemChanged(i)
        }
    }

    /**
     * A null list shows as an empty list instead of failing.
     */
    override fun getItemCount(): Int = list?.size ?: 0

    class PartsPredictorFaqViewHolder(val context: Context, itemView: View) :
        RecyclerView.ViewHolder(itemView) {

        private val questionTextView: TextView = itemView.findViewById(R.id.faqQuestion)
        private val arrowImageView: ImageView = itemView.findViewById(R.id.imgArrow)
        private val answerTextView: TextView = itemView.findViewById(R.id.faqAnswer)

        /**
         * Expanded rows show the answer, turn the arrow to -90 degrees and color the question red.
         * Collapsed rows remove the answer from layout with GONE, turn the arrow to 90 degrees and
         * use light grey.
         */
        fun bind(faqItem: PartsPredictorFaqItem) {
            if (faqItem.isExpanded) {
                answerTextView.visibility = View.VISIBLE
                arrowImageView.rotation = (-90).toFloat()
                questionTextView.setTextColor(context.resources.getColor(R.color.ptRed))
            } else {
                answerTextView.visibility = View.GONE
                arrowImageView.rotation = 90f
                questionTextView.setTextColor(
                    context.resources.getColor(
                        R.color.ptLightGrey
                    )
                )
            }
            questionTextView.text = faqItem.question
            answerTextView.text = faqItem.answer
        }
    }
}
