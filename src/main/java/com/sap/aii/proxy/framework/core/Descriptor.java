package com.sap.aii.proxy.framework.core;

import java.io.Serializable;

/**
 * Provides information on the data descriptor that is associated with a given service.
 */
public interface Descriptor extends Serializable{

  /**
   * Returns the WSDL element name as a QName value.
   * 
   * @return the WSDL element name
   */
  public QName getWsdlName( );

  /**
   * Returns the XSDL version of the descriptor for the given type of metadata.
   * 
   * @return the XSDL version of the descriptor for the given type of metadata
   */
  public int getXsdlType( );

  /**
   * Returns the Java element name in the class for the given element metadata.
   * 
   * @param name Element name as defined in the meta data
   * @param itemType Item type
   * @return the Java element name in the class for the given element metadata
   */
  public String getJavaNameOfElement( String name, String itemType );
}
