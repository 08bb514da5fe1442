/*
 * Shows the saved details of one part-assist request that found no match: three submitted photos,
 * the equipment data and both sets of notes, plus a button that starts a phone helper.
 * onCreateView binds the views and reads the TransactionID argument. onStart shows a busy
 * indicator and requests the detail for the current user and that ID, then fills the views in the
 * success callback. Every use of the progress indicator is guarded by a null check.
 */
package com.belmetec.mobile.framework.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belmetec.mobile.R;
import com.belmetec.mobile.analytics.FirebaseService;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.alerts.ProgressMngr;
import com.belmetec.mobile.framework.helpers.AppHelpers;
import com.belmetec.mobile.webservices.models.PartAssistDetail;
import com.belmetec.mobile.webservices.restful.GetPartAssistDetailAsync;

@Deprecated
public class PartAssistHistoryNoMatch extends Fragment
{
    /**
     * Assigned from the request result, and the views are then filled from this field rather than
     * from the callback argument.
     */
    private PartAssistDetail detail;
    /**
     * Null when the arguments carry no TransactionID key; it is passed as is to the detail
     * request.
     */
    private String TransactionID;

    private TextView tvHeader;
    private ImageView ivImageThumb1;
    private ImageView ivImageThumb2;
    private ImageView ivImageThumb3;
    private TextView tvManufacturerData;
    private TextView tvModelData;
    private TextView tvSerialNumberData;
    private TextView tvAgentNotesData;
    private TextView tvMyNotesData;
    private Button btnCall;

    public PartAssistHistoryNoMatch() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_partassisthistorynomatch, null);

        if (getArguments() != null && getArguments().containsKey("TransactionID")) {
            TransactionID = getArguments().getString("TransactionID");
        }

        this.tvHeader = (TextView) view.findViewById(R.id.tvHeader);
        this.ivImageThumb1 = (ImageView) view.findViewById(R.id.ivImageThumb1);
        this.ivImageThumb2 = (ImageView) view.findViewById(R.id.ivImageThumb2);
        this.ivImageThumb3 = (ImageView) view.findViewById(R.id.ivImageThumb3);
        this.tvManufacturerData = (TextView) view.findViewById(R.id.tvManufacturerData);
        this.tvModelData = (TextView) view.findViewById(R.id.tvModelData);
        this.tvSerialNumberData = (TextView) view.findViewById(R.id.tvSerialNumberData);
        this.tvAgentNotesData = (TextView) view.findViewById(R.id.tvAgentNotesData);
        this.tvMyNotesData = (TextView) view.findViewById(R.id.tvMyNotesData);
        this.btnCall = (Button) view.findViewById(R.id.btnCall);
        this.btnCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnCallClick();
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Held in a local that the success callback captures for its early-return path when the
        // fragment is no longer added.
        ProgressMngr progress = ProgressMngr.getInstance(getActivity());
        if (progress != null) {
            progress.busy.show();
        }

        DataStore ds = DataStore.getInstance(getContext());

        // The detail is requested again every time the fragment starts, so each return redraws it.
        new GetPartAssistDetailAsync(ds.getUserInfo().getId(), TransactionID).execute(new GetPartAssistDetailAsync.OnCompletion() {
            @Override
            public void onSuccess(GetPartAssistDetailAsync task, PartAssistDetail results) {
                // A result that arrives after detaching only clears the indicator, since getString
                // and getActivity need a host.
                if (!isAdded()) {
                    if (progress != null) {
                        progress.busy.dismiss();
                    }
                    return;
                }

                detail = results;

                // The header shows the request ID. The three loads that follow need detail.images
                // to hold at least three entries, one per thumbnail, and each shows a placeholder
                // while loading and the unavailable image on error.
                tvHeader.setText(getString(R.string.partmatch_assist_response_number, detail.partassistID));

                //Download images using image loader
                Glide.with(getActivity())
                        .load(detail.images.get(0))
                        .apply(new RequestOptions().placeholder(R.drawable.partlistplaceholder)
                                .error(R.drawable.partlist_placeholder_unavailable))
                        .into(ivImageThumb1);
                Glide.with(getActivity())
                        .load(detail.images.get(1))
                        .apply(new RequestOptions().placeholder(R.drawable.partlistplaceholder)
                                .error(R.drawable.partlist_placeholder_unavailable))
                        .into(ivImageThumb2);
                Glide.with(getActivity())
                        .load(detail.images.get(2))
                        .apply(new RequestOptions().placeholder(R.drawable.partlistplaceholder)
                                .error(R.drawable.partlist_placeholder_unavailable))
                        .into(ivImageThumb3);

                // Only manufacturer, model and serial number appear here; this layout has no
                // fields for part name or part numbers.
                tvManufacturerData.setText(detail.product.manufacturerName);
                tvModelData.setText(detail.product.modelName);
                tvSerialNumberData.setText(detail.product.serialNumber);
                tvAgentNotesData.setText(detail.agentnotes);
                tvMyNotesData.setText(detail.customerComments);

                // The indicator is fetched again for the dismiss instead of reusing the captured
                // instance, and it is still null-checked.
                ProgressMngr progress = ProgressMngr.getInstance(getActivity());
                if (progress != null) {
                    progress.busy.dismiss();
                }
            }

            @Override
            public void onFailure(GetPartAssistDetailAsync task, int errorCode, String errorMsg) {
                ProgressMngr progress = ProgressMngr.getInstance(getActivity());
                if (progress != null) {
                    progress.busy.dismiss();
                }
                // On failure the views keep their layout defaults, and the error code and message
                // are reported to Firebase under the task's tag.
                FirebaseService.sendNetworkErrorViaFirebase(GetPartAssistDetailAsync.TAG,errorCode,errorMsg);
            }
        });
    }

    private void btnCallClick() {
        DataStore.getInstance(getContext());

        // The call button hands off entirely to the shared phone helper, passing the host
        // activity.
        AppHelpers.launchPhoneHelper(getActivity());
    }
}
