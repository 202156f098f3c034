/*
 * Classifies one touch sequence on a view as a single gesture and streams its value to a
 * GestureEvent. ACTION_DOWN records the start point and resets the gesture. The first ACTION_MOVE
 * beyond the touch slop fixes the type for the rest of the sequence and calls onGestureBegin, and
 * every move after that reports the level. ACTION_UP posts a GestureEndRunnable built with this
 * handler, whose type and level stay readable.
 */
package co.com.Caltavo.HLSPlayer;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * HandleTouchEvent
 *
 * Turns touches on the video into gestures: a drag mostly sideways seeks (1, the signed share of
 * the width moved), a drag up or down sets the brightness on the left half (2) or the volume on
 * the right half (3), the share of the height moved, up positive; a touch released without a
 * drag is a tap (4).
 *
 */
class HandleTouchEvent {

    interface GestureEvent {
        void onGestureBegin(int type);

        void onGestureChange(int type, float value);

        void onGestureEnd(int type, float value);
    }

    final GestureEvent gestureEvent;

    int type;

    float level;

    private float downX;

    private float downY;

    HandleTouchEvent(GestureEvent gestureEvent) {
        this.gestureEvent = gestureEvent;
    }

    boolean handleEvent(View v, MotionEvent event) {
        // Offsets from the last ACTION_DOWN; on ACTION_DOWN itself they are not used.
        float dx = event.getX() - downX;
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                type = 0;
                level = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (type == 0) {
                    int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                    if (Math.abs(dx) <= slop && Math.abs(dy) <= slop) {
                        break;
                    }
                    type = Math.abs(dx) > Math.abs(dy) ? 1 : downX < v.getWidth() / 2f ? 2 : 3;
                    gestureEvent.onGestureBegin(type);
                }
                // Measured from the start point, not from the last move. On an 800 px tall view,
                // dragging up 400 px gives 0.5 and dragging down 400 px gives -0.5.
                level = type == 1 ? dx / v.getWidth() : -dy / v.getHeight();
                gestureEvent.onGestureChange(type, level);
                break;
            case MotionEvent.ACTION_UP:
                if (type == 0) {
                    type = 4;
                }
                // Posted rather than run here, so it runs after this event is finished.
                // ACTION_CANCEL falls to the default case and posts no end.
                v.post(new GestureEndRunnable(this));
                break;
            default:
                break;
        }
        // Consuming every event keeps the later moves and the release coming to this view.
        return true;
    }
}
