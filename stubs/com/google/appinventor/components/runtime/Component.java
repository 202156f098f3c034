// Stand-in for the App Inventor runtime: the interface every component implements.
package com.google.appinventor.components.runtime;

public interface Component {
}
