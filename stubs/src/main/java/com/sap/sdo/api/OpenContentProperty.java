/*
 * Stand-in for the annotations of the SDO implementation that the SCA runtime's data object
 * interfaces carry (the SDO implementation is not in the tree): a property an open type takes
 * without declaring it. Nothing here reads it.
 */
package com.sap.sdo.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** An open content property of the type whose SdoTypeMetaData names it. */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface OpenContentProperty {

	/** The name of the property (the element's name). */
	String name();

	/** Whether the property takes several values. */
	boolean many() default false;
}
