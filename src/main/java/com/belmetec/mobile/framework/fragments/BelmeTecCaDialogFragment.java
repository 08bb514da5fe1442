/*
 * Shows a dialog with a message and a button that opens a website and then finishes the host
 * activity. onCreateView reads an optional message and domain from the fragment arguments and
 * falls back to a string resource when no domain is given; the button's listener reads that stored
 * domain when tapped.
 */
package com.belmetec.mobile.framework.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.helpers.AppHelpers;

public class BelmeTecCaDialogFragment extends DialogFragment {

	/**
	 * Argument keys read in onCreateView; callers put the message and the domain under these
	 * names.
	 */
	public static final String MESSAGE_FRAGMENT_ARG = "Message";
	public static final String DOMAIN_FRAGMENT_ARG = "Domain";

	private String domain;

	/**
	 * Splits description at the first occurrence of keyWord, colouring the text before and after
	 * it gray and the keyword red, and returns null when keyWord is absent. For "Part ABC fits"
	 * with "ABC", pos is 5, giving "Part " gray, "ABC" red and " fits" gray.
	 */
	private SpannableStringBuilder formatDescription(String description, String keyWord){

		int pos = description.indexOf(keyWord);
		String strPart1;
		String strPart2;
		String strPart3;

		if (pos==-1)
			return null;
		else{
			strPart1 = description.substring(0,pos);
			strPart2 = keyWord;
			strPart3 = description.substring(pos+keyWord.length());

			SpannableStringBuilder builder = new SpannableStringBuilder();

			SpannableString descriptionSpannable = new SpannableString(strPart1);
			descriptionSpannable.setSpan( new ForegroundColorSpan( Color.GRAY ), 0, descriptionSpannable.length(), 0 );
			builder.append( descriptionSpannable );

			SpannableString skuSpannable = new SpannableString(strPart2);
			skuSpannable.setSpan( new ForegroundColorSpan( Color.RED ), 0, skuSpannable.length(), 0 );
			builder.append( skuSpannable );

			SpannableString descriptionSpannable2 = new SpannableString(strPart3);
			descriptionSpannable2.setSpan( new ForegroundColorSpan( Color.GRAY ), 0, descriptionSpannable2.length(), 0 );
			builder.append( descriptionSpannable2 );

			return builder;
		}
	}

	@Override
	public View onCreateView( final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

		View fragView = inflater.inflate(R.layout.dialog_belmetec_ca, container, false);

		TextView tvDescription = fragView.findViewById(R.id.tvDescription);
		Button btnWeb = fragView.findViewById(R.id.btnWeb);

		Bundle args = getArguments();

		if(args != null){

			String message = args.getString(MESSAGE_FRAGMENT_ARG);
			// A null or empty message leaves the layout's own text in place.
			if(!TextUtils.isEmpty(message))
				tvDescription.setText(message);

			domain = args.getString(DOMAIN_FRAGMENT_ARG,"");
		}
		// domain is still null when there are no arguments, or empty when the key is missing, and
		// either case uses the default website.
		if(TextUtils.isEmpty(domain))
			domain = getString(R.string.canadian_website);

		btnWeb.setOnClickListener( new OnClickListener() {
			@Override
			public void onClick( View v ) {
				if (!domain.contains("http"))
					AppHelpers.launchWeb(getActivity(),"http://" + domain);
				else
					AppHelpers.launchWeb(getActivity(),domain);

				getActivity().finish();
			}
		} );

		return fragView;
	}
}
