/*
 * Shows the details of a submitted part request and offers a button that opens the request
 * history. onCreateView binds the views and reads the request from the static
 * DataStore.partRequest, then initialize fills the text fields. That shared request must therefore
 * be set before this view is created.
 */
package com.belmetec.mobile.framework.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.helpers.StringHelpers;
import com.belmetec.mobile.framework.shared.PartRequest;

@Deprecated
public class PartAssistConfirmationFragment extends Fragment  {

    private TextView tvPartAssistNumber, tvContactHeader,tvContactData, tvSerialNumber, tvNotes;
    private Button btnPartsMatchHistory;

    /**
     * A reference to the shared request in DataStore, read once per view creation.
     */
    private PartRequest partRequest;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_partassistconfirmation, null);

        tvPartAssistNumber = (TextView)v.findViewById(R.id.tvPartAssistNumber);
        tvContactHeader = (TextView)v.findViewById(R.id.tvContactHeader);
        tvContactData = (TextView)v.findViewById(R.id.tvContactData);
        tvSerialNumber = (TextView)v.findViewById(R.id.tvSerialNumber);
        tvNotes = (TextView)v.findViewById(R.id.tvNotes);
        btnPartsMatchHistory = (Button)v.findViewById(R.id.btnPartsMatchHistory);

        partRequest = DataStore.partRequest;
        initialize();

        btnPartsMatchHistory.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                btnPartsMatchHistoryClick();
            }
        });

        return v;
    }

    private void initialize(){
        // Show the submitted request data
        if(partRequest.getEmail() != null){
            tvContactHeader.setText(getString(R.string.partmatch_email_label));
            tvContactData.setText(partRequest.getEmail());
        }else{
            tvContactHeader.setText(getString(R.string.partmatch_phone_label));
            tvContactData.setText(StringHelpers.FormatPhoneNumber(partRequest.getPhone(), true,true));
        }
        tvPartAssistNumber.setText(partRequest.getPartAssistNumber());
        tvSerialNumber.setText(partRequest.getSerialNumber());
        tvNotes.setText(partRequest.getNotes());
    }

    /**
     * Opens the history list in the content frame with slide animations and adds it to the back
     * stack, so Back returns to this confirmation.
     */
    private void btnPartsMatchHistoryClick(){
        PartAssistHistoryFragment partAssistHistoryFragment = new PartAssistHistoryFragment();
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        transaction.replace(R.id.content_frame, partAssistHistoryFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
}
