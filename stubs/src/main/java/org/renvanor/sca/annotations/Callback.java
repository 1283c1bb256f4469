/*
 * Stand-in for the SCA Java API's annotations (not in the tree): marks a field or setter that takes
 * the callback of the service. Only the members the SCA runtime reads.
 */
package org.renvanor.sca.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a field or setter that takes the callback of the service. */
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Callback {
}
