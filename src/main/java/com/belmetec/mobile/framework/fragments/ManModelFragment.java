/*
 * Shows a filterable, letter-sectioned list of either manufacturers or models and routes the
 * user's choice to the next screen. The mode and the navigation flow come from Gson-encoded
 * fragment arguments. Both lists are fetched through ManufacturersApi: manufacturers return to the
 * fragment's own RestListener methods and models to modelsRestListener, and on the PartScan path
 * each is narrowed to scan-eligible entries before an adapter is built. Each adapter builder
 * regroups the list it is given in place, so a clicked row's id indexes that list directly, and
 * the filtered flag tells the click handler whether to read the full list or the filtered one. A
 * choice is written into DataStore's shared search or part-request state, after which the fragment
 * pops back, opens the model list, opens parts matching, or asks about photos through
 * PartAssistPhotosDialogFragment, whose callback finishes the routing.
 */
package com.belmetec.mobile.framework.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.belmetec.mobile.R;
import com.belmetec.mobile.analytics.FirebaseService;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.adapter.SectionListAdapter;
import com.belmetec.mobile.framework.alerts.Info;
import com.belmetec.mobile.framework.alerts.ProgressMngr;
import com.belmetec.mobile.framework.shared.Constants;
import com.belmetec.mobile.framework.shared.Enums;
import com.belmetec.mobile.framework.shared.bll.ManufacturerBll;
import com.belmetec.mobile.framework.shared.bll.ModelsBll;
import com.belmetec.mobile.restful.client.ManufacturersApi;
import com.belmetec.mobile.restful.client.ModelsApi;
import com.belmetec.mobile.restful.client.RestListener;
import com.belmetec.mobile.restful.model.Manufacturer;
import com.belmetec.mobile.restful.model.Model;
import com.belmetec.mobile.restful.model.RootManufacturers;
import com.belmetec.mobile.restful.model.RootModels;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Response;

public class ManModelFragment extends Fragment implements RestListener<RootManufacturers>, PartAssistPhotosDialogFragment.DialogListener {
    private static final Logger log = LoggerFactory.getLogger(ManModelFragment.class);

    private TextView tvHeader;
    private EditText etSearch;
    private ListView lvManModel;
    /**
     * True while the list shows a search result; it is only set true together with a freshly
     * assigned filtered list, so the click handler never reads a filtered list that is still null.
     */
    private boolean filtered;
    private List<Manufacturer> filteredManufacturers;
    private List<Model> filteredModels;
    /**
     * Which list this instance shows and which flow it belongs to; when the arguments omit them,
     * they default to manufacturers on the PartScan path.
     */
    private  Enums.ManufacturerModelEnum DisplayManufacturerOrModel = Enums.ManufacturerModelEnum.Manufacturer;
    private  Enums.NavigationEnum NavigationPath = Enums.NavigationEnum.PartScan;

    /**
     * Holds the latest request for either list, so onStop can cancel whichever call is still
     * running.
     */
    private ManufacturersApi manuTask;
    private List<Manufacturer> manufacturers = new ArrayList<>();
    private List<Model> models = new ArrayList<>();
    /**
     * The manufacturer whose models are requested in Model mode; it is set from the arguments, or
     * from the clicked row before the model screen is opened.
     */
    private String manufacturerID = Constants.EMPTY_STRING;




    public static final String FRAGMENT_ARG_NAVIGATION_PATH = "NavigationPath";
    private ProgressMngr progress;

