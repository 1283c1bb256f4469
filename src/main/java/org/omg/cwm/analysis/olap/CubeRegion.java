package org.omg.cwm.analysis.olap;

import javax.jmi.reflect.JmiException;

/**
 * A region of a cube, with the readOnly and fullyRealized flags.
 */
public abstract interface CubeRegion extends org.omg.cwm.objectmodel.core.MOFClass {
  /**
   * @exception JmiException
   */
  public boolean isReadOnly() throws JmiException;
  /**
   * Set the value of readOnly
   * @exception JmiException
   */
  public void setReadOnly(boolean readOnly) throws JmiException;
  /**
   * @exception JmiException
   */
  public boolean isFullyRealized() throws JmiException;
  /**
   * Set the value of fullyRealized
   * @exception JmiException
   */
  public void setFullyRealized(boolean fullyRealized) throws JmiException;
  /**
   * Returns the member selection groups of this region.
   * @exception JmiException
   */
  public java.util.Collection getMemberSelectionGroup() throws JmiException;
  /**
   * @exception JmiException
   */
  public Cube getCube() throws JmiException;
  /**
   * Set the value of cube
   * @exception JmiException
   */
  public void setCube(Cube cube) throws JmiException;
  /**
   * @exception JmiException
   */
  public java.util.List getCubeDeployment() throws JmiException;
}
