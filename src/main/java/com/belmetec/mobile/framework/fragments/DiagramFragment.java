package com.belmetec.mobile.framework.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;
import com.belmetec.mobile.R;
import com.belmetec.mobile.analytics.FirebaseService;
import com.belmetec.mobile.framework.App;
import com.belmetec.mobile.framework.adapter.DiagramAllPartsListAdapter;
import com.belmetec.mobile.framework.adapter.DiagramNoPartsAdapter;
import com.belmetec.mobile.framework.adapter.DiagramPartsListAdapter;
import com.belmetec.mobile.framework.alerts.Info;
import com.belmetec.mobile.framework.helpers.WindowHelpers;
import com.belmetec.mobile.framework.shared.Constants;
import com.belmetec.mobile.framework.widget.DiagramLayout;
import com.belmetec.mobile.framework.widget.ZoomLayout;
import com.belmetec.mobile.restful.client.PageRequest;
import com.belmetec.mobile.restful.client.ProductsApi;
import com.belmetec.mobile.restful.client.RestListener;
import com.belmetec.mobile.restful.model.DiagramAnchor;
import com.belmetec.mobile.restful.model.DiagramImage;
import com.belmetec.mobile.restful.model.DiagramInteractive;
import com.belmetec.mobile.restful.model.PartialProduct;
import com.belmetec.mobile.restful.model.RootPartialProducts;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * Shows one interactive diagram with tappable hotspots and a bottom sheet parts list. The sheet
 * lists every part of the diagram, or the parts of the tapped hotspot once the full product list
 * has been fetched.
 */
public class DiagramFragment extends Fragment implements BackButtonFragmentInterface {
    private static final String SAVE_STATE_PARTS_LIST   = "AllPartslist";
    private static final String ARG_SECTION_NUMBER      = "section_number";
    private static final String ARG_DIAGRAM             = "diagram";
    private static final String ARG_MANUFACTURER        = "manu";
    private static final String ARG_MODEL               = "model";
    private static final int PART_LIST_PAGE_SIZE        = 100;

    private BottomSheetBehavior mBottomSheetBehavior;
    private PartViewHolder partsViewHolder;
    private ZoomLayout zoomLayout;
    private DiagramLayout diagramLayout;
    private ProductsApi task = null;
    private int position;
    private DiagramInteractive diagram;
    private RootPartialProducts allProductList;
    private String diagramPartsListTitle;
    private ProgressBar progressBar;
    // Last hotspot the user touched; it is drawn as selected
    private View lastTouchedHotspot = null;
    private int peekHeightPixels;
    // Set when a parts list request was cancelled on stop, so it is made again on start
    private boolean partsFetchCancelled = false;

    // Listener for all hotspots in the view
    private OnClickListener hotspotListener = new OnClickListener() {
        @Override
        public void onClick(final View view) {
            // Un-set the last touched hotspot
            if (lastTouchedHotspot != null) lastTouchedHotspot.setBackgroundResource(R.drawable.part_dot);

            // Set this as the last selected hotspot
            view.setBackgroundResource(R.drawable.part_dot_selected);
            lastTouchedHotspot = view;

            // While a fetch is in flight the tap is only recorded. The hotspot stays selected, and
            // setUpViewPostLoad opens its parts when the data arrives.
            if (task != null && task.isExecuting()) {
                showProgress();
                return;
            }

            // Check if the serialized list is available
            if (allProductList != null) {
                // The list is available, find the parts and configure the adapter
                setupAnchorPartsAdapter((DiagramAnchor)view.getTag());
            } else {
                // Reached when no fetch is running and there is no list: the fetch failed, or the
                // diagram has no part skus so nothing was requested.
                Info.generalNetworkError(getActivity());
            }
        }
    };

    public DiagramFragment() {
    }

    /**
     * The diagram is stored in the arguments as Gson JSON, so DiagramInteractive must round-trip
     * through Gson. onCreateView dereferences it without a null check, so a missing ARG_DIAGRAM
     * fails there.
     */
    public static DiagramFragment newInstance(final int sectionNumber, final DiagramInteractive diagram,
                                              final String manufacturer, final String model) {
        DiagramFragment fragment = new DiagramFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        // The diagram is passed as JSON in the arguments bundle
        String json = new Gson().toJson(diagram);
        args.putString(ARG_DIAGRAM, json);
        args.putString(ARG_MANUFACTURER, manufacturer);
        args.putString(ARG_MODEL, model);
        fragment.setArguments(args);
        return fragment;
    }

