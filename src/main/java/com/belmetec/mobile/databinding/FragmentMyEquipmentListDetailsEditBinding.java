/*
 * Connects the list-details edit form layout to typed view references. inflate builds the view
 * tree from the layout resource and passes its root to bind. bind looks up each required child by
 * id and stops with an exception at the first one it cannot find. The resulting object holds a
 * ScrollView root and final references to the name, street, apartment, city and zip inputs, the
 * country and state spinners, their labels and the submit button. Callers can then read and fill
 * the form through these fields without repeated lookups.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

/**
 * Holds one reference per required view of the edit form, and bind checks every one for null
 * before construction. Code that uses a binding therefore needs no null checks of its own for
 * these views.
 */
public final class FragmentMyEquipmentListDetailsEditBinding implements ViewBinding {
    /**
     * Top of the inflated tree. It is kept private and exposed through getRoot, which narrows the
     * ViewBinding return type to ScrollView so callers need no cast.
     */
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final TextView editListDetailsAddressLabel;

    @NonNull
    public final ConstraintLayout editListDetailsAddressLayout;

    @NonNull
    public final EditText editListDetailsAptValue;

    @NonNull
    public final TextView editListDetailsCityLabel;

    @NonNull
    public final EditText editListDetailsCityValue;

    @NonNull
    public final TextView editListDetailsCountryLabel;

    /**
     * The country and state pickers are Spinners, so their values come from a selection rather
     * than from typed text like the EditText fields.
     */
    @NonNull
    public final Spinner editListDetailsCountrySpinner;

    @NonNull
    public final TextView editListDetailsLocationLabel;

    @NonNull
    public final TextView editListDetailsNameLabel;

    @NonNull
    public final EditText editListDetailsNameValue;

    @NonNull
    public final TextView editListDetailsOptionalLabel;

    @NonNull
    public final ConstraintLayout editListDetailsScrollerContainedLayout;

    @NonNull
    public final TextView editListDetailsStateLabel;

    @NonNull
    public final Spinner editListDetailsStateSpinner;

    @NonNull
    public final EditText editListDetailsStreetValue;

    @NonNull
    public final Button editListDetailsSubmitButton;

    @NonNull
    public final TextView editListDetailsTitle;

    @NonNull
    public final TextView editListDetailsZipLabel;

    @NonNull
    public final EditText editListDetailsZipValue;

    @NonNull
    public final LinearLayout listNameLayout;

    /**
     * Private, so bind is the only path that creates a binding. It just stores the references it
     * is given and does no lookups or checks of its own.
     */
    private FragmentMyEquipmentListDetailsEditBinding(@NonNull ScrollView rootView,
            @NonNull TextView editListDetailsAddressLabel, @NonNull ConstraintLayout editListDetailsAddressLayout,
            @NonNull EditText editListDetailsAptValue, @NonNull TextView editListDetailsCityLabel,
            @NonNull EditText editListDetailsCityValue, @NonNull TextView editListDetailsCountryLabel,
            @NonNull Spinner editListDetailsCountrySpinner, @NonNull TextView editListDetailsLocationLabel,
            @NonNull TextView editListDetailsNameLabel, @NonNull EditText editListDetailsNameValue,
            @NonNull TextView editListDetailsOptionalLabel,
            @NonNull ConstraintLayout editListDetailsScrollerContainedLayout,
            @NonNull TextView editListDetailsStateLabel, @NonNull Spinner editListDetailsStateSpinner,
            @NonNull EditText editListDetailsStreetValue, @NonNull Button editListDetailsSubmitButton,
            @NonNull TextView editListDetailsTitle, @NonNull TextView editListDetailsZipLabel,
            @NonNull EditText editListDetailsZipValue, @NonNull LinearLayout listNameLayout) {
        this.rootView = rootView;
        this.editListDetailsAddressLabel = editListDetailsAddressLabel;
        this.editListDetailsAddressLayout = editListDetailsAddressLayout;
        this.editListDetailsAptValue = editListDetailsAptValue;
        this.editListDetailsCityLabel = editListDetailsCityLabel;
        this.editListDetailsCityValue = editListDetailsCityValue;
        this.editListDetailsCountryLabel = editListDetailsCountryLabel;
        this.editListDetailsCountrySpinner = editListDetailsCountrySpinner;
        this.editListDetailsLocationLabel = editListDetailsLocationLabel;
        this.editListDetailsNameLabel = editListDetailsNameLabel;
        this.editListDetailsNameValue = editListDetailsNameValue;
        this.editListDetailsOptionalLabel = editListDetailsOptionalLabel;
        this.editListDetailsScrollerContainedLayout = editListDetailsScrollerContainedLayout;
        this.editListDetailsStateLabel = editListDetailsStateLabel;
        this.editListDetailsStateSpinner = editListDetailsStateSpinner;
        this.editListDetailsStreetValue = editListDetailsStreetValue;
        this.editListDetailsSubmitButton = editListDetailsSubmitButton;
        this.editListDetailsTitle = editListDetailsTitle;
        this.editListDetailsZipLabel = editListDetailsZipLabel;
        this.editListDetailsZipValue = editListDetailsZipValue;
        this.listNameLayout = listNameLayout;
    }

