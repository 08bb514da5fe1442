/*
 * Provides a model search box that, when suggestions are enabled and a manufacturer id is set,
 * queries SearchSuggestionsApi as the user types and shows up to four matches in a list below it.
 * Text changes flow through updateSearchModelBox into searchForModelSuggestions, which cancels any
 * pending or in-flight request before scheduling a new runnable on the RecyclerView's message
 * queue. The shared RestListener then fills the adapter, and checkIfModelsAdapterIsEmpty chooses
 * between the list and the empty message. Tapping the magnifier or the keyboard search action
 * instead submits the trimmed text to the SearchForOverThresholdModelsListener.
 */
package com.belmetec.mobile.framework.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belmetec.mobile.R;
import com.belmetec.mobile.adapters.SearchBarModelsAdapter;
import com.belmetec.mobile.adapters.interfaces.ModelSearchSuggestionListener;
import com.belmetec.mobile.framework.model.SearchForOverThresholdModelsListener;
import com.belmetec.mobile.restful.client.RestListener;
import com.belmetec.mobile.restful.client.SearchSuggestionsApi;
import com.belmetec.mobile.restful.model.RootSearchBarModels;
import com.belmetec.mobile.restful.model.SearchBarModel;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public class OverThresholdModelSearchView extends LinearLayout {

    /**
     * Caps both the size asked of the server and the number of rows kept from a response.
     */
    private final int MAX_MODEL_SUGGESTIONS_LIST_SIZE = 4;
    /**
     * Applies only when the text length is not a multiple of three; see searchForModelSuggestions.
     */
    private final int SEARCH_MODEL_SUGGESTIONS_REQUEST_DELAY = 500; //delay in milliseconds before requesting suggestions
    /**
     * Minimum text length for both suggestions and submitting a search; below it the magnifier is
     * greyed out.
     */
    private final int MIN_CHAR_FOR_MODEL_SEARCH = 3;
    private EditText modelSearchBox;
    private RelativeLayout overThresholdLayoutInfo;
    private ImageButton modelSearchMagnifyIcon;
    private String mNavigationPath;
    private SearchForOverThresholdModelsListener searchForOverThresholdModelsListener;
    private Context mContext;
    private OnSearchBoxModelClickListener searchBoxModelClickListener;
    private ViewGroup modelSuggestionsLayout;
    private ProgressBar modelsProgressBar;
    private RecyclerView searchModelsRecyclerView;
    private TextView noResultFoundTextView;
    private ModelSearchSuggestionListener modelSearchSuggestionListener;
    /**
     * Empty until setModelSuggestionListenerAndManufacturer runs; an empty id suppresses
     * suggestion requests even when suggestions are enabled.
     */
    private String manufacturerId = "";
    /**
     * Most recently scheduled suggestion request, kept so the next keystroke can remove it from
     * the queue before it runs.
     */
    private Runnable callSearchBarModelSuggestionsRunnable;
    /**
     * Live suggestion call, cancelled whenever a newer search starts or a search is submitted.
     */
    private Call<RootSearchBarModels> searchBarModelSuggestionsCall;
    /**
     * Off by default, so no suggestion views open and the suggestion listener is not called until
     * shouldEnableModelSearchSuggestions(true).
     */
    private Boolean shouldSuggestModels = false;


    public OverThresholdModelSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Views must be looked up before setupModelsRecyclerView runs, since it uses
        // searchModelsRecyclerView and modelSearchBox.
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates with this view as root, so the layout's children attach directly into this
        // LinearLayout.
        final View view = layoutInflater.inflate(R.layout.layout_model_search_view, this);
        setUpModelSearchView(view);
        setupModelsRecyclerView();

    }

    private void setUpModelSearchView(View view) {
        overThresholdLayoutInfo = (RelativeLayout) view.findViewById(R.id.layout_over_threshold_info);
        modelSearchBox = (EditText) view.findViewById(R.id.edit_text_model_search_box);
        modelSearchMagnifyIcon = (ImageButton) view.findViewById(R.id.img_button_search_icon);
        modelSuggestionsLayout = view.findViewById(R.id.layoutModelSuggestions);
        modelsProgressBar = view.findViewById(R.id.pbSearchModelsProgressBar);
        noResultFoundTextView = view.findViewById(R.id.tvSearchModelsEmpty);
        searchModelsRecyclerView = view.findViewById(R.id.searchModelsRecyclerView);
        setupModelSearchBox();
    }

    private void setupModelSearchBox() {
        // The info block is hidden only while the box has focus and suggestions are on, leaving
        // room for the suggestion list; any other combination shows it.
        modelSearchBox.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus && shouldSuggestModels) {
                overThresholdLayoutInfo.setVisibility(GONE);
            } else {
                overThresholdLayoutInfo.setVisibility(VISIBLE);
            }
        });

        modelSearchBox.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Passes the untrimmed text, so trailing spaces count toward the three-character
                // minimum here: "ab " starts suggestions, while submitting it trims to "ab" and
                // does nothing.
                updateSearchModelBox(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        modelSearchMagnifyIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                verifyInputThenSearchForModels(modelSearchBox.getText().toString().trim());
            }
        });

        modelSearchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false leaves other
                // actions to their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    verifyInputThenSearchForModels(modelSearchBox.getText().toString().trim());
                    return true;
                }
                return false;
            }
        });
    }

    private void updateSearchModelBox(final String modelSearchText) {
        if (modelSearchText == null) {
            return;
        }
        // At or above the threshold the magnifier turns black to show a search can be submitted;
        // below it the icon turns very light grey and any open suggestion panel is closed with its
        // pending work cancelled.
        if (modelSearchText.length() >= MIN_CHAR_FOR_MODEL_SEARCH) {
            modelSearchMagnifyIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.ptBlack));
            if (shouldSuggestModels && !manufacturerId.isEmpty()) searchForModelSuggestions(modelSearchText);
        } else {
            modelSearchMagnifyIcon.setColorFilter(ContextCompat.getColor(getContext(), R.color.ptVeryLightGrey));
            if (shouldSuggestModels) hideModelSuggestionViews();

        }
    }

    private void searchForModelSuggestions(final String modelSearchText) {
        // The panel opens in a loading state at once, before the possibly delayed request is sent.
        modelSuggestionsLayout.setVisibility(View.VISIBLE);
        modelsProgressBar.setVisibility(View.VISIBLE);
        searchModelsRecyclerView.setVisibility(View.GONE);
        noResultFoundTextView.setVisibility(View.GONE);

        // Clearing first means rapid typing leaves at most one scheduled runnable and one live
        // call.
        clearSuggestionsAndRemoveCallbacks();

        // Captures this keystroke's text; manufacturerId is checked again because the runnable may
        // run up to 500 ms later.
        callSearchBarModelSuggestionsRunnable = () -> {
            if (noResultFoundTextView == null) return;

            noResultFoundTextView.setVisibility(View.GONE);
            modelsProgressBar.setVisibility(View.VISIBLE);

            if (searchModelsRecyclerView == null || manufacturerId.isEmpty()) return;
            searchBarModelSuggestionsCall = new SearchSuggestionsApi().getModelSearchSuggestions(manufacturerId, modelSearchText,
                    MAX_MODEL_SUGGESTIONS_LIST_SIZE, searchBarModelSuggestionsRestListener);
        };

        // Worked example: "abc" has length 3 and posts at once; "abcd" (4) waits 500 ms and is
        // dropped if "abcde" arrives sooner; "abcdef" (6) posts at once again. Both branches tell
        // the suggestion listener a search started, so that listener must be set before
        // suggestions are enabled.
        if (searchModelsRecyclerView != null) {
            // every third character requests at once, otherwise the request is delayed
            if (modelSearchText.length() % 3 == 0) {
                searchModelsRecyclerView.post(callSearchBarModelSuggestionsRunnable);
                modelSearchSuggestionListener.modelSearchSuggestionInitiated();
            } else {
                searchModelsRecyclerView.postDelayed(callSearchBarModelSuggestionsRunnable, SEARCH_MODEL_SUGGESTIONS_REQUEST_DELAY);
                modelSearchSuggestionListener.modelSearchSuggestionInitiated();
            }
        }
    }

    private final RestListener<RootSearchBarModels> searchBarModelSuggestionsRestListener = new RestListener<RootSearchBarModels>() {
        @Override
        public void onSuccess(Object task, RootSearchBarModels rootSearchBarModels, Response<RootSearchBarModels> response) {
            if (modelsProgressBar == null) return;

            modelSuggestionsLayout.setVisibility(View.VISIBLE);
            modelsProgressBar.setVisibility(View.GONE);
            searchModelsRecyclerView.setVisibility(View.VISIBLE);

            if (searchModelsRecyclerView.getAdapter() != null) {
                // The box's current text, not the text that was queried, goes to the adapter, so
                // input typed while the request was in flight is what the adapter receives.
                String modelSearchText = modelSearchBox.getText() != null ? modelSearchBox.getText().toString() : null;
                RootSearchBarModels maxSearchBarModels = new RootSearchBarModels();
                // Copies at most the first four results: a response of six models keeps indices 0
                // to 3, and an empty response gives an empty list.
                for (int i = 0; i < rootSearchBarModels.size(); i++) {
                    if (i < MAX_MODEL_SUGGESTIONS_LIST_SIZE) {
                        maxSearchBarModels.add(rootSearchBarModels.get(i));
                    }
                }
                ((SearchBarModelsAdapter) searchModelsRecyclerView.getAdapter()).updateList(maxSearchBarModels, modelSearchText);
            }

            // Picks the list or the empty message from the adapter's row count and the box's
            // current length.
            checkIfModelsAdapterIsEmpty();
        }

        @Override
        public void onFailure(Object task, int errorCode, String errorMsg, Response<RootSearchBarModels> response) {
            // The adapter is emptied so rows from an earlier query are not left showing; the
            // no-result text then appears if the box still holds three or more characters.
            modelsProgressBar.setVisibility(View.GONE);
            if (searchModelsRecyclerView.getAdapter() != null) {
                ((SearchBarModelsAdapter) searchModelsRecyclerView.getAdapter()).clear();
            }
            checkIfModelsAdapterIsEmpty();
        }
    };

    /**
     * Clears the shown rows, cancels the live call and unschedules the pending runnable; runs
     * before each new suggestion search, on hiding, and after a submit.
     */
    private void clearSuggestionsAndRemoveCallbacks() {
        if (searchModelsRecyclerView.getAdapter() != null) {
            ((SearchBarModelsAdapter) searchModelsRecyclerView.getAdapter()).clear();
        }

        if (searchBarModelSuggestionsCall != null) {
            searchBarModelSuggestionsCall.cancel();
        }

        // removeCallbacks drops the runnable only if it has not run yet; once it has run, its call
        // is handled by the cancel above.
        if (callSearchBarModelSuggestionsRunnable != null && searchModelsRecyclerView != null) {
            searchModelsRecyclerView.removeCallbacks(callSearchBarModelSuggestionsRunnable);
        }
    }

    private void hideModelSuggestionViews() {
        modelSuggestionsLayout.setVisibility(View.GONE);
        searchModelsRecyclerView.setVisibility(View.GONE);
        noResultFoundTextView.setVisibility(View.GONE);
        modelsProgressBar.setVisibility(View.GONE);
        clearSuggestionsAndRemoveCallbacks();
        // Tells the suggestion listener the suggestions were dismissed, so that listener must be
        // set whenever suggestions are on.
        modelSearchSuggestionListener.modelSearchSuggestionClearedOrIgnored();
    }

    /**
     * Resolves the theme's colorAccent attribute, following references, and returns its raw data,
     * which is the colour int when the attribute resolves to a colour.
     */
    public static int getPrimaryColor(final Context context) {
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
        return typedValue.data;
    }

    private void setupModelsRecyclerView() {
        // Vertical list with line_divider between rows; requireNonNull throws during setup if the
        // drawable cannot be loaded.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        searchModelsRecyclerView.setLayoutManager(mLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this.getContext(), mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(getContext(), R.drawable.line_divider)));
        searchModelsRecyclerView.addItemDecoration(dividerItemDecoration);
        String modelSearchText = modelSearchBox.getText() != null ? modelSearchBox.getText().toString() : null;
        RootSearchBarModels searchModels = new RootSearchBarModels();
        // Starts with an empty list; row taps go through searchBoxModelClickListener, which is
        // read at tap time, so it can be set after construction but must be set before a row is
        // tapped.
        searchModelsRecyclerView.setAdapter(
                new SearchBarModelsAdapter(getContext(), searchModels, modelSearchText,
                        model -> searchBoxModelClickListener.onSearchBoxModelItemClick(model)
                )
        );
    }

    private void verifyInputThenSearchForModels(final String searchString) {
        if (searchString == null) {
            return;
        }

        // Shorter text is ignored silently; otherwise the suggestion panel is closed and the box's
        // trimmed text is submitted.
        if (searchString.length() >= MIN_CHAR_FOR_MODEL_SEARCH) {
            modelSuggestionsLayout.setVisibility(View.GONE);
            requestSearch(modelSearchBox.getText().toString().trim());
        }
    }

    private void requestSearch(final String searchSubmitted) {
        // Without a listener a submit does nothing, not even clearing pending suggestions.
        if (searchForOverThresholdModelsListener != null) {
            searchForOverThresholdModelsListener.overThresholdSearchStringSubmitted(searchSubmitted);
            clearSuggestionsAndRemoveCallbacks();
            // The suggestion listener is told about the dismissal only when suggestions are on, as
            // in the other paths that call it.
            if (shouldSuggestModels)
                modelSearchSuggestionListener.modelSearchSuggestionClearedOrIgnored();
        }
    }

    public void setListener(final SearchForOverThresholdModelsListener searchListener) {
        this.searchForOverThresholdModelsListener = searchListener;
    }

    /**
     * Both values are read on each keystroke, so the next request uses whichever manufacturer id
     * was set last.
     */
    public void setModelSuggestionListenerAndManufacturer(final ModelSearchSuggestionListener searchSuggestionListener, String manufacturerId) {
        this.modelSearchSuggestionListener = searchSuggestionListener;
        this.manufacturerId = manufacturerId;
    }

    public void setNavigationPath(final String navigationPath) {
        mNavigationPath = navigationPath;
    }

    public void setOnModelClickListener(final OnSearchBoxModelClickListener modelClickListener) {
        this.searchBoxModelClickListener = modelClickListener;
    }

    public void shouldEnableModelSearchSuggestions(Boolean shouldSuggestModels) {
        // Read on each text and focus change, so a change takes effect on the next one; turning
        // suggestions off does not itself hide a panel that is already open.
        this.shouldSuggestModels = shouldSuggestModels;
    }

    private void checkIfModelsAdapterIsEmpty() {
        // Uses the box's current length, so a response that arrives after the user deleted below
        // three characters closes the panel instead of showing it.
        if (modelSearchBox.getText().length() >= MIN_CHAR_FOR_MODEL_SEARCH) {
            if (searchModelsRecyclerView.getAdapter() != null && searchModelsRecyclerView.getAdapter().getItemCount() > 0) {
                modelSuggestionsLayout.setVisibility(View.VISIBLE);
                searchModelsRecyclerView.setVisibility(View.VISIBLE);
                noResultFoundTextView.setVisibility(View.GONE);
            } else {
                modelSuggestionsLayout.setVisibility(View.VISIBLE);
                searchModelsRecyclerView.setVisibility(View.GONE);
                noResultFoundTextView.setVisibility(View.VISIBLE);
            }
        } else {
            modelSuggestionsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Callback for a tap on a suggestion row, receiving that row's model.
     */
    public interface OnSearchBoxModelClickListener {

        void onSearchBoxModelItemClick(final SearchBarModel searchBarModel);
    }

}
