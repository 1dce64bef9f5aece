/*
 * Wraps Glide loads for plain images, GIFs and cache-only preloads, turning an ImageLoadOptions
 * object into RequestOptions. Most options use sentinel values meaning unset (0, -1, -1.0F or
 * null), and small integer codes pick Glide settings: 1–4 a priority, 5–9 a disk cache strategy
 * and 10–12 a scale type. loadDrawable, loadDrawableInto and their wrappers share applyOptions,
 * while loadGif builds its own options and reads only the scale type. The listeners return false,
 * so Glide keeps its default handling of the target.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * 基于 Glide 接口封装的加载帮助类
 */
public class GlideImageHelper {
    /**
     * 加载指定统一资源定位符(URL)的图片
     */
    public static void loadDrawable(Context context, String url, @Nullable final ImageLoadOptions options) {
        // preload only fetches into Glide's caches without a target, so a later load of the same
        // URL with matching options can be served from cache.
        RequestBuilder<Drawable> request = Glide.with(context).load(url);
        applyOptions(request, options);
        request.preload();
    }

    /**
     * 加载指定url的Gif动图
     */
    public static void loadGif(Context context, final ImageView imageView, String url,
                               final ImageLoadOptions options, final ImageLoadCallback callback) {
        RequestBuilder<GifDrawable> request = Glide.with(context)
                .asGif()
                .load(url);
        // GIFs always load at HIGH priority with the DATA disk strategy, which keeps the source
        // bytes; priority and cache codes in options are not read here.
        BaseRequestOptions imageOptions = new RequestOptions().priority(Priority.HIGH)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
        if (options != null) {
            // The view's own scale type is set to match the crop, so imageView must be non-null
            // here; codes other than 10 and 11, including 12, leave both untouched.
            if (options.getScaleType() == 11) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageOptions.centerCrop();
            } else if (options.getScaleType() == 10) {
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                imageOptions.fitCenter();
            }
        }
        request.listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                // Returning false lets Glide go on to show the error drawable, if any, on the
                // target.
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                if (callback != null) {
                    // 回调未实现，传入回调时抛出空指针异常
                    throw null;
                }
                // Returning false lets Glide set the GIF on the ImageView as usual.
                return false;
            }
        }).apply(imageOptions).into(imageView);
    }

    /**
     * 加载指定url的图片
     */
    public static void loadDrawableInto(Context context, final ImageView imageView, String url,
                                        @Nullable ImageLoadOptions options,
                                        final ImageLoadCallback loadCallback) {
        RequestBuilder<Drawable> request = Glide.with(context)
                .load(url);
        applyOptions(request, options);
        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (loadCallback != null) {
                    // 回调未实现，传入回调时抛出空指针异常
                    throw null;
                }
                return false;
            }
        }).into(imageView);
    }

    public static void loadSimple(Context context, final ImageView imageView, String url) {
        // Passes no options and no callback, so Glide defaults apply and the listener never
        // reaches its throw.
        loadDrawableInto(context, imageView, url, null, null);
    }

    /**
     * Does nothing when options is null; otherwise each set field is copied onto one
     * RequestOptions, which is then applied to the request.
     */
    public static void applyOptions(RequestBuilder request, @Nullable ImageLoadOptions options) {
        if (options != null) {
            BaseRequestOptions<RequestOptions> imageOptions = new RequestOptions();
            // Both dimensions must be positive; 200×0, for example, skips the override.
            if (options.getWidth() > 0 && options.getHeight() > 0) {
                imageOptions.override(options.getWidth(), options.getHeight());
            }
            if (options.getPriority() != 0) {
                imageOptions.priority(toPriority(options.getPriority()));
            }
            // A nonzero code outside 5–9 maps to null and is skipped, so 4 leaves Glide's default
            // strategy.
            if (options.getDiskCacheStrategy() != 0 && toCacheStrategy(options.getDiskCacheStrategy()) != null) {
                imageOptions.diskCacheStrategy(toCacheStrategy(options.getDiskCacheStrategy()));
            }
            // Resource ids use -1 as unset here, but the fallback id uses 0.
            if (options.getPlaceholderResId() != -1) {
                imageOptions.placeholder(options.getPlaceholderResId());
            }
            if (options.getErrorResId() != -1) {
                imageOptions.error(options.getErrorResId());
            }
            if (options.getFallbackResId() != 0) {
                imageOptions.fallback(options.getFallbackResId());
            }
            // Drawables are applied after the matching resource ids, so when both are given the
            // drawable is the one Glide uses.
            if (options.getPlaceholderDrawable() != null) {
                imageOptions.placeholder(options.getPlaceholderDrawable());
            }
            if (options.getTimeout() != 0) {
                imageOptions.timeout(options.getTimeout());
            }
            if (options.getErrorDrawable() != null) {
                imageOptions.error(options.getErrorDrawable());
            }
            if (options.getSizeMultiplier() != -1.0F) {
                imageOptions.sizeMultiplier(options.getSizeMultiplier());
            }
            if (options.getSignature() != null) {
                imageOptions.signature(options.getSignature());
            }
            if (options.getTransformation() != null) {
                imageOptions.transform(options.getTransformation());
            }
            if (options.getDecodeFormat() != null) {
                imageOptions.format(options.getDecodeFormat());
            }
            if (options.getFallbackDrawable() != null) {
                imageOptions.fallback(options.getFallbackDrawable());
            }
            // Code 11 center-crops, 10 fits center and 12 crops to a circle; any other value adds
            // no transformation here.
            if (options.getScaleType() == 11) {
                imageOptions.centerCrop();
            } else if (options.getScaleType() == 10) {
                imageOptions.fitCenter();
            } else if (options.getScaleType() == 12) {
                imageOptions.circleCrop();
            }
            request.apply(imageOptions);
            // A thumbnail multiplier of -1.0F means no thumbnail; 0.25F, for example, loads a
            // quarter-size version first.
            if (options.getThumbnail() != -1.0F) {
                request.thumbnail(options.getThumbnail());
            }
        }
    }

    /**
     * Code 2 and any unknown code both give NORMAL, so for example 7 yields NORMAL.
     */
    public static Priority toPriority(int level) {
        switch (level) {
            case 1:
                return Priority.LOW;
            case 3:
                return Priority.HIGH;
            case 4:
                return Priority.IMMEDIATE;
            default:
                return Priority.NORMAL;
        }
    }

    /**
     * Returns null for any code outside 5–9, which applyOptions checks before use.
     */
    public static DiskCacheStrategy toCacheStrategy(int level) {
        switch (level) {
            case 5:
                return DiskCacheStrategy.NONE;
            case 6:
                return DiskCacheStrategy.DATA;
            case 7:
                return DiskCacheStrategy.RESOURCE;
            case 8:
                return DiskCacheStrategy.AUTOMATIC;
            case 9:
                return DiskCacheStrategy.ALL;
            default:
                break;
        }
        return null;
    }

    /**
     * 使用ImageLoadOptions的信息来加载Gif动画
     */
    public static void loadGifWithOptions(Context context, ImageView imageView, String url, ImageLoadOptions options) {
        // Passes a null callback, so the listener's throw branch is not reached.
        loadGif(context, imageView, url, options, null);
    }

    /**
     * 使用 ImageLoadOptions的信息来加载图片
     */
    public static void loadWithOptions(Context context, ImageView imageView, String url, ImageLoadOptions options) {
        loadDrawableInto(context, imageView, url, options, null);
    }
}
