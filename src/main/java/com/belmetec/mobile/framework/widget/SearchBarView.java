/*
 * Builds a search bar that expands into a full-height suggestion panel while its text field has
 * focus, and collapses when focus is lost. Text of up to two characters shows a filtered keyword
 * history plus fixed popular categories; three or more characters hide those and fetch product and
 * manufacturer suggestions through SearchSuggestionsApi, after a short delay. Typing, submitting,
 * tapping history items and deleting them all go through one KeyWordMngr instance, which the
 * history adapter mirrors. Results and user actions leave the view only through the listener
 * interfaces registered with the public setters.
 */
package com.belmetec.mobile.framework.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.belmetec.mobile.R;
import com.belmetec.mobile.analytics.FirebaseService;
import com.belmetec.mobile.framework.adapter.SearchBarHistoryAdapter;
import com.belmetec.mobile.framework.adapter.SearchBarManufacturersAdapter;
import com.belmetec.mobile.framework.adapter.SearchBarPopularCategoryAdapter;
import com.belmetec.mobile.framework.adapter.SearchBarProductsAdapter;
import com.belmetec.mobile.framework.adapter.interfaces.OnSearchBarHistoryListItemListener;
import com.belmetec.mobile.framework.keyword_mngr.KeyWordMngr;
import com.belmetec.mobile.restful.client.RestListener;
import com.belmetec.mobile.restful.client.SearchSuggestionsApi;
import com.belmetec.mobile.restful.model.RootSearchBarManufacturers;
import com.belmetec.mobile.restful.model.RootSearchBarProducts;
import com.belmetec.mobile.restful.model.SearchBarManufacturer;
import com.belmetec.mobile.restful.model.SearchBarProduct;
import com.belmetec.mobile.restful.model.SearchBarSuggestionsResults;
import com.belmetec.mobile.restful.model.ShopCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Response;

public class SearchBarView extends LinearLayout {
    /**
     * Caps each suggestion list at this many entries; the response loops copy only indices below
     * it.
     */
    private final int MAX_SUGGESTIONS_LIST_SIZE = 2;
    /**
     * Delay in milliseconds before a suggestions request starts, used for lengths not divisible by
     * three.
     */
    private final int SEARCH_SUGGESTIONS_REQUEST_DELAY = 500;

    /**
     * Receives the search field's focus changes, because setOnFocusChangeListener below stores the
     * listener here instead of attaching it to this layout.
     */
    private View.OnFocusChangeListener focusChangeListener;
    private OnSearchBarPopularShopCategoryClickListener searchBarPopularShopCategoryClickListener;
    private OnSearchBarProductClickListener searchBarProductClickListener;
    private OnSearchBarManufacturerClickListener searchBarManufacturerClickListener;
    /**
     * Gets submitted keywords and scanner taps; the code checks it for null before each call, so
     * it is optional.
     */
    private OnSearchInputListener requestListener;

    private Typeface museo;
    private Typeface effra;
    private KeyBoardEditText mSearchText;
    private ImageView mVoiceSearchButton;
    private ImageView mScannerButton;
    private RelativeLayout mSearchHistoryRelativeLayout;
    private ImageView mRemoveSearchHistoryButton;
    private ViewGroup mSearchHistoryKeywordBlock;
    private RecyclerView mKeywordHistoryRecyclerView;
    private TextView mSearchHistoryEmpty;
    private RecyclerView mPopularCategoriesRecyclerView;
    private ViewGroup mSearchPopularCategoriesBlock;
    private TextView mSearchPopularCategoriesEmpty;
    private ViewGroup mSearchProductsBlock;
    private ProgressBar mProductsProgressBar;
    private RecyclerView mSearchProductsRecyclerView;
    private TextView mSearchProductsEmpty;
    private ViewGroup mSearchManufacturerBlock;
    private ProgressBar mManufacturerProgressBar;
    private RecyclerView mSearchManufacturerRecyclerView;
    private TextView mSearchManufacturersEmpty;

