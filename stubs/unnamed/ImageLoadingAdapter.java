// Stand-in for the image loader's callback (not served).
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

public abstract class ImageLoadingAdapter {
    public abstract void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);
}
