package com.sap.sup.admin.abapsystemsetup.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

/**
 * Typed view of the configuration controller context; like the interface controller it has only a
 * root node with no attributes.
 */
public interface IPublicAbapsystemSetupAppInterfaceCfg extends com.sap.sup.admin.abapsystemsetup.wdp.IExternalAbapsystemSetupAppInterfaceCfg
{
  /**
   * Retrieve the context node of the configuration controller
   */
  public com.sap.sup.admin.abapsystemsetup.wdp.IPublicAbapsystemSetupAppInterfaceCfg.IContextNode wdGetContext();

  /**
   * <p>
   * Web Dynpro context node wrapper class for the <code>Context</code> node.
   * </p>
   */
  public static class IContextNode extends Node
  {
    private InternalAbapsystemSetupAppInterfaceCfg delegate;
  
    /**
     * Constructor
     */
    IContextNode(InternalAbapsystemSetupAppInterfaceCfg delegate, IGCINodeInfo nodeInfo, Node parent)
    {
      super(nodeInfo, parent);
      this.delegate = delegate;
    }
  
    /**
     * Node factory for the wrapped node
     */
    protected Node createNode(IGCINodeInfo nodeInfo, Node parentNode, NodeElement parentElement)
    {
      // Info objects are compared by identity, so only the delegate's own root info is wrapped as
      // IContextNode.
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
        // Produces the element type that createContextElement and currentContextElement cast to.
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
      // A null element empties the node rather than binding a list containing null.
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
    private InternalAbapsystemSetupAppInterfaceCfg delegate;
    
    /**
     * Constructor
     */
    public IContextElement(InternalAbapsystemSetupAppInterfaceCfg delegate, IGCINodeInfo info)
    {
      super(info);
      this.delegate = delegate;
    }
  }

}