    private KeyWordMngr keywordMngr;
    /**
     * The latest suggestions request, kept so it can be cancelled when the text changes again.
     */
    private Call<SearchBarSuggestionsResults> mSearchBarSuggestionsCall;
    /**
     * The pending delayed task that starts a suggestions request; replaced on every qualifying
     * text change.
     */
    private Runnable mCallSearchSuggestionsRunnable;
    /**
     * History rows call back here: selecting a row runs a full search with that term, and deleting
     * a row removes it from both the adapter and the keyword store.
     */
    private OnSearchBarHistoryListItemListener onSearchItemListener = new OnSearchBarHistoryListItemListener() {
        @Override
        public void itemSelected(KeyWordMngr.SearchTerm searchBarHistoryItem) {
            searchKeyword(searchBarHistoryItem.toString());
        }

        @Override
        public void deleteItem(int position, KeyWordMngr.SearchTerm searchBarHistoryItem) {
            removeKeywordAtPosition(position, searchBarHistoryItem);
        }
    };
    /**
     * True while history rows show delete controls; flipped by the remove-history button and reset
     * when the field loses focus.
     */
    private boolean isInDeleteHistoryItemMode;
    /**
     * Records which button set is showing so the text watcher rebuilds the buttons only when the
     * text switches between empty and non-empty.
     */
    private boolean searchButtonsVisible;

    /**
     * Each constructor calls init, so the layout is inflated and wired the same way whether built
     * in code or from XML.
     */
    public SearchBarView(Context context) {
        super(context);
        init();
    }

