/*
 * A tab page whose view is inflated from the shared fragment_tab layout.
 */
package app.concu.ui;

import androidx.fragment.app.Fragment;

import com.misanor.concu.R;

public final class SecondTabFragment extends Fragment {
    public SecondTabFragment() {
        super(R.layout.fragment_tab);
    }
}
