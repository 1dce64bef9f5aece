// Stand-in for the SDK's image loader (not served): hands the loading to Glide.
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public final class ImageLoaderProxy {
    private static final ImageLoaderProxy instance = new ImageLoaderProxy();

    public static ImageLoaderProxy getInstance() {
        return instance;
    }

    public void loadImage(String url, ImageLoadingAdapter adapter) {
        Glide.with(AppContext.context()).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                adapter.onLoadingComplete(url, null, resource);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }
}
