/*
 * Shows the user's manuals in a list whose data, filtering and deletion are handled by
 * FirebaseManualMngr. The list can be sorted with a filter spinner, and manuals can be shared or
 * deleted in selection modes or all downloaded at once. onStart registers the fragment as the
 * manager's listener and starts an import, and the manager reports back through onUpdate or
 * onError, which refresh warnings, buttons and the list. Three bottom toolbars act as the current
 * mode (init, share or delete), and list taps are interpreted by which toolbar is visible. Outside
 * selection mode a tap opens an interactive diagram, a PDF already on the device, or downloads the
 * PDF first.
 */
package com.belmetec.mobile.framework.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.belmetec.mobile.R;
import com.belmetec.mobile.analytics.FirebaseService;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.adapter.MyManualsListAdapter;
import com.belmetec.mobile.framework.alerts.Info;
import com.belmetec.mobile.framework.alerts.ProgressMngr;
import com.belmetec.mobile.framework.helpers.AppHelpers;
import com.belmetec.mobile.framework.helpers.WindowHelpers;
import com.belmetec.mobile.framework.manuals.FilterType;
import com.belmetec.mobile.framework.manuals.FirebaseManual;
import com.belmetec.mobile.framework.manuals.FirebaseManualMngr;
import com.belmetec.mobile.framework.manuals.InteractiveDownloader;
import com.belmetec.mobile.framework.model.PartsDataHandler;
import com.belmetec.mobile.webservices.download.DownloadFileAsync;

import java.util.List;

public class MyManualsFragment extends Fragment implements FirebaseManualMngr.Listener {
    private ListView listView;
    private MyManualsListAdapter adapter;

    private DataStore ds;
    private TextView txtManualWarning;
    private LinearLayout llNoManualWarning;
    private LinearLayout imgDownloadAll;

    private LinearLayout bottomToolbarInit;
    private LinearLayout bottomToolbarShare;
    private LinearLayout bottomToolbarDelete;
    private Spinner spinnerFilter;

