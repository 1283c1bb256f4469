package com.sap.sup.admin.abapsystemsetup.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.context.MappedNodeElement;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

/**
 * Typed contract of this view: plug firing, handlers for actions and inbound plugs, action
 * getters, and typed wrappers for the view context and its AbapSystems child node.
 */
public interface IPrivateAbapsystemSetupAppView
{


  /**
   * Declared only on this view, not on the add-system view; the shown code gives no caller.
   */
  public void initialize();


  /**
   *
   * plugToLoginInfoView
   */
   public void wdFirePlugToLoginInfoView();


  /**
   *
   * PlugToCCMSAgentView
   */
   public void wdFirePlugToCCMSAgentView();


  /**
   *
   * PlugToEditView
   */
   public void wdFirePlugToEditView();


  /**
   *
   * plugToAbapConnectorView
   */
   public void wdFirePlugToAbapConnectorView();


  /**
   *
   * plugToAddSystemView
   */
   public void wdFirePlugToAddSystemView();


   /**
    * Handler for the addSystem action; it is named as a string in WDActionEventHandler.ADD_SYSTEM,
    * so renaming it means changing that string too.
    */
   void onActionaddSystem( IWDCustomEvent wdEvent );


   /**
    * Receives the plug coming back from the add-system view.
    */
   void onPlugfromAddSystemView( IWDCustomEvent wdEvent );


   /**
    * Bound by name through WDActionEventHandler.DELETE; deleteConfirm and Abort are separate
    * actions with separate handlers.
    */
   void onActiondelete( IWDCustomEvent wdEvent );


   void onActiondeleteConfirm( IWDCustomEvent wdEvent );


   void onActionAbort( IWDCustomEvent wdEvent );


   void onActionEdit( IWDCustomEvent wdEvent );


   /**
    * Receives the plug coming back from the edit view.
    */
   void onPlugfromEditView( IWDCustomEvent wdEvent );


   void onActiongetCCMSAgent( IWDCustomEvent wdEvent );


   /**
    * Receives the plug coming back from the login info view.
    */
   void onPlugfromLoginView( IWDCustomEvent wdEvent );


   /**
    * Receives the plug coming back from the CCMS agent view.
    */
   void onPlugfromCCMSView( IWDCustomEvent wdEvent );


   void onActionShowAgents( IWDCustomEvent wdEvent );


   void onActiongetLocalConnectivity( IWDCustomEvent wdEvent );


   /**
    * Receives the plug coming back from the ABAP connector view.
    */
   void onPlugfromAbapConnectorView( IWDCustomEvent wdEvent );



  /**
   * Returns IWDViewController instance that corresponds this view.
   */
  public IWDViewController wdGetAPI();

  /**
   * Returns the View's context.
   */
  public IContextNode wdGetContext();

  /**
   * Returns the component controller of this component.
   */
  public IPublicAbapsystemSetupApp wdGetAbapsystemSetupAppController();

  // actions

  // Standard Action: addSystem
  
  IWDAction wdGetAddSystemAction();
  // Standard Action: delete
  
  IWDAction wdGetDeleteAction();
  // Standard Action: deleteConfirm
  
  IWDAction wdGetDeleteConfirmAction();
  // Standard Action: Abort
  
  IWDAction wdGetAbortAction();
  // Standard Action: Edit
  
  IWDAction wdGetEditAction();
  // Standard Action: getCCMSAgent
  
  IWDAction wdGetGetCCMSAgentAction();
  // Standard Action: ShowAgents
  
  IWDAction wdGetShowAgentsAction();
  // Standard Action: getLocalConnectivity
  
  IWDAction wdGetGetLocalConnectivityAction();

  /**
   * Creates an action for the given action event handler.
   */    
  IWDAction wdCreateAction(WDActionEventHandler handler, String refreshViewnames);

  /**
   * Like wdCreateAction, with an extra caption argument passed along for the action.
   */
  IWDAction wdCreateNamedAction(WDActionEventHandler handler, String refreshViewnames, String caption);

  /**
   * Type-safe enumeration of all action event handlers of this generated view. 
   * The set of action event handlers is identical to the set of actions. 
   */
  final class WDActionEventHandler extends GCIActionEventHandlerEnum {
    /**
     * Private, so the only instances are the constants declared below; each handler name must
     * match a method declared above.
     */
    private WDActionEventHandler( final String name, final boolean isDoDelegates, final Object[] parameters ) {
      super( name, isDoDelegates, parameters);
    }


