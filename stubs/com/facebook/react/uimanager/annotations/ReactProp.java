// React Native stand-in: marks a view manager setter for one JS prop.
package com.facebook.react.uimanager.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface ReactProp {
    String name();

    /** The value a primitive int prop takes when JS unsets it. */
    int defaultInt() default 0;

    /** How JS values are converted, e.g. "Color" for a processed colour. */
    String customType() default "__default_type__";
}
