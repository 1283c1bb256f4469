package com.sap.engine.services.sca.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Readable by reflection at runtime; each element defaults to an empty string, so none must be
 * given.
 */
@Documented
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface SDOService
{
	//serviceName is a simple java string
	String serviceName() default "";
	
	//simple path to folder where the resources are located in jar file
	String location() default "";
	
	//interface location
	String interfaceLocal() default "";
}
