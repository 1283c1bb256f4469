package com.sap.engine.library.bytecode.tracing;

import com.sap.engine.library.bytecode.misc.ArrayUtils;
import com.sap.engine.library.bytecode.misc.StringUtils;

import java.util.Properties;

/**
 * Base class for tracing callbacks. Each callback does nothing unless overridden. It also holds a
 * small string property table with change notification.
 */
public abstract class TracingHandler {

  /**
    * Contains a flat list of property names and their values - [name0,value0,name1,value,...]
    */
  private       String[]  properties  = new String[16];
  private       int       propertyCount;
  private       Object    propertiesLock = new Object();

  protected TracingHandler () { };

  /**
   * This method is called when a method is started.
   * @param classId         the class identifier as returned by Tracer.register.
   * @param methodId        the method identifier within the class.
   * Note that the triple (class name, method name and descriptor) are
   * not enough to uniquely identify a method. This is because it is
   * possible to load a class multiple times using custom class loaders.
   * @param thisPointer     the this-pointer of the called method
   * @param arguments       the calling arguments
   * @throws Exception if something goes wrong
   */
  public void methodStart (int classId, int methodId, Object thisPointer, Object[] arguments)
    throws Exception
  {

  }

  /**
   * This method is called when a method is finished.
   * @param classId         the class identifier as returned by Tracer.register.
   * @param methodId the method identifier within the class.
   * Note that the triple (class name, method name and descriptor) are
   * not enough to uniquely identify a method. This is because it is
   * possible to load a class multiple times using custom class loaders.
   * @param returnedValue   the returned object or null if the return type was void
   * @param thrown   a non-null reference if thie method threw an exception
   * @throws Exception if something fails
   */
  public void methodEnd (int classId, int methodId, Object returnedValue, Throwable thrown)
    throws Exception
  {

  }

  /**
   * This method is executed before a monitorenter instruction.
   * @param classId     the class identifier as returned by Tracer.register.
   * @param methodId    the method within the class
   * Note that class name, method name and method descriptor do
   * not uniquely identify a method because multiple class loaders
   * can load different classes with the same names.
   * @param lock_       the object being locked
   * @throws Exception if something goes wrong
   */
  public void beforeMonitorEnter (int classId, int methodId, Object lock_)
    throws Exception
  {

  }

  /**
   * This method is executed after a monitorenter instruction.
   * @param classId     the class identifier as returned by Tracer.register.
   * @param methodId    the method within the class
   * Note that class name, method name and method descriptor do
   * not uniquely identify a method because multiple class loaders
   * can load different classes with the same names.
   * @param lock_       the object being locked
   * @throws Exception if something goes wrong
   */
  public void afterMonitorEnter (int classId, int methodId, Object lock_)
    throws Exception
  {

  }

  /**
   * This method is executed after a monitorexit instruction.
   * @param classId     the class identifier as returned by Tracer.register.
   * @param methodId    the method within the class
   * Note that class name, method name and method descriptor do
   * not uniquely identify a method because multiple class loaders
   * can load different classes with the same names.
   * @param lock_       the object being unlocked
   * @throws Exception if smth goes wrong
   */
  public void afterMonitorExit (int classId, int methodId, Object lock_)
    throws Exception
  {

  }

  /**
   * This method is called when the handler is plugged into the tracing
   * engine. It can save the reference to the plugin it was plugged in
   * (to use it when it wants to retrieve class & method names). If the
   * reference is saved, it is recommended to remove the reference when
   * unplugWith is called.
   * @param plugin the plugin I was plugged with
   * @throws Exception if something goes wrong
   */
  public void plugWith (TracingPlugin plugin)
    throws Exception
  {

  }

  /**
   * This method is called when the handler is unplugged from the tracing
   * engine. It is recommended that it sets the reference to the plugin
   * back to null.
   * @param plugin the plugin I was plugged with
   * @throws Exception if smth goes wrong
   */
  public void unplugWith (TracingPlugin plugin)
    throws Exception
  {

  }

