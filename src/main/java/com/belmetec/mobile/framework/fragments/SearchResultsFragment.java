/*
 * Builds a screen of actions for one selected model or My Equipment asset, from the fragment
 * arguments and the static search objects in DataStore, and routes each tapped row to the matching
 * action. onCreateView parses the arguments and fills listOptions in a fixed order: My Equipment
 * rows first (from setupMyEquipmentUI), then parts, part predictor, documents and interactive
 * diagrams. listViewItemClick routes a tap by the row's text. A document tap is routed by position
 * instead, so the offsets of the earlier rows are subtracted to index documentTypes. Duplicate and
 * create record a pending mode, fetch the user's lists and finish in equipmentListChosen, either
 * directly or through ListPickerDialogFragment. Downloads go through DownloadFileAsync or
 * InteractiveDownloader and open a PDF viewer or InteractiveDiagramFragment on success.
 */
package com.belmetec.mobile.framework.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.belmetec.mobile.R;
import com.belmetec.mobile.analytics.FirebaseService;
import com.belmetec.mobile.fragment.myequipment.ListPickerDialogFragment;
import com.belmetec.mobile.fragment.myequipment.MyEquipmentEditFragment;
import com.belmetec.mobile.fragment.partspredictor.PartsPredictorFormFragment;
import com.belmetec.mobile.framework.App;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.adapter.SearchResultsSection;
import com.belmetec.mobile.framework.alerts.Info;
import com.belmetec.mobile.framework.alerts.ProgressMngr;
import com.belmetec.mobile.framework.helpers.AppHelpers;
import com.belmetec.mobile.framework.helpers.StringHelpers;
import com.belmetec.mobile.framework.manuals.FirebaseManual;
import com.belmetec.mobile.framework.manuals.FirebaseManualBuilder;
import com.belmetec.mobile.framework.manuals.FirebaseManualMngr;
import com.belmetec.mobile.framework.manuals.InteractiveDownloader;
import com.belmetec.mobile.framework.model.PartsDataHandler;
import com.belmetec.mobile.framework.shared.Enums;
import com.belmetec.mobile.framework.widget.section_list_view.SectionedRecyclerViewAdapter;
import com.belmetec.mobile.restful.RestHttpHelper;
import com.belmetec.mobile.restful.client.ManufacturersApi;
import com.belmetec.mobile.restful.client.ModelsApi;
import com.belmetec.mobile.restful.client.RestListener;
import com.belmetec.mobile.restful.client.UserApi;
import com.belmetec.mobile.restful.model.Asset;
import com.belmetec.mobile.restful.model.Document;
import com.belmetec.mobile.restful.model.EmptyResponse;
import com.belmetec.mobile.restful.model.Manufacturer;
import com.belmetec.mobile.restful.model.Model;
import com.belmetec.mobile.restful.model.MyEquipmentList;
import com.belmetec.mobile.restful.model.MyEquipmentLists;
import com.belmetec.mobile.restful.model.PartialProduct;
import com.belmetec.mobile.restful.model.RootDocuments;
import com.belmetec.mobile.restful.model.RootProducts;
import com.belmetec.mobile.restful.model.User;
import com.belmetec.mobile.webservices.download.DownloadFileAsync;
import com.belmetec.mobile.webservices.models.ManModelSearch;
import com.belmetec.mobile.webservices.models.MyEquipmentSearch;
import com.belmetec.mobile.webservices.models.NavListItem;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.FocusShape;

import retrofit2.Response;

/**
 * A view that displays the results of a search for model or my equipment.
 * Results includes a header, part list, manufacturer, model, and assets
 */
public class SearchResultsFragment extends DialogFragment {

    /**
     * Argument keys read in onCreateView. TITLE_ARG, IMAGE_URL_ARG, WRITE_IN_ASSET_ARG and
     * MY_EQUIPMENT_LIST_DETAILS_ARG are also used as keys in the bundles this fragment builds for
     * MyEquipmentEditFragment, so both sides depend on these exact strings.
     */
    public static final String PART_PREDICTOR_ENABLED_ARG = "PartPredictorEnabled";
    public static final String DOCUMENT_TYPES_ARG = "DocumentTypes";
    public static final String INTERACTIVE_DIAGRAMS_ARG = "InteractiveDiagrams";
    public static final String SHOW_PARTS_LIST_ARG = "ShowListOfParts";
    public static final String SHOW_MY_EQUIPMENT_CONTROLS_ARG = "ShowMyEquipmentControls";
    public static final String FRAGMENT_ARG_NAVIGATION_PATH = "NavigationPath";
    public static final String IMAGE_URL_ARG = "ImageUrl";
    public static final String WRITE_IN_ASSET_ARG = "WriteInAsset";
    public static final String MY_EQUIPMENT_LIST_DETAILS_ARG = "MyEquipmentListDetails";
    public static final String TITLE_ARG = "Title";
    private static final String TAG = "SearchResultsFragment";
    /**
     * These titles are both the visible row text and the routing keys: listViewItemClick compares
     * item.text against them. Renaming one changes which branch a row takes. A document whose
     * decoded name equals one of them would be routed as that action instead of as a document.
     */
    private static final String PART_PREDICTOR_TITLE = "Part Predictor";
    private static final String LIST_OF_PARTS_TITLE = "Show Parts";
    private static final String INTERACTIVE_DIAGRAM_TITLE = "Interactive Diagrams";
    // My Equipment list items
    private static final String MY_EQUIPMENT_EDIT = "Edit";
    /**
     * The row labelled "Duplicate" is routed to addAnotherAssetClicked, which copies the asset
     * onto a list the user picks.
     */
    private static final String MY_EQUIPMENT_ADD_ANOTHER = "Duplicate";
    private static final String MY_EQUIPMENT_REMOVE = "Remove";
    private static final String MY_EQUIPMENT_CREATE = "Add to My Equipment";

