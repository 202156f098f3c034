// Stand-in for the home screen's list component: one row per item [image, name, detail] added,
// showing the name and the detail; the items, image URL included, are kept.
package com.google.appinventor.components.runtime;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ChannelList extends AndroidViewComponent {
    private final LinearLayout layout;
    private final List<List<?>> items = new ArrayList<>();

    public ChannelList(ComponentContainer container) {
        super(container);
        layout = new LinearLayout(container.$context());
        layout.setOrientation(LinearLayout.VERTICAL);
        container.$add(this);
    }

    @Override
    public View getView() {
        return layout;
    }

    public void AddItem(List<?> item) {
        TextView row = new TextView(container.$context());
        row.setText(item.get(1) + "\n" + item.get(2));
        layout.addView(row);
        items.add(item);
    }

    public List<List<?>> Items() {
        return items;
    }
}
