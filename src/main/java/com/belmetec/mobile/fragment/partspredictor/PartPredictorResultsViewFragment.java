/*
 * Fills a screen with the parts predicted for a chosen manufacturer, model and symptom, and lets
 * the user open one part's details. Selections arrive through setRequestParams or the fragment
 * arguments, and onCreateView then calls populate, which fills the header, highlights the symptom
 * and starts the REST request. The reply's products go into a RecyclerView adapter that reports
 * taps back through productSelected. An empty reply or a failed request shows an error and pops
 * this fragment off the back stack. The back button is handled by a callback that records an
 * analytics event before popping.
 */
package com.belmetec.mobile.fragment.partspredictor;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.belmetec.mobile.R;
import com.belmetec.mobile.analytics.FirebaseService;
import com.belmetec.mobile.framework.adapter.PredictedPartListAdapter;
import com.belmetec.mobile.framework.adapter.interfaces.PredictedPartListInterface;
import com.belmetec.mobile.framework.alerts.Info;
import com.belmetec.mobile.framework.alerts.ProgressMngr;
import com.belmetec.mobile.framework.fragments.PartDetailsFragment;
import com.belmetec.mobile.framework.helpers.StringHelpers;
import com.belmetec.mobile.framework.model.PartsDataHandler;
import com.belmetec.mobile.framework.shared.Enums;
import com.belmetec.mobile.restful.client.ModelsApi;
import com.belmetec.mobile.restful.client.RestListener;
import com.belmetec.mobile.restful.model.Manufacturer;
import com.belmetec.mobile.restful.model.Model;
import com.belmetec.mobile.restful.model.PartialProduct;
import com.belmetec.mobile.restful.model.PartsPredictorSymptom;
import com.belmetec.mobile.restful.model.PredictedProduct;
import com.belmetec.mobile.restful.model.RootPredictedProducts;

import java.util.Locale;

import retrofit2.Response;

/**
 * Shows predicted parts for one manufacturer, model and symptom. They come from setRequestParams,
 * or, when it was not called (as after a recreation), from the Gson JSON arguments read in onCreate.
 */
public class PartPredictorResultsViewFragment extends Fragment implements PredictedPartListInterface {
    public static final String MANUFACTURER = "Manufactuer";
    public static final String MODEL = "Model";
    /**
     * The navigation path under this key is read as Gson JSON in onCreate and passed on to the
     * details screen as its toString form.
     */
    public static final String FRAGMENT_ARG_NAVIGATION_PATH = "NavigationPath";
    public static final String FRAGMENT_ARG_SEARCHTERM = "SearchTerm";
    public static final String FRAGMENT_ARG_SECOND_SEARCHTERM = "SearchTerm2";
    public static final String FRAGMENT_ARG_THIRD_SEARCHTERM = "Search";
    private String TAG = PartPredictorResultsViewFragment.class.getName();
    private ImageView modelImageView;
    private TextView manufacturerTextView;
    private TextView modelDescriptionTextView;
    private TextView modelNumberTextView;
    private LinearLayout predictorExplanationBanner;
    private TextView symptomTextView;
    /**
     * launchPartDetails calls toString on this, so it must be set from the arguments before any
     * part is tapped.
     */
    public Enums.PartsListMode NavigationPath;
    private PartsDataHandler myDataHandler;
    private PredictedPartListAdapter adapter;
    private boolean bPartsLoadCompleted;
    private RecyclerView listView;
    private TextView txtNumParts;
    /**
     * Holds the last non-null reply, which showNumberOfParts reads for the count.
     */
    private RootPredictedProducts parts;
    private int previousAdapterCount = 0;
    private int currentPage=0;
    private boolean onCreateLaunch = false;
    private ProgressMngr progress;
    private View primaryView;
    /**
     * A new ModelsApi is created for each request and replaces the previous one here.
     */
    private ModelsApi restTask = null;
    /**
     * The three selections are set by setRequestParams or from the arguments, and populate starts
     * a request only when all three are non-null.
     */
    private Model selectedModel;
    private Manufacturer selectedManufacturer;
    private PartsPredictorSymptom selectedSymptom;

