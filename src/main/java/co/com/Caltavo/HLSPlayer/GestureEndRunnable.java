package co.com.Caltavo.HLSPlayer;

/**
 * GestureEndRunnable
 *
 * Runnable task to notify the gesture listener of
 * {@link HandleTouchEvent} that a gesture ended.
 *
 */
class GestureEndRunnable implements Runnable {

    final HandleTouchEvent touchHandler;

    GestureEndRunnable(HandleTouchEvent touchHandler) {
        this.touchHandler = touchHandler;
    }

    @Override
    public void run() {
        touchHandler.gestureEvent.onGestureEnd(touchHandler.type, touchHandler.level);
    }
}
