/*
 * Holds the data of one web service reference inside a set of JNDI references. The reference type
 * serves as the service interface. The WSDL file, the JAX-RPC mapping file and the service QName
 * are optional strings whose getters throw MissingOptionalDataException while unset. Port
 * component refs, handlers and handler chains live in mutable holders that the getters expose
 * read-only. shrink turns empty holders into null, and the holder accessors recreate them on
 * demand, so new entries must be added through the holders.
 */
package com.sap.engine.services.ejb3.model.impl;

import com.sap.engine.services.ejb3.model.JNDIEnvRef;
import com.sap.engine.services.ejb3.model.JNDIRefs;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.engine.services.ejb3.model.ServiceRef;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class ServiceRefImpl extends JNDIEnvRefImpl implements ServiceRef {
  
	private static final long serialVersionUID = 8628878628592756081L;

	private String wsdlFile;
  
  private String jaxRPCMappingFile;
  
  private String serviceQName;
  
  private ReplaceableHashedSet portComponentRef = new ReplaceableHashedSet();
  
  private ReplaceableHashedSet handlers = new ReplaceableHashedSet();
  
  private List handlersChains = new ArrayList();
  
  public ServiceRefImpl(JNDIRefs _parent, String _referenceName, String _referenceType) {
    super(_parent, _referenceName, _referenceType);
    
  }
  
  public String getServiceInterface() {
    // A service ref without a reference type is treated as impossible, so the checked exception is
    // turned into an AssertionError.
    try {
      return getRefType();
    } catch(MissingOptionalDataException mode) {
      throw new AssertionError("Service interface is not specified for service ref " + getModelElementIdentity());
    }
  }
  
  public void setWSDLFile(String _wsdlFile) {
    this.wsdlFile = _wsdlFile;
  }

  public boolean hasWSDLFile() {
    return wsdlFile != null;
  }

  public String getWSDLFile() throws MissingOptionalDataException {
    return returnNotNullStringOrThrowException("wsdlFile", wsdlFile);
  }

  public void setJAXRPCMappingFile(String _jaxRPCMappingFile) {
    this.jaxRPCMappingFile = _jaxRPCMappingFile;
  }

  public String getJAXRPCMappingFile() throws MissingOptionalDataException {
    return returnNotNullStringOrThrowException("jaxRPCMappingFile", jaxRPCMappingFile);
  }

  public void setServiceQName(String _serviceQName) {
    this.serviceQName = _serviceQName;
  }

  public String getServiceQName() throws MissingOptionalDataException {
    return returnNotNullStringOrThrowException("serviceQName", serviceQName);
  }
  
  public Set getWSPortComponentRefs() {
    // A holder nulled by shrink reads as an empty set. Otherwise the caller gets a read-only view
    // of the live set, so later additions through the holder show through.
    if (portComponentRef == null) return Collections.EMPTY_SET;
    else return Collections.unmodifiableSet(portComponentRef.getSet());
  }
  
  public Collection getHandler() {
    if (handlers == null) return Collections.EMPTY_SET;
    else return Collections.unmodifiableSet(handlers.getSet());
  }
  
  public Collection getHandlerChains() {
    // The list is returned in its own order behind a read-only wrapper. EMPTY_SET stands in for a
    // list that shrink removed.
    if (handlersChains == null) return Collections.EMPTY_SET;
    else return Collections.unmodifiableCollection(handlersChains);
  }
  
  
  public ReplaceableHashedSet getPortComponentRefHolder() {
    // Recreates the holder if shrink nulled it, so adding after shrink works. Later calls return
    // the same instance.
    if (portComponentRef == null) portComponentRef = new ReplaceableHashedSet();
    return portComponentRef;
  }
  
  public ReplaceableHashedSet getHandlersHolder() {
    if (handlers == null) handlers = new ReplaceableHashedSet();
    return handlers;
  }
  
  public List getHandlersChainsHolder() {
    if (handlersChains == null) handlersChains = new ArrayList();
    return handlersChains;
  }

  @SuppressWarnings("unchecked")
  public <T extends JNDIEnvRef> boolean equalsData(T other) {
    // Compares the inherited data first, then the QName, WSDL file and mapping file. Port refs,
    // handlers and chains take no part in the comparison. The cast throws ClassCastException if
    // other is not a ServiceRefImpl.
    return super.equalsData(other) &&
           equalsServiceQName((ServiceRefImpl)other) &&
           equalsWSDLFile((ServiceRefImpl)other) &&
           equalsJAXRPCMappingFile((ServiceRefImpl)other);
  }   
  
  private boolean equalsServiceQName(ServiceRefImpl other) {
    // Null-aware equality: two nulls match, and null against a value does not.
    if (serviceQName == null) return other.serviceQName == null;
    else return serviceQName.equals(other.serviceQName);
  }
  
  private boolean equalsWSDLFile(ServiceRefImpl other) {
    if (wsdlFile == null) return other.wsdlFile == null;
    else return wsdlFile.equals(other.wsdlFile);
  }
  
  private boolean equalsJAXRPCMappingFile(ServiceRefImpl other) {
    if (jaxRPCMappingFile == null) return other.jaxRPCMappingFile == null;
    else return jaxRPCMappingFile.equals(other.jaxRPCMappingFile);
  }
  
  /**
   * Drops empty holders before the superclass shrinks. For example, a ref with no handlers ends
   * with handlers set to null, which getHandler still reports as an empty set.
   */
  void shrink() {
    if (portComponentRef != null) {
      if (portComponentRef.size() == 0) {
        portComponentRef = null;
      }
    }
    if (handlers != null) {
      if (handlers.size() == 0) {
        handlers = null;
      }
    }
    if (handlersChains != null) {
      if (handlersChains.size() == 0) {
        handlersChains = null;
      }
    }
    super.shrink();
  }
}
