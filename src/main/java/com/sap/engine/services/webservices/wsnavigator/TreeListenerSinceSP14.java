/*
 * Extends TreeListener with an addNode overload that also receives the node's XML type.
 */
package com.sap.engine.services.webservices.wsnavigator;

import javax.xml.namespace.QName;

public interface TreeListenerSinceSP14 extends TreeListener {
 public void addNode(String id, String name, Class javaType, Object value, Class[] superClasses, int flags, QName xmlType)  throws WSNavigatorException;
}
