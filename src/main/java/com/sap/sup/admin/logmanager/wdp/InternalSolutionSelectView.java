/*
 * A Web Dynpro view is implemented here by describing its context tree, registering its actions
 * and handing the work to the plug class SolutionSelectView, which is built with this object as
 * its only argument. Context metadata is built in field initializers, and the constructor turns it
 * into the root context node before it creates the plug class and registers the seven view
 * actions. Lifecycle calls, framework event dispatch and the typed handler methods all forward to
 * that plug class. The class also builds a small UI tree of one button, and fires navigation plugs
 * that carry the selected solution, landscape and product.
 */
package com.sap.sup.admin.logmanager.wdp;

import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.gci.GCIContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;

/**
 * WD4J View Implementation Class.
 * <b>Note:</b><br/> 
 * Do <b>not</b> extend this class!<br/>  
 * Instead, extend the view's plug class <code>com.sap.sup.admin.logmanager.SolutionSelectView</code>. 
 */
public class InternalSolutionSelectView implements com.sap.sup.admin.logmanager.wdp.IPrivateSolutionSelectView, com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate {
  /**
   * Cached Class object for this type, filled lazily by the ternary in the logger initializer so
   * that loadClass runs only when the field is still null.
   */
  static Class internalSolutionSelectViewClass;
  /**
   * Tracing location used by the pathT entry and exit calls in the lifecycle, dispatch and
   * view-modification methods.
   */
  private final static Location logger = Location.getLocation(
  	(internalSolutionSelectViewClass==null?(internalSolutionSelectViewClass=loadClass("com.sap.sup.admin.logmanager.wdp.InternalSolutionSelectView")):internalSolutionSelectViewClass));
  /**
   * View API access
   */
  private final IGCIView wdAlterEgo;
  /** 
   * The concrete plug class
   */    
  private final com.sap.sup.admin.logmanager.SolutionSelectView delegate;
  /**
   * Local context node LogInfo with five string attributes typed by the dictionary string type and
   * no child nodes; unlike the mapped nodes below, its data lives in this view.
   */
  IGCINodeInfo infoLogInfo = GCIContext.createNode("LogInfo",null,true,false,true,false,false,true,null, new IGCIAttributeInfo[]
  {
  	GCIContext.createAttribute("LoggerInfo","ddic:com.sap.dictionary.string",null,null,false,false)
  	,GCIContext.createAttribute("ConfigStoreName","ddic:com.sap.dictionary.string",null,null,false,false)
  	,GCIContext.createAttribute("Loggername","ddic:com.sap.dictionary.string",null,null,false,false)
  	,GCIContext.createAttribute("loggerlevel","ddic:com.sap.dictionary.string",null,null,false,false)
  	,GCIContext.createAttribute("isactive","ddic:com.sap.dictionary.string",null,null,false,false)
  },(IGCINodeInfo[])null);
  /**
   * Leaf of the mapped chain, bound to the InstanceTypes path in the LogManagerStart controller;
   * it must be declared before infoComponent, because field initializers run in textual order and
   * a later declaration would leave the parent's child array holding null.
   */
  IGCINodeInfo infoInstanceTypes = GCIContext.createMappedNode("InstanceTypes",null,true,true,false,".LogManagerStart.Solutions.SystemLandscapes.Product.MainInstances.Component.InstanceTypes",true,true,null, new IGCIAttributeInfo[]
  {
  	GCIContext.createMappedAttribute("iNodeID","iNodeID",false)
  	,GCIContext.createMappedAttribute("iNodeType","iNodeType",false)
  	,GCIContext.createMappedAttribute("ipath","ipath",false)
  },(IGCINodeInfo[])null);
  /**
   * Mapped Component node holding InstanceTypes; each mapped attribute gives the same local name
   * and origin name.
   */
  IGCINodeInfo infoComponent = GCIContext.createMappedNode("Component",null,true,true,false,".LogManagerStart.Solutions.SystemLandscapes.Product.MainInstances.Component",true,true,null, new IGCIAttributeInfo[]
  {
  	GCIContext.createMappedAttribute("cpath","cpath",false)
  	,GCIContext.createMappedAttribute("componentname","componentname",false)
  },new IGCINodeInfo[]{infoInstanceTypes});
  /**
   * Mapped MainInstances node; its origin path is one segment longer than Product's, matching its
   * place as Product's child.
   */
  IGCINodeInfo infoMainInstances = GCIContext.createMappedNode("MainInstances",null,true,true,false,".LogManagerStart.Solutions.SystemLandscapes.Product.MainInstances",true,true,null, new IGCIAttributeInfo[]
  {
  	GCIContext.createMappedAttribute("mhostname","mhostname",false)
  	,GCIContext.createMappedAttribute("minstancename","minstancename",false)
  	,GCIContext.createMappedAttribute("mpath","mpath",false)
  },new IGCINodeInfo[]{infoComponent});
  /**
   * Mapped Product node; the chain Solutions, SystemLandscapes, Product, MainInstances, Component,
   * InstanceTypes here mirrors the origin paths, with each node's child array naming the next
   * level.
   */
  IGCINodeInfo infoProduct = GCIContext.createMappedNode("Product",null,true,true,false,".LogManagerStart.Solutions.SystemLandscapes.Product",true,true,null, new IGCIAttributeInfo[]
  {
  	GCIContext.createMappedAttribute("name","name",false)
  	,GCIContext.createMappedAttribute("installation","installation",false)
  	,GCIContext.createMappedAttribute("sid","sid",false)
  },new IGCINodeInfo[]{infoMainInstances});
  /**
   * Mapped SystemLandscapes node; it is the only mapped node whose third flag is false, so
   * changing that flag changes this level alone.
   */
  IGCINodeInfo infoSystemLandscapes = GCIContext.createMappedNode("SystemLandscapes",null,false,true,false,".LogManagerStart.Solutions.SystemLandscapes",true,true,null, new IGCIAttributeInfo[]
  {
  	GCIContext.createMappedAttribute("name","name",false)
  },new IGCINodeInfo[]{infoProduct});
  /**
   * Top of the mapped hierarchy, declared after all its descendants so the whole chain exists when
   * it is referenced from infoContext.
   */
  IGCINodeInfo infoSolutions = GCIContext.createMappedNode("Solutions",null,true,true,false,".LogManagerStart.Solutions",true,true,null, new IGCIAttributeInfo[]
  {
  	GCIContext.createMappedAttribute("name","name",false)
  },new IGCINodeInfo[]{infoSystemLandscapes});
  /**
   * Flat mapped node with nine attributes that reflect the current selection held in the
   * LogManagerStart controller.
   */
  IGCINodeInfo infoCurrentSolutions = GCIContext.createMappedNode("CurrentSolutions",null,true,false,false,".LogManagerStart.CurrentSolutions",true,true,null, new IGCIAttributeInfo[]
  {
  	GCIContext.createMappedAttribute("currentSolutionName","currentSolutionName",false)
  	,GCIContext.createMappedAttribute("currentLandscapeName","currentLandscapeName",false)
  	,GCIContext.createMappedAttribute("currentProductName","currentProductName",false)
  	,GCIContext.createMappedAttribute("currentMainInstanceName","currentMainInstanceName",false)
  	,GCIContext.createMappedAttribute("currentComponentName","currentComponentName",false)
  	,GCIContext.createMappedAttribute("currentConfigStoresName","currentConfigStoresName",false)
  	,GCIContext.createMappedAttribute("currentSid","currentSid",false)
  	,GCIContext.createMappedAttribute("currentInstnr","currentInstnr",false)
  	,GCIContext.createMappedAttribute("currentj2eeVersion","currentj2eeVersion",false)
  },(IGCINodeInfo[])null);
  /**
   * Local node holding message texts in a single string attribute, msgtext.
   */
  IGCINodeInfo infoMessages = GCIContext.createNode("Messages",null,true,false,true,false,false,true,null, new IGCIAttributeInfo[]
  {
  	GCIContext.createAttribute("msgtext","ddic:com.sap.dictionary.string",null,null,false,false)
  },(IGCINodeInfo[])null);
  /**
   * Flat mapped node bound to SolutionTransfer in LogManagerStart, with solution, landscape,
   * product and j2eeversion attributes.
   */
  IGCINodeInfo infoSolutionTransfer = GCIContext.createMappedNode("SolutionTransfer",null,true,false,false,".LogManagerStart.SolutionTransfer",true,true,null, new IGCIAttributeInfo[]
  {
  	GCIContext.createMappedAttribute("solution","solution",false)
  	,GCIContext.createMappedAttribute("landscape","landscape",false)
  	,GCIContext.createMappedAttribute("product","product",false)
  	,GCIContext.createMappedAttribute("j2eeversion","j2eeversion",false)
  },(IGCINodeInfo[])null);
  /**
   * Root metadata; its child array fixes the five top-level nodes, and it is declared last so
   * every child info is already assigned when this initializer runs.
   */
  IGCINodeInfo infoContext = GCIContext.createNode("Context",null,true,true,false,true,false,true,null,(IGCIAttributeInfo[])null, 
  	new IGCINodeInfo[]{infoLogInfo,infoSolutions,infoCurrentSolutions,infoMessages,infoSolutionTransfer});
  /**
   * Creates the node object.
   */
  private void wdInitContextNode() {
    // Wraps infoContext in the typed root node with a null parent; it relies on the field
    // initializers having run, which Java guarantees before the constructor body.
    contextNode =
      new IPrivateSolutionSelectView.IContextNode(this,infoContext,(Node)null);
  }
  /**
   * This method provides a reference to the root context node object.
   */
  public IWDNode wdGetRootNode() {
    // Returns the same root node as wdGetContext, typed only as IWDNode.
    return contextNode;
  }
  /**
   * Object attribute holding the reference to the context node.
   */
  private IPrivateSolutionSelectView.IContextNode contextNode;
  /**
   * Typed access to the context of this WD view.
   */
  public IPrivateSolutionSelectView.IContextNode wdGetContext() {
    // Non-null after construction, since the constructor calls wdInitContextNode before anything
    // else uses the context.
    return contextNode;
  }
  /**
   * Getter method to access view level action <code>OnSolutionChange</code>.
   */
  public IWDAction wdGetOnSolutionChangeAction() {
    // Looks the action up by name, so this string must match the name passed to createAction in
    // the constructor.
    return wdAlterEgo.getAction("OnSolutionChange");
  }
  /**
   * Getter method to access view level action <code>OnLandscapeChange</code>.
   */
  public IWDAction wdGetOnLandscapeChangeAction() {
    return wdAlterEgo.getAction("OnLandscapeChange");
  }
  /**
   * Getter method to access view level action <code>OnComponentChange</code>.
   */
  public IWDAction wdGetOnComponentChangeAction() {
    return wdAlterEgo.getAction("OnComponentChange");
  }
  /**
   * Getter method to access view level action <code>goLogMatrix</code>.
   */
  public IWDAction wdGetGoLogMatrixAction() {
    return wdAlterEgo.getAction("goLogMatrix");
  }
  /**
   * Getter method to access view level action <code>NewSolution</code>.
   */
  public IWDAction wdGetNewSolutionAction() {
    return wdAlterEgo.getAction("NewSolution");
  }
  /**
   * Getter method to access view level action <code>matrixtest</code>.
   */
  public IWDAction wdGetMatrixtestAction() {
    return wdAlterEgo.getAction("matrixtest");
  }
  /**
   * Getter method to access view level action <code>goNW</code>.
   */
  public IWDAction wdGetGoNWAction() {
    return wdAlterEgo.getAction("goNW");
  }
  /**
   * Create a new unnamed <code>IWDAction</code> object for the given {@link WDActionEventHandler}.
   */
  public IWDAction wdCreateAction(IPrivateSolutionSelectView.WDActionEventHandler eventHandler,String text) {
    // A null name makes the action unnamed, so it cannot be found later through getAction.
    return wdAlterEgo.createAction(null,eventHandler,text,null);
  }
  /**
   * Create a new named <code>IWDAction</code> object for the given {@link WDActionEventHandler}.
   */
  public IWDAction wdCreateNamedAction(IPrivateSolutionSelectView.WDActionEventHandler eventHandler,String name,String text) {
    // The name given here is the one getAction uses for lookup later.
    return wdAlterEgo.createAction(name,eventHandler,text,null);
  }
  /**
   * Store the outer GCI view representation in a member variable and register the view actions. 
   */
  public InternalSolutionSelectView(IGCIView alterEgo) {
    // Stored first because wdInitContextNode passes this object into the node and every action
    // method reads this field.
    wdAlterEgo = alterEgo;
    wdInitContextNode();
    // The plug class is created only after the context exists, so it sees a non-null context when
    // it calls wdGetContext on this object.
    delegate = new com.sap.sup.admin.logmanager.SolutionSelectView(this);
    // Binds each action name to its handler constant; the empty strings are passed for the text
    // and the last argument.
    wdAlterEgo.createAction("OnSolutionChange",IPrivateSolutionSelectView.WDActionEventHandler.ON_SOLUTION_CHANGE,"","");
    wdAlterEgo.createAction("OnLandscapeChange",IPrivateSolutionSelectView.WDActionEventHandler.ON_LANDSCAPE_CHANGE,"","");
    wdAlterEgo.createAction("OnComponentChange",IPrivateSolutionSelectView.WDActionEventHandler.ON_COMPONENT_CHANGE,"","");
    wdAlterEgo.createAction("goLogMatrix",IPrivateSolutionSelectView.WDActionEventHandler.GO_LOG_MATRIX,"","");
    wdAlterEgo.createAction("NewSolution",IPrivateSolutionSelectView.WDActionEventHandler.NEW_SOLUTION,"","");
    wdAlterEgo.createAction("matrixtest",IPrivateSolutionSelectView.WDActionEventHandler.MATRIXTEST,"","");
    wdAlterEgo.createAction("goNW",IPrivateSolutionSelectView.WDActionEventHandler.GO_NW,"","");
  }
  /**
   * Return the interface to the view API. 
   */
  public IWDViewController wdGetAPI() {
    // The GCI view also serves as the public controller API.
    return wdAlterEgo;
  }
  /**
   * Initializes the view by forwarding to the plug class. 
   */
  public void wdDoInit()
  {
    // Entry and exit traces bracket the plug class call, and there is no finally, so the exit
    // trace is skipped if wdDoInit throws.
    logger.pathT("entering: wdDoInit");
    delegate.wdDoInit();
    logger.pathT("exiting: wdDoInit");
  }
  
