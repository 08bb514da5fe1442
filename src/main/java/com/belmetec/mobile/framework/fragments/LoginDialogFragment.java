/*
 * Login dialog that sends the typed username and password to UserSessionMngr and reacts to the
 * outcome. Success completes only when the session manager calls onSessionAndConstantsSet. That
 * call broadcasts the logged-in state, hides the busy indicator, tells the DialogListener and
 * dismisses; onSuccess itself only records analytics. Failure hides the busy indicator and shows
 * either a dialog for a specific domain or a general alert. The forgot-password link opens the URL
 * in an external viewer, and the create-account link starts SignUpActivity with its URL.
 */
package com.belmetec.mobile.framework.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.forter.mobile.fortersdk.ForterSDK;
import com.forter.mobile.fortersdk.models.TrackType;
import com.belmetec.mobile.R;
import com.belmetec.mobile.SignUpActivity;
import com.belmetec.mobile.analytics.FirebaseService;
import com.belmetec.mobile.framework.UserSessionMngr;
import com.belmetec.mobile.framework.alerts.Info;
import com.belmetec.mobile.framework.alerts.ProgressMngr;
import com.belmetec.mobile.framework.helpers.AppHelpers;
import com.belmetec.mobile.restful.RestHttpHelper;
import com.belmetec.mobile.restful.client.RestListener;
import com.belmetec.mobile.restful.client.UserApi;
import com.belmetec.mobile.restful.model.ErrorBody;
import com.belmetec.mobile.restful.model.Session;

import retrofit2.Response;

public class LoginDialogFragment extends DialogFragment implements RestListener<Session>, UserSessionMngr.onConstantsSet {
   /**
    * Optional argument whose text replaces the dialog title.
    */
   public static final String FRAGMENT_ARG_MESSAGE = "message";
  private Button btnOk;
  private Button btnCancel;
  private EditText etUsername;
  private EditText etPassword;
  private TextView txtForgotPassword;
  private TextView txtCreateAccount;
  private DialogListener listener;

  /**
   * Called by the session manager once authentication has stored the session and constants. The
   * dialog unregisters itself as listener so later logins do not call back into this dismissed
   * instance.
   */
  @Override
  public void onSessionAndConstantsSet() {
    // The toolbar's receiver must listen for this exact action. The "loggedin" extra tells it the
    // user is now signed in.
    Intent intent = new Intent("com.belmetec.mobile.framework.AppToolBar.LOG_STATUS_INTENT_ACTION");
    intent.putExtra("loggedin", true);
    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    UserSessionMngr.getInstance(getContext()).setConstantsListener(null);
    final ProgressMngr progressMngr = ProgressMngr.getInstance(getActivity());
    if(progressMngr != null) {
      progressMngr.busy.dismiss();
    }
    if(listener != null) {
      listener.onDismiss(true);
    }
    dismiss();
  }

