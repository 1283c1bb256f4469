package org.omg.cwm.objectmodel.behavioral;

/**
 * Factory for Event instances within its package.
 */
public interface EventClass extends javax.jmi.reflect.RefClass {

  /**
   * Creates an empty instance of the Event.
   *
   * @return The newly created Event.
   */
  public org.omg.cwm.objectmodel.behavioral.Event createEvent();

  /**
   * Creates an instance of the Event.
   *
   * @param name The name
   * @param visibility The visibility
   * @return The newly created Event.
   *
   */
  public org.omg.cwm.objectmodel.behavioral.Event createEvent(
      java.lang.String name,
      org.omg.cwm.objectmodel.core.VisibilityKind visibility) throws
      javax.jmi.reflect.JmiException;

}
