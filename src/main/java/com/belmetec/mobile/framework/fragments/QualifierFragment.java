/*
 * Asks a chain of yes/no questions about a photographed part, one screen per question, and each
 * screen is a fresh instance of this fragment given its question and navigation path as Gson JSON
 * in its arguments. A Yes answer sets the matching flag on the recognition builder from DataStore,
 * which every screen shares, so the answers build up there; No leaves it unchanged. After the kit
 * question, a part assist path opens the part assist request screen. Any other path waits for the
 * photo upload session, sends its image URIs to ImageApi for SKUs, looks those up through
 * ProductsApi and replaces the back stack with the part list.
 */
package com.belmetec.mobile.framework.fragments;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.belmetec.mobile.R;
import com.belmetec.mobile.analytics.FirebaseService;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.alerts.Info;
import com.belmetec.mobile.framework.alerts.ProgressMngr;
import com.belmetec.mobile.framework.helpers.BitmapHelpers;
import com.belmetec.mobile.framework.helpers.FileHelpers;
import com.belmetec.mobile.framework.helpers.WindowHelpers;
import com.belmetec.mobile.framework.shared.Enums;
import com.belmetec.mobile.restful.client.ImageApi;
import com.belmetec.mobile.restful.client.PageRequest;
import com.belmetec.mobile.restful.client.ProductsApi;
import com.belmetec.mobile.restful.client.RestListener;
import com.belmetec.mobile.restful.model.RootPartialProducts;
import com.belmetec.mobile.restful.model.RootSkus;
import com.belmetec.mobile.webservices.upload.UploadSessionManager;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Response;

/**
 * Acts as the RestListener for the SKU request made in sendRequest; onSuccess and onFailure at the
 * end of the class are its callbacks, while the product lookup uses its own anonymous listener.
 */
public class QualifierFragment extends Fragment implements RestListener<RootSkus>
{
    private static final Logger log = LoggerFactory.getLogger(QualifierFragment.class);

    /**
     * Argument keys for the question and the navigation path. Both values are written with
     * Gson.toJson and read back with Gson.fromJson, so any caller opening this screen must encode
     * them the same way rather than storing a raw enum.
     */
    public static final String FRAGMENT_ARG_QUALIFIER_CATEGORY_ENUM = "QualifierCategoryEnum";
    public static final String FRAGMENT_ARG_NAVIGATION_PATH = "NavigationPath";

    /**
     * Page size sent with page 0 in the one product request that fetchPartDetails makes for the
     * found SKUs.
     */
    private static final int PART_LIST_PAGE_SIZE = 100;

    /**
     * Question shown by this screen. It stays Flexible when the arguments carry no question, so
     * the first screen of the chain can be opened without one.
     */
    public Enums.QualifierCategoryEnum DisplayedQualifier = Enums.QualifierCategoryEnum.Flexible;
    /**
     * Stays null when the arguments hold no navigation path. Gson writes null as the JSON text
     * null and reads that back as null, so a missing path passes unchanged along the chain and
     * leads to the standard branch after the kit question.
     */
    public Enums.NavigationEnum NavigationPath;

    private TextView tvExamples;
    private TextView tvHeader;
    private ImageView ivImage;
    private ImageView ivImageThumb1;
    private ImageView ivImageThumb2;
    private ImageView ivImageThumb3;
    private Button btnYes;
    private Button btnNo;

    /**
     * Created only on the standard kit branch, just before the upload wait begins; both SKU
     * callbacks dismiss it.
     */
    private PartsMatchAnimationDialogFragment partsMatchDialog;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The views found here are used from onActivityCreated on, which runs after this method,
        // so the fields are set before the listeners and texts need them.
        View view = inflater.inflate(R.layout.fragment_qualifier, null);

        tvHeader = view.findViewById(R.id.tvHeader);
        tvExamples = view.findViewById(R.id.tvExamples);
        ivImage = view.findViewById(R.id.ivImage);
        ivImageThumb1 = view.findViewById(R.id.ivImageThumb1);
        ivImageThumb2 = view.findViewById(R.id.ivImageThumb2);
        ivImageThumb3 = view.findViewById(R.id.ivImageThumb3);
        btnYes = view.findViewById(R.id.btnYes);
        btnNo = view.findViewById(R.id.btnNo);