    /**
     * Receives the model list separately from the fragment's own manufacturer callbacks, because a
     * Java class cannot implement RestListener twice with different type arguments.
     */
    private RestListener<RootModels> modelsRestListener = new RestListener<RootModels>() {
        @Override
        public void onSuccess(Object task, RootModels dataModel, Response<RootModels> result) {
            // The list is stored before the search box is cleared: if the box held text, clearing
            // it fires OnTextChanged, which rebuilds the adapter from this field.
            models = dataModel;

            if (NavigationPath == Enums.NavigationEnum.PartScan)
                models = ModelsBll.GetPartScanEligibleModels(models);

            etSearch.getText().clear();
            // The builder regroups models in place, so the stored list matches the row order that
            // clicks index into.
            lvManModel.setAdapter(CreateModelAdapter(models));
            progress.busy.dismiss();
        }

        @Override
        public void onFailure(Object task, int errorCode, String errorMsg, Response<RootModels> result) {
            log.error("Error calling webservice: ");
            progress.busy.dismiss();
            // The error dialog shows the server's message, and the failure is also reported with
            // the models API tag and status code.
            Info.generalErrorWithMessage(getActivity(), null, errorMsg);
            FirebaseService.sendNetworkErrorViaFirebase(ModelsApi.TAG, errorCode, errorMsg);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_manmodel, null);
        tvHeader = rootView.findViewById(R.id.txtHeader);
        lvManModel = rootView.findViewById(R.id.lvManModel);

        Gson gson = new Gson();
        // Enum arguments arrive as JSON strings and are decoded with Gson; a missing key keeps the
        // field's default, and a missing ManufacturerID keeps the empty string.
        if (getArguments() != null) {
            if (getArguments().containsKey("ManufacturerModelEnum")) {
                DisplayManufacturerOrModel = gson.fromJson(getArguments().getString("ManufacturerModelEnum"), Enums.ManufacturerModelEnum.class);
            }
            if (getArguments().containsKey("ManufacturerID")) {
                manufacturerID = getArguments().getString("ManufacturerID");
            }

            if (getArguments().containsKey(FRAGMENT_ARG_NAVIGATION_PATH)) {
                NavigationPath = gson.fromJson(getArguments().getString(FRAGMENT_ARG_NAVIGATION_PATH), Enums.NavigationEnum.class);
            }
        }
        // Fetched before LoadManufacturerModel, which shows the busy indicator straight away.
        progress = ProgressMngr.getInstance(getActivity());

        // The model hint is used in Model mode and the manufacturer hint otherwise.
        String filterPrompt = getString(DisplayManufacturerOrModel == Enums.ManufacturerModelEnum.Model ? R.string.filter_model_hint : R.string.filter_manufacturer_hint);
        addFilterHeader(inflater, rootView, filterPrompt);

        lvManModel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OnListItemClick(parent, view, position, id);
            }
        });

        // Starts unfiltered, so clicks read the full list until the user types.
        filtered = false;
        LoadManufacturerModel();

        return rootView;
    }

    private void addFilterHeader(LayoutInflater inflater, View rootView, String filterPrompt) {
        etSearch = rootView.findViewById(R.id.etSearch);
        etSearch.setHint(filterPrompt);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Only onTextChanged is handled; it delegates to OnTextChanged, which reads the
                // field's whole text rather than the changed range.
                OnTextChanged(charSequence, i, i1, i2);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void onStart () {
        super.onStart();
        // Logs a browse event for the manufacturer list and a choose-model event for the model
        // list each time the fragment starts.
        if (DisplayManufacturerOrModel == Enums.ManufacturerModelEnum.Manufacturer)
            FirebaseService.trackEvent(FirebaseService.EventKeys.BROWSE_MANUFACTURERS);
        else
            FirebaseService.trackEvent(FirebaseService.EventKeys.CHOOSE_MODEL);
    }

    @Override
    public void onStop() {
        super.onStop();
        // cancel retrofit calls here
        if (manuTask != null)
            if (manuTask.isExecuting()) {
                progress.busy.dismiss();
                manuTask.cancel();
            }
    }

    public void LoadManufacturerModel() {
        // Both branches reuse the manuTask field, so onStop can cancel either request;
        // manufacturers return to this fragment's onSuccess and onFailure, models to
        // modelsRestListener.
        if (DisplayManufacturerOrModel == Enums.ManufacturerModelEnum.Manufacturer) {
            progress.busy.show();
            manuTask = new ManufacturersApi();
            manuTask.getAll(this);
        } else {
            // Only Model mode changes the header; the manufacturer list keeps the layout's header
            // text.
            tvHeader.setText(getString(R.string.select_the_model));
            progress.busy.show();
            manuTask = new ManufacturersApi();
            manuTask.getModels(manufacturerID, modelsRestListener);
        }
    }

    void OnListItemClick(AdapterView<?> parent, View view, int position, long id) {
        DataStore store = DataStore.getInstance(getContext());
        Gson gson = new Gson();

        // hide the keyboard if showing
        InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Hides the keyboard before navigating, using the search field's window token.
        inputMethodManager.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);

        if (DisplayManufacturerOrModel == Enums.ManufacturerModelEnum.Manufacturer) {
            Manufacturer manufacturer;
            // The row id is cast and used as an index into whichever list the current adapter was
            // built from, which works because the builders regrouped that list into row order.
            if (filtered)
                manufacturer = filteredManufacturers.get((int)id);
            else
                manufacturer = manufacturers.get((int)id);

            manufacturerID = manufacturer.getId();

            // check if we are part of of Manufacturer Model Search
            if (NavigationPath == Enums.NavigationEnum.SearchByManModel) {
                // In the search flow the choice goes into the shared search state and the model
                // fields are blanked, so a model picked under an earlier manufacturer is not kept;
                // popping the back stack returns to the screen that opened this list.
                DataStore.manModelSearch.manufacturerId = manufacturer.getId();
                DataStore.manModelSearch.manufacturerName = manufacturer.getName();
                DataStore.manModelSearch.modelId = Constants.EMPTY_STRING;
                DataStore.manModelSearch.modelName = Constants.EMPTY_STRING;

                FragmentManager fm = getParentFragmentManager();
                fm.popBackStack();

                return;
            }

            // set the selected manufacturer
            DataStore.getInstance(getContext()).getRecognitionBuilder().setManufacturerID(manufacturer.getId());
            // A new request, which the part assist form reads.
            DataStore.clearPartRequest();
            DataStore.partRequest.getManufacturer().manufacturerID = manufacturer.getId();
            DataStore.partRequest.getManufacturer().manufacturerName = manufacturer.getName();

            // Opens a new instance in Model mode for the chosen manufacturer with the same
            // navigation path; it is added to the back stack so Back returns to the manufacturer
            // list.
            Fragment fragment = new ManModelFragment();
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            // The four animations are enter and exit, then the reverse pair used when this
            // transaction is popped.
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);

            Bundle bundle = new Bundle();
            bundle.putString("ManufacturerModelEnum", gson.toJson(Enums.ManufacturerModelEnum.Model));
            bundle.putString("ManufacturerID", manufacturerID);
            bundle.putString(FRAGMENT_ARG_NAVIGATION_PATH, gson.toJson(NavigationPath));

            fragment.setArguments(bundle);
            transaction.replace(R.id.content_frame, fragment);
            transaction.addToBackStack(null);
            transaction.commit();

        } else {
            Model model;
            if (filtered)
                model = filteredModels.get((int)id);
            else
                model = models.get((int)id);

            // check if we are part of of Manufacturer Model Search
            if (NavigationPath == Enums.NavigationEnum.SearchByManModel) {
                // Only the model fields are written here; the manufacturer fields were set when
                // the manufacturer was picked.
                DataStore.manModelSearch.modelId = model.getId();
                DataStore.manModelSearch.modelName = model.getName();

                FragmentManager fm = getParentFragmentManager();
                fm.popBackStack();

                return;
            }

            // set the selected model
            DataStore.getInstance(getContext()).getRecognitionBuilder().setModelID(model.getId());
            // The part request is not cleared at this step, so the manufacturer written on the
            // previous screen stays alongside the model.
            DataStore.partRequest.getModel().modelID = model.getId();
            DataStore.partRequest.getModel().modelName = model.getName();

            // PartScan continues straight to parts matching; any other path asks whether to add
            // photos, and PartAssistPhotosDialog handles the answer.
            if (NavigationPath == Enums.NavigationEnum.PartScan) {
                Fragment fragment = new PartsMatchFragment();
                FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);

                Bundle bundle = new Bundle();
                bundle.putString(FRAGMENT_ARG_NAVIGATION_PATH, gson.toJson(NavigationPath));
                fragment.setArguments(bundle);

                transaction.replace(R.id.content_frame, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            } else {
                FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                PartAssistPhotosDialogFragment prev = new PartAssistPhotosDialogFragment();
                // This fragment is registered as the dialog's listener, so the answer comes back
                // through PartAssistPhotosDialog.
                prev.setOnDismissedListener(this);
                prev.show(transaction, "dialog fragment");
            }
        }
    }

    @Override
    public void PartAssistPhotosDialog(boolean addPhotos) {
        if (addPhotos) {
            // go to Add A Photo screen
            Fragment fragment = new PartsMatchFragment();
            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);

            Bundle bundle = new Bundle();
            bundle.putString(FRAGMENT_ARG_NAVIGATION_PATH, new Gson().toJson(Enums.NavigationEnum.PartAssistWithPhotos));
            fragment.setArguments(bundle);

            transaction.replace(R.id.content_frame, fragment);
            transaction.addToBackStack(null);
            transaction.commit();
            return;
        }
        // No, Continue to the Assist form
        Fragment fragment = new PartAssistRequestFragment();
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);

        Bundle bundle = new Bundle();
        bundle.putString(FRAGMENT_ARG_NAVIGATION_PATH, new Gson().toJson(Enums.NavigationEnum.PartAssist));
        fragment.setArguments(bundle);

        transaction.replace(R.id.content_frame, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    void OnTextChanged(CharSequence s, int start, int before, int count) {
        // The parameters are ignored and the whole current text decides the result, so an empty
        // field restores the full list and sets filtered back to false.
        String searchTerm = etSearch.getText().toString();
        if (DisplayManufacturerOrModel == Enums.ManufacturerModelEnum.Manufacturer) {
            if (!TextUtils.isEmpty(searchTerm)) {
                filtered = true;
                // Fast scroll is turned off while a filtered list is shown and turned back on for
                // the full list.
                lvManModel.setFastScrollEnabled(false);
                // The search gets the same PartScan condition that was used to narrow the list
                // when it was loaded.
                filteredManufacturers = ManufacturerBll.GetManufacturersBySearchTerm(manufacturers, searchTerm, NavigationPath == Enums.NavigationEnum.PartScan);
                lvManModel.setAdapter(CreateManufacturerAdapter(filteredManufacturers));
            } else {
                filtered = false;
                lvManModel.setFastScrollEnabled(true);
                lvManModel.setAdapter(CreateManufacturerAdapter(manufacturers));
            }
        } else {
            if (!TextUtils.isEmpty(searchTerm)) {
                filtered = true;
                lvManModel.setFastScrollEnabled(false);
                filteredModels = ModelsBll.GetModelsBySearchTerm(models, searchTerm, NavigationPath == Enums.NavigationEnum.PartScan);
                lvManModel.setAdapter(CreateModelAdapter(filteredModels));
            } else {
                filtered = false;
                lvManModel.setFastScrollEnabled(true);
                lvManModel.setAdapter(CreateModelAdapter(models));
            }
        }
    }

    /**
     * Builds one section per first letter by first regrouping the list in place, then collecting
     * names into an insertion-ordered map, so sections appear in first-seen order. For example,
     * [Audi, BMW, Acura] becomes section A with Audi and Acura and section B with BMW, and the
     * list itself becomes [Audi, Acura, BMW]. An empty name throws StringIndexOutOfBoundsException
     * at charAt(0).
     */
    private SectionListAdapter CreateManufacturerAdapter(List<Manufacturer> manufacturers) {
        Map<String, List<String>> mapList = new LinkedHashMap<String, List<String>>();
        // The list is reordered to match the sectioned rows, so row ids index it directly.
        List<String> letters = new ArrayList<String>();
        // Letters are computed once so groupByFirstLetter keys each item by the same string used
        // for its section below; keys are case-sensitive, so "a" and "A" form separate sections.
        for (Manufacturer manu : manufacturers)
            letters.add(String.valueOf(manu.getName().charAt(0)));
        groupByFirstLetter(manufacturers, letters);
        // Iterates the regrouped list, so each section's names come out in the same order as the
        // list entries a click indexes.
        for (Manufacturer manu : manufacturers) {
            String name = manu.getName();
            String firstLetter = String.valueOf(name.charAt(0));
            List<String> thisList = mapList.get(firstLetter);
            if (thisList != null) {
                thisList.add(name);
            } else {
                thisList = new ArrayList<String>();
                thisList.add(name);
                mapList.put(firstLetter, thisList);
            }
        }
        // Each section wraps its own ArrayAdapter over the name strings, with the letter as the
        // section header.
        SectionListAdapter adapter = new SectionListAdapter(getContext(), R.layout.listheader);
        for (Map.Entry<String, List<String>> item : mapList.entrySet()) {
            String key = item.getKey();
            List<String> values = item.getValue();
            ArrayAdapter<String> itemAdapter = new ArrayAdapter<String>(getContext(), R.layout.manmodellistitem, R.id.item_label, values);
            adapter.addSection(key, itemAdapter);
        }
        return adapter;
    }

    /**
     * Applies the same sectioning as CreateManufacturerAdapter to model names, and also reorders
     * the passed list in place.
     */
    private SectionListAdapter CreateModelAdapter(List<Model> models) {
        Map<String, List<String>> mapList = new LinkedHashMap<String, List<String>>();
        List<String> letters = new ArrayList<String>();
        for (Model model : models)
            letters.add(String.valueOf(model.getName().charAt(0)));
        groupByFirstLetter(models, letters);

        for (Model model : models) {
            String name = model.getName();
            String firstLetter = String.valueOf(name.charAt(0));
            List<String> thisList = mapList.get(firstLetter);
            if (thisList != null) {
                thisList.add(name);
            } else {
                thisList = new ArrayList<String>();
                thisList.add(name);
                mapList.put(firstLetter, thisList);
            }
        }
        SectionListAdapter adapter = new SectionListAdapter(getContext(), R.layout.listheader);
        for (Map.Entry<String, List<String>> item : mapList.entrySet()) {
            String key = item.getKey();
            List<String> values = item.getValue();
            ArrayAdapter<String> itemAdapter = new ArrayAdapter<String>(getContext(), R.layout.manmodellistitem, R.id.item_label, values);
            adapter.addSection(key, itemAdapter);
        }
        return adapter;
    }

    /**
     * Reorders items in place so that items with the same first letter are adjacent, keeping
     * sections in first-seen order and items in their original order within a section.
     */
    private static <T> void groupByFirstLetter(List<T> items, List<String> letters) {
        // letters.get(i) is the key for items.get(i), so letters must have at least as many
        // entries as items.
        Map<String, List<T>> groups = new LinkedHashMap<String, List<T>>();
        for (int i = 0; i < items.size(); i++) {
            List<T> group = groups.get(letters.get(i));
            if (group == null) {
                group = new ArrayList<T>();
                groups.put(letters.get(i), group);
            }
            group.add(items.get(i));
        }
        // Clearing and refilling changes the caller's own list, so the list must be modifiable; an
        // empty list stays empty.
        items.clear();
        for (List<T> group : groups.values())
            items.addAll(group);
    }

    // Our RestAPI call back
    @Override
    public void onSuccess(Object task, RootManufacturers dataModel, Response<RootManufacturers> response) {
        // Stored before the search box is cleared, since clearing non-empty text fires
        // OnTextChanged, which builds its adapter from this field.
        manufacturers = dataModel;

        if (NavigationPath == Enums.NavigationEnum.PartScan)
            manufacturers = ManufacturerBll.GetPartScanEligibleManufacturers(manufacturers);

        etSearch.getText().clear();
        // The builder regroups manufacturers in place, so later clicks index the stored list in
        // row order.
        lvManModel.setAdapter(CreateManufacturerAdapter(manufacturers));

        progress.busy.dismiss();
    }

    @Override
    public void onFailure(Object task, int errorCode, String errorMsg, Response<RootManufacturers> response) {
        log.error("Error calling webservice");
        progress.busy.dismiss();
        // The server's message is shown in an error dialog, and the failure is reported with the
        // manufacturers API tag and status code.
        Info.generalErrorWithMessage(getActivity(), null, errorMsg);
        FirebaseService.sendNetworkErrorViaFirebase(ManufacturersApi.TAG, errorCode, errorMsg);
    }

}
