/*
 * Describes one WSDL operation together with the interface method that Endpoint matched to it. The
 * constructor pairs each Java parameter with a WSDL part and builds a ParameterObject from the
 * pair. It also records the schema type of the first output part as the return XML type.
 * Endpoint.setOperations creates each instance, and everything after construction is read-only
 * access.
 */
package com.sap.engine.services.webservices.wsnavigator;

import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingImpl;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl;
import com.sap.engine.services.webservices.wsdl.WSDLChannel;
import com.sap.engine.services.webservices.wsdl.WSDLDefinitions;
import com.sap.engine.services.webservices.wsdl.WSDLMessage;
import com.sap.engine.services.webservices.wsdl.WSDLOperation;
import com.sap.engine.services.webservices.wsdl.WSDLPart;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;

import javax.xml.namespace.QName;

public class Operation implements Serializable {
  /**
   * Field name
   */
  private String name;

  /**
   * Field operationID
   */
  private String operationID;

  /**
   * Field parameters
   */
  private ParameterObject[] parameters;

  /**
   * Field endpoint
   */
  private Endpoint endpoint;

  /**
   * Field javaMethod
   */
  private Method javaMethod;

  /**
   * Field returnXMLType
   */
  private QName returnXMLType;

  /**
   * Constructor Operation
   *
   *
   *
   * @param wsdlOperation
   * @param definitions 
   * @param javaMethod
   * @param endpoint
   * @throws WSNavigatorException
   */
  public Operation(WSDLOperation wsdlOperation, WSDLDefinitions definitions, Method javaMethod, Endpoint endpoint) throws WSNavigatorException {
    this.name = wsdlOperation.getName();
    // Method.toString gives the full signature, so overloaded methods sharing a name still get
    // different IDs.
    this.operationID = javaMethod.toString();
    this.endpoint = endpoint;
    this.javaMethod = javaMethod;

    WSDLChannel inputChannel = wsdlOperation.getInput();
    com.sap.engine.lib.xml.util.QName inputMsgName = inputChannel.getMessage();
    WSDLMessage inputMsg = definitions.getMessage(inputMsgName);
    ArrayList parts = inputMsg.getParts();

    WSDLChannel outputChannel = wsdlOperation.getOutput();
    ArrayList outParts;
    if (outputChannel != null) {
      com.sap.engine.lib.xml.util.QName outputMsgName = outputChannel.getMessage();
      WSDLMessage outputMsg = definitions.getMessage(outputMsgName);
      outParts = outputMsg.getParts();
    } else {
      outParts = new ArrayList();
    }
    // The count comes from the Java method rather than the message, because holders and split
    // complex parts change it. Index i below parts.size() takes input part i; above that it takes
    // output part i - parts.size(), so with 2 input parts a third parameter is paired with
    // outParts[0].
    Class[] parameterTypes = javaMethod.getParameterTypes();
    int len = parameterTypes.length;
    this.parameters = new ParameterObject[len];
    
    WSDLPart wsdlPart; 
    for (int i = 0; i < len; i++) {      
      if (i < parts.size()) {
        wsdlPart = (WSDLPart) parts.get(i);            
      } else { //should be out part
        wsdlPart = (WSDLPart)outParts.get(i - parts.size());
      }
      Class paramClass = parameterTypes[i];    
      this.parameters[i] = new ParameterObject(wsdlPart, paramClass, getEndpoint().getTypeRegistry());
    }
    
    // The first output part's element QName is mapped to its schema type; the value stays null if
    // there is no output or no mapping.
    if (outParts.size() > 0) {
      WSDLPart part = (WSDLPart) outParts.get(0);      
      com.sap.engine.lib.xml.util.QName partType = part.getType();      
      TypeMappingRegistryImpl typeRegistry = endpoint.getTypeRegistry();      
      TypeMappingImpl typeMapping = (TypeMappingImpl)typeRegistry.getDefaultTypeMapping();
      returnXMLType = typeMapping.getTypeForElement(new javax.xml.namespace.QName(partType.getURI(), partType.getLocalName()));
    }
  }

  /**
   * Method getName
   *
   *
   * @return
   *
   */
  public String getName() {
    return name;
  }

  /**
   * Method getParameters
   *
   *
   * @return
   *
   */
  public ParameterObject[] getParameters() {
    return parameters;
  }

  /**
   * Method getOperationID
   *
   *
   * @return
   *
   */
  public String getOperationID() {
    return operationID;
  }

  /**
   * Method getEndpoint
   *
   *
   * @return
   *
   */
  public Endpoint getEndpoint() {
    return endpoint;
  }

  /**
   * Method getAsJavaMethod
   *
   *
   * @return
   *
   */
  public Method getAsJavaMethod() {
    return javaMethod;
  }

  /**
   * Method getReturnXMLType
   *
   *
   * @return
   *
   */
  public QName getReturnXMLType() {
    return returnXMLType;
  }
}
