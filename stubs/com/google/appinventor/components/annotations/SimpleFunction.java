// Stand-in for the App Inventor runtime: the annotation as far as this project uses it.
package com.google.appinventor.components.annotations;

public @interface SimpleFunction {
    String description() default "";
}
