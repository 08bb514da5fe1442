/*
 * Collects contact details for a part-assist request and submits it with the shared part request
 * held in DataStore. onCreateView reads the navigation path from the arguments, binds the views
 * and fills the form through initialize. The navigation path decides whether thumbnails and
 * attribute rows are shown. On submit, the form is validated, the chosen contact channel and
 * free-text fields are copied into the shared PartRequest, a busy indicator is shown, and
 * CallPartScan is started with this fragment as its callback. onCompletion then either moves on to
 * the confirmation screen or reports an error, and it dismisses the busy indicator in both cases.
 */
package com.belmetec.mobile.framework.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.belmetec.mobile.R;
import com.belmetec.mobile.analytics.FirebaseService;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.alerts.Info;
import com.belmetec.mobile.framework.alerts.ProgressMngr;
import com.belmetec.mobile.framework.helpers.BitmapHelpers;
import com.belmetec.mobile.framework.helpers.FileHelpers;
import com.belmetec.mobile.framework.helpers.StringHelpers;
import com.belmetec.mobile.framework.shared.Constants;
import com.belmetec.mobile.framework.shared.Enums;
import com.belmetec.mobile.framework.shared.PartRequest;
import com.belmetec.mobile.webservices.models.IPartList;

@SuppressWarnings("unused")
public class PartAssistRequestFragment extends Fragment implements PartRequest.OnCompletion {
    /**
     * Argument key whose value is a NavigationEnum serialized as JSON with Gson, not a plain
     * string or ordinal.
     */
    public static final String FRAGMENT_ARG_NAVIGATION_PATH = "NavigationPath";
    private DataStore ds;
    /**
     * Same object as DataStore.partRequest, so values set here are visible to every other holder
     * of that shared request.
     */
    private PartRequest partRequest;

    private RelativeLayout rlImages;
    private ImageView ivImageThumb1;
    private ImageView ivImageThumb2;
    private ImageView ivImageThumb3;
    private TextView tvManufacturerData;
    private TextView tvModelData;
    private TextView tvFlexibleData;
    private TextView tvLongThinData;
    private TextView tvWhiteData;
    private TextView tvKitData;
    private TableRow trFlexible;
    private TableRow trLongThin;
    private TableRow trWhite;
    private TableRow trKit;
    private ImageView ivCallMe;
    private ImageView ivEmailMe;
    private EditText etPhoneNumber;
    private EditText etEmail;
    private EditText etNotes;
    private EditText etSerial;
    private Button btnSubmit;
    /**
     * Stays null when the argument is absent; initialize then treats it like any path that is not
     * PartScan, so images and attribute rows are hidden.
     */
    public Enums.NavigationEnum NavigationPath;
    /**
     * Current contact-channel choice; initialize resets it to None so the user must pick one
     * before validation passes.
     */
    protected CheckEnum CheckSelection;

    protected enum CheckEnum {
        Phone, Email, None
    }

