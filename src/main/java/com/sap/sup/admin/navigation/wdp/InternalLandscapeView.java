/*
 * Connects a Web Dynpro runtime view, the IGCIView passed to the constructor, to LandscapeView,
 * which holds the view's behaviour. Construction builds a context root whose Solution,
 * SystemLandscape, Product, Instance and J2EEInfo nodes map onto LandscapeController's context. It
 * then registers six named actions on the runtime view. The runtime later calls wdCreateUITree to
 * build a bar of three drop-downs plus release-info and log-off links, wdInvokeEventHandler to
 * route actions by handler name, and the lifecycle and attribute methods, most of which forward to
 * the one LandscapeView instance. Element and layout classes are loaded by name once and cached in
 * static fields.
 */
package com.sap.sup.admin.navigation.wdp;

import com.sap.sup.admin.navigation.LandscapeView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDHorizontalGutter;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellBackgroundDesign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellHAlign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellVAlign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDHorizontalDividerRuleHeight;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDLabelDesign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDLayoutCellSeparator;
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

/**
 * The view displays the system landscape. Context, actions and the UI tree are set up here;
 * the view logic is delegated to {@link LandscapeView}.
 */
 public class InternalLandscapeView implements IPrivateLandscapeView,IGCIViewDelegate {
	
	/**
	 * Static initializers run in textual order, so at this point internalLandscapeViewClass still
	 * holds its default null and is filled here through loadClass. This only works while that
	 * field, declared at the bottom of the class, has no initializer of its own; an explicit "=
	 * null" there would run afterwards and wipe the cached value.
	 */
	private static final Location logger = Location.getLocation(InternalLandscapeView.internalLandscapeViewClass==null?(internalLandscapeViewClass=loadClass("com.sap.sup.admin.navigation.wdp.InternalLandscapeView")):InternalLandscapeView.internalLandscapeViewClass);
	/**
	 * Runtime view object that owns actions, localized texts, element creation, navigation and
	 * access to component interfaces; every wd* method below reaches the framework through it.
	 */
	private final IGCIView wdAlterEgo;
	/**
	 * Single LandscapeView created in the constructor; all lifecycle calls, event handlers and
	 * computed attribute accessors are forwarded to it.
	 */
	private final LandscapeView delegate;
	    /**
	     * Leaf node of the context tree, with no child nodes. Instance field initializers run top
	     * to bottom, so each child info must be declared above the parent that lists it; moving
	     * this below infoProduct would hand a null child to infoProduct.
	     */
	    IGCINodeInfo infoInstance = 
		GCIContext.createMappedNode("Instance", null, false, true,
		                            false, 
		                            ".LandscapeController.Solution.SystemLandscape.Product.Instance",
		                            true, true,
		                            null, 
		                            new IGCIAttributeInfo[] {
		                            	GCIContext.createMappedAttribute("dir","dir",false),
		                            	GCIContext.createMappedAttribute("hostname","hostname",false),
		                            	GCIContext.createMappedAttribute("name","name",false),
		                            	GCIContext.createMappedAttribute("nodeid","nodeid",false),
		                            	GCIContext.createMappedAttribute("path","path",false),
		                            	GCIContext.createMappedAttribute("type","type",false)
									},
		                            (IGCINodeInfo[])null);
	/**
	 * Mapped to the Product node under LandscapeController's SystemLandscape and carries Instance
	 * as its only child. tooltip and displayName are created with createAttribute rather than
	 * mapped, and match the getProductTooltip/setProductTooltip and
	 * getProductDisplayName/setProductDisplayName pairs below that forward to LandscapeView.
	 */
	IGCINodeInfo infoProduct = 
		GCIContext.createMappedNode("Product", null, false, true,
		                            false, 
		                            ".LandscapeController.Solution.SystemLandscape.Product",
		                            true, true,
		                            null, 
		                            new IGCIAttributeInfo[] {
										GCIContext.createMappedAttribute("name","name",false),
										GCIContext.createMappedAttribute("sid","sid",false),
										GCIContext.createMappedAttribute("installNumber","installNumber",false),
		                            	GCIContext.createMappedAttribute("version","version",false),
		                     	        GCIContext.createAttribute("tooltip", "ddic:com.sap.dictionary.string", null, null, false, true),
		                            	GCIContext.createAttribute("displayName", "ddic:com.sap.dictionary.string", null, null, false, true)
									},
		                            new IGCINodeInfo[] {
		                            	infoInstance
									});
	/**
	 * Middle level between Solution and Product; its mapped path extends the Solution path by one
	 * segment. The drop-down bindings "Solution.SystemLandscape.name" and
	 * "Solution.SystemLandscape.tooltip" in wdCreateUITreeForTransparentContainer rely on this
	 * name and nesting.
	 */
	IGCINodeInfo infoSystemLandscape = 
		GCIContext.createMappedNode("SystemLandscape", null, false, true,
		                            false, 
		                            ".LandscapeController.Solution.SystemLandscape",
		                            true, true,
		                            null, 
		                            new IGCIAttributeInfo[] {
										GCIContext.createMappedAttribute("name","name",false),
		                     	        GCIContext.createAttribute("tooltip", "ddic:com.sap.dictionary.string", null, null, false, true)
									},
		                            new IGCINodeInfo[] {
		                            	infoProduct
									});
	/**
	 * Top of the landscape hierarchy Solution → SystemLandscape → Product → Instance, mapped to
	 * LandscapeController's Solution node. Unlike the three nodes below it, the third argument
	 * here is true.
	 */
	IGCINodeInfo infoSolution = 
		GCIContext.createMappedNode("Solution", null, true, true,
		                            false, 
		                            ".LandscapeController.Solution",
		                            true, true,
		                            null, 
		                            new IGCIAttributeInfo[] {
		                            	GCIContext.createMappedAttribute("name","name",false),
		                     	        GCIContext.createAttribute("tooltip", "ddic:com.sap.dictionary.string", null, null, false, true)
									},
		                            new IGCINodeInfo[] {
		                            	infoSystemLandscape
									});
	/**
	 * Sibling of Solution under the root. It has no child nodes and only mapped attributes, so
	 * none of its values come from the accessor methods in this class.
	 */
	IGCINodeInfo infoJ2EEInfo = 
		GCIContext.createMappedNode("J2EEInfo", null, true, false,
		                            false, 
		                            ".LandscapeController.J2EEInfo",
		                            true, true,
		                            null, 
		                            new IGCIAttributeInfo[] {
		                            	GCIContext.createMappedAttribute("hostnameDispatcher","hostnameDispatcher",false),
		                            	GCIContext.createMappedAttribute("httpport","httpport",false),
		                            	GCIContext.createMappedAttribute("httpsport","httpsport",false),
		                            	GCIContext.createMappedAttribute("J2EEversion","J2EEversion",false)
									},
		                            (IGCINodeInfo[])null);
	/**
	 * Root info, built with createNode instead of createMappedNode, so the root itself has no
	 * mapping path. Its two attributes use absolute controller paths beginning with
	 * ".LandscapeController.", whereas the mapped nodes give their path in the node call. It must
	 * be declared after infoSolution and infoJ2EEInfo, which it lists as children.
	 */
	IGCINodeInfo infoContext = 
		GCIContext.createNode("Context", null, true, true,
		                      false, true, false, true,
		                      null, 
		                      new IGCIAttributeInfo[] {
		                      	GCIContext.createMappedAttribute("httpTest",".LandscapeController.httpTest",false),
		                      	GCIContext.createMappedAttribute("anyDispatcherHost",".LandscapeController.anyDispatcherHost",false)
							},
		                      new IGCINodeInfo[] {
		                      	infoSolution,
		                      	infoJ2EEInfo
							});	
	/**
	 * Set once by wdInitContextNode in the constructor; wdGetRootNode and wdGetContext both return
	 * it.
	 */
	private  IPrivateLandscapeView.IContextNode contextNode;


	/**
	 * Wraps infoContext in the typed context node from IPrivateLandscapeView with no parent node.
	 * It can only run after all info field initializers have finished, which the constructor
	 * guarantees.
	 */
	private  void wdInitContextNode() {
		contextNode = new IPrivateLandscapeView.IContextNode(this, this.infoContext, (Node)null);
	}
	
	/**
	 * Same object as wdGetContext, typed as the plain IWDNode that callers of the generic
	 * interface expect.
	 */
	public IWDNode wdGetRootNode() {
		return contextNode;
	}

	public IPrivateLandscapeView.IContextNode wdGetContext() {
		return this.contextNode;
	}
	/**
	 * Looks the action up by name on each call instead of keeping a field. The name must match the
	 * one registered in the constructor exactly, including case.
	 */
	public IWDAction wdGetSelectSolutionAction()
	{
		return wdAlterEgo.getAction("selectSolution");
	}

	public IWDAction wdGetSelectLandscapeAction()
	{
		return wdAlterEgo.getAction("selectLandscape");
	}

	public IWDAction wdGetSelectProductAction()
	{
		return wdAlterEgo.getAction("selectProduct");
	}

	public IWDAction wdGetLogOffAction()
	{
		return wdAlterEgo.getAction("logOff");
	}

	/**
	 * The name "SelectElement" is capitalised, unlike the other action names. The same spelling is
	 * used in the constructor and in the three drop-down setOnSelect calls.
	 */
	public IWDAction wdGetSelectElementAction()
	{
		return wdAlterEgo.getAction("SelectElement");
	}

	public IWDAction wdGetShowVersionAction()
	{
		return wdAlterEgo.getAction("showVersion");
	}

	/**
	 * Creates an action with a null name, so it cannot be fetched later through getAction; the
	 * caller must keep the returned reference.
	 */
	public IWDAction wdCreateAction(IPrivateLandscapeView.WDActionEventHandler eventHandler, String text)
	{
		return wdAlterEgo.createAction(null, eventHandler, text, null);
	}

	/**
	 * Named variant; an action created here can later be fetched from wdAlterEgo.getAction by the
	 * given name, as the wdGet*Action methods do for the constructor's actions.
	 */
	public IWDAction wdCreateNamedAction(IPrivateLandscapeView.WDActionEventHandler eventHandler, String name, String text)
	{
		return wdAlterEgo.createAction(name, eventHandler, text, null);
	}
	
	
	/**
	 * The order of the steps matters. Field initializers have already built the node infos, so the
	 * context node can be created first. LandscapeView is then constructed with this view, whose
	 * context is already set. The actions are registered last, and they must exist before
	 * wdCreateUITree asks for them by name for the drop-downs and links.
	 */
	public  InternalLandscapeView(IGCIView alterEgo )
	{
		this.wdAlterEgo = alterEgo;
		wdInitContextNode() ;
	  	delegate = new LandscapeView(this);
		// Each action is registered under a name with a fixed event handler constant and empty
		// text and tooltip strings. Renaming one requires changing the matching wdGet*Action
		// method and any getAction call in the UI tree builders.
		wdAlterEgo.createAction("selectSolution", IPrivateLandscapeView.WDActionEventHandler.SELECT_SOLUTION, "", "");
		wdAlterEgo.createAction("selectLandscape", IPrivateLandscapeView.WDActionEventHandler.SELECT_LANDSCAPE, "", "");
		wdAlterEgo.createAction("selectProduct", IPrivateLandscapeView.WDActionEventHandler.SELECT_PRODUCT, "", "");
		wdAlterEgo.createAction("logOff", IPrivateLandscapeView.WDActionEventHandler.LOG_OFF, "", "");
		wdAlterEgo.createAction("SelectElement", IPrivateLandscapeView.WDActionEventHandler.SELECT_ELEMENT, "", "");
		wdAlterEgo.createAction("showVersion", IPrivateLandscapeView.WDActionEventHandler.SHOW_VERSION, "", "");

	}

	/** 
	 * @see IGCIViewDelegate#wdGetAPI()
	 */
	public IWDViewController wdGetAPI() {

		// The runtime view doubles as the public controller API, so callers get the same object
		// that backs the action and element calls.
		return this.wdAlterEgo;
	}

	/**
	 * Initializes the view by delegating to the landscape view logic.
	 */
	public void wdDoInit()
	{
		// pathT traces entry and exit, so a trace shows whether a failure happened inside the
		// delegate.
		logger.pathT("entering: wdDoInit");
            delegate.wdDoInit();
		logger.pathT("exiting: wdDoInit");
	}

	/**
	 * Clean up after finished work with current client. 
	 */

	public void wdDoExit() {
		logger.pathT("entering: wdDoExit");
    		// No try/finally surrounds this call, so if the delegate throws, the exiting trace
    		// line is not written.
    		delegate.wdDoExit();
	    	logger.pathT("exiting: wdDoExit");
	}


 
	//--Solution Element----------------------------------------------------------------------------
	public java.lang.String getSolutionTooltip(IPrivateLandscapeView.ISolutionElement node)
	{
	    String retValue;
		 // Pass-through: the Solution tooltip value comes entirely from LandscapeView, as do the
		 // other tooltip and displayName accessors below.
		 retValue = delegate.getSolutionTooltip(node);
		return retValue;
	}
    public void setSolutionTooltip(IPrivateLandscapeView.ISolutionElement node, java.lang.String value)
	{
	 // The value is handed to the delegate unchanged; how it is stored is decided there.
	 delegate.setSolutionTooltip(node, value);
	}

	//--SystemLandscape------------------------------------------------------------------------
	public java.lang.String getSystemLandscapeTooltip(IPrivateLandscapeView.ISystemLandscapeElement node)
	{
	    String returnValue;
		 returnValue =  delegate.getSystemLandscapeTooltip(node);
		return returnValue;
	}
	public void setSystemLandscapeTooltip(IPrivateLandscapeView.ISystemLandscapeElement node, java.lang.String value)
	{
		 delegate.setSystemLandscapeTooltip(node, value);
	}
	//--Product-----------------------------------------------------------------------------------
	public java.lang.String getProductTooltip(IPrivateLandscapeView.IProductElement node)
	{
	    String returnValue;
		 returnValue =  delegate.getProductTooltip(node);
		return returnValue;
	}
	public void setProductTooltip(IPrivateLandscapeView.IProductElement node, java.lang.String value)
	{
		 delegate.setProductTooltip(node, value);
	}
	public java.lang.String getProductDisplayName(IPrivateLandscapeView.IProductElement node)
	{
	    String returnValue;
		 // Supplies the text shown in the Product drop-down, which binds its texts to displayName
		 // rather than the mapped name attribute.
		 returnValue =  delegate.getProductDisplayName(node);
		return returnValue;
	}
	public void setProductDisplayName(IPrivateLandscapeView.IProductElement node, java.lang.String value)
	{
		 delegate.setProductDisplayName(node, value);
	}
	//
	// event handling
	//

	
	
		/**
		 * Handles a custom event for this custom component.
		 * 
		 * @param handlerName name of handler
		 * @param event custom event
		 * @return value of the method
		 * @exception NoSuchMethodException if no matching handler exists
		 */
		public Object wdInvokeEventHandler (final String handlerName, final IWDCustomEvent event)
			throws NoSuchMethodException {
			// Handler names are compared with String.equals, so matching is exact and
			// case-sensitive; "onActionSelectElement" and "onActionselectSolution" differ in
			// capitalisation and must be called as spelled.
			logger.pathT("entering: wdInvokeEventHandler",new Object[] {handlerName});
			// The try/finally makes sure the exit trace is written on every path: a matched
			// handler returning null, an exception from the delegate, or the NoSuchMethodException
			// below.
			try {
				// Each branch forwards the event to the same-named LandscapeView method and
				// returns null, so no handler ever passes a value back to the caller.
				if ("onActionselectSolution".equals(handlerName)) {
					delegate.onActionselectSolution(event);
					return null;
				} 
				if ("onActionselectLandscape".equals(handlerName)) {
					delegate.onActionselectLandscape(event);
					return null;
				} 
				if ("onActionselectProduct".equals(handlerName)) {
					delegate.onActionselectProduct(event);
					return null;
				} 
				if ("onActionlogOff".equals(handlerName)) {
					delegate.onActionlogOff(event);
					return null;
				} 
				if ("onActionSelectElement".equals(handlerName)) {
					delegate.onActionSelectElement(event);
					return null;
				} 
				if ("onActionVersion".equals(handlerName)) {
					delegate.onActionVersion(event);
					return null;
				} 
				if ("onActionshowVersion".equals(handlerName)) {
					delegate.onActionshowVersion(event);
					return null;
				} 
				// "ok" is dispatched like the onAction names even though no action named "ok" is
				// registered in the constructor.
				if ("ok".equals(handlerName)) {
					delegate.ok(event);
					return null;
				} 
				// Reached only when none of the eight names matched. The message includes
				// event.getName(), so it dereferences the event.
				throw new NoSuchMethodException("Eventhandler "+handlerName+" not found for event "+event.getName());
			} finally {
				logger.pathT("exiting: wdInvokeEventHandler");
			}
		}

		//event handlers of the view controller, delegated to the landscape view logic
		//
		public void onActionselectSolution(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent)  {
			// Direct entry points with the same names as the handler strings above. They forward
			// to the delegate just as wdInvokeEventHandler does, without its tracing or exception.
			delegate.onActionselectSolution(wdEvent);
		}
		public void onActionselectLandscape(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent)  {
			delegate.onActionselectLandscape(wdEvent);
		}
		public void onActionselectProduct(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent)  {
			delegate.onActionselectProduct(wdEvent);
		}
		public void onActionlogOff(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent)  {
			delegate.onActionlogOff(wdEvent);
		}
		public void onActionSelectElement(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent)  {
			delegate.onActionSelectElement(wdEvent);
		}
		public void onActionVersion(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent)  {
			delegate.onActionVersion(wdEvent);
		}
		public void onActionshowVersion(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent)  {
			delegate.onActionshowVersion(wdEvent);
		}
		public void ok(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent)  {
			delegate.ok(wdEvent);
		}



	/**
	 * Fetches the component's public interface by name and casts it. A mismatch between the
	 * registered name and the interface type shows up as a ClassCastException at this call.
	 */
	public IPublicNWAdminConsoleInterfaceView wdGetNWAdminConsoleInterfaceViewController() {
		return (IPublicNWAdminConsoleInterfaceView)this.wdAlterEgo.getComponentGCI().getPublicInterface("NWAdminConsoleInterfaceView");
	}
	/**
	 * Same lookup for the controller whose context the mapped nodes point at through their
	 * ".LandscapeController." paths.
	 */
	public IPublicLandscapeController wdGetLandscapeControllerController() {
		return (IPublicLandscapeController)this.wdAlterEgo.getComponentGCI().getPublicInterface("LandscapeController");
	}
	//--UI Element Tree------------------------------------------------------------
	public IWDViewElement wdCreateUITree() {
		//root element
		IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer)
						wdAlterEgo.createElement((transparentContainerClass==null?(transparentContainerClass=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")):transparentContainerClass), "RootUIElementContainer");
		// The tooltip text comes from the localized text pool by key, so wording changes go in the
		// text resources, not here.
		_RootUIElementContainer.setTooltip(wdAlterEgo.getLocalizedText("RootUIElementContainer.tooltip"));
		// A grid layout with no column count set. It stacks the two children added below,
		// TransparentContainer12 and then the gutter, in the order of addChild.
		IWDGridLayout _RootUIElementContainer__Layout = (IWDGridLayout)
						_RootUIElementContainer.createLayout((gridLayoutClass==null?(gridLayoutClass=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")):gridLayoutClass));

		// The bar is added before the gutter, so it appears above the small spacing row.
		_RootUIElementContainer.addChild(wdCreateUITreeForTransparentContainer12());
		IWDHorizontalGutter _HorizontalGutter0 = (IWDHorizontalGutter)
						wdAlterEgo.createElement((horizontalGutterClass==null?(horizontalGutterClass=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDHorizontalGutter")):horizontalGutterClass), "HorizontalGutter0");
				
		// valueOf parses the enum by its string name; "small" selects the gutter height.
		_HorizontalGutter0.setHeight(WDHorizontalDividerRuleHeight.valueOf("small"));
		IWDGridData _HorizontalGutter0__LayoutData = (IWDGridData)
						_HorizontalGutter0.createLayoutData((gridDataClass==null?(gridDataClass=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")):gridDataClass));
		_RootUIElementContainer.addChild(_HorizontalGutter0);
		
		return _RootUIElementContainer;
	}//end of root element

	/**
	 * Container with a matrix layout holding two cells in order: the drop-down group from
	 * wdCreateUITreeForTransparentContainer, then the link group from
	 * wdCreateUITreeForTransparentContainer1.
	 */
	private IWDUIElement wdCreateUITreeForTransparentContainer12() {
		IWDTransparentContainer _TransparentContainer12 = (IWDTransparentContainer)
						wdAlterEgo.createElement((transparentContainerClass==null?(transparentContainerClass=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")):transparentContainerClass), "TransparentContainer12");
		IWDGridData _TransparentContainer12__LayoutData = (IWDGridData)
						_TransparentContainer12.createLayoutData((gridDataClass==null?(gridDataClass=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")):gridDataClass));
		IWDMatrixLayout _TransparentContainer12__Layout = (IWDMatrixLayout)
						_TransparentContainer12.createLayout((matrixLayoutClass==null?(matrixLayoutClass=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixLayout")):matrixLayoutClass));
		_TransparentContainer12.addChild(wdCreateUITreeForTransparentContainer());
		_TransparentContainer12.addChild(wdCreateUITreeForTransparentContainer1());
		return _TransparentContainer12;
	}//end of TransparentContainer12

	private IWDUIElement wdCreateUITreeForTransparentContainer() {
		IWDTransparentContainer _TransparentContainer = (IWDTransparentContainer)
						wdAlterEgo.createElement((transparentContainerClass==null?(transparentContainerClass=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")):transparentContainerClass), "TransparentContainer");
		// Fixed 30px height for the selector row; the labels and drop-downs inside are vertically
		// centred by their own middle alignment.
		_TransparentContainer.setHeight("30px");
		_TransparentContainer.setTooltip(wdAlterEgo.getLocalizedText("view.LandscapeView.TransparentContainer12.TransparentContainer.tooltip"));
		IWDMatrixData _TransparentContainer__LayoutData = (IWDMatrixData)
						_TransparentContainer.createLayoutData((matrixDataClass==null?(matrixDataClass=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData")):matrixDataClass));
		// The fill1 background matches the link group's cell, so both halves of the bar share one
		// background design.
		_TransparentContainer__LayoutData.setCellBackgroundDesign(WDCellBackgroundDesign.valueOf("fill1"));
			
		_TransparentContainer__LayoutData.setVAlign(WDCellVAlign.valueOf("middle"));
		IWDMatrixLayout _TransparentContainer__Layout = (IWDMatrixLayout)
						_TransparentContainer.createLayout((matrixLayoutClass==null?(matrixLayoutClass=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixLayout")):matrixLayoutClass));
		// With horizontal stretching off, the three label/drop-down pairs take only their own
		// widths instead of spreading across the container.
		_TransparentContainer__Layout.setStretchedHorizontally(false);
		IWDLabel _Label_Solution = (IWDLabel)
						wdAlterEgo.createElement((labelClass==null?(labelClass=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")):labelClass), "Label_Solution");
		_Label_Solution.setDesign(WDLabelDesign.valueOf("light"));
			
		// The label is tied to its field by element ID, so this string must equal the ID passed to
		// createElement for the Solution drop-down.
		_Label_Solution.setLabelFor("DropDownByIndex_Solution");
		_Label_Solution.setText(wdAlterEgo.getLocalizedText("view.LandscapeView.TransparentContainer12.TransparentContainer.Label_Solution.text"));
		_Label_Solution.setTooltip(wdAlterEgo.getLocalizedText("view.LandscapeView.TransparentContainer12.TransparentContainer.Label_Solution.tooltip"));
		IWDMatrixData _Label_Solution__LayoutData = (IWDMatrixData)
						_Label_Solution.createLayoutData((matrixDataClass==null?(matrixDataClass=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData")):matrixDataClass));
		_Label_Solution__LayoutData.setVAlign(WDCellVAlign.valueOf("middle"));
			
		// A medium vertical separator on each label cell sets the label/drop-down pairs apart
		// within the matrix row.
		_Label_Solution__LayoutData.setVGutter(WDLayoutCellSeparator.valueOf("medium"));
		_TransparentContainer.addChild(_Label_Solution);
		IWDDropDownByIndex _DropDownByIndex_Solution = (IWDDropDownByIndex)
						wdAlterEgo.createElement((dropDownByIndexClass==null?(dropDownByIndexClass=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex")):dropDownByIndexClass), "DropDownByIndex_Solution");
				
		_DropDownByIndex_Solution.setWidth("100px");
		// The binding paths are relative to the context root and follow the node nesting:
		// "Solution.tooltip" reads the Solution node's tooltip attribute. Renaming a node or
		// attribute in the infos above breaks these strings.
		_DropDownByIndex_Solution.bindTooltip("Solution.tooltip");
		// The drop-down takes one entry per Solution element from the name attribute; selecting
		// one changes the node's lead selection before the action fires.
		_DropDownByIndex_Solution.bindTexts("Solution.name");
		// All three drop-downs fire the same SelectElement action, so onActionSelectElement
		// handles Solution, Landscape and Product selections alike.
		_DropDownByIndex_Solution.setOnSelect(wdAlterEgo.getAction("SelectElement"));
		IWDMatrixData _DropDownByIndex_Solution__LayoutData = (IWDMatrixData)
						_DropDownByIndex_Solution.createLayoutData((matrixDataClass==null?(matrixDataClass=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData")):matrixDataClass));
		_DropDownByIndex_Solution__LayoutData.setVAlign(WDCellVAlign.valueOf("middle"));
		_TransparentContainer.addChild(_DropDownByIndex_Solution);
		IWDLabel _Label_Landscape = (IWDLabel)
						wdAlterEgo.createElement((labelClass==null?(labelClass=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")):labelClass), "Label_Landscape");
		_Label_Landscape.setDesign(WDLabelDesign.valueOf("light"));
			
		_Label_Landscape.setLabelFor("DropDownByIndex_Landscape");
		_Label_Landscape.setText(wdAlterEgo.getLocalizedText("view.LandscapeView.TransparentContainer12.TransparentContainer.Label_Landscape.text"));
		_Label_Landscape.setTooltip(wdAlterEgo.getLocalizedText("view.LandscapeView.TransparentContainer12.TransparentContainer.Label_Landscape.tooltip"));
		IWDMatrixData _Label_Landscape__LayoutData = (IWDMatrixData)
						_Label_Landscape.createLayoutData((matrixDataClass==null?(matrixDataClass=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData")):matrixDataClass));
		_Label_Landscape__LayoutData.setVAlign(WDCellVAlign.valueOf("middle"));
			
		_Label_Landscape__LayoutData.setVGutter(WDLayoutCellSeparator.valueOf("medium"));
		_TransparentContainer.addChild(_Label_Landscape);
		IWDDropDownByIndex _DropDownByIndex_Landscape = (IWDDropDownByIndex)
						wdAlterEgo.createElement((dropDownByIndexClass==null?(dropDownByIndexClass=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex")):dropDownByIndexClass), "DropDownByIndex_Landscape");
				
		_DropDownByIndex_Landscape.setWidth("100px");
		// Two levels deep: the list shows the SystemLandscape elements under the Solution element
		// currently selected in the first drop-down.
		_DropDownByIndex_Landscape.bindTooltip("Solution.SystemLandscape.tooltip");
		_DropDownByIndex_Landscape.bindTexts("Solution.SystemLandscape.name");
		_DropDownByIndex_Landscape.setOnSelect(wdAlterEgo.getAction("SelectElement"));
		IWDMatrixData _DropDownByIndex_Landscape__LayoutData = (IWDMatrixData)
						_DropDownByIndex_Landscape.createLayoutData((matrixDataClass==null?(matrixDataClass=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData")):matrixDataClass));
		_DropDownByIndex_Landscape__LayoutData.setVAlign(WDCellVAlign.valueOf("middle"));
		_TransparentContainer.addChild(_DropDownByIndex_Landscape);
		IWDLabel _Label_Product = (IWDLabel)
						wdAlterEgo.createElement((labelClass==null?(labelClass=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")):labelClass), "Label_Product");
		_Label_Product.setDesign(WDLabelDesign.valueOf("light"));
			
		_Label_Product.setLabelFor("DropDownByIndex_Product");
		_Label_Product.setText(wdAlterEgo.getLocalizedText("view.LandscapeView.TransparentContainer12.TransparentContainer.Label_Product.text"));
		_Label_Product.setTooltip(wdAlterEgo.getLocalizedText("view.LandscapeView.TransparentContainer12.TransparentContainer.Label_Product.tooltip"));
		IWDMatrixData _Label_Product__LayoutData = (IWDMatrixData)
						_Label_Product.createLayoutData((matrixDataClass==null?(matrixDataClass=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData")):matrixDataClass));
		_Label_Product__LayoutData.setVAlign(WDCellVAlign.valueOf("middle"));
			
		_Label_Product__LayoutData.setVGutter(WDLayoutCellSeparator.valueOf("medium"));
		_TransparentContainer.addChild(_Label_Product);
		IWDDropDownByIndex _DropDownByIndex_Product = (IWDDropDownByIndex)
						wdAlterEgo.createElement((dropDownByIndexClass==null?(dropDownByIndexClass=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex")):dropDownByIndexClass), "DropDownByIndex_Product");
				
		// Wider than the other two drop-downs (140px against 100px), since it shows displayName.
		_DropDownByIndex_Product.setWidth("140px");
		_DropDownByIndex_Product.bindTooltip("Solution.SystemLandscape.Product.tooltip");
		// Binds to displayName, not the mapped name attribute, so the shown text is whatever
		// LandscapeView's getProductDisplayName returns for each Product element.
		_DropDownByIndex_Product.bindTexts("Solution.SystemLandscape.Product.displayName");
		_DropDownByIndex_Product.setOnSelect(wdAlterEgo.getAction("SelectElement"));
		IWDMatrixData _DropDownByIndex_Product__LayoutData = (IWDMatrixData)
						_DropDownByIndex_Product.createLayoutData((matrixDataClass==null?(matrixDataClass=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData")):matrixDataClass));
		_DropDownByIndex_Product__LayoutData.setVAlign(WDCellVAlign.valueOf("middle"));
		_TransparentContainer.addChild(_DropDownByIndex_Product);
		return _TransparentContainer;
	}//end of TransparentContainer

	/**
	 * Right-aligned cell in the parent matrix holding the release-info and log-off links side by
	 * side.
	 */
	private IWDUIElement wdCreateUITreeForTransparentContainer1() {
		IWDTransparentContainer _TransparentContainer1 = (IWDTransparentContainer)
						wdAlterEgo.createElement((transparentContainerClass==null?(transparentContainerClass=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")):transparentContainerClass), "TransparentContainer1");
		IWDMatrixData _TransparentContainer1__LayoutData = (IWDMatrixData)
						_TransparentContainer1.createLayoutData((matrixDataClass==null?(matrixDataClass=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData")):matrixDataClass));
		_TransparentContainer1__LayoutData.setCellBackgroundDesign(WDCellBackgroundDesign.valueOf("fill1"));
			
		_TransparentContainer1__LayoutData.setHAlign(WDCellHAlign.valueOf("right"));
			
		_TransparentContainer1__LayoutData.setVAlign(WDCellVAlign.valueOf("middle"));
		IWDGridLayout _TransparentContainer1__Layout = (IWDGridLayout)
						_TransparentContainer1.createLayout((gridLayoutClass==null?(gridLayoutClass=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")):gridLayoutClass));
	// Two columns, so ReleaseInfo fills column one and Logoff column two of the same row, in the
	// order they are added.
	_TransparentContainer1__Layout.setColCount(2);
		IWDLinkToAction _ReleaseInfo = (IWDLinkToAction)
						wdAlterEgo.createElement((linkToActionClass==null?(linkToActionClass=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction")):linkToActionClass), "ReleaseInfo");
		_ReleaseInfo.setText(wdAlterEgo.getLocalizedText("view.LandscapeView.TransparentContainer12.TransparentContainer1.ReleaseInfo.text"));
		_ReleaseInfo.setTooltip(wdAlterEgo.getLocalizedText("view.LandscapeView.TransparentContainer12.TransparentContainer1.ReleaseInfo.tooltip"));
		// Clicking the link triggers the showVersion action, handled by onActionshowVersion.
		_ReleaseInfo.setOnAction(wdAlterEgo.getAction("showVersion"));
		IWDGridData _ReleaseInfo__LayoutData = (IWDGridData)
						_ReleaseInfo.createLayoutData((gridDataClass==null?(gridDataClass=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")):gridDataClass));
	_TransparentContainer1.addChild(_ReleaseInfo);
		IWDLinkToAction _Logoff = (IWDLinkToAction)
						wdAlterEgo.createElement((linkToActionClass==null?(linkToActionClass=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction")):linkToActionClass), "Logoff");
		_Logoff.setText(wdAlterEgo.getLocalizedText("view.LandscapeView.TransparentContainer12.TransparentContainer1.Logoff.text"));
		_Logoff.setTooltip(wdAlterEgo.getLocalizedText("view.LandscapeView.TransparentContainer12.TransparentContainer1.Logoff.tooltip"));
		// Bound to the logOff action registered in the constructor, whose handler is
		// onActionlogOff.
		_Logoff.setOnAction(wdAlterEgo.getAction("logOff"));
		IWDGridData _Logoff__LayoutData = (IWDGridData)
						_Logoff.createLayoutData((gridDataClass==null?(gridDataClass=loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")):gridDataClass));
		// The log-off cell repeats the container's fill1, right and middle settings at the grid
		// cell level; the release-info cell gets default layout data.
		_Logoff__LayoutData.setCellBackgroundDesign(WDCellBackgroundDesign.valueOf("fill1"));
		_Logoff__LayoutData.setHAlign(WDCellHAlign.valueOf("right"));
		_Logoff__LayoutData.setVAlign(WDCellVAlign.valueOf("middle"));
		_TransparentContainer1.addChild(_Logoff);
		return _TransparentContainer1;
	}//end of TransparentContainer1

	public void wdDoModifyView(IWDView view, boolean firstTime)
	{
		logger.pathT("entering: doModifyView");
                // Called statically with this view and its context, so the per-render view changes
                // have everything they need in the arguments rather than in delegate state.
                LandscapeView.wdDoModifyView(this, wdGetContext(), view, firstTime);
		logger.pathT("exiting: doModifyView");
	}// end of doModifyView()
	public void wdFirePlugLandscapeViewLandscapeSelectionOut()
	{
		// Fires the outbound plug with no parameters. Collections.EMPTY_MAP is immutable and
		// shared, so nothing may be put into it.
		Map parameters = Collections.EMPTY_MAP;
			    // The plug name must match the outbound plug declared for this view; navigation is
			    // carried out by the runtime, not by this call alone.
			    wdAlterEgo.navigate("LandscapeViewLandscapeSelectionOut", parameters);
	}
	/**
	 * Loads a class by fully qualified name. A ClassNotFoundException is rethrown as
	 * NoClassDefFoundError carrying only the message, so callers need not declare a checked
	 * exception.
	 */
	static Class loadClass(String className) {
		try {
			return java.lang.Class.forName(className);
		} catch(java.lang.ClassNotFoundException cnfEx) {
			throw new java.lang.NoClassDefFoundError(cnfEx.getMessage());
		} 
	}

	/**
	 * The static Class caches below start out null. Each is filled on its first use by the "field
	 * == null ? (field = loadClass(...)) : field" pattern and reused after that. None may be given
	 * an explicit initializer, because the logger at the top reads one of them during static
	 * initialization.
	 */
	static Class internalLandscapeViewClass;
	static Class transparentContainerClass;
	static Class gridLayoutClass;
	static Class horizontalGutterClass;
	static Class gridDataClass;
	static Class matrixLayoutClass;
	static Class matrixDataClass;
	static Class labelClass;
	static Class dropDownByIndexClass;
	static Class linkToActionClass;
}//end of InternalLandscapeView
