/*
 * Builds the main screen: a ViewPager joined to a TabLayout, fed by MainPagerAdapter. In that
 * adapter, one position picks both a tab title from the titles array and a new fragment from a
 * switch. After setup, processLogic calls the base class's check and fetchAd. This screen's
 * presenter is an EmptyPresenter, so showError and complete have nothing to react to.
 */
package com.callelin.app6.activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.callelin.app6.R;
import com.callelin.app6.base.BaseMVPActivity;
import com.callelin.app6.fragment.CategoryFragment;
import com.callelin.app6.fragment.HomeFragment;
import com.callelin.app6.fragment.MineFragment;
import com.callelin.app6.fragment.UploadImageByTypeFragment;
import com.callelin.app6.fragment.UploadImageFragment;
import com.callelin.app6.presenter.EmptyPresenter;
import com.callelin.app6.presenter.contract.EmptyContract;
import com.google.android.material.tabs.TabLayout;

/**
 * The launcher: five tabs (home, category, ranking, works, mine) over a pager that creates all
 * five pages at start, so the Mine page's auto-login runs at once. At start it asks for privacy
 * consent and fetches the interstitial ad.
 */
public class MainActivity extends BaseMVPActivity<EmptyContract.Presenter> implements EmptyContract.View {

    @Override
    protected int getContentId() {
        return R.layout.activity_main;
    }

    @Override
    protected EmptyContract.Presenter bindPresenter() {
        return new EmptyPresenter();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ViewPager pager = findViewById(R.id.main_pager);
        TabLayout tabs = findViewById(R.id.main_tabs);
        // A limit of 4 keeps up to four pages on each side of the current one alive, so all five
        // fragments stay created.
        pager.setOffscreenPageLimit(4);
        pager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        // The tab labels come from getPageTitle on the adapter just set, so the adapter must be
        // set before this call.
        tabs.setupWithViewPager(pager);
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        check(this);
        fetchAd();
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }

    private class MainPagerAdapter extends FragmentPagerAdapter {
        /**
         * The length of this array sets getCount. Its order must match the cases in getItem, or
         * tabs get the wrong labels.
         */
        private final int[] titles = {R.string.tab_home, R.string.tab_category, R.string.tab_ranking,
                R.string.tab_works, R.string.tab_mine};

        MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Positions 0 to 3 each get their own case. Position 4, and any position a longer
            // titles array added, falls to MineFragment.
            switch (position) {
                case 0:
                    return new HomeFragment();
                case 1:
                    return new CategoryFragment();
                case 2:
                    return new UploadImageByTypeFragment();
                case 3:
                    return new UploadImageFragment();
                default:
                    return new MineFragment();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(titles[position]);
        }

        @Override
        public int getCount() {
            return titles.length;
        }
    }
}
