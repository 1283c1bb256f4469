/*
 * Connects a Web Dynpro runtime view (IGCIView) to a ComplexTaskView instance that holds the
 * view's behaviour. The constructor builds the root context node, creates the delegate and
 * registers the TabChanged and Back actions. Lifecycle calls, event dispatch and view modification
 * are forwarded to the delegate. wdCreateUITree builds a grid-laid root container with two
 * children: a flow container holding a Back button, then a two-tab strip whose tabs each hold one
 * view container element. Both the UI elements and the handler dispatch refer to actions and tabs
 * by string names, so these names must stay consistent across the file.
 */
package com.sap.sup.admin.scheduler.wdp;

import com.sap.sup.admin.scheduler.ComplexTaskView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTabStrip;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.gci.GCIContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

import java.util.Collections;
import java.util.Map;

public class InternalComplexTaskView implements IPrivateComplexTaskView, IGCIViewDelegate {
  /**
   * Used only for path-level entry and exit traces around the lifecycle, dispatch and modify-view
   * callbacks.
   */
  private static final Location logger = Location.getLocation(InternalComplexTaskView.class);

  /**
   * Runtime view object. It supplies actions, UI elements, localized texts, the component
   * interface and navigation, and it is also the object wdGetAPI returns.
   */
  private final IGCIView wdAlterEgo;
  /**
   * Receives every lifecycle and action call, plus the this reference it needs to reach the
   * context and actions.
   */
  private final ComplexTaskView delegate;
  // context related declarations
  IGCINodeInfo infoContext = 
    GCIContext.createNode("Context",null,true,true,false,true,false,true,null,(IGCIAttributeInfo[])null,(IGCINodeInfo[])null);
  /**
   * Root node built from infoContext with a null parent Node. The same object is returned by both
   * wdGetRootNode and wdGetContext.
   */
  private IPrivateComplexTaskView.IContextNode contextNode;

  /**
   * Must run before the delegate is constructed, so a delegate that reads the context during its
   * own construction finds it already set.
   */
  private void wdInitContextNode(){
    contextNode = new IPrivateComplexTaskView.IContextNode(this, infoContext, (Node) null);  
  }  
  
  //  view context reference to root node
  public IWDNode wdGetRootNode() {
    return contextNode;
  }

  //  view context access method
  public IPrivateComplexTaskView.IContextNode wdGetContext() {
    return contextNode;
  }

  //  view action getters
  public IWDAction wdGetTabChangedAction() {
    // Looks the action up by the name registered in the constructor; renaming one side without the
    // other breaks the lookup.
    return this.wdAlterEgo.getAction("TabChanged");
  }

  public IWDAction wdGetBackAction() {
    return this.wdAlterEgo.getAction("Back");
  }
  
  /**
   * Passes a null name, so the action can only be reached through the returned reference, not
   * through getAction.
   */
  public IWDAction wdCreateAction(IPrivateComplexTaskView.WDActionEventHandler eventHandler, String text) {
    return this.wdAlterEgo.createAction(null, eventHandler, text, null );
  }

  /**
   * Same as wdCreateAction, except that the given name makes the action retrievable later through
   * getAction.
   */
  public IWDAction wdCreateNamedAction(IPrivateComplexTaskView.WDActionEventHandler eventHandler, String name, String text) {
    return this.wdAlterEgo.createAction(name, eventHandler, text, null );
  }
  

  //  constructor
  public InternalComplexTaskView(IGCIView alterEgo) {
    // Assigned first because wdInitContextNode, the delegate and the action registration below all
    // use this instance.
    wdAlterEgo = alterEgo;
    // initialize context node
    wdInitContextNode();
    // CALL USER IMPL
    this.delegate = new ComplexTaskView(this);
    
    // create views actions
    this.wdAlterEgo.createAction("TabChanged",IPrivateComplexTaskView.WDActionEventHandler.TAB_CHANGED,"","");
    this.wdAlterEgo.createAction("Back",IPrivateComplexTaskView.WDActionEventHandler.BACK,"","");
  }

  //  lifecycle methods
  public IWDViewController wdGetAPI() {
    // Exposes the runtime view as the controller API.
    return wdAlterEgo;
  }
  
  /**
   * Brackets the delegate call with trace lines; there is no finally, so a delegate exception
   * skips the exit trace.
   */
  public void wdDoInit(){
    logger.pathT( "entering: wdDoInit");
    // CALL USER IMPL
    this.delegate.wdDoInit();
    logger.pathT( "exiting: wdDoInit");
  }

  public void wdDoExit(){
    logger.pathT( "entering: wdDoExit");
    // CALL USER IMPL
    this.delegate.wdDoExit();
    logger.pathT( "exiting: wdDoExit");
  }

