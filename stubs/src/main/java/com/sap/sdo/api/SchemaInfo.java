/*
 * Stand-in for the annotations of the SDO implementation that the SCA runtime's data object
 * interfaces carry (the SDO implementation is not in the tree): the schema a generated interface
 * belongs to. Nothing here reads it.
 */
package com.sap.sdo.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** The schema, relative to the interface, that defines the type of the annotated interface. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SchemaInfo {

	String schemaLocation();
}
