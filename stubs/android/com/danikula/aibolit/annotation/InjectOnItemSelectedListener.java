/*
 * Stand-in for the Aibolit view injection library, which no package registry serves (see
 * README.md, stubs/): the method (AdapterView, View, int, long) becomes the item selected listener of the AdapterView of this id.
 */
package com.danikula.aibolit.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface InjectOnItemSelectedListener {
    int value();
}
