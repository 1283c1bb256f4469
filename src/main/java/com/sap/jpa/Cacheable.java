package com.sap.jpa;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks an entity class whose instances the persistence unit may keep in its cache;
 * readOnly marks them as never changed by the application.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Cacheable {

	boolean value() default true;

	boolean readOnly() default false;
}
