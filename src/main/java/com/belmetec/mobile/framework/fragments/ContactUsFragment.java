/*
 * Builds the contact screen: a vertical list of contact options, a delete-account control, and, in
 * the prod flavor only, a map with a single marker. loadOptions fills listItems in onCreate, and
 * onCreateView inflates each adapter row by hand into a LinearLayout, tagging it with its index.
 * OnListItemClick then maps that index back to an action, so both must keep the same order. Every
 * MapView lifecycle call, including onCreate, is made only under isProdFlavor, so the map either
 * gets the full sequence or none of it.
 */
package com.belmetec.mobile.framework.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.belmetec.mobile.R;
import com.belmetec.mobile.analytics.FirebaseService;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.adapter.ContactUsListAdapter;
import com.belmetec.mobile.framework.helpers.AppHelpers;
import com.belmetec.mobile.webservices.models.NavListItem;

import java.util.ArrayList;
import java.util.List;

public class ContactUsFragment extends Fragment implements OnMapReadyCallback {

    private static final String TAG = ContactUsFragment.class.getSimpleName();
    private GoogleMap googleMap;
    private MapView mapView;

    /**
     * Public, mutable and static, so other code can move the marker for every instance. onMapReady
     * reads the values when the map becomes ready.
     */
    public static double Latitude = 41.946596;
    public static double Longitude = -88.043438686;

    private MarkerOptions markerOptions;
    private Marker marker;
    private Context context;

    private TableLayout contactUsTableLayout;
    private LinearLayout contactUsDeleteButtonLayout;
    private TextView contactUsDeleteText;

    private LinearLayout listView;
    /**
     * Row order here is the contract with OnListItemClick, which identifies an action only by its
     * position.
     */
    private List<NavListItem> listItems = new ArrayList<>();

