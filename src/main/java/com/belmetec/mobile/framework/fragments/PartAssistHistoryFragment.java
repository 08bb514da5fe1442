/*
 * Lists the user's part requests grouped under date headers and opens a match or no-match screen
 * for a tapped request. onStart shows a progress dialog and runs a new GetPartAssistHistoryAsync
 * for the user's ID on every start. On success it stores the entries and builds a
 * SectionListAdapter with one HistoryAdapter per date header. onStop cancels a task that is still
 * running. The entries list is shared by the click handler and the adapter builder, and both
 * depend on it being set by the last success.
 */
package com.belmetec.mobile.framework.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belmetec.mobile.R;
import com.belmetec.mobile.analytics.FirebaseService;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.adapter.HistoryAdapter;
import com.belmetec.mobile.framework.adapter.SectionListAdapter;
import com.belmetec.mobile.framework.alerts.ProgressMngr;
import com.belmetec.mobile.framework.helpers.StringHelpers;
import com.belmetec.mobile.framework.shared.Enums;
import com.belmetec.mobile.webservices.models.Entry;
import com.belmetec.mobile.webservices.models.PartAssistHistory;
import com.belmetec.mobile.webservices.restful.GetPartAssistHistoryAsync;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@Deprecated
public class PartAssistHistoryFragment extends Fragment {
    private GetPartAssistHistoryAsync task;
    private List<Entry> entries;
    private ListView lvHistory;
    /**
     * Replaced with a newly built adapter after each successful load.
     */
    SectionListAdapter adapter;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_partassisthistory, null);
        lvHistory = (ListView)v.findViewById(R.id.lvHistory);

        lvHistory.setOnItemClickListener(new ListView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                lvHistory_ItemClick(parent, v, position, id);
            }
        });


       return v;
    }

    @Override
    public void onStart() {
        super.onStart();

        ProgressMngr progressMngr = ProgressMngr.getInstance(getActivity());
        if (progressMngr != null)
            progressMngr.busy.show();
        task = new GetPartAssistHistoryAsync(DataStore.getInstance(getContext()).getUserInfo().getId(), 1, 100);

        task.execute(new GetPartAssistHistoryAsync.OnCompletion() {
            @Override
            public void onSuccess(GetPartAssistHistoryAsync task, PartAssistHistory result) {
                // Set the data on the listview
                entries = result.entries;
                // With null entries the list keeps its previous adapter, and the progress dialog
                // is still dismissed.
                if(entries != null){
                    adapter = createSectionListAdapter();
                    lvHistory.setAdapter(adapter);
                    lvHistory.setFastScrollEnabled(true);
                }
                ProgressMngr.getInstance(getActivity()).busy.dismiss();
            }

            @Override
            public void onFailure(GetPartAssistHistoryAsync task, int errorCode, String message) {
                ProgressMngr progressMngr = ProgressMngr.getInstance(getActivity());
                if (progressMngr != null)
                    progressMngr.busy.dismiss();
                // A failure only dismisses the progress dialog and reports to analytics; the user
                // sees no message.
                FirebaseService.sendNetworkErrorViaFirebase(GetPartAssistHistoryAsync.TAG, errorCode, message);
            }
        });
    }


    @Override
    public void onStop() {
        super.onStop();
        // Only a task that is still running is cancelled, and its progress dialog is dismissed, so
        // a finished load is left alone.
        if(task != null && task.isExecuting()) {
            ProgressMngr progressMngr = ProgressMngr.getInstance(getActivity());
            if (progressMngr != null)
                progressMngr.busy.dismiss();
            task.cancel();
        }
    }

    void lvHistory_ItemClick(AdapterView<?> parent, View v, int position, long id){
        // The row id is used as an index into entries, so the adapter's item ids must match
        // positions in that list rather than the list rows, which include headers.
        Entry entry = entries.get((int)id);

        // Closed requests open the match screen and NoPart requests open the no-match screen, each
        // given the TransactionID. Any other status does nothing.
        if(entry.status == Enums.PartAssistStatusEnum.Closed.getValue()){
            PartAssistHistoryMatch historyMatch = new PartAssistHistoryMatch();
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
            Bundle b = new Bundle();
            b.putString("TransactionID", entry.transactionID);
            historyMatch.setArguments(b);
            transaction.replace(R.id.content_frame, historyMatch);
            transaction.addToBackStack(null);
            transaction.commit();
        }else if (entry.status == Enums.PartAssistStatusEnum.NoPart.getValue()){
            PartAssistHistoryNoMatch historyNoMatch = new PartAssistHistoryNoMatch();
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
            Bundle b = new Bundle();
            b.putString("TransactionID", entry.transactionID);
            historyNoMatch.setArguments(b);
            transaction.replace(R.id.content_frame, historyNoMatch);
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    //Create the section list adapter
    private SectionListAdapter createSectionListAdapter(){
        // A LinkedHashMap keeps the sections in the order their headers first appear in entries.
        Map<String, List<Entry>> map = new LinkedHashMap<String, List<Entry>>();

        // grab the section headers
        List<String> sectionHeaders = new ArrayList<String>();
        for(int i= 0; i < entries.size(); i++){
            String header = StringHelpers.GetPartAssistDateHeader(entries.get(i).requestdate, getContext());
            // Each header is kept once. For example, entries whose headers come out as A, A, B, A
            // give the list [A, B].
            if(!sectionHeaders.contains(header))
                sectionHeaders.add(header);
        }

        // Populate map entries by sections and populate the section adapter
        for (String header : sectionHeaders) {
            List<Entry> entriesinsection = new ArrayList<Entry>();

            // Each section rescans every entry and recomputes its header, so entries keep their
            // original order within a section. For the example above, A gets three entries and B
            // gets one.
            for (Entry e : entries) {
                String dateheader = StringHelpers.GetPartAssistDateHeader(e.requestdate, getContext());
                if(header.equals(dateheader))
                    entriesinsection.add(e);
            }
            map.put(header, entriesinsection);
        }

        // Set up adapter
        SectionListAdapter adapter = new SectionListAdapter(getContext(), R.layout.partassisthistorylistheader);
        // Adds the sections to the adapter in map order, each backed by a HistoryAdapter over that
        // section's entries.
        for (Map.Entry<String, List<Entry>> section : map.entrySet())
            adapter.addSection(section.getKey(), new HistoryAdapter(getActivity(), section.getValue()));

        return adapter;
    }
}
