/*
 * Lets the user pick a backend environment from a radio group and save it. onCreateView reads the
 * stored environment string, shows it, and checks the radio button whose substring it contains.
 * Only after that does the fragment register itself as the group's listener. Each later user
 * selection maps the chosen button's position to an environment string through AppHelpers. Save
 * persists that string and tells MainActivity; Exit only dismisses.
 */
package com.belmetec.mobile.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belmetec.mobile.MainActivity;
import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.helpers.AppHelpers;

public class EnvironmentSelectFragment extends DialogFragment implements RadioGroup.OnCheckedChangeListener {

    private TextView environmentDisplay;

    private RadioGroup environmentSelect;

    private Button buttonSave;
    private Button buttonExit;

    /**
     * Environment string shown in environmentDisplay and written on Save; it starts as the stored
     * environment and is replaced on every user selection.
     */
    private String environmentTarget;

    public EnvironmentSelectFragment() {
        // Required empty public constructor
    }

    public static EnvironmentSelectFragment newInstance() {
        EnvironmentSelectFragment fragment = new EnvironmentSelectFragment();

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_environment_select, null);

        environmentSelect = (RadioGroup) rootView.findViewById(R.id.radioGroupEnvironmentSelect);
        environmentDisplay = (TextView) rootView.findViewById(R.id.environmentSelectDisplayText);

        buttonSave = (Button) rootView.findViewById(R.id.environmentSelectSave);
        buttonExit = (Button) rootView.findViewById(R.id.environmentExit);

        environmentTarget = AppHelpers.getCurrentEnvironmentString(getActivity());

        environmentDisplay.setText(environmentTarget);

        // Save first persists environmentTarget through AppHelpers, then calls
        // MainActivity.environmentChanged; the cast means the host activity has to be a
        // MainActivity.
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppHelpers.setEnvironment(getActivity(), environmentTarget);
                ((MainActivity) getActivity()).environmentChanged(environmentTarget);

                dismiss();
            }
        });

        buttonExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        environmentSelect = (RadioGroup) rootView.findViewById(R.id.radioGroupEnvironmentSelect);

        // Cleared first so that the single check below is the only selected button.
        environmentSelect.clearCheck();

        // The tests run top to bottom and the first substring match wins, so a string containing
        // "staging-" checks the staging button before any later test is tried; a string matching
        // none of them selects the prod button.
        if (environmentTarget.contains("staging-")){
            environmentSelect.check(R.id.stagingEnvButton);
        }
        else if (environmentTarget.contains("dev")){
            environmentSelect.check(R.id.devEnvButton);
        }
        else if (environmentTarget.contains("staging2")){
            environmentSelect.check(R.id.staging2EnvButton);
        }
        else if (environmentTarget.contains("staging3")){
            environmentSelect.check(R.id.staging3EnvButton);
        }
        else if (environmentTarget.contains("stage4")){
            environmentSelect.check(R.id.staging4EnvButton);
        }
        else if (environmentTarget.contains("test")){
            environmentSelect.check(R.id.testEnvButton);
        }
        else {
            environmentSelect.check(R.id.prodEnvButton);
        }

        // Registered after the initial check, so setting the starting selection does not run
        // onCheckedChanged or replace environmentTarget.
        environmentSelect.setOnCheckedChangeListener(this);

        return rootView;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // The checked id is turned into the button's index among the group's children, and
        // AppHelpers maps that index to an environment string, so reordering buttons in the layout
        // changes which environment each one selects.
        int selected = group.indexOfChild(group.findViewById(checkedId));

        environmentTarget = AppHelpers.getEnvironmentString(selected);

        environmentDisplay.setText(environmentTarget);
    }
}
