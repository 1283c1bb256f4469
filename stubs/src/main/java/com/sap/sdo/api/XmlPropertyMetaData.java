/*
 * Stand-in for the annotations of the SDO implementation that the SCA runtime's data object
 * interfaces carry (the SDO implementation is not in the tree): the XML facets of a property.
 * Nothing here reads them.
 */
package com.sap.sdo.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** XML facets of a property, given inside {@link SdoPropertyMetaData}. */
@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface XmlPropertyMetaData {

	/** The XML schema type, as {@code <namespace>#<name>}; empty for the default mapping. */
	String xsdType() default "";
}
