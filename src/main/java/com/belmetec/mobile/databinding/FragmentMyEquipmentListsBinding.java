/*
 * Binds the equipment-lists screen. inflate builds its layout and passes the root to bind, which
 * finds the edit text view, the empty-state text, the list RecyclerView and the title by id and
 * returns them as typed final fields. Every lookup must succeed and the root must be a
 * ConstraintLayout, or bind throws naming the first missing id. Callers keep one binding per
 * inflated tree and reach the root through getRoot.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

public final class FragmentMyEquipmentListsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView myEquipmentListsEditTextView;

    @NonNull
    public final TextView myEquipmentListsNoItems;

    /**
     * Only the reference is handed over; nothing here sets an adapter or any other state on the
     * RecyclerView.
     */
    @NonNull
    public final RecyclerView myEquipmentListsRecyclerview;

    @NonNull
    public final TextView myEquipmentListsTitle;

    private FragmentMyEquipmentListsBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView myEquipmentListsEditTextView, @NonNull TextView myEquipmentListsNoItems,
            @NonNull RecyclerView myEquipmentListsRecyclerview, @NonNull TextView myEquipmentListsTitle) {
        this.rootView = rootView;
        this.myEquipmentListsEditTextView = myEquipmentListsEditTextView;
        this.myEquipmentListsNoItems = myEquipmentListsNoItems;
        this.myEquipmentListsRecyclerview = myEquipmentListsRecyclerview;
        this.myEquipmentListsTitle = myEquipmentListsTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMyEquipmentListsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMyEquipmentListsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates unattached and then attaches by hand, so passing attachToParent as true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_my_equipment_lists, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMyEquipmentListsBinding bind(@NonNull View rootView) {
        int id;
        // The id is set before each lookup, so a break leaves it holding the id of the missing
        // view. Lookups run in field order, and only the first missing view is reported.
        missingId: {
            id = R.id.my_equipment_lists_edit_textView;
            TextView myEquipmentListsEditTextView = ViewBindings.findChildViewById(rootView, id);
            if (myEquipmentListsEditTextView == null) {
                break missingId;
            }

            id = R.id.my_equipment_lists_no_items;
            TextView myEquipmentListsNoItems = ViewBindings.findChildViewById(rootView, id);
            if (myEquipmentListsNoItems == null) {
                break missingId;
            }

            id = R.id.my_equipment_lists_recyclerview;
            RecyclerView myEquipmentListsRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (myEquipmentListsRecyclerview == null) {
                break missingId;
            }

            id = R.id.my_equipment_lists_title;
            TextView myEquipmentListsTitle = ViewBindings.findChildViewById(rootView, id);
            if (myEquipmentListsTitle == null) {
                break missingId;
            }

            // Requires a ConstraintLayout root; any other root type throws ClassCastException
            // here.
            return new FragmentMyEquipmentListsBinding((ConstraintLayout) rootView, myEquipmentListsEditTextView,
                    myEquipmentListsNoItems, myEquipmentListsRecyclerview, myEquipmentListsTitle);
        }
        // Converts the numeric id into its resource name, for example
        // com.belmetec.mobile:id/my_equipment_lists_title, for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
