package com.sap.sup.admin.abapsystemsetup.wdp;

import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDContext;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.context.NodeElement;
import com.sap.tc.webdynpro.progmodel.gci.GCIActionEventHandlerEnum;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

import java.util.Collections;

/**
 * Typed contract of the add-system view: one outbound plug, save/back/inbound handlers and a
 * context holding the four entry fields.
 */
public interface IPrivateAddSystemView
{


  /**
   *
   * plug to view
   */
   public void wdFirePlugToSetupView();


   /**
    * The action SAVE points here by this exact method name.
    */
   void onActionsave( IWDCustomEvent wdEvent );


   /**
    * The constant BACK names onActionBack, but the action getter is wdGetBackAction; the handler
    * method name is what binding uses.
    */
   void onActionBack( IWDCustomEvent wdEvent );


   void onPlugFromSetupView( IWDCustomEvent wdEvent );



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

  // Standard Action: save
  
  IWDAction wdGetSaveAction();
  // Standard Action: back
  
  IWDAction wdGetBackAction();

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
     * Private, so SAVE and BACK are the only handlers; names must equal the methods declared
     * above.
     */
    private WDActionEventHandler( final String name, final boolean isDoDelegates, final Object[] parameters ) {
      super( name, isDoDelegates, parameters);
    }


  /**
   * Type-safe enumeration event handler for action event save. 
   * One handler for all instances of the same type.
   
   */
    public static final WDActionEventHandler SAVE = new WDActionEventHandler( "onActionsave", true, NO_PARAMETERS);
  /**
   * Type-safe enumeration event handler for action event back. 
   * One handler for all instances of the same type.
   
   */
    public static final WDActionEventHandler BACK = new WDActionEventHandler( "onActionBack", true, NO_PARAMETERS);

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
     * Holds infoContext, which is compared by reference to pick typed wrappers.
     */
    private InternalAddSystemView gen_delegate;


    /**
     * Package-private; built by createNode below or by the framework.
     */
    IContextNode( final InternalAddSystemView delegate, final com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo gci_node, final com.sap.tc.webdynpro.progmodel.context.Node parent ) {
      super( gci_node, parent);
      gen_delegate = delegate;
    }

    /**
     * This view has no child nodes, so only the root info gets a typed wrapper.
     */
    @Override
    protected com.sap.tc.webdynpro.progmodel.context.Node createNode(final IGCINodeInfo invokedNode, Node parentNode, NodeElement parentElement) {
      if (invokedNode == gen_delegate.infoContext) {
        return new IContextNode(gen_delegate, invokedNode, parentNode);
      }
      return super.createNode(invokedNode, parentNode, parentElement);
    }

    /**
     * Only the root node gets typed elements; the cast in createContextElement depends on this.
     */
    @Override
    protected com.sap.tc.webdynpro.progmodel.context.NodeElement doCreateElement(IGCINodeInfo invokedNode, Object propertyElement) {
      if (invokedNode == gen_delegate.infoContext) {
        return new IContextElement( gen_delegate, invokedNode);
      }
      return super.doCreateElement(invokedNode, propertyElement);
    }


    /**
     * Returns the context object that owns this node.
     */
    public IWDContext wdGetAPI() {
      return getContext();
    }


    /**
     * Creates a new instance of the node element IContextElement. 
     * The new node element is neither part of the context nor of the given node.
     
     */
    public IContextElement createContextElement() {
      // The element is detached until bound.
      return (IContextElement) createElement();
    }

    /**
     * Binds the node to the given element, or to no element if it is null.
     */
    public void bind( final IContextElement element ) {
      // Null binds an empty list, which leaves the node without elements.
      bind(element == null ? Collections.EMPTY_LIST : Collections.singletonList(element));
    }

