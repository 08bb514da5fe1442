/*
 * A dialog that picks between USD and CAD. It starts on the currency LocaleHelper reports and
 * writes a confirmed choice back through LocaleHelper.setCurrency. When LocaleHelper says the
 * currency is locked, the radios are disabled, Cancel is hidden and OK only closes the dialog.
 * Every way of closing it goes through onDismiss, which reports currencyType to the listener
 * registered with setDialogListener.
 */
package com.belmetec.mobile.framework.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.fragment.app.DialogFragment;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.helpers.LocaleHelper;

public class CurrencySelectorDialogFragment extends DialogFragment {

    /**
     * Receives the code in currencyType at dismissal: the newly chosen code after OK, otherwise
     * the code that was current when the dialog opened.
     */
    public interface DialogListener {
        void onDismiss(String currencyType);
    }

    private DialogListener listener;
    private Button btnOk;
    private Button btnCancel;
    private RadioGroup grpCurrency;
    private AppCompatRadioButton rbtnUsd;
    private AppCompatRadioButton rbtnCad;
    private TextView tvCurrencyLocked;
    private LocaleHelper localeHelper;
    private String currencyType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.dialog_currency_selector, container, false);

        btnOk = layout.findViewById(R.id.btnOk);
        btnCancel = layout.findViewById(R.id.btnCancel);
        grpCurrency = layout.findViewById(R.id.rgrpCurrency);
        rbtnUsd = layout.findViewById(R.id.rbtnUsd);
        rbtnCad = layout.findViewById(R.id.rbtnCad);
        tvCurrencyLocked = layout.findViewById(R.id.tvCurrencyLocked);

        localeHelper = LocaleHelper.getInstance(getContext());

        setupButtons();

        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the dialog exists, because getDialog() backs the window whose animation style
        // is set here.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.LoginDialog;
    }

    private void setupButtons() {
        // currencyType starts as the current code, so a dismissal without OK still reports a valid
        // value.
        currencyType = localeHelper.getCurrency().getCurrencyCode();

        // Only "CAD" selects the CAD radio. Any other code, for example "EUR", leaves USD checked.
        if (currencyType.equals("CAD")) {
            grpCurrency.check(R.id.rbtnCad);
        } else {
            grpCurrency.check(R.id.rbtnUsd);
        }

        if (localeHelper.isCurrencyLocked()) {
            grpCurrency.setEnabled(false);
            grpCurrency.setBackgroundResource(R.drawable.disabled_box);
            rbtnUsd.setEnabled(false);
            rbtnCad.setEnabled(false);
            tvCurrencyLocked.setVisibility(View.VISIBLE);
            btnCancel.setVisibility(View.INVISIBLE);
            //change button to be a cancel button and close dialog
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CurrencySelectorDialogFragment.this.dismiss();
                }
            });

            // In the locked state, the option that is not selected gets the "unavailable" suffix
            // appended to its label.
            if (!rbtnCad.isChecked()) {
                rbtnCad.setText("CAD " + getString(R.string.currency_selector_unavailable));
            }
            if (!rbtnUsd.isChecked()) {
                rbtnUsd.setText("USD " + getString(R.string.currency_selector_unavailable));
            }

        } else {
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int id = grpCurrency.getCheckedRadioButtonId();
                    // Any checked id other than the CAD radio, including none (-1), maps to "USD".
                    currencyType = (id == R.id.rbtnCad) ? "CAD" : "USD";
                    localeHelper.setCurrency(currencyType);

                    CurrencySelectorDialogFragment.this.dismiss();
                }
            });

            btnCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CurrencySelectorDialogFragment.this.dismiss();
                }
            });

        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The listener is called after the base dismissal, on OK, Cancel or any other way the
        // dialog closes. If no listener was set, nothing is reported.
        super.onDismiss(dialog);

        if (listener != null) {
            listener.onDismiss(currencyType);
        }

    }

    public void setDialogListener(DialogListener listener) {
        this.listener = listener;
    }
}
