package com.sap.sup.admin.abapsystemsetup.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

/**
 * Typed view of the interface controller context; it holds only the root node with no attributes
 * or child nodes of its own.
 */
public interface IPublicAbapsystemSetupAppInterface extends com.sap.sup.admin.abapsystemsetup.wdp.IExternalAbapsystemSetupAppInterface
{
  /**
   * Retrieve the context node of the interface controller
   */
  public com.sap.sup.admin.abapsystemsetup.wdp.IPublicAbapsystemSetupAppInterface.IContextNode wdGetContext();

  /**
   * <p>
   * Web Dynpro context node wrapper class for the <code>Context</code> node.
   * </p>
   */
  public static class IContextNode extends Node
  {
    private InternalAbapsystemSetupAppInterface delegate;
  
    /**
     * Constructor
     */
    IContextNode(InternalAbapsystemSetupAppInterface delegate, IGCINodeInfo nodeInfo, Node parent)
    {
      super(nodeInfo, parent);
      this.delegate = delegate;
    }
  
    /**
     * Node factory for the wrapped node
     */
    protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement)
    {
      // Identity match on the delegate's root info; any other info produces an untyped generic
      // node.
      if (nodeInfo == delegate.infoContext) 
      {
        return new IContextNode(delegate, nodeInfo, parentNode);			
      }	
      return super.createNode(nodeInfo, parentNode, parentElement);
    }
  
    /**
     * Element factory for the wrapped node
     */
    protected NodeElement doCreateElement(IGCINodeInfo nodeInfo, Object reference)
    {
      if (nodeInfo == delegate.infoContext) 
      {
        // The only element type here; the cast in createContextElement and currentContextElement
        // depends on this branch.
        return new IContextElement(delegate, nodeInfo);			
      }	
      return super.doCreateElement(nodeInfo, reference);
    }

    /**
     * Retrieve the API for the node
     */
    public IWDContext wdGetAPI()
    {
      return getContext();
    }

    /**
     * Create a new element for the current node
     */
    public IContextElement createContextElement()
    {	 
      return (IContextElement)createElement();
    }

    /**
     * Bind the node to the supplied element
     */
    public void bind(IContextElement element)
    {
      // Null clears the node by binding an empty list; otherwise the node holds exactly that one
      // element.
      bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    /**
     * Retrieve the current element of the node
     */
    public IContextElement currentContextElement()
    { 
      return (IContextElement)getCurrentElement();
    }

  }

  /**
   * <p>
   * Web Dynpro context element wrapper class for the <code>Context</code> node.
   * </p>
   */
  public static class IContextElement extends NodeElement
  {
    private InternalAbapsystemSetupAppInterface delegate;
    
    /**
     * Constructor
     */
    public IContextElement(InternalAbapsystemSetupAppInterface delegate, IGCINodeInfo info)
    {
      super(info);
      this.delegate = delegate;
    }
  }

}
