// Stand-in for the App Inventor runtime: the companion's screen, where blocks are tried live.
package com.google.appinventor.components.runtime;

public class ReplForm extends Form {
}