  /**
   * Type-safe enumeration event handler for action event addSystem. 
   * One handler for all instances of the same type.
   
   */
    public static final WDActionEventHandler ADD_SYSTEM = new WDActionEventHandler( "onActionaddSystem", true, NO_PARAMETERS);
  /**
   * Type-safe enumeration event handler for action event delete. 
   * One handler for all instances of the same type.
   
   */
    public static final WDActionEventHandler DELETE = new WDActionEventHandler( "onActiondelete", true, NO_PARAMETERS);
  /**
   * Type-safe enumeration event handler for action event deleteConfirm. 
   * One handler for all instances of the same type.
   
   */
    public static final WDActionEventHandler DELETE_CONFIRM = new WDActionEventHandler( "onActiondeleteConfirm", true, NO_PARAMETERS);
  /**
   * Type-safe enumeration event handler for action event Abort. 
   * One handler for all instances of the same type.
   
   */
    public static final WDActionEventHandler ABORT = new WDActionEventHandler( "onActionAbort", true, NO_PARAMETERS);
  /**
   * Type-safe enumeration event handler for action event Edit. 
   * One handler for all instances of the same type.
   
   */
    public static final WDActionEventHandler EDIT = new WDActionEventHandler( "onActionEdit", true, NO_PARAMETERS);
  /**
   * Type-safe enumeration event handler for action event getCCMSAgent. 
   * One handler for all instances of the same type.
   
   */
    public static final WDActionEventHandler GET_CCMS_AGENT = new WDActionEventHandler( "onActiongetCCMSAgent", true, NO_PARAMETERS);
  /**
   * Type-safe enumeration event handler for action event ShowAgents. 
   * One handler for all instances of the same type.
   
   */
    public static final WDActionEventHandler SHOW_AGENTS = new WDActionEventHandler( "onActionShowAgents", true, NO_PARAMETERS);
  /**
   * Type-safe enumeration event handler for action event getLocalConnectivity. 
   * One handler for all instances of the same type.
   
   */
    public static final WDActionEventHandler GET_LOCAL_CONNECTIVITY = new WDActionEventHandler( "onActiongetLocalConnectivity", true, NO_PARAMETERS);

  }
 
  // ----------------------------------------------------------
  // Node/NodeElement classes for node Context 
  // ----------------------------------------------------------

  /**
   * Typed node wrapper for node Context
   * A type-safe node wrapper giving access to exposed node elements 
   * according to context structure.
   */
  class IContextNode extends com.sap.tc.webdynpro.progmodel.context.Node {

    /**
     * Controller-side holder of the node infos; nodes are told apart by comparing against its
     * infoContext and infoAbapSystems.
     */
    private InternalAbapsystemSetupAppView gen_delegate;
    /**
     * Filled on first call to nodeAbapSystems and reused after that.
     */
    private IAbapSystemsNode gen_nodeAbapSystems;

    /**
     * Package-private, so only code in this package can build the wrapper.
     */
    IContextNode( final InternalAbapsystemSetupAppView delegate, final com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo gci_node, final com.sap.tc.webdynpro.progmodel.context.Node parent ) {
      super( gci_node, parent);
      gen_delegate = delegate;
    }

    /**
     * Returns the typed wrapper for known node infos, so the casts in the accessors below succeed;
     * any other info goes to the base class.
     */
    @Override
    protected com.sap.tc.webdynpro.progmodel.context.Node createNode(final IGCINodeInfo invokedNode, Node parentNode, NodeElement parentElement) {
      // Compares by reference; this works only while the delegate hands out the same info
      // instances the framework passes in.
      if (invokedNode == gen_delegate.infoContext) {
        return new IContextNode(gen_delegate, invokedNode, parentNode);
      }
      if (invokedNode == gen_delegate.infoAbapSystems) {
        return new IAbapSystemsNode(gen_delegate, invokedNode, parentNode);
      }
      return super.createNode(invokedNode, parentNode, parentElement);
    }

    /**
     * Returns typed elements for known nodes; AbapSystems elements get the property element,
     * because they are mapped elements.
     */
    @Override
    protected com.sap.tc.webdynpro.progmodel.context.NodeElement doCreateElement(IGCINodeInfo invokedNode, Object propertyElement) {
      if (invokedNode == gen_delegate.infoContext) {
        return new IContextElement( gen_delegate, invokedNode);
      }
      if (invokedNode == gen_delegate.infoAbapSystems) {
        return new IAbapSystemsElement (gen_delegate, invokedNode, propertyElement);
      }
      return super.doCreateElement(invokedNode, propertyElement);
    }


    public IWDContext wdGetAPI() {
      return getContext();
    }


    /**
     * Creates a new instance of the node element IContextElement. 
     * The new node element is neither part of the context nor of the given node.
     
     */
    public IContextElement createContextElement() {
      // The cast holds only while doCreateElement returns IContextElement for this node's info.
      return (IContextElement) createElement();
    }