  //  action handler
  public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException{
    logger.pathT( "entering: wdInvokeEventHandler",
      new Object[]{handlerName} );
    try {
      if ("onActionTabChanged".equals(handlerName)) {
        this.delegate.onActionTabChanged( event );
        return null;
      }
      if("onActionBack".equals(handlerName)) {
        this.delegate.onActionBack( event );
        return null;
      }
      throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event "+event.getName() );
    }
    finally {
      logger.pathT( "exiting: wdInvokeEventHandler");
    }
  }

  //  action event handler methods
  public void onActionTabChanged(IWDCustomEvent wdEvent){
    this.delegate.onActionTabChanged(wdEvent);
  }

  public void onActionBack(IWDCustomEvent wdEvent){
    this.delegate.onActionBack(wdEvent);
  }

  //  controller getters
  public IPublicSchedulerComp wdGetSchedulerCompController() {
    // Fetches the component's public interface by the name "SchedulerComp" and casts it; a
    // differently typed interface fails with ClassCastException.
    return (IPublicSchedulerComp)
      this.wdAlterEgo.getComponentGCI().getPublicInterface("SchedulerComp");
  }
  
  
  //  declarable UI Creation
  public IWDViewElement wdCreateUITree(){
    // RootUIElementContainer
    IWDTransparentContainer _RootUIElementContainer =
      (IWDTransparentContainer) wdAlterEgo.createElement(IWDTransparentContainer.class,"RootUIElementContainer");
    _RootUIElementContainer.setTooltip( wdAlterEgo
      .getLocalizedText("RootUIElementContainer.tooltip") );
    // Gives the root a grid layout. The two children added below carry IWDGridData, with
    // TransparentContainer1 added ahead of TabStrip1.
    IWDGridLayout _RootUIElementContainer__Layout = (IWDGridLayout) _RootUIElementContainer
      .createLayout(IWDGridLayout.class);
    // TransparentContainer1
    _RootUIElementContainer.addChild(wdCreateUITreeForTransparentContainer1());
    // TabStrip1
    IWDTabStrip _TabStrip1 = (IWDTabStrip) wdAlterEgo.createElement(IWDTabStrip.class,
      "TabStrip1");
    _TabStrip1.setAccessibilityDescription( wdAlterEgo
      .getLocalizedText(
      "view.ComplexTaskView.TabStrip1.Property.accessibilityDescription.value") );
    // "Tab1" must equal the element id passed to createElement for the first tab, so that tab is
    // the one shown at first.
    _TabStrip1.setSelectedTab( "Tab1" );
    _TabStrip1.setWidth( "100%" );
    _TabStrip1.setTooltip( wdAlterEgo.getLocalizedText("view.ComplexTaskView.TabStrip1.tooltip") );
    // Selecting a tab fires the TabChanged action registered in the constructor with the
    // TAB_CHANGED handler.
    _TabStrip1.setOnSelect( wdAlterEgo.getAction("TabChanged") );
    IWDGridData _TabStrip1__LayoutData = (IWDGridData) _TabStrip1
      .createLayoutData(IWDGridData.class);
    // Adds 7px of space above the tab strip, separating it from the button container.
    _TabStrip1__LayoutData.setPaddingTop( "7px" );
    // TabStrip1_tab1
    IWDTab _Tab1 = (IWDTab) wdAlterEgo.createElement(IWDTab.class, "Tab1");
    // Each tab's content is a flow-layout container holding a single ViewContainerUIElement; this
    // method places no view inside it.
    IWDTransparentContainer _Tab1_content = (IWDTransparentContainer) wdAlterEgo.createElement(IWDTransparentContainer.class, "Tab1_content");
    _Tab1_content.setTooltip( wdAlterEgo.getLocalizedText("view.ComplexTaskView.TabStrip1.Tab.Tab1.Content.tooltip") );
    IWDFlowLayout _Tab1_content__Layout =
      (IWDFlowLayout) _Tab1_content.createLayout(IWDFlowLayout.class);
    // ViewContainerUIElement1
    IWDViewContainerUIElement _ViewContainerUIElement1 =
      (IWDViewContainerUIElement) wdAlterEgo.createElement(IWDViewContainerUIElement.class,
      "ViewContainerUIElement1") ;
    IWDFlowData _ViewContainerUIElement1__LayoutData =
      (IWDFlowData) _ViewContainerUIElement1.createLayoutData(IWDFlowData.class);
    _Tab1_content.addChild( _ViewContainerUIElement1 );
    _Tab1.setContent( _Tab1_content );
    IWDCaption _Tab1_header = (IWDCaption) wdAlterEgo.createElement(IWDCaption.class,
      "Tab1_header");
    _Tab1_header.setText( wdAlterEgo.getLocalizedText(
      "view.ComplexTaskView.TabStrip1.Tab.Tab1.Header.text") );
    _Tab1_header.setTooltip( wdAlterEgo.getLocalizedText(
      "view.ComplexTaskView.TabStrip1.Tab.Tab1.Header.tooltip") );
    _Tab1.setHeader( _Tab1_header );
    // Tabs are added in order, so Tab1 comes before Tab2 in the strip.
    _TabStrip1.addTab( _Tab1 );
    // TabStrip1_tab2
    IWDTab _Tab2 = (IWDTab) wdAlterEgo.createElement(IWDTab.class, "Tab2");
    IWDTransparentContainer _Tab2_content = (IWDTransparentContainer) wdAlterEgo.createElement(IWDTransparentContainer.class, "Tab2_content");
    _Tab2_content.setTooltip( wdAlterEgo.getLocalizedText("view.ComplexTaskView.TabStrip1.Tab.Tab2.Content.tooltip") );
    IWDFlowLayout _Tab2_content__Layout =
      (IWDFlowLayout) _Tab2_content.createLayout(IWDFlowLayout.class);
    // ViewContainerUIElement2
    IWDViewContainerUIElement _ViewContainerUIElement2 =
      (IWDViewContainerUIElement) wdAlterEgo.createElement(IWDViewContainerUIElement.class,
      "ViewContainerUIElement2") ;
    IWDFlowData _ViewContainerUIElement2__LayoutData =
      (IWDFlowData) _ViewContainerUIElement2.createLayoutData(IWDFlowData.class);
    _Tab2_content.addChild( _ViewContainerUIElement2 );
    _Tab2.setContent( _Tab2_content );
    IWDCaption _Tab2_header = (IWDCaption) wdAlterEgo.createElement(IWDCaption.class,
      "Tab2_header");
    _Tab2_header.setText( wdAlterEgo.getLocalizedText(
      "view.ComplexTaskView.TabStrip1.Tab.Tab2.Header.text") );
    _Tab2_header.setTooltip( wdAlterEgo.getLocalizedText(
      "view.ComplexTaskView.TabStrip1.Tab.Tab2.Header.tooltip") );
    _Tab2.setHeader( _Tab2_header );
    _TabStrip1.addTab( _Tab2 );
    _RootUIElementContainer.addChild( _TabStrip1 );
    // The returned root owns the whole tree, since every other element is attached to it directly
    // or through a parent.
    return _RootUIElementContainer;
  }

