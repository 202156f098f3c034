// Stand-in for the App Inventor runtime: an arrangement, a LinearLayout added to its container's
// layout as the designer adds it, that holds components in turn.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public class HVArrangement extends AndroidViewComponent implements ComponentContainer {
    private final LinearLayout layout;

    public HVArrangement(ComponentContainer container) {
        super(container);
        layout = new LinearLayout(container.$context());
        // Always vertical here; App Inventor's HVArrangement takes its orientation and
        // scrollability as constructor arguments.
        layout.setOrientation(LinearLayout.VERTICAL);
        container.$add(this);
    }

    @Override
    public View getView() {
        return layout;
    }

    @Override
    public Activity $context() {
        return container.$context();
    }

    @Override
    public Form $form() {
        return container.$form();
    }

    @Override
    public void $add(AndroidViewComponent component) {
        layout.addView(component.getView());
    }
}
