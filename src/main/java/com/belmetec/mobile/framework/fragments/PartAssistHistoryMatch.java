/*
 * Shows the saved details of one part-assist request that ended in a match, and lets the user open
 * the matched part's detail screen. onCreateView binds the views and reads the TransactionID
 * argument. On each start, onStart shows a busy indicator, fetches the request detail for the
 * current user and that ID, fills the views, and only then enables the details button. The click
 * handler looks the product up by its number through ProductsApi. When the result has a non-empty
 * SKU, it replaces the content frame with PartDetailsFragment. The detail field carries the
 * fetched result from the first callback into the click handler.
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
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.belmetec.mobile.R;
import com.belmetec.mobile.analytics.FirebaseService;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.alerts.Info;
import com.belmetec.mobile.framework.alerts.ProgressMngr;
import com.belmetec.mobile.restful.client.ProductsApi;
import com.belmetec.mobile.restful.client.RestListener;
import com.belmetec.mobile.restful.model.C6Product;
import com.belmetec.mobile.webservices.models.PartAssistDetail;
import com.belmetec.mobile.webservices.restful.GetPartAssistDetailAsync;

import retrofit2.Response;

@Deprecated
public class PartAssistHistoryMatch extends Fragment
{
    /**
     * Set only in the detail success callback and read by btnViewDetails_Click, so the button that
     * triggers that handler stays disabled until this is filled.
     */
    private PartAssistDetail detail;
    private DataStore ds;
    private ProgressMngr progress;
    /**
     * Stays null when the arguments carry no TransactionID key, and is then passed unchanged into
     * the detail request.
     */
    private String TransactionID;

    private TextView tvHeader;
    private ImageView ivMain;
    private TextView tvPartTitle;
    private TextView tvBelmeTecNumberData;
    private TextView tvManufacturerPartNumberData;
    private TextView tvManufacturerData;
    private TextView tvModelData;
    private TextView tvSerialNumberData;
    private TextView tvAgentNotesData;
    private TextView tvMyNotesData;
    private Button btnViewDetails;


    public PartAssistHistoryMatch() {
        super();
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_partassisthistorymatch, null);

        if (getArguments() != null && getArguments().containsKey("TransactionID")) {
            TransactionID = getArguments().getString("TransactionID");
        }

        this.tvHeader = (TextView) view.findViewById(R.id.tvHeader);
        this.ivMain = (ImageView) view.findViewById(R.id.ivMain);
        this.tvPartTitle = (TextView) view.findViewById(R.id.tvPartTitle);
        this.tvBelmeTecNumberData = (TextView) view.findViewById(R.id.tvBelmeTecNumberData);
        this.tvManufacturerPartNumberData = (TextView) view.findViewById(R.id.tvManufacturerPartNumberData);
        this.tvManufacturerData = (TextView) view.findViewById(R.id.tvManufacturerData);
        this.tvModelData = (TextView) view.findViewById(R.id.tvModelData);
        this.tvSerialNumberData = (TextView) view.findViewById(R.id.tvSerialNumberData);
        this.tvAgentNotesData = (TextView) view.findViewById(R.id.tvAgentNotesData);
        this.tvMyNotesData = (TextView) view.findViewById(R.id.tvMyNotesData);
        this.btnViewDetails = (Button) view.findViewById(R.id.btnViewDetails);
        this.btnViewDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnViewDetails_Click();
            }
        });
        // Disabled until the detail request succeeds, because the click handler dereferences
        // detail.product and would find it null before that.
        this.btnViewDetails.setEnabled(false);

        ds = DataStore.getInstance(this.getContext());

        return view;
    }


    @Override
    public void onStart() {
        super.onStart();

        // Kept in a field so both detail callbacks and the click handler's callbacks dismiss the
        // same indicator shown here.
        progress = ProgressMngr.getInstance(this.getActivity());
        progress.busy.show();

        // The request is sent again on every onStart, so coming back to this fragment refetches
        // and redraws the detail.
        new GetPartAssistDetailAsync(ds.getUserInfo().getId(), TransactionID).execute(new GetPartAssistDetailAsync.OnCompletion() {
            @Override
            public void onSuccess(GetPartAssistDetailAsync task, PartAssistDetail results) {
                // The result can arrive after the fragment has been detached, when getString and
                // getActivity have no host; in that case only the indicator is cleared.
                if (!isAdded()) {
                    progress.busy.dismiss();
                    return;
                }
                detail = results;

                // The request ID from the result is formatted into the header string resource.
                tvHeader.setText(getString(R.string.partmatch_assist_response_number, results.partassistID));

                tvPartTitle.setText(results.product.partName);
                tvBelmeTecNumberData.setText(results.product.belmeTecNumber);
                tvManufacturerPartNumberData.setText(results.product.manufacturerNumber);
                tvManufacturerData.setText(results.product.manufacturerName);
                tvModelData.setText(results.product.modelName);
                tvSerialNumberData.setText(results.product.serialNumber);
                tvAgentNotesData.setText(results.agentnotes);
                tvMyNotesData.setText(results.customerComments);

                // set main pic
                Glide.with(getActivity())
                        .load(results.product.image)
                        .apply(new RequestOptions().placeholder(R.drawable.partlistplaceholder)
                                .error(R.drawable.partlist_placeholder_unavailable))
                        .into(ivMain);

                progress.busy.dismiss();
                btnViewDetails.setEnabled(true);
            }

            @Override
            public void onFailure(final GetPartAssistDetailAsync task, final int errorCode, final String errorMsg) {
                // On failure the fields keep their layout defaults and the details button stays
                // disabled, so no part can be opened; the error code and message go to Firebase.
                progress.busy.dismiss();
                FirebaseService.sendNetworkErrorViaFirebase(GetPartAssistDetailAsync.TAG,errorCode,errorMsg);
            }
        });

        FirebaseService.trackEvent(FirebaseService.EventKeys.SELECTED_PARTS_MATCH_ASSISTANT);
    }

    private void btnViewDetails_Click() {
        // Transition to Part Detail Screen
        progress.busy.show();

        ProductsApi productsApi = new ProductsApi();
        DataStore ds = DataStore.getInstance(getActivity());
        // Example: a logged-in chain user requests the "chain" view, while a guest or any
        // non-chain user gets "full".
        String c6Type = ds.isLoggedIn() && ds.isChainUser() ? "chain" : "full";

        productsApi.getC6(detail.product.belmeTecNumber, null, c6Type, new RestListener<C6Product>() {
            @Override
            public void onSuccess(Object task, C6Product dataModel, Response<C6Product> result) {
                if (!isAdded()) {
                    progress.busy.dismiss();
                    return;
                }
                // An empty SKU counts as a failed lookup and shows the general network error
                // instead of navigating.
                if (dataModel.getSku().isEmpty()) {
                    Info.generalNetworkError(getActivity());
                } else {
                    PartDetailsFragment fragment = new PartDetailsFragment();
                    FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                    transaction.setCustomAnimations(R.anim.slide_in_right,R.anim.slide_out_left,R.anim.slide_in_left,R.anim.slide_out_right);
                    Bundle bundle = new Bundle();
                    // The whole product is handed over as Gson JSON text, and NavigationPath names
                    // the parts-match event key.
                    bundle.putString("PartDetail", new Gson().toJson(dataModel));
                    bundle.putString("NavigationPath", FirebaseService.EventKeys.PARTS_MATCH.toString());
                    fragment.setArguments(bundle);
                    // Replaces the content frame and records the transaction on the back stack, so
                    // Back returns here using the slide-in-left and slide-out-right animations.
                    transaction.replace(R.id.content_frame,fragment, getString(R.string.part_details_fragment_tag));
                    transaction.addToBackStack(null);
                    transaction.commit();
                }
                // Dismissed on both branches, after the error is shown or the navigation is
                // committed.
                progress.busy.dismiss();
            }

            @Override
            public void onFailure(Object task, int errorCode, String errorMessage, Response<C6Product> response) {
                Info.generalErrorWithMessage(getActivity(), null, errorMessage);
                progress.busy.dismiss();
                FirebaseService.sendNetworkErrorViaFirebase(ProductsApi.TAG,errorCode,errorMessage);
            }
        });
    }
}
