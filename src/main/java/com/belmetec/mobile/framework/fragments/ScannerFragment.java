/*
 * Shows a live barcode scanner and, for each scan, searches products by the decoded text, narrows
 * the results and lists them in a bottom sheet under the camera. The fragment is the scanner
 * view's result handler: handleResult starts a search, and productsRestListener either shows the
 * matches or an unknown-barcode row and then expands the sheet. Collapsing or hiding the sheet
 * resumes the camera preview so the next scan is delivered. Each successful search is merged into
 * allProductList, the "previous scans" list shown when the sheet is closed, which is saved as JSON
 * and restored when the view is recreated. The camera starts in onResume and stops in onPause, and
 * the camera and flash toggles restart or reconfigure it.
 */
package com.belmetec.mobile.framework.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.google.zxing.Result;
import com.belmetec.mobile.R;
import com.belmetec.mobile.analytics.FirebaseService;
import com.belmetec.mobile.framework.adapter.BarcodeNoPartsAdapter;
import com.belmetec.mobile.framework.adapter.DiagramPartsListAdapter;
import com.belmetec.mobile.framework.alerts.Info;
import com.belmetec.mobile.framework.alerts.ProgressMngr;
import com.belmetec.mobile.framework.camera.CameraConfig;
import com.belmetec.mobile.framework.camera.CameraLollipop;
import com.belmetec.mobile.framework.helpers.WindowHelpers;
import com.belmetec.mobile.framework.keyword_mngr.KeyWordMngr;
import com.belmetec.mobile.restful.client.PageRequest;
import com.belmetec.mobile.restful.client.ProductsApi;
import com.belmetec.mobile.restful.client.RestListener;
import com.belmetec.mobile.restful.model.PartialProduct;
import com.belmetec.mobile.restful.model.RootPartialProducts;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import retrofit2.Response;

