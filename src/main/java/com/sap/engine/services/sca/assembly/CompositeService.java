/*
 * A service on a composite that forwards to another target. The indirect target, description,
 * proxy creation and interface metadata all come from the end of the chain of indirect targets. As
 * a result, nested composite services resolve to the innermost plain target.
 */
package com.sap.engine.services.sca.assembly;

import com.sap.engine.interfaces.sca.assembly.ITarget;
import com.sap.engine.interfaces.sca.runtime.ImplementationInstance;
import com.sap.engine.interfaces.sca.wire.InterfaceMetadata;
import com.sap.engine.services.sca.artifacts.ComponentArtifact;
import com.sap.engine.services.sca.artifacts.ServiceArtifact;

import org.osoa.sca.sdo.Service;

public class CompositeService extends ServiceArtifact {
  public CompositeService(ComponentArtifact ca,Service s,InterfaceMetadata imd,ITarget target) {
    super(ca,s,imd);
    _target = target;
    }
  
  public ITarget getIndirectTarget() {
    // Recurses through nested composite services until a plain target returns itself.
    return _target.getIndirectTarget();
    }
  
  public Object getDescription() {
    return _target.getIndirectTarget().getDescription();
    }
  
  public ImplementationInstance constructSCAProxy() {
    return ( getIndirectTarget() ).constructSCAProxy();
    }
  
  public InterfaceMetadata getInterfaceMetaData() {
    return getIndirectTarget().getInterfaceMetaData();
    }
  
  private static final long serialVersionUID = -7707024120775358729L;
  private final ITarget _target;
  }
