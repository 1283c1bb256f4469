package org.omg.cwm.objectmodel.behavioral;

/**
 * A model element that carries an ordered list of parameters.
 */
public interface Event extends org.omg.cwm.objectmodel.core.ModelElement {

  /**
  Returns the parameters of the Event.
   */
  public java.util.List getParameter() throws javax.jmi.reflect.JmiException;
}