    /** Clears the selected hotspot */
    private void clearSelected() {
        if (lastTouchedHotspot != null) {
            lastTouchedHotspot.setBackgroundResource(R.drawable.part_dot);
            lastTouchedHotspot = null;
        }
    }

    /** Passes an Intent around the app that will trigger the full screen on/off state on the diagram. */
    private void singleTapToggleIntent() {
        // All three broadcasts use this action. A single tap sends no "show" extra, double tap and
        // scale end send true, and scale start sends false.
        Intent refreshIntent = new Intent("com.belmetec.mobile.framework.fragments.InteractiveDiagramFragment.FULL_SCREEN_TOGGLE");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(refreshIntent);
    }

    /** Broadcasts the full screen toggle with the show flag cleared. */
    private void scaleIntent() {
        Intent refreshIntent = new Intent("com.belmetec.mobile.framework.fragments.InteractiveDiagramFragment.FULL_SCREEN_TOGGLE");
        refreshIntent.putExtra("show", false);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(refreshIntent);
    }

    /** Broadcasts the full screen toggle with the show flag set. */
    private void doubleTapIntent() {
        Intent refreshIntent = new Intent("com.belmetec.mobile.framework.fragments.InteractiveDiagramFragment.FULL_SCREEN_TOGGLE");
        refreshIntent.putExtra("show", true);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(refreshIntent);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_diagram, container, false);

        // Pixel height of the bottom sheet container while peeking at the bottom of the screen
        peekHeightPixels = WindowHelpers.GetPixel(getResources(), 48);
        String manufacturer = getArguments().getString(ARG_MANUFACTURER, Constants.EMPTY_STRING);
        String model = getArguments().getString(ARG_MODEL, Constants.EMPTY_STRING);

        partsViewHolder = new PartViewHolder(rootView, manufacturer, model, getActivity());
        mBottomSheetBehavior = BottomSheetBehavior.from(rootView.findViewById(R.id.llPartsList));

        zoomLayout = rootView.findViewById(R.id.zoom);
        zoomLayout.setOnZoomGestureListener(new ZoomLayout.OnZoomGestureListener() {
            @Override
            public void onSingleTap(MotionEvent e) {
                singleTapToggleIntent();
            }

            @Override
            public void onDoubleTap(MotionEvent e) {
                doubleTapIntent();
            }

            @Override
            public void onScaleStart() {
                scaleIntent();
            }

            @Override
            public void onScaleEndZero() {
                // A scale that ends at zero sends the same broadcast as a double tap.
                doubleTapIntent();
            }
        });

        // Diagram to be displayed
        position = getArguments().getInt(ARG_SECTION_NUMBER);
        String diagramJson = getArguments().getString(ARG_DIAGRAM);
        diagram = new Gson().fromJson(diagramJson, DiagramInteractive.class);

        DiagramImage img = diagram.getImage();
        diagramLayout = rootView.findViewById(R.id.diagramLayout);
        diagramLayout.setUpDiagram(img.getFilePath(), img.getSize().getWidth(), img.getSize().getHeight());

        this.progressBar = rootView.findViewById(R.id.pbDownload);

        diagramPartsListTitle = getString(R.string.diagram_parts_list_title);

