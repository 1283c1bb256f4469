package com.sap.engine.lib.injection;

/**
 * Looks the object up once and gives the same object to every later injection; made with a
 * value, it gives that value without a lookup.
 */
public class CachingJNDIObjectFactory extends JNDIObjectFactory {
  private Object object;
  private boolean found;

  public CachingJNDIObjectFactory(String name) {
    super(name);
  }

  public CachingJNDIObjectFactory(String name, Object value) {
    super(name);
    this.object = value;
    this.found = true;
  }

  public synchronized Object getObject() throws InjectionException {
    if (!found) {
      object = super.getObject();
      found = true;
    }
    return object;
  }
}
