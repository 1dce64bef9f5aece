/*
 * A link movement method that offers each touch to a shared LinkTouchHandler first and falls back
 * to the platform's Touch scrolling when that handler returns false.
 */
package unnamed;

import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.method.Touch;
import android.view.MotionEvent;
import android.widget.TextView;

public class TouchLinkMovementMethod extends LinkMovementMethod {
    public static LinkTouchHandler touchHandler = new LinkTouchHandler();
    public static TouchLinkMovementMethod instance;

    public static MovementMethod getInstance() {

        if(instance == null)
            instance = new TouchLinkMovementMethod();

        return instance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // LinkMovementMethod's own onTouchEvent is not called here, so its link click handling
        // does not run for these touches.
        return touchHandler.handleTouchEvent(widget, buffer, event) || Touch.onTouchEvent(widget, buffer, event);
    }
}
