/*
 * Stand-in for the SCA Java API's annotations (not in the tree): marks an operation that ends the
 * conversation. Only the members the SCA runtime reads.
 */
package org.renvanor.sca.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks an operation that ends the conversation. */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface EndsConversation {
}
