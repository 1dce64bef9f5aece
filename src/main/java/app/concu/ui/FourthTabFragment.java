/*
 * A tab page that only inflates the shared fragment_tab layout, like the other tab pages.
 */
package app.concu.ui;

import androidx.fragment.app.Fragment;

import com.misanor.concu.R;

public final class FourthTabFragment extends Fragment {
    public FourthTabFragment() {
        super(R.layout.fragment_tab);
    }
}
