/*
 * Gives typed access to the previous-part-numbers section; its views are found once below the root
 * and kept in final fields. inflate builds the tree and passes it to bind, which resolves each id
 * in order and throws on the first missing one, so a returned binding has every field set.
 */
package com.belmetec.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmetec.mobile.R;

/** 曾用型号区块 pdp_previous_parts.xml */
public final class PdpPreviousPartsBinding implements ViewBinding {
    /**
     * The LinearLayout handed to bind, returned unchanged by getRoot.
     */
    private final LinearLayout rootView;

    @NonNull
    public final Button buttonPreviousPartNumbers;
    /**
     * Found among the root's descendants and never the root itself, so this is a different
     * LinearLayout from rootView even though both have that type.
     */
    @NonNull
    public final LinearLayout layoutPreviousPartNumbersSection;
    @NonNull
    public final TextView textviewPreviousPartNumbers;
    @NonNull
    public final TextView textviewPreviousPartNumbersCount;
    @NonNull
    public final TextView textviewPreviousPartNumbersTitle;

    /**
     * Private; only bind calls it, with arguments in this order. Three of the parameters are
     * TextViews, and the compiler would not stop them from being swapped.
     */
    private PdpPreviousPartsBinding(
            @NonNull LinearLayout rootView,
            @NonNull Button buttonPreviousPartNumbers,
            @NonNull LinearLayout layoutPreviousPartNumbersSection,
            @NonNull TextView textviewPreviousPartNumbers,
            @NonNull TextView textviewPreviousPartNumbersCount,
            @NonNull TextView textviewPreviousPartNumbersTitle) {
        this.rootView = rootView;
        this.buttonPreviousPartNumbers = buttonPreviousPartNumbers;
        this.layoutPreviousPartNumbersSection = layoutPreviousPartNumbersSection;
        this.textviewPreviousPartNumbers = textviewPreviousPartNumbers;
        this.textviewPreviousPartNumbersCount = textviewPreviousPartNumbersCount;
        this.textviewPreviousPartNumbersTitle = textviewPreviousPartNumbersTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PdpPreviousPartsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PdpPreviousPartsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Told not to attach, so it returns the layout root rather than parent. parent only
        // supplies layout parameters, and a true attachToParent needs a non-null parent for the
        // addView below.
        View root = inflater.inflate(R.layout.pdp_previous_parts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PdpPreviousPartsBinding bind(@NonNull View rootView) {
        int id;
        // A null from any lookup breaks to the throw after this block, with id still holding the
        // id just tried.
        missingId:
        {
            id = R.id.button_previous_part_numbers;
            Button buttonPreviousPartNumbers = ViewBindings.findChildViewById(rootView, id);
            if (buttonPreviousPartNumbers == null) break missingId;

            id = R.id.layout_previous_part_numbers_section;
            LinearLayout layoutPreviousPartNumbersSection = ViewBindings.findChildViewById(rootView, id);
            if (layoutPreviousPartNumbersSection == null) break missingId;

            id = R.id.textview_previous_part_numbers;
            TextView textviewPreviousPartNumbers = ViewBindings.findChildViewById(rootView, id);
            if (textviewPreviousPartNumbers == null) break missingId;

            id = R.id.textview_previous_part_numbers_count;
            TextView textviewPreviousPartNumbersCount = ViewBindings.findChildViewById(rootView, id);
            if (textviewPreviousPartNumbersCount == null) break missingId;

            id = R.id.textview_previous_part_numbers_title;
            TextView textviewPreviousPartNumbersTitle = ViewBindings.findChildViewById(rootView, id);
            if (textviewPreviousPartNumbersTitle == null) break missingId;

            // Throws ClassCastException if rootView is not a LinearLayout. The ids use
            // underscores, while the fields are their camel-case forms.
            return new PdpPreviousPartsBinding(
                    (LinearLayout) rootView,
                    buttonPreviousPartNumbers,
                    layoutPreviousPartNumbersSection,
                    textviewPreviousPartNumbers,
                    textviewPreviousPartNumbersCount,
                    textviewPreviousPartNumbersTitle);
        }
        // If button_previous_part_numbers is found but layout_previous_part_numbers_section is
        // not, the message names the latter, ending in ":id/layout_previous_part_numbers_section".
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
