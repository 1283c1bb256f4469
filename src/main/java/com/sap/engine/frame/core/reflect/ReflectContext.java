/*
 * Looks up a core component by string name, returned as a plain Object.
 */
package com.sap.engine.frame.core.reflect;

public interface ReflectContext {

  public Object getCoreComponent(String name);
}