    public SearchBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Fills the field and records the keyword in history without notifying requestListener, unlike
     * searchKeyword; null or empty input is ignored. Setting the text also fires the text watcher,
     * so the visible blocks update too.
     */
    public void addSearchKeyword(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            mSearchText.setText(keyword);
            addKeyword(keyword);
        }
    }

    /**
     * Order matters here: views must be found before any setup method touches them, and
     * keywordMngr must exist before the history adapter is built from its keywords.
     * searchButtonsVisible is set to true to match the scanner buttons that setupSearchButtons
     * shows.
     */
    private void init() {
        inflate(getContext(), R.layout.search_bar, this);

        museo = ResourcesCompat.getFont(getContext(), R.font.museo);
        effra = ResourcesCompat.getFont(getContext(), R.font.effra);
        mSearchText = findViewById(R.id.etSearch);
        mVoiceSearchButton = findViewById(R.id.btnVoiceSearch);
        mScannerButton = findViewById(R.id.btnScanner);
        mSearchHistoryRelativeLayout = findViewById(R.id.searchHistoryBlock);
        mRemoveSearchHistoryButton = findViewById(R.id.ivRemoveSearchHistory);
        mSearchHistoryKeywordBlock = findViewById(R.id.searchHistoryKeywordBlock);
        mKeywordHistoryRecyclerView = findViewById(R.id.rvSearchHistory);
        mSearchHistoryEmpty = findViewById(R.id.tvSearchHistoryEmpty);
        mSearchPopularCategoriesBlock = findViewById(R.id.searchPopularCategoriesBlock);
        mPopularCategoriesRecyclerView = findViewById(R.id.rvSearchPopularCategories);
        mSearchPopularCategoriesEmpty = findViewById(R.id.tvSearchPopularCategoriesEmpty);
        mSearchProductsBlock = findViewById(R.id.searchProductsBlock);
        mSearchProductsRecyclerView = findViewById(R.id.rvSearchProducts);
        mProductsProgressBar = findViewById(R.id.pbSearchProductsProgressBar);
        mSearchProductsEmpty = findViewById(R.id.tvSearchProductsEmpty);
        mSearchManufacturerBlock = findViewById(R.id.searchManufacturersBlock);
        mSearchManufacturerRecyclerView = findViewById(R.id.rvSearchManufacturers);
        mManufacturerProgressBar = findViewById(R.id.pbSearchManufacturersProgressBar);
        mSearchManufacturersEmpty = findViewById(R.id.tvSearchManufacturersEmpty);
        searchButtonsVisible = true;

        keywordMngr = KeyWordMngr.getInstance(getContext());

        // The history panel stays hidden until the field gains focus.
        mSearchHistoryRelativeLayout.setVisibility(GONE);
        mRemoveSearchHistoryButton.setOnClickListener(view -> toggleDeleteMode());

        setupSearchText();
        setupSearchButtons();

        setupKeywordHistoryRecyclerView();
        setupPopularCategoriesRecyclerView();
        setupProductsRecyclerView();
        setupManufacturersRecyclerView();
    }

    /**
     * Shows the delete-history button only when the history adapter has rows, and the empty label
     * otherwise; a null adapter leaves both unchanged.
     */
    private void checkIfKeywordHistoryEmpty(SearchBarHistoryAdapter adapter) {
        if (adapter == null) {
            return;
        }

        if (adapter.getItemCount() > 0) {
            mRemoveSearchHistoryButton.setVisibility(VISIBLE);
            mSearchHistoryEmpty.setVisibility(GONE);
        } else {
            mRemoveSearchHistoryButton.setVisibility(GONE);
            mSearchHistoryEmpty.setVisibility(VISIBLE);
        }
    }

    /**
     * Flips delete mode, pushes it to the history adapter and rebinds every row so each one shows
     * or hides its delete control. The button tint then marks the mode: red while deleting, the
     * normal tint otherwise.
     */
    private void toggleDeleteMode() {
        isInDeleteHistoryItemMode = !isInDeleteHistoryItemMode;

        if (mKeywordHistoryRecyclerView.getAdapter() != null) {
            SearchBarHistoryAdapter adapter = (SearchBarHistoryAdapter) mKeywordHistoryRecyclerView.getAdapter();
            adapter.setInDeleteMode(isInDeleteHistoryItemMode);
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());

            checkIfKeywordHistoryEmpty(adapter);
        }

        if (isInDeleteHistoryItemMode) {
            mRemoveSearchHistoryButton.getDrawable().setTint(getResources().getColor(R.color.ptRed));
        } else {
            mRemoveSearchHistoryButton.getDrawable().setTint(getResources().getColor(R.color.searchBarHistoryIconDeleteTintColor));
        }
    }

    /**
     * A null brand or "RSCS" tints both buttons red, "SMART_CARE" tints them blue, and any other
     * value leaves the current tints unchanged.
     */
    public void applyCustomBrandTints(String brand) {
        if (brand == null || brand.equals("RSCS")) {
            mVoiceSearchButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.ptRed));
            mScannerButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.ptRed));
        } else if (brand.equals("SMART_CARE")) {
            mVoiceSearchButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.smartCareBlue));
            mScannerButton.setColorFilter(ContextCompat.getColor(getContext(), R.color.smartCareBlue));
        }
    }

    private void setupKeywordHistoryRecyclerView() {
        // The adapter starts from every stored keyword; later additions and removals go through
        // addKeyword and removeKeywordAtPosition.
        final SearchBarHistoryAdapter historyAdapter = new SearchBarHistoryAdapter(keywordMngr.getAllKeywords(), onSearchItemListener);

        // onChanged fires only for whole-dataset notifications, so the empty state is rechecked
        // then. The item-level paths call checkIfKeywordHistoryEmpty themselves.
        historyAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();

                checkIfKeywordHistoryEmpty(historyAdapter);
            }
        });

        mKeywordHistoryRecyclerView.setAdapter(historyAdapter);
        mKeywordHistoryRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // When the user starts dragging the history list, the soft keyboard is hidden so
                // more rows are visible, and the dismissal is recorded in
                // isFocusedAndKeywordDismissed.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);
                    isFocusedAndKeywordDismissed = true;
                }
            }
        });

        checkIfKeywordHistoryEmpty(historyAdapter);
    }

    /**
     * Lays the category chips out left to right, wrapping onto new rows.
     */
    private void setupPopularCategoriesRecyclerView() {
        final FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getContext());
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);

        mPopularCategoriesRecyclerView.setLayoutManager(layoutManager);

        // The id and title arrays are read in parallel by index, so the title array must have at
        // least as many entries as the id array.
        final String[] categoriesIdArray = getResources().getStringArray(R.array.search_bar_popular_categories_id_array);
        final String[] categoriesTitleArray = getResources().getStringArray(R.array.search_bar_popular_categories_title_array);
        final List<ShopCategory> popularCategoriesList = new ArrayList<>();

        for (int i = 0; i < categoriesIdArray.length; i++) {
            // Flags are set by position: index 4, the fifth entry, is marked on-sale, and index 3,
            // the fourth, is marked best-seller.
            final boolean isOnSaleCategory = (i == 4);
            final boolean isBestSellerCategory = (i == 3);

            popularCategoriesList.add(new ShopCategory(categoriesIdArray[i], categoriesTitleArray[i], isOnSaleCategory, isBestSellerCategory));
        }

        // The click lambda calls the listener directly, so setOnPopularShopCategoryClickListener
        // must be called before any category can be tapped.
        final SearchBarPopularCategoryAdapter adapter = new SearchBarPopularCategoryAdapter(popularCategoriesList,
                item -> searchBarPopularShopCategoryClickListener.onSearchBarPopularShopCategoryItemClick(item));

        mPopularCategoriesRecyclerView.setAdapter(adapter);

        if (popularCategoriesList.size() > 0) {
            mSearchPopularCategoriesEmpty.setVisibility(GONE);
        } else {
            mSearchPopularCategoriesEmpty.setVisibility(VISIBLE);
        }
    }

    /**
     * Starts with an empty product list and the field's current text; real rows arrive later
     * through updateList in searchSuggestionsRestListener.
     */
    private void setupProductsRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mSearchProductsRecyclerView.setLayoutManager(layoutManager);

        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(getContext(), R.drawable.line_divider)));
        mSearchProductsRecyclerView.addItemDecoration(dividerItemDecoration);

        final String keyWord = mSearchText.getText() != null ? mSearchText.getText().toString() : null;
        final RootSearchBarProducts items = new RootSearchBarProducts();

        // A product tap hides the keyboard first, then forwards the item;
        // searchBarProductClickListener must already be set.
        final SearchBarProductsAdapter adapter = new SearchBarProductsAdapter(getContext(), items, keyWord,
                item -> {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);

                    searchBarProductClickListener.onSearchBarProductItemClick(item);
                });

        mSearchProductsRecyclerView.setAdapter(adapter);
    }

    private void setupManufacturersRecyclerView() {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        mSearchManufacturerRecyclerView.setLayoutManager(layoutManager);

        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), layoutManager.getOrientation());
        dividerItemDecoration.setDrawable(Objects.requireNonNull(ContextCompat.getDrawable(getContext(), R.drawable.line_divider)));
        mSearchManufacturerRecyclerView.addItemDecoration(dividerItemDecoration);

        final String keyWord = mSearchText.getText() != null ? mSearchText.getText().toString() : null;
        final RootSearchBarManufacturers items = new RootSearchBarManufacturers();

        // Same structure as the products list; taps go straight to
        // searchBarManufacturerClickListener, which must be set first.
        final SearchBarManufacturersAdapter adapter = new SearchBarManufacturersAdapter(getContext(), items, keyWord,
                item -> searchBarManufacturerClickListener.onSearchBarManufacturerItemClick(item)
        );

        mSearchManufacturerRecyclerView.setAdapter(adapter);
    }

    /**
     * Set to true when a history drag hides the keyboard and reset to false on every focus change
     * of the field.
     */
    boolean isFocusedAndKeywordDismissed = false;

    private void setupSearchText() {
        // Gaining focus stretches this view to its parent's height. The cast means the parent must
        // be a RelativeLayout. The history panel then appears and the blocks for the current text
        // are chosen. Losing focus shrinks the view, hides the keyboard and the panel, and leaves
        // delete mode. The external listener is notified only after this internal handling.
        mSearchText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                isFocusedAndKeywordDismissed = false;

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
                if (hasFocus) {
                    params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
                    setLayoutParams(params);

                    mSearchHistoryRelativeLayout.setVisibility(VISIBLE);
                    if (mSearchText.getText() != null) {
                        showBlocksBasedOnSearchStringLength(mSearchText.getText().toString());
                    }
                } else {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    setLayoutParams(params);

                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mSearchText.getWindowToken(), 0);

                    mSearchHistoryRelativeLayout.setVisibility(GONE);

                    if (isInDeleteHistoryItemMode) {
                        toggleDeleteMode();
                    }
                }

                if (focusChangeListener != null) {
                    focusChangeListener.onFocusChange(view, hasFocus);
                }
            }
        });

        mSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Buttons are rebuilt only on the switch: the first character swaps scanner for
                // clear, and emptying the field swaps back. Every change, including an empty one,
                // then re-chooses the blocks.
                if (!TextUtils.isEmpty(s)) {
                    if (searchButtonsVisible) {
                        setupClearButton();

                        searchButtonsVisible = false;
                    }
                } else {
                    if (!searchButtonsVisible) {
                        setupSearchButtons();

                        searchButtonsVisible = true;
                    }
                }

                showBlocksBasedOnSearchStringLength(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mSearchText.setOnBackButtonListener(new KeyBoardEditText.BackButtonListener() {
            @Override
            public boolean onBackButtonClick(KeyBoardEditText keyBoardEditText, boolean visible) {
                // While focused, back only clears focus, and the focus listener collapses the
                // panel; returning true consumes the key. Without focus, false lets back do its
                // default handling.
                if (mSearchText.hasFocus()) {
                    mSearchText.clearFocus();
                    return true;
                }

                return false;
            }
        });

        mSearchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // The keyboard's search action submits the current text; other actions are left to
                // the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKeyword(view.getText().toString());
                    return true;
                }

                return false;
            }
        });

        // Starts unfocused, so the view begins collapsed.
        mSearchText.clearFocus();
    }

    /**
     * The store's update returns the term, which is also appended to the history adapter and
     * returned so searchKeyword can hand the same object to requestListener.
     */
    private KeyWordMngr.SearchTerm addKeyword(final String keyword) {
        KeyWordMngr.SearchTerm term = keywordMngr.update(keyword);

        if (mKeywordHistoryRecyclerView.getAdapter() != null) {
            SearchBarHistoryAdapter adapter = (SearchBarHistoryAdapter) mKeywordHistoryRecyclerView.getAdapter();
            adapter.addItem(term);

            checkIfKeywordHistoryEmpty(adapter);
        }

        return term;
    }

    /**
     * Removes the row from the adapter first, so the list and empty state update at once, and then
     * deletes the term from the store.
     */
    private void removeKeywordAtPosition(int position, KeyWordMngr.SearchTerm searchTerm) {
        if (mKeywordHistoryRecyclerView.getAdapter() != null) {
            SearchBarHistoryAdapter adapter = (SearchBarHistoryAdapter) mKeywordHistoryRecyclerView.getAdapter();
            adapter.removeItem(position);

            checkIfKeywordHistoryEmpty(adapter);
        }

        keywordMngr.remove(searchTerm);
    }

    /**
     * Empty input does nothing. Analytics receives a trimmed, lower-cased copy (for example "
     * Drill " becomes "drill"), while history and the listener get the keyword as typed.
     */
    private void searchKeyword(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            //Firebase analytics event
            FirebaseService.logSearchTermEvent(keyword.trim().toLowerCase(Locale.ROOT));

            KeyWordMngr.SearchTerm term = addKeyword(keyword);
            if (requestListener != null) {
                requestListener.onKeywordRequest(term);
            }
        }
    }

    /**
     * Empty-field state: the voice button is hidden, and the scanner button and its label are
     * shown, with taps routed to onScanRequest.
     */
    private void setupSearchButtons() {
        mVoiceSearchButton.setVisibility(GONE);
        mScannerButton.setVisibility(VISIBLE);
        findViewById(R.id.tvScanner).setVisibility(VISIBLE);
        mScannerButton.setOnClickListener(scannerAction);
    }

    /**
     * Non-empty state: the voice button is reused as a clear button with a clear icon, and the
     * scanner and its label are hidden.
     */
    private void setupClearButton() {
        mVoiceSearchButton.setImageResource(R.drawable.ic_clear_black_18dp);
        mVoiceSearchButton.setOnClickListener(cleanButtonAction);
        mVoiceSearchButton.setVisibility(VISIBLE);
        mScannerButton.setVisibility(GONE);
        findViewById(R.id.tvScanner).setVisibility(GONE);
    }

    /**
     * Clearing the text fires the text watcher with an empty string, which restores the scanner
     * buttons and the history blocks.
     */
    private View.OnClickListener cleanButtonAction = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mSearchText.getText().clear();
        }
    };

    private View.OnClickListener scannerAction = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (requestListener != null) {
                requestListener.onScanRequest();
            }
        }
    };

    private final RestListener<SearchBarSuggestionsResults> searchSuggestionsRestListener = new RestListener<SearchBarSuggestionsResults>() {

        // Hides the spinners and copies at most MAX_SUGGESTIONS_LIST_SIZE items of each list. For
        // example, five products returned gives indices 0 and 1. The adapters get the field's
        // current text rather than the request string, and the empty labels are rechecked
        // afterwards.
        @Override
        public void onSuccess(Object tag, SearchBarSuggestionsResults dataModel, Response<SearchBarSuggestionsResults> response) {
            if (mProductsProgressBar == null) {
                return;
            }

            mProductsProgressBar.setVisibility(GONE);

            if (mSearchProductsRecyclerView.getAdapter() != null) {
                final String keyWord = mSearchText.getText() != null ? mSearchText.getText().toString() : null;
                final RootSearchBarProducts products = new RootSearchBarProducts();

                for (int i = 0; i < dataModel.getProducts().size(); i++) {
                    if (i < MAX_SUGGESTIONS_LIST_SIZE) {
                        products.add(dataModel.getProducts().get(i));
                    }
                }

                SearchBarProductsAdapter productsAdapter = (SearchBarProductsAdapter) mSearchProductsRecyclerView.getAdapter();
                productsAdapter.updateList(products, keyWord);
            }

            checkIfProductsAdapterIsEmpty();

            mManufacturerProgressBar.setVisibility(GONE);

            if (mSearchManufacturerRecyclerView.getAdapter() != null) {
                final String keyWord = mSearchText.getText() != null ? mSearchText.getText().toString() : null;
                final RootSearchBarManufacturers manufactures = new RootSearchBarManufacturers();

                for (int i = 0; i < dataModel.getManufacturers().size(); i++) {
                    if (i < MAX_SUGGESTIONS_LIST_SIZE) {
                        manufactures.add(dataModel.getManufacturers().get(i));
                    }
                }

                SearchBarManufacturersAdapter manufacturesAdapter = (SearchBarManufacturersAdapter) mSearchManufacturerRecyclerView.getAdapter();
                manufacturesAdapter.updateList(manufactures, keyWord);
            }

            checkIfManufacturersAdapterIsEmpty();
        }

        @Override
        public void onFailure(Object tag, int errorCode, String errorMessage, Response<SearchBarSuggestionsResults> response) {
            mProductsProgressBar.setVisibility(GONE);

            if (mSearchProductsRecyclerView.getAdapter() != null) {
                SearchBarProductsAdapter productsAdapter = (SearchBarProductsAdapter) mSearchProductsRecyclerView.getAdapter();
                productsAdapter.clear();
            }

            checkIfProductsAdapterIsEmpty();

            mManufacturerProgressBar.setVisibility(GONE);

            if (mSearchManufacturerRecyclerView.getAdapter() != null) {
                SearchBarManufacturersAdapter manufacturesAdapter = (SearchBarManufacturersAdapter) mSearchManufacturerRecyclerView.getAdapter();
                manufacturesAdapter.clear();
            }

            checkIfManufacturersAdapterIsEmpty();
        }
    };

    /**
     * Three or more characters switch to suggestions. For example, "ab" filters history and shows
     * categories, while "abc" shows the product and manufacturer blocks. Old rows are cleared and
     * spinners shown at once. The in-flight request is cancelled and a new task is scheduled with
     * this exact string.
     */
    private void showBlocksBasedOnSearchStringLength(String searchString) {
        final int searchStringLength = searchString.length();

        if (searchStringLength > 2) {
            mSearchHistoryKeywordBlock.setVisibility(GONE);
            mSearchPopularCategoriesBlock.setVisibility(GONE);
            mSearchProductsBlock.setVisibility(VISIBLE);
            mSearchManufacturerBlock.setVisibility(VISIBLE);

            mSearchProductsEmpty.setVisibility(GONE);
            mProductsProgressBar.setVisibility(VISIBLE);
            if (mSearchProductsRecyclerView.getAdapter() != null) {
                SearchBarProductsAdapter productsAdapter = (SearchBarProductsAdapter) mSearchProductsRecyclerView.getAdapter();
                productsAdapter.clear();
            }

            mSearchManufacturersEmpty.setVisibility(GONE);
            mManufacturerProgressBar.setVisibility(VISIBLE);
            if (mSearchManufacturerRecyclerView.getAdapter() != null) {
                SearchBarManufacturersAdapter manufacturesAdapter = (SearchBarManufacturersAdapter) mSearchManufacturerRecyclerView.getAdapter();
                manufacturesAdapter.clear();
            }

            // Cancels the request started for an earlier string before a new one is scheduled.
            if (mSearchBarSuggestionsCall != null) {
                mSearchBarSuggestionsCall.cancel();
            }

            if (mCallSearchSuggestionsRunnable != null
                    && mSearchManufacturerRecyclerView != null) {
                mSearchManufacturerRecyclerView.removeCallbacks(mCallSearchSuggestionsRunnable);
            }

            // The task captures searchString, so each scheduled request uses the text from the
            // change that created it.
            mCallSearchSuggestionsRunnable = () -> {
                if (mSearchProductsEmpty == null) {
                    return;
                }

                mSearchProductsEmpty.setVisibility(GONE);
                mProductsProgressBar.setVisibility(VISIBLE);

                mSearchManufacturersEmpty.setVisibility(GONE);
                mManufacturerProgressBar.setVisibility(VISIBLE);

                if (mSearchManufacturerRecyclerView != null) {
                    mSearchBarSuggestionsCall = new SearchSuggestionsApi().getSearchSuggestions(searchString, searchSuggestionsRestListener);
                }
            };

            if (mSearchProductsRecyclerView != null) {
                // Lengths divisible by three request at once, others wait
                // SEARCH_SUGGESTIONS_REQUEST_DELAY. For example, "dri" (3) posts now and "dril"
                // (4) waits 500 ms.
                if (searchStringLength % 3 == 0) {
                    mSearchProductsRecyclerView.post(mCallSearchSuggestionsRunnable);
                } else {
                    mSearchProductsRecyclerView.postDelayed(mCallSearchSuggestionsRunnable, SEARCH_SUGGESTIONS_REQUEST_DELAY);
                }
            }

        } else {
            mSearchProductsBlock.setVisibility(GONE);
            mSearchManufacturerBlock.setVisibility(GONE);

            mSearchHistoryKeywordBlock.setVisibility(VISIBLE);
            // The cast assumes init has already set the history adapter. The history is filtered
            // by the short string, and the empty state is rechecked right away.
            SearchBarHistoryAdapter adapter = (SearchBarHistoryAdapter) mKeywordHistoryRecyclerView.getAdapter();
            adapter.getFilter().filter(searchString);
            checkIfKeywordHistoryEmpty(adapter);

            mSearchPopularCategoriesBlock.setVisibility(VISIBLE);
        }
    }

    /**
     * Gaining focus runs the focus listener, which expands the panel.
     */
    public void requestSearchTextViewFocus() {
        if (mSearchText != null) {
            mSearchText.requestFocus();
        }
    }

    /**
     * Shows the empty label when there is no adapter or it has zero rows; the manufacturers check
     * below follows the same rule.
     */
    private void checkIfProductsAdapterIsEmpty() {
        if (mSearchProductsRecyclerView.getAdapter() != null
                && mSearchProductsRecyclerView.getAdapter().getItemCount() > 0) {
            mSearchProductsEmpty.setVisibility(GONE);
        } else {
            mSearchProductsEmpty.setVisibility(VISIBLE);
        }
    }

    private void checkIfManufacturersAdapterIsEmpty() {
        if (mSearchManufacturerRecyclerView.getAdapter() != null
                && mSearchManufacturerRecyclerView.getAdapter().getItemCount() > 0) {
            mSearchManufacturersEmpty.setVisibility(GONE);
        } else {
            mSearchManufacturersEmpty.setVisibility(VISIBLE);
        }
    }

    /**
     * Overridden so the listener hears the search field's focus changes instead of this layout's
     * own.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        focusChangeListener = onFocusChangeListener;
    }

    public void setOnPopularShopCategoryClickListener(OnSearchBarPopularShopCategoryClickListener onSearchBarPopularShopCategoryClickListener) {
        searchBarPopularShopCategoryClickListener = onSearchBarPopularShopCategoryClickListener;
    }

    public void setOnProductClickListener(OnSearchBarProductClickListener onSearchBarProductClickListener) {
        searchBarProductClickListener = onSearchBarProductClickListener;
    }

    public void setOnSearchBarManufacturerClickListener(OnSearchBarManufacturerClickListener onSearchBarManufacturerClickListener) {
        searchBarManufacturerClickListener = onSearchBarManufacturerClickListener;
    }

    public void setOnSearchInputRequest(final OnSearchInputListener listener) {
        requestListener = listener;
    }

    /**
     * Receives search actions: a submitted keyword, as the term stored in history, or a scanner
     * tap.
     */
    public interface OnSearchInputListener {
        void onKeywordRequest(final KeyWordMngr.SearchTerm term);
        void onScanRequest();
    }

    public interface OnSearchBarPopularShopCategoryClickListener {
        void onSearchBarPopularShopCategoryItemClick(final ShopCategory category);
    }

    public interface OnSearchBarProductClickListener {
        void onSearchBarProductItemClick(final SearchBarProduct product);
    }

    public interface OnSearchBarManufacturerClickListener {
        void onSearchBarManufacturerItemClick(final SearchBarManufacturer manufacturer);
    }
}