  /**
   * Exits the view by forwarding to the plug class. 
   */
  public void wdDoExit()
  {
    logger.pathT("entering: wdDoExit");
    delegate.wdDoExit();
    logger.pathT("exiting: wdDoExit");
  }

  /**
   * Clears the view context by forwarding to the plug class. 
   */
  public void clearContext()
  {
    // No tracing is done here, unlike the lifecycle methods.
    delegate.clearContext();
  }
  
  /**
   * Maps a handler name to the matching plug class method by exact, case-sensitive string
   * comparison, pulls any typed parameter out of the event by name, and returns null for every
   * known handler.
   */
  public Object wdInvokeEventHandler(String handlerName,IWDCustomEvent event) throws java.lang.NoSuchMethodException
  {
    logger.pathT("entering: wdInvokeEventHandler", new Object[]{handlerName});
    try {
      if("onActionOnSolutionChange".equals(handlerName)){
        // The currentSolution event parameter is read as a String and passed on as the second
        // argument.
        delegate.onActionOnSolutionChange(event,event.getString("currentSolution"));
        return null;
      }
      if("onActionOnLandscapeChange".equals(handlerName)){
        delegate.onActionOnLandscapeChange(event,event.getString("currentLandscape"));
        return null;
      }
      if("onActionOnComponentChange".equals(handlerName)){
        // The currentComponent parameter is requested as a byte array, using the cached class for
        // the "[B" descriptor, and cast to byte[].
        delegate.onActionOnComponentChange(event,(byte[])event.getObject("currentComponent",
        	(byteArrayClass==null?(byteArrayClass=loadClass("[B")):byteArrayClass)));
        return null;
      }
      if("onPlugFromLogOverview".equals(handlerName)){
        delegate.onPlugFromLogOverview(event);
        return null;
      }
      if("onActiongoLogMatrix".equals(handlerName)){
        delegate.onActiongoLogMatrix(event);
        return null;
      }
      if("onActionNewSolution".equals(handlerName)){
        delegate.onActionNewSolution(event);
        return null;
      }
      if("onPlugFromLogConfigurationNW".equals(handlerName)){
        delegate.onPlugFromLogConfigurationNW(event);
        return null;
      }
      if("onActionmatrixtest".equals(handlerName)){
        delegate.onActionmatrixtest(event);
        return null;
      }
      if("handletest".equals(handlerName)){
        delegate.handletest(event);
        return null;
      }
      if("onActiongoNW".equals(handlerName)){
        delegate.onActiongoNW(event);
        return null;
      }
      // Reached only when no name matched; the message carries both the handler name and the
      // event's own name.
      throw new java.lang.NoSuchMethodException("Eventhandler "+
        handlerName+" not found for event "+event.getName());
    } finally {
      // Runs for returns and for thrown exceptions alike, so every dispatch logs its exit.
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }
  
  /**
   * Typed handler entry points that call the same plug class methods as the string dispatch above,
   * for callers that hold this object directly.
   */
  public void onActionOnSolutionChange(IWDCustomEvent wdEvent,java.lang.String _currentSolution) {
    delegate.onActionOnSolutionChange(wdEvent,_currentSolution);
  }
  public void onActionOnLandscapeChange(IWDCustomEvent wdEvent,java.lang.String _currentLandscape) {
    delegate.onActionOnLandscapeChange(wdEvent,_currentLandscape);
  }
  public void onActionOnComponentChange(IWDCustomEvent wdEvent,byte[] _currentComponent) {
    delegate.onActionOnComponentChange(wdEvent,_currentComponent);
  }
  public void onPlugFromLogOverview(IWDCustomEvent wdEvent) {
    delegate.onPlugFromLogOverview(wdEvent);
  }
  public void onActiongoLogMatrix(IWDCustomEvent wdEvent) {
    delegate.onActiongoLogMatrix(wdEvent);
  }
  public void onActionNewSolution(IWDCustomEvent wdEvent) {
    delegate.onActionNewSolution(wdEvent);
  }
  public void onPlugFromLogConfigurationNW(IWDCustomEvent wdEvent) {
    delegate.onPlugFromLogConfigurationNW(wdEvent);
  }
  public void onActionmatrixtest(IWDCustomEvent wdEvent) {
    delegate.onActionmatrixtest(wdEvent);
  }
  public void handletest(IWDCustomEvent wdEvent) {
    delegate.handletest(wdEvent);
  }
  public void onActiongoNW(IWDCustomEvent wdEvent) {
    delegate.onActiongoNW(wdEvent);
  }
  /**
   * Getter method for controller LogManagerStart
   */
  public com.sap.sup.admin.logmanager.wdp.IPublicLogManagerStart wdGetLogManagerStartController() {
    // Fetches the component's public interface by controller name and casts it; a different
    // implementing type would raise ClassCastException.
    return (com.sap.sup.admin.logmanager.wdp.IPublicLogManagerStart)
      wdAlterEgo.getComponentGCI().getPublicInterface("LogManagerStart");
  }

  /**
   * Lazily filled Class caches for wdCreateUITree and the event dispatch; if two threads race on
   * the first use, both look up the same class and store the same value.
   */
  static Class byteArrayClass;
  static Class iwdTransparentContainerClass;
  static Class iwdFlowLayoutClass;
  static Class iwdButtonClass;
  static Class iwdFlowDataClass;
  /**
   * Builds a root transparent container with a flow layout, adds one button labelled by a
   * localized text key and bound to the matrixtest action, and returns the container as the tree
   * root.
   */
  public com.sap.tc.webdynpro.progmodel.api.IWDViewElement wdCreateUITree(){   
    IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer)wdAlterEgo.createElement((iwdTransparentContainerClass==null?(iwdTransparentContainerClass=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")):iwdTransparentContainerClass),"RootUIElementContainer");
    IWDFlowLayout _RootUIElementContainer__Layout = (IWDFlowLayout)_RootUIElementContainer.createLayout((iwdFlowLayoutClass==null?(iwdFlowLayoutClass=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")):iwdFlowLayoutClass));
    IWDButton _Button1 = (IWDButton)wdAlterEgo.createElement((iwdButtonClass==null?(iwdButtonClass=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")):iwdButtonClass),"Button1");
    _Button1.setText(wdAlterEgo.getLocalizedText("view.SolutionSelectView.Button1.text"));
    // The action must already be registered under this name, which the constructor does before any
    // UI tree is built.
    _Button1.setOnAction(wdAlterEgo.getAction("matrixtest"));
    // Flow data matches the container's flow layout.
    IWDFlowData _Button1__LayoutData = (IWDFlowData)_Button1.createLayoutData((iwdFlowDataClass==null?(iwdFlowDataClass=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")):iwdFlowDataClass));
    // The button is attached to the root, so the returned container is the whole tree.
    _RootUIElementContainer.addChild(_Button1);
    return _RootUIElementContainer;
  }
  public void wdDoModifyView(IWDView view, boolean firstTime){
    logger.pathT("entering: doModifyView");
    // Forwarded to a static method of the plug class, with this view, its context, the view and
    // the first-time flag passed in as arguments.
    com.sap.sup.admin.logmanager.SolutionSelectView.wdDoModifyView(this,wdGetContext(),view,firstTime);
    logger.pathT("exiting: doModifyView");
  }
  
  public void wdFirePlugToLogMatrix(com.sap.sup.admin.landscape.api.ISolution _currentSolution,com.sap.sup.admin.landscape.api.ISystemLandscape _currentLandscape,com.sap.sup.admin.landscape.api.IProduct _currentProduct) {
    // The three map keys must match the parameter names of the outbound plug for the navigation to
    // deliver them.
    java.util.Map parameters = new java.util.HashMap();
    parameters.put("currentSolution",_currentSolution);
    parameters.put("currentLandscape",_currentLandscape);
    parameters.put("currentProduct",_currentProduct);
    // Navigates through the outbound plug named toLogMatrix.
    wdAlterEgo.navigate("toLogMatrix",parameters);
  }
  public void wdFirePlugToLogConfigurationNW(com.sap.sup.admin.landscape.api.ISolution _currentSolution,com.sap.sup.admin.landscape.api.ISystemLandscape _currentLandscape,com.sap.sup.admin.landscape.api.IProduct _currentProduct) {
    java.util.Map parameters = new java.util.HashMap();
    parameters.put("currentSolution",_currentSolution);
    parameters.put("currentLandscape",_currentLandscape);
    parameters.put("currentProduct",_currentProduct);
    // The plug name here begins with a capital T, and it must match the declared outbound plug
    // name exactly.
    wdAlterEgo.navigate("ToLogConfigurationNW",parameters);
  }
  
  
  /** WD support class to build Class object from string */
	static Class loadClass(String className) {
		try {
			// Resolves the class by name through Class.forName.
			return java.lang.Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			// Turns the checked exception into an Error, so the ternary caches in field
			// initializers and methods can call this without a try block; the message keeps the
			// exception's text.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