  /**
   * Sets the value for the given property or removes the property (if
   * the new value is null).
   * @param name the name of the property (not null)
   * @param value_ the new value or null iff the property
   *        should be removed
   * @throws Exception if something goes wrong
   */
  public final void setProperty (String name, String value_)
    throws Exception
  {
    // Looks up the name, then adds, replaces or removes its pair. A null value for an absent name
    // changes nothing. Replacing with an equal value causes no notification.
    if (name == null) {
      throw new IllegalArgumentException();
    }
    boolean changed;
    String oldValue;
    synchronized (propertiesLock) {
      for (int i = 0;; i += 2) {
        if (i >= propertyCount) {
          oldValue = null;
          if (value_ == null) {
            changed = false;
            break;
          }
          if (propertyCount == properties.length) {
            properties = ArrayUtils.resize(properties);
          }
          properties[propertyCount] = name;
          properties[propertyCount + 1] = value_;
          propertyCount += 2;
          changed = true;
          break;
        } else if (properties[i].equals(name)) {
          oldValue = properties[i + 1];
          if (value_ == null) {
            // Removal moves the last pair into the hole, so the order of properties changes. For
            // example, removing a from [a,1,b,2,c,3] leaves [c,3,b,2].
            properties[i]     = properties[propertyCount - 2];
            properties[i + 1] = properties[propertyCount - 1];
            propertyCount -= 2;
            changed = true;
          } else {
            properties[i + 1] = value_;
            changed = !oldValue.equals(value_);
          }
          break;
        }
      }
    }
    // Runs outside propertiesLock, so an overriding handler may call back into the property
    // methods.
    if (changed) {
      propertyChanged(name, oldValue, value_);
    }
  }

  /**
   * Returns the current value of the property.
   * @param name the name of the property for which we want the value
   * @return the value for the property of null if the property was
   *         not set before
   */
  public final String getProperty (String name) {
    if (name == null) {
      throw new IllegalArgumentException();
    }
    synchronized (propertiesLock) {
      for (int i = 0; i < propertyCount; i += 2) {
        if (name.equals(properties[i])) {
          return properties[i + 1];
        }
      }
      return null;
    }
  }

  /**
   * @return all property names this handler has (never returns null)
   */
  public final String[] getPropertyNames () {
    synchronized (propertiesLock) {
      // propertyCount holds two slots per property, so 6 slots give 3 names.
      final String[] result = new String[propertyCount / 2];
      for (int i = 0; i < propertyCount; i += 2) {
        result[i / 2] = properties[i];
      }
      return result;
    }
  }

  /**
   * @return all properties this handler has (never returns null)
   */
  public final Properties getProperties () {
    // Returns a snapshot. Later changes to the handler do not affect it.
    final Properties result = new Properties();
    synchronized (propertiesLock) {
      for (int i = 0; i < propertyCount; i += 2) {
        result.setProperty(properties[i], properties[i + 1]);
      }
    }
    return result;
  }

  /**
   * Called by setProperty after a property was added, changed or removed.
   * Can be overridden by handlers to react to property changes.
   *
   * @param name the name of the property (never null)
   * @param oldValue the previous property value or null if
   *        the property not set before
   * @param value_  the new property value or null if the property was removed
   * @throws Exception if something goes wrong
   */
  protected void propertyChanged (String name, String oldValue, String value_)
    throws Exception
  {

  }

  /**
   * Prints the class name of this class and the properties
   * (if any) of this handler.
   */
  public final String toString () {
    final StringBuffer buffer;
    buffer = new StringBuffer();
    buffer.append(StringUtils.fqNameToShortName(getClass()));
    // propertyCount is read without the lock here. The lock is taken only when there is something
    // to print.
    if (this.propertyCount > 0) {
      synchronized (propertiesLock) {
        buffer.append('[');
        for (int i = 0; i < propertyCount; i += 2) {
          if (i > 0) {
            buffer.append(',');
          }
          buffer.append(this.properties[i]).append('=').append(this.properties[i + 1]);
        }
        buffer.append(']');
      }
    }
    return buffer.toString();
  }

}