public class ScannerFragment extends Fragment implements ZXingScannerView.ResultHandler {
    /**
     * Bundle key under which allProductList is stored as a Gson JSON string.
     */
    private static final String SAVE_STATE_PARTS_LIST = "AllPartslist";
    /**
     * Each scan requests only page 0 of this size, so matches beyond the first page are never
     * fetched.
     */
    private static final int PART_LIST_PAGE_SIZE = 10;
    public static final String FRAGMENT_NAME = "ScannerFragment";
    private LinearLayout llScanner;
    private ZXingScannerView mScannerView;
    private BottomSheetBehavior mBottomSheetBehavior;
    private PartViewHolder partsViewHolder;
    /**
     * Height of the collapsed bottom sheet, converted by WindowHelpers.GetPixel from 48f.
     */
    private int peekHeightPixels;
    private ProgressMngr progress;
    private ProductsApi searchTask;
    /**
     * Accumulated results of every scan, newest first; it is the source for the "previous scans"
     * list and for the saved state.
     */
    private RootPartialProducts allProductList;
    private CameraConfig camera;
    private ImageButton flashToggle;
    private ImageButton cameraToggle;
    /**
     * Reset to false by every camera start, since a freshly started camera has the torch off.
     */
    private boolean flashOn = false;
    private boolean usingFrontCamera = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_scanner, container, false);
        peekHeightPixels = WindowHelpers.GetPixel(getResources(), 48f);

        partsViewHolder = new PartViewHolder(root, getActivity());
        llScanner = root.findViewById(R.id.llScanner);
        // The scanner view is built in code and placed inside llScanner rather than declared in
        // the layout.
        mScannerView = new ZXingScannerView(getActivity());
        llScanner.addView(mScannerView);


        mBottomSheetBehavior = BottomSheetBehavior.from(root.findViewById(R.id.llPartsList));
        mBottomSheetBehavior.setPeekHeight(peekHeightPixels);
        mBottomSheetBehavior.setHideable(true);
        mBottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                // Collapsed or hidden means the user has dismissed the results, so decoding is
                // resumed here; after handleResult the scanner delivers no further results until
                // resumeCameraPreview is called.
                if (newState == BottomSheetBehavior.STATE_COLLAPSED ||
                        newState == BottomSheetBehavior.STATE_HIDDEN) {
                    WindowHelpers.lockCurrentOrientation(getActivity());
                    mScannerView.resumeCameraPreview(ScannerFragment.this);
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        progress = ProgressMngr.getInstance(getActivity());
        // The field is checked first because a fragment coming back from the back stack keeps its
        // instance and its list; only when it is null is saved state tried, and otherwise an empty
        // list is created. This must happen before setAllPartsListAdapter, which reads the list.
        if (allProductList == null && !attemptToRestorePartsList(savedInstanceState)) {
            allProductList = new RootPartialProducts();
        }
        setAllPartsListAdapter();
        // Used only to ask whether a front camera and each camera's flash exist, and for the front
        // camera id.
        camera = new CameraLollipop(getActivity());
        cameraToggle = root.findViewById(R.id.btnCameraToggle);
        // Without a front camera the toggle is hidden, so usingFrontCamera can only be set to
        // false by onResume.
        if(!camera.hasFrontCamera()) {
            cameraToggle.setVisibility(View.GONE);
        }
        else {
            cameraToggle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    usingFrontCamera = !usingFrontCamera;
                    setupCamera(usingFrontCamera);
                }
            });
        }
        flashToggle = root.findViewById(R.id.btnFlashToggle);
        flashToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                flashOn = !flashOn;
                enableFlash(flashOn);
            }
        });
        WindowHelpers.lockCurrentOrientation(getActivity());

        return root;
    }

    /**
     * Updates the icon and the torch together; callers pass flashOn so the icon matches the stored
     * state.
     */
    private void enableFlash(boolean isOn) {
        flashToggle.setImageResource(isOn ?
                R.drawable.ic_flash_white_24dp:R.drawable.ic_flash_off_white_24dp);
        mScannerView.setFlash(isOn);
    }

    /**
     * Orientation is re-locked before restarting so the camera switch does not rotate the screen.
     */
    private void setupCamera(boolean frontCameraActive) {
        WindowHelpers.lockCurrentOrientation(getActivity());

        usingFrontCamera = frontCameraActive;
        if(frontCameraActive) {
            setupFrontCamera();
        }
        else  {
            setupBackCamera();
        }
    }

    /**
     * The running camera is stopped before the other one starts; the handler is registered again
     * before startCamera so results still reach handleResult, and the flash button appears only
     * when the front camera has a flash.
     */
    private void setupFrontCamera() {
        mScannerView.stopCamera();
        flashOn = false;
        if(camera.hasFrontFlash()) {
            flashToggle.setVisibility(View.VISIBLE);
        }
        else {
            flashToggle.setVisibility(View.GONE);
        }
        mScannerView.setResultHandler(this);
        mScannerView.startCamera(camera.getFrontCameraId());
        enableFlash(flashOn);
    }

    /**
     * Same steps as setupFrontCamera, but startCamera() with no id opens the scanner library's
     * default camera.
     */
    private void setupBackCamera() {
        mScannerView.stopCamera();
        flashOn = false;
        if(camera.hasBackFlash()) {
            flashToggle.setVisibility(View.VISIBLE);
        }
        else {
            flashToggle.setVisibility(View.GONE);
        }
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
        enableFlash(flashOn);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releases the camera whenever the fragment is not in the foreground; onResume starts it
        // again.
        mScannerView.stopCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resuming always starts the back camera and overwrites usingFrontCamera, so a
        // front-camera choice does not survive a pause.
        setupCamera(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the orientation lock taken in onCreateView and before each camera restart.
        WindowHelpers.unlockCurrentOrientation(getActivity());
    }

    /**
     * Returns true only when the bundle holds a non-empty JSON string for the key; a fresh start
     * or a list that was empty when saved yields false, and the caller then creates an empty list.
     */
    private boolean attemptToRestorePartsList(Bundle savedInstanceState) {
        if (savedInstanceState != null && !savedInstanceState.isEmpty() && !TextUtils.isEmpty(savedInstanceState.getString(SAVE_STATE_PARTS_LIST))) {
            allProductList = new Gson().fromJson(savedInstanceState.getString(SAVE_STATE_PARTS_LIST), RootPartialProducts.class);
            return true;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // An empty list is not written, so restoring it falls back to a fresh empty list.
        if (allProductList != null && allProductList != null && !allProductList.getProducts().isEmpty()) {
            savedInstanceState.putString(SAVE_STATE_PARTS_LIST, new Gson().toJson(allProductList));
        }
    }


    //Start the search task
    private void searchKeyword(String barcode) {
        // The task is kept in searchTask so onStop can cancel it; onSuccess reads the barcode back
        // from the task with getSearchTerm.
        progress.busy.showNoLock();
        searchTask = new ProductsApi();
        PageRequest pageRequest = new PageRequest(0, PART_LIST_PAGE_SIZE);
        searchTask.getSearchKeyword(barcode, "full", pageRequest, productsRestListener);
    }

    @Override
    public void onStop() {
        super.onStop();

        //If searchKeyword is executing, then we have to cancel it!
        if (searchTask != null && searchTask.isExecuting()) {
            progress.busy.dismissNoUnlock();
            searchTask.cancel();
        }
    }

    @Override
    public void handleResult(Result result) {
        // The preview stays paused from here until the sheet is collapsed or hidden, or until the
        // search fails; the scan is recorded as a search term from the scanner, searched, and
        // logged with its barcode format name.
        vibrate();
        KeyWordMngr.SearchTerm analyticsTerm = new KeyWordMngr.SearchTerm(result.getText(), KeyWordMngr.SearchTerm.Source.SCANNER);
        KeyWordMngr.getInstance(getContext()).update(analyticsTerm);
        searchKeyword(result.getText());
        FirebaseService.sendBarcodeScanEventViaFirebase(result.getText(), result.getBarcodeFormat().name());
    }

    private void vibrate() {
        // An 80 ms pulse confirms to the user that a code was read.
        Vibrator v = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        v.vibrate(80L);
    }

    private void listViewItemClick(PartialProduct partialProduct) {
        // A null product is ignored; otherwise the detail screen replaces content_frame with the
        // product as JSON plus analytics path strings, and the back stack entry returns to this
        // scanner.
        if (partialProduct != null) {
            Fragment fragment = new PartDetailsFragment();

            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putString("PartDetail", new Gson().toJson(partialProduct));
            bundle.putString("NavigationPath", FirebaseService.EventKeys.BARCODE_SCAN.toString());
            bundle.putString("fba_add_to_cart_path", FirebaseService.addToCartPaths.ATC_BY_BARCODE_SCAN.toString());
            fragment.setArguments(bundle);
            transaction.replace(R.id.content_frame, fragment, getString(R.string.part_details_fragment_tag));
            transaction.addToBackStack(null);

            transaction.commit();
        }
    }

    private void mergeToAllProducts(List<PartialProduct> fetchedPartList) {
        // A LinkedHashSet keeps insertion order and drops duplicates by PartialProduct equality,
        // and fetched items are added first. Example: previous [A, B] and fetched [B, C] give [B,
        // C, A], so a re-scanned item moves to the top.
        Set<PartialProduct> mergeSet = new LinkedHashSet<>();
        mergeSet.addAll(fetchedPartList); //newest items first
        mergeSet.addAll(allProductList.getProducts());
        allProductList = new RootPartialProducts();
        allProductList.getProducts().addAll(mergeSet);
    }

    /***
     * If the results list contains any products that are identified as being replaced by another
     * part in the result list, remove those products from the result list.
     */
    private void filterOutReplacedBy(RootPartialProducts results) {
        // The iterator's remove is used so items can be dropped during traversal. A product is
        // removed only when its replacement is present in the same results. Example: [X superseded
        // by Y, Y] becomes [Y], while X superseded by an absent Z stays.
        Iterator<PartialProduct> iter = results.getProducts().iterator();
        while (iter.hasNext()) {
            PartialProduct p = iter.next();
            String supersededByID = p.getSupersededBy();
            if (!TextUtils.isEmpty(supersededByID)) {
                PartialProduct replacementProduct = results.findProduct(supersededByID);
                if (replacementProduct != null) {
                    iter.remove();
                }
            }
        }
    }

    /**
     * Search for exact matches in SKU or ManufacturerSKU
     *
     * @return - true, if an exact match was found and merge into results
     */
    private boolean findExactMatch(String searchTerm, RootPartialProducts results) {
        // The manufacturer SKU is compared case-insensitively and the SKU case-sensitively, and
        // the first match in list order wins. The results are reduced to one item: its replacement
        // if that is in the results, else the match itself. Example: scanning "ab12" matches P
        // with manufacturer SKU "AB12", superseded by Q present in the results, leaving [Q].
        for (PartialProduct p : results.getProducts()) {
            if (searchTerm.equalsIgnoreCase(p.getManufacturerSKU()) || searchTerm.equals(p.getSku())) {
                String replacmentId = p.getSupersededBy();
                if (!TextUtils.isEmpty(replacmentId)) {
                    //If this superseded by another part, then set the part to that replacement.
                    PartialProduct replacementProduct = results.findProduct(replacmentId);
                    if (replacementProduct != null) {
                        results.getProducts().clear();
                        results.getProducts().add(replacementProduct);
                        return true;
                    }
                }
                results.getProducts().clear();
                results.getProducts().add(p);
                return true;
            }
        }
        return false;
    }

    private void setupPartUnavailableAdapter(String barcode) {
        // Used when a search returns nothing; the adapter shows the scanned barcode under the
        // unknown-barcode title.
        partsViewHolder.titleView.setText(R.string.barcode_unknown);
        partsViewHolder.close.setVisibility(View.VISIBLE);
        // Collapsing the sheet fires the sheet callback, which resumes scanning; the
        // previous-scans list then replaces this view.
        partsViewHolder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                partsViewHolder.close.setVisibility(View.INVISIBLE);
                setAllPartsListAdapter();
            }
        });
        BarcodeNoPartsAdapter adapter = new BarcodeNoPartsAdapter(getActivity(), barcode);
        partsViewHolder.partsView.setAdapter(adapter);
    }


    /**
     * Setup Part list adapter
     */
    private void setupPartsListAdapter(final RootPartialProducts partsAll) {
        // The plural form is chosen by the count, and the same count fills the format argument,
        // for example "3 items found".
        String foundItemsStr = getResources().getQuantityString(R.plurals.items_found,
                partsAll.getProducts().size(), partsAll.getProducts().size());
        partsViewHolder.titleView.setText(foundItemsStr);
        partsViewHolder.close.setVisibility(View.VISIBLE);
        partsViewHolder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                partsViewHolder.close.setVisibility(View.INVISIBLE);
                setAllPartsListAdapter();
            }
        });
        // This adapter shows only the current scan's results, not the accumulated list.
        DiagramPartsListAdapter adapter = new DiagramPartsListAdapter(getActivity(), partsAll);
        adapter.setOnItemSelectedListener(new DiagramPartsListAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view, PartialProduct partialProduct) {
                listViewItemClick(partialProduct);
            }
        });
        partsViewHolder.partsView.setAdapter(adapter);
    }
    private void setAllPartsListAdapter() {
        // With no history the sheet is hidden and the title blanked; hiding also triggers the
        // sheet callback, which resumes the preview.
        if(allProductList.getProducts().isEmpty()) {
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            partsViewHolder.titleView.setText("");
        }
        else {
            partsViewHolder.titleView.setText(R.string.barcode_previous_scans);
        }
        // This close button only collapses the sheet and does not change its visibility or the
        // adapter.
        partsViewHolder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });
        DiagramPartsListAdapter adapter = new DiagramPartsListAdapter(getActivity(), allProductList);
        adapter.setOnItemSelectedListener(new DiagramPartsListAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View view, PartialProduct partialProduct) {
                listViewItemClick(partialProduct);
            }
        });
        partsViewHolder.partsView.setAdapter(adapter);
    }

    private RestListener<RootPartialProducts> productsRestListener = new RestListener<RootPartialProducts>() {
        @Override
        public void onSuccess(Object task, RootPartialProducts responseObj, Response<RootPartialProducts> origResponse) {
            // The order is fixed: narrow by exact match or by supersession, merge into the
            // history, show the results, then expand. Expanding does not resume the preview, so
            // scanning stays paused until the user collapses or hides the sheet.
            progress.busy.dismissNoUnlock();
            ProductsApi searchTask = (ProductsApi) task;
            String barcodeStr = searchTask.getSearchTerm();
            boolean foundExactMatch = findExactMatch(barcodeStr, responseObj);
            //If we could not find the exact match...filter out matches being superceeded by other products in the results.
            if (!foundExactMatch) {
                filterOutReplacedBy(responseObj);
            }
            // The merge takes the already narrowed list, so replaced parts filtered above never
            // enter the history.
            mergeToAllProducts(responseObj.getProducts());
            if(!responseObj.getProducts().isEmpty()) {
                setupPartsListAdapter(responseObj);
            }
            else {
                setupPartUnavailableAdapter(barcodeStr);
            }
            //expand the list
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }

        @Override
        public void onFailure(Object task, int errorCode, String errorMsg, Response<RootPartialProducts> origResponse) {
            progress.busy.dismissNoUnlock();
            WindowHelpers.lockCurrentOrientation(getActivity());
            mScannerView.resumeCameraPreview(ScannerFragment.this);

            Info.generalErrorWithMessage(getActivity(), null, errorMsg);
            FirebaseService.sendNetworkErrorViaFirebase(ProductsApi.TAG, errorCode, errorMsg);
        }
    };


    /**
     * Holds the bottom sheet's views; the constructor gives the RecyclerView a vertical layout
     * with a line divider, which every adapter set on it reuses.
     */
    private static class PartViewHolder {
        LinearLayout parent;
        RecyclerView partsView;
        ImageView close;
        TextView titleView;

        PartViewHolder(final View root, final Activity activity) {
            ///////////////
            // Parts View
            ///////////////
            parent = root.findViewById(R.id.llPartsList);
            partsView = parent.findViewById(R.id.lvPartsList);
            close = parent.findViewById(R.id.ivPartsListClose);
            titleView = parent.findViewById(R.id.tvPartsListTitle);

            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.VERTICAL, false);
            partsView.setLayoutManager(layoutManager);
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(activity, layoutManager.getOrientation());
            dividerItemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.line_divider));
            partsView.addItemDecoration(dividerItemDecoration);
        }
    }
}
