/*
 * Declares a type-level annotation, kept at runtime so reflection can read it, that carries two
 * string arrays of reference ids and WSDL locations.
 */
package com.sap.engine.services.sca.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface UsedReferences
{
	/**
	 * Leaving this out gives a one-element array holding an empty string, not an empty array.
	 */
	String[] srIds() default "";
	
	String[] wsdlLocations() default "";
}
