/*
 * Joins several list adapters into one flat, fast-scrollable list, putting a header row before
 * each section's rows. Sections keep insertion order in a LinkedHashMap, and each position lookup
 * walks them in that order, subtracting a section's size plus one for its header until the
 * position falls inside one. Headers are drawn by a separate ArrayAdapter holding the titles in
 * the same order, and header rows are disabled so they cannot be selected. The SectionIndexer
 * methods map fast-scroll sections to and from flat positions.
 */
package com.belmetec.mobile.framework.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SectionListAdapter extends BaseAdapter implements SectionIndexer {

	private Map<String, Adapter> sections = new LinkedHashMap<String, Adapter>();
	private ArrayAdapter<String> headers;
	/**
	 * Row count of each section as recorded when it was added; getPositionForSection uses these,
	 * not the adapters' current counts.
	 */
	private Map<String, Integer> indexDictionary = new LinkedHashMap<String,Integer>();
	private List<Object> headerTitles;
	/**
	 * View type 0 is kept for headers; section row types start at 1.
	 */
	private final int TypeSectionHeader = 0;

	public SectionListAdapter(Context context, int HeaderLayoutResourceID) {
		super();

		// An ArrayAdapter given only a layout id expects that layout's root to be a TextView.
		headers = new ArrayAdapter<String>(context, HeaderLayoutResourceID);
		headerTitles = new ArrayList<Object>();
	}

	/**
	 * The title is the map key, so adding the same title again replaces that section's adapter
	 * while headers and headerTitles gain another entry.
	 */
	public void addSection(String section, Adapter adapter) {

		this.headerTitles.add(section);
		this.headers.add(section);
		this.sections.put(section, adapter);
		this.indexDictionary.put(section, adapter.getCount());
	}

	/**
	 * Example: section A with 2 rows and B with 3 give 0 header A, 1–2 A's rows, 3 header B, 4–6
	 * B's rows; position 5 skips A's 3 positions, becomes 2 in B and returns B's item 1. Past the
	 * end gives null.
	 */
	public Object getItem(int position) {
		for (Object section : this.sections.keySet()) {
			Adapter adapter = sections.get(section);
			int size = adapter.getCount() + 1;

			if (position == 0)
				return section;
			if (position < size)
				return adapter.getItem(position - 1);

			// otherwise jump into next section
			position -= size;
		}
		return null;
	}

	public int getCount() {
		// total together all sections, plus one for each section header
		int total = 0;
		for (Adapter adapter : this.sections.values())
			total += adapter.getCount() + 1;
		return total;
	}

	public int getViewTypeCount() {
		// assume that headers count as one, then total all sections
		int total = 1;
		for (Adapter adapter : this.sections.values())
			total += adapter.getViewTypeCount();
		return total;
	}

	/**
	 * Each section's types are offset by the type counts of earlier sections so they never clash;
	 * with single-type adapters, A's rows are type 1 and B's type 2. Past the end gives -1.
	 */
	public int getItemViewType(int position) {
		int type = 1;
		for (Object section : this.sections.keySet()) {
			Adapter adapter = sections.get(section);
			int size = adapter.getCount() + 1;

			if (position == 0)
				return TypeSectionHeader;
			if (position < size)
				return type + adapter.getItemViewType(position - 1);

			// otherwise jump into next section
			position -= size;
			type+=adapter.getViewTypeCount();
		}
		return -1;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;

	}

	public boolean isEnabled(int position) {
		return (getItemViewType(position) != TypeSectionHeader);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		int sectionnum = 0;
		for (Object section : this.sections.keySet()) {
			Adapter adapter = sections.get(section);
			int size = adapter.getCount() + 1;

			if (position == 0)
				return headers.getView(sectionnum, convertView, parent);
			if (position < size)
				return adapter.getView(position - 1, convertView, parent);

			// otherwise jump into next section
			position -= size;
			sectionnum++;
		}
		return null;
	}

	/**
	 * In the example above, B's first row at 4 gives 4 - 2 = 2, so rows are numbered straight on
	 * across sections.
	 */
	public long getItemId(int position) {
		// id is the flat position minus the headers passed so far
		int remaining = position;
		int sectionnum = 1;
		for (Object section : this.sections.keySet()) {
			Adapter adapter = sections.get(section);
			int size = adapter.getCount() + 1;
			if (remaining < size)
				return (position - sectionnum);
			remaining -= size;
			sectionnum++;
		}
		return 0;
	}

	/**
	 * Example: with counts 2 and 3, section 1 starts at 0 + 2 + 1 = 3; an index past the last
	 * section gives 0.
	 */
	@Override
	public int getPositionForSection(int section) {
		int i=0;
		int prev=0;
		for (Map.Entry<String, Integer> entry : indexDictionary.entrySet()) {
			if(i == section){
				return prev;
			}
			prev = prev + entry.getValue() + 1;
			i++;
		}

		return 0;
	}

	/**
	 * A header and its rows all map to the same section; a position past the end gives 0.
	 */
	@Override
	public int getSectionForPosition(int position) {
		int sectionnum = 0;
		for (Object section : this.sections.keySet()) {
			Adapter adapter = sections.get(section);
			int size = adapter.getCount() + 1;

			if (position == 0 || position<size)
				return sectionnum;
			// otherwise jump into next section
			position -= size;
			sectionnum++;
		}
		return 0;
	}

	@Override
	public Object[] getSections() {
		return headerTitles.toArray();
	}

	public Collection<Adapter> getAllAdapters(){
		return this.sections.values();
	}
}