    private Button btnShareInit;
    private Button btnDeleteInit;
    private Button btnShareCancel;
    private Button btnShareSubmit;
    private Button btnDeleteCancel;
    private Button btnDeleteSubmit;
    /**
     * Set on every list tap to the tapped manual and cleared when the user confirms "download
     * all".
     */
    private FirebaseManual selectedManual;
    private FirebaseManualMngr firebase;
    /**
     * Kept after launchInteractiveDiagram so onStop can detach its completion callback and stop it
     * from pushing a new fragment once this one is stopped.
     */
    private InteractiveDownloader interactiveDownloader;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.fragment_mymanuals, null);

        // The spinner listener set up here reads the firebase field, which is assigned a few lines
        // below, so that assignment must stay before any selection can be delivered.
        setupFilter(root);
        listView = root.findViewById(R.id.listViewManuals);
        ds = DataStore.getInstance(getContext());
        firebase = FirebaseManualMngr.getInstance(getContext());
        adapter = new MyManualsListAdapter(getActivity(), listView, firebase);
        listView.setAdapter(adapter);

        bottomToolbarInit = root.findViewById(R.id.bottomToolbarInit);
        bottomToolbarShare = root.findViewById(R.id.bottomToolbarShare);
        bottomToolbarDelete = root.findViewById(R.id.bottomToolbarDelete);

        // Starts in init mode with only the share/delete entry buttons showing; onResume applies
        // the same state again through resetInteractions.
        bottomToolbarInit.setVisibility(View.VISIBLE);
        bottomToolbarDelete.setVisibility(View.GONE);
        bottomToolbarShare.setVisibility(View.GONE);

        btnShareInit = root.findViewById(R.id.btnShareInit);
        btnDeleteInit = root.findViewById(R.id.btnDeleteInit);

        btnShareCancel = root.findViewById(R.id.btnShareCancel);
        btnShareSubmit = root.findViewById(R.id.btnShareSubmit);

        btnDeleteCancel = root.findViewById(R.id.btnDeleteCancel);
        btnDeleteSubmit = root.findViewById(R.id.btnDeleteSubmit);

        txtManualWarning = root.findViewById(R.id.txtLoggedOutWarning);
        llNoManualWarning = root.findViewById(R.id.llNoManualsWarning);
        imgDownloadAll = root.findViewById(R.id.ivDownloadAll);

        btnShareInit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareInitClicked();
            }
        });
        btnDeleteInit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteInitClicked();
            }
        });
        btnShareCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetInteractions();
            }
        });
        btnShareSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareSubmitClicked();
            }
        });
        btnDeleteCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetInteractions();
            }
        });
        btnDeleteSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteSubmitClicked();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OnListItemClick(parent, view, position, id);
            }
        });
        // The download-all icon asks for confirmation before fetching every manual not yet on the
        // device.
        imgDownloadAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.DialogAlertTheme);
                builder.setTitle(getString(R.string.manual_download_all_title));
                builder.setMessage(getString(R.string.manual_download_all_msg));
                builder.setCancelable(true);
                builder.setNegativeButton(R.string.Cancel, null);
                // Confirming clears the current selection, starts the downloads and hides the icon
                // at once; onUpdate recomputes its visibility from the missing-document count
                // later.
                builder.setPositiveButton(R.string.Ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int id) {
                        selectedManual = null;
                        firebase.downloadAllMissingDocuments(getActivity());
                        imgDownloadAll.setVisibility(View.GONE);
                        adapter.notifyDataSetChanged();
                    }
                });
                builder.show();
            }
        });

        return root;
    }

    /**
     * Any half-finished share or delete selection is dropped whenever the fragment comes back to
     * the foreground.
     */
    public void onResume() {
        super.onResume();
        resetInteractions();
    }

    /**
     * Registering before importing lets the import results arrive through onUpdate or onError.
     */
    public void onStart() {
        super.onStart();
        firebase.addListener(this);
        firebase.importManuals();
    }

    /**
     * Stopping unregisters from the manager and detaches the diagram downloader's callback, so
     * late results do not touch this fragment's views or fragment manager.
     */
    public void onStop() {
        super.onStop();
        firebase.clearListener();
        if (interactiveDownloader != null) {
            interactiveDownloader.setOnCompletion(null);
        }
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Share mode sets the adapter's shared flag as well as showing the checkboxes; delete mode
     * only shows the checkboxes.
     */
    private void shareInitClicked() {
        adapter.setSharedMode(true);
        adapter.showHideCheckBox(true);
        bottomToolbarInit.setVisibility(View.GONE);
        bottomToolbarDelete.setVisibility(View.GONE);
        bottomToolbarShare.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the single manual chosen in share mode, or null when none is checked.
     */
    private FirebaseManual findDocToShare() {
        return adapter.findShareItem();
    }
    /**
     * Locks the screen orientation for the whole download, which shows the busy dialog, and
     * unlocks it in both the success and failure callbacks. On success it passes its second
     * argument to viewFile(String).
     */
    private void downloadAndLaunchPdf(String filename, String url) {
        DownloadFileAsync downloadTask = new DownloadFileAsync(getActivity(), filename, url, ProgressMngr.getInstance(getActivity()).busy.getDialog());
        WindowHelpers.lockCurrentOrientation(getActivity());

        // Per-document progress is not used; only the final outcome matters here.
        downloadTask.execute(new DownloadFileAsync.OnCompletion() {
            @Override
            public void onDocumentFinished(DownloadFileAsync task, String path) {
            }

            @Override
            public void onSuccess(DownloadFileAsync task) {
                WindowHelpers.unlockCurrentOrientation(getActivity());
                viewFile(url);
            }

            // A failed download shows the error message and reports the error code and message to
            // analytics.
            @Override
            public void onFailure(DownloadFileAsync task, int errorCode, String errorMsg) {
                Info.generalErrorWithMessage(getActivity(), null, errorMsg);
                FirebaseService.sendNetworkErrorViaFirebase(DownloadFileAsync.TAG, errorCode, errorMsg);
                WindowHelpers.unlockCurrentOrientation(getActivity());
            }
        });
    }

    /**
     * Same flow as downloadAndLaunchPdf, except that a successful download passes the second
     * argument to shareFile instead of opening it.
     */
    private void downloadAndSharePdf(String filename, String url) {
        DownloadFileAsync downloadTask = new DownloadFileAsync(getActivity(), filename, url, ProgressMngr.getInstance(getActivity()).busy.getDialog());
        WindowHelpers.lockCurrentOrientation(getActivity());

        downloadTask.execute(new DownloadFileAsync.OnCompletion() {
            @Override
            public void onDocumentFinished(DownloadFileAsync task, String path) {
            }

            @Override
            public void onSuccess(DownloadFileAsync task) {
                WindowHelpers.unlockCurrentOrientation(getActivity());
                shareFile(url);
            }

            @Override
            public void onFailure(DownloadFileAsync task, int errorCode, String errorMsg) {
                Info.generalErrorWithMessage(getActivity(), null, errorMsg);
                FirebaseService.sendNetworkErrorViaFirebase(DownloadFileAsync.TAG, errorCode, errorMsg);
                WindowHelpers.unlockCurrentOrientation(getActivity());
            }
        });
    }

    /**
     * A manual already on the device is shared straight from its absolute path; otherwise it is
     * downloaded first. With nothing checked the user gets an alert and stays in share mode.
     */
    private void shareSubmitClicked() {
        FirebaseManual doc = findDocToShare();
        if (doc != null) {
            if (!doc.isOnDevice())
                downloadAndSharePdf(doc.getUrl(), doc.getAbsolutePath());
            else
                shareFile(doc.getAbsolutePath());
        } else {
            Info.showNoItemsSelected(getActivity(), getString(R.string.alert_msg_no_share_items));
        }
    }

    private void shareFile(String url) {
        AppHelpers.launchShareFile(getActivity(), url);
    }

    /**
     * Opens the given path in the PDF helper, logs a view event and records the path in the parts
     * tracker. Unlike the FirebaseManual overload, it does not update the last-viewed time.
     */
    private void viewFile(String url) {
        AppHelpers.launchPdfHelper(getActivity(), url);
        FirebaseService.trackEvent(FirebaseService.EventKeys.VIEW_MANUAL);
        PartsDataHandler.getInstance().getPartsTrackerResults().setFileName(url);
    }

    private void deleteInitClicked() {
        adapter.showHideCheckBox(true);
        bottomToolbarInit.setVisibility(View.GONE);
        bottomToolbarDelete.setVisibility(View.VISIBLE);
        bottomToolbarShare.setVisibility(View.GONE);
    }

    /**
     * Deletes the checked manuals and returns to init mode. With an empty selection it only shows
     * an alert and stays in delete mode.
     */
    private void deleteSubmitClicked() {
        if (!adapter.getDeletedItems().isEmpty()) {
            removeSelectedItems();
            resetInteractions();
        } else {
            Info.showNoItemsSelected(getActivity(), getString(R.string.alert_msg_no_delete_items));
        }
    }

    /**
     * Clears the adapter's selection state and shows only the init toolbar, which is the state
     * every mode exits to.
     */
    private void resetInteractions() {
        adapter.resetInteractions();
        bottomToolbarInit.setVisibility(View.VISIBLE);
        bottomToolbarDelete.setVisibility(View.GONE);
        bottomToolbarShare.setVisibility(View.GONE);
    }

    /**
     * The manual is passed to the diagram screen as a Serializable argument under the key
     * "Manual", and the screen replaces the content frame.
     */
    private void launchDiagramFragment(FirebaseManual manual) {
        Fragment fragment = new InteractiveDiagramFragment();
        FragmentTransaction fragmentTransaction = getParentFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left,
                R.anim.slide_out_right);

        Bundle args = new Bundle();
        args.putSerializable("Manual", manual);
        fragment.setArguments(args);

        fragmentTransaction.replace(R.id.content_frame, fragment, "InteractiveDiagrams");
        // Adding the transaction to the back stack lets Back return to this list.
        fragmentTransaction.addToBackStack(null);
        // This runs from an asynchronous download callback, so it commits even if the host state
        // has already been saved instead of throwing; the transaction can then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Downloads the manual's diagrams first, then stores the diagram count it reports on the
     * manual, saves it through the manager and opens the diagram screen.
     */
    public void launchInteractiveDiagram(final FirebaseManual manual) {
        FirebaseService.trackEvent(FirebaseService.EventKeys.VIEW_INTERACTIVE_DIAGRAM);
        interactiveDownloader = new InteractiveDownloader(getActivity(), manual, true);
        interactiveDownloader.execute(new InteractiveDownloader.OnCompletion() {
            @Override
            public void onSuccess(InteractiveDownloader downloader, int diagramCount) {
                manual.setDiagramCount(diagramCount);

                FirebaseManualMngr.getInstance(getContext()).updateDiagramCount(manual);
                launchDiagramFragment(manual);
            }

            @Override
            public void onFailure(InteractiveDownloader downloader, int errorCode, String message) {
                Info.generalErrorWithMessage(getActivity(), null, message);
                FirebaseService.sendNetworkErrorViaFirebase("InteractiveDownloader", errorCode, message);
            }
        });
    }

    /**
     * Checks run in priority order: selection mode (checkboxes visible) first, then an interactive
     * diagram, then a PDF on the device, and last a PDF that must be downloaded.
     */
    private void OnListItemClick(AdapterView<?> parent, View view, int position, long id) {
        ListView listView = (ListView) parent;
        selectedManual = adapter.getItem(position);
        String key = selectedManual.getKey();
        if (adapter.isCheckBoxVisible()) {
            CheckBox checkBox = view.findViewById(R.id.checkbox);
            checkBox.toggle();

            // In delete mode the toggled checkbox decides the change. For example, tapping an
            // unchecked row checks it and adds its key, and tapping it again removes the key. The
            // contains check keeps a key from being added twice.
            if (bottomToolbarDelete.getVisibility() == View.VISIBLE) {
                if (checkBox.isChecked() && !adapter.getDeletedItems().contains(key)) {
                    adapter.getDeletedItems().add(key);
                } else {
                    adapter.getDeletedItems().remove(key);
                }
            } else if (bottomToolbarShare.getVisibility() == View.VISIBLE) {
                adapter.clearShareItem();
                if (checkBox.isChecked()) {
                    adapter.setShareItem(key);
                }
                adapter.notifyDataSetChanged();
            }
        } else if (selectedManual.isInteractiveDiagram()) {
            FirebaseManualMngr.getInstance(getContext()).updateLastViewed(selectedManual);
            launchInteractiveDiagram(selectedManual);
        } else if (selectedManual.isOnDevice()) {
            viewFile(selectedManual);
        } else {
            // Remote PDFs go through a download; this path does not call updateLastViewed.
            downloadAndLaunchPdf(selectedManual.getUrl(), selectedManual.getAbsolutePath());
        }
    }

    /**
     * Records the path in the parts tracker, logs the view and updates the last-viewed time before
     * opening the file.
     */
    private void viewFile(FirebaseManual manual) {
        PartsDataHandler.getInstance().getPartsTrackerResults().setFileName(manual.getAbsolutePath());
        FirebaseService.trackEvent(FirebaseService.EventKeys.VIEW_MANUAL);
        FirebaseManualMngr.getInstance(getContext()).updateLastViewed(manual);
        AppHelpers.launchPdfHelper(getActivity(), manual.getAbsolutePath());
    }

    /**
     * Uses bit values 1 and 2 of the manager's flags. When logged out, bit 1 shows the text
     * warning and anything else shows the no-manuals layout. When logged in, either bit hides
     * both, and flags of 0 show the no-manuals layout. For example, logged in with flags 2 hides
     * both warnings.
     */
    private void setWarningText(int flags) {
        if (!ds.isLoggedIn()) {
            if ((flags & 1) != 0) {
                txtManualWarning.setVisibility(View.VISIBLE);
                llNoManualWarning.setVisibility(View.GONE);
            } else {
                txtManualWarning.setVisibility(View.GONE);
                llNoManualWarning.setVisibility(View.VISIBLE);
            }
        } else if ((flags & 2) != 0 || (flags & 1) != 0) {
            txtManualWarning.setVisibility(View.GONE);
            llNoManualWarning.setVisibility(View.GONE);
        } else {
            txtManualWarning.setVisibility(View.GONE);
            llNoManualWarning.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The selected spinner position is converted straight to a FilterType, so the order of entries
     * in the sort-by array resource decides which filter each entry applies.
     */
    private void setupFilter(View root) {
        spinnerFilter = root.findViewById(R.id.spnrFilter);
        // This local adapter hides the list adapter field inside this method.
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(),
                R.array.manuals_sort_by,
                R.layout.manual_spinner);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerFilter.setAdapter(adapter);

        spinnerFilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                firebase.setFilter(FilterType.convertIntToEnum(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Shows the download-all icon only when at least two documents are missing; with exactly one
     * missing it stays hidden.
     */
    private boolean shouldDownloadAll() {
        return (firebase.getMissingDocumentCount() > 1);
    }

    /**
     * Deletes each checked key through the manager, then empties the list the adapter returned.
     */
    private void removeSelectedItems() {
        List<String> deletedItems = adapter.getDeletedItems();
        for (String itemKey : deletedItems) {
            firebase.deleteDocument(itemKey);
        }

        deletedItems.clear();
    }

    /**
     * Called by the manager after data changes. Share and delete are enabled only when the manager
     * holds manuals, and the download-all icon and warnings are recomputed before the list is
     * redrawn.
     */
    public void onUpdate() {
        setWarningText(firebase.getFlags());
        boolean enable = !firebase.isEmpty();
        btnShareInit.setEnabled(enable);
        btnDeleteInit.setEnabled(enable);
        imgDownloadAll.setVisibility(shouldDownloadAll() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows a generic network error and still redraws the list with whatever data the manager
     * holds.
     */
    public void onError() {
        Info.generalNetworkError(getActivity());
        adapter.notifyDataSetChanged();
    }
}
