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
 * Private view interface for the login view reached from the connector view; its context layout
 * matches IPrivateLoginInfoView, but it is bound to InternalLoginInfoViewForConnect.
 */
public interface IPrivateLoginInfoViewForConnect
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
    private InternalLoginInfoViewForConnect delegate;
    
    /**
     * Creates the root context element.
     * @param nodeinfo Meta-information about the node represented by this class.
     */
    public IContextElement(final InternalLoginInfoViewForConnect delegate,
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
    private InternalLoginInfoViewForConnect delegate;
    
    IContextNode(final InternalLoginInfoViewForConnect delegate,
      final IGCINodeInfo nodeinfo, final Node parent)
    {
      super(nodeinfo, parent);
      this.delegate = delegate;
    }
  
    @Override
    protected Node createNode(IGCINodeInfo nodeinfo, Node parent,
      NodeElement parentElement)
    {
      // Identity comparison against the delegate's node infos picks the typed node subclasses;
      // unknown infos get a generic node.
      if (nodeinfo == delegate.infoContext)
        return new IContextNode(delegate, nodeinfo, parent);
      if (nodeinfo == delegate.infoAbapSystemList)
        return new IAbapSystemListNode(delegate, nodeinfo, parent);
      return super.createNode(nodeinfo, parent, parentElement);
    }
  
    @Override
    protected NodeElement doCreateElement(IGCINodeInfo nodeinfo, Object mappedGenericTypeElement)
    {
      // Element and node types must stay paired, or the casts in the accessors below throw
      // ClassCastException.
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
      // Null binds an empty list and leaves the node without elements.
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
      // The child node is looked up once, then cached.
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
      // Null when 'AbapSystemList' has no current element.
      return (IAbapSystemListElement)nodeAbapSystemList().getCurrentElement();
    }


    /**
     * Creates a new element for node 'AbapSystemList'.
     * @return Element 'AbapSystemList'  
     */
    public IAbapSystemListElement createAbapSystemListElement()
    {
      // No mapped source element is passed here, unlike creating through the node.
      return (IAbapSystemListElement)doCreateElement(delegate.infoAbapSystemList, null);
    }
  }
  

  public static class IAbapSystemListElement extends MappedNodeElement
  {

    private InternalLoginInfoViewForConnect delegate;

    public IAbapSystemListElement(InternalLoginInfoViewForConnect delegate, IGCINodeInfo nodeinfo, Object mappedGenericTypeElement)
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
      // Index 0 is 'login'; the attribute order in the node info fixes this.
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
    }
    public void setLogin(String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), value);
    }
    
    public static final String PASSWORD = "password";
    public String getPassword()
    {
      // Index 1 is 'password'; it must stay second in the node info.
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
    }
    public void setPassword(String value)
    {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), value);
    }
  }
  
  public static class IAbapSystemListNode extends Node
  {
    private InternalLoginInfoViewForConnect delegate;
    
    IAbapSystemListNode(InternalLoginInfoViewForConnect delegate, IGCINodeInfo nodeinfo, Node parent)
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
      // Null clears the node.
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
      // The index must be within the element count.
      return (IAbapSystemListElement)getElementAt(index);
    }
  }

  public void wdFirePlugBackToAbapConnectorView();
  public void wdFirePlugToAbapconnectorView();
  public void onActionsave(IWDCustomEvent wdEvent);
  
  public void onActionBack(IWDCustomEvent wdEvent);
  
  public void onPlugfromAbapConnectorView(IWDCustomEvent wdEvent);


  public final static class WDActionEventHandler extends GCIActionEventHandlerEnum
  {
    
    private WDActionEventHandler(final java.lang.String value, final boolean isValidating, final Object[] declaredParameters)
    {
      super(value, isValidating, declaredParameters);
    }
  
    /**
     * The handler names must match onActionsave and onActionBack exactly; both actions validate
     * and take no parameters.
     */
    public static final WDActionEventHandler SAVE = new WDActionEventHandler("onActionsave", true, NO_PARAMETERS);
    public static final WDActionEventHandler BACK = new WDActionEventHandler("onActionBack", true, NO_PARAMETERS);
    
  }
  public  com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetSaveAction();
  public  com.sap.tc.webdynpro.progmodel.api.IWDAction wdGetBackAction();
  public  com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateAction(WDActionEventHandler aWDGCIEnum, String label);
  
  public  com.sap.tc.webdynpro.progmodel.api.IWDAction wdCreateNamedAction(WDActionEventHandler aWDGCIEnum, String name, String label);
  
}
