/*
 * Scrolls a header and the content below it as one column, handing over to the content's inner
 * scroller. onMeasure records the header's height as maxY and makes the layout taller by that
 * amount. scrollTo keeps every scroll within 0 to maxY. dispatchTouchEvent follows each gesture
 * itself and decides on every move whether the layout scrolls, consuming the event and cancelling
 * the children, or passes the event on; ScrollableHelper reports whether the inner view is at its
 * top. On release, a fast drag starts a fling whose steps computeScroll applies.
 */
package cn.dorrania.newedu.com.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * A vertical layout whose first child is a header. A drag up first scrolls the header away, then
 * the page's own scrolling view (see {@link ScrollableHelper}) takes over; a drag down scrolls
 * that view back to its top before the header comes back. The children below the header share
 * the layout's height, which is the visible height plus the header's.
 */
public class ScrollableLayout extends LinearLayout {
    private final ScrollableHelper helper = new ScrollableHelper();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;
    /**
     * Obtained on the first touch and reused for later gestures; it is cleared on each down.
     */
    private VelocityTracker velocityTracker;

    /**
     * The header's height including its margins, which is the furthest the layout can scroll.
     */
    private int maxY;
    private float downX;
    private float downY;
    private float lastY;
    /**
     * Set once a move passes the touch slop and is more vertical than horizontal; reset on each
     * down.
     */
    private boolean vertical;
    /**
     * True while the layout itself is scrolling and the children have been sent a cancel.
     */
    private boolean dragging;
    private boolean disallowIntercept;

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    /** With true the layout no longer scrolls itself and hands every touch to its children. */
    public void requestScrollableLayoutDisallowInterceptTouchEvent(boolean disallowIntercept) {
        this.disallowIntercept = disallowIntercept;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View header = getChildAt(0);
        maxY = 0;
        if (header != null && header.getVisibility() != GONE) {
            measureChildWithMargins(header, widthMeasureSpec, 0,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            LayoutParams lp = (LayoutParams) header.getLayoutParams();
            maxY = header.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        // Adds the header's height to the given height. With a 1000 px viewport and a 200 px
        // header the layout measures 1200, so after scrolling 200 up the content below fills the
        // viewport.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                MeasureSpec.getSize(heightMeasureSpec) + maxY, MeasureSpec.EXACTLY));
    }

    @Override
    public void scrollTo(int x, int y) {
        // With maxY 200, scrollTo(0, 250) lands at 200 and scrollTo(0, -10) at 0. Flings and
        // scrollBy also pass through here.
        super.scrollTo(x, Math.max(0, Math.min(maxY, y)));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // This skips all the tracking below, so a gesture that starts while the flag is set
        // updates none of that state.
        if (disallowIntercept) {
            return super.dispatchTouchEvent(ev);
        }
        float y = ev.getY();
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.abortAnimation();
                velocityTracker.clear();
                velocityTracker.addMovement(ev);
                downX = ev.getX();
                downY = y;
                lastY = y;
                vertical = false;
                dragging = false;
                // The children still receive the down so taps and their own scrolling can begin.
                // Returning true keeps the rest of the gesture coming to this layout.
                super.dispatchTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(ev);
                // The direction is decided once per gesture. lastY is reset to the point where the
                // slop was crossed, so the slop distance itself is not scrolled.
                if (!vertical && Math.abs(y - downY) > touchSlop
                        && Math.abs(y - downY) > Math.abs(ev.getX() - downX)) {
                    vertical = true;
                    lastY = y;
                }
                if (vertical) {
                    // A positive delta means the finger moved up: lastY 300 and y 290 give 10,
                    // which scrolls the layout 10 further.
                    int delta = (int) (lastY - y);
                    lastY = y;
                    // On a drag up the layout scrolls until the header is gone. On a drag down it
                    // scrolls only while the header is not fully back and the inner view is
                    // already at its top.
                    boolean scrollSelf = delta > 0 ? getScrollY() < maxY
                            : delta < 0 && getScrollY() > 0 && helper.isTop();
                    if (scrollSelf) {
                        if (!dragging) {
                            dragging = true;
                            // The children get a single cancel, so the inner view stops handling
                            // the drag the layout has taken over.
                            sendToChildren(ev, MotionEvent.ACTION_CANCEL);
                        }
                        scrollBy(0, delta);
                        return true;
                    }
                    // The children were cancelled earlier, so a fresh down makes them start a new
                    // gesture from this point.
                    if (dragging && delta != 0) {
                        // The header is fully away or back: the rest of the drag goes to the page.
                        dragging = false;
                        sendToChildren(ev, MotionEvent.ACTION_DOWN);
                        return true;
                    }
                    // A zero delta while dragging is swallowed and the state is kept.
                    if (dragging) {
                        return true;
                    }
                }
                return super.dispatchTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    velocityTracker.addMovement(ev);
                    // Computes pixels per second, capped at the system's maximum fling speed.
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    int velocityY = (int) velocityTracker.getYVelocity();
                    if (Math.abs(velocityY) > minimumVelocity) {
                        // The velocity is negated because a downward finger speed is positive
                        // while the matching scroll lowers scrollY. The fling is limited to 0 to
                        // maxY.
                        scroller.fling(0, getScrollY(), 0, -velocityY, 0, 0, 0, maxY);
                        postInvalidateOnAnimation();
                    }
                    // The release is consumed because the children were already cancelled.
                    return true;
                }
                return super.dispatchTouchEvent(ev);
            default:
                return super.dispatchTouchEvent(ev);
        }
    }

    private void sendToChildren(MotionEvent ev, int action) {
        MotionEvent copy = MotionEvent.obtain(ev);
        copy.setAction(action);
        // super.dispatchTouchEvent hands the copy to the children without this class's own
        // handling. The copy came from obtain, so it is recycled afterwards.
        super.dispatchTouchEvent(copy);
        copy.recycle();
    }

    @Override
    public void computeScroll() {
        // Called while drawing. Each step posts another invalidation until the Scroller finishes.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
