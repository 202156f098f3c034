// Stand-in for the App Inventor runtime: the annotation as far as this project uses it.
package com.google.appinventor.components.annotations;

public @interface DesignerComponent {
    com.google.appinventor.components.common.ComponentCategory category();
    String description() default "";
    String iconName() default "";
    boolean nonVisible() default false;
    int version() default 1;
}
