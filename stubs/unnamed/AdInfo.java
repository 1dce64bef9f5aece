// Stand-in for the ad SDK's ad parameters (not served): the container a flow ad renders into.
package unnamed;

import android.view.ViewGroup;

public class AdInfo {
    public ViewGroup container;

    public void setAdContainer(ViewGroup container) {
        this.container = container;
    }
}
