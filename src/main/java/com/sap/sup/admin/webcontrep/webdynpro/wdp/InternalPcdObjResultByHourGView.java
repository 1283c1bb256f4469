/*
 * Builds and drives a view that charts hourly request and user-visit counts and shows a caption, a
 * time-frame text and a PCD URL above a combined chart. The class describes its context tree in
 * field initializers, builds the root context node from that description, then hands lifecycle
 * calls, the changeGraphics plug event and view modification to a PcdObjResultByHourGView
 * delegate. wdCreateUITree builds the UI elements and binds each to context paths under
 * ContentRecord.ByHour, so the charts and texts show whatever the delegate or the mapped
 * controller puts into that context. UI element classes are loaded by name on first use and cached
 * in static fields.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.sup.admin.webcontrep.webdynpro.PcdObjResultByHourGView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDBusinessGraphics;
import com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDCategory;
import com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDSimpleSeries;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellHAlign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTextViewDesign;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.gci.GCIContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

/**
 * Sits between the framework-side view object (wdAlterEgo) and the view implementation (delegate),
 * passing calls in both directions.
 */
public class InternalPcdObjResultByHourGView implements IPrivatePcdObjResultByHourGView, IGCIViewDelegate 
{
	/**
	 * Used only for path tracing of entry and exit in the lifecycle and event methods.
	 */
	private static final Location logger = Location.getLocation( InternalPcdObjResultByHourGView.class );
	
	/**
	 * Framework view object; action creation, element creation, localized texts and component
	 * lookup all go through it.
	 */
	private final IGCIView wdAlterEgo;
	/**
	 * Receives the lifecycle calls and events, and is built with this instance so it can reach the
	 * context and actions.
	 */
	private final PcdObjResultByHourGView delegate; 
	
	/**
	 * Describes the ByHour child node: each element holds an hour label plus integer request and
	 * user-visit counts, and the charts take one category per element from it.
	 */
	IGCINodeInfo infoByHour = 
	GCIContext.createNode("ByHour",null,true,false,true,false,false,true,null,new IGCIAttributeInfo[]{
			GCIContext.createAttribute("hour", "ddic:com.sap.dictionary.string", null, null, false, false)
			, GCIContext.createAttribute("requests", "ddic:com.sap.dictionary.integer", null, null, false, false)
			, GCIContext.createAttribute("userVisits", "ddic:com.sap.dictionary.integer", null, null, false, false)
	}, (IGCINodeInfo[])null);
	
	/**
	 * Maps ContentRecord, with its listed attributes under the same names, onto PcdObjController's
	 * ContentRecord node. This view therefore reads the controller's data rather than a copy. It
	 * must be declared after infoByHour, because field initializers run in order and an earlier
	 * position would pass null as the child.
	 */
	IGCINodeInfo infoContentRecord = 
	GCIContext.createMappedNode("ContentRecord",null,true,false,false,".PcdObjController.ContentRecord",true,true,null, new IGCIAttributeInfo[]{
			GCIContext.createMappedAttribute("timestamp", "timestamp", false)
			, GCIContext.createMappedAttribute("title", "title", false)
			, GCIContext.createMappedAttribute("pcdUrl", "pcdUrl", false)
			, GCIContext.createMappedAttribute("codeLink", "codeLink", false)
			, GCIContext.createMappedAttribute("requests", "requests", false)
			, GCIContext.createMappedAttribute("userVisits", "userVisits", false)
			, GCIContext.createMappedAttribute("dateTime", "dateTime", false)
	}, new IGCINodeInfo[]{
			infoByHour
	});
	
	/**
	 * Root node description with the Caption attribute and ContentRecord as its only child, so it
	 * must follow infoContentRecord for the same initialization-order reason.
	 */
	IGCINodeInfo infoContext = 
	GCIContext.createNode("Context",null,true,true,false,true,false,true,null
			, new IGCIAttributeInfo[]{GCIContext.createAttribute("Caption","ddic:com.sap.dictionary.string", null, null, false, false)}
	, new IGCINodeInfo[]{
			infoContentRecord 
	});
	