    /**
     * Rows shown under the header. Their order matters, because document taps are mapped back to
     * documentTypes by position.
     */
    private List<NavListItem> listOptions;
    private boolean showListOfParts;
    private boolean isPartPredictorEnabled;
    private boolean isInMyEquipment;
    private RootDocuments documentTypes;
    private ProgressMngr progress;
    private RecyclerView listView;
    private ManufacturersApi partsTask;
    /**
     * Parsed from the navigation-path argument. It is read only when productsRestListener forwards
     * it to the part list.
     */
    private Enums.NavigationEnum NavigationPath;
    /**
     * Forwarded unchanged to PartListViewFragment by showParts. It stays null when the argument is
     * absent.
     */
    private String analyticsAddToCartPath;
    private String title = null;
    private String imageUrl = null;
    private App app;
    private Document currentSelectedDocType;
    /**
     * Kept so onStop can detach the completion callback of a running diagram download.
     */
    private InteractiveDownloader interactiveDownloader;
    private LinearLayout defaultAndSharedLayout;
    private TextView myEquipmentListNameLabel;
    private TextView defaultLabel;
    private TextView sharedLabel;
    /**
     * The last list set fetched by loadMyEquipmentLists, handed to the picker dialog when there is
     * more than one list.
     */
    private MyEquipmentLists myEquipmentLists;
    /**
     * The list that holds the shown asset. setupMyEquipmentUI reads its name and flags in My
     * Equipment mode on the prod flavor, so it must be supplied with
     * SHOW_MY_EQUIPMENT_CONTROLS_ARG there. removeAsset takes the list id from it.
     */
    private MyEquipmentList equipmentListDetails = null;
    private Asset equipmentListAsset = null;
    /**
     * Pending action carried across the asynchronous list fetch. loadMyEquipmentLists is started
     * after this is set, and equipmentListChosen or equipmentListCancelled reset it to null.
     */
    private Enums.MyEquipmentAssetModeEnum myEquipmentAssetModeEnum = null;
    private FancyShowCaseView partPredictorOnboarding = null;
    /**
     * Stays -1 while the predictor is disabled. Otherwise it holds the list size right after the
     * predictor row is added, which is the row's index plus one, and it is used as a
     * layout-manager adapter position. Example: non-prod flavor with parts shown gives parts at
     * index 0, predictor at 1, stored value 2.
     */
    private int partPredictorNavListItemPosition = -1;

    // Opens the part list once the products for the model have been fetched
    private RestListener<RootProducts> productsRestListener = new RestListener<RootProducts>() {
        @Override
        public void onSuccess(Object task, RootProducts dataModel, Response<RootProducts> result) {
            Fragment fragment = new PartListViewFragment();
            FragmentTransaction ft = SearchResultsFragment.this.getParentFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
            Bundle bundle = new Bundle();
            Gson gson = new Gson();
            bundle.putString(FRAGMENT_ARG_NAVIGATION_PATH, gson.toJson(NavigationPath));
            bundle.putString("fba_add_to_cart_path", FirebaseService.addToCartPaths.ATC_BY_MODEL.toString());
            bundle.putString("PartList", gson.toJson(dataModel));
            fragment.setArguments(bundle);
            progress.busy.dismiss();
            ft.replace(R.id.content_frame, fragment);
            ft.addToBackStack(null);
            // Allowing state loss keeps a callback that arrives after the activity saved its state
            // from throwing. In that case the transaction may not survive a restore.
            ft.commitAllowingStateLoss();
        }

        @Override
        public void onFailure(Object task, int errorCode, String errorMsg, Response<RootProducts> result) {
            progress.busy.dismiss();
            Info.generalErrorWithMessage(SearchResultsFragment.this.getActivity(), null, errorMsg);
            FirebaseService.sendNetworkErrorViaFirebase(ModelsApi.TAG, errorCode, errorMsg);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating without a parent means the root's layout parameters from XML are not applied
        // against a container.
        View view = inflater.inflate(R.layout.fragment_searchresults_model, null);
        listView = view.findViewById(R.id.lvSearchResults);
        // The application object is used later to get the FirebaseManualMngr singleton.
        app = (App) getActivity().getApplication();

        // Both static search snapshots are read up front. Which one feeds the header section
        // depends on isInMyEquipment, parsed below.
        ManModelSearch manModelSearch = DataStore.manModelSearch;
        MyEquipmentSearch myEquipmentSearch = DataStore.myEquipmentSearch;

        // Get passed arguments
        Bundle args = getArguments();
        // Zero means no interactive diagram row is added.
        int mInteractiveDiagrams = 0;
        if (args != null) {
            if (args.containsKey(DOCUMENT_TYPES_ARG)) {
                String jsonStr = args.getString(DOCUMENT_TYPES_ARG);
                documentTypes = new Gson().fromJson(jsonStr, RootDocuments.class);
            }
            if (args.containsKey(INTERACTIVE_DIAGRAMS_ARG)) {
                mInteractiveDiagrams = args.getInt(INTERACTIVE_DIAGRAMS_ARG);
            }
            if (args.containsKey(SHOW_PARTS_LIST_ARG)) {
                showListOfParts = args.getBoolean(SHOW_PARTS_LIST_ARG);
            }
            if (args.containsKey(SHOW_MY_EQUIPMENT_CONTROLS_ARG)) {
                isInMyEquipment = args.getBoolean(SHOW_MY_EQUIPMENT_CONTROLS_ARG);
            }
            if (args.containsKey(FRAGMENT_ARG_NAVIGATION_PATH)) {
                String jsonStr = args.getString(FRAGMENT_ARG_NAVIGATION_PATH);
                NavigationPath = new Gson().fromJson(jsonStr, Enums.NavigationEnum.class);
            }
            if (args.containsKey("fba_add_to_cart_path")) {
                analyticsAddToCartPath = args.getString("fba_add_to_cart_path", null);
            }
            if (args.containsKey(IMAGE_URL_ARG)) {
                // The URL is escaped once here. The escaped form is what gets forwarded to the
                // predictor and edit screens.
                this.imageUrl = StringHelpers.escapeUrl(args.getString(IMAGE_URL_ARG));
            }
            if (args.containsKey(WRITE_IN_ASSET_ARG)) {
                Gson gson = new Gson();
                String jsonString = args.getString(WRITE_IN_ASSET_ARG);
                this.equipmentListAsset = gson.fromJson(jsonString, Asset.class);
            }
            if (args.containsKey(MY_EQUIPMENT_LIST_DETAILS_ARG)) {
                Gson gson = new Gson();
                String jsonString = args.getString(MY_EQUIPMENT_LIST_DETAILS_ARG);
                this.equipmentListDetails = gson.fromJson(jsonString, MyEquipmentList.class);
            }
            if (args.containsKey(PART_PREDICTOR_ENABLED_ARG)) {
                isPartPredictorEnabled = args.getBoolean(PART_PREDICTOR_ENABLED_ARG);
            }
            if (args.containsKey(TITLE_ARG)) {
                // The literal "Title" equals TITLE_ARG, so this reads the same key that was
                // checked.
                title = args.getString("Title");
            }
        }

        // The list must exist before setupMyEquipmentUI runs, because that method appends the My
        // Equipment rows. This also places them ahead of every other row.
        listOptions = new ArrayList<>();
        // This must run after the arguments are parsed, since it depends on isInMyEquipment and
        // equipmentListDetails.
        setupMyEquipmentUI(view);

        if (showListOfParts) {
            NavListItem listPartsNavListItem = new NavListItem(LIST_OF_PARTS_TITLE, R.drawable.bolt_icon, false);
            listOptions.add(listPartsNavListItem);
        }
        if (isPartPredictorEnabled) {
            NavListItem partPredictorNavListItem = new NavListItem(PART_PREDICTOR_TITLE, R.drawable.ic_part_predictor,
                    false, true, getString(R.string.now_that_we_know_your_brand_and_model_lets_find_the_issue));
            listOptions.add(partPredictorNavListItem);
            // Recorded immediately after the add, so the value is the predictor's index plus one.
            partPredictorNavListItemPosition = listOptions.size();
        }

        if (documentTypes != null && !documentTypes.isEmpty()) {
            for (Document document : documentTypes) {
                String fileName = document.getFilename();
                Log.d("", "filename: " + fileName);
                // Html.fromHtml decodes entities and drops markup in the document name, so the row
                // shows plain text. The file name is stored on the item.
                NavListItem listItem = new NavListItem(Html.fromHtml(document.getName()).toString(), R.drawable.manual_icon,
                        false, fileName);
                listOptions.add(listItem);
            }
        }

        // The diagram count goes into the row. getInteractiveDiagram later reads it back as
        // item.notifications and uses it as the manual's diagramCount.
        if (mInteractiveDiagrams > 0) {
            NavListItem listItem = new NavListItem(INTERACTIVE_DIAGRAM_TITLE, R.drawable.diagram_icon,
                    false, mInteractiveDiagrams);
            listOptions.add(listItem);
        }

        // RecyclerView
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        listView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecor = new DividerItemDecoration(getActivity(), layoutManager.getOrientation());
        itemDecor.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.line_divider));
        listView.addItemDecoration(itemDecor);

