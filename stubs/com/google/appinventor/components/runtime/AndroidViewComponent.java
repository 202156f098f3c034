// Stand-in for the App Inventor runtime: a component shown by a view of its own.
package com.google.appinventor.components.runtime;

import android.view.View;

/**
 * No Width, Height or Visible properties here, unlike App Inventor's.
 */
public abstract class AndroidViewComponent implements Component {
    protected final ComponentContainer container;

    protected AndroidViewComponent(ComponentContainer container) {
        this.container = container;
    }

    public abstract View getView();
}
