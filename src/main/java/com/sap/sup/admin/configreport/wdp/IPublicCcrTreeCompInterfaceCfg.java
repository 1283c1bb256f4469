/*
 * Supplies the typed context for a component interface configuration controller. wdGetContext
 * returns an IContextNode whose createNode and doCreateElement overrides compare node info against
 * the delegate's infoContext. On a match they build IContextNode or IContextElement instead of the
 * base types, and any other info falls back to Node. The typed accessors then cast the base
 * results, so they depend on that substitution having taken place.
 */
package com.sap.sup.admin.configreport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

public interface IPublicCcrTreeCompInterfaceCfg extends IExternalCcrTreeCompInterfaceCfg
{
  public abstract IContextNode wdGetContext();
  static class IContextNode extends Node
  {
    private InternalCcrTreeCompInterfaceCfg gen_delegate;
   
    IContextNode(InternalCcrTreeCompInterfaceCfg delegate, IGCINodeInfo nodeInfo, Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }
   
    protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement)
    {
      // The comparison is by reference, so only the delegate's own infoContext object matches, not
      // an equal copy.
      if (nodeInfo == gen_delegate.infoContext)
      {
        return new IContextNode(gen_delegate, nodeInfo, parentNode);
      }
      return super.createNode(nodeInfo,parentNode,parentElement);
    }
   
    protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference)
    {
      if (nodeInfo == gen_delegate.infoContext)
      {
        return new IContextElement(gen_delegate, nodeInfo);
      }
      return super.doCreateElement(nodeInfo, reference);
    }
   
    public IWDContext wdGetAPI()
    {
      return getContext();
    }
   
    public IContextElement createContextElement()
    {
      return (IContextElement)createElement();
    }
   
    public void bind( IContextElement element )
    {
      // A null element binds an empty list, leaving the node without elements; a non-null element
      // is bound as the only one.
      bind( (element == null ? Collections.EMPTY_LIST : Collections.singletonList(element)) );
    }
   
    public IContextElement currentContextElement()
    {
      return (IContextElement)getCurrentElement();
    }
  }
 
  static class IContextElement extends NodeElement
  {
    private InternalCcrTreeCompInterfaceCfg gen_delegate;
    public IContextElement(InternalCcrTreeCompInterfaceCfg delegate, IGCINodeInfo info)
    {
      super(info);
      gen_delegate = delegate;
    }
   
  }
}
