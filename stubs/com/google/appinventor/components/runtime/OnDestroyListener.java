// Stand-in for the App Inventor runtime: told by its Form when the screen's onDestroy runs.
package com.google.appinventor.components.runtime;

public interface OnDestroyListener {
    void onDestroy();
}
