/*
 * Shows an order-history banner passed as a Serializable argument, filling title, subtitle and
 * body from it. The banner's upgradeButton flag decides which single button is shown. OK just
 * dismisses the dialog. Upgrade Now finishes the host activity and opens the store link in a view
 * intent.
 */
package com.belmetec.mobile.framework.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belmetec.mobile.R;
import com.belmetec.mobile.webservices.models.OrderHistoryBanner;

public class OrderHistoryBannerDialogFragment extends DialogFragment {
    private TextView tvOrderHistoryDetailTitle;
    private TextView tvOrderHistoryDetailSubTitle;
    private TextView tvOrderHistoryDetailBody;
    /**
     * Argument key under which callers put the OrderHistoryBanner.
     */
    public static String DIALOG_BANNER_MODEL_ARG = "orderHistoryBanner";
    private Button btnOk, btnUpgradeNow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_order_history_banner, container, false);

        btnOk = rootView.findViewById(R.id.btnOk);
        btnOk.setOnClickListener((View view) -> {
            dismiss();
        });

        btnUpgradeNow = rootView.findViewById(R.id.btnUpgradeNow);
        // The host activity is finished before the store link is started, so returning from the
        // store does not land back on this screen.
        btnUpgradeNow.setOnClickListener((View view) -> {
            requireActivity().finish();
            String url = getString(R.string.google_play_app_link);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        });

        tvOrderHistoryDetailTitle = rootView.findViewById(R.id.tvOrderHistoryDetailTitle);
        tvOrderHistoryDetailSubTitle = rootView.findViewById(R.id.tvOrderHistoryDetailSubTitle);
        tvOrderHistoryDetailBody = rootView.findViewById(R.id.tvOrderHistoryDetailBody);

        Bundle bundle = getArguments();

        // With no banner argument, the texts and button visibility stay as the layout defines
        // them.
        if (bundle != null && bundle.containsKey(DIALOG_BANNER_MODEL_ARG)) {

            OrderHistoryBanner orderHistoryBanner = (OrderHistoryBanner) bundle.getSerializable(DIALOG_BANNER_MODEL_ARG);
            if (orderHistoryBanner != null) {
                tvOrderHistoryDetailTitle.setText(orderHistoryBanner.messageHeading);
                tvOrderHistoryDetailSubTitle.setText(orderHistoryBanner.subTitle);
                tvOrderHistoryDetailBody.setText(orderHistoryBanner.message);

                // Exactly one of the two buttons is left visible.
                if (orderHistoryBanner.upgradeButton) {
                    btnOk.setVisibility(View.GONE);
                    btnUpgradeNow.setVisibility(View.VISIBLE);
                } else {
                    btnUpgradeNow.setVisibility(View.GONE);
                    btnOk.setVisibility(View.VISIBLE);
                }
            }
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The window animation style is set here because getDialog has a window only once the
        // dialog exists.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.NewsBannerDialog;
    }
}
