/*
 * Client-side RemotingHelper that reads serialized call and result parts straight from the given
 * stream, ignoring appName and changing no class loader; it hands back the handler it is given and
 * offers no remote object factory.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.RemoteInvocationHandler;
import com.sap.engine.services.ejb3.runtime.RemotingHelper;

import java.io.IOException;
import java.io.ObjectInputStream;

public class RemotingHelperClientImpl implements RemotingHelper {

  public Object[] deserializeRemoteResult(String appName, ObjectInputStream objIn) throws IOException, ClassNotFoundException {
    // Two objects are read in stream order into slots 0 and 1, so the writer must have sent them
    // in that same order.
    Object[] result = new Object[2];
    result[0] = objIn.readObject();
    result[1] = objIn.readObject();
    return result;
  }

  public Object[] deserializeRemoteMethod(String appName, ObjectInputStream objIn) throws IOException, ClassNotFoundException {
    // Three objects are read in order; deserializeRemoteMethodEx below reads just one.
    Object[] result = new Object[3];
    result[0] = objIn.readObject();
    result[1] = objIn.readObject();
    result[2] = objIn.readObject();
    return result;
  }

  public Object[] deserializeRemoteMethodEx(String appName, ObjectInputStream objIn) throws IOException, ClassNotFoundException {    
    Object[] result = new Object[1];
    result[0] = objIn.readObject(); 
    return result;  
  }

  //client EJB doesn't have a redundant handler => just return the one passed on it
  public RemoteInvocationHandler getOptimizedRih(RemoteInvocationHandler defaultRih) {
    return defaultRih;
  }

  public RemoteObjectFactory getRemoteObjectFactory() {
    throw new UnsupportedOperationException();
  }

}
