// Stand-in for the App Inventor runtime: told by its Form when the screen's onResume runs.
package com.google.appinventor.components.runtime;

public interface OnResumeListener {
    void onResume();
}