    public PartAssistRequestFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_partassistrequest, null);

        // The argument is checked first because getString on a missing key would give null to
        // Gson.
        if (this.getArguments() != null && this.getArguments().containsKey(FRAGMENT_ARG_NAVIGATION_PATH)) {
            this.NavigationPath = new Gson().fromJson(this.getArguments().getString(FRAGMENT_ARG_NAVIGATION_PATH), Enums.NavigationEnum.class);
        }

        this.rlImages = rootView.findViewById(R.id.rlImages);
        this.ivImageThumb1 = rootView.findViewById(R.id.ivImageThumb1);
        this.ivImageThumb2 = rootView.findViewById(R.id.ivImageThumb2);
        this.ivImageThumb3 = rootView.findViewById(R.id.ivImageThumb3);
        this.tvManufacturerData = rootView.findViewById(R.id.tvManufacturerData);
        this.tvModelData = rootView.findViewById(R.id.tvModelData);
        this.tvFlexibleData = rootView.findViewById(R.id.tvFlexibleData);
        this.tvLongThinData = rootView.findViewById(R.id.tvLongThinData);
        this.tvWhiteData = rootView.findViewById(R.id.tvWhiteData);
        this.tvKitData = rootView.findViewById(R.id.tvKitData);

        this.trFlexible = rootView.findViewById(R.id.trFlexible);
        this.trLongThin = rootView.findViewById(R.id.trLongThin);
        this.trWhite = rootView.findViewById(R.id.trWhite);
        this.trKit = rootView.findViewById(R.id.trKit);

        this.ivCallMe = rootView.findViewById(R.id.ivCallMe);
        this.ivEmailMe = rootView.findViewById(R.id.ivEmailMe);
        this.etPhoneNumber = rootView.findViewById(R.id.etPhoneNumber);
        this.etEmail = rootView.findViewById(R.id.etEmail);
        this.etNotes = rootView.findViewById(R.id.etNotes);
        this.etSerial = rootView.findViewById(R.id.etSerial);
        this.btnSubmit = rootView.findViewById(R.id.btnSubmit);

        // ds and partRequest must be assigned before initialize runs, because initialize reads
        // both to fill the form.
        this.ds = DataStore.getInstance(this.getContext());
        this.partRequest = DataStore.partRequest;

        this.initialize();

        this.ivCallMe.setOnClickListener(view -> ivCallMeClick());

        this.ivEmailMe.setOnClickListener(view -> ivEmailMeClick());

        this.btnSubmit.setOnClickListener(view -> btnSubmitClick());

        return rootView;
    }

    private void initialize() {
        // Thumbnails are shown only for the two photo-based paths; for any other path, including
        // null, the whole image block is removed from layout.
        if (this.NavigationPath == Enums.NavigationEnum.PartScan || this.NavigationPath == Enums.NavigationEnum.PartAssistWithPhotos) {
            this.SetThumbnailImages();
        } else
            this.rlImages.setVisibility(View.GONE);

        // Clears the fields first, so a field that is not filled later on this path stays blank.
        this.tvManufacturerData.setText(Constants.EMPTY_STRING);
        this.tvModelData.setText(Constants.EMPTY_STRING);
        this.tvFlexibleData.setText(Constants.EMPTY_STRING);
        this.tvLongThinData.setText(Constants.EMPTY_STRING);
        this.tvWhiteData.setText(Constants.EMPTY_STRING);
        this.tvKitData.setText(Constants.EMPTY_STRING);

        this.tvManufacturerData.setText(this.partRequest.getManufacturer().manufacturerName);
        this.tvModelData.setText(this.partRequest.getModel().modelName);
        // Attribute answers exist only on the PartScan path; on other paths the four rows are
        // hidden instead of left empty.
        if (this.NavigationPath == Enums.NavigationEnum.PartScan) {
            // An attribute counts as Yes when its category object is present and No when it is
            // null. The fourth row shows Not sure instead of No when its value is absent.
            this.tvFlexibleData.setText(this.partRequest.getAttributes().cat1 != null ? this.getString(R.string.yes) : this.getString(R.string.no));
            this.tvLongThinData.setText(this.partRequest.getAttributes().cat2 != null ? this.getString(R.string.yes) : this.getString(R.string.no));
            this.tvWhiteData.setText(this.partRequest.getAttributes().cat3 != null ? this.getString(R.string.yes) : this.getString(R.string.no));
            this.tvKitData.setText(this.partRequest.getAttributes().cat4 != null ? this.getString(R.string.yes) : this.getString((R.string.not_sure)));
        } else {
            this.trFlexible.setVisibility(View.GONE);
            this.trLongThin.setVisibility(View.GONE);
            this.trWhite.setVisibility(View.GONE);
            this.trKit.setVisibility(View.GONE);
        }

        this.setCheck(CheckEnum.None);

        // Pre-fills the phone and email inputs from the user's default address, so the user can
        // usually just pick a channel and submit.
        String formatted = StringHelpers.FormatPhoneNumber(this.ds.getUserInfo().getDefaultAddress().phone, true, true);
        this.etPhoneNumber.setText(formatted);

        this.etEmail.setText(this.ds.getUserInfo().getDefaultAddress().email);
    }

    /**
     * Builds each of the three thumbnails from the file that FileHelpers gives for index 1, 2 and
     * 3, adds a grey border, and sets it as the view background.
     */
    public void SetThumbnailImages() {
        this.ivImageThumb1.setBackground(BitmapHelpers.AddGreyBorderToBitmap(this.getResources(), FileHelpers.GetThumbnailPath(this.getActivity(), 1)));
        this.ivImageThumb2.setBackground(BitmapHelpers.AddGreyBorderToBitmap(this.getResources(), FileHelpers.GetThumbnailPath(this.getActivity(), 2)));
        this.ivImageThumb3.setBackground(BitmapHelpers.AddGreyBorderToBitmap(this.getResources(), FileHelpers.GetThumbnailPath(this.getActivity(), 3)));
    }

    private void btnSubmitClick() {
        // Nothing is written to the shared request unless validation passes, so a rejected form
        // leaves partRequest unchanged.
        if (this.isValidForm()) {
            // The else branch handles Phone, since validation rejects None. Only the chosen
            // channel's setter is called, so the other contact field keeps whatever value it had
            // before.
            if (this.CheckSelection == CheckEnum.Email) {
                this.partRequest.setPreferredContact(this.etEmail.getText().toString());
                this.partRequest.setEmail(this.etEmail.getText().toString());
            } else {
                final String phone = this.etPhoneNumber.getText().toString();
                this.partRequest.setPreferredContact(phone);
                this.partRequest.setPhone(phone);
            }
            this.partRequest.setUserID(this.ds.getUserInfo().getId());
            this.partRequest.setPartAssist(true);
            this.partRequest.setNotes(this.etNotes.getText().toString());
            this.partRequest.setSerialNumber(this.etSerial.getText().toString());

            // The busy indicator shown here is dismissed in onCompletion on both the success and
            // the failure path.
            final ProgressMngr progress = ProgressMngr.getInstance(this.getActivity());
            if (progress != null)
                progress.busy.show();

            // Passes this fragment as the PartRequest.OnCompletion callback, so the result comes
            // back through onCompletion.
            this.partRequest.CallPartScan(this);
        }
    }

    private void ivCallMeClick() {
        this.setCheck(CheckEnum.Phone);
    }

    private void ivEmailMeClick() {
        this.setCheck(CheckEnum.Email);
    }

    /**
     * Shows the checkmark drawable on the selected channel and the checkbox drawable on the other.
     * None puts checkboxes on both.
     */
    private void setCheck(CheckEnum selection) {
        this.CheckSelection = selection;
        if (selection == CheckEnum.Email) {
            this.ivCallMe.setImageDrawable(this.getResources().getDrawable(R.drawable.checkbox));
            this.ivEmailMe.setImageDrawable(this.getResources().getDrawable(R.drawable.checkmark));
        } else if (selection == CheckEnum.Phone) {
            this.ivCallMe.setImageDrawable(this.getResources().getDrawable(R.drawable.checkmark));
            this.ivEmailMe.setImageDrawable(this.getResources().getDrawable(R.drawable.checkbox));
        } else {
            this.ivCallMe.setImageDrawable(this.getResources().getDrawable(R.drawable.checkbox));
            this.ivEmailMe.setImageDrawable(this.getResources().getDrawable(R.drawable.checkbox));
        }
    }

    /**
     * Checks run in order and the first failure sets the message. For example, Email chosen with
     * the text "abc" passes the empty check and then fails the Patterns.EMAIL_ADDRESS match, so
     * the invalid-email message is shown. A phone number is only checked for being non-empty.
     */
    private boolean isValidForm() {
        String message = Constants.EMPTY_STRING;
        boolean isValid = false;

        if (this.CheckSelection == CheckEnum.None) {
            message = this.getString(R.string.partmatch_email_phone);
        } else if (this.CheckSelection == CheckEnum.Phone && TextUtils.isEmpty(this.etPhoneNumber.getText().toString())) {
            message = this.getString(R.string.partmatch_phone_required);
        } else if (this.CheckSelection == CheckEnum.Email && TextUtils.isEmpty(this.etEmail.getText().toString())) {
            message = this.getString(R.string.partmatch_email_required);
        } else if (this.CheckSelection == CheckEnum.Email && !Patterns.EMAIL_ADDRESS.matcher(this.etEmail.getText().toString()).matches()) {
            message = this.getString(R.string.partmatch_email_invalid);
        } else
            isValid = true;

        // One error alert is shown for a failed check, and false is returned so the caller stops.
        if (!isValid)
            Info.generalErrorWithMessage(this.getActivity(), this.getString(R.string.alert_error), message);

        return isValid;
    }

    @Override
    public void onCompletion(IPartList partList) {
        // A non-null list means the submission worked. The confirmation screen replaces this one
        // and is put on the back stack, so Back returns here.
        if (partList != null) {
            final PartAssistConfirmationFragment fragment = new PartAssistConfirmationFragment();
            final FragmentTransaction fragmentTransaction = this.getParentFragmentManager().beginTransaction();

            fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
            fragmentTransaction.replace(R.id.content_frame, fragment, "PartAssistConfirmation");

            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        } else {
            // A null list is shown to the user as a failed submission and is also reported to
            // Firebase as an unhandled error under the parts-match-assistant key.
            Info.generalErrorWithMessage(this.getActivity(), this.getActivity().getString(R.string.alert_error),
                    this.getActivity().getString(R.string.alert_could_not_submit));

            FirebaseService.sendErrorViaFirebase(FirebaseService.EventKeys.UNHANDLED_ERROR,
                    FirebaseService.EventKeys.SELECTED_PARTS_MATCH_ASSISTANT.toString(), "PartListNull");
        }

        final ProgressMngr progress = ProgressMngr.getInstance(this.getActivity());
        if (progress != null)
            progress.busy.dismiss();
    }
}
