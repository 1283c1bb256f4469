/*
 * Adds an addNode overload that takes the XML type plus a Vector named nodeList.
 */
package com.sap.engine.services.webservices.wsnavigator;

import java.util.Vector;

import javax.xml.namespace.QName;

public interface TreeListenerSinceSP15 extends TreeListenerSinceSP14 {

  public void addNode(String id, String name, Class javaType, Object value, Class[] superClasses, int flags, QName xmlType, Vector nodeList)  throws WSNavigatorException;
}
