/*
 * Declares two callbacks, each taking a target, a reflected method and its arguments.
 */
package com.sap.jpa.proxy;

import java.lang.reflect.Method;

public interface MethodInterceptor<T> {

    Object executeBefore(T target, Method method, Object[] args);

    Object executeAfter(T target, Method method, Object[] args);

}
