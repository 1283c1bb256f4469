/*
 * Stand-in for the annotations of the SDO implementation that the SCA runtime's data object
 * interfaces carry (the SDO implementation is not in the tree): the SDO facets of a property.
 * Nothing here reads them.
 */
package com.sap.sdo.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** SDO facets of the property of the annotated getter. */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SdoPropertyMetaData {

	/** Whether the property contains its values. */
	boolean containment() default false;

	/** The SDO type, as {@code <namespace>#<name>}; empty for the type of the getter. */
	String sdoType() default "";

	/** The XML facets of the property. */
	XmlPropertyMetaData xmlInfo() default @XmlPropertyMetaData;

	/** The index of the property in its type; -1 for the position of the getter. */
	int propertyIndex() default -1;
}
