/*
 * Unique key with a deferrability setting, read and written through a getter and setter that may
 * throw JmiException.
 */
package org.omg.cwm.resource.relational;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.foundation.keysindexes.UniqueKey;
import org.omg.cwm.resource.relational.enumerations.DeferrabilityType;

public interface UniqueConstraint extends UniqueKey {

  public void setDeferrability(DeferrabilityType deferrability) throws JmiException;

  public DeferrabilityType getDeferrability() throws JmiException;

}
