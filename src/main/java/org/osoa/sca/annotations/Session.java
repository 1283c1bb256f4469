package org.osoa.sca.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Both ages are plain strings that default to empty; singlePrincipal stays off unless set.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Session {

    public String maxIdleTime() default "";
    
    public String maxAge() default "";

    public boolean singlePrincipal() default false;
}
