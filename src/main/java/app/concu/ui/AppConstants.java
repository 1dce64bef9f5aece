package app.concu.ui;

import com.misanor.concu.R;

import java.util.Arrays;
import java.util.List;

public final class AppConstants {
    /** The tab titles, as string resources, one per page of MainActivity. */
    public static final List<Integer> tabs = Arrays.asList(R.string.tab_first, R.string.tab_second, R.string.tab_third, R.string.tab_fourth);
    public static final List<Integer> normalTabIcons = Arrays.asList(R.drawable.tab_normal, R.drawable.tab_normal, R.drawable.tab_normal, R.drawable.tab_normal);
    public static final List<Integer> selectedTabIcons = Arrays.asList(R.drawable.tab_selected, R.drawable.tab_selected, R.drawable.tab_selected, R.drawable.tab_selected);
    /** The page WebTwoActivity shows: the system property concu.webUrl, or the default below. */
    public static final String webUrl = System.getProperty("concu.webUrl", "https://www.example.com/");
}
