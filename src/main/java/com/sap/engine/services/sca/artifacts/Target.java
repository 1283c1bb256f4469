/*
 * Base for anything a wire can point at. It stores interface metadata and a qualified-name
 * address, and it lazily derives a scope key through the subclass hook constructScopeKey.
 */
package com.sap.engine.services.sca.artifacts;

import com.sap.engine.interfaces.sca.assembly.ISCAAssembly;
import com.sap.engine.interfaces.sca.assembly.ITarget;
import com.sap.engine.interfaces.sca.runtime.ImplementationInstance;
import com.sap.engine.interfaces.sca.wire.InterfaceMetadata;

import java.io.Serializable;

import javax.xml.namespace.QName;

public abstract class Target implements ITarget, Serializable {
  protected Target(InterfaceMetadata imd,QName address) {
    _imd = imd;
    _address = address;
    }
  
  public InterfaceMetadata getInterfaceMetaData() {
    return _imd;
    }
  
  public QName getAddress() {
    return _address;
    }
  
  public QName getScopeKey() {
    // Computed on first request and cached; because the field is transient, it is rebuilt on the
    // first call after deserialization.
    if(scopeKey==null)
      scopeKey = constructScopeKey();
    
    return scopeKey;
    }
  
  public ITarget getIndirectTarget() {
    // By default a target is its own end point; forwarding subclasses override this.
    return this;
    }
  
  protected abstract QName constructScopeKey();
  
  public abstract ImplementationInstance constructSCAProxy();
  
  public abstract ISCAAssembly getAssembly();
  
  private transient QName scopeKey = null;
  private static final long serialVersionUID = 7356447936732555201L;
  private InterfaceMetadata _imd;
  private QName _address;
  }
