/*
 * One section of a sectioned RecyclerView list of model search results: a header describing the
 * searched manufacturer and model, or a custom asset from My Equipment, above rows of NavListItem
 * entries. The header is filled in two stages: HeaderHolder's constructor sets the My Equipment
 * serial and notes fields, then onBindHeaderViewHolder sets names, image and title, overwriting
 * any names set earlier. Row taps are turned from a flat adapter position into a position within
 * this section through the shared SectionedRecyclerViewAdapter before they reach the
 * OnClickListener.
 */
package com.belmetec.mobile.framework.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.widget.section_list_view.Section;
import com.belmetec.mobile.framework.widget.section_list_view.SectionParameters;
import com.belmetec.mobile.framework.widget.section_list_view.SectionedRecyclerViewAdapter;
import com.belmetec.mobile.webservices.models.ManModelSearch;
import com.belmetec.mobile.webservices.models.MyEquipmentSearch;
import com.belmetec.mobile.webservices.models.NavListItem;

import java.util.List;

public class SearchResultsSection extends Section {

	/**
	 * Optional; taps do nothing while it is null.
	 */
	private OnClickListener listener;

	private final Activity activity;
	/**
	 * Used only to turn a flat RecyclerView position into an index into items.
	 */
	private final SectionedRecyclerViewAdapter adapter;

	private String title;
	private List<NavListItem> items;
	/**
	 * Source of the header names when no custom asset applies; the My Equipment constructor stores
	 * that same search object here.
	 */
	private ManModelSearch mm;
	private String url;
	/**
	 * Set only by the MyEquipmentSearch constructor; its presence switches the serial and notes
	 * header fields on.
	 */
	private MyEquipmentSearch myEquipmentSearch;

	/**
	 * Uses the default row and header layouts; with no My Equipment data the header's serial and
	 * notes fields stay hidden.
	 */
	public SearchResultsSection(Activity activity,
								SectionedRecyclerViewAdapter adapter,
								String title,
								ManModelSearch mm,
								String url,
								List<NavListItem> data) {
		super(SectionParameters.builder()
				.itemResourceId(R.layout.row_searchresults)
				.headerResourceId(R.layout.header_model_search_results)
				.build());

		this.items = data;
		this.title = title;
		this.url = url;
		this.mm = mm;

		this.activity = activity;
		this.adapter = adapter;
	}

	/**
	 * Stores the search twice: as mm, which the assignment shows is a ManModelSearch, for the
	 * non-custom header path, and as myEquipmentSearch for the custom-asset and serial/notes
	 * paths.
	 */
	public SearchResultsSection(Activity activity,
								SectionedRecyclerViewAdapter adapter,
								String title,
								MyEquipmentSearch myEquipmentSearch,
								String url,
								List<NavListItem> data) {
		super(SectionParameters.builder()
				.itemResourceId(R.layout.row_searchresults)
				.headerResourceId(R.layout.header_model_search_results)
				.build());

		this.items = data;
		this.title = title;
		this.url = url;
		this.mm = myEquipmentSearch;

		this.myEquipmentSearch = myEquipmentSearch;

		this.activity = activity;
		this.adapter = adapter;
	}

	/**
	 * Like the first constructor, but layouts and other section parameters come from the caller's
	 * builder.
	 */
	public SearchResultsSection(Activity activity,
								SectionedRecyclerViewAdapter adapter,
								String title,
								ManModelSearch mm,
								String url,
								List<NavListItem> data,
								SectionParameters.Builder sectionsParametersBuilder) {
		super(sectionsParametersBuilder.build());

		this.items = data;
		this.title = title;
		this.url = url;
		this.mm = mm;

		this.activity = activity;
		this.adapter = adapter;
	}

	@Override
	public int getContentItemsTotal() {
		return items.size();
	}

	@Override
	public RecyclerView.ViewHolder getItemViewHolder(View view) {
		// return a custom instance of ViewHolder for the items of this section
		return new ItemHolder(view);
	}

