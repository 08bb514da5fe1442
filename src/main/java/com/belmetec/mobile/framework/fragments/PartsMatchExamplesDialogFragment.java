/*
 * Shows a frameless, full-screen dialog with an OK button that closes it. The style is set in
 * onCreate, before the dialog is built. onResume anchors the window to the top-left with zero
 * margins and stretches it to match the parent, and onActivityCreated sets the window animations
 * from a style resource.
 */
package com.belmetec.mobile.framework.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belmetec.mobile.R;

@SuppressWarnings("unused")
public class PartsMatchExamplesDialogFragment extends DialogFragment {
	
	private Button btnOk;

    public PartsMatchExamplesDialogFragment() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before onCreateDialog builds the dialog, or it would not
        // apply to this dialog's window.
        this.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyTheme);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
    	View v = inflater.inflate(R.layout.dialog_partsmatchexamples, container, false);
        this.btnOk = v.findViewById(R.id.btnOk);

        this.btnOk.setOnClickListener(view -> btnOkClick());
    	
    	return v; 
	}
    
    @Override 
    public void onResume() {
        // Gravity and margins are changed on the dialog's window attributes, when a dialog exists.
        final Dialog dialog = this.getDialog();
        // getDialog can return null, for example when the fragment is not shown as a dialog, so
        // window changes are skipped in that case.
        if (dialog != null) {
            final Window window = dialog.getWindow();
            final WindowManager.LayoutParams windowParams = window.getAttributes();
            // Top-left gravity with zero margins, together with the match-parent size below, makes
            // the window cover the whole screen from its origin.
            windowParams.gravity = Gravity.TOP | Gravity.LEFT;
            windowParams.verticalMargin = 0.0f;
            windowParams.horizontalMargin = 0.0f;
            window.setAttributes(windowParams);
        }

        if (dialog != null)
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        
        this.setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme);
        super.onResume();
    }

    private void btnOkClick() {
        // Closing is left to this button; dismiss removes the dialog and the fragment.
        this.dismiss();
    }

    @Override
	public void onActivityCreated(Bundle savedInstanceState) {    	
    	this.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyTheme);	
        super.onActivityCreated(savedInstanceState);

        // The window animations come from the LoginDialog style and are set on the attributes of
        // the dialog that already exists.
        this.getDialog().getWindow().getAttributes().windowAnimations = R.style.LoginDialog;
	}
}