        SectionedRecyclerViewAdapter sectionAdapter = new SectionedRecyclerViewAdapter();

        SearchResultsSection searchResultsSection;
        // Both branches build the same section; only the search object behind the header differs.
        if (isInMyEquipment) {
            searchResultsSection = new SearchResultsSection(getActivity(), sectionAdapter,
                    title, myEquipmentSearch, imageUrl, listOptions);
        } else {
            searchResultsSection = new SearchResultsSection(getActivity(), sectionAdapter,
                    title, manModelSearch, imageUrl, listOptions);
        }
        // Every tap goes to listViewItemClick with the position that the section reports.
        searchResultsSection.setOnClickListener(new SearchResultsSection.OnClickListener() {
            @Override
            public void onItemSelected(View view, NavListItem item, int position) {
                listViewItemClick(item, position);
            }
        });
        sectionAdapter.addSection(searchResultsSection);
        listView.setAdapter(sectionAdapter);

        // Shown once, tracked by a DataStore flag. The 200 ms delay gives the RecyclerView time to
        // lay out rows, so the predictor row can be found by position. The flag is set after the
        // call whether or not the tooltip actually appeared.
        if (isPartPredictorEnabled && !DataStore.getInstance(getContext()).isPartPredictorOnboardingWasShown()) {
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listView != null) {
                        showPartPredictorOnboarding(partPredictorNavListItemPosition);
                        DataStore.getInstance(getContext()).setPartPredictorOnboardingShowed(true);
                    }
                }
            }, 200L);
        }

        // Assigned after the list is built. listViewItemClick relies on it being set by the time a
        // row can be tapped.
        progress = ProgressMngr.getInstance(getActivity());

        // On the prod flavor, setupMyEquipmentUI always adds at least one row, so this toast can
        // appear only on other flavors with no parts, predictor, documents or diagrams.
        if (listOptions.size() == 0) {
            Toast.makeText(getActivity(), getString(R.string.no_parts_or_documents_available), Toast.LENGTH_LONG).show();
        }
        return view;
    }

    /**
     * Highlights the predictor row with a tooltip overlay. It returns without showing anything if
     * the overlay is already up, the list or activity is gone, or no view exists yet at that
     * position, for example because the row is not laid out or is off screen.
     */
    private void showPartPredictorOnboarding(final int navListPosition) {
        if (partPredictorOnboarding != null && partPredictorOnboarding.isShown()) return;
        if (listView == null) return;
        boolean isActivityExists = getActivity() != null && !getActivity().isDestroyed();
        if (isActivityExists && listView != null && listView.getLayoutManager() != null) {
            boolean isOnBoardingExists = listView.getLayoutManager().findViewByPosition(navListPosition) != null;
            if (isOnBoardingExists) {
                // The view was checked non-null just above; it is looked up a second time here to
                // reach its contentRoot child.
                ViewGroup partPredictorItemViewGroup = Objects.requireNonNull(listView.getLayoutManager()
                        .findViewByPosition(navListPosition)).findViewById(R.id.contentRoot);
                if (partPredictorItemViewGroup == null) return;
                Activity activity = getActivity();
                Animation enterAnimation = AnimationUtils.loadAnimation(activity, R.anim.fade_in_fast);
                Animation exitAnimation = AnimationUtils.loadAnimation(activity, R.anim.fade_out_fast);
                partPredictorOnboarding = new FancyShowCaseView.Builder(activity)
                        .focusOn(partPredictorItemViewGroup)
                        .customView(R.layout.part_predictor_tooltip, view -> {
                            view.findViewById(R.id.tooltipCloseImage).setOnClickListener(v -> {
                                if (partPredictorOnboarding != null && partPredictorOnboarding.isShown()) {
                                    partPredictorOnboarding.hide();
                                }
                            });
                            // Calculate margins for message image after rect shape of onboarding will be rendered
                            ImageView arrowImage = view.findViewById(R.id.tooltipMessageImage);
                            final ConstraintLayout.LayoutParams arrowImageLayoutParams =
                                    (ConstraintLayout.LayoutParams) arrowImage.getLayoutParams();
                            // Posting defers the margin calculation until the overlay has measured
                            // its focus area, so the focus center and height are valid.
                            arrowImage.post(() -> {
                                // Places the arrow 5 dp above the bottom edge of the focus
                                // rectangle. Example: center 400 px and height 120 px give 400 +
                                // 60 = 460, minus dpToPx(5); at 320 xdpi that is 10, so the top
                                // margin is 450 px.
                                arrowImageLayoutParams.topMargin = partPredictorOnboarding.getFocusCenterY() +
                                        partPredictorOnboarding.getFocusHeight() / 2 - dpToPx(activity, 5);
                                arrowImage.setLayoutParams(arrowImageLayoutParams);
                            });
                        })
                        .closeOnTouch(true)
                        .disableFocusAnimation()
                        .enterAnimation(enterAnimation)
                        .exitAnimation(exitAnimation)
                        .focusShape(FocusShape.ROUNDED_RECTANGLE)
                        .roundRectRadius(1)
                        .build();
                partPredictorOnboarding.show();
            }
        }
    }

    private int dpToPx(Context context, final int dp) {
        // Scales by the physical horizontal density (xdpi) over the 160 dpi baseline, not by
        // DisplayMetrics.density, so the result follows the panel's measured dpi. Example: xdpi
        // 480 gives round(5 × 3) = 15 px for 5 dp.
        return Math.round(dp * (context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
    }

    /**
     * Hides the list name and the default and shared badges first, so they stay hidden on non-prod
     * flavors. On the prod flavor it shows them as the list flags require and appends the My
     * Equipment action rows.
     */
    private void setupMyEquipmentUI(View view){

        myEquipmentListNameLabel = (TextView)view.findViewById(R.id.my_equipment_list_name);
        myEquipmentListNameLabel.setVisibility(View.GONE);

        defaultAndSharedLayout = (LinearLayout)view.findViewById(R.id.my_equipment_list_default_and_shared_layout);
        defaultLabel = (TextView)view.findViewById(R.id.my_equipment_list_default_label);
        sharedLabel = (TextView)view.findViewById(R.id.my_equipment_list_shared_label);

        defaultAndSharedLayout.setVisibility(View.GONE);
        defaultLabel.setVisibility(View.GONE);
        sharedLabel.setVisibility(View.GONE);

        // Non-prod flavors get no My Equipment rows. adjustPostitionForMyEquipment applies the
        // same flavor check so that the position math stays in step.
        if (AppHelpers.isProdFlavor() == false) {
            return;
        }

        //Version specific logic
        if(isInMyEquipment){
            myEquipmentListNameLabel.setVisibility(View.VISIBLE);
            myEquipmentListNameLabel.setText(equipmentListDetails.getName());

            boolean isDefault = equipmentListDetails.getDefaultWishList();
            boolean isShared = equipmentListDetails.getShared();
            // The badge container becomes visible if either badge is shown, and stays hidden when
            // neither applies.
            if(isDefault){
                defaultLabel.setVisibility(View.VISIBLE);
                defaultAndSharedLayout.setVisibility(View.VISIBLE);
            }
            if(isShared){
                sharedLabel.setVisibility(View.VISIBLE);
                defaultAndSharedLayout.setVisibility(View.VISIBLE);
            }

            // Exactly three rows are added here, which is why adjustPostitionForMyEquipment
            // subtracts 3 in My Equipment mode.
            listOptions.add(new NavListItem(MY_EQUIPMENT_EDIT, R.drawable.circled_cog, false));
            listOptions.add(new NavListItem(MY_EQUIPMENT_ADD_ANOTHER, R.drawable.circled_copy, false));
            listOptions.add(new NavListItem(MY_EQUIPMENT_REMOVE, R.drawable.circled_cross, false));
            TextView txtTitle = view.findViewById(R.id.txtTitle);
            if (txtTitle != null) txtTitle.setText(getString(R.string.my_equipment));
        }else{
            //Hide name label
            myEquipmentListNameLabel.setVisibility(View.GONE);

            // A single create row is added, matching the subtraction of 1 outside My Equipment
            // mode.
            listOptions.add(new NavListItem(MY_EQUIPMENT_CREATE, R.drawable.circled_plus, false));
        }
    }

    /**
     * Removes the My Equipment rows that sit ahead of the documents. Example on the prod flavor,
     * in My Equipment mode, with parts and predictor enabled: document 0 is at index 3 + 1 + 1 =
     * 5. The caller subtracts 1 for parts (4), this subtracts 3 (1), and the predictor step
     * subtracts 1 (0). The math lines up when position is the row's index in listOptions.
     */
    private int adjustPostitionForMyEquipment(int position){

        int adjustedPostion = position;

        if (AppHelpers.isProdFlavor() == false) {
            return adjustedPostion;
        }

        adjustedPostion = isInMyEquipment ? position - 3: position - 1;

        return adjustedPostion;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A search analytics event is logged only when the screen was not reached from the models
        // path.
        boolean isFromModels = FirebaseService.pathFromModels();
        if (!isFromModels) {
            //If we didnt come directly from the models page then this was a search and we want to log the event to firebase
            FirebaseService.trackEvent(FirebaseService.EventKeys.SEARCH);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels any parts request still in flight and dismisses the busy dialog it showed.
        if (this.partsTask != null && this.partsTask.isExecuting()) {
            progress.busy.dismiss();
            this.partsTask.cancel();
        }
        if(interactiveDownloader != null) {
            // Detaching the callback stops a download that finishes after onStop from opening the
            // diagram screen. The download itself is not cancelled here.
            interactiveDownloader.setOnCompletion(null);
        }
        if (partPredictorOnboarding != null) {
            // The tooltip overlay is hidden so it does not outlive the visible screen.
            partPredictorOnboarding.hide();
        }
    }

    /**
     * Downloads to the given local path with the shared busy dialog as progress UI, then opens
     * that same path as a PDF on success. onDocumentFinished is intentionally empty.
     */
    private void executeDownload(final String documentUrl, final String documentVersionLocalFileName) {
        (new DownloadFileAsync(getActivity(), documentUrl, documentVersionLocalFileName,
                ProgressMngr.getInstance(getActivity()).busy.getDialog())).execute(
                new DownloadFileAsync.OnCompletion() {

                    @Override
                    public void onSuccess(DownloadFileAsync sender) {
                        viewFile(documentVersionLocalFileName);
                    }

                    @Override
                    public void onFailure(DownloadFileAsync sender, int errorCode, String errorMsg ) {
                        Info.generalErrorWithMessage(getActivity(), null, errorMsg);
                        FirebaseService.sendNetworkErrorViaFirebase( DownloadFileAsync.TAG, errorCode, errorMsg );
                    }

                    @Override
                    public void onDocumentFinished( DownloadFileAsync sender, String fullFilePath) {
                    }
                }
        );
    }

    /**
     * When the My Manuals warning is enabled, the download starts only after the user taps OK.
     * Ticking the checkbox turns the warning off for later downloads. Dismissing the cancelable
     * dialog any other way skips the download.
     */
    private void downloadDocument(final String documentUrl, final String documentVersionLocalFileName) {
        DataStore ds = DataStore.getInstance(getContext());

        if(ds.isMyManWarningEnabled()){
            final AlertDialog.Builder adb = new AlertDialog.Builder(getActivity(), R.style.DialogAlertTheme);
            adb.setView(R.layout.dialog_mymanualswarning);
            adb.setCancelable(true);
            adb.setPositiveButton(R.string.Ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    CheckBox myManCheckBox = ((AlertDialog)dialog).findViewById(R.id.checkboxMyManualsWarning);
                    if(myManCheckBox.isChecked()){
                        ds.setIsMyManWarningEnabled(false);
                    }

                    executeDownload(documentUrl, documentVersionLocalFileName);
                }
            });

            AlertDialog alertDialog = adb.create();

            // The window exists only after create(), so the animation is set between create() and
            // show().
            alertDialog.getWindow().setWindowAnimations(R.style.PopDown);
            alertDialog.show();
        }else{
            executeDownload(documentUrl, documentVersionLocalFileName);
        }
    }

    /**
     * Registers an interactive diagram manual keyed by the current model id, with an empty URL and
     * the row's diagram count, then starts the download. Unlike manuals, there is no isDownloading
     * or isOnDevice check, so every tap starts a download.
     */
    private void getInteractiveDiagram(NavListItem item) {
        ManModelSearch mms = DataStore.manModelSearch;
        String localFileName = mms.modelId;

        FirebaseManualBuilder manualBuilder = new FirebaseManualBuilder( getContext(), FirebaseManualBuilder.Type.INTERACTIVE_DIAGRAM);
        manualBuilder.url("");
        manualBuilder.manufacturer(mms.manufacturerName);
        manualBuilder.model(mms.modelName);
        manualBuilder.title( INTERACTIVE_DIAGRAM_TITLE);
        manualBuilder.localFileName(localFileName);
        manualBuilder.diagramCount(item.notifications);
        FirebaseManual manual = manualBuilder.build();
        FirebaseManualMngr.getInstance(app).insertDocument( localFileName, manual );
        executeDownloadInteractiveDiagram(manual);
    }

    /**
     * Registers the manual under a file name taken from its URL. Then one of three things happens:
     * a tap while the download is in progress does nothing, a manual already on the device opens
     * at once, and otherwise it is downloaded to its absolute path. That path is passed as the
     * local file name, so executeDownload opens the same path afterwards.
     */
    private void getManualDocument(Document docType) {
        String localFileName = StringHelpers.getFileNameFromUrl(docType.getUrl());

        FirebaseManualBuilder manualBuilder = new FirebaseManualBuilder( getContext(), FirebaseManualBuilder.Type.PDF);
        manualBuilder.url(docType.getUrl());
        manualBuilder.manufacturer(DataStore.manModelSearch.manufacturerName);
        manualBuilder.model(DataStore.manModelSearch.modelName);
        manualBuilder.title( docType.getName());
        manualBuilder.localFileName(localFileName);
        FirebaseManual manual = manualBuilder.build();
        FirebaseManualMngr firebaseManMngr = FirebaseManualMngr.getInstance(app);
        firebaseManMngr.insertDocument( localFileName, manual );

        // see if we are already downloaded or i/p
        boolean isDownloading = firebaseManMngr.isDownloading(manual);
        if (isDownloading == false) {
            if (manual.isOnDevice()) {
                viewFile(manual.getAbsolutePath());
            }
            else
                downloadDocument( manual.getUrl(), manual.getAbsolutePath());
        }
    }

    /**
     * Opens the part list in id-lookup mode. The mode is stored under the navigation-path key, and
     * a non-null filter is passed as SearchTerm3; a null filter leaves that key out.
     */
    private void showParts(String filter) {
        Fragment fragment = new PartListViewFragment();
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,  R.anim.slide_in_left, R.anim.slide_out_right);
        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        bundle.putString(FRAGMENT_ARG_NAVIGATION_PATH, gson.toJson(Enums.PartsListMode.ManufacturerModelbyIdLookup));
        bundle.putString("fba_add_to_cart_path", analyticsAddToCartPath);
        if (filter != null)
            bundle.putString("SearchTerm3", filter);
        fragment.setArguments(bundle);
        ft.replace(R.id.content_frame, fragment);
        ft.addToBackStack(null);
        ft.commitAllowingStateLoss();
    }

    // Listen for user selecting a navigation item
    private void listViewItemClick(NavListItem item, int position) {

        // The busy dialog is shown before navigating; showParts itself does not dismiss it.
        if ( LIST_OF_PARTS_TITLE.equals(item.text) )
        {
            // Show parts list for this selection
            progress.busy.show();
            ManModelSearch mms = DataStore.manModelSearch;
            final DataStore ds = DataStore.getInstance(getContext());
            // Chain users get the "chain" filter when showAllParts is set and "full" otherwise;
            // other users get no filter.
            if (ds.isChainUser()) {
                if (ds.showAllParts()) {
                    showParts("chain");
                }
                else {
                    showParts("full");
                }
            }
            else {
                showParts(null);
            }
        }
        else if (PART_PREDICTOR_TITLE.equals(item.text)) {
            launchPartsPredictor();
        }
        else if ( INTERACTIVE_DIAGRAM_TITLE.equals(item.text) ) {
            getInteractiveDiagram(item);
        }
        // My Equipment options
        else if (MY_EQUIPMENT_EDIT.equals(item.text)) {
            editAssetClicked(item);
        }
        else if (MY_EQUIPMENT_ADD_ANOTHER.equals(item.text)) {
            addAnotherAssetClicked(item);
        }
        else if (MY_EQUIPMENT_REMOVE.equals(item.text)) {
            removeAssetClicked(item);
        }
        else if (MY_EQUIPMENT_CREATE.equals(item.text)) {
            createAssetClicked(item);
        }
        // assume we clicked on a document
        else {
            // Maps the row back to a documentTypes index by removing the parts row, the My
            // Equipment rows and the predictor row, in that order. The diagram row, which comes
            // after the documents, is routed by title before reaching this branch.
            int adjustedPosition = adjustPostitionForMyEquipment(showListOfParts ? position - 1 : position);
            adjustedPosition = adjustPositionForPartPredictor(adjustedPosition);
            // Positions at or past the end of documentTypes are ignored.
            if (adjustedPosition < documentTypes.size()) {
                currentSelectedDocType = documentTypes.get(adjustedPosition);
                getManualDocument(currentSelectedDocType);
            }
        }
    }

    /**
     * Launch the Part predictor screens
     */
    private void launchPartsPredictor() {
        // Builds a Manufacturer with an empty product array and a Model with the argument title
        // and escaped image URL, passes both as JSON, and logs a navigation analytics event after
        // committing. This uses commit(), which throws if called after the activity saved its
        // state.
        Log.d(TAG, "launchPartsPredictor()");
        ManModelSearch mms = DataStore.manModelSearch;
        PartsPredictorFormFragment fragment = new PartsPredictorFormFragment();
        FragmentTransaction ft = this.requireFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        Bundle args = new Bundle();
        Manufacturer manufacturer = new Manufacturer(mms.manufacturerId, mms.manufacturerName, new PartialProduct[]{});
        args.putString("PredictorManufacturer", new Gson().toJson(manufacturer));
        Model model = new Model(mms.modelId, mms.modelName, title, imageUrl);
        args.putString("PredictorModel", new Gson().toJson(model));
        fragment.setArguments(args);
        ft.replace(R.id.content_frame, fragment, PartsPredictorFormFragment.TAG);
        ft.addToBackStack(null);
        ft.commit();
        FirebaseService.logPartPredictorModelViewNavigationEvent(manufacturer.getName(), model.getName());
    }

    /**
     * Records the opened file name in the shared parts tracker results before launching the PDF
     * viewer.
     */
    private void viewFile(String filePath) {
        PartsDataHandler.getInstance().getPartsTrackerResults().setFileName(filePath);
        FirebaseService.trackEvent(FirebaseService.EventKeys.MANUAL);
        AppHelpers.launchPdfHelper(getActivity(), filePath);
    }

    private void launchDiagramFragment(final FirebaseManual manual) {
        Fragment fragment = new InteractiveDiagramFragment();
        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        // set animations
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        // pass the manual as a serializable
        Bundle bundle = new Bundle();
        // The manual travels as a Serializable, so InteractiveDiagramFragment receives it whole
        // rather than by id.
        bundle.putSerializable("Manual", manual);
        fragment.setArguments(bundle);
        // make the transaction
        ft.replace(R.id.content_frame, fragment, "InteractiveDiagrams");
        ft.addToBackStack(null);
        // commit the transaction with grace
        ft.commitAllowingStateLoss();
    }

    /**
     * The downloader is stored in a field so onStop can clear its callback. On success the diagram
     * fragment opens with the same manual object; the element count is not used.
     */
    public void executeDownloadInteractiveDiagram(final FirebaseManual manual) {
        interactiveDownloader = new InteractiveDownloader( getActivity(), manual, true);
        interactiveDownloader.execute(
                new InteractiveDownloader.OnCompletion() {
                    @Override
                    public void onSuccess(InteractiveDownloader sender, int numElements) {
                        launchDiagramFragment(manual);
                    }

                    @Override
                    public void onFailure(InteractiveDownloader sender, int errorCode, String errorMsg) {
                        Info.generalErrorWithMessage(getActivity(), null, errorMsg);
                        FirebaseService.sendNetworkErrorViaFirebase( "DownloadInteractiveDiagram", errorCode, errorMsg );
                    }
                }
        );
    }

    /**
     * Opens the editor in edit mode for the current list. A custom (write-in) asset is passed
     * whole as JSON; any other asset passes only its image URL. The tapped item is not used.
     */
    private void editAssetClicked(NavListItem item){

        Fragment fragment = new MyEquipmentEditFragment();

        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);

        Bundle bundle = new Bundle();

        bundle.putString("MyEquipmentAssetMode", String.valueOf(Enums.MyEquipmentAssetModeEnum.MyEquipmentAssetEdit));
        bundle.putString(TITLE_ARG, title);

        Gson gson = new Gson();
        bundle.putString(MY_EQUIPMENT_LIST_DETAILS_ARG, gson.toJson(equipmentListDetails));
        if(equipmentListAsset != null && equipmentListAsset.isCustom()) {
            Log.d("SearchResultsFragment", "Edit WRITE-IN item tapped");
            bundle.putString(WRITE_IN_ASSET_ARG, gson.toJson(equipmentListAsset));
        }else{
            bundle.putString(IMAGE_URL_ARG, imageUrl);
        }

        fragment.setArguments(bundle);

        ft.replace(R.id.content_frame, fragment, "MyEquipmentEditFragment");
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Only records the mode and fetches lists; the duplicate editor is opened later from
     * equipmentListChosen.
     */
    private void addAnotherAssetClicked(NavListItem item){
        myEquipmentAssetModeEnum = Enums.MyEquipmentAssetModeEnum.MyEquipmentAssetAddAnother;
        loadMyEquipmentLists();
    }

    /**
     * Same editor setup as edit, but in add-another mode and targeting the list the user picked
     * rather than the current one. This transaction is added without a tag.
     */
    private void addDuplicateAssetOnList(MyEquipmentList myEquipmentList){
        Fragment fragment = new MyEquipmentEditFragment();

        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);

        Bundle bundle = new Bundle();

        bundle.putString("MyEquipmentAssetMode", String.valueOf(Enums.MyEquipmentAssetModeEnum.MyEquipmentAssetAddAnother));
        bundle.putString(TITLE_ARG, title);

        Gson gson = new Gson();
        bundle.putString(MY_EQUIPMENT_LIST_DETAILS_ARG, gson.toJson(myEquipmentList));
        if(equipmentListAsset != null && equipmentListAsset.isCustom()) {
            Log.d("SearchResultsFragment", "Add duplicate WRITE-IN item tapped");
            bundle.putString(WRITE_IN_ASSET_ARG, gson.toJson(equipmentListAsset));
        }else{
            bundle.putString(IMAGE_URL_ARG, imageUrl);
        }

        fragment.setArguments(bundle);

        ft.replace(R.id.content_frame, fragment);

        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Removal happens only through the positive button; cancel and outside taps leave the asset
     * untouched.
     */
    private void removeAssetClicked(NavListItem item){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogAlertTheme);
        builder.setCancelable(true);

        builder.setTitle(R.string.remove_asset_dialog_title);
        builder.setMessage(R.string.remove_asset_dialog_subtitle);

        builder.setNegativeButton(R.string.lp_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                //Do nothing
            }
        });
        builder.setPositiveButton(R.string.remove, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                removeAsset();
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Removes the asset whose id comes from DataStore.myEquipmentSearch from the list in
     * equipmentListDetails. On success it dismisses the busy dialog, shows a toast and pops the
     * back stack. On failure it shows an alert.
     */
    private void removeAsset() {
        DataStore ds = DataStore.getInstance(getActivity().getApplicationContext());
        User userInfo = ds.getUserInfo();

        ProgressMngr progress = ProgressMngr.getInstance(getActivity());
        if (progress != null) {
            progress.busy.show();
        }

        MyEquipmentSearch search = DataStore.myEquipmentSearch;
        if (search == null) return;

        // The busy dialog is already showing at this point, and these early returns do not dismiss
        // it.
        String assetId = search.asset.getId();
        if (assetId == null) return;

        MyEquipmentList list = equipmentListDetails;
        if (list == null) return;

        String listId = list.getId();
        if (listId == null) return;

        UserApi userApi = new UserApi();
        userApi.removeMyEquipmentAsset(userInfo.getId(), listId, assetId, new RestListener<EmptyResponse>() {
            @Override
            public void onSuccess(Object userObject, EmptyResponse emptyResponse, retrofit2.Response<EmptyResponse> response) {
                ProgressMngr progress = ProgressMngr.getInstance(getActivity());
                if (progress != null) {
                    progress.busy.dismiss();
                }

                Toast.makeText(getActivity().getApplicationContext(), "Successfully removed this item.", Toast.LENGTH_LONG).show();

                // Removing an asset for My Equipment... Go back to My Equipment
                getParentFragmentManager().popBackStack();

                try {
                    Log.d(TAG, "Successly updated My Equipment asset...");
                }
                catch (Exception e) {
                    Log.d("MPF", "Exception updating My Equipment asset");
                }
            }

            @Override
            public void onFailure(Object userObject, int errorCode, String error, Response<EmptyResponse> response) {

                ProgressMngr progress = ProgressMngr.getInstance(getActivity());
                if (progress != null) {
                    progress.busy.dismiss();
                }

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.DialogAlertTheme);

                alertDialogBuilder.setCancelable(true);
                alertDialogBuilder.setTitle("Remove failed");
                alertDialogBuilder.setMessage("Unable to remove this asset.");
                alertDialogBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });

                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();
            }
        });
    }

    /**
     * Guests get a login dialog first. A successful login re-enters this method with null, which
     * is safe because the item is not used, and now takes the logged-in branch.
     */
    private void createAssetClicked(NavListItem item){

        DataStore dataStore = DataStore.getInstance(getActivity());
        if(dataStore.isLoggedIn() == false){
            FragmentTransaction ft = getParentFragmentManager().beginTransaction();

            LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
            loginDialogFragment.setDialogListener(new LoginDialogFragment.DialogListener() {
                @Override
                public void onDismiss(boolean isLoggedIn) {
                    if(isLoggedIn){
                        createAssetClicked(null);
                    }
                }
            });

            loginDialogFragment.show(ft, "dialog fragment");
        }else{
            myEquipmentAssetModeEnum = Enums.MyEquipmentAssetModeEnum.MyEquipmentAssetCreate;
            loadMyEquipmentLists();
        }
    }

    /**
     * Clears DataStore.myEquipmentSearch so the shared static no longer holds the asset shown
     * here. It then opens the editor in create mode for the chosen list with this screen's title
     * and image URL; no write-in asset is passed.
     */
    private void createAssetOnList(MyEquipmentList myEquipmentList){
        //Create the asset for the given list
        // Clear out DataStore.myEquipmentSearch
        DataStore.myEquipmentSearch = null;

        Fragment fragment = new MyEquipmentEditFragment();

        FragmentTransaction ft = getParentFragmentManager().beginTransaction();
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);

        Bundle bundle = new Bundle();

        bundle.putString("MyEquipmentAssetMode", String.valueOf(Enums.MyEquipmentAssetModeEnum.MyEquipmentAssetCreate));

        Gson gson = new Gson();
        bundle.putString(MY_EQUIPMENT_LIST_DETAILS_ARG, gson.toJson(myEquipmentList));

        bundle.putString(TITLE_ARG, title);
        bundle.putString(IMAGE_URL_ARG, imageUrl);

        fragment.setArguments(bundle);
        ft.replace(R.id.content_frame, fragment, "MyEquipmentEditFragment");
        ft.addToBackStack(null);
        ft.commit();
    }

    /**
     * Fetches the user's lists, then branches on the count. None or a null body shows an alert.
     * Exactly one goes straight to equipmentListChosen. Two or more open the picker, which calls
     * back equipmentListChosen or equipmentListCancelled.
     */
    private void loadMyEquipmentLists(){

        DataStore ds = DataStore.getInstance(getActivity().getApplicationContext());
        User userInfo = ds.getUserInfo();

        ProgressMngr progress = ProgressMngr.getInstance(getActivity());
        if (progress != null) {
            progress.busy.show();
        }

        UserApi userApi = new UserApi();
        userApi.getMyEquipmentLists(userInfo.getId(), new RestListener<MyEquipmentLists>() {
            @Override
            public void onSuccess(Object task, MyEquipmentLists dataModel, Response<MyEquipmentLists> response) {

                ProgressMngr progress = ProgressMngr.getInstance(getActivity());
                if(progress != null){
                    progress.busy.dismiss();
                }

                // The body is read from the Retrofit response itself rather than the dataModel
                // parameter.
                SearchResultsFragment.this.myEquipmentLists = response.body();

                if(myEquipmentLists == null){
                    showNoListsAlert();
                }else if(myEquipmentLists.size() == 0) {
                    showNoListsAlert();
                }else if(myEquipmentLists.size() == 1){
                    // A single list skips the picker entirely; the pending mode decides what
                    // happens next.
                    MyEquipmentList myEquipmentList = (MyEquipmentList) myEquipmentLists.get(0);
                    equipmentListChosen(myEquipmentList);

                }else{
                    // The picker receives this fragment so it can call back with the chosen list.
                    DialogFragment dialog = new ListPickerDialogFragment(SearchResultsFragment.this, SearchResultsFragment.this.myEquipmentLists);

                    // Remove any previous picker dialog
                    FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                    // Any earlier picker with the same tag is removed in the same transaction.
                    // Adding it to the back stack lets Back dismiss the picker.
                    Fragment fragment = getParentFragmentManager().findFragmentByTag("dialog");
                    if (fragment != null) transaction.remove(fragment);
                    transaction.addToBackStack(null);

                    // Show dialog
                    dialog.show(transaction, "dialog");
                }
            }

            @Override
            public void onFailure(Object task, int errorCode, String error, Response<MyEquipmentLists> response) {

                ProgressMngr progress = ProgressMngr.getInstance(getActivity());
                if (progress != null) {
                    progress.busy.dismiss();
                }

                // A failure without a response, such as a network error, only dismisses the busy
                // dialog. A 401 shows the unauthorized alert; other HTTP errors go to
                // RestHttpHelper.parseError.
                if (response != null) {
                    if (errorCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                        showUnauthorizedAlertDialog();
                    }
                    else {
                        RestHttpHelper.parseError(response);
                    }
                }
            }
        });
    }

    private void showUnauthorizedAlertDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext(), R.style.DialogAlertTheme);
        alertDialogBuilder.setMessage(getString(R.string.alert_msg_unauthorized));
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setNeutralButton(R.string.Ok, null);
        alertDialogBuilder.show();
    }

    /**
     * Public callback for the picker and for the single-list path. It dispatches on the pending
     * mode and always clears it first, so a repeated call without a new mode does nothing beyond
     * logging the list name.
     */
    public void equipmentListChosen(MyEquipmentList myEquipmentList){

        Log.d(TAG, myEquipmentList.getName());

        if(myEquipmentAssetModeEnum == Enums.MyEquipmentAssetModeEnum.MyEquipmentAssetAddAnother){
            myEquipmentAssetModeEnum = null;
            addDuplicateAssetOnList(myEquipmentList);
        }else if(myEquipmentAssetModeEnum == Enums.MyEquipmentAssetModeEnum.MyEquipmentAssetCreate){
            myEquipmentAssetModeEnum = null;
            createAssetOnList(myEquipmentList);
        }else {
            myEquipmentAssetModeEnum = null;
        }

    }

    /**
     * Clears the pending mode so a later list choice does not trigger a stale action.
     */
    public void equipmentListCancelled(){
        myEquipmentAssetModeEnum = null;
    }

    private void showNoListsAlert(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogAlertTheme);
        builder.setCancelable(true);
        builder.setTitle("No My Equipment lists");
        builder.setMessage("You don't have any My Equipment lists. Please create one using the web site first.");
        builder.setPositiveButton(R.string.Ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                //Do nothing
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Steps past the predictor row when it is enabled. Example: with no other rows ahead, document
     * 0 sits at index 1, and 1 becomes 0.
     */
    private int adjustPositionForPartPredictor(int position) {
        if (isPartPredictorEnabled) {
            return --position;
        } else {
            return position;
        }
    }
}
