/*
 * Holds the outgoing wire targets of an addressable artifact, plus an optional callback target.
 * Targets arrive through addTarget. There, a composite service is replaced by the target it
 * forwards to, and a dangling domain-level target sets a flag that makes getTargets expand such
 * entries on every read.
 */
package com.sap.engine.services.sca.artifacts;

import com.sap.engine.interfaces.sca.assembly.AssemblyException;
import com.sap.engine.interfaces.sca.assembly.ISource;
import com.sap.engine.interfaces.sca.assembly.ITarget;
import com.sap.engine.services.sca.assembly.CompositeService;
import com.sap.engine.services.sca.assembly.SCAAssembly;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class Source extends AddressableArtifact implements ISource {
  public Source(String namespace,String name,SCAAssembly assembly) {
    super(namespace,name,assembly);
    }
  
  public List<ITarget> getTargets() {
	// With no dangling target, the stored list itself is returned rather than a copy, so callers
	// see later additions.
	if (_hasUnwiredReference==false)
	  return _targets;
	List<ITarget> ret = new ArrayList<ITarget>(_targets.size());
	Iterator<ITarget> iter = _targets.iterator();
	while(iter.hasNext()){
		ITarget target = iter.next();
		if(target instanceof DanglingDomainLevelTarget){
		  	// Each dangling entry is replaced by the targets it currently resolves to, so the
		  	// result can be longer or shorter than the stored list.
		  	ret.addAll(((DanglingDomainLevelTarget)target).getTargets());
        }
		else 
		  ret.add(target);
    }
	return ret;
    }
  
  public void addTarget(ITarget target) throws AssemblyException {
    if(target instanceof CompositeService){
      _targets.add(target.getIndirectTarget());
      }
    else{
      _targets.add(target);
      }
    
        
    if(target instanceof DanglingDomainLevelTarget){
    	_hasUnwiredReference=true;
    }
    }
  
  public boolean isDangling(){
    return _hasUnwiredReference;
    }
  
  public void setCallback(Target callback) {
    _callback = callback;
    }
  
  public ITarget getCallbackTarget() {
    return _callback;
    }
  
  private boolean _hasUnwiredReference = false;
  private static final long serialVersionUID = -5371109169191583709L;
  private List<ITarget> _targets = new ArrayList<ITarget>();
  private Target _callback;
  }