        // Hotspots do not exist until the delayed add runs. Until then findViewBySku lookups and
        // hotspot taps have nothing to act on.
        go();
        return rootView;
    }

    private void go() {
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                addHotspots();
            }
        }, 200);
    }

    private void addHotspots() {
        // Add the hotspots
        for (int i = 0; i < diagram.getAnchors().size(); i++) {
            DiagramAnchor anchor = diagram.getAnchors().get(i);
            View view = diagramLayout.addHotspot(anchor, hotspotListener);

            // lastTouchedHotspot can still point to a view from an earlier layout. The match is
            // made on the anchor tag, not the view. The new view takes its place, and the click is
            // replayed so the selection and its parts list come back.
            if (lastTouchedHotspot != null && anchor.equals(lastTouchedHotspot.getTag())) {
                view.setBackgroundResource(R.drawable.part_dot_selected);
                lastTouchedHotspot = view;
                hotspotListener.onClick(view);
            } else {
                view.setBackgroundResource(R.drawable.part_dot);
            }
        }
    }

    private void setupAnchorPartsAdapter(final DiagramAnchor anchor) {
        // Get the part details of the products in the anchor
        RootPartialProducts productListForAnchor = getPartDetails(anchor);
        // Skus absent from the full list are dropped by getPartDetails. An anchor with no
        // products, or only unknown ones, shows the "contact us" sheet instead.
        if (productListForAnchor.getNumberOfProducts() > 0) {
            setupPartsListAdapter(productListForAnchor);
        } else {
            setupPartUnavailableAdapter();
        }

        // Expand the parts list
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    /**
     * Attempts to restore the serialized parts list from the fragment lifecycle.
     */
    private boolean attemptToRestorePartsList(final Bundle savedInstanceState) {
        // The list is only restored when a non-empty JSON string was saved. onSaveInstanceState
        // skips empty lists, so those are fetched again.
        if (savedInstanceState != null && !savedInstanceState.isEmpty() &&
            !TextUtils.isEmpty(savedInstanceState.getString(SAVE_STATE_PARTS_LIST))) {
            allProductList = new Gson().fromJson(savedInstanceState.getString(SAVE_STATE_PARTS_LIST),
                    RootPartialProducts.class);
            return true;
        }
        return false;
    }

    /**
     * Restores the position from the saved state.
     *
     * @param savedInstanceState Any State Bundle information saved. Expects a bundle for this implementation
     */
    private void restorePosition(final Bundle savedInstanceState) {
        if (savedInstanceState != null && !savedInstanceState.isEmpty()) {
            position = savedInstanceState.getInt(ARG_SECTION_NUMBER);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Proceed to retrieve the information if it hasn't been done subsequent
        // activity and fragment restoration
        if (allProductList != null) {
            // The allProductList itself is not state aware as it is an object within the fragment itself
            mBottomSheetBehavior.setPeekHeight(peekHeightPixels);
            setupAllPartsListAdapter();
        } else if (attemptToRestorePartsList(savedInstanceState)) {
            // List was restored from the saved state
            mBottomSheetBehavior.setPeekHeight(peekHeightPixels);
            setupAllPartsListAdapter();
        } else {
            // Init the list
            initAllPartsListAdapter();
            mBottomSheetBehavior.setPeekHeight(peekHeightPixels);
            App application = (App) getActivity().getApplication();

            // Now, call the web service to get all the parts
            fetchPartsList();
        }

        // Runs after the list handling. A saved position overrides the section number from the
        // arguments.
        restorePosition(savedInstanceState);
    }

    /**
     * Captures the parts list and serializes it using GSON if necessary
     * @param savedInstanceState Saves in a bundle the list
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        // Empty or missing product lists are not saved, so a restore falls through to a fresh
        // fetch.
        if (allProductList != null && allProductList.getProducts() != null && !allProductList.getProducts().isEmpty()) {
            savedInstanceState.putString(SAVE_STATE_PARTS_LIST, new Gson().toJson(allProductList));
        }

        savedInstanceState.putInt(ARG_SECTION_NUMBER, position);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Make the parts list request again if it was cancelled when going into the background
        if (partsFetchCancelled) {
            partsFetchCancelled = false;
            allProductList = null;
            fetchPartsList();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // If the task is still in progress while going into the background, cancel it.
        if (task != null && task.isExecuting()) {
            // Stops a pending request when the fragment leaves the foreground.
            task.cancel();
            partsFetchCancelled = true;
        }

        diagramLayout.recycle();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void setUpViewPostLoad() {
        // Covers the default display and presentation of the list
        dismissProgress();
        // Set the collapsed peek height to offset the room at the end of the screen caused by the list
        mBottomSheetBehavior.setPeekHeight(peekHeightPixels);

        // A hotspot tapped while loading is kept selected. Its parts are shown now instead of the
        // all-parts list.
        if (lastTouchedHotspot != null) {
            // A hotspot was touched so generate the part list
            dismissProgress();
            setupAnchorPartsAdapter((DiagramAnchor)lastTouchedHotspot.getTag());
        } else {
            // Allow for display of the "View all parts" list
            setupAllPartsListAdapter();
        }
    }

    /**
     * Sets up the adapter for the bottom sheet panel when the part is unavailable.
     */
    private void setupPartUnavailableAdapter() {
        partsViewHolder.titleView.setText(getString(R.string.contact_us_for_availability));
        partsViewHolder.close.setVisibility(View.VISIBLE);
        partsViewHolder.close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapse the list
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // The close button is shown again by the next anchor list. The all-parts setup
                // never changes its visibility.
                partsViewHolder.close.setVisibility(View.INVISIBLE);

                // Unset the last selected hotspot so they can be clicked again
                clearSelected();

                // Show all the parts from the web service if the list exists
                if (allProductList != null) {
                    setupAllPartsListAdapter();
                }

            }
        });

        DiagramNoPartsAdapter listAdapter = new DiagramNoPartsAdapter(getActivity());
        partsViewHolder.partsView.setAdapter(listAdapter);
    }

    /**
     * Sets up the adapter for the part that is selected via hotspot on a diagram.
     *
     * @param partsList Filtered list of parts from the all parts list.
     */
    private void setupPartsListAdapter(RootPartialProducts partsList) {
        // Set the title with # of items found
        int count = partsList.getProducts().size();
        // The count is passed twice. The first picks the plural form (1 gives the singular), and
        // the second fills the number into the string.
        String titleText = getResources().getQuantityString(R.plurals.items_found, count, count);

        partsViewHolder.titleView.setText(titleText);
        partsViewHolder.close.setVisibility(View.VISIBLE);
        partsViewHolder.close.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Collapse the list
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                partsViewHolder.close.setVisibility(View.INVISIBLE);

                // Unset the last selected hotspot so they can be clicked again
                clearSelected();

                // Show all the parts from the web service if the list exists
                if (allProductList != null) {
                    setupAllPartsListAdapter();
                }
            }
        });

        // Add the list click listener
        DiagramPartsListAdapter listAdapter = new DiagramPartsListAdapter(getActivity(), partsList);
        listAdapter.setOnItemSelectedListener(new DiagramPartsListAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View v, PartialProduct product) {
                listViewItemClick(product);
            }
        });

        partsViewHolder.partsView.setAdapter(listAdapter);
    }

    /**
     * Sets up the adapter for the parts listed in the diagram. This contains the list of all parts used in the parent diagram.
     */
    private void setupAllPartsListAdapter() {
        partsViewHolder.titleView.setText(diagramPartsListTitle);
        // Unlike the anchor lists, closing here only collapses the sheet. The selection and the
        // close button's visibility stay as they are.
        partsViewHolder.close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapse the list
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });

        // Add the list click listener
        DiagramAllPartsListAdapter listAdapter = new DiagramAllPartsListAdapter(getActivity(), allProductList.getProducts());
        listAdapter.setOnItemSelectedListener(new DiagramPartsListAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(View v, PartialProduct product) {
                listAllViewItemClick(product);
            }
        });

        partsViewHolder.partsView.setAdapter(listAdapter);
    }

    /**
     * Sets up the adapter for  the entire parts list for the diagram. Create one from
     * the list of part skus from the diagram object because the full details are not
     * available yet.
     */
    private void initAllPartsListAdapter() {
        partsViewHolder.titleView.setText(getString(R.string.diagram_parts_list_title));
        partsViewHolder.close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collapse the list
                mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            }
        });

        // Placeholder rows show each sku with loading text until fetchPartsList replaces them with
        // full details.
        List<PartialProduct> partsListAll =  convertProductLists(diagram.getAllPartSkus());
        DiagramAllPartsListAdapter listAdapter = new DiagramAllPartsListAdapter(getActivity(), partsListAll);
        partsViewHolder.partsView.setAdapter(listAdapter);
    }

    /**
     * Collects the anchor products into a separate list, substituting each superseded
     * product by its replacement where that is available.
     *
     * @return List of relevant parts based on an anchor.
     */
    private RootPartialProducts getPartDetails(final DiagramAnchor anchor) {
        RootPartialProducts productListForAnchor = new RootPartialProducts();

        // Each sku maps to at most one product. Only one level of supersession is followed. A
        // replacement that is not in the full list leaves the original product in place.
        for (String sku : anchor.getProducts()) {
            PartialProduct product = allProductList.findProduct(sku);

            if (product != null) {
                // Need to find the sku that has been replaced by or superseded
                String replacementSku = product.getSupersededBy();

                if (!TextUtils.isEmpty(replacementSku)) {
                    PartialProduct replacementProduct = allProductList.findProduct(replacementSku);
                    if (replacementProduct != null) {
                        product = replacementProduct;
                    }
                }

                productListForAnchor.addProduct(product);
            }
        }

        return productListForAnchor;
    }

    /**
     * Handles the click event of an item in the offset parts list box.
     *
     * @param product Product selected or whose replaced by items should be shown.
     */
    private void listViewItemClick(PartialProduct product) {
        if (product != null) {
            // Check if it is superseded by
            String replacementSku = product.getSupersededBy();
            // Details open for the replacement when it is present in the full list; otherwise for
            // the product as listed.
            if (!TextUtils.isEmpty(replacementSku)) {
                PartialProduct replacementProduct = allProductList.findProduct(replacementSku);
                if (replacementProduct != null) {
                    product = replacementProduct;
                }
            }

            Fragment fragment = new PartDetailsFragment();
            // The transaction goes to the parent fragment's parent manager, so this fragment must
            // be nested in another fragment. The details screen replaces content_frame in the
            // host, not this page.
            FragmentTransaction ft = getParentFragment().getParentFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.slide_in_right,  R.anim.slide_out_left,
                    R.anim.slide_in_left, R.anim.slide_out_right);

            Bundle args = new Bundle();
            String json = new Gson().toJson(product);
            args.putString("PartDetail", json);
            args.putString("NavigationPath", FirebaseService.EventKeys.INTERACTIVE_DIAGRAM.toString());
            args.putString("fba_add_to_cart_path",
                    FirebaseService.addToCartPaths.ATC_BY_INTERACTIVE_DIAGRAMS.toString());
            fragment.setArguments(args);

            ft.replace(R.id.content_frame, fragment, getString(R.string.part_details_fragment_tag));
            // Added to the back stack so Back returns to this diagram.
            ft.addToBackStack(null);
            ft.commit();
        }
    }

    /**
     * Handles the click event of an item in the diagram parts list box.
     *
     * @param product Product selected.
     */
    private void listAllViewItemClick(PartialProduct product) {
        if (product != null) {
            // Find the hotspot of the product, falling back to its original product
            View hotspot = diagramLayout.findViewBySku(product.getSku());

            if (hotspot == null) {
                // The listed sku may be a replacement with no hotspot of its own.
                // getOriginalProduct maps it back to the sku the hotspot was created with.
                PartialProduct origProduct = allProductList.getOriginalProduct(product.getSku());

                if (origProduct != null) {
                    hotspot = diagramLayout.findViewBySku(origProduct.getSku());
                }
            }

            if (hotspot != null) {
                // The diagram may be zoomed so the hotspot may not be in view
                zoomLayout.reset();
                hotspotListener.onClick(hotspot);
            }
        }
    }

    /**
     * Creates a list of partial products from a list of part skus. This is usually a result of retrieving the
     * diagram itself.
     *
     * @param partSkus  List of partSkus which will be transformed into a list of partial products.
     * @return          List of partial products from the list of skus.
     */
    private List<PartialProduct> convertProductLists(List<String> partSkus) {
        List<PartialProduct> productList = new ArrayList<PartialProduct>();
        for (String sku : partSkus) {
            productList.add(new PartialProduct(sku, getString(R.string.loading_dot_dot_dot)));
        }

        return productList;
    }

    /**
     * Makes a web service call to retrieve the complete list of parts available for the entire diagram.
     */
    private void fetchPartsList() {
        // A fetch made here replaces one cancelled on stop, so onStart need not make another
        partsFetchCancelled = false;
        // With no part skus no request is made: task stays null, allProductList stays null and the
        // placeholder list is empty.
        if (!diagram.getAllPartSkus().isEmpty()) {
            task = new ProductsApi();
            task.get(diagram.getAllPartSkus(), new PageRequest(0, PART_LIST_PAGE_SIZE), new RestListener<RootPartialProducts>() {
                @Override
                public void onSuccess(Object tag, RootPartialProducts data, Response<RootPartialProducts> response) {
                    // Clearing task before anything else ends the in-flight state that hotspot
                    // taps check for.
                    task = null;
                    allProductList = data;

                    // Check to see if this is a replaceable part. If it is, get the new part details
                    if (!fetchAllReplacedByPartDetails()) {
                        // It is not superseded by
                        setUpViewPostLoad();
                    }
                }

                @Override
                public void onFailure(Object tag, int statusNumber,
                                      String statusMessage, Response<RootPartialProducts> response) {
                    task = null;

                    // allProductList stays null, so the placeholder rows remain and hotspot taps
                    // report a network error.
                    dismissProgress();
                    Info.generalErrorWithMessage(getActivity(), null, statusMessage);
                    FirebaseService.sendNetworkErrorViaFirebase(ProductsApi.TAG, statusNumber, statusMessage);
                }
            });
        }
    }

    private boolean fetchAllReplacedByPartDetails() {
        // Get a list of skus needing details
        List<String> allReplacedBySkus = allProductList.getAllReplacedBySkus();

        // Now, call the web service to get all the required replaced skus part details
        if (!allReplacedBySkus.isEmpty()) {
            // Replaces task, so onStop and the hotspot tap check now refer to the replacement
            // request.
            task = new ProductsApi();
            task.get(allReplacedBySkus, new PageRequest(0, PART_LIST_PAGE_SIZE), new RestListener<RootPartialProducts>() {
                @Override
                public void onSuccess(Object tag, RootPartialProducts data, Response<RootPartialProducts> response) {
                    task = null;

                    // Fill in the missing data
                    for (PartialProduct product : data.getProducts()) {
                        // Merges the replacement products into the full list so findProduct can
                        // resolve superseded skus later.
                        allProductList.addProduct(product);
                    }

                    setUpViewPostLoad();
                }

                @Override
                public void onFailure(Object tag, int statusNumber,
                                      String statusMessage, Response<RootPartialProducts> response) {
                    task = null;

                    // A failed replacement fetch still shows the list. Superseded products without
                    // fetched replacements are shown as themselves.
                    setUpViewPostLoad();
                    FirebaseService.sendNetworkErrorViaFirebase(ProductsApi.TAG, statusNumber, statusMessage);
                }
            });

            return true;
        }

        // There are no skus needing replacements
        return false;
    }

    /** Shows the progress bar */
    private void showProgress() {
        // Only changes visibility when needed. isShown also reports false while an ancestor is
        // hidden.
        if (!progressBar.isShown()) progressBar.setVisibility(View.VISIBLE);
    }

    /** Hides the progress bar */
    private void dismissProgress() {
        if (progressBar.isShown()) progressBar.setVisibility(View.GONE);
    }

    /**
     * Injects down into the fragment a notification that the Back action has been pressed by the user.
     */
    @Override
    public boolean onBackPressed() {
        // If the parts list is currently expanded, collapse it and consume the back press.
        if (mBottomSheetBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED) {
            // Collapse the list
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
            // Mirrors the close button of the anchor lists. Returning true stops the host from
            // handling Back further.
            partsViewHolder.close.setVisibility(View.INVISIBLE);

            // Unset the last selected hotspot so they can be clicked again
            clearSelected();

            // Show all the parts from the web service if the list exists
            if (allProductList != null) {
                setupAllPartsListAdapter();
            }
            return true;
        }

        // Not displaying the list
        return false;
    }

    /**
     * Returns the section number, or the saved one after a state restore.
     */
    public int getPosition() {
        return position;
    }

    /**
     * Houses all the view objects for the part view to minimize time looking up views.
     */
    private static class PartViewHolder {
        LinearLayout parent;
        RecyclerView partsView;
        ImageView close;
        TextView titleView;
        TextView mmView;

        PartViewHolder(final View rootView, final String manufacturer, final String model,
                       final Activity activity) {
            parent      = rootView.findViewById(R.id.llPartsList);
            partsView   = parent.findViewById(R.id.lvPartsList);
            close       = parent.findViewById(R.id.ivPartsListClose);
            titleView   = parent.findViewById(R.id.tvPartsListTitle);
            mmView      = parent.findViewById(R.id.tvPartsListManu);

            // Make a vertical orientation
            final LinearLayoutManager layoutManager = new LinearLayoutManager(activity,
                    RecyclerView.VERTICAL, false);
            partsView.setLayoutManager(layoutManager);
            // Create a horizontal divider decorator for the items in the list
            DividerItemDecoration itemDecoration = new DividerItemDecoration(activity,
                    layoutManager.getOrientation());
            itemDecoration.setDrawable(ContextCompat.getDrawable(activity, R.drawable.line_divider));
            partsView.addItemDecoration(itemDecoration);

            // Manufacturer and model default to empty strings, so with neither given the label is
            // a single space.
            mmView.setText(manufacturer + " " + model);
        }
    }
}
