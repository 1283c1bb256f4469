/*
 * Declares a method-level annotation, kept at runtime for reflection, whose operationName has no
 * default, so every use must set it.
 */
package com.sap.engine.services.sca.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Documented
@Target( { ElementType.METHOD })
@Retention(RetentionPolicy.RUNTIME)
public @interface WsdlOperation
{
	//operationName is a simple java string
	String operationName();
}