	@Override
	public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
		return new HeaderHolder(view);
	}

	@Override
	public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
		HeaderHolder headerHolder = (HeaderHolder) holder;

		// For a custom asset the names come from the asset's custom fields and the model image is
		// hidden whatever url holds.
		if (myEquipmentSearch != null && myEquipmentSearch.asset != null && myEquipmentSearch.asset.isCustom()) {
			headerHolder.txtManufacturerName.setText(myEquipmentSearch.asset.getCustomManufacturer());
			headerHolder.txtModelName.setText(myEquipmentSearch.asset.getCustomName());
			headerHolder.ivModel.setVisibility(View.GONE);
		} else {
			headerHolder.txtManufacturerName.setText(mm.manufacturerName);
			headerHolder.txtModelName.setText(mm.modelName);

			// With no url the image view is hidden instead of showing a placeholder.
			if (!TextUtils.isEmpty(url)) {
				RequestOptions options = new RequestOptions()
						.placeholder(R.drawable.partlist_placeholder)
						.error(R.drawable.partlist_placeholder_unavailable);

				Glide.with(activity)
						.load(url)
						.apply(options)
						.into(headerHolder.ivModel);
			}else{
				headerHolder.ivModel.setVisibility(View.GONE);
			}
		}

		// A non-empty title replaces whatever the header constructor put in txtTitle and is tinted
		// through DataStore; a null or empty title hides the view.
		if (!TextUtils.isEmpty(this.title)) {
			headerHolder.txtTitle.setText(this.title);
			DataStore.getInstance(activity).tintTextViewResource(activity, headerHolder.txtTitle);
		}else {
			headerHolder.txtTitle.setVisibility(View.GONE);
		}
	}

	/**
	 * Fills one row from its NavListItem: text with any notification count, tinted icon, optional
	 * subtitle and the "new" label.
	 */
	private void populateItem(ItemHolder holder, NavListItem item) {
		String itemText = item.text;
		// Example: "Manuals" with 4 notifications shows "Manuals (4)".
		if (item.notifications > 0) {
			itemText += " (" + Integer.toString(item.notifications) + ")";
		}
		holder.txtName.setText(itemText);

		holder.ivThumbnail.setImageResource(item.iconID);

		// Tint is applied after the icon resource is set, using the application context.
		DataStore.getInstance(this.activity.getApplicationContext()).tintResource(activity.getApplicationContext(), holder.ivThumbnail);

		// Without a subtitle the subtitle view becomes INVISIBLE, keeping its space, and the name
		// is centred vertically; with one the centring rule is removed so the two lines stack.
		// Both branches set their state because recycled rows may carry the other one.
		if (item.subtitle == null) {
			holder.txtSubtitle.setVisibility(View.INVISIBLE);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.txtName.getLayoutParams();
			if (layoutParams != null) {
				layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
				holder.txtName.setLayoutParams(layoutParams);
			}
		} else {
			holder.txtSubtitle.setVisibility(View.VISIBLE);
			holder.txtSubtitle.setText(item.subtitle);
			RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.txtName.getLayoutParams();
			if (layoutParams != null) {
				layoutParams.removeRule(RelativeLayout.CENTER_VERTICAL);
				holder.txtName.setLayoutParams(layoutParams);
			}
		}
		holder.txtLabelNew.setVisibility(item.showLabelNew ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
		ItemHolder itemHolder = (ItemHolder) holder;

		NavListItem item = items.get(position);

		populateItem(itemHolder, item);
	}

	/**
	 * True exactly when myEquipmentSearch is set, that is, when the MyEquipmentSearch constructor
	 * built this section.
	 */
	private boolean showMyEquipmentControls(){
		boolean showMyEquipmentUi = false;

		if(myEquipmentSearch != null) {
			showMyEquipmentUi = true;
		}

		return showMyEquipmentUi;
	}

	public interface OnClickListener {
		void onItemSelected(View view, NavListItem item, int position);
	}

	public void setOnClickListener(OnClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Registers itself as the row's click handler when created.
	 */
	public class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		private TextView txtName;
		private ImageView ivThumbnail;
		private TextView txtSubtitle;
		private TextView txtLabelNew;

		public ItemHolder(View itemView) {
			super(itemView);

			txtName = itemView.findViewById(R.id.txtName);
			ivThumbnail = itemView.findViewById(R.id.imgIcon);
			txtSubtitle = itemView.findViewById(R.id.txtSubtitle);
			txtLabelNew = itemView.findViewById(R.id.txtLabelNew);

			itemView.setOnClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (listener != null) {
				// getAdapterPosition is the row's place in the whole RecyclerView; the shared
				// adapter converts it to an index within this section so items.get returns the
				// tapped item.
				int position = adapter.getPositionInSection(getAdapterPosition());
				listener.onItemSelected(v, items.get(position), position);
			}
		}
	}

	public class HeaderHolder extends RecyclerView.ViewHolder {
		private TextView txtManufacturerName;
		private TextView txtModelName;
		private TextView txtTitle;
		private ImageView ivModel;

		/**
		 * Serial and notes label/value pairs, visible only in My Equipment sections.
		 */
		private TextView myEquipmentSNLabel;
		private TextView myEquipmentSNValue;
		private TextView myEquipmentNotesLabel;
		private TextView myEquipmentNotesValue;

		private TextView txtSubtitle;

		public HeaderHolder(View itemView) {
			super(itemView);
			txtManufacturerName = itemView.findViewById(R.id.txtManufacturerName);
			txtModelName = itemView.findViewById(R.id.txtModelName);
			txtTitle = itemView.findViewById(R.id.txtSearchTitle);
			ivModel = itemView.findViewById(R.id.ivModel);

			setupMyEquipmentUI(itemView);
		}

		/**
		 * Runs once when the holder is created, not on each bind, and reads this section's
		 * myEquipmentSearch. For a custom asset, serial, notes, model name, manufacturer and title
		 * come from the asset; otherwise serial and notes come from the search itself. A null
		 * value leaves that view's text as it was.
		 */
		private void setupMyEquipmentUI(View itemView){
			myEquipmentSNLabel = (TextView) itemView.findViewById(R.id.search_results_my_equipment_sn_label);
			myEquipmentSNValue = (TextView) itemView.findViewById(R.id.search_results_my_equipment_sn_value);

			myEquipmentNotesLabel = (TextView) itemView.findViewById(R.id.search_results_my_equipment_notes_label);
			myEquipmentNotesValue = (TextView) itemView.findViewById(R.id.search_results_my_equipment_notes_value);

			if(showMyEquipmentControls()) {
				myEquipmentSNLabel.setVisibility(View.VISIBLE);
				myEquipmentSNValue.setVisibility(View.VISIBLE);

				myEquipmentNotesLabel.setVisibility(View.VISIBLE);
				myEquipmentNotesValue.setVisibility(View.VISIBLE);

				if(myEquipmentSearch != null){
					if(myEquipmentSearch.asset != null && myEquipmentSearch.asset.isCustom()) {
						String notes = myEquipmentSearch.asset.getNotes();
						String serial = myEquipmentSearch.asset.getSerialNumber();

						if (serial != null) {
							myEquipmentSNValue.setText(serial);
						}

						if (notes != null) {
							myEquipmentNotesValue.setText(notes);
						}

						String model = myEquipmentSearch.asset.getCustomModel();
						String name = myEquipmentSearch.asset.getCustomName();
						String manufacturer = myEquipmentSearch.asset.getCustomManufacturer();

						if (name != null) {
							// onBindHeaderViewHolder later sets these names again from the same
							// asset, and replaces txtTitle with the section title or hides it.
							txtModelName.setText(name);
						}

						if (manufacturer != null) {
							txtManufacturerName.setText(manufacturer);
						}

						if (model != null) {
							txtTitle.setText(model);
						}
					}else{
						String notes = myEquipmentSearch.notes;
						String serial = myEquipmentSearch.serialNumber;

						if (serial != null) {
							myEquipmentSNValue.setText(serial);
						}

						if (notes != null) {
							myEquipmentNotesValue.setText(notes);
						}
					}
				}

			}else{
				myEquipmentSNLabel.setVisibility(View.GONE);
				myEquipmentSNValue.setVisibility(View.GONE);

				myEquipmentNotesLabel.setVisibility(View.GONE);
				myEquipmentNotesValue.setVisibility(View.GONE);
			}
		}
	}
}
