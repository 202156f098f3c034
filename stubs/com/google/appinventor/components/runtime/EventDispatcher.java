// Stand-in for the App Inventor runtime: hands a component's event to its Form.
package com.google.appinventor.components.runtime;

public final class EventDispatcher {
    private EventDispatcher() {
    }

    public static boolean dispatchEvent(Component component, String eventName, Object... args) {
        // Only nonvisible components get through; any other throws ClassCastException, whereas App
        // Inventor dispatches for every component.
        return ((AndroidNonvisibleComponent) component).form.dispatchEvent(component, eventName, args);
    }
}
