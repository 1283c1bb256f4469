/*
 * Declares the factory for Location objects: one creator takes no arguments, while the other sets
 * name, visibility and all six location properties at once.
 */
package org.omg.cwm.foundation.businessinformation;

import javax.jmi.reflect.RefClass;

public interface LocationClass extends RefClass {

  org.omg.cwm.foundation.businessinformation.Location createLocation();

  org.omg.cwm.foundation.businessinformation.Location createLocation(java.lang.String name, org.omg.cwm.objectmodel.core.VisibilityKind visibility, java.lang.String locationType, java.lang.String address, java.lang.String city, java.lang.String postCode, java.lang.String area, java.lang.String country)
                              throws javax.jmi.reflect.JmiException;

} // end LocationClass
