package com.sap.engine.lib.injection;

import java.lang.reflect.Field;

/**
 * Injects into a field, whatever its access.
 */
public class FieldInjector extends Injector {
  private final Field field;

  public FieldInjector(Field field) {
    this.field = field;
    field.setAccessible(true);
  }

  public String getTargetType() {
    return field.getType().getName();
  }

  protected void set(Object instance, Object value) throws Exception {
    field.set(instance, value);
  }

  public String toString() {
    return "field " + field.getName();
  }
}
