package org.omg.cwm.resource.multidimensional;

import javax.jmi.reflect.JmiException;

import org.omg.cwm.objectmodel.instance.Extent;

/**
 * 
 *               A MemberSet is the Extent of a Dimension and consists of
 *               Members.
 *           
 */
public interface MemberSet extends Extent {

  /**
   * The Dimension whose extent this set is; null when none is linked.
   */
  public org.omg.cwm.resource.multidimensional.Dimension getDimension()
    throws JmiException;
  public void setDimension(org.omg.cwm.resource.multidimensional.Dimension newValue)
    throws JmiException;

}
