// Stand-in for DSBridge's DWebView (wendu.dsbridge, not served): a WebView whose page calls the
// @JavascriptInterface methods of registered Java objects by "namespace.method"; a method's
// CompletionHandler answers the page's callback function.
package wendu.dsbridge;

import android.content.Context;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class DWebView extends WebView {
    public interface FileChooser {
        void openFileChooser(ValueCallback valueCallback, String acceptType);

        void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture);
    }

    private final Map<String, Object> javascriptObjects = new HashMap<>();

    public DWebView(Context context) {
        super(context);
    }

    public void addJavascriptObject(Object object, String namespace) {
        javascriptObjects.put(namespace == null ? "" : namespace, object);
    }

    /** The page's call: the method's return value, as text; its handler answers callbackName. */
    @JavascriptInterface
    public String call(String methodName, String argJson, String callbackName) throws Exception {
        int dot = methodName.lastIndexOf('.');
        Object target = javascriptObjects.get(dot < 0 ? "" : methodName.substring(0, dot));
        JSONObject arg = argJson == null ? null : new JSONObject(argJson);
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(methodName.substring(dot + 1)) && method.isAnnotationPresent(JavascriptInterface.class)) {
                Object result = method.getParameterTypes().length == 2
                        ? method.invoke(target, arg, new PageHandler(callbackName)) : method.invoke(target, arg);
                return String.valueOf(result);
            }
        }
        // A method that is not found throws here; DSBridge's DWebView instead logs it and returns
        // a JSON object with code -1, and a found method's result comes back there as JSON with
        // code and data, not as plain text.
        throw new NoSuchMethodException(methodName);
    }

    private final class PageHandler implements CompletionHandler<Object> {
        private final String callbackName;

        PageHandler(String callbackName) {
            this.callbackName = callbackName;
        }

        private void answer(Object value, boolean complete) {
            evaluateJavascript(callbackName + "(" + JSONObject.quote(String.valueOf(value)) + "," + complete + ")", null);
        }

        @Override
        public void complete(Object retValue) {
            answer(retValue, true);
        }

        @Override
        public void complete() {
            answer(null, true);
        }

        @Override
        public void setProgressData(Object value) {
            answer(value, false);
        }
    }
}
