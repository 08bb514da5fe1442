/*
 * Shows a dialog with a news title, subtitle and body, all read from DataStore when the view is
 * created. Its single OK button dismisses the dialog.
 */
package com.belmetec.mobile.framework.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.DataStore;

public class NewsBannerDialogFragment extends DialogFragment {
    private TextView tvNewsDetailTitle;
    private TextView tvNewsDetailSubTitle;
    private TextView tvNewsDetailBody;
    private Button btnOk;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dialogView = inflater.inflate(R.layout.dialog_news_banner, container, false);

        btnOk = dialogView.findViewById(R.id.btnOk);
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        tvNewsDetailTitle = dialogView.findViewById(R.id.tvNewsDetailTitle);
        tvNewsDetailSubTitle = dialogView.findViewById(R.id.tvNewsDetailSubTitle);
        tvNewsDetailBody = dialogView.findViewById(R.id.tvNewsDetailBody);

        tvNewsDetailTitle.setText(DataStore.getInstance(getActivity()).getNewsDetailTitle());
        tvNewsDetailSubTitle.setText(DataStore.getInstance(getActivity()).getNewsDetailSubTitle());
        tvNewsDetailBody.setText(DataStore.getInstance(getActivity()).getNewsDetailBody());
        return dialogView;
    }

    /**
     * The window animation style is applied here rather than in onCreateView, because getDialog()
     * and its window are only used once the dialog has been created.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.NewsBannerDialog;
    }
}
