/*
 * Declares a location model element with six string properties (locationType, address, city,
 * postCode, area and country), each read and written through a getter and setter pair, plus a
 * read-only collection of linked contacts; every accessor may throw JmiException.
 */
package org.omg.cwm.foundation.businessinformation;

public interface Location extends org.omg.cwm.objectmodel.core.ModelElement {

  java.lang.String getLocationType()
                            throws javax.jmi.reflect.JmiException;
  void setLocationType(java.lang.String newValue)
                            throws javax.jmi.reflect.JmiException;
  /**
   * Address, city, postCode, area and country are plain strings; this interface enforces no format
   * or relation between them.
   */
  java.lang.String getAddress()
                            throws javax.jmi.reflect.JmiException;
  void setAddress(java.lang.String newValue)
                            throws javax.jmi.reflect.JmiException;
  java.lang.String getCity()
                            throws javax.jmi.reflect.JmiException;
  void setCity(java.lang.String newValue)
                            throws javax.jmi.reflect.JmiException;
  java.lang.String getPostCode()
                            throws javax.jmi.reflect.JmiException;
  void setPostCode(java.lang.String newValue)
                            throws javax.jmi.reflect.JmiException;
  java.lang.String getArea()
                            throws javax.jmi.reflect.JmiException;
  void setArea(java.lang.String newValue)
                            throws javax.jmi.reflect.JmiException;
  java.lang.String getCountry()
                            throws javax.jmi.reflect.JmiException;
  void setCountry(java.lang.String newValue)
                            throws javax.jmi.reflect.JmiException;
  /**
   * Has no setter, so the contacts collection is the only multi-valued feature declared here.
   */
  java.util.Collection getContact()
                            throws javax.jmi.reflect.JmiException;

} // end Location
