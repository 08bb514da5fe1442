/*
 * Shows two tabs, one for a single chain and one for the full catalog, inflated from a layout into
 * this horizontal container. A tap on either tab sets the selected flag and repaints both
 * backgrounds, red for the selected tab and grey for the other. If a listener is registered, the
 * tap also stores the show-all choice in DataStore and then notifies the listener. setChainName
 * and setChainSelected only repaint.
 */
package com.belmetec.mobile.framework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.belmetec.mobile.R;
import com.belmetec.mobile.framework.DataStore;
import com.belmetec.mobile.framework.model.ChainTabListener;

//This widget shows the chain / full catalog tab bar
public class ChainTabBar extends LinearLayout {

	/**
	 * Starts as true, but backgrounds are applied only once setChainName, setChainSelected or a
	 * tap calls setTabStates; until then the layout's own backgrounds show.
	 */
	private Boolean mIsChainSelected = true;
	private String mChainName = "";
	private TextView chainTabTextView, fullCatalogTabTextView;
	private Context mContext;
    private ChainTabListener chainTabListener;
    private FragmentActivity mActivity;

	public ChainTabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		// The view must be created with a FragmentActivity context, otherwise this cast throws
		// ClassCastException during inflation.
		mActivity = (FragmentActivity)context;
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as root attaches the inflated tabs directly to this LinearLayout, so the
        // lookups below search its children.
        View mView = mInflater.inflate(R.layout.tab_bar_chain, this);

        chainTabTextView = (TextView)mView.findViewById(R.id.btnChain);
        fullCatalogTabTextView = (TextView)mView.findViewById(R.id.btnShowAll);

		chainTabTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onChainPicked();
			}
		});
		fullCatalogTabTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onShowAllPicked();
			}
		});
	}
	
	public void setChainName(Context context, String name) {
		mChainName = name;
		// For a name N the label reads as the show string, a space, then N.
		String buttonName = context.getString(R.string.show) + " " + mChainName;
		chainTabTextView.setText(buttonName);
		setTabStates();
	}
	
	private void setTabStates() {
		if (mIsChainSelected) {
			fullCatalogTabTextView.setBackgroundResource(R.drawable.button_confirm_grey);
			chainTabTextView.setBackgroundResource(R.drawable.button_confirm_red);
		} else {
			chainTabTextView.setBackgroundResource(R.drawable.button_confirm_grey);
			fullCatalogTabTextView.setBackgroundResource(R.drawable.button_confirm_red);
		}
	}

	/**
	 * The argument is stored as the chain flag unchanged, so true highlights the chain tab; unlike
	 * a tap, this neither writes to DataStore nor calls the listener.
	 */
	public void setChainSelected(Boolean isFullCatalog) {
		mIsChainSelected = isFullCatalog;
		setTabStates();
	}

	public boolean isChainSelected() {
		return mIsChainSelected;
	}
	public void onChainPicked() {
		mIsChainSelected = true;
		setTabStates();
		// Without a listener a tap only repaints; the DataStore flag is written only together with
		// a notification.
		if (chainTabListener != null) {
            DataStore.getInstance(mContext).setShowAllManufacturers(false);
			chainTabListener.chainSelected();
		}
	}
	
	public void onShowAllPicked() {
		mIsChainSelected = false;
		setTabStates();
		if (chainTabListener != null) {
            DataStore.getInstance(mContext).setShowAllManufacturers(true);
            chainTabListener.fullCatalogSelected();
		}
	}

    /**
     * Resolves the theme's colorAccent attribute, following references, and returns the resulting
     * color value; it uses no bar instance.
     */
    public static int getPrimaryColor(final Context mContext) {
        TypedValue typedValue = new TypedValue();
        mContext.getTheme().resolveAttribute(R.attr.colorAccent, typedValue, true);
        return typedValue.data;
    }
    
    public void setChainTabListener(ChainTabListener chainTabListener){
    	this.chainTabListener = chainTabListener;
    }
}
