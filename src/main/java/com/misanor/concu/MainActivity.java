/*
 * Builds the main screen: a pager of four tab fragments with swiping turned off, joined to a tab
 * strip whose custom tab views change text color and icon when selection moves. It also starts a
 * coroutine block in the activity's lifecycle scope. The pager's adapter takes fragments from a
 * fixed list by position but takes its page count from AppConstants.tabs, so the two sizes have to
 * match. The tab listener is added before the mediator attaches, and the mediator needs the
 * adapter that is set above it.
 */
package com.misanor.concu;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.concu.ui.AppConstants;
import app.concu.ui.FirstTabFragment;
import app.concu.ui.FourthTabFragment;
import app.concu.ui.MainLaunchBlock;
import app.concu.ui.MainTabConfigurationStrategy;
import app.concu.ui.SecondTabFragment;
import app.concu.ui.ThirdTabFragment;

import java.util.Arrays;
import java.util.List;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class MainActivity extends AppCompatActivity {
    /**
     * Fixed four-element list; createFragment hands back these same instances, so position n
     * always gets element n.
     */
    public final List<Fragment> fragments = Arrays.asList(new Fragment[]{new FirstTabFragment(), new SecondTabFragment(), new ThirdTabFragment(), new FourthTabFragment()});
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    /**
     * Used only as the icon index when a tab is null.
     */
    public static final int ZERO_INDEX = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Get or create the coroutine scope bound to this activity's lifecycle.
        LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(this);
        // With the default start the block is scheduled at once, and the lifecycle scope cancels
        // it when the activity is destroyed.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new MainLaunchBlock(null));

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        if (viewPager != null) {
            // Pages then change only when a tab is selected, not by swiping.
            viewPager.setUserInputEnabled(false);
        }
        if (viewPager != null) {
            // -1 is ViewPager2's default limit, which leaves the keeping of offscreen pages to its
            // inner RecyclerView.
            viewPager.setOffscreenPageLimit(-1);
        }
        if (viewPager != null) {
            viewPager.setAdapter(new FragmentStateAdapter(getSupportFragmentManager(), getLifecycle()) {
                @Override
                public Fragment createFragment(int position) {
                    // Positions past the end of the four-element list throw
                    // IndexOutOfBoundsException.
                    return fragments.get(position);
                }

                @Override
                public int getItemCount() {
                    // If AppConstants.tabs holds more than four entries, position 4 and above fail
                    // in createFragment.
                    return AppConstants.tabs.size();
                }
            });
        }

        if (tabLayout != null) {
            TabLayout.OnTabSelectedListener tabListener = new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if (tab != null) {
                        // Tabs without a custom view keep their look unchanged.
                        View tabView = tab.getCustomView();
                        if (tabView != null) {
                            TextView tabTextView = tabView.findViewById(R.id.tab_text);
                            ImageView tabImageView = tabView.findViewById(R.id.tab_icon);
                            tabTextView.setTextColor(getColor(R.color.main_tab_color_normal));
                            // The icon is indexed by tab position, so the tab at position 2 gets
                            // the third entry of normalTabIcons.
                            tabImageView.setImageDrawable(getDrawable(AppConstants.normalTabIcons.get(tab != null ? tab.getPosition() : ZERO_INDEX)));
                        }
                    }
                }

                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    if (tab != null) {
                        View tabView = tab.getCustomView();
                        if (tabView != null) {
                            TextView tabTextView = tabView.findViewById(R.id.tab_text);
                            ImageView tabImageView = tabView.findViewById(R.id.tab_icon);
                            tabTextView.setTextColor(getColor(R.color.main_tab_color_selected));
                            // Same lookup as above, but in selectedTabIcons, paired with the
                            // selected text color.
                            tabImageView.setImageDrawable(getDrawable(AppConstants.selectedTabIcons.get(tab != null ? tab.getPosition() : ZERO_INDEX)));
                        }
                    }
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            };
            // addOnTabSelectedListener keeps the listener from being registered twice.
            tabLayout.addOnTabSelectedListener(tabListener);
        }

        // Link the tab layout with the pager.
        if (tabLayout != null && viewPager != null) {
            // A second attach is refused, so this block must run only once per pager; attach
            // throws when the pager has no adapter.
            new TabLayoutMediator(tabLayout, viewPager, new MainTabConfigurationStrategy(this)).attach();
        }
    }

}
