/*
 * Home screen with three fragments (albums, photos, activities) in a ViewPager with tabs. It
 * publishes itself through Utilities.activity on create and on resume. The plus button goes to the
 * album fragment and the settings button opens Setting_page. Selecting a tab asks that tab's
 * fragment to reload from the web service. A shared loader GIF is shown and hidden through the
 * static changeVisibilityofProgressBar.
 */
package activity;

import Utils.AnimatedGifImageView;
import Utils.Utilities;

import zentetia.ventrux.com.zentetia.PermissionAppCompatActivity;
import zentetia.ventrux.com.zentetia.R;
import zentetia.ventrux.com.zentetia.Setting_page;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import fragment_class.ActivitiesFragment;
import fragment_class.AlbumFragment;
import fragment_class.PhotosFragment;

/**
 * The home screen: albums, photos and activities as three tabs. The plus button creates or joins
 * an album; a tab brought to the front loads again.
 */
public class HomeActivity extends PermissionAppCompatActivity {

    /**
     * Static so other classes can reach the plus button; it holds the view from the latest
     * onCreate.
     */
    public static FloatingActionButton fabPlusIcon;
    /**
     * Static so changeVisibilityofProgressBar needs no instance. It is assigned in onCreate, so
     * calling the toggle before then throws NullPointerException.
     */
    private static AnimatedGifImageView animatedGifImageView;

    /**
     * Each fragment is created once per activity and handed to the pager; the listeners below call
     * these same instances directly.
     */
    private final AlbumFragment albumFragment = new AlbumFragment();
    private final PhotosFragment photosFragment = new PhotosFragment();
    private final ActivitiesFragment activitiesFragment = new ActivitiesFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragments read the screen in front through Utilities as soon as they are created.
        Utilities.activity = HomeActivity.this;
        setContentView(R.layout.activity_home);

        animatedGifImageView = (AnimatedGifImageView) findViewById(R.id.animatedGifImageView);
        // Starts the loader animation; whether the loader is seen is decided only by the
        // visibility toggle.
        animatedGifImageView.setAnimatedGif(R.raw.loader, AnimatedGifImageView.TYPE.AS_IS);
        fabPlusIcon = (FloatingActionButton) findViewById(R.id.fabPlusIcon);
        fabPlusIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The album fragment handles the plus button whichever tab is in front.
                albumFragment.fabClick();
            }
        });
        findViewById(R.id.btnsetting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, Setting_page.class));
            }
        });

        // tabs and titles share indices (0 albums, 1 photos, 2 activities); getItem and
        // getPageTitle index both.
        final Fragment[] tabs = {albumFragment, photosFragment, activitiesFragment};
        final String[] titles = {"Albumms", "Photos", "Activities"};
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
        // A limit of 2 keeps all three fragments alive off screen, so swiping between tabs does
        // not destroy them.
        viewPager.setOffscreenPageLimit(tabs.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Any position other than 0 or 1 goes to activities; the adapter has only three
                // pages.
                if (position == 0) {
                    albumFragment.callGetAllAlbumWebservice();
                } else if (position == 1) {
                    photosFragment.callGetAllImageWebservice();
                } else {
                    activitiesFragment.callGetAllActivitiesWebservice();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set again here so Utilities.activity points at this screen each time it returns to the
        // front.
        Utilities.activity = HomeActivity.this;
    }

    /**
     * Shows the loader when it is hidden and hides it when it is shown: a load calls this once
     * when it starts and once when it ends.
     */
    public static void changeVisibilityofProgressBar() {
        // Each call flips the state, so a start and end pair restores it; an unmatched call leaves
        // it inverted.
        animatedGifImageView.setVisibility(
                animatedGifImageView.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