    /**
     * Binds the node to the given element, or to no element if it is null.
     */
    public void bind( final IContextElement element ) {
      // Null leaves the node with an empty list, not a list holding one null.
      bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    /**
     * Returns the current element of the node.
     */
    public IContextElement currentContextElement() {
      return (IContextElement) getCurrentElement();
    }


    /**
     * Getter for the child node named AbapSystems
     
     * @return the node AbapSystems
     */
    public IAbapSystemsNode nodeAbapSystems() {
      // Looked up by name once and cached; a rename of the child node in the context must also
      // change this string.
      if (gen_nodeAbapSystems == null) {
        gen_nodeAbapSystems = (IAbapSystemsNode) getChildNode("AbapSystems");
      }
      return gen_nodeAbapSystems;
    }
    /**
     * Returns the current element of the node named AbapSystems.
     */
    public IAbapSystemsElement currentAbapSystemsElement() {
      // Returns null if AbapSystems has no current element.
      return (IAbapSystemsElement) nodeAbapSystems().getCurrentElement();
    }
    /**
     * Creates a new instance of the element of the node named AbapSystems.
     * The new node element is neither part of the context nor the current node.
     */
    public IAbapSystemsElement createAbapSystemsElement() {
      // get nodeInfo for nested node/attribute in current node
      IGCINodeInfo nestedNodeInfo = gen_delegate.infoAbapSystems;

      // Builds the element from the child node's info with no proxy object; it is not added to any
      // node.
      return (IAbapSystemsElement) doCreateElement(nestedNodeInfo, null);
    }

  }

  /**
   * Typed node element wrapper for exposed node Context
   *   
   * A type-safe node element wrapper giving access to attributes and single cardinality associations
   * according to context structure.
   */
  class IContextElement extends NodeElement {

    /**
     * Kept for symmetry with the node wrapper; this element never reads it.
     */
    private InternalAbapsystemSetupAppView gen_delegate;

    public IContextElement( final InternalAbapsystemSetupAppView delegate, final IGCINodeInfo info ) {
      super( info );
      gen_delegate = delegate;
    }

    

    /**
     * Static attribute accessor enableButtons
     */
    public static final java.lang.String ENABLE_BUTTONS = "enableButtons";

    /**
     * A primitive field, so its default is false until set.
     */
    private boolean _enableButtons;

    /**
     * Getter method for attribute enableButtons
     *
     */
    public boolean getEnableButtons() {
      return _enableButtons;
    }

    /**
     * Setter method for attribute enableButtons
     */
    public void setEnableButtons( final boolean attribute ) {
      _enableButtons = attribute;
      // Index 0 is the position of enableButtons in the node info; the same index is used in all
      // switches below.
      changed(0);
    }

    



    /**
     * Boxes the flag for generic access; any other index falls through to the base class.
     */
    @Override
    protected Object wdGetObject( final IGCIAttributeInfo attributeInfo) {
      switch( attributeInfo.getIndex() ) {
        case 0: return new Boolean( _enableButtons);
        default: return super.wdGetObject( attributeInfo);
      }
    }

    /**
     * Generic setter; the attribute is selected by the index of the attribute info.
     */                 
    @Override
    protected void wdSetObject (final IGCIAttributeInfo attributeInfo, final Object attribute){
      // Casts without a null check, so passing null for index 0 throws a NullPointerException.
      switch (attributeInfo.getIndex()) {
        case 0: 
            _enableButtons = ((Boolean) attribute).booleanValue();
            changed(attributeInfo);
          break;
        default:
          super.wdSetObject(attributeInfo, attribute);
      }     
    }
    
    /**
     * Primitive read with no boxing; it agrees with getEnableButtons.
     */
    @Override
    protected boolean wdGetBoolean( final IGCIAttributeInfo attributeInfo) {
      switch( attributeInfo.getIndex() ) {
        case 0: return _enableButtons;
        default: return super.wdGetBoolean( attributeInfo);
      }
    }

    /**
     * Boolean setter; the attribute is selected by the index of the attribute info.
     */                 
    @Override
    protected void wdSetBoolean (final IGCIAttributeInfo attributeInfo, final boolean attribute){
      // Both setters report changes through the attribute info, while setEnableButtons reports
      // through index 0; both refer to the same slot.
      switch (attributeInfo.getIndex()) {
        case 0: 
            _enableButtons = attribute;
            changed(attributeInfo);
          break;
        default:
          super.wdSetBoolean(attributeInfo, attribute);
      }     
    }
    
  }

