/*
 * Shows an expanded ad read as JSON from the host activity's intent, with a brand logo, a
 * description and up to three actions. onCreateView binds the views, parses the Adlet with Gson
 * and passes it to populate. populate fills the text, hides the accessories row when the ad has
 * none, and wires the click handlers. Shop accessories swaps in a PartListViewFragment built
 * around the ad's manufacturer. Find service and register equipment open their URLs in a viewing
 * app, and close finishes the activity. The views must be bound before populate runs, because
 * every step of it writes to them.
 */
package com.belmetec.mobile.framework.fragments;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.model.Adlet;
import com.belmetec.mobile.framework.shared.Enums;

import java.util.HashMap;
import java.util.Map;

public class AdletExpandedFragment extends Fragment {

    private ConstraintLayout shopAccessoriesLayout;
    private ImageView closePopupImageView;
    private TextView titleTextView;
    private TextView shopAccessoriesTextView;
    private View shopAccessoriesLineBelow;
    private TextView findServiceTextView;
    private ImageView findServiceTapawayIcon;
    private TextView registerEquipmentTextView;
    private ImageView registerTapAwayImageView;
    private Adlet adData;
    private Map<String, Drawable> imageCache = new HashMap<>();
    private ImageView logoImageView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_adlet_expanded, container, false);
        closePopupImageView = view.findViewById(R.id.expandedAdletFragmentCloseImageView);
        logoImageView = view.findViewById(R.id.expandedAdletFragmentLogoImageView);
        titleTextView = view.findViewById(R.id.expandedAdletFragmentTitleTextView);
        shopAccessoriesLayout = view.findViewById(R.id.shopAccessoriesLayout);
        shopAccessoriesTextView = view.findViewById(R.id.expandedAdletShopAccessoriesTextView);
        shopAccessoriesLineBelow = view.findViewById(R.id.belowAccessoriesLine);
        findServiceTextView = view.findViewById(R.id.expandedAdletFindServiceTextView);
        findServiceTapawayIcon = view.findViewById(R.id.findServiceTapawayIcon);
        registerEquipmentTextView = view.findViewById(R.id.expandedAdletRegisterEquipmentTextView);
        registerTapAwayImageView = view.findViewById(R.id.registerTapAwayImageView);

        // Parse out the ad data from the intent.
        Gson gson = new Gson();
        // A missing extra gives null JSON, which Gson turns into null, so populate returns early
        // and the layout keeps its defaults.
        adData = gson.fromJson(getActivity().getIntent().getStringExtra("Welbilt_Adlet"), Adlet.class);

        populate(adData);

        return view;
    }

    private void setCloseIconClickHandler() {
        closePopupImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing finishes the whole host activity, not only this fragment.
                getActivity().finish();
            }
        });
    }

    private void setShopAccessoriesClickHandler() {
        shopAccessoriesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shopAccessoriesTapped();
            }
        });
    }

    /**
     * Opens the parts list for the ad's manufacturer inside selectedAdletFrame, sliding it in from
     * the right.
     */
    private void shopAccessoriesTapped() {
        PartListViewFragment partsListViewFragment = new PartListViewFragment();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
        Bundle bundle = new Bundle();
        Gson gson = new Gson();
        bundle.putString("NavigationPath", gson.toJson(Enums.PartsListMode.Adlet));
        bundle.putString("pdpAdlet", gson.toJson(Enums.PartsListMode.ManufacturerId));
        DataStore ds = DataStore.getInstance(getContext());
        // The manufacturer id goes into the static DataStore.manModelSearch rather than the
        // bundle, and it is set before the transaction commits.
        DataStore.manModelSearch.manufacturerId = adData.getManufacturerID();
        // Chain users get "chain" as the second search term and everyone else gets "full".
        bundle.putString("SearchTerm2", (ds.isChainUser() ? "chain" : "full"));
        bundle.putString("SearchTerm3", "Manufactuer");
        bundle.putBoolean("pdpAdlet", true);
        partsListViewFragment.setArguments(bundle);
        // Replaces whatever fragment is in selectedAdletFrame; the back-stack entry lets the back
        // button bring the previous fragment back.
        transaction.replace(R.id.selectedAdletFrame, partsListViewFragment);
        transaction.addToBackStack(null);
        // commitAllowingStateLoss still commits after the activity has saved its state, but the
        // change can be lost if that state is restored.
        transaction.commitAllowingStateLoss();

    }

    private void setFindServiceClickHandler() {
        // The URL is read once when the handlers are wired, so clicks use the ad from the last
        // populate call.
        final String url = adData.getPDPAuthorizedServiceURL();
        findServiceTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUrl(url);
            }
        });
        // The icon beside the text opens the same URL.
        findServiceTapawayIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUrl(url);
            }
        });
    }

    private void setRegisterEquipmentClickHandler() {
        final String url = adData.getPDPRegisterEquipmentURL();
        registerEquipmentTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUrl(url);
            }
        });
        registerTapAwayImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openUrl(url);
            }
        });
    }

    private void openUrl(String url) {

        if(url == null)
            return;

        url = url.trim();
        if(url.isEmpty())
            return;

        final String urlLowercase = url.toLowerCase();
        final boolean hasKnownPrefix = urlLowercase.startsWith("http://") || urlLowercase.startsWith("https://");
        if(!hasKnownPrefix)
            url = "http://" + url;

        Uri uri = Uri.parse(url);

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // startActivity throws ActivityNotFoundException if no installed app handles the view
        // intent.
        getActivity().startActivity(intent);
    }

    /**
     * May be called again with another Adlet, which replaces adData and rewires every handler;
     * null leaves the views untouched.
     */
    public void populate(Adlet adlet) {

        adData = adlet;

        if(adData == null)
            return;

        setLogoImage(adlet.getPDPBrandLogoImage());
        titleTextView.setText(adData.getPDPAdDescription());

        // With no accessories, the row and its divider are set to GONE, so they take no space.
        if(adData.getAccessoriesCount() > 0) {
            shopAccessoriesTextView.setText(adData.getPDPAccessoriesTitle());
            setShopAccessoriesClickHandler();
        } else {
            shopAccessoriesLayout.setVisibility(View.GONE);
            shopAccessoriesLineBelow.setVisibility(View.GONE);
        }
        findServiceTextView.setText(adData.getPDPAuthorizedServiceTitle());
        registerEquipmentTextView.setText(adData.getPDPRegisterEquipmentTitle());
        setCloseIconClickHandler();
        setFindServiceClickHandler();
        setRegisterEquipmentClickHandler();
    }

    /**
     * A drawable cached under the URL is shown first; Glide then loads the URL anyway, showing the
     * placeholder while loading and the unavailable image on failure.
     */
    public void setLogoImage(String imageURL) {
        Drawable cachedImage = imageCache.get(imageURL);
        if (cachedImage != null) {
            logoImageView.setImageDrawable(cachedImage);
        }
        Glide
                .with(getActivity())
                .load(imageURL)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.partlist_placeholder)
                        .error(R.drawable.partlist_placeholder_unavailable))
                .into(logoImageView);
    }
}
