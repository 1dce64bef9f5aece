/*
 * Shows messages through one shared Toast, created lazily on the main thread from the application
 * context and reused for every later message. A new message therefore replaces the text of the
 * current toast rather than queuing another.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * 默认吐司工具类
 */
public class ToastUtil {
    public static Toast toast;

    public static void showToastOnMain(Context context, String message, boolean forcePost) {
        MainThreadExecutor.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (getToast() == null) {
                    // Double-checked lock so that concurrent first calls create only one Toast.
                    synchronized (ToastUtil.class) {
                        if (getToast() == null) {
                            toast = setToast(Toast.makeText(context.getApplicationContext(),
                                    "", Toast.LENGTH_LONG));
                        }
                    }
                }
                getToast().setText(message);
                getToast().show();
            }
        }, forcePost);
    }



    public static void showToast(Context context, String message) {
        showToastOnMain(context, message, false);
    }

    public static Toast setToast(Toast toast) {
        ToastUtil.toast = toast;
        return toast;
    }

    public static Toast getToast() {
        return toast;
    }
}
