/*
 * Defines a typed context for a Web Dynpro controller: wdGetContext returns an IContextNode, a
 * Node subclass that hands back IContextNode or IContextElement whenever the framework asks it to
 * build a child node or element for the info object in the delegate's infoContext field. Both
 * typed classes keep the same InternalLogManagerStartInterface delegate, so every nested node can
 * repeat that identity check. The typed helpers only cast or wrap the untyped Node methods.
 */
package com.sap.sup.admin.logmanager.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

public interface IPublicLogManagerStartInterface extends IExternalLogManagerStartInterface {  
  
  IContextNode wdGetContext();

  public static class IContextNode extends Node {
    
    private InternalLogManagerStartInterface gen_delegate;
  
    IContextNode(InternalLogManagerStartInterface gen_delegate, IGCINodeInfo gen_id, Node gen_parent) {
      super(gen_id, gen_parent);
      this.gen_delegate = gen_delegate;
    }
  
    protected Node createNode(IGCINodeInfo gen_id, Node gen_parent, NodeElement gen_element) {
      // Reference equality on the node info picks the type; any other info falls back to the Node
      // default.
      if (gen_id == gen_delegate.infoContext) {
        return new IContextNode(gen_delegate, gen_id, gen_parent);
      } else {
        return super.createNode(gen_id, gen_parent, gen_element);
      }
    }
  
    protected NodeElement doCreateElement(IGCINodeInfo gen_id, Object gen_accessor) {
      if (gen_id == gen_delegate.infoContext) {
        return new IContextElement(gen_delegate, gen_id);
      } else {
        return super.doCreateElement(gen_id, gen_accessor);
      }
    }
  
    public IWDContext wdGetAPI() {return getContext();}
    
    /*Strongly typed creator methods*/
    
    public IContextElement createContextElement() {
      return (IContextElement) createElement();
    }
      
    /*Strongly typed bind method*/
    
    public void bind(IContextElement single) {
      // Null binds an empty list, so null is never placed into the list.
      bind(single==null ? Collections.EMPTY_LIST : Collections.singletonList(single));
    }
    
    public IContextElement currentContextElement() {
      return (IContextElement) getCurrentElement();
    }
  }

  public static class IContextElement extends NodeElement {
    
    private InternalLogManagerStartInterface gen_delegate;
  
    public IContextElement(InternalLogManagerStartInterface gen_delegate, IGCINodeInfo gen_id) {
      super(gen_id);
      this.gen_delegate = gen_delegate;
    }
  }

}
