/*
 * Holds one operation parameter for the navigator: its display name from the WSDL part, its Java
 * class, its XML type, whether it is nillable, and a value that callers can replace. The
 * constructor fills all of these from the part and the registry's default type mapping and seeds
 * the value. After that, the accessors only read the fields, and setValue replaces the value.
 */
package com.sap.engine.services.webservices.wsnavigator;

import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingImpl;
import com.sap.engine.services.webservices.jaxrpc.encoding.TypeMappingRegistryImpl;
import com.sap.engine.services.webservices.wsdl.WSDLPart;

import java.io.Serializable;

import javax.xml.namespace.QName;

public class ParameterObject implements Serializable {
  private Class type;
  private String displayName;
  private QName xmlType;
  private Object value;
  private boolean nillable;

  /** Creates a new instance of ParameterObject */
  public ParameterObject(WSDLPart part, Class type, TypeMappingRegistryImpl typeRegistry) throws WSNavigatorException {
    displayName = part.getName();

    TypeMappingImpl typeMapping = (TypeMappingImpl)typeRegistry.getDefaultTypeMapping();
    
    // Resolve the XML type of the part from the type mapping; fall back to the part's own type name
    com.sap.engine.lib.xml.util.QName qname = part.getType();
    // The library QName from the part is rebuilt as a javax.xml.namespace.QName with the same URI
    // and local name, because getTypeForElement and the xmlType field take that class.
    QName jaxrpcQName = new QName(qname.getURI(), qname.getLocalName());
    xmlType = typeMapping.getTypeForElement(jaxrpcQName);
    if (xmlType == null) {
    	xmlType = jaxrpcQName;
    }
    
    // A part style of exactly 1 makes the parameter non-nillable, and any other style value makes
    // it nillable.
    if (part.getStyle()==1) {
      nillable = false;
    }
    else {
      nillable = true;
    }
    
    try {
      Object newValue = WSNavigatorUtils.getNewInstance(type, null, 1, typeMapping);
      // If the created instance is not of the declared type, its toString text is converted into
      // that type. A null result, or an instance already assignable to the type, is stored as it
      // is.
      if (newValue != null && !type.isAssignableFrom(newValue.getClass())) {
        value = WSNavigatorUtils.convertValueToJava(newValue.toString(), type);
      }
      else {
        value = newValue;
      }
    }
    catch (WSNavigatorException wsne) {
      throw wsne;
    }
    catch (Throwable thr) {
      throw new WSNavigatorException(thr);
    }
    this.type = type;
  }

  public Class getType() {
    return type;
  }

  public String getDisplayName() {
    return displayName;
  }

  public Object getValue() {
    return value;
  }

  public void setValue(Object value) {
    this.value = value;
  }

  public boolean isNillable() {
    return nillable;
  }

  public QName getXMLType() {
	return xmlType;
  }
}