  public LoginDialogFragment() {
    // Retained across configuration changes, so a login still in flight reports to the same
    // instance and its listener.
    setRetainInstance(true);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    View rootView = inflater.inflate(R.layout.dialog_login, container, false);

    btnOk = (Button)rootView.findViewById(R.id.btnOk);
    btnCancel = (Button)rootView.findViewById(R.id.btnCancel);
    etUsername = (EditText)rootView.findViewById(R.id.etUsername);
    etPassword = (EditText)rootView.findViewById(R.id.etPassword);
    txtForgotPassword = (TextView)rootView.findViewById(R.id.txtFindPassword);
    txtCreateAccount = (TextView)rootView.findViewById(R.id.txtCreateAccount);

    final Bundle arguments = getArguments();
    // The title is replaced only when the message argument is present; otherwise the layout's
    // title stays.
    if (arguments != null && arguments.getString(FRAGMENT_ARG_MESSAGE) != null)
    {
      TextView title = rootView.findViewById(R.id.tvTitle);
      title.setText(arguments.getString(FRAGMENT_ARG_MESSAGE));
    }

    btnOk.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        LogInClick();
      }
    });

    btnCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        CancelClick();
      }
    });

    txtForgotPassword.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        FirebaseService.trackEvent(FirebaseService.EventKeys.SELECTED_FORGOT_PASSWORD);
        navigateToWebView(AppHelpers.getForgotPasswordURL());
      }
    });

    txtCreateAccount.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        FirebaseService.trackEvent(FirebaseService.EventKeys.SELECTED_CREATE_ACCOUNT);
        navigateToSignUp(AppHelpers.getCreateAccountURL());
      }
    });

    return rootView;
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // Assumes the dialog and its window exist by this point. Only the window's animation style is
    // changed.
    final WindowManager.LayoutParams attributes = getDialog().getWindow().getAttributes();
    attributes.windowAnimations = R.style.LoginDialog;
  }

  @Override
  public void onPause() {
    super.onPause();
    // The password field is hidden while the dialog is paused and shown again in onResume.
    if(etPassword != null) {
      etPassword.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    if(etPassword != null) {
      etPassword.setVisibility(View.VISIBLE);
    }
  }

  private void LogInClick()
  {
    FirebaseService.trackEvent(FirebaseService.EventKeys.SELECTED_LOGIN);
    if(etPassword != null) {
      final InputMethodManager imm = (InputMethodManager) requireContext().getSystemService(
          Context.INPUT_METHOD_SERVICE);
      // The keyboard is hidden before the busy indicator appears.
      imm.hideSoftInputFromWindow(etPassword.getWindowToken(), 0);
    }
    final ProgressMngr progressMngr = ProgressMngr.getInstance(getActivity());
    if(progressMngr != null) {
      progressMngr.busy.show();
    }

    // The dialog is registered for the constants callback before authentication starts. It also
    // receives onSuccess and onFailure as the RestListener passed to authenticate.
    UserSessionMngr.getInstance(getContext()).setConstantsListener(this);
    UserSessionMngr.getInstance(getContext()).authenticate(etUsername.getText().toString(),
        etPassword.getText().toString(), this);
  }

  private void CancelClick()
  {
    // Clearing the listener stops onSessionAndConstantsSet from reaching this dialog if a login
    // started earlier completes after cancel.
    UserSessionMngr.getInstance(getContext()).setConstantsListener(null);
    dismiss();
  }
  private void navigateToWebView(final String urlString)
  {
    Uri page = Uri.parse(urlString);
    Intent intent = new Intent(Intent.ACTION_VIEW, page);
    startActivity(intent);
  }

  private void navigateToSignUp(final String urlString)
  {
    Intent intent = new Intent(getContext(), SignUpActivity.class);
    intent.putExtra("sign_up_url", urlString);
    startActivity(intent);
  }

  /**
   * Only records analytics and tracking. Closing the dialog and notifying the listener happen in
   * onSessionAndConstantsSet.
   */
  @Override
  public void onSuccess(Object task, Session data, Response<Session> response)
  {
    Log.d("LoginFragment", "Login successful");
    FirebaseService.trackEvent(FirebaseService.EventKeys.LOGIN_SUCCESS);
    ForterSDK.getInstance().trackAction(TrackType.ACCOUNT_LOGIN);
  }

  @Override
  public void onFailure(Object task, int statusCode, String errorDescription,
                        Response<Session> response)
  {
    FirebaseService.trackEvent(FirebaseService.EventKeys.LOGIN_FAIL);
    final ProgressMngr progressMngr = ProgressMngr.getInstance(getActivity());
    if(progressMngr != null) {
      progressMngr.busy.dismiss();
    }

    ErrorBody body = RestHttpHelper.parseError(response);
    // A server error containing this phrase triggers the wrong-store handling. Processing then
    // continues to the alerts below.
    if ((body != null) && (body.getError() != null) && (body.getError().contains("from another store")))
    {
      FirebaseService.wrongStoreLogin(getActivity());
    }

    // A non-empty domain, derived from the status code and headers, selects the domain dialog with
    // "Domain" and an optional "Message" argument. Otherwise the body's error text is shown if a
    // body was parsed, or else a generic alert.
    String domain = RestHttpHelper.getBelmetecCaError(statusCode, response != null ? response.headers() : null);
    if (!TextUtils.isEmpty(domain))
    {
      FragmentTransaction ft = getParentFragmentManager().beginTransaction();
      BelmeTecCaDialogFragment belmeTecCaDialogFragment = new BelmeTecCaDialogFragment();
      Bundle belmeTecCaDialogArgs = new Bundle();
      belmeTecCaDialogArgs.putString("Domain", domain);
      if(body != null) {
        belmeTecCaDialogArgs.putString("Message", body.getError());
      }
      belmeTecCaDialogFragment.setArguments(belmeTecCaDialogArgs);
      belmeTecCaDialogFragment.show(ft, "parts town");
    }
    else if(body != null) {
      Info.showGeneralLoginFailureAlert(getActivity(), body.getError());
    }
    else
    {
      Info.showGeneralLoginFailureAlert(getActivity());
    }

    // The network error is reported on every failure path, whichever alert was shown.
    FirebaseService.sendNetworkErrorViaFirebase(UserApi.TAG, statusCode, errorDescription);
  }

  /**
   * The listener is told only about a successful login. Cancel dismisses without calling it.
   */
  public void setDialogListener(DialogListener listener) {
    this.listener = listener;
  }

  /**
   * @brief indicates if the user is logged in when the dialog returns
   */
  public interface DialogListener {
    // The user logged in
    void onDismiss(boolean loggedIn);
  }
}
