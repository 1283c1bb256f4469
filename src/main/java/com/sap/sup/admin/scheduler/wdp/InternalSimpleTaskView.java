/*
 * Serves as the view controller object for a scheduler task screen inside a Web Dynpro component,
 * handing lifecycle calls and the Back event to a SimpleTaskView delegate. The constructor wires
 * everything in a fixed order: it keeps the framework view, builds the root context node, creates
 * the delegate, then registers the "Back" action. The framework later calls wdCreateUITree to
 * build a root container holding a Back button above a one-tab tab strip, and it routes events by
 * handler name through wdInvokeEventHandler. Navigation, action lookup and component access all go
 * through the same wrapped view object.
 */
package com.sap.sup.admin.scheduler.wdp;

import com.sap.sup.admin.scheduler.SimpleTaskView;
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

public class InternalSimpleTaskView implements IPrivateSimpleTaskView, IGCIViewDelegate {

  private static final Location logger = Location.getLocation(
    InternalSimpleTaskView.class);

  /**
   * Framework-side view that owns actions, elements, localized texts and navigation; every UI and
   * action call in this class goes through it.
   */
  private final IGCIView wdAlterEgo;

  /**
   * Holds the screen logic; lifecycle and event calls are forwarded to it unchanged.
   */
  private final SimpleTaskView delegate;
  /**
   * Metadata for the root context node, shared by the node built in wdInitContextNode; it declares
   * no attributes and no child nodes.
   */
  IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, (IGCIAttributeInfo[]) null, (IGCINodeInfo[]) null);
  private IPrivateSimpleTaskView.IContextNode contextNode;
  private void wdInitContextNode() {
    // Builds the node with no parent, so it becomes the root returned by both wdGetRootNode and
    // wdGetContext.
    this.contextNode = new IPrivateSimpleTaskView.IContextNode(this,this.infoContext,(Node) null);
  }

  public IWDNode wdGetRootNode() {
    return this.contextNode;
  }

  public IPrivateSimpleTaskView.IContextNode wdGetContext() {
    return this.contextNode;
  }

  
  public IWDAction wdGetBackAction() {
    // Looks the action up by name; it exists only because the constructor registered "Back".
    return wdAlterEgo.getAction("Back");
  }

  public IWDAction wdCreateAction(
      IPrivateSimpleTaskView.WDActionEventHandler eventHandler,
      String text) {
    // Passing null as the name leaves the action unnamed, unlike wdCreateNamedAction, so it cannot
    // later be found with getAction.
    return wdAlterEgo.createAction(null, eventHandler, text, null);
  }

  public IWDAction wdCreateNamedAction(
      IPrivateSimpleTaskView.WDActionEventHandler eventHandler,
      String name,
      String text) {
    return wdAlterEgo.createAction(name, eventHandler, text, null);
  }



  /**
   * Constructor.
   */
  public InternalSimpleTaskView(IGCIView alterEgo) {
    this.wdAlterEgo = alterEgo;

    // The context node is built before the delegate, so it already exists when the delegate is
    // constructed with this.
    wdInitContextNode();
    delegate = new SimpleTaskView(this);


    // Registers the action that Button2 and wdGetBackAction later fetch by the name "Back"; it
    // must exist before wdCreateUITree runs, which the constructor ensures.
    wdAlterEgo.createAction("Back", IPrivateSimpleTaskView.WDActionEventHandler.BACK, "", "");


  }

  
    public IWDViewController wdGetAPI() {
      return wdAlterEgo;
    }
 

  public void wdDoInit() {
    logger.pathT("entering: wdDoInit");

    // Entry and exit are traced around the delegate call so its own work appears between them in
    // the log.
    delegate.wdDoInit();

    logger.pathT("exiting: wdDoInit");
  }

  public void wdDoExit() {
    logger.pathT("entering: wdDoExit");

    delegate.wdDoExit();

    logger.pathT("exiting: wdDoExit");
  }

  
    /**
     * Invokes a custom event
     * @param handlerName the name of the event handler that should be invoked
     * @param event the custom event
     * @return the custom event response
     */
    public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException {
      logger.pathT("entering: wdInvokeEventHandler", new Object[]{handlerName});

      try {
        
        
        // "onActionBack" is the only handler name recognized; it is dispatched to the delegate and
        // the framework gets null as the response.
        if ("onActionBack".equals(handlerName)) {
          delegate.onActionBack(event);
            return null;
        }
        
          // Any other name ends here, so a handler added to the delegate is not reachable until a
          // matching branch is added above.
          throw new NoSuchMethodException("Eventhandler "+handlerName+" not found for event "+event.getName());
          
     } finally {

        // Runs on both paths, so the exit trace is written even when NoSuchMethodException is
        // thrown.
        logger.pathT("exiting: wdInvokeEventHandler");
      }
    }

                public void onActionBack(IWDCustomEvent wdEvent) {
                    // Direct entry point that skips the name-based dispatch and its tracing.
                    delegate.onActionBack(wdEvent);
                }


                
                public IPublicSchedulerComp wdGetSchedulerCompController() {
                  // Fetches the public interface of the component registered as "SchedulerComp";
                  // the cast fails with ClassCastException if that object is of another type.
                  return (IPublicSchedulerComp) wdAlterEgo.getComponentGCI().getPublicInterface("SchedulerComp");
                }


  // UI element classes, loaded lazily on first use
  static Class classIWDTransparentContainer;
  /**
   * Being static, each cached Class is shared by every instance, so only the first tree built in
   * the JVM pays for Class.forName on each type.
   */
  static Class classIWDGridLayout;
  static Class classIWDTabStrip;
  static Class classIWDGridData;
  static Class classIWDTab;
  static Class classIWDFlowLayout;
  static Class classIWDViewContainerUIElement;
  static Class classIWDFlowData;
  static Class classIWDCaption;
  static Class classIWDButton;
  /**
   * Builds the screen from the top down: a grid-laid root holding first the container with the
   * Back button, then the tab strip, in that order, since grid children follow the order of
   * addChild.
   */
  public IWDViewElement wdCreateUITree() {
    IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer)wdAlterEgo.createElement((classIWDTransparentContainer==null?(classIWDTransparentContainer=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")):classIWDTransparentContainer), "RootUIElementContainer");
    _RootUIElementContainer.setTooltip(wdAlterEgo.getLocalizedText("RootUIElementContainer.tooltip"));
    // createLayout attaches the grid layout to the root container; the returned object is not read
    // again here.
    IWDGridLayout _RootUIElementContainer__Layout = (IWDGridLayout)_RootUIElementContainer.createLayout((classIWDGridLayout==null?(classIWDGridLayout=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")):classIWDGridLayout));
    _RootUIElementContainer.addChild(wdCreateUITreeForTransparentContainer1());
    IWDTabStrip _TabStrip1 = (IWDTabStrip)wdAlterEgo.createElement((classIWDTabStrip==null?(classIWDTabStrip=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTabStrip")):classIWDTabStrip), "TabStrip1");
    _TabStrip1.setAccessibilityDescription(wdAlterEgo.getLocalizedText("view.SimpleTaskView.TabStrip1.Property.accessibilityDescription.value"));
    // Selects the strip's only tab by the element ID given to it in the createElement call below,
    // so the two strings must match.
    _TabStrip1.setSelectedTab("Tab1");
    _TabStrip1.setWidth("100%");
    _TabStrip1.setTooltip(wdAlterEgo.getLocalizedText("view.SimpleTaskView.TabStrip1.tooltip"));
    IWDGridData _TabStrip1__LayoutData = (IWDGridData)_TabStrip1.createLayoutData((classIWDGridData==null?(classIWDGridData=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")):classIWDGridData));
    // The 7px top padding on the strip's grid cell separates it from the button row above.
    _TabStrip1__LayoutData.setPaddingTop("7px");
    IWDTab _Tab1 = (IWDTab)wdAlterEgo.createElement((classIWDTab==null?(classIWDTab=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab")):classIWDTab), "Tab1");
    IWDTransparentContainer _Tab1_content = (IWDTransparentContainer)wdAlterEgo.createElement((classIWDTransparentContainer==null?(classIWDTransparentContainer=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")):classIWDTransparentContainer), "Tab1_content");
    _Tab1_content.setTooltip(wdAlterEgo.getLocalizedText("view.SimpleTaskView.TabStrip1.Tab.Tab1.Content.tooltip"));
    IWDFlowLayout _Tab1_content__Layout = (IWDFlowLayout)_Tab1_content.createLayout((classIWDFlowLayout==null?(classIWDFlowLayout=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")):classIWDFlowLayout));
    // Empty slot in which the framework can embed another view; nothing is placed in it by this
    // class.
    IWDViewContainerUIElement _ViewContainerUIElement1 = (IWDViewContainerUIElement)wdAlterEgo.createElement((classIWDViewContainerUIElement==null?(classIWDViewContainerUIElement=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement")):classIWDViewContainerUIElement), "ViewContainerUIElement1");
    IWDFlowData _ViewContainerUIElement1__LayoutData = (IWDFlowData)_ViewContainerUIElement1.createLayoutData((classIWDFlowData==null?(classIWDFlowData=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")):classIWDFlowData));
    _Tab1_content.addChild(_ViewContainerUIElement1);
    _Tab1.setContent(_Tab1_content);
    IWDCaption _Tab1_header = (IWDCaption)wdAlterEgo.createElement((classIWDCaption==null?(classIWDCaption=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption")):classIWDCaption), "Tab1_header");
    _Tab1_header.setText(wdAlterEgo.getLocalizedText("view.SimpleTaskView.TabStrip1.Tab.Tab1.Header.text"));
    _Tab1_header.setTooltip(wdAlterEgo.getLocalizedText("view.SimpleTaskView.TabStrip1.Tab.Tab1.Header.tooltip"));
    _Tab1.setHeader(_Tab1_header);
    _TabStrip1.addTab(_Tab1);
    // Added after the button container, so the strip takes the second grid position.
    _RootUIElementContainer.addChild(_TabStrip1);
    return _RootUIElementContainer;
  }
  
  /**
   * Builds a flow-laid container with a single button whose click fires the "Back" action
   * registered in the constructor.
   */
  private IWDUIElement wdCreateUITreeForTransparentContainer1() {
    IWDTransparentContainer _TransparentContainer1 = (IWDTransparentContainer)wdAlterEgo.createElement((classIWDTransparentContainer==null?(classIWDTransparentContainer=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")):classIWDTransparentContainer), "TransparentContainer1");
    IWDGridData _TransparentContainer1__LayoutData = (IWDGridData)_TransparentContainer1.createLayoutData((classIWDGridData==null?(classIWDGridData=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")):classIWDGridData));
    IWDFlowLayout _TransparentContainer1__Layout = (IWDFlowLayout)_TransparentContainer1.createLayout((classIWDFlowLayout==null?(classIWDFlowLayout=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")):classIWDFlowLayout));
    IWDButton _Button2 = (IWDButton)wdAlterEgo.createElement((classIWDButton==null?(classIWDButton=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")):classIWDButton), "Button2");
    _Button2.setText(wdAlterEgo.getLocalizedText("view.SimpleTaskView.TransparentContainer1.Button2.text"));
    // An empty image source shows the button with text only.
    _Button2.setImageSource("");
    _Button2.setTooltip(wdAlterEgo.getLocalizedText("view.SimpleTaskView.TransparentContainer1.Button2.tooltip"));
    _Button2.setOnAction(wdAlterEgo.getAction("Back"));
    IWDFlowData _Button2__LayoutData = (IWDFlowData)_Button2.createLayoutData((classIWDFlowData==null?(classIWDFlowData=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")):classIWDFlowData));
    // 3px left padding keeps the button off the container's edge within the flow layout.
    _Button2__LayoutData.setPaddingLeft("3px");
    _TransparentContainer1.addChild(_Button2);
    return _TransparentContainer1;
  }

  public void wdDoModifyView(IWDView view, boolean firstTime) {
    logger.pathT("entering: doModifyView");
    // Hands both this controller and its context to the delegate's static method, along with the
    // framework's firstTime flag, so one method can handle both first and later renderings.
    SimpleTaskView.wdDoModifyView(this, this.wdGetContext(), view, firstTime);

    logger.pathT("exiting: doModifyView");
  }


                
                public void wdFirePlugToSchedulerView() {
                  // The plug takes no parameters, so an empty map is passed rather than null.
                  Map parameters = Collections.EMPTY_MAP;
                  // Fires the outbound plug "ToSchedulerView"; which view is then shown depends on
                  // how the component links that plug.
                  wdAlterEgo.navigate("ToSchedulerView",parameters);
                }


  /**
   * Resolves a UI element interface by full name for the lazy caches above.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // Wraps the checked exception in an error so the tree-building methods need no throws
      // clause; the message carries the text of the original exception.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }  
}
