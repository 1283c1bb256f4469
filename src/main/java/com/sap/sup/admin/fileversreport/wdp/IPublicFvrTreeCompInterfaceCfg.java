/*
 * Gives the context of a controller that extends IExternalFvrTreeCompInterfaceCfg a typed view
 * holding only a root node and its element, with no children or attributes. IContextNode overrides
 * createNode and doCreateElement and compares node info by identity with the
 * InternalFvrTreeCompInterfaceCfg delegate's infoContext to choose the typed classes; any other
 * info gets the defaults from super. The remaining root methods cast the framework's results to
 * IContextElement.
 */
package com.sap.sup.admin.fileversreport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

public interface IPublicFvrTreeCompInterfaceCfg extends IExternalFvrTreeCompInterfaceCfg
{

  /**
   * wdGetContext - returns the context wrapper of this controller.
   * 
   * @return the context wrapper
   */
  IContextNode wdGetContext();

  /**
   * Node class for context node Context
   */
  public static class IContextNode extends Node
  { 
    private InternalFvrTreeCompInterfaceCfg gen_delegate;

    IContextNode(InternalFvrTreeCompInterfaceCfg delegate, IGCINodeInfo nodeInfo, Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement)
    {
      if (nodeInfo == gen_delegate.infoContext) 
      { 
        return new IContextNode(gen_delegate, nodeInfo, parentNode);
      } 
      return super.createNode(nodeInfo, parentNode, parentElement);
    }

    /**
     * Same identity test as createNode; the reference is only used by the fallback in super.
     */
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
      return this.getContext();
    }

    public IContextElement createContextElement()
    {
      return (IContextElement) this.createElement();
    }

    /**
     * Null binds an empty list, so the node has no element; otherwise it holds just this one.
     */
    public void bind(IContextElement element)
    {
      this.bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    /**
     * If the framework reports no current element, the cast returns null.
     */
    public IContextElement currentContextElement()
    {
      return (IContextElement) this.getCurrentElement();
    }

  } // End of IContextNode 

  /**
   * Element class for context element Context
   */
  public static class IContextElement extends NodeElement
  { 
    private InternalFvrTreeCompInterfaceCfg gen_delegate;

    public IContextElement(InternalFvrTreeCompInterfaceCfg delegate, IGCINodeInfo info)
    {
      super(info);
      gen_delegate = delegate;
    }

  } // End of IContextElement 

}