    /**
     * Returns the current element of the node.
     */
    public IContextElement currentContextElement() {
      // Returns null when nothing is bound.
      return (IContextElement) getCurrentElement();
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
     * Kept for symmetry; no method in this element reads it.
     */
    private InternalAddSystemView gen_delegate;

    /**
     * Values live in the fields below, not in a mapped proxy, unlike the AbapSystems element.
     */
    public IContextElement( final InternalAddSystemView delegate, final IGCINodeInfo info ) {
      super( info );
      gen_delegate = delegate;
    }

    

    /**
     * Static attribute accessor hostName
     */
    public static final java.lang.String HOST_NAME = "hostName";

    /**
     * Null until set; a value for a new entry, kept apart from the list in the main view's
     * context.
     */
    private String _hostName;

    /**
     * Getter method for attribute hostName
     *
     */
    public String getHostName() {
      return _hostName;
    }

    /**
     * Setter method for attribute hostName
     */
    public void setHostName( final String attribute ) {
      _hostName = attribute;
      // Indexes 0 to 3 match the case labels in the switches below: hostName, systemnumber,
      // localSystem, ClientNumber.
      changed(0);
    }

    

    /**
     * Static attribute accessor systemnumber
     */
    public static final java.lang.String SYSTEMNUMBER = "systemnumber";

    private String _systemnumber;

    /**
     * Getter method for attribute systemnumber
     *
     */
    public String getSystemnumber() {
      return _systemnumber;
    }

    /**
     * Setter method for attribute systemnumber
     */
    public void setSystemnumber( final String attribute ) {
      _systemnumber = attribute;
      // Index 1 must stay in step with case 1 in the generic accessors.
      changed(1);
    }

    

    /**
     * Static attribute accessor localSystem
     */
    public static final java.lang.String LOCAL_SYSTEM = "localSystem";

    private String _localSystem;

    /**
     * Getter method for attribute localSystem
     *
     */
    public String getLocalSystem() {
      return _localSystem;
    }

    /**
     * Setter method for attribute localSystem
     */
    public void setLocalSystem( final String attribute ) {
      _localSystem = attribute;
      // Index 2 must stay in step with case 2 in the generic accessors.
      changed(2);
    }

    

    /**
     * Static attribute accessor ClientNumber
     */
    public static final java.lang.String CLIENT_NUMBER = "ClientNumber";

    private String _clientNumber;

    /**
     * Getter method for attribute ClientNumber
     *
     */
    public String getClientNumber() {
      return _clientNumber;
    }

    /**
     * Setter method for attribute ClientNumber
     */
    public void setClientNumber( final String attribute ) {
      _clientNumber = attribute;
      // Index 3 must stay in step with case 3 in the generic accessors.
      changed(3);
    }

    



    /**
     * Gives generic access to the four fields; any other index goes to the base class.
     */
    @Override
    protected Object wdGetObject( final IGCIAttributeInfo attributeInfo) {
      switch( attributeInfo.getIndex() ) {
        case 0: return _hostName;
        case 1: return _systemnumber;
        case 2: return _localSystem;
        case 3: return _clientNumber;
        default: return super.wdGetObject( attributeInfo);
      }
    }

    /**
     * Generic setter; the attribute is selected by the index of the attribute info.
     */                 
    @Override
    protected void wdSetObject (final IGCIAttributeInfo attributeInfo, final Object attribute){
      // The String cast throws ClassCastException for a non-String value; null passes and clears
      // the field.
      switch (attributeInfo.getIndex()) {
        case 0: 
            _hostName = ((String) attribute);
            changed(attributeInfo);
          break;
        case 1: 
            _systemnumber = ((String) attribute);
            changed(attributeInfo);
          break;
        case 2: 
            _localSystem = ((String) attribute);
            changed(attributeInfo);
          break;
        case 3: 
            _clientNumber = ((String) attribute);
            changed(attributeInfo);
          break;
        default:
          super.wdSetObject(attributeInfo, attribute);
      }     
    }
    
    /**
     * Same mapping as wdGetObject, with no cast needed.
     */
    @Override
    protected String wdGetString( final IGCIAttributeInfo attributeInfo) {
      switch( attributeInfo.getIndex() ) {
        case 0: return _hostName;
        case 1: return _systemnumber;
        case 2: return _localSystem;
        case 3: return _clientNumber;
        default: return super.wdGetString( attributeInfo);
      }
    }

    /**
     * String setter; the attribute is selected by the index of the attribute info.
     */                 
    @Override
    protected void wdSetString (final IGCIAttributeInfo attributeInfo, final String attribute){
      // Every case calls changed after it writes the field, so observers see the value.
      switch (attributeInfo.getIndex()) {
        case 0: 
            _hostName = attribute;
            changed(attributeInfo);
          break;
        case 1: 
            _systemnumber = attribute;
            changed(attributeInfo);
          break;
        case 2: 
            _localSystem = attribute;
            changed(attributeInfo);
          break;
        case 3: 
            _clientNumber = attribute;
            changed(attributeInfo);
          break;
        default:
          super.wdSetString(attributeInfo, attribute);
      }     
    }
    
  }

}
