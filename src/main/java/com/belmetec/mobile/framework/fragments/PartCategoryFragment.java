/*
 * Shows the product categories for the manufacturer, or the model, saved in
 * DataStore.manModelSearch, and opens the parts list for the one the user taps. onCreateView
 * starts the fetch through ManufacturersApi. The success callback stores the result in categories
 * and binds it to the list, and the failure callback shows an alert and leaves the screen. Tapping
 * a row calls getParts, which rewrites the back stack and opens PartListViewFragment in
 * product-category mode. onStop cancels any request still executing, so a callback does not arrive
 * after the screen has stopped.
 */
package com.belmetec.mobile.framework.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.belmetec.mobile.R;
import com.belmetec.mobile.analytics.FirebaseService;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.adapter.PartCategoryAdapter;
import com.belmetec.mobile.framework.alerts.Info;
import com.belmetec.mobile.framework.alerts.ProgressMngr;
import com.belmetec.mobile.framework.model.PartsDataHandler;
import com.belmetec.mobile.framework.shared.Enums;
import com.belmetec.mobile.restful.client.ManufacturersApi;
import com.belmetec.mobile.restful.client.RestListener;
import com.belmetec.mobile.restful.model.ProductCategory;
import com.belmetec.mobile.restful.model.RootProductCategories;

import retrofit2.Response;

/**
 * Lets the user select a part category from the list for the selected Make/Model.
 */

@SuppressWarnings("ALL")
public class PartCategoryFragment extends Fragment {
    private	ListView lvCategories;
	private EditText etSearch;

    private ManufacturersApi catTask;
    private ManufacturersApi partTask;
    private ProgressMngr progress;
    /**
     * Starts as an empty list so filtering and lookups have a non-null collection before the fetch
     * returns; onSuccess replaces it.
     */
    private RootProductCategories categories = new RootProductCategories();

    public PartCategoryFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_part_categories, null);
        this.lvCategories = (ListView) rootView.findViewById(R.id.lvCategories);
        this.progress = ProgressMngr.getInstance(this.getActivity());

        this.lvCategories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
                onListItemClick(adapterView, view, index, id);
            }
        });

        // Starts the network fetch; the list stays empty until productCategoriesRestListener
        // receives a result.
        this.getPartCategories();

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        FirebaseService.trackEvent(FirebaseService.EventKeys.BROWSE_PRODUCT_CATEGORY);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Only tasks that are still executing are cancelled; a finished or never-started task is
        // left alone.
        if (this.catTask != null && this.catTask.isExecuting())
            this.catTask.cancel();

        if (this.partTask != null && this.partTask.isExecuting())
            this.partTask.cancel();
    }

    /**
     * Case-insensitive substring match on the trimmed text, keeping the source order. For example,
     * " hose " keeps "Garden HOSE" and drops "Valve". Blank text keeps every entry, because every
     * string contains "".
     */
    public static RootProductCategories filterCategories(RootProductCategories cats, String text) {
        RootProductCategories filteredCategories = new RootProductCategories();

        for (ProductCategory pc : cats) {
            if (pc.getName().toLowerCase().contains(text.trim().toLowerCase()))
                filteredCategories.add(pc);
        }

        return filteredCategories;
    }

    /**
     * Rebinds the list to a new adapter built from either the filtered categories or, when the
     * search box is empty, the full list. The parameters are not read; the text is taken from
     * etSearch.
     */
    private void processTextChanged(CharSequence s, int start, int before, int count) {
        String text = this.etSearch.getText().toString();
        RootProductCategories tempCats = this.categories; // must end up with a filtered list, or the full list
        if (!TextUtils.isEmpty(text))
            tempCats = filterCategories(this.categories, text);

        PartCategoryAdapter adapter = new PartCategoryAdapter(this.getActivity(), R.layout.row_part_categories, R.id.item_label, tempCats);
        this.lvCategories.setAdapter(adapter);
    }

    /**
     * Gets a list of part categories and binds it to the interface.
     */
    private void getPartCategories() {
        this.progress.busy.show();

        this.catTask = new ManufacturersApi();
        // A non-empty modelId narrows the request to that model's categories; otherwise categories
        // for the whole manufacturer are requested.
        if (!TextUtils.isEmpty(DataStore.manModelSearch.modelId))
            this.catTask.getModelProductCategories(DataStore.manModelSearch.manufacturerId, DataStore.manModelSearch.modelId, this.productCategoriesRestListener);
        else
            this.catTask.getProductCategories(DataStore.manModelSearch.manufacturerId, this.productCategoriesRestListener);
    }

    //callback for the top level product categories
    private RestListener<RootProductCategories> productCategoriesRestListener = new RestListener<RootProductCategories>(){
        @Override
        public void onSuccess(Object cancellable, RootProductCategories dataModel, Response<RootProductCategories> response) {
            // Dismisses the busy indicator that getPartCategories showed, before binding the new
            // list.
            progress.busy.dismiss();
            categories = dataModel;

            PartCategoryAdapter adapter = new PartCategoryAdapter(getActivity(), R.layout.row_part_categories, R.id.item_label, categories);
            lvCategories.setAdapter(adapter);
        }

        @Override
        public void onFailure(Object cancellable, int errorCode, String errorText, Response<RootProductCategories> response) {
            progress.busy.dismiss();
            Info.generalErrorWithMessage(getActivity(), null, errorText);
            // On failure the screen is popped off the back stack, so the user does not stay on an
            // empty category list.
            PartCategoryFragment.this.getParentFragmentManager().popBackStack();
            FirebaseService.sendNetworkErrorViaFirebase(ManufacturersApi.TAG, errorCode, errorText);
        }
    };
	
	private void onListItemClick(AdapterView<?> list, View v, int index2, long id) {
        this.getParts(this.categories.get(index2));
    }
	
	private void getParts(ProductCategory selectedCat) {
        // Pops two back-stack entries before pushing the parts list, so Back from the parts list
        // skips this screen and the one before it.
        this.getParentFragmentManager().popBackStack();
        this.getParentFragmentManager().popBackStack();

        final Fragment fragment = new PartListViewFragment();
        // Tells the parts list whether the search was scoped by model or by manufacturer, based on
        // whether a modelId is set.
        final String searchTerm3 = !TextUtils.isEmpty(DataStore.manModelSearch.modelId) ? "Model":"Manufactuer";

        final FragmentTransaction fragmentTransaction = this.getParentFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                R.anim.slide_in_left, R.anim.slide_out_right);

        Bundle args = new Bundle();
        args.putString("NavigationPath", new Gson().toJson(Enums.PartsListMode.ProductCategory));
        args.putString("SearchTerm3", searchTerm3);
        PartsDataHandler.getInstance().getPartsTrackerResults().setPath(FirebaseService.EventKeys.BROWSE_PRODUCT_CATEGORY.toString());

        // The chosen category is passed through the shared DataStore.manModelSearch and not
        // through the arguments bundle.
        DataStore.manModelSearch.partCategoryId = selectedCat.getId();
        fragment.setArguments(args);

        fragmentTransaction.replace(R.id.content_frame, fragment);

        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
	}
}