        // Arguments are read here so that DisplayedQualifier and NavigationPath are set before the
        // switch in onActivityCreated uses them.
        if (getArguments() != null && getArguments().containsKey(FRAGMENT_ARG_NAVIGATION_PATH) )
        {
            String json = getArguments().getString(FRAGMENT_ARG_NAVIGATION_PATH);
            Gson gson = new Gson();
            NavigationPath = gson.fromJson(json, Enums.NavigationEnum.class);
        }

        if (getArguments() != null && getArguments().containsKey(FRAGMENT_ARG_QUALIFIER_CATEGORY_ENUM) )
        {
            String json = getArguments().getString(FRAGMENT_ARG_QUALIFIER_CATEGORY_ENUM);
            Gson gson = new Gson();
            DisplayedQualifier = gson.fromJson(json, Enums.QualifierCategoryEnum.class);
        }

        return(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Both buttons lead to nextScreen; only Yes records an answer on the builder first.
        btnYes.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                btnYes_OnClick(view);
            }
        });

        btnNo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                btnNo_OnClick(view);
            }
        });

        // The three thumbnails are rebuilt from their files each time a question screen creates
        // its view.
        SetThumbnailImages();

        // Each case sets the header, the example text and the large image for one question. Only
        // Kit also relabels the No button as a not-sure answer, which, like No, records nothing.
        switch (DisplayedQualifier)
        {
            case Flexible:
                tvHeader.setText(getString(R.string.partmatch_is_flexible));
                tvExamples.setText(getString(R.string.partmatch_is_flexible_examples));
                ivImage.setImageResource(R.drawable.flexible);
                break;

            case LongThin:
                tvHeader.setText(getString(R.string.partmatch_is_long_thin));
                tvExamples.setText(getString(R.string.partmatch_is_long_thin_examples));
                ivImage.setImageResource(R.drawable.longthin);
                break;

            case White:
                tvHeader.setText(getString(R.string.partmatch_is_white));
                tvExamples.setText(getString(R.string.partmatch_is_white_examples));
                ivImage.setImageResource(R.drawable.white);
                break;

            case Kit:
                tvHeader.setText(getString(R.string.partmatch_is_kit));
                tvExamples.setText(getString(R.string.partmatch_is_kit_examples));
                btnNo.setText(getString(R.string.partmatch_not_sure));
                ivImage.setImageResource(R.drawable.kit);
                break;
        }
    }

    /**
     * Gives each of the three thumbnail views a grey-bordered bitmap built from the path
     * FileHelpers returns for slot 1, 2 or 3. The bitmaps are set as view backgrounds, not as
     * image content.
     */
    public void SetThumbnailImages()
    {
        Resources res = getResources();   // Resource object to get Drawables
        FragmentActivity context = getActivity();

        ivImageThumb1.setBackground(BitmapHelpers.AddGreyBorderToBitmap(res, FileHelpers.GetThumbnailPath(context, 1)));
        ivImageThumb2.setBackground(BitmapHelpers.AddGreyBorderToBitmap(res, FileHelpers.GetThumbnailPath(context, 2)));
        ivImageThumb3.setBackground(BitmapHelpers.AddGreyBorderToBitmap(res, FileHelpers.GetThumbnailPath(context, 3)));
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Sent on every start, so coming back to a question through the back stack logs the event
        // again.
        FirebaseService.trackEvent(FirebaseService.EventKeys.PARTS_QUALIFIER);
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        log.debug("Fragment OnDestroyView called");

        // Drops the image content references of all four image views as the view is torn down.
        this.ivImage.setImageBitmap(null);
        this.ivImageThumb1.setImageBitmap(null);
        this.ivImageThumb2.setImageBitmap(null);
        this.ivImageThumb3.setImageBitmap(null);
    }

    private void btnYes_OnClick(View view)
    {
        // This is the same builder that sendRequest later fills with image URIs, so a flag set
        // here is part of the eventual SKU request.
        ImageApi.RecognitionBuilder builder = DataStore.getInstance(getContext()).getRecognitionBuilder();

        // Each answer only sets one flag to true, and nothing in this class sets a flag back to
        // false, so a Yes given earlier stays set even if the user goes back and answers No.
        switch (DisplayedQualifier)
        {
            case Flexible:
                builder.setIsFlexible(true);
                break;

            case LongThin:
                builder.setIsLongOrThin(true);
                break;

            case White:
                builder.setIsWhiteOrClear(true);
                break;

            case Kit:
                builder.setIsPartOfKit(true);
                break;
        }

        nextScreen();
    }

    private void btnNo_OnClick(View view)
    {
        // No moves on without touching the builder.
        nextScreen();
    }

    /**
     * Chooses the next screen from the current question: Flexible leads to LongThin, LongThin to
     * White, White to Kit, and Kit ends the chain. Each step replaces content_frame with slide
     * animations and goes on the back stack, so Back returns to the previous question.
     */
    private void nextScreen()
    {
        FragmentManager fragmentManager;
        FragmentTransaction  fragmentTransaction;

        switch (DisplayedQualifier)
        {
            case Flexible:
                // The next screen receives the unchanged navigation path plus its own question,
                // here LongThin, both as Gson JSON strings.
                Fragment qualifier = new QualifierFragment();

                fragmentManager = getParentFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();

                // set animation
                fragmentTransaction.setCustomAnimations(
                        R.anim.slide_in_right,  // enter
                        R.anim.slide_out_left,  // exit
                        R.anim.slide_in_left,   // popEnter
                        R.anim.slide_out_right  // popExit
                );

                Bundle bundle = new Bundle();

                Gson gsonNavEnum = new Gson();
                bundle.putString(FRAGMENT_ARG_NAVIGATION_PATH, gsonNavEnum.toJson(NavigationPath));

                Gson gsonQualCat = new Gson();
                bundle.putString(FRAGMENT_ARG_QUALIFIER_CATEGORY_ENUM, gsonQualCat.toJson(Enums.QualifierCategoryEnum.LongThin));
                qualifier.setArguments(bundle);

                fragmentTransaction.replace(R.id.content_frame, qualifier);

                /*
                To add fragment to backStack we use addToBackStack.
                If we use add() without addToBackStack(), the user can't move back to the previous fragment.
                In other words the back button’s functionality can be controlled using addToBackStack.
                 */
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;

            case LongThin:
                // Same transition as for Flexible, with White as the next question.
                Fragment qualifier2 = new QualifierFragment();

                fragmentManager = getParentFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();

                // set animation
                fragmentTransaction.setCustomAnimations(
                        R.anim.slide_in_right,  // enter
                        R.anim.slide_out_left,  // exit
                        R.anim.slide_in_left,   // popEnter
                        R.anim.slide_out_right  // popExit
                );

                Bundle bundle2 = new Bundle();

                Gson gsonNavEnum2 = new Gson();
                bundle2.putString(FRAGMENT_ARG_NAVIGATION_PATH, gsonNavEnum2.toJson(NavigationPath));

                Gson gsonQualCat2 = new Gson();
                bundle2.putString(FRAGMENT_ARG_QUALIFIER_CATEGORY_ENUM, gsonQualCat2.toJson(Enums.QualifierCategoryEnum.White));
                qualifier2.setArguments(bundle2);

                fragmentTransaction.replace(R.id.content_frame, qualifier2);

                /*
                To add fragment to backStack we use addToBackStack.
                If we use add() without addToBackStack(), the user can't move back to the previous fragment.
                In other words the back button’s functionality can be controlled using addToBackStack.
                 */
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;

            case White:
                // Same transition again, with Kit as the last question.
                Fragment qualifier3 = new QualifierFragment();

                fragmentManager = getParentFragmentManager();
                fragmentTransaction = fragmentManager.beginTransaction();

                // set animation
                fragmentTransaction.setCustomAnimations(
                        R.anim.slide_in_right,  // enter
                        R.anim.slide_out_left,  // exit
                        R.anim.slide_in_left,   // popEnter
                        R.anim.slide_out_right  // popExit
                );

                Bundle bundle3 = new Bundle();

                Gson gsonNavEnum3 = new Gson();
                bundle3.putString(FRAGMENT_ARG_NAVIGATION_PATH, gsonNavEnum3.toJson(NavigationPath));

                Gson gsonQualCat3 = new Gson();
                bundle3.putString(FRAGMENT_ARG_QUALIFIER_CATEGORY_ENUM, gsonQualCat3.toJson(Enums.QualifierCategoryEnum.Kit));
                qualifier3.setArguments(bundle3);

                fragmentTransaction.replace(R.id.content_frame, qualifier3);

                /*
                To add fragment to backStack we use addToBackStack.
                If we use add() without addToBackStack(), the user can't move back to the previous fragment.
                In other words the back button’s functionality can be controlled using addToBackStack.
                 */
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
                break;

            case Kit:
                // if accessing Part Match via the Part Assist branch, this computer vision service
                // invocation was not needed.
                // Navigate to the Part Assist request screen.
                if (NavigationPath == Enums.NavigationEnum.PartAssist || NavigationPath == Enums.NavigationEnum.PartAssistWithPhotos )
                {
                    // Only the navigation path is passed on; the part assist screen receives no
                    // question argument.
                    Fragment partAssistRequestFragment = new PartAssistRequestFragment();

                    fragmentManager = getParentFragmentManager();
                    fragmentTransaction = fragmentManager.beginTransaction();

                    // set animation
                    fragmentTransaction.setCustomAnimations(
                            R.anim.slide_in_right,  // enter
                            R.anim.slide_out_left,  // exit
                            R.anim.slide_in_left,   // popEnter
                            R.anim.slide_out_right  // popExit
                    );

                    Bundle bundle4 = new Bundle();

                    Gson gson = new Gson();
                    bundle4.putString(FRAGMENT_ARG_NAVIGATION_PATH, gson.toJson(NavigationPath));

                    partAssistRequestFragment.setArguments(bundle4);
                    fragmentTransaction.replace(R.id.content_frame, partAssistRequestFragment);

                    /*
                    To add fragment to backStack we use addToBackStack.
                    If we use add() without addToBackStack(), the user can't move back to the previous fragment.
                    In other words the back button’s functionality can be controlled using addToBackStack.
                    */
                    fragmentTransaction.addToBackStack(null);
                    fragmentTransaction.commit();
                }
                else // accessing Part Match from standard navigation
                {
                    // Both buttons stay disabled until one of the SKU callbacks re-enables them,
                    // so a second tap cannot register another upload listener or open a second
                    // dialog.
                    btnYes.setEnabled(false);
                    btnNo.setEnabled(false);

                    fragmentTransaction = getParentFragmentManager().beginTransaction();

                    // Get called to show animation dialog when adjusting fragment.
                    partsMatchDialog = new PartsMatchAnimationDialogFragment();
                    // show adds the dialog to this transaction and commits it, so no separate
                    // commit follows here.
                    partsMatchDialog.show(fragmentTransaction, "dialog fragment");

                    // Call part scan service
                    callPartScanService();
                }
                break;
        }
    }

    /** Send a request to the specified ImageApi service
     */
    private void sendRequest(List<String> imageUris)
    {
        // The image URIs go onto the builder that already holds the qualifier flags, so one
        // request carries both the photos and the answers.
        ImageApi.RecognitionBuilder builder = DataStore.getInstance(getContext()).getRecognitionBuilder();
        builder.setImages(imageUris);

        ImageApi imageApi = new ImageApi();

        // locks the phones current screen orientation
        WindowHelpers.lockCurrentOrientation(getActivity());

        // The call is asynchronous; its result arrives in onSuccess or onFailure, and both of them
        // unlock the orientation locked above.
        imageApi.getSkus(builder, this);
    }

    private void callPartScanService()
    {
        // Registers for the upload session keyed by PartsMatchFragment.UPLOAD_SESSION_ID. The SKU
        // request is sent only when that session reports completion with its list of image URIs.
        UploadSessionManager uploadMngr = UploadSessionManager.getInstance();

        uploadMngr.setListener(PartsMatchFragment.UPLOAD_SESSION_ID, new UploadSessionManager.SessionListener()
        {
            @Override
            public void onCompletion(List<String> imageUris)
            {
                // The session is destroyed after sendRequest returns, which is once the SKU call
                // has been started, not once it has finished.
                sendRequest(imageUris);

                // destroy the session with uploadMngr
                uploadMngr.destroySession(PartsMatchFragment.UPLOAD_SESSION_ID);
            }
        });
    }

    /**
     * Pops every entry counted at the start. popBackStack queues each pop instead of running it at
     * once, and the fragment manager runs queued operations in order, so the pops finish before
     * the part list transaction committed after them.
     */
    private void clearBackStack()
    {
        // remove all fragments from the back stack.
        FragmentManager fragmentManager;
        fragmentManager = getParentFragmentManager();
        // The count is read once so the loop issues exactly one pop per entry; while the pops are
        // still pending, the count does not drop inside the loop.
        int backStackSize = fragmentManager.getBackStackEntryCount();
        for (int i = 0; i < backStackSize; i++)
        {
            fragmentManager.popBackStack();
        }
    }

    /**
     * Shows the busy indicator while products are fetched for the SKUs, and both callbacks dismiss
     * it. ProgressMngr.getInstance is checked for null at every use.
     */
    private void fetchPartDetails(List<String> skuList)
    {
        ProductsApi api = new ProductsApi();
        PageRequest page = new PageRequest(0, PART_LIST_PAGE_SIZE);

        ProgressMngr progResults = ProgressMngr.getInstance(getActivity());
        if (progResults != null) {
            progResults.busy.show();
        }

        // query the products API to get the part details to display as search results
        api.get(skuList, page, new RestListener<RootPartialProducts>()
        {
            @Override
            public void onSuccess(Object serviceRequestKey, RootPartialProducts dataModel,
                                  Response<RootPartialProducts> httpResponse)
            {
                // Runs the dismiss, back stack clearing and navigation in this order, so the
                // indicator is closed before the question screens are popped.
                ProgressMngr progResults = ProgressMngr.getInstance(getActivity());
                if (progResults != null) {
                    progResults.busy.dismiss();
                }

                // remove all fragments from the back stack.
                clearBackStack();

                // Navigate to the part list
                Fragment fragment = new PartListViewFragment();
                // Because the back stack was cleared first, the part list becomes its only entry,
                // and Back from it skips every question screen.
                FragmentManager fragmentManager = getParentFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

                // set animation
                fragmentTransaction.setCustomAnimations(
                        R.anim.slide_in_right,  // enter
                        R.anim.slide_out_left,  // exit
                        R.anim.slide_in_left,   // popEnter
                        R.anim.slide_out_right  // popExit
                );

                Bundle bundle = new Bundle();

                Gson gsonNavEnum = new Gson();
                bundle.putString(FRAGMENT_ARG_NAVIGATION_PATH, gsonNavEnum.toJson(NavigationPath));

                Gson gsonPartList = new Gson();
                // The products model is passed as JSON under the key PartList, which is also the
                // tag given to the fragment in the replace below.
                bundle.putString("PartList", gsonPartList.toJson(dataModel));

                fragment.setArguments(bundle);
                fragmentTransaction.replace(R.id.content_frame, fragment, "PartList");
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();
            }

            @Override
            public void onFailure(Object serviceRequestKey, int errorCode, String errorMessage,
                                  Response<RootPartialProducts> response)
            {
                ProgressMngr progResults = ProgressMngr.getInstance(getActivity());
                if (progResults != null) {
                    progResults.busy.dismiss();
                }

                log.error("Error calling part scan");
                // The error is shown and reported to Firebase, but no navigation happens, so the
                // kit question stays on screen with the earlier questions still on the back stack.
                Info.generalErrorWithMessage(getActivity(),
                        getActivity().getString(R.string.alert_error),
                        getActivity().getString(R.string.alert_error_parts_match));

                FirebaseService.sendNetworkErrorViaFirebase(getActivity().getString(R.string.alert_error_parts_match), errorCode, errorMessage);
            }
        });
    }


    @Override
    public void onSuccess(Object serviceRequestKey, RootSkus dataModel, Response<RootSkus> httpResponse)
    {
        // RootSkus is passed on directly as the list of SKUs to look up. The dialog is dismissed
        // after the product lookup starts, so its progress indicator takes over.
        // Unlocks the phones screen orientation
        WindowHelpers.unlockCurrentOrientation(getActivity());

        fetchPartDetails(dataModel);
        partsMatchDialog.dismiss();

        // The buttons are enabled again here while the product lookup is still running, and the
        // navigation happens later in its own callback.
        btnNo.setEnabled(true);
        btnYes.setEnabled(true);
    }

    @Override
    public void onFailure(Object serviceRequestKey, int errorCode, String errorMessage, Response<RootSkus> httpResponse)
    {
        // Unlocks the phones screen orientation
        WindowHelpers.unlockCurrentOrientation(getActivity());

        log.error("Error calling part scan");
        // Uses the same alert text as a failed product lookup, so both failures look alike to the
        // user and differ only in the reported error code and message.
        Info.generalErrorWithMessage(getActivity(), getActivity().getString(R.string.alert_error), getActivity().getString(R.string.alert_error_parts_match));

        FirebaseService.sendNetworkErrorViaFirebase(getActivity().getString(R.string.alert_error_parts_match), errorCode, errorMessage);

        // The dialog is dismissed here as well, so the dialog never outlives either SKU outcome.
        partsMatchDialog.dismiss();

        // With the buttons enabled again, the user can answer the kit question once more, which
        // registers a new upload listener and shows a new dialog.
        btnNo.setEnabled(true);
        btnYes.setEnabled(true);
    }
}
