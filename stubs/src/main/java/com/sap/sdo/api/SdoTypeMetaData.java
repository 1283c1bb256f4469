/*
 * Stand-in for the annotations of the SDO implementation that the SCA runtime's data object
 * interfaces carry (the SDO implementation is not in the tree): the SDO facets of the type of a
 * generated interface. Nothing here reads them.
 */
package com.sap.sdo.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** SDO facets of the type of the annotated interface. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SdoTypeMetaData {

	/** Whether the type takes properties it does not declare. */
	boolean open() default false;

	/** The namespace of the type; empty for the one of the interface's schema. */
	String uri() default "";

	/** Whether the type keeps the order of its values. */
	boolean sequenced() default false;

	/** The properties the open type takes without declaring them. */
	OpenContentProperty[] openContentProperties() default {};
}