    //region Lifecycles
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Created enabled so it takes the back press while this fragment is active; on the first
        // press it disables itself, so later presses go to other handlers.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                FirebaseService.trackEvent(FirebaseService.EventKeys.PP_MANUAL_CLOSE_SOLUTION);
                if (isEnabled()) {
                    setEnabled(false);
                }
                getParentFragmentManager().popBackStack();
            }
        };
        // Passing this fragment as lifecycle owner makes the dispatcher use the callback only
        // while the fragment is started, and remove it when the fragment is destroyed.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onCreateLaunch = true;
        Bundle bundle = this.getArguments();
        if ((bundle != null) && (bundle.containsKey(FRAGMENT_ARG_NAVIGATION_PATH))) {
            // The argument is a JSON string that Gson turns back into the enum constant.
            NavigationPath = new Gson().fromJson(bundle.getString(FRAGMENT_ARG_NAVIGATION_PATH), Enums.PartsListMode.class);
        }
        // A fragment recreated after rotation or process death has lost what setRequestParams set,
        // so the selections are read back from the JSON arguments the form also passes.
        if (bundle != null && selectedSymptom == null) {
            Gson gson = new Gson();
            // A missing key makes getString return null, for which Gson returns null, so the field
            // stays null and populate skips the request.
            selectedManufacturer = gson.fromJson(bundle.getString(PartsPredictorFormFragment.PREDICTOR_MANUFACTURER), Manufacturer.class);
            selectedModel = gson.fromJson(bundle.getString(PartsPredictorFormFragment.PREDICTOR_MODEL), Model.class);
            selectedSymptom = gson.fromJson(bundle.getString(PartsPredictorFormFragment.PREDICTOR_SYMPTOM), PartsPredictorSymptom.class);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View v = (View) inflater.inflate(R.layout.fragment_parts_predictor_partlistview, null);
        primaryView = v;
        // The busy indicator comes from a shared ProgressMngr instance for this activity, and both
        // request callbacks dismiss it.
        progress = ProgressMngr.getInstance(getActivity());

        modelImageView = (ImageView) v.findViewById(R.id.ivModel);
        manufacturerTextView = (TextView) v.findViewById(R.id.tvManufacturer);
        modelDescriptionTextView = (TextView) v.findViewById(R.id.tvModelTitle);
        modelNumberTextView = (TextView) v.findViewById(R.id.tvModelName);

        predictorExplanationBanner = (LinearLayout) v.findViewById(R.id.predictorExplanationBanner);
        symptomTextView = (TextView) v.findViewById(R.id.predictorSymptomBanner);

        listView = (RecyclerView) v.findViewById(R.id.listViewParts);
        txtNumParts = (TextView) v.findViewById(R.id.txtNumParts);

        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(llm);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), llm.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this.getActivity(), R.drawable.line_divider));
        listView.addItemDecoration(dividerItemDecoration);
        listView.addOnScrollListener(scrollListener);

        // Runs on each view creation; returning from the details screen does not come back through
        // here, because that screen hides this one rather than replacing it.
        populate();

        return v;
    }

    /**
     * Fills whichever header fields have a selection, so a missing model or manufacturer leaves
     * those views at their layout defaults.
     */
    public void populate(){
        String imageUrl = "";
        if(selectedModel != null) {
            modelDescriptionTextView.setText(selectedModel.getName());
            modelNumberTextView.setText(selectedModel.getTitle());
            imageUrl = StringHelpers.escapeUrl(selectedModel.getThumbnailImageURL());
        }
        // The image load runs even without a model, showing the placeholder while loading and the
        // unavailable drawable if loading fails.
        Glide.with(requireActivity()).load(imageUrl)
                .apply(new RequestOptions().placeholder(R.drawable.partlist_placeholder).error(R.drawable.partlist_placeholder_unavailable))
                .into(modelImageView);

        if(selectedManufacturer != null) {
            manufacturerTextView.setText(selectedManufacturer.getName());
        }

        populateSymptomSpannableText();

        // The request needs all three selections, since it is keyed by manufacturer id, model id
        // and symptom code.
        if(selectedManufacturer != null && selectedModel != null && selectedSymptom != null){
            fetchPartsByManufacturerModelSymptom(selectedManufacturer.getId(), selectedModel.getId(), selectedSymptom.getSymptomCode());
        }
    }

    private void populateSymptomSpannableText(){
        // Lowercasing with Locale.ROOT keeps the highlighted text the same on every device locale.
        // selectedSymptom must be set before this runs (by setRequestParams or the arguments), since
        // it is dereferenced without a check.
        String symptomName = selectedSymptom.getName().toLowerCase(Locale.ROOT);
        String symptomString = getResources().getString(R.string.part_predictor_part_list_symptom, symptomName);
        // The red span covers the first occurrence of the lowercased name in the formatted string;
        // for a string such as "Parts that fix leaking", the index is 15 and the span runs from 15
        // to 22.
        int symptomColorIndex = symptomString.indexOf(symptomName);
        SpannableString symptomSpannableString = new SpannableString(symptomString);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the colour from spreading to text inserted at either edge
        // of the span.
        symptomSpannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ptRed)), symptomColorIndex, symptomColorIndex + symptomName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        symptomTextView.setText(symptomSpannableString);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
    //endregion

    private void showNumberOfParts() {

        // Nothing is shown until a reply has been stored in parts.
        if (parts != null) {

            // The count picks the plural form and also fills the format argument, so 1 uses the
            // resource's "one" form and 5 uses its "other" form.
            String str = getResources().getQuantityString(R.plurals.parts_found, parts.getNumberOfProducts(), parts.getNumberOfProducts());

            txtNumParts.setText(str);
            Log.d(TAG, "showNumberOfParts() -> str: " + str);
        }
    }

    //region Scoll Listeners


    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        // Only defers to the base listener, so scrolling changes nothing here.
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }
    };
    //endregion

    //region Data Binding

    private void fetchPartsByManufacturerModelSymptom(String manId, String modelId, String symptomCode) {

        // If any key is null, no spinner is shown and no request is made.
        if (manId != null && modelId != null && symptomCode != null) {

            // The spinner is shown before the request and dismissed in both onSuccess and
            // onFailure.
            progress.busy.show();
            restTask = new ModelsApi();
            restTask.getPredictedParts(manId, modelId, symptomCode, new RestListener<RootPredictedProducts>() {
                @Override
                public void onSuccess(Object task, RootPredictedProducts dataModel, Response<RootPredictedProducts> response) {
                    progress.busy.dismiss();
                    // A reply that comes after the fragment left its activity has no screen to fill.
                    if (!isAdded()) return;
                    // A null body leaves the list without an adapter and keeps the screen open.
                    if (dataModel != null) {
                        parts = dataModel;
                        // Passing this fragment as the listener routes row taps back to
                        // productSelected.
                        adapter = new PredictedPartListAdapter(getContext(), parts, PartPredictorResultsViewFragment.this);

                        // An empty product list counts as a failed prediction: the user sees a
                        // message and is sent back to the form.
                        if (!parts.getProducts().isEmpty()) {
                            listView.setAdapter(adapter);
                            showNumberOfParts();
                        } else {
                            Info.generalErrorWithMessage(getActivity(), "", getString(R.string.parts_predictor_no_data_body));
                            getParentFragmentManager().popBackStack();
                        }

                        progress.busy.dismiss();
                    }
                }

                @Override
                public void onFailure(Object task, int statusCode, String msg, Response<RootPredictedProducts> response) {
                    progress.busy.dismiss();
                    // The status code and message are only logged; the user sees a generic message
                    // instead.
                    Log.d(TAG, "HTTP RESPONSE " + statusCode + " " + msg);
                    progress.busy.dismiss();
                    // Stops before getActivity and getParentFragmentManager are used once the
                    // fragment is no longer added.
                    if (!isAdded()) return;
                    Info.generalErrorWithMessage(getActivity(), "", getString(R.string.something_went_wrong_please_try_again_later));
                    getParentFragmentManager().popBackStack();
                }
            });
        }
    }
    //endregion

    @Override
    public void productSelected(PredictedProduct product) {
        // Logs the tapped SKU for analytics before opening the details screen.
        FirebaseService.logPartPredictorSolutionSelectionEvent(product.getSku());
        launchPartDetails(product);
    }

    //region go to product details
    private void launchPartDetails(PartialProduct product) {

        // Builds the details fragment's arguments: the product's fetch data as Gson JSON, the
        // navigation path, and the add-to-cart path tagged as part predictor.
        Fragment fr = new PartDetailsFragment();
        FragmentTransaction fr_transaction;

        fr_transaction = getParentFragmentManager().beginTransaction();
        fr_transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);

        Bundle bundle = new Bundle();
        bundle.putString(PartDetailsFragment.FETCH_BY_SKU, new Gson().toJson(product.getProductFetch()));
        bundle.putString(FRAGMENT_ARG_NAVIGATION_PATH, NavigationPath.toString());
        bundle.putString("fba_add_to_cart_path", FirebaseService.addToCartPaths.ATC_BY_PART_PREDICTOR.toString());

        fr.setArguments(bundle);
        // The details fragment is added under its string-resource tag and shown in the activity's
        // content frame.
        fr_transaction.add(R.id.content_frame, fr, getString(R.string.part_details_fragment_tag));

        // Adding and hiding, rather than replacing, keeps this fragment's view and loaded list
        // alive, so popping back shows them again without a new request.
        fr_transaction.hide(this);
        // The back-stack entry is named after this class, so one back press undoes both the add
        // and the hide.
        fr_transaction.addToBackStack(PartPredictorResultsViewFragment.class.getName());
        fr_transaction.commit();
    }

    //endregion

    public void setRequestParams(Manufacturer selectedManufacturer, Model selectedModel, PartsPredictorSymptom selectedSymptom){
        // Must run before onCreateView for populate to use these values; if it runs before
        // onCreate, the non-null symptom makes onCreate skip reading the selections from the
        // arguments.
        this.selectedManufacturer = selectedManufacturer;
        this.selectedModel = selectedModel;
        this.selectedSymptom = selectedSymptom;
    }
}
