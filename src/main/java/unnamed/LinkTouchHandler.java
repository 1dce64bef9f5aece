/*
 * Maps a touch on a TextView to the ClickableSpan under it. ACTION_DOWN selects the link's text
 * and ACTION_UP calls its onClick. Other actions, and touches that miss every link, return false
 * so the caller can handle them.
 */
package unnamed;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Handles a touch on a link of a text: a tap on a link calls its onClick.
 */
public class LinkTouchHandler {

    public boolean handleTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
            return false;
        }
        // Event coordinates are relative to the view. Removing the total padding and adding the
        // scroll gives layout coordinates: a touch at x 50 with 10 padding and no scroll lands at
        // layout x 40.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        // The view must already have a layout, which it gets once it has been laid out.
        Layout layout = widget.getLayout();
        // The line is found from y first, then the character offset within that line from x.
        int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
        ClickableSpan[] links = buffer.getSpans(offset, offset, ClickableSpan.class);
        if (links.length == 0) {
            // A miss clears any selection a previous DOWN left on the text.
            Selection.removeSelection(buffer);
            return false;
        }
        if (action == MotionEvent.ACTION_UP) {
            // When spans overlap at the offset, only the first one is used.
            links[0].onClick(widget);
        } else {
            // Highlights the whole link while it is pressed.
            Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
        }
        return true;
    }
}