  /**
   * Typed node wrapper for node AbapSystems
   * A type-safe node wrapper giving access to exposed node elements 
   * according to context structure.
   */
  class IAbapSystemsNode extends com.sap.tc.webdynpro.progmodel.context.Node {

    /**
     * Kept for symmetry; no method in this wrapper reads it.
     */
    private InternalAbapsystemSetupAppView gen_delegate;


    /**
     * Package-private; instances come from IContextNode.createNode.
     */
    IAbapSystemsNode( final InternalAbapsystemSetupAppView delegate, final com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo gci_node, final com.sap.tc.webdynpro.progmodel.context.Node parent ) {
      super( gci_node, parent);
      gen_delegate = delegate;
    }

    /**
     * Creates a new instance of the node element IAbapSystemsElement. 
     * The new node element is neither part of the context nor of the given node.
     
     */
    public IAbapSystemsElement createAbapSystemsElement() {
      // The new element is not yet in this node; it must be bound or added before it shows in the
      // list.
      return (IAbapSystemsElement) createElement();
    }

    /**
     * Binds the node to the given element, or to no element if it is null.
     */
    public void bind( final IAbapSystemsElement element ) {
      // A null element clears the node, as in the context node.
      bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    /**
     * Returns the current element of the node.
     */
    public IAbapSystemsElement currentAbapSystemsElement() {
      // Returns null when the node is empty or has no lead selection.
      return (IAbapSystemsElement) getCurrentElement();
    }

    /**
     * Returns the element of the node at the given index.
     
     */
    public IAbapSystemsElement getAbapSystemsElementAt(final int index) {
      // Bounds are checked by the base class; an index outside the element count is not handled
      // here.
      return (IAbapSystemsElement) getElementAt(index);
    }


  }

  /**
   * Typed node element wrapper for mapped node AbapSystems
   * A type-safe node wrapper giving access to attributes and single cardinality associations
   * according to context structure.
   */
  class IAbapSystemsElement extends MappedNodeElement {

    /**
     * Kept for symmetry; no method in this element reads it.
     */
    private InternalAbapsystemSetupAppView gen_delegate;

    /**
     * The proxy is the mapped source element; values are read from and written to it, not stored
     * here.
     */
    public IAbapSystemsElement( final InternalAbapsystemSetupAppView delegate, final IGCINodeInfo info, final Object proxy ) {
      super( info, proxy);
      gen_delegate = delegate;
    }

    /**
     * The cast assumes this node is mapped to the component controller's AbapSystemList node.
     */
    public IPublicAbapsystemSetupApp.IAbapSystemListElement mappedAbapSystemListElement() {
      return (IPublicAbapsystemSetupApp.IAbapSystemListElement) wdGetMappedElement();
    }

    

    /**
     * Static attribute accessor HostName
     */
    public static final java.lang.String HOST_NAME = "HostName";

    /**
     * Getter method for attribute HostName
     */
    public String getHostName() {
      // Attribute indexes 0 to 3 follow the order of the mapped node's attributes: HostName,
      // systemnumber, LocalSystem, ClientNumber.
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(0));
    }

    /**
     * Setter method for attribute HostName
     */
    public void setHostName( final String attribute ) {
      // The write goes through the mapping to the source element, so other views mapped to it see
      // the change.
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(0), attribute);
    }

    

    /**
     * Static attribute accessor systemnumber
     */
    public static final java.lang.String SYSTEMNUMBER = "systemnumber";

    /**
     * Getter method for attribute systemnumber
     */
    public String getSystemnumber() {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(1));
    }

    /**
     * Setter method for attribute systemnumber
     */
    public void setSystemnumber( final String attribute ) {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(1), attribute);
    }

    

    /**
     * Static attribute accessor LocalSystem
     */
    public static final java.lang.String LOCAL_SYSTEM = "LocalSystem";

    /**
     * Getter method for attribute LocalSystem
     */
    public String getLocalSystem() {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(2));
    }

    /**
     * Setter method for attribute LocalSystem
     */
    public void setLocalSystem( final String attribute ) {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(2), attribute);
    }

    

    /**
     * Static attribute accessor ClientNumber
     */
    public static final java.lang.String CLIENT_NUMBER = "ClientNumber";

    /**
     * Getter method for attribute ClientNumber
     */
    public String getClientNumber() {
      return wdGetString(wdGetNodeInfoGCI().getAttributeGCI(3));
    }

    /**
     * Setter method for attribute ClientNumber
     */
    public void setClientNumber( final String attribute ) {
      wdSetString(wdGetNodeInfoGCI().getAttributeGCI(3), attribute);
    }

    

  }

}
