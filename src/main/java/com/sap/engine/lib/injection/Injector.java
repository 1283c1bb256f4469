package com.sap.engine.lib.injection;

/**
 * Sets the object of its factory into one target (field or setter) of an instance.
 */
public abstract class Injector {
  private ObjectFactory factory;

  public void setFactory(ObjectFactory factory) {
    this.factory = factory;
  }

  /**
   * The name of the type of the target: the field's type or the setter's argument type.
   */
  public abstract String getTargetType();

  public void inject(Object instance) throws InjectionException {
    Object value = factory.getObject();
    try {
      set(instance, value);
    } catch (Exception e) {
      throw new InjectionException("Cannot inject into " + this + " of " + instance.getClass().getName(), e);
    }
  }

  protected abstract void set(Object instance, Object value) throws Exception;
}
