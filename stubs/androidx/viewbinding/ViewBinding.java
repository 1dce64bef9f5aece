// Stand-in for androidx.viewbinding.ViewBinding (served only from Google's repository, not here): a binding's root view.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
