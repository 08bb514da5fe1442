package com.belmetec.mobile.framework.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.belmetec.mobile.R;
import com.belmetec.mobile.databinding.FragmentPropositionBinding;

/**
 * Shows a part's California Proposition 65 warning, given as HTML in the
 * "proposition65WarningHTML" argument.
 */
public class PropositionFragment extends Fragment {

    private static final String ARG_WARNING_HTML = "proposition65WarningHTML";

    private FragmentPropositionBinding binding;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPropositionBinding.inflate(inflater, container, false);

        binding.txtHeader.setText(R.string.proposition65_header);

        String html = getArguments() != null ? getArguments().getString(ARG_WARNING_HTML) : null;
        // The warning is shown as it comes, with no base URL; a missing warning leaves the page
        // blank.
        binding.webView.loadDataWithBaseURL(null, html != null ? html : "", "text/html", "UTF-8", null);

        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
