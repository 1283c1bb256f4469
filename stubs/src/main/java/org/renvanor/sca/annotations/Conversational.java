/*
 * Stand-in for the SCA Java API's annotations (not in the tree): marks a conversational service
 * interface. Only the members the SCA runtime reads.
 */
package org.renvanor.sca.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a conversational service interface. */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Conversational {
}