    /**
     * Returns the same view that was handed to bind on every call. The binding never detaches or
     * releases it.
     */
    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attachment. The root then has no layout
     * parameters derived from a parent until something adds it to one.
     */
    @NonNull
    public static FragmentMyEquipmentListDetailsEditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMyEquipmentListDetailsEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached, so the new root is returned rather than the parent. Passing
        // parent still lets the inflater build layout params that suit that parent's type.
        View root = inflater.inflate(R.layout.fragment_my_equipment_list_details_edit, parent, false);
        // Attaching is done by hand after inflation. If attachToParent is true and parent is null,
        // this fails with a NullPointerException, so that combination must not be passed.
        if (attachToParent) {
            parent.addView(root);
        }
        // On the attach path the lookups run after the root has already been added to the parent.
        // A missing view therefore throws while the root is still attached.
        return bind(root);
    }

    /**
     * Turns an existing view tree into a binding, whether one just inflated or one a caller
     * already holds. The tree must contain every id below and its root must be a ScrollView, or
     * this throws.
     */
    @NonNull
    public static FragmentMyEquipmentListDetailsEditBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so after a break it still holds the id of the view that was
        // not found.
        int id;
        // Labeled block used as a forward jump. Any failed lookup breaks out to the error code
        // after it, and only a complete set of views reaches the return inside.
        missingId: {
            id = R.id.edit_list_details_address_label;
            // A null result means no view with this id exists under rootView. The generic call
            // takes its type from the variable, so a view of another class under this id fails
            // with ClassCastException instead of a null.
            TextView editListDetailsAddressLabel = ViewBindings.findChildViewById(rootView, id);
            // Checks run in declaration order, so when several views are missing only the first
            // one met is reported. For example, if the layout lacks both the city label and the
            // zip value, the error names the city label.
            if (editListDetailsAddressLabel == null) {
                break missingId;
            }

            id = R.id.edit_list_details_address_layout;
            ConstraintLayout editListDetailsAddressLayout = ViewBindings.findChildViewById(rootView, id);
            if (editListDetailsAddressLayout == null) {
                break missingId;
            }

            id = R.id.edit_list_details_apt_value;
            EditText editListDetailsAptValue = ViewBindings.findChildViewById(rootView, id);
            if (editListDetailsAptValue == null) {
                break missingId;
            }

            id = R.id.edit_list_details_city_label;
            TextView editListDetailsCityLabel = ViewBindings.findChildViewById(rootView, id);
            if (editListDetailsCityLabel == null) {
                break missingId;
            }

            id = R.id.edit_list_details_city_value;
            EditText editListDetailsCityValue = ViewBindings.findChildViewById(rootView, id);
            if (editListDetailsCityValue == null) {
                break missingId;
            }

            id = R.id.edit_list_details_country_label;
            TextView editListDetailsCountryLabel = ViewBindings.findChildViewById(rootView, id);
            if (editListDetailsCountryLabel == null) {
                break missingId;
            }

            id = R.id.edit_list_details_country_spinner;
            Spinner editListDetailsCountrySpinner = ViewBindings.findChildViewById(rootView, id);
            if (editListDetailsCountrySpinner == null) {
                break missingId;
            }

            id = R.id.edit_list_details_location_label;
            TextView editListDetailsLocationLabel = ViewBindings.findChildViewById(rootView, id);
            if (editListDetailsLocationLabel == null) {
                break missingId;
            }

            id = R.id.edit_list_details_name_label;
            TextView editListDetailsNameLabel = ViewBindings.findChildViewById(rootView, id);
            if (editListDetailsNameLabel == null) {
                break missingId;
            }

            id = R.id.edit_list_details_name_value;
            EditText editListDetailsNameValue = ViewBindings.findChildViewById(rootView, id);
            if (editListDetailsNameValue == null) {
                break missingId;
            }

            id = R.id.edit_list_details_optional_label;
            TextView editListDetailsOptionalLabel = ViewBindings.findChildViewById(rootView, id);
            if (editListDetailsOptionalLabel == null) {
                break missingId;
            }

            id = R.id.edit_list_details_scroller_contained_layout;
            ConstraintLayout editListDetailsScrollerContainedLayout = ViewBindings.findChildViewById(rootView, id);
            if (editListDetailsScrollerContainedLayout == null) {
                break missingId;
            }

            id = R.id.edit_list_details_state_label;
            TextView editListDetailsStateLabel = ViewBindings.findChildViewById(rootView, id);
            if (editListDetailsStateLabel == null) {
                break missingId;
            }

            id = R.id.edit_list_details_state_spinner;
            Spinner editListDetailsStateSpinner = ViewBindings.findChildViewById(rootView, id);
            if (editListDetailsStateSpinner == null) {
                break missingId;
            }

            id = R.id.edit_list_details_street_value;
            EditText editListDetailsStreetValue = ViewBindings.findChildViewById(rootView, id);
            if (editListDetailsStreetValue == null) {
                break missingId;
            }

            id = R.id.edit_list_details_submit_button;
            Button editListDetailsSubmitButton = ViewBindings.findChildViewById(rootView, id);
            if (editListDetailsSubmitButton == null) {
                break missingId;
            }

            id = R.id.edit_list_details__title;
            TextView editListDetailsTitle = ViewBindings.findChildViewById(rootView, id);
            if (editListDetailsTitle == null) {
                break missingId;
            }

            id = R.id.edit_list_details_zip_label;
            TextView editListDetailsZipLabel = ViewBindings.findChildViewById(rootView, id);
            if (editListDetailsZipLabel == null) {
                break missingId;
            }

            id = R.id.edit_list_details_zip_value;
            EditText editListDetailsZipValue = ViewBindings.findChildViewById(rootView, id);
            if (editListDetailsZipValue == null) {
                break missingId;
            }

            id = R.id.list_name_layout;
            LinearLayout listNameLayout = ViewBindings.findChildViewById(rootView, id);
            if (listNameLayout == null) {
                break missingId;
            }

            // The cast throws ClassCastException if bind was given a tree whose root is not a
            // ScrollView, even when every child id was found.
            return new FragmentMyEquipmentListDetailsEditBinding((ScrollView) rootView, editListDetailsAddressLabel,
                    editListDetailsAddressLayout, editListDetailsAptValue, editListDetailsCityLabel,
                    editListDetailsCityValue, editListDetailsCountryLabel, editListDetailsCountrySpinner,
                    editListDetailsLocationLabel, editListDetailsNameLabel, editListDetailsNameValue,
                    editListDetailsOptionalLabel, editListDetailsScrollerContainedLayout, editListDetailsStateLabel,
                    editListDetailsStateSpinner, editListDetailsStreetValue, editListDetailsSubmitButton,
                    editListDetailsTitle, editListDetailsZipLabel, editListDetailsZipValue, listNameLayout);
        }
        // Reached only through a break. getResourceName turns the numeric id into a
        // package:type/entry name, for example
        // com.belmetec.mobile:id/edit_list_details_city_label, so the message is readable rather
        // than a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is thrown, never returned as null, so callers either get a fully populated
        // binding or none at all.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