	/**
	 * Stays null until wdInitContextNode runs in the constructor; both context getters return this
	 * same node.
	 */
	private IPrivatePcdObjResultByHourGView.IContextNode contextNode;
	
  
	/*Creates the root context node*/
	private void wdInitContextNode(){
		// Builds the root node from infoContext with no parent node, since it is the top of the
		// tree.
		contextNode = new IPrivatePcdObjResultByHourGView.IContextNode(this, infoContext, (Node)null);
	}

	
	/*IPrivatePcdObjResultByHourGView Methods*/
	public IWDNode wdGetRootNode() {
		return contextNode;
	}
	
	public IPrivatePcdObjResultByHourGView.IContextNode wdGetContext() {
		return contextNode;
	}
	/**
	 * Passes null as the action name, so the framework assigns one; use wdCreateNamedAction when
	 * the action must be found by name.
	 */
	public IWDAction wdCreateAction(IPrivatePcdObjResultByHourGView.WDActionEventHandler eventHandler,String text) {
		return wdAlterEgo.createAction( null, eventHandler , text, null);
	}
	public IWDAction wdCreateNamedAction(IPrivatePcdObjResultByHourGView.WDActionEventHandler eventHandler,String name,String text) {
		return wdAlterEgo.createAction( name, eventHandler , text, null);
	}
	
   /*Extended Ctor*/ 
	public InternalPcdObjResultByHourGView( IGCIView alterEgo )
	{
	   // Assigned first because the element, action and text calls used later all go through this
	   // object.
	   this.wdAlterEgo = alterEgo;
	   // The context node is built before the delegate, so wdGetContext returns a non-null node
	   // even when it is called from the delegate's constructor.
	   wdInitContextNode();
	   this.delegate = new PcdObjResultByHourGView( this );
	}

	/*IGCIViewDelegate Methods*/
    /** 
	 * @return the internal view controller
     */
	public IWDViewController wdGetAPI(){
	   // Exposes the framework view object as the controller API; the same object answers wdGetAPI
	   // every time.
	   return wdAlterEgo;
	}
	
	 /**
	  * Called as part of the initialization of a newly instantiated view; delegates to the view implementation.
	  */
	 public void wdDoInit()
	 {
	  logger.pathT("entering: wdDoInit");
	  // Framework initialization reaches the view implementation only through this call; nothing
	  // else is done here.
	  delegate.wdDoInit(  );
	  logger.pathT("exiting: wdDoInit");
	 }
	 
	
	 public void wdDoExit()
	 {
	  logger.pathT("entering: wdDoExit");
	  delegate.wdDoExit(  );
	  logger.pathT("exiting: wdDoExit");
	 }
	 
