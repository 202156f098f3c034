// Stand-in for the App Inventor runtime: the one category this project uses.
package com.google.appinventor.components.common;

public enum ComponentCategory {
    EXTENSION
}
