package com.sap.sup.admin.abapsystemsetup.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.context.MappedNodeElement;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

/**
 * Private view interface for the login view; its context holds one node 'AbapSystemList' whose
 * elements carry a login and a password.
 */
public interface IPrivateLoginInfoView
{

  /// Returns the component controller.
  public IPublicAbapsystemSetupApp wdGetAbapsystemSetupAppController();
  
  /**
   * Returns the view controller.
   * @return Returns the view controller.
   */
  public IWDViewController wdGetAPI();
  
  /**
   * Returns the context node for this controller.
   * @return A context node.
   */
  public IContextNode wdGetContext();
  
  public static class IContextElement extends NodeElement
  {
    private InternalLoginInfoView delegate;
    
    /**
     * Creates the root context element.
     * @param nodeinfo Meta-information about the node represented by this class.
     */
    public IContextElement(final InternalLoginInfoView delegate,
      final IGCINodeInfo nodeinfo)
    {
      super(nodeinfo);
      this.delegate = delegate;
    }
  }

  
  /**
   * Represents the context node for this controller.
   */
  public static class IContextNode extends Node
  {
    private InternalLoginInfoView delegate;
    
    IContextNode(final InternalLoginInfoView delegate,
      final IGCINodeInfo nodeinfo, final Node parent)
    {
      super(nodeinfo, parent);
      this.delegate = delegate;
    }
  
    @Override
    protected Node createNode(IGCINodeInfo nodeinfo, Node parent,
      NodeElement parentElement)
    {
      // Node infos are matched by identity, so only the exact info objects held by the delegate
      // pick the typed subclasses; any other info falls back to the generic base node.
      if (nodeinfo == delegate.infoContext)
        return new IContextNode(delegate, nodeinfo, parent);
      // Typed node for 'AbapSystemList', so callers can cast children of this node to
      // IAbapSystemListNode.
      if (nodeinfo == delegate.infoAbapSystemList)
        return new IAbapSystemListNode(delegate, nodeinfo, parent);
      return super.createNode(nodeinfo, parent, parentElement);
    }
  
