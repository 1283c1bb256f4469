/*
 * A reference on a composite that fans out to the sources it promotes. addSource flattens nested
 * composite references into one list. addTarget forwards each target to every collected source
 * instead of keeping it here. getInterface falls back to the first promoted reference that
 * declares an interface.
 */
package com.sap.engine.services.sca.assembly;

import com.sap.engine.interfaces.sca.assembly.AssemblyException;
import com.sap.engine.interfaces.sca.assembly.ITarget;
import com.sap.engine.interfaces.sca.wire.InterfaceMetadata;
import com.sap.engine.services.sca.artifacts.ComponentArtifact;
import com.sap.engine.services.sca.artifacts.ReferenceArtifact;
import com.sap.engine.services.sca.artifacts.Source;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.osoa.sca.sdo.Reference;

public class CompositeReference extends ReferenceArtifact {
  
  public CompositeReference(ComponentArtifact ca,Reference r,SCAAssembly assembly,InterfaceMetadata imd) {
    super(ca,r,assembly,imd);
    }
  
  public void addSource(Source source) {
    if(source instanceof CompositeReference){    
      // A nested composite reference contributes its collected sources rather than itself, so the
      // list stays flat across levels.
      _sources.addAll(((CompositeReference) source).getAllSources());
      }
    else{
      _sources.add(source);
      }
    }
  
  public InterfaceMetadata getInterface(){
    
    InterfaceMetadata  ret = super.getInterface();
    
    if(ret == null){
      
      Iterator<Source> iter = _sources.iterator();
      
      while(iter.hasNext()){
        Source s = iter.next();
        
        if(s instanceof ReferenceArtifact){
          ret = ((ReferenceArtifact)s).getInterface();
          
          if(ret != null){
            return ret;
            }
          }
        }
      }
    
    return ret;
    }
  
  public void addTarget(ITarget target) throws AssemblyException {
    
    Iterator<Source> iter = _sources.iterator();
    while(iter.hasNext()){
      // Only sources already added receive the target, so addSource calls must come before
      // addTarget.
      iter.next().addTarget(target);
      }
    }
  
  public List<Source> getAllSources() {
    return _sources;
    }

  private static final long serialVersionUID = 8495363248053173878L;
  private List<Source> _sources = new ArrayList<Source>();
  }
