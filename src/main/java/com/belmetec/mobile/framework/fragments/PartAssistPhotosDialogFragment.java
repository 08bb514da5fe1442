package com.belmetec.mobile.framework.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belmetec.mobile.R;
import com.belmetec.mobile.databinding.DialogPartassistphotosBinding;

/**
 * Asks whether the user has photos of the part before a part assist request. Yes or No closes the
 * dialog and reports the answer to the listener.
 */
public class PartAssistPhotosDialogFragment extends DialogFragment {

    public interface DialogListener {
        void PartAssistPhotosDialog(boolean addPhotos);
    }

    private DialogListener listener;

    public PartAssistPhotosDialogFragment() {
    }

    /**
     * The listener is not kept across a configuration change; a recreated dialog reports nothing.
     */
    public void setOnDismissedListener(DialogListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setTitle(R.string.part_assist_photos_question);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        DialogPartassistphotosBinding binding = DialogPartassistphotosBinding.inflate(inflater, container, false);

        binding.btnYes.setOnClickListener(view -> answer(true));
        binding.btnNo.setOnClickListener(view -> answer(false));

        return binding.getRoot();
    }

    private void answer(boolean addPhotos) {
        dismiss();
        if (listener != null) {
            listener.PartAssistPhotosDialog(addPhotos);
        }
    }
}