  /**
   * Builds the top container: a flow layout whose only child is the Back button.
   */
  private IWDUIElement wdCreateUITreeForTransparentContainer1(){
    // TransparentContainer1
    IWDTransparentContainer _TransparentContainer1 =
      (IWDTransparentContainer) wdAlterEgo.createElement(IWDTransparentContainer.class,"TransparentContainer1");
    IWDGridData _TransparentContainer1__LayoutData = (IWDGridData)
      _TransparentContainer1.createLayoutData(IWDGridData.class);
    IWDFlowLayout _TransparentContainer1__Layout = (IWDFlowLayout) _TransparentContainer1
      .createLayout(IWDFlowLayout.class);
    // Button2
    IWDButton _Button2 = (IWDButton) wdAlterEgo.createElement(IWDButton.class,
      "Button2");
    _Button2.setText( wdAlterEgo.getLocalizedText("view.ComplexTaskView.TransparentContainer1.Button2.text") );
    _Button2.setImageSource( "" );
    _Button2.setTooltip( wdAlterEgo.getLocalizedText(
      "view.ComplexTaskView.TransparentContainer1.Button2.tooltip") );
    // Clicking the button fires the Back action, which is bound to the BACK handler.
    _Button2.setOnAction( wdAlterEgo.getAction("Back") );
    IWDFlowData _Button2__LayoutData = (IWDFlowData) _Button2.createLayoutData(IWDFlowData.class);
    // Indents the button 3px within the flow container.
    _Button2__LayoutData.setPaddingLeft( "3px" );
    _TransparentContainer1.addChild( _Button2 );
    return _TransparentContainer1;
  }
  
  public void wdDoModifyView(IWDView view, boolean firstTime){
    logger.pathT( "entering: doModifyView");
    // CALL USER IMPL
   ComplexTaskView.wdDoModifyView(this, this.wdGetContext(), view, firstTime);
   logger.pathT( "exiting: doModifyView");
  }

  public void wdFirePlugToSchedulerView() {
    // An immutable empty map, so the navigation carries no parameters.
    java.util.Map parameters = Collections.EMPTY_MAP;
    // Fires the outbound navigation named "ToSchedulerView" through the runtime view.
    wdAlterEgo.navigate( "ToSchedulerView", parameters );
  }
}
