package com.sap.aii.proxy.framework.core;

import java.util.Iterator;

/**
 * Gives information on the attributes and elements of a container type.
 */
public interface DataSet{

  /**
   * Returns the number of attributes in the container.
   * 
   * @return the number of attributes in the container
   */
  public int getAttributeCount( );

  /**
   * Returns an iterator on the attributes that are contained in the container.
   * 
   * @return an iterator on the attributes that are contained in the container
   */
  public Iterator getAttributeIterator( );

  /**
   * Returns the number of elements in the container.
   * 
   * @return the number of elements in the container
   */
  public int getElementCount( );

  /**
   * Returns an iterator on the elements that are contained in the container.
   * 
   * @return an iterator on the elements that are contained in the container
   */
  public Iterator getElementIterator( );
}
