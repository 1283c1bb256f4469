package com.sap.engine.services.webservices.runtime.interfaces;

import com.sap.engine.interfaces.webservices.runtime.Config;
import com.sap.engine.interfaces.webservices.runtime.JavaToQNameMappingRegistry;
import com.sap.engine.interfaces.webservices.runtime.Key;
import com.sap.engine.interfaces.webservices.runtime.OperationDefinition;
import com.sap.engine.interfaces.webservices.runtime.RawMessage;
import com.sap.engine.interfaces.webservices.runtime.RuntimeContext;
import com.sap.engine.interfaces.webservices.runtime.Transport;
import com.sap.engine.interfaces.webservices.runtime.TransportBinding;
import com.sap.engine.interfaces.webservices.runtime.TransportBindingException;

import javax.xml.rpc.encoding.TypeMappingRegistry;

/**
 * A transport binding as the runtime processor drives it through one request: it reads the
 * message from the transport, gives the keys that choose the operation and the deserialized
 * parameters, and writes the response, the fault or the server error back.
 */
public interface RuntimeTransportBinding extends TransportBinding {

  void setRuntimeContext(RuntimeContext runtimeContext);

  void setGlobalConfiguration(Config config) throws TransportBindingException;

  void setMappingRegistries(JavaToQNameMappingRegistry nameMapping, TypeMappingRegistry typeMappingRegistry) throws TransportBindingException;

  void setTransport(Transport transport) throws TransportBindingException;

  Key[] getMessageKeys() throws TransportBindingException;

  Key[] getOperationKeys(OperationDefinition operation) throws TransportBindingException;

  void setVirtualOperation(OperationDefinition operation) throws TransportBindingException;

  Object[] getParameters(Class[] methodParameters, ClassLoader loader) throws TransportBindingException;

  RawMessage createResponseMessage(Object returnObject, Class returnObjectClass, Object[] resultParams, Class[] resultParamsClasses) throws TransportBindingException;

  RawMessage createFaultMessage(Throwable thr) throws TransportBindingException;

  void sendResponse() throws TransportBindingException;

  void sendServerError(Throwable thr) throws TransportBindingException;
}
