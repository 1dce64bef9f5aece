/*
 * WebChromeClient that hands every file-chooser request from the page to a FileChooserListener.
 * The listener must be set, since each handler calls it without a null check. The multi-file path
 * passes its Uri[] callback to showFileChooser; both single-file overloads go to openFileChooser2
 * and drop the capture argument.
 */
package unnamed;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import wendu.dsbridge.DWebView;

/**
 * 文件选择增强封装，配合 DWebView 使用
 */

public class FileChooserChromeClient extends WebChromeClient implements DWebView.FileChooser {

    public interface FileChooserListener {
        /**
         * 显示文件选择器
         *
         * @param callback
         */
        void showFileChooser(ValueCallback<Uri[]> callback);

        /**
         * 打开文件选择器
         *
         * @param uploadMsg
         * @param acceptType
         */
        void openFileChooser2(ValueCallback<Uri> uploadMsg, String acceptType);

    }

    public FileChooserListener listener;

    public FileChooserChromeClient(FileChooserListener fileChooserListener) {
        this.listener = fileChooserListener;
    }

    @Override
    public boolean onShowFileChooser(
            WebView webView, ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
        listener.showFileChooser(filePathCallback);
        // Returning true tells the WebView the chooser was handled, so the listener must
        // eventually invoke filePathCallback.
        return true;
    }

    @Override
    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        listener.openFileChooser2(uploadMsg, acceptType);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        listener.openFileChooser2(uploadMsg, acceptType);
    }


}
