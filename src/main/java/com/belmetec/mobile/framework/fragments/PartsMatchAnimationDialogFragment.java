/*
 * Shows a dialog without a title that plays a frame animation. The user cannot cancel it, so it
 * closes only when code dismisses it. onResume sets the window to a fixed square size, and
 * onActivityCreated sets the window animations from a style resource.
 */
package com.belmetec.mobile.framework.fragments;

import android.app.Dialog;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.helpers.WindowHelpers;

public class PartsMatchAnimationDialogFragment extends DialogFragment {
	
	
    public PartsMatchAnimationDialogFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
    	View v = inflater.inflate(R.layout.dialog_partsmatchanimation, container, false);

        ImageView ivAnimationPart = (ImageView)v.findViewById(R.id.ivAnimationPart);
        // The cast requires the image's drawable in the layout to be an AnimationDrawable; any
        // other drawable throws ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivAnimationPart.getDrawable();
        animationDrawable.start();

        // Back presses and taps outside do not close the dialog; it must be dismissed from code.
        this.setCancelable(false);

    	return v; 
	}

    @Override
    public void onResume() {
        super.onResume();
        // The window size is set again on every resume. The value 300 goes through GetDP for both
        // width and height, so the window stays square.
        this.getDialog().getWindow().setLayout(WindowHelpers.GetDP(this.getResources(), 300), WindowHelpers.GetDP(this.getResources(), 300));
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature has to precede the dialog's content being set, which happens before
        // onActivityCreated.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        this.setStyle(androidx.fragment.app.DialogFragment.STYLE_NO_FRAME, R.style.MyTheme);

        super.onActivityCreated(savedInstanceState);

        // The dialog exists by this point, so the enter and exit animations from the LoginDialog
        // style can be set on its window attributes.
        this.getDialog().getWindow().getAttributes().windowAnimations = R.style.LoginDialog;
    }
}
