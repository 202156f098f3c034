// Stand-in for the App Inventor runtime: told by its Form when the screen's onPause runs.
package com.google.appinventor.components.runtime;

public interface OnPauseListener {
    void onPause();
}
