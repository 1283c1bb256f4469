/*
 * Contract for objects that build a result object from XML token content, report when they are
 * complete, and let their deserialization state be read and replaced.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding;

import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReader;

import java.rmi.UnmarshalException;

public interface InstanceCreator {
  
  public boolean readContent(XMLTokenReader reader) throws UnmarshalException;
  
  public void _setFieldObject(Object o, int fType, int modelType) 
    		throws UnmarshalException;
  
  public boolean isCompleted();
  
  public Object getResultObject();
  
  public SOAPDeserializationState getState();
  
  public void setState(SOAPDeserializationState state);

}
