/*
 * Gives a component controller a typed view of a context that holds only a root node and its
 * element, with no child nodes or attributes. IContextNode overrides the factory hooks createNode
 * and doCreateElement and compares node info by identity with the InternalFvrTreeComp delegate's
 * infoContext, so the framework builds the typed root classes; any other info gets the untyped
 * defaults from super. The other root methods cast the framework's results to IContextElement.
 */
package com.sap.sup.admin.fileversreport.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

public interface IPublicFvrTreeComp
{

  /**
   * wdGetAPI - returns the generic API of this component controller.
   * 
   * @return the generic API
   */
  IWDComponent wdGetAPI();

  /**
   * wdGetContext - returns the context wrapper of this component controller.
   * 
   * @return the context wrapper
   */
  IContextNode wdGetContext();

  /**
   * Node class for context node Context
   */
  public static class IContextNode extends Node
  { 
    private InternalFvrTreeComp gen_delegate;

    IContextNode(InternalFvrTreeComp delegate, IGCINodeInfo nodeInfo, Node parent)
    {
      super(nodeInfo, parent);
      gen_delegate = delegate;
    }

    /**
     * Only the exact infoContext object selects IContextNode, because the test is ==, not equals.
     */
    protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement)
    {
      if (nodeInfo == gen_delegate.infoContext) 
      { 
        return new IContextNode(gen_delegate, nodeInfo, parentNode);
      } 
      return super.createNode(nodeInfo, parentNode, parentElement);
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
    private InternalFvrTreeComp gen_delegate;

    /**
     * The element has no attributes; it only keeps the delegate.
     */
    public IContextElement(InternalFvrTreeComp delegate, IGCINodeInfo info)
    {
      super(info);
      gen_delegate = delegate;
    }

  } // End of IContextElement 

}
