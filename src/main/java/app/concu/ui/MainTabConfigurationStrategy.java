/*
 * TabLayoutMediator calls onConfigureTab once per tab. For each tab the strategy inflates a tab
 * view and fills its text and icon from the AppConstants lists at that position.
 */
package app.concu.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.misanor.concu.R;

/**
 * Gives each tab a custom view with its title and normal icon.
 */
public final class MainTabConfigurationStrategy implements TabLayoutMediator.TabConfigurationStrategy {
    public final Context context;

    public MainTabConfigurationStrategy(Context context) {
        this.context = context;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // Position indexes the four-entry lists, so a fifth tab would make get throw an
        // index-out-of-bounds exception. The view is inflated with no parent because the tab
        // attaches it.
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_tab, null);
        ((TextView) view.findViewById(R.id.tab_text)).setText(AppConstants.tabs.get(position));
        ((ImageView) view.findViewById(R.id.tab_icon)).setImageResource(AppConstants.normalTabIcons.get(position));
        tab.setCustomView(view);
    }
}