	 /**
	  * Event handling method used to invoke a particular event handler. 
	  * @exception NoSuchMethodException  If there is no event handler for the supplied event.
	  * @return always null
	  */
	 public Object wdInvokeEventHandler( String handlerName , IWDCustomEvent event )
	  throws NoSuchMethodException
	 {
		// The handler name is logged as a parameter so unknown handlers can be traced before the
		// exception is thrown.
		logger.pathT("entering: wdInvokeEventHandler", new Object[]{handlerName } );
	  try{	
		   // Only this one handler name is dispatched. The plug's pcdUrl parameter is read from
		   // the event by name and passed on as a plain string, and the method returns null after
		   // the call.
		   if ("onPlugchangeGraphics".equals(handlerName)){
			   delegate.onPlugchangeGraphics( event
			   ,event.getString("pcdUrl")
		 	);
			   return null;
	   	   }
		   else{
		 	 // Any other name, including null, ends up here, and the message names both the
		 	 // handler and the event.
		 	 throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + event.getName());
		   }
	  }finally{
	 	// Runs both after a normal dispatch and after the NoSuchMethodException, so every entry
	 	// trace has a matching exit trace.
	 	logger.pathT("exiting: wdInvokeEventHandler");
	  }
	 }
	 
	 /**
	  * Delegates modifications of the existing UI to the view implementation.
	  */
	 public void wdDoModifyView( IWDView view, boolean firstTime ){
		  logger.pathT("entering: doModifyView");
		  // Calls the static wdDoModifyView of the implementation, passing this wrapper, the root
		  // context and the firstTime flag so it can tell the first rendering from later ones.
		  PcdObjResultByHourGView.wdDoModifyView( this, wdGetContext(), view, firstTime );
		  logger.pathT("exiting: doModifyView");
	 }
	
	/**
	 * Handles the changeGraphics plug event by passing it to the view implementation.
	 * @param wdEvent the triggering event
	 * @param _pcdUrl the PCD URL passed with the event
	 */
	public void onPlugchangeGraphics( IWDCustomEvent wdEvent, String _pcdUrl )
	{ 
	    // A direct route into the same delegate method used by wdInvokeEventHandler, for callers
	    // that already hold the URL.
	    delegate.onPlugchangeGraphics(  wdEvent, _pcdUrl );
	}
	
	/**
	 * Accessor to the public interface of the component <code>PcdObjController</code>,
	 * returned as an instance of <code>IPublicPcdObjController</code>.
	 */
	public IPublicPcdObjController wdGetPcdObjControllerController()
	{
	  // Looks the controller up by name on the owning component and casts it; a missing or
	  // differently typed interface surfaces as null or a ClassCastException.
	  return (IPublicPcdObjController)wdAlterEgo.getComponentGCI().getPublicInterface("PcdObjController");
	}   

    /**
     * Creates properties and bindings, and defines the hierachical relationship between the UI elements used in the view. 
     * @return the root element of this view's UI tree. 
     */
	public IWDViewElement wdCreateUITree(){
	 
	// Each create call follows the same pattern: if the static class field is still null,
	// loadClass fills it inside the conditional, and later calls reuse the cached Class.
	IWDTransparentContainer _RootUIElementContainer = 
	(IWDTransparentContainer)wdAlterEgo.createElement(classIWDTransparentContainer == null 
	? (classIWDTransparentContainer = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer"))
	:classIWDTransparentContainer, "RootUIElementContainer");

	// Width is given in CSS pixels; the three charts use the same 900 as their own pixel width.
	_RootUIElementContainer.setWidth("900px");
	
	IWDGridLayout _RootUIElementContainer__Layout = 
	(IWDGridLayout)_RootUIElementContainer.createLayout(classIWDGridLayout == null 
	? (classIWDGridLayout = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout"))
	:classIWDGridLayout);

	// The padding of 3 applies to every cell of the root grid, so it sets the spacing between all
	// six children.
	_RootUIElementContainer__Layout.setCellPadding(3);
	
	
	// First chart: one series of hourly requests.
	IWDBusinessGraphics _ByHourRequests = 
	(IWDBusinessGraphics)wdAlterEgo.createElement(classIWDBusinessGraphics == null 
	? (classIWDBusinessGraphics = loadClass("com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDBusinessGraphics"))
	:classIWDBusinessGraphics, "ByHourRequests");

	_ByHourRequests.setBackgroundColor("RGB(247,247,231)");
	_ByHourRequests.setFontFamily("Arial");
	_ByHourRequests.setHeight(350);
	_ByHourRequests.setTransparentColor("None");
	_ByHourRequests.setWidth(900);

	// Created hidden, so it takes no space until other code changes its visibility.
	_ByHourRequests.setVisible( WDVisibility.valueOf( "none" ));

	// The chart draws one data point per ByHour element; with three elements whose hour is 08, 09
	// and 10 it shows three categories.
	_ByHourRequests.bindSeriesSource("ContentRecord.ByHour");
	
	IWDGridData _ByHourRequests__LayoutData = 
	(IWDGridData)_ByHourRequests.createLayoutData(classIWDGridData == null 
	? (classIWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData"))
	:classIWDGridData);
	
	IWDCategory _Hour = 
	(IWDCategory)wdAlterEgo.createElement(classIWDCategory == null 
	? (classIWDCategory = loadClass("com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDCategory"))
	:classIWDCategory, "Hour");

	// Category labels come from each ByHour element's hour attribute, in element order.
	_Hour.bindDescription("ContentRecord.ByHour.hour");
	_ByHourRequests.setCategory( _Hour);
	
	IWDSimpleSeries _Requests = 
	(IWDSimpleSeries)wdAlterEgo.createElement(classIWDSimpleSeries == null 
	? (classIWDSimpleSeries = loadClass("com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDSimpleSeries"))
	:classIWDSimpleSeries, "Requests");

	// Series labels come from the localized text resources by key, not from the context.
	_Requests.setLabel(wdAlterEgo.getLocalizedText("view.PcdObjResultByHourGView.ByHourRequests.Series.Requests.label"));
	
	_Requests.bindValue("ContentRecord.ByHour.requests");
	
	_ByHourRequests.addSeries( _Requests);
	
	
	// Children are added in order, and that order sets their sequence in the grid.
	_RootUIElementContainer.addChild( _ByHourRequests);
	
	// Second chart: the same layout as the requests chart, but its only series is userVisits.
	IWDBusinessGraphics _ByHourVisits = 
	(IWDBusinessGraphics)wdAlterEgo.createElement(classIWDBusinessGraphics == null 
	? (classIWDBusinessGraphics = loadClass("com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDBusinessGraphics"))
	:classIWDBusinessGraphics, "ByHourVisits");

	_ByHourVisits.setBackgroundColor("RGB(247,247,231)");
	_ByHourVisits.setFontFamily("Arial");
	_ByHourVisits.setHeight(350);
	_ByHourVisits.setTransparentColor("None");
	_ByHourVisits.setWidth(900);

	// Also hidden when it is created, like the requests chart.
	_ByHourVisits.setVisible( WDVisibility.valueOf( "none" ));

	_ByHourVisits.bindSeriesSource("ContentRecord.ByHour");
	
	IWDGridData _ByHourVisits__LayoutData = 
	(IWDGridData)_ByHourVisits.createLayoutData(classIWDGridData == null 
	? (classIWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData"))
	:classIWDGridData);
	
	IWDCategory _Hour2 = 
	(IWDCategory)wdAlterEgo.createElement(classIWDCategory == null 
	? (classIWDCategory = loadClass("com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDCategory"))
	:classIWDCategory, "Hour2");

	_Hour2.bindDescription("ContentRecord.ByHour.hour");
	_ByHourVisits.setCategory( _Hour2);
	
	IWDSimpleSeries _UserVisits = 
	(IWDSimpleSeries)wdAlterEgo.createElement(classIWDSimpleSeries == null 
	? (classIWDSimpleSeries = loadClass("com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDSimpleSeries"))
	:classIWDSimpleSeries, "UserVisits");

	_UserVisits.setLabel(wdAlterEgo.getLocalizedText("view.PcdObjResultByHourGView.ByHourVisits.Series.UserVisits.label"));
	
	_UserVisits.bindValue("ContentRecord.ByHour.userVisits");
	
	_ByHourVisits.addSeries( _UserVisits);
	
	
	_RootUIElementContainer.addChild( _ByHourVisits);
	
	// Static heading; its text is a localized resource rather than context data.
	IWDTextView _Caption1 = 
	(IWDTextView)wdAlterEgo.createElement(classIWDTextView == null 
	? (classIWDTextView = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView"))
	:classIWDTextView, "Caption1");

	_Caption1.setDesign( WDTextViewDesign.valueOf("header2"));
	_Caption1.setText(wdAlterEgo.getLocalizedText("view.PcdObjResultByHourGView.Caption1.text"));
	
	IWDGridData _Caption1__LayoutData = 
	(IWDGridData)_Caption1.createLayoutData(classIWDGridData == null 
	? (classIWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData"))
	:classIWDGridData);

	// Centers the heading within its grid cell.
	_Caption1__LayoutData.setHAlign( WDCellHAlign.valueOf("center"));
	
	_RootUIElementContainer.addChild( _Caption1);
	
	IWDTextView _TimeframeText = 
	(IWDTextView)wdAlterEgo.createElement(classIWDTextView == null 
	? (classIWDTextView = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView"))
	:classIWDTextView, "TimeframeText");

	// Shows the root Caption attribute, so the delegate or controller sets it to change the
	// time-frame text.
	_TimeframeText.bindText("Caption");
	
	IWDGridData _TimeframeText__LayoutData = 
	(IWDGridData)_TimeframeText.createLayoutData(classIWDGridData == null 
	? (classIWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData"))
	:classIWDGridData);

	_TimeframeText__LayoutData.setHAlign( WDCellHAlign.valueOf("center"));
	
	_RootUIElementContainer.addChild( _TimeframeText);
	
	IWDTextView _PcdUrlText = 
	(IWDTextView)wdAlterEgo.createElement(classIWDTextView == null 
	? (classIWDTextView = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView"))
	:classIWDTextView, "PcdUrlText");

	// Shows pcdUrl of the current ContentRecord element, which follows the controller's mapped
	// node.
	_PcdUrlText.bindText("ContentRecord.pcdUrl");
	
	IWDGridData _PcdUrlText__LayoutData = 
	(IWDGridData)_PcdUrlText.createLayoutData(classIWDGridData == null 
	? (classIWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData"))
	:classIWDGridData);

	_PcdUrlText__LayoutData.setHAlign( WDCellHAlign.valueOf("center"));
	
	_RootUIElementContainer.addChild( _PcdUrlText);
	
	// Visible chart that plots both requests and user visits against the same hour categories from
	// ByHour.
	IWDBusinessGraphics _Test = 
	(IWDBusinessGraphics)wdAlterEgo.createElement(classIWDBusinessGraphics == null 
	? (classIWDBusinessGraphics = loadClass("com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDBusinessGraphics"))
	:classIWDBusinessGraphics, "Test");

	_Test.setBackgroundColor("RGB(255,255,255)");
	_Test.setFontFamily("Arial");
	_Test.setHeight(400);
	_Test.setTransparentColor("None");
	_Test.setWidth(900);

	// Same series source as the hidden charts, so all three show the same elements.
	_Test.bindSeriesSource("ContentRecord.ByHour");
	
	IWDGridData _Test__LayoutData = 
	(IWDGridData)_Test.createLayoutData(classIWDGridData == null 
	? (classIWDGridData = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData"))
	:classIWDGridData);

	_Test__LayoutData.setHAlign( WDCellHAlign.valueOf("center"));
	
	IWDCategory _Category2 = 
	(IWDCategory)wdAlterEgo.createElement(classIWDCategory == null 
	? (classIWDCategory = loadClass("com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDCategory"))
	:classIWDCategory, "Category2");

	_Category2.bindDescription("ContentRecord.ByHour.hour");
	_Test.setCategory( _Category2);
	
	IWDSimpleSeries _RequestsSeries = 
	(IWDSimpleSeries)wdAlterEgo.createElement(classIWDSimpleSeries == null 
	? (classIWDSimpleSeries = loadClass("com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDSimpleSeries"))
	:classIWDSimpleSeries, "RequestsSeries");

	_RequestsSeries.setLabel(wdAlterEgo.getLocalizedText("view.PcdObjResultByHourGView.Test.Series.RequestsSeries.label"));
	
	_RequestsSeries.bindValue("ContentRecord.ByHour.requests");
	
	_Test.addSeries( _RequestsSeries);
	
	// Second series on the shared category; it reads userVisits from the same ByHour element as
	// the requests series.
	IWDSimpleSeries _VisitsSeries = 
	(IWDSimpleSeries)wdAlterEgo.createElement(classIWDSimpleSeries == null 
	? (classIWDSimpleSeries = loadClass("com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDSimpleSeries"))
	:classIWDSimpleSeries, "VisitsSeries");

	// The customizing ID lets chart settings target this series by that name.
	_VisitsSeries.setCustomizingID("VisitsSeries");
	_VisitsSeries.setLabel(wdAlterEgo.getLocalizedText("view.PcdObjResultByHourGView.Test.Series.VisitsSeries.label"));	
	_VisitsSeries.bindValue("ContentRecord.ByHour.userVisits");
	
	_Test.addSeries( _VisitsSeries);
	
	
	// Added last, so it follows the three text views in the grid.
	_RootUIElementContainer.addChild( _Test);
	
	return _RootUIElementContainer;
	}
	
	
	/*Member variables*/
	
	// -----------------------------------------------
	static Class classIWDTransparentContainer;
	
	static Class classIWDGridLayout;
	
	static Class classIWDBusinessGraphics;
	
	static Class classIWDGridData;
	
	static Class classIWDCategory;
	
	static Class classIWDSimpleSeries;
	
	static Class classIWDTextView;
	
	// -----------------------------------------------
	static Class loadClass( String className )
	{
	  // Class.forName uses the defining loader of this class to resolve the name.
	  try
	  {
	     return Class.forName( className );
	  }
	  catch( ClassNotFoundException ex )
	  {
	     // Turns the checked ClassNotFoundException into an unchecked error that keeps the cause,
	     // so the conditional expressions in wdCreateUITree need no try block or throws clause.
	     throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(ex);
	  }
	}
	// -----------------------------------------------
	 
}