    @Override
    protected NodeElement doCreateElement(IGCINodeInfo nodeinfo, Object mappedGenericTypeElement)
    {
      // Same identity dispatch as createNode; the element class must match the node class or the
      // casts in the accessors fail.
      if (nodeinfo == delegate.infoContext)
        return new IContextElement(delegate, nodeinfo);
      if (nodeinfo == delegate.infoAbapSystemList)
        return new IAbapSystemListElement(delegate, nodeinfo, mappedGenericTypeElement);
      return super.doCreateElement(nodeinfo, mappedGenericTypeElement);
    }
  
  
    public IWDContext wdGetAPI()
    {
      return getContext();
    }
  
  
    public IContextElement createContextElement()
    {
      return (IContextElement)createElement();
    }

  
    /**
     * Binds the given context element to this node.
     * @param element context element to bind to
     */
    public void bind(IContextElement element)
    {
      // A null element binds an empty list, which leaves the node with no elements rather than one
      // null element.
      bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));     
    }

  
    /**
     * Returns the current context element bound to this controller. This element is
     * part of the context node since this node is the root node of this controller.
     * @return A context element  bound to this controller.
     */
    public IContextElement currentContextElement()
    {
      return (IContextElement)getCurrentElement();
    }


    private IAbapSystemListNode abapSystemListNode;
    
    /**
     * Convenience method for node 'AbapSystemList'. 
     * @return Node 'AbapSystemList'
     */
    public IAbapSystemListNode nodeAbapSystemList()
    {
      // The child node is looked up once and cached; later calls return the same node object.
      if (abapSystemListNode == null)
      {
        abapSystemListNode = (IAbapSystemListNode)getChildNode("AbapSystemList");
      }
      return abapSystemListNode;
    }


    /**
     * Returns current element of node 'AbapSystemList'.
     * @return Element 'AbapSystemList'
     */
    public IAbapSystemListElement currentAbapSystemListElement()
    {
      // Returns null if the node has no current element, and the cast fails if the child is not an
      // IAbapSystemListNode.
      return (IAbapSystemListElement)nodeAbapSystemList().getCurrentElement();
    }


    /**
     * Creates a new element for node 'AbapSystemList'.
     * @return Element 'AbapSystemList'  
     */
    public IAbapSystemListElement createAbapSystemListElement()
    {
      // Creates the element directly with no mapped source element, unlike
      // IAbapSystemListNode.createAbapSystemListElement, which goes through the node.
      return (IAbapSystemListElement)doCreateElement(delegate.infoAbapSystemList, null);
    }
  }
  

  /**
   * Element of 'AbapSystemList' that is mapped to the component controller's element of the same
   * name.
   */
  public static class IAbapSystemListElement extends MappedNodeElement
  {

    private InternalLoginInfoView delegate;

    public IAbapSystemListElement(InternalLoginInfoView delegate, IGCINodeInfo nodeinfo, Object mappedGenericTypeElement)
    {
      super(nodeinfo, mappedGenericTypeElement);
      this.delegate = delegate;
    }

    public IPublicAbapsystemSetupApp.IAbapSystemListElement mappedAbapSystemListElement()
    {
      return (IPublicAbapsystemSetupApp.IAbapSystemListElement)wdGetMappedElement();
    }
    
    public static final String LOGIN = "login";
    public String getLogin()
    {
      // Attribute index 0 must be 'login' in the node info; reordering the attributes would swap
      // login and password.
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
    }
    public void setLogin(String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }
    
    public static final String PASSWORD = "password";
    public String getPassword()
    {
      // Attribute index 1 is 'password'; it relies on the same attribute order as getLogin.
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
    }
    public void setPassword(String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
    }
  }
  
  public static class IAbapSystemListNode extends Node
  {
    private InternalLoginInfoView delegate;
    
    IAbapSystemListNode(InternalLoginInfoView delegate, IGCINodeInfo nodeinfo, Node parent)
    {
      super(nodeinfo, parent);
      this.delegate = delegate;
    }

    public IAbapSystemListElement createAbapSystemListElement()
    {
      return (IAbapSystemListElement)createElement();
    }

    /**
     * Bind an element of type IAbapSystemListElement to this node 'AbapSystemList'.
     * @param element
     */
    public void bind(IAbapSystemListElement element)
    {
      // Null clears the node to an empty list, as in IContextNode.bind.
      bind((element == null) ? Collections.EMPTY_LIST : Collections.singletonList(element));     
    }

    /**
     * Return current element of node 'AbapSystemList'.
     * @return Current element of node 'AbapSystemList'.
     */
    public IAbapSystemListElement currentAbapSystemListElement()
    {
      return (IAbapSystemListElement)getCurrentElement();
    }

    /**
     * Get element at given index of node 'AbapSystemList'.
     * @param index
     * @return Element of node 'AbapSystemList' at index.
     */
    public IAbapSystemListElement getAbapSystemListElementAt(int index)
    {
      // The index must lie within the node's element count.
      return (IAbapSystemListElement)getElementAt(index);
    }
  }



  public boolean connect();
  
  public java.lang.String getCenSystem();
  
  public java.util.List getDestinations(java.lang.String string);
  
  public boolean isDestinationCCMS(java.lang.String string);
  
  public void getGatewayInformation(java.lang.String string);
  
  /**
   * Parameter order matters: system name, host, instance number, client, login, password; swapping
   * two strings still compiles.
   */
  public void saveInDb(java.lang.String strSystemname, java.lang.String strHostname, java.lang.String strInstancenumber, java.lang.String strClient, java.lang.String strLogin, java.lang.String strPassword);
  
  public boolean getCCMS();
  
  public java.util.List getSystemList();

  /**
   * Fires the outbound plug named 'plugToCCMSView'
   */
  public void wdFirePlugToCCMSView();

  /**
   * Fires the outbound plug named 'plugToSetupView'
   */
  public void wdFirePlugToSetupView();

  public void onPlugfromSetup(IWDCustomEvent wdEvent);
  

  public void onActionsave(IWDCustomEvent wdEvent);
  
  public void onActionBack(IWDCustomEvent wdEvent);

  
  public final static class WDActionEventHandler extends GCIActionEventHandlerEnum
  {
    
    private WDActionEventHandler(final java.lang.String value, final boolean isValidating, final Object[] declaredParameters)
    {
      super(value, isValidating, declaredParameters);
    }
  
    /**
     * Both actions are validating with no parameters; the handler name must match the method
     * onActionsave, including its case.
     */
    public static final WDActionEventHandler SAVE = new WDActionEventHandler("onActionsave", true, NO_PARAMETERS);
    public static final WDActionEventHandler BACK = new WDActionEventHandler("onActionBack", true, NO_PARAMETERS);
    
  }
  public  com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetSaveAction();
  public  com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetBackAction();
  public  com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateAction(WDActionEventHandler aWDGCIEnum, String label);
  
  public  com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateNamedAction(WDActionEventHandler aWDGCIEnum, String name, String label);
  
}
