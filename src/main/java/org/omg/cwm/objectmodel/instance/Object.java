/*
 * Instance kind whose slots are returned as a collection.
 */
package org.omg.cwm.objectmodel.instance;

import java.util.Collection;

import javax.jmi.reflect.JmiException;

public interface Object extends Instance {
  public Collection getSlot() throws JmiException;
}
