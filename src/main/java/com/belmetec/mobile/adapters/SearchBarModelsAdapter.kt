/*
 * Feeds a RecyclerView of search-bar suggestions, each row showing an image, a title, a
 * description and a manufacturer heading, with the first case-insensitive occurrence of the
 * current search text highlighted in yellow in the title and description. The adapter holds the
 * list and the search string as mutable state: updateList swaps both and signals a full removal
 * followed by a full insertion, while clear empties the list in place. A tap on a row hands that
 * row's model to the supplied listener.
 */
package com.belmetec.mobile.adapters

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.belmetec.mobile.R
import com.belmetec.mobile.restful.model.RootSearchBarModels
import com.belmetec.mobile.restful.model.SearchBarModel
import java.util.Locale

class SearchBarModelsAdapter(
    val context: Context,
    var items: RootSearchBarModels,
    var searchString: String,
    val itemListener: OnSearchBarModelListItemListener
) : RecyclerView.Adapter<SearchBarModelsAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_search_bar_populated_product_or_brand, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each item is cast to SearchBarModel, so an element of any other type makes the cast
        // throw.
        val item = items[position]
        val itemModel = item as SearchBarModel
        Glide.with(context)
            .load(itemModel.image)
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.partlist_placeholder)
                    .error(R.drawable.partlist_placeholder_unavailable)
            )
            .into(holder.ivImage)
        val mainTitle = itemModel.name
        val subTitle = itemModel.description
        val heading = itemModel.manufacturerName

        //main title
        if (mainTitle.isBlank()) {
            holder.tvTitle.text = mainTitle
        } else {
            val mainTitleSpannableString = SpannableStringBuilder(mainTitle)
            val backgroundSpan = BackgroundColorSpan(Color.YELLOW)
            if (searchString.isNotBlank() &&
                mainTitle.lowercase(Locale.getDefault())
                    .contains(searchString.lowercase(Locale.getDefault()))
            ) {
                // The index is found in the lowercased title but applied to the original text, and
                // the span's length comes from the search string.
                var searchIdx = mainTitle.lowercase(Locale.getDefault())
                    .indexOf(searchString.lowercase(Locale.getDefault()))
                mainTitleSpannableString.setSpan(
                    backgroundSpan, searchIdx,
                    searchIdx + searchString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            holder.tvTitle.text = mainTitleSpannableString
        }

        // sub title
        if (subTitle.isNullOrBlank()) {
            holder.tvSubTitle.text = subTitle
        } else {
            // The builder is seeded with the title and then its whole content is replaced by the
            // description, so the span set below applies to the description text.
            val subTitleSpannableString = SpannableStringBuilder(mainTitle)
            val backgroundSpan = BackgroundColorSpan(Color.YELLOW)
            subTitleSpannableString.replace(
                0, subTitleSpannableString.length, subTitle
            )
            if (searchString.isNotBlank() &&
                subTitle.lowercase(Locale.getDefault())
                    .contains(searchString.lowercase(Locale.getDefault()))
            ) {
                var searchIdx = subTitle.lowercase(Locale.getDefault())
                    .indexOf(searchString.lowercase(Locale.getDefault()))
                subTitleSpannableString.setSpan(
                    backgroundSpan, searchIdx,
                    searchIdx + searchString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            holder.tvSubTitle.text = subTitleSpannableString
        }

        // heading
        holder.tvHeading.text = if (heading.isBlank()) "" else heading

        // Visibility is reset on every bind so that recycled holders show all three texts.
        holder.tvTitle.visibility = View.VISIBLE
        holder.tvSubTitle.visibility = View.VISIBLE
        holder.tvHeading.visibility = View.VISIBLE

        // The listener is set again on each bind so a recycled holder reports the model it
        // currently shows.
        holder.itemView.setOnClickListener {
            itemListener.itemSelected(itemModel)
        }
    }

    fun updateList(
        models: RootSearchBarModels,
        searchText: String
    ) {
        // The size is read before clearing so the removal notice covers exactly the rows shown
        // before, and the insertion notice then covers the new list; e.g. 5 old and 3 new items
        // give a removal of 0 to 5, then an insertion of 0 to 3. The search string is set first so
        // that rebound rows use the new highlight.
        val previousSize = this.items.size
        this.searchString = searchText
        this.items.clear()
        this.notifyItemRangeRemoved(0, previousSize)
        this.items = models
        this.notifyItemRangeInserted(0, models.size)
    }

    /**
     * Empties the current list object in place and asks every row to refresh.
     */
    fun clear() {
        items.clear()
        notifyDataSetChanged()
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var ivImage: ImageView = view.findViewById(R.id.ivItemImage)
        var tvTitle: TextView = view.findViewById(R.id.tvTitle)
        var tvSubTitle: TextView = view.findViewById(R.id.tvSubTitle)
        var tvHeading: TextView = view.findViewById(R.id.tvHeading)
    }

}
