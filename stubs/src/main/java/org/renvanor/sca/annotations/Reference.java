/*
 * Stand-in for the SCA Java API's annotations (not in the tree): marks a field or setter that takes
 * a reference of the component. Only the members the SCA runtime reads.
 */
package org.renvanor.sca.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a field or setter that takes a reference of the component. */
@Target({ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Reference {

	/** The reference's name; empty for the member's name. */
	String name() default "";

	/** Whether the reference must be wired. */
	boolean required() default true;
}
