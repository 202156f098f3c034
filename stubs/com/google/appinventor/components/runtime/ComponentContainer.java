// Stand-in for the App Inventor runtime: a screen or an arrangement that holds components.
package com.google.appinventor.components.runtime;

import android.app.Activity;

/**
 * No setChildWidth or setChildHeight here, unlike App Inventor's.
 */
public interface ComponentContainer {
    Activity $context();

    Form $form();

    void $add(AndroidViewComponent component);
}
