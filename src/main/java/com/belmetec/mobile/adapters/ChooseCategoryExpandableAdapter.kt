/*
 * Presents shop categories as an expandable list, with each category as a group row and its
 * subCategories as the child rows. Views use the holder pattern: a newly inflated row stores a
 * holder in its tag, and a recycled convertView gets its holder back from that tag. Because of
 * this, only the label text and divider visibility are set on each bind. Groups and children are
 * read by position from the list passed to the constructor.
 */
package com.belmetec.mobile.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.LinearLayout
import android.widget.TextView

import com.belmetec.mobile.databinding.CategoryRootListItemBinding
import com.belmetec.mobile.databinding.CategorySubListItemBinding
import com.belmetec.mobile.restful.model.ShopCategory

class ChooseCategoryExpandableAdapter(context: Context, categoriesList: List<ShopCategory>) :
    BaseExpandableListAdapter() {
    private val inflater: LayoutInflater
    private val categoriesList: List<ShopCategory>
    /**
     * These hold only the most recently inflated binding; rows are reached through their tag
     * holders, not through these fields.
     */
    private lateinit var groupBinding: CategoryRootListItemBinding
    private lateinit var itemBinding: CategorySubListItemBinding
    override fun getGroupCount(): Int {
        return categoriesList.size
    }

    override fun getChildrenCount(groupPosition: Int): Int {
        // A category with hasChildren set to false reports no children, even if its subCategories
        // list is not empty.
        return if (categoriesList[groupPosition].hasChildren) categoriesList[groupPosition].subCategories.size else 0
    }

    override fun getGroup(groupPosition: Int): Any {
        return categoriesList[groupPosition]
    }

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        val subCategory = categoriesList[groupPosition].subCategories[childPosition]
        return subCategory
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupPosition.toLong()
    }

    /**
     * Ids are positions within a group, so the first child of every group has id 0.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View? {
        val groupViewHolder: GroupViewHolder
        var rootView: View?
        if (convertView == null) {
            groupBinding = CategoryRootListItemBinding.inflate(inflater)
            // The root must be a LinearLayout, since it is cast before the holder is attached as
            // its tag.
            rootView = groupBinding.getRoot()
            groupViewHolder = GroupViewHolder()
            groupViewHolder.label = groupBinding.textviewCategoryRoot
            groupViewHolder.divider = groupBinding.viewCategoryRootDivider
            (rootView as LinearLayout).setTag(groupViewHolder)
        } else {
            //  we've been given a previously created view
            groupViewHolder = convertView.tag as GroupViewHolder
            rootView = convertView
        }
        groupViewHolder.label!!.setText(
            categoriesList[groupPosition].name
        )
        // Only the first group shows its divider; INVISIBLE keeps the divider's space in the other
        // rows.
        groupViewHolder.divider!!.visibility =
            if (groupPosition == 0) View.VISIBLE else View.INVISIBLE
        return rootView
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View? {
        val itemViewHolder: ItemViewHolder
        var rootView: View?
        if (convertView == null) {
            itemBinding = CategorySubListItemBinding.inflate(inflater)
            rootView = itemBinding.getRoot()
            itemViewHolder = ItemViewHolder()
            itemViewHolder.label = itemBinding.textviewCategorySub
            (rootView as LinearLayout).setTag(itemViewHolder)
        } else {
            //  we've been given a previously created view
            itemViewHolder = convertView.tag as ItemViewHolder
            rootView = convertView
        }
        // Children are re-read from categoriesList on every bind, so the list must still hold
        // groupPosition and childPosition when the row is bound.
        itemViewHolder.label!!.setText(
            categoriesList[groupPosition].subCategories[childPosition].name
        )
        return rootView
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean {
        return groupPosition == 0 // only group 0 is selectable at all!
    }

    inner class GroupViewHolder {
        internal var label: TextView? = null
        internal var divider: View? = null
    }

    inner class ItemViewHolder {
        internal var label: TextView? = null
    }

    /**
     * Assigns the two vals declared above during construction, so inflater is set before any view
     * is built.
     */
    init {
        inflater = LayoutInflater.from(context)
        this.categoriesList = categoriesList
    }
}
