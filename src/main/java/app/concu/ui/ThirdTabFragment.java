/*
 * A tab page whose view is inflated from the shared fragment_tab layout.
 */
package app.concu.ui;

import androidx.fragment.app.Fragment;

import com.misanor.concu.R;

public final class ThirdTabFragment extends Fragment {
    public ThirdTabFragment() {
        super(R.layout.fragment_tab);
    }
}
