package com.misanor.concu;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleCoroutineScopeImpl;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.concu.ui.AppConstants;
import app.concu.ui.FirstTabFragment;
import app.concu.ui.FourthTabFragment;
import app.concu.ui.MainLaunchBlock;
import app.concu.ui.MainTabConfigurationStrategy;
import app.concu.ui.SecondTabFragment;
import app.concu.ui.ThirdTabFragment;

import d.a.a.m;
import d.a.b1;
import d.a.h1;
import d.a.y0;

import e.b.c.e_2;
import e.n.d_2;

import f.f.a.a.y.c;

import g.k.f_2;

import java.util.List;

/**
 * Hosts four tab pages in a ViewPager2 whose tabs switch colour and icon when selected.
 */
public final class MainActivity extends e_2 {
    /**
     * Positions 0 to 3 map to these instances. AppConstants.tabs must not list more than four
     * entries, or createFragment throws IndexOutOfBoundsException.
     */
    public final List<Fragment> fragments = g.j.b.a(new Fragment[]{new FirstTabFragment(), new SecondTabFragment(), new ThirdTabFragment(), new FourthTabFragment()});
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public static final int ZERO_INDEX = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Get or create the coroutine scope bound to this activity's lifecycle.
        d_2 lifecycle = this.f_4;
        LifecycleCoroutineScopeImpl scope;
        // Another caller may store a scope between get and compareAndSet. When compareAndSet
        // loses, the loop goes back and reads the stored one, so only one scope is ever kept for
        // this lifecycle.
        while (true) {
            scope = (LifecycleCoroutineScopeImpl) lifecycle.a_3.get();
            if (scope != null) {
                break;
            }
            y0 job = new h1(null);
            b1 mainDispatcher = m.b;
            f_2 context = job.plus(mainDispatcher.R());
            scope = new LifecycleCoroutineScopeImpl(lifecycle, context);
            if (lifecycle.a_3.compareAndSet(null, scope)) {
                // This runs only for the scope that was stored, never for a discarded one.
                f.f.a.a.a.J(scope, mainDispatcher.R(), null, new e.n.f_2(scope, null), 2, null);
                break;
            }
        }
        f.f.a.a.a.J(scope, null, null, new MainLaunchBlock(null), 3, null);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        if (viewPager != null) {
            // Swiping is disabled, so the page changes only through tab selection or code.
            viewPager.setUserInputEnabled(false);
        }
        if (viewPager != null) {
            // -1 is ViewPager2's default page limit.
            viewPager.setOffscreenPageLimit(-1);
        }
        if (viewPager != null) {
            // This must be set before the mediator below, which throws when the pager has no
            // adapter.
            viewPager.setAdapter(new FragmentStateAdapter(l(), this.f_4) {
                @Override
                public Fragment createFragment(int position) {
                    return fragments.get(position);
                }

                @Override
                public int getItemCount() {
                    return AppConstants.tabs.size();
                }
            });
        }

        if (tabLayout != null) {
            TabLayout.d_2 tabListener = new TabLayout.d_2() {
                // On unselect, a tab gets the normal colour and the icon at its index. Both icon
                // lists need an entry for every tab position, and each tab view must contain
                // tab_text and tab_icon.
                @Override
                public void a(TabLayout.g_2 tab) {
                    if (tab != null) {
                        View tabView = tab.e;
                        if (tabView != null) {
                            TextView tabTextView = tabView.findViewById(R.id.tab_text);
                            ImageView tabImageView = tabView.findViewById(R.id.tab_icon);
                            tabTextView.setTextColor(getColor(R.color.main_tab_color_normal));
                            tabImageView.setImageDrawable(getDrawable(((Number) AppConstants.normalTabIcons.get(tab != null ? tab.d : ZERO_INDEX)).intValue()));
                        }
                    }
                }

                // On select, a tab gets the selected colour and the icon at its index in the
                // selected list.
                @Override
                public void b(TabLayout.g_2 tab) {
                    if (tab != null) {
                        View tabView = tab.e;
                        if (tabView != null) {
                            TextView tabTextView = tabView.findViewById(R.id.tab_text);
                            ImageView tabImageView = tabView.findViewById(R.id.tab_icon);
                            tabTextView.setTextColor(getColor(R.color.main_tab_color_selected));
                            tabImageView.setImageDrawable(getDrawable(((Number) AppConstants.selectedTabIcons.get(tab != null ? tab.d : ZERO_INDEX)).intValue()));
                        }
                    }
                }

                @Override
                public void c(TabLayout.g_2 tab) {
                }
            };
            // This check keeps the listener from being registered twice.
            if (!tabLayout.I.contains(tabListener)) {
                tabLayout.I.add(tabListener);
            }
        }

        // Link the tab layout with the pager.
        if (tabLayout != null && viewPager != null) {
            c mediator = new c(tabLayout, viewPager, new MainTabConfigurationStrategy(this));
            // A second attach is refused, so this block must run only once per pager.
            if (mediator.e) {
                throw new IllegalStateException("TabLayoutMediator is already attached");
            }
            if ((mediator.d = viewPager.getAdapter()) == null) {
                throw new IllegalStateException("TabLayoutMediator attached before ViewPager2 has an adapter");
            }
            mediator.e = true;
            c.c_2 pageCallback = new c.c_2(mediator.a);
            mediator.f_4 = pageCallback;
            mediator.b.registerOnPageChangeCallback(pageCallback);
            c.d_2 tabSelectedListener = new c.d_2(mediator.b);
            mediator.g_3 = tabSelectedListener;
            if (!mediator.a.I.contains(tabSelectedListener)) {
                mediator.a.I.add(tabSelectedListener);
            }
            c.a dataObserver = mediator.new a();
            mediator.h = dataObserver;
            mediator.d.registerAdapterDataObserver(dataObserver);
            mediator.a();
            mediator.a.l(mediator.b.getCurrentItem(), 0.0F, true, true);
        }
    }

}
