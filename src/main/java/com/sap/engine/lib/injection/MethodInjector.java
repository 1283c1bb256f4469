package com.sap.engine.lib.injection;

import java.lang.reflect.Method;

/**
 * Injects by calling a setter method, whatever its access.
 */
public class MethodInjector extends Injector {
  private final Method method;

  public MethodInjector(Method method) {
    this.method = method;
    method.setAccessible(true);
  }

  public String getTargetType() {
    return method.getParameterTypes()[0].getName();
  }

  protected void set(Object instance, Object value) throws Exception {
    method.invoke(instance, value);
  }

  public String toString() {
    return "method " + method.getName();
  }
}
