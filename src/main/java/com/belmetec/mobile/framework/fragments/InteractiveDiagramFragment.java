/*
 * Loads a JSON index of diagrams from the manual's local folder and shows each diagram as a page
 * in a ViewPager. A thumbnail strip, a title bar and a drop-down title list are kept in step with
 * that pager. onCreateView reads the manual argument and parses the index. It wires the strip and
 * the list only when there are two or more diagrams. onStart attaches the page listener and the
 * full-screen receiver and rebuilds the pager adapter, and onStop detaches both, so they are live
 * only between start and stop. Back presses go through the adapter to the page fragment that is
 * showing.
 */
package com.belmetec.mobile.framework.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.belmetec.mobile.R;
import com.belmetec.mobile.analytics.FirebaseService;
import com.belmetec.mobile.framework.adapter.DiagramListAdapter;
import com.belmetec.mobile.framework.helpers.StringHelpers;
import com.belmetec.mobile.framework.manuals.FirebaseManual;
import com.belmetec.mobile.framework.widget.HorizontalThumbnailScrollView;
import com.belmetec.mobile.restful.model.DiagramImage;
import com.belmetec.mobile.restful.model.DiagramInteractive;
import com.belmetec.mobile.restful.model.RootDiagrams;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

public class InteractiveDiagramFragment extends Fragment implements BackButtonFragmentInterface
{
    /**
     * Key of the Serializable manual argument. Without it, diagramDetails stays null and the pager
     * is never filled.
     */
    public static final String ARGUMENT_KEY_MANUAL = "Manual";
    /**
     * Local broadcast action that shows or hides the thumbnail panel. With the boolean extra it
     * sets the state outright; without the extra it flips the current state.
     */
    public static final String FULL_SCREEN_TOGGLE_ACTION = "com.belmetec.mobile.framework.fragments.InteractiveDiagramFragment.FULL_SCREEN_TOGGLE";
    public static final String FULL_SCREEN_INTENT_EXTRA = "show";
    public static final String FRAGMENT_NAME = "InteractiveDiagrams";
    private SectionsPagerAdapter sectionsPagerAdapter;
    private ViewPager viewPager;
    private FirebaseManual manual;
    /**
     * Selected page index. It survives stop/start, so loadDiagrams can put the pager back on the
     * same page after the adapter is rebuilt.
     */
    private int currentItem = 0;
    private ScrollerHolder scroller;
    /**
     * Parsed diagram index. It stays null when the manual argument is absent or the file could not
     * be read.
     */
    private RootDiagrams diagramDetails;
    /**
     * Keeps the thumbnail highlight, the title text and the strip's scroll position matching the
     * page the pager shows.
     */
    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener()
    {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

        @Override
        public void onPageSelected(int position)
        {
            currentItem = position;
            scroller.scrollView.setHighlight(position);
            String title = diagramDetails.get(position).getTitle();
            scroller.diagramTitle.setText(title);
            // The strip scrolls only when the selected thumbnail is partly or wholly off screen,
            // so tapping a visible thumbnail does not make the strip jump.
            if (!scroller.scrollView.isWholeThumbnailVisible(position, scroller.scrollView))
            {
                View thumbnailView = scroller.scrollView.getThumbnail(position);
                if (thumbnailView != null)
                {
                    // Center the selected thumbnail in the strip
                    int horizontalScrollTo = thumbnailView.getLeft() - scroller.scrollView.getWidth() / 2 + thumbnailView.getWidth() / 2;
                    // Example: a thumbnail at left 600 with width 120, in a strip 400 wide, gives
                    // 600 - 200 + 60 = 460. The thumbnail's midpoint, 660, then sits at 460 + 200,
                    // the middle of the strip.
                    scroller.scrollView.scrollTo(horizontalScrollTo, 0);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {}
    };
    private BroadcastReceiver diagramListRecvr = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            // Only this action reaches the receiver, because onStart registers it with a filter
            // for this action alone.
            if (intent.getAction().equals(FULL_SCREEN_TOGGLE_ACTION))
            {
                // Without the extra, GONE becomes VISIBLE and any other state (VISIBLE or
                // INVISIBLE) becomes GONE.
                if (!intent.hasExtra(FULL_SCREEN_INTENT_EXTRA))
                {
                    int visibility = scroller.thumbnailView.getVisibility() == View.GONE ?
                                        View.VISIBLE
                                        : View.GONE;
                    scroller.thumbnailView.setVisibility(visibility);
                }
                else
                {
                    // The extra's presence has already been checked, so the stored boolean is
                    // used. The default of true applies only if that value is not a boolean.
                    boolean show = intent.getBooleanExtra(FULL_SCREEN_INTENT_EXTRA, true);
                    int visibility = show ?
                            View.VISIBLE
                            : View.GONE;
                    scroller.thumbnailView.setVisibility(visibility);
                }
            }
        }
    };

    public InteractiveDiagramFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    /**
     * The file name is appended straight to the manual's absolute path, so it must start with a
     * separator. The stream is closed by try-with-resources, IOExceptions reach the caller, and
     * Gson yields null for an empty file.
     */
    private RootDiagrams getDiagramZoomDetails(String fileName) throws IOException
    {
        Gson gson = new Gson();
        try (FileInputStream fileInputStream = new FileInputStream(manual.getAbsolutePath() + fileName))
        {
            return gson.fromJson(new InputStreamReader(fileInputStream), RootDiagrams.class);
        }
    }

    /**
     * The title list and the thumbnail strip share one slot. Tapping the title bar swaps which one
     * is visible. Picking a list item moves the pager to that diagram and brings the strip back.
     */
    private void setupTitleList(@NonNull final ListView diagramListView, @NonNull final LinearLayout openDiagramListView)
    {
        openDiagramListView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (diagramListView.getVisibility() == View.GONE)
                {
                    diagramListView.setVisibility(View.VISIBLE);
                    scroller.scrollView.setVisibility(View.GONE);
                }
                else
                {
                    diagramListView.setVisibility(View.GONE);
                    scroller.scrollView.setVisibility(View.VISIBLE);
                }
            }
        });
        diagramListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Moving the pager fires pageListener.onPageSelected, which updates the highlight
                // and the title. That listener is attached only between onStart and onStop.
                viewPager.setCurrentItem(position);
                diagramListView.setVisibility(View.GONE);
                scroller.scrollView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        if(getArguments() != null)
        {
            if (getArguments().containsKey(ARGUMENT_KEY_MANUAL))
            {
                // manual is set only here. The JSON path, the thumbnail paths and each page's
                // image path are all built from its absolute path.
                manual = (FirebaseManual)getArguments().getSerializable(ARGUMENT_KEY_MANUAL);
                try
                {
                    diagramDetails = getDiagramZoomDetails("/diagram-2-0.json");
                }
                catch (IOException e)
                {
                    // If the read fails, diagramDetails stays null. The view then gets no pages,
                    // no thumbnails and keeps the title text from the layout.
                    e.printStackTrace();
                }
            }
        }
        View rootView = inflater.inflate(R.layout.fragment_interactive_diagram, null);
        viewPager = rootView.findViewById(R.id.vpDiagrams);
        scroller = new ScrollerHolder(rootView);
        // Two or more diagrams get full navigation. Exactly one shows only its title, with the
        // strip and the list icon hidden. An empty or missing index leaves the layout as inflated.
        if (diagramDetails != null && diagramDetails.size() > 1)
        {
            setupTitleList(scroller.diagramListView, scroller.openDiagramListView);
            scroller.scrollView.setOnClickListener(new HorizontalThumbnailScrollView.OnClickListener()
            {
                @Override
                public void onClick(int position, View view)
                {
                    viewPager.setCurrentItem(position);
                }
            });
            loadThumbnails();
            scroller.diagramTitle.setText(diagramDetails.get(0).getTitle());
            DiagramListAdapter adapter = new DiagramListAdapter(getActivity(), diagramDetails);
            scroller.diagramListView.setAdapter(adapter);
            // Highlights the first thumbnail to match the title taken from entry 0.
            scroller.scrollView.setHighlight(0);
        }
        else if (diagramDetails != null && diagramDetails.size() == 1)
        {
            scroller.diagramTitle.setText(diagramDetails.get(0).getTitle());
            scroller.scrollView.setVisibility(View.GONE);
            scroller.openDiagramListIcon.setVisibility(View.GONE);
        }
        return rootView;
    }

    /**
     * Called from every onStart. It builds a fresh adapter on the child fragment manager and
     * restores currentItem. With no diagrams it does nothing, so sectionsPagerAdapter stays null
     * and onBackPressed reports false.
     */
    private void loadDiagrams()
    {
        if (diagramDetails != null && !diagramDetails.isEmpty())
        {
            sectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager(), diagramDetails);
            viewPager.setAdapter(sectionsPagerAdapter);
            viewPager.setCurrentItem(currentItem);
        }
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Undoes the two registrations made in onStart, so the listener is not added twice across
        // repeated start/stop cycles.
        viewPager.removeOnPageChangeListener(pageListener);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(diagramListRecvr);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        FirebaseService.trackEvent(FirebaseService.EventKeys.VIEW_INTERACTIVE_DIAGRAM);
        viewPager.addOnPageChangeListener(pageListener);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(diagramListRecvr, new IntentFilter(FULL_SCREEN_TOGGLE_ACTION));
        loadDiagrams();
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Adds thumbnails in index order, so thumbnail i corresponds to pager page i and list row i.
     * Each path is the manual folder plus the file name taken from the image URL.
     */
    private void loadThumbnails()
    {
        for (DiagramInteractive zoom : diagramDetails)
        {
            DiagramImage image = zoom.getImage();
            String manualImagePath = manual.getAbsolutePath() + "/" + StringHelpers.getFileNameFromUrl(image.getUrl());
            scroller.scrollView.addThumbnail(manualImagePath);
        }
    }

    @Override
    public boolean onBackPressed()
    {
        // There is no adapter before onStart or when no diagrams loaded. In that case the back
        // press is left to the caller.
        if (sectionsPagerAdapter == null)
        {
            return false;
        }
        return sectionsPagerAdapter.onBackPressed();
    }

    /**
     * Holds the view references. The list, title bar, title text and icon are all looked up inside
     * the thumbnail panel, so hiding that panel for full screen hides them too.
     */
    private static class ScrollerHolder
    {
        private HorizontalThumbnailScrollView scrollView;
        private LinearLayout thumbnailView;
        private ListView diagramListView;
        private LinearLayout openDiagramListView;
        private TextView diagramTitle;
        private ImageView openDiagramListIcon;

        ScrollerHolder(final View rootView)
        {
            scrollView = rootView.findViewById(R.id.htsvDiagrams);
            thumbnailView = rootView.findViewById(R.id.llDiagramThumbnails);
            diagramListView = thumbnailView.findViewById(R.id.lvDiagrams);
            openDiagramListView = thumbnailView.findViewById(R.id.llDiagramTitle);
            diagramTitle = openDiagramListView.findViewById(R.id.tvDiagramTitle);
            openDiagramListIcon = openDiagramListView.findViewById(R.id.ivOpenDiagramList);
        }
    }

    /**
     * Pages are DiagramFragment instances. The adapter also tracks live page fragments by position
     * so back presses can be passed to the one showing.
     */
    public class SectionsPagerAdapter extends FragmentStatePagerAdapter
    {
        /**
         * Filled in instantiateItem and cleared in destroyItem, so it holds only pages the pager
         * currently keeps.
         */
        private Map<Integer, BackButtonFragmentInterface> fragments = new HashMap<>();
        private RootDiagrams diagrams;

        public SectionsPagerAdapter(@NonNull final FragmentManager fm, @NonNull final RootDiagrams diagrams)
        {
            super(fm);
            this.diagrams = diagrams;
        }

        @Override
        public Fragment getItem(int position)
        {
            DiagramInteractive zoom = diagrams.get(position);
            DiagramImage image = zoom.getImage();
            // Writes the local file path into the image model held in diagrams before the page is
            // created. This resolves the path the same way loadThumbnails does.
            image.setFilePath(manual.getAbsolutePath() + "/" + StringHelpers.getFileNameFromUrl(image.getUrl()));
            return DiagramFragment.newInstance(position, zoom, manual.getManufacturer().name, manual.getModel().name);
        }

        @Override
        public int getCount()
        {
            return diagrams.size();
        }

        @Override
        public CharSequence getPageTitle(int position)
        {
            // Titles are the word SECTION followed by the position, e.g. position 2 gives
            // "SECTION2".
            return "SECTION" + Integer.toString(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position)
        {
            Object result = super.instantiateItem(container, position);
            // The cast requires every page fragment to implement BackButtonFragmentInterface;
            // otherwise a ClassCastException is thrown here.
            fragments.put(position, (BackButtonFragmentInterface)result);
            return result;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            super.destroyItem(container, position, object);
            fragments.remove(position);
        }

        public boolean onBackPressed()
        {
            boolean result = false;
            // Uses the pager's current item as the key. If that page is not instantiated, the
            // lookup is null and false is returned.
            BackButtonFragmentInterface bbfi = fragments.get(viewPager.getCurrentItem());
            if (bbfi != null)
            {
                result = bbfi.onBackPressed();
            }
            return result;
        }
    }
}
