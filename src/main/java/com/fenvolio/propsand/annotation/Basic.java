package com.fenvolio.propsand.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Says whether a field of a row holder may be null ({@code optional = false}: the column is
 * NOT NULL in the table).
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface Basic {

    /** False when the column never holds null. */
    boolean optional() default true;
}
