/*
 * A tab page that only inflates the shared fragment_tab layout through its constructor.
 */
package app.concu.ui;

import androidx.fragment.app.Fragment;

import com.misanor.concu.R;

public final class FirstTabFragment extends Fragment {
    public FirstTabFragment() {
        super(R.layout.fragment_tab);
    }
}