    /**
     * Rows are appended, never cleared, so this runs once per instance from onCreate. A US domain
     * adds Text as row 1 and shifts Email, Call and Website down by one. Get Directions is added
     * last, and only in the prod flavor.
     */
    private void loadOptions(Context context) {
        listItems.add(new NavListItem(getString(R.string.contactus_messaging), R.drawable.ic_chat_grey_36dp, false));

        if (AppHelpers.isUSDomain(context)) {
            listItems.add(new NavListItem(getString(R.string.contactus_text_sms), R.drawable.ic_phone_android_grey_36dp, false));
        }

        listItems.add(new NavListItem(getString(R.string.contactus_email), R.drawable.ic_mail_grey_36dp, false));
        listItems.add(new NavListItem(getString(R.string.contactus_call), R.drawable.ic_call_grey_36dp, false));
        listItems.add(new NavListItem(getString(R.string.contactus_website), R.drawable.contactwebsite, false));

        if (AppHelpers.isProdFlavor()) {
            listItems.add(new NavListItem(getString(R.string.contactus_get_directions), R.drawable.ic_location_on_grey_36dp, false));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The context is captured before super.onCreate and kept for the domain checks in
        // loadOptions and OnListItemClick.
        context = getContext();

        super.onCreate(savedInstanceState);
        loadOptions(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_contactus, null);
        mapView = layout.findViewById(R.id.map);
        contactUsTableLayout = layout.findViewById(R.id.contactUsTableLayout1);

        if (!AppHelpers.isProdFlavor()) {
            //Hidden outside the prod flavor
            contactUsTableLayout.setVisibility(View.GONE);
        }

        listView = layout.findViewById(R.id.contactUsOptions);
        ContactUsListAdapter adapter = new ContactUsListAdapter(getActivity(), listItems);
        // The adapter's views are added straight into a LinearLayout rather than bound to a
        // ListView, so each row is built once, with no recycling.
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, null);
            // The view id holds the row index, which the click listener passes on as the position.
            // For example, the third row gets id 2.
            item.setId(i);
            listView.addView(item);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnListItemClick(null, null, v.getId(), 0);
                }
            });
        }

        contactUsDeleteButtonLayout = layout.findViewById(R.id.contactUsDeleteButtonLayout);
        contactUsDeleteButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnDeleteAccountClick();
            }
        });
        contactUsDeleteText = layout.findViewById(R.id.contactUsDeleteText);

        // Login state is read once, when the view is built. The delete-account controls do not
        // change if the user logs in or out while this view exists.
        DataStore store = DataStore.getInstance(getContext());
        boolean loggedIn = store.isLoggedIn();
        if (loggedIn) {
            showDeleteAccount();
        } else {
            hideDeleteAccount();
        }

        if (AppHelpers.isProdFlavor()) {
            // MapView requires its onCreate before getMapAsync. The later lifecycle overrides use
            // the same flag so they never reach an uncreated MapView.
            mapView.onCreate(savedInstanceState);
            mapView.getMapAsync(this);
        } else {
            mapView.setVisibility(View.GONE);
        }

        return layout;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        this.googleMap = googleMap;

        // Disable the compass, my-location button and map toolbar.
        googleMap.getUiSettings().setCompassEnabled(false);
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(false);

        // Marker and camera work is posted to the UI thread. Inside the runnable, googleMap is the
        // callback's argument, not the field.
        ContactUsFragment.this.getActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (googleMap == null) {
                    return;
                }

                MapsInitializer.initialize(getActivity());

                LatLng position = null;
                if (markerOptions == null) {
                    markerOptions = new MarkerOptions();
                }

                position = new LatLng(Latitude, Longitude);
                // On the first call a marker is added and its info window opened. On later calls
                // the existing marker is moved to the current Latitude/Longitude instead of a
                // second one being added.
                if (marker == null) {
                    markerOptions.title("Parts Town");
                    markerOptions.position(position);
                    markerOptions.icon(BitmapDescriptorFactory.defaultMarker());
                    marker = googleMap.addMarker(markerOptions);
                    marker.showInfoWindow();
                } else {
                    marker.setPosition(position);
                    marker.setTitle("Parts Town");
                }


                // The camera is centred on the marker at zoom level 13, with no animation.
                CameraUpdate update = CameraUpdateFactory.newLatLngZoom(position, 13);
                googleMap.moveCamera(update);

            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        if (AppHelpers.isProdFlavor()) {
            mapView.onStart();
        }
        FirebaseService.trackEvent(FirebaseService.EventKeys.SELECTED_CONTACT_US);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppHelpers.isProdFlavor()) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        if (AppHelpers.isProdFlavor()) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (AppHelpers.isProdFlavor()) {
            mapView.onStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (AppHelpers.isProdFlavor()) {
            mapView.onDestroy();
        }
        super.onDestroyView();
    }

    /**
     * Only position is used; it carries the row index taken from the tapped view's id. The CA/MX
     * branch matches a list with no Text row. For example, position 1 is Email there, but Text in
     * the other branch. A position with no matching case does nothing.
     */
    void OnListItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (AppHelpers.isCADomain(context) || AppHelpers.isMXDomain(context)) {
            switch (position) {
                case 0:
                    //Messaging
                    AppHelpers.launchChat(getActivity());
                    break;
                case 1:
                    //Email
                    AppHelpers.launchEmail(getActivity());
                    break;
                case 2:
                    //Call
                    AppHelpers.launchPhoneHelper(getActivity());
                    break;
                case 3:
                    //Website
                    AppHelpers.launchWeb(getActivity());
                    break;
                case 4:
                    //Get Directions
                    AppHelpers.launchMap(getActivity());
                    break;
                default:
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    //Messaging
                    AppHelpers.launchChat(getActivity());
                    break;
                case 1:
                    //Text
                    AppHelpers.launchSmsHelper(getActivity());
                    break;
                case 2:
                    //Email
                    AppHelpers.launchEmail(getActivity());
                    break;
                case 3:
                    //Call
                    AppHelpers.launchPhoneHelper(getActivity());
                    break;
                case 4:
                    //Website
                    AppHelpers.launchWeb(getActivity());
                    break;
                case 5:
                    //Get Directions
                    AppHelpers.launchMap(getActivity());
                    break;
                default:
                    break;
            }
        }
    }

    void OnDeleteAccountClick() {
        DeleteAccountBottomSheetDialogFragment deleteAccount = new DeleteAccountBottomSheetDialogFragment();
        // The bottom sheet is attached to the activity's fragment manager under a fixed tag.
        deleteAccount.show(getActivity().getSupportFragmentManager(), "delete_account_fragment");
    }

    /**
     * The button and its explanatory text are always shown or hidden together.
     */
    private void showDeleteAccount() {
        contactUsDeleteButtonLayout.setVisibility(View.VISIBLE);
        contactUsDeleteText.setVisibility(View.VISIBLE);
    }

    private void hideDeleteAccount() {
        contactUsDeleteButtonLayout.setVisibility(View.GONE);
        contactUsDeleteText.setVisibility(View.GONE);
    }
}
