/*
 * Maps flat list positions onto an ordered list of sections, each giving an optional header row,
 * its content rows and an optional footer row. getItemCount sums each section's row total.
 * getItemViewType, onBindViewHolder and getPositionInSection each walk the sections from the
 * start, adding totals until the position falls inside one. The view type encodes the section
 * index and the row kind, so onCreateViewHolder finds the section and layout from the type alone.
 */
package com.belmetec.mobile.framework.widget.section_list_view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter that shows its sections one after another. Each section gets its own
 * three view types (header, footer, item), so every row is inflated from its own section's layout.
 */
public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * A view type is sectionIndex * VIEW_TYPES_PER_SECTION + kind, so every kind must stay below
     * VIEW_TYPES_PER_SECTION.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_FOOTER = 1;
    private static final int VIEW_TYPE_ITEM = 2;
    private static final int VIEW_TYPES_PER_SECTION = 3;

    /**
     * Add order is display order and also fixes each section's view type numbers.
     */
    private final List<Section> sections = new ArrayList<>();

    public void addSection(Section section) {
        sections.add(section);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Section section : sections) {
            count += section.getSectionItemsTotal();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int start = 0;
        for (int i = 0; i < sections.size(); i++) {
            Section section = sections.get(i);
            int total = section.getSectionItemsTotal();
            // Take section A (header, 2 items, footer, total 4) and section B (header, 3 items,
            // total 4). Position 5 is not below 4, so it passes A. It then lands in B at offset 1,
            // which gives type 3 + 2 = 5.
            if (position < start + total) {
                int offset = position - start;
                int base = i * VIEW_TYPES_PER_SECTION;
                if (section.hasHeader() && offset == 0) {
                    return base + VIEW_TYPE_HEADER;
                }
                // The header is checked first, so a section with a header, a footer and no content
                // puts the header at offset 0 and the footer at offset 1.
                if (section.hasFooter() && offset == total - 1) {
                    return base + VIEW_TYPE_FOOTER;
                }
                return base + VIEW_TYPE_ITEM;
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("No row at position " + position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Decodes the type: for type 5, 5 / 3 picks section B and 5 % 3 picks the item layout.
        Section section = sections.get(viewType / VIEW_TYPES_PER_SECTION);
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType % VIEW_TYPES_PER_SECTION) {
            case VIEW_TYPE_HEADER:
                // The Integer layout id unboxes here. Only types that getItemViewType returned for
                // an existing header or footer reach this, so the id is not null.
                return section.getHeaderViewHolder(inflate(inflater, section.getHeaderResourceId(), parent));
            case VIEW_TYPE_FOOTER:
                return section.getFooterViewHolder(inflate(inflater, section.getFooterResourceId(), parent));
            default:
                return section.getItemViewHolder(inflate(inflater, section.getItemResourceId(), parent));
        }
    }

    private View inflate(LayoutInflater inflater, int layoutId, ViewGroup parent) {
        // With attachToRoot false, RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        return inflater.inflate(layoutId, parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int start = 0;
        for (Section section : sections) {
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                int offset = position - start;
                if (section.hasHeader() && offset == 0) {
                    section.onBindHeaderViewHolder(holder);
                } else if (section.hasFooter() && offset == total - 1) {
                    section.onBindFooterViewHolder(holder);
                } else {
                    // A position that matches no section binds nothing here, whereas
                    // getItemViewType throws for it.
                    section.onBindItemViewHolder(holder, getPositionInSection(position));
                }
                return;
            }
            start += total;
        }
    }

    /**
     * Turns a position in the whole list into the index of the content item within its section,
     * e.g. with one section that has a header, list position 3 is item 2.
     */
    public int getPositionInSection(int position) {
        int start = 0;
        for (Section section : sections) {
            int total = section.getSectionItemsTotal();
            if (position < start + total) {
                // For position 5 above, 5 - 4 - 1 = 0, the first item of B.
                return position - start - (section.hasHeader() ? 1 : 0);
            }
            start += total;
        }
        throw new IndexOutOfBoundsException("No row at position " + position);
    }
}
