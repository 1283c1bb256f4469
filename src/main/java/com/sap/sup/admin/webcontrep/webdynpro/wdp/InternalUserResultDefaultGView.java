/*
 * A Web Dynpro view controller that builds its own context and UI tree and hands its lifecycle and
 * event calls to a UserResultDefaultGView delegate. The context has a root node with a Caption
 * attribute and one UserRecord child, both mapped from the UserController component. The
 * constructor stores the framework view, builds that context, and only then creates the delegate
 * with this instance. wdCreateUITree lays out a header, the bound caption and a time scatter chart
 * that plots the anonymous and named values of every UserRecord element over time, using element
 * classes loaded once in a static initializer.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.sup.admin.webcontrep.webdynpro.UserResultDefaultGView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.gci.GCIContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

/**
 * The private view interface is what the delegate and view code use, while IGCIViewDelegate is how
 * the framework drives this class.
 */
public class InternalUserResultDefaultGView implements IPrivateUserResultDefaultGView, IGCIViewDelegate {

	/**
	 * Used only for entry and exit path tracing around the delegated calls.
	 */
	private final static Location logger = Location.getLocation(InternalUserResultDefaultGView.class);
	/**
	 * Framework view object through which actions, UI elements, localized texts and the component
	 * lookup are all obtained; it is also what wdGetAPI returns.
	 */
	private final IGCIView wdAlterEgo;
	/**
	 * Holds the custom view logic; every lifecycle and event call below forwards to it.
	 */
	private final UserResultDefaultGView delegate;
	/**
	 * Mapped node whose data comes from .UserController.UserRecord, with each of its four
	 * attributes mapped to the attribute of the same name there; the chart reads its points from
	 * this node.
	 */
	IGCINodeInfo infoUserRecord =
		GCIContext.createMappedNode(
			"UserRecord",
			null,
			true,
			false,
			false,
			".UserController.UserRecord",
			true,
			true,
			null,
			new IGCIAttributeInfo[] {
				GCIContext.createMappedAttribute("anonymous", "anonymous", false),
				GCIContext.createMappedAttribute("named", "named", false),
				GCIContext.createMappedAttribute("timescatter_string", "timescatter_string", false),
				GCIContext.createMappedAttribute("dateTime", "dateTime", false),
				},
			(IGCINodeInfo[])null);
	/**
	 * Root node info with Caption mapped to .UserController.Caption and infoUserRecord as its only
	 * child. It must stay declared after infoUserRecord, because field initializers run in textual
	 * order and infoUserRecord would otherwise still be null here.
	 */
	IGCINodeInfo infoContext =
		GCIContext.createNode(
			"Context",
			null,
			true,
			true,
			false,
			true,
			false,
			true,
			null,
			new IGCIAttributeInfo[] {
				GCIContext.createMappedAttribute("Caption", ".UserController.Caption", false)
				},
			new IGCINodeInfo[] { infoUserRecord});
	/**
	 * Null until wdInitContextNode runs in the constructor.
	 */
	private IPrivateUserResultDefaultGView.IContextNode contextNode;
	private void wdInitContextNode() {
		// Passes a null parent Node because this is the root of the view context.
		contextNode = new IPrivateUserResultDefaultGView.IContextNode(this, infoContext, (Node) null);
	}
	/**
	 * Returns the same node as wdGetContext, typed generically for framework callers.
	 */
	public IWDNode wdGetRootNode() {
		return contextNode;
	}
	public IPrivateUserResultDefaultGView.IContextNode wdGetContext() {
		return contextNode;
	}
	/**
	 * Creates an unnamed action by passing null as the name to the framework view.
	 */
	public IWDAction wdCreateAction(IPrivateUserResultDefaultGView.WDActionEventHandler eventHandler, String text) {
		return wdAlterEgo.createAction(null, eventHandler, text, null);
	}
	/**
	 * Same as wdCreateAction but registers the action under the given name.
	 */
	public IWDAction wdCreateNamedAction(IPrivateUserResultDefaultGView.WDActionEventHandler eventHandler, String name, String text) {
		return wdAlterEgo.createAction(name, eventHandler, text, null);
	}

	/**
	 * Constructor for InternalUserResultDefaultGView
	 */
	public InternalUserResultDefaultGView(IGCIView alterEgo) {
		// Must be assigned before the delegate is created, since the delegate receives this
		// instance and reaches the framework through wdGetAPI.
		wdAlterEgo = alterEgo;
		wdInitContextNode();
		// Created last so the context node and framework view are already set for anything the
		// delegate reads through this during its construction.
		delegate = new UserResultDefaultGView(this);
	}
	public IWDViewController wdGetAPI() {
		return wdAlterEgo;
	}
	public void wdDoInit() {
		logger.pathT("entering: wdDoInit");
		delegate.wdDoInit();
		logger.pathT("exiting: wdDoInit");
	}
	public void wdDoExit() {
		logger.pathT("entering: wdDoExit");
		delegate.wdDoExit();
		logger.pathT("exiting: wdDoExit");
	}
	
	/**
	 * Dispatches by handler name; onPlugchangeGraphics is the only name recognised, and any other
	 * name ends in NoSuchMethodException. The finally block logs the exit on both the normal and
	 * the throwing path.
	 */
	public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException  {
		logger.pathT("entering: wdInvokeEventHandler", new Object[]{ handlerName });
		try {
			if ("onPlugchangeGraphics".equals(handlerName)) {
				onPlugchangeGraphics(event);
				return null;
			}
			// no event handler was found for the calling event
			throw new NoSuchMethodException("Eventhandler "+handlerName+" not found for event "+event.getName());
		} finally {
			logger.pathT("exiting: wdInvokeEventHandler");
		}
	}
	
	/**
	 * Handler for the changeGraphics plug event; all work is done by the delegate.
	 */
	public void onPlugchangeGraphics(IWDCustomEvent wdEvent) {
		delegate.onPlugchangeGraphics(wdEvent);
	}
		/**
	 * Returns the API of the component controller to which this view belongs.
	 */
	public IPublicUserController wdGetUserControllerController(){
		// Looks up the component's public interface registered as "UserController" and casts it to
		// the typed controller API.
		return (IPublicUserController) wdAlterEgo.getComponentGCI().getPublicInterface("UserController");
	}
	
	/**
	 * Builds the UI tree: a 900px transparent container with a grid layout holding, in the order
	 * they are added, a header text, the caption text and the business graphic.
	 */
	public IWDViewElement wdCreateUITree() {
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer _RootUIElementContainer = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer) wdAlterEgo.createElement(transparentContainerClass, "RootUIElementContainer");
		_RootUIElementContainer.setWidth("900px");
		com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout _RootUIElementContainer__Layout = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout) _RootUIElementContainer.createLayout(gridLayoutClass);
		_RootUIElementContainer__Layout.setCellPadding(3);
			com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView _TextView15 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView) wdAlterEgo.createElement(textViewClass, "TextView15");
			_TextView15.setDesign(com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTextViewDesign.valueOf("header2"));
		    // The header text comes from the localized text resource, not from the context.
		    _TextView15.setText(wdAlterEgo.getLocalizedText("view.UserResultDefaultGView.TextView15.text")); 
			com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _TextView15__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData)_TextView15.createLayoutData(gridDataClass);
			_TextView15__LayoutData.setHAlign(com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellHAlign.valueOf("center"));
		_RootUIElementContainer.addChild(_TextView15);
			com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView _TextView12 = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView) wdAlterEgo.createElement(textViewClass, "TextView12");
			// Binding to Caption shows whatever the component controller puts into its mapped
			// Caption attribute.
			_TextView12.bindText("Caption");
			com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _TextView12__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData)_TextView12.createLayoutData(gridDataClass);
			_TextView12__LayoutData.setHAlign(com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellHAlign.valueOf("center"));
		_RootUIElementContainer.addChild(_TextView12);
			// Chart element named "Default", sized 900 by 400 to match the container width.
			com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDBusinessGraphics _Default = (com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDBusinessGraphics) wdAlterEgo.createElement(businessGraphicsClass, "Default");
			_Default.setBackgroundColor("None");
			_Default.setChartType(com.sap.tc.webdynpro.clientserver.uielib.graphics.api.WDBusinessGraphicsType.valueOf("time_scatter"));
			_Default.setFontFamily("Arial");
			_Default.setHeight(400);
			_Default.setTransparentColor("None");
			_Default.setWidth(900);
			// The chart's series data comes from the UserRecord node.
			_Default.bindSeriesSource("UserRecord");
			com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData _Default__LayoutData = (com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData)_Default.createLayoutData(gridDataClass);
			_Default__LayoutData.setHAlign(com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellHAlign.valueOf("center"));
			_Default__LayoutData.setPaddingTop("7px");
				com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDCategory _Category1 = (com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDCategory) wdAlterEgo.createElement(categoryClass, "Category1");
				// Category labels are taken from each element's dateTime attribute.
				_Category1.bindDescription("UserRecord.dateTime");
			_Default.setCategory(_Category1);
				// First series: each UserRecord element becomes one point whose time value is
				// timescatter_string and whose numeric value is anonymous.
				com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDSeries _anonymousSeries = (com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDSeries) wdAlterEgo.createElement(seriesClass, "anonymousSeries");
				_anonymousSeries.setLabel(wdAlterEgo.getLocalizedText("view.UserResultDefaultGView.Default.Series.anonymousSeries.label")); 
				_anonymousSeries.bindPointSource("UserRecord");
					com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDPoint _anonymousSeries_Point = (com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDPoint) wdAlterEgo.createElement(pointClass, "anonymousSeries_Point");
					_anonymousSeries_Point.bindValueSource("UserRecord");
						com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDTimeValue _TimeValue1 = (com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDTimeValue) wdAlterEgo.createElement(timeValueClass, "TimeValue1");
						_TimeValue1.bindValue("UserRecord.timescatter_string");
					// The time value is added before the numeric value, so each point is a time
					// and a number pair.
					_anonymousSeries_Point.addValue(_TimeValue1);
						com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDNumericValue _NumericValue1 = (com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDNumericValue) wdAlterEgo.createElement(numericValueClass, "NumericValue1");
						_NumericValue1.bindValue("UserRecord.anonymous");
					_anonymousSeries_Point.addValue(_NumericValue1);
				_anonymousSeries.setPoint(_anonymousSeries_Point);
			_Default.addSeries(_anonymousSeries);
				// Second series, built like the first but with named as the numeric value; an
				// element with anonymous 3 and named 7 yields two points at the same time, at
				// heights 3 and 7.
				com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDSeries _namedSeries = (com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDSeries) wdAlterEgo.createElement(seriesClass, "namedSeries");
				_namedSeries.setLabel(wdAlterEgo.getLocalizedText("view.UserResultDefaultGView.Default.Series.namedSeries.label")); 
				_namedSeries.bindPointSource("UserRecord");
					com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDPoint _namedSeries_Point = (com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDPoint) wdAlterEgo.createElement(pointClass, "namedSeries_Point");
					_namedSeries_Point.bindValueSource("UserRecord");
						com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDTimeValue _TimeValue2 = (com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDTimeValue) wdAlterEgo.createElement(timeValueClass, "TimeValue2");
						_TimeValue2.bindValue("UserRecord.timescatter_string");
					_namedSeries_Point.addValue(_TimeValue2);
						com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDNumericValue _NumericValue2 = (com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDNumericValue) wdAlterEgo.createElement(numericValueClass, "NumericValue2");
						_NumericValue2.bindValue("UserRecord.named");
					_namedSeries_Point.addValue(_NumericValue2);
				_namedSeries.setPoint(_namedSeries_Point);
			_Default.addSeries(_namedSeries);
		_RootUIElementContainer.addChild(_Default);
		return _RootUIElementContainer;
	}
	public void wdDoModifyView(IWDView view, boolean firstTime) {
		logger.pathT("entering: doModifyView");
		// Calls the delegate class's static wdDoModifyView with this instance and the typed
		// context, so view changes are made there rather than in the tree built above.
		UserResultDefaultGView.wdDoModifyView(this, wdGetContext(), view, firstTime);
		logger.pathT("exiting: doModifyView");
	}
		
	/**
	 * Element classes passed to createElement in wdCreateUITree; assigned once when the class
	 * initializes.
	 */
	static Class transparentContainerClass;
	static Class gridLayoutClass;
	static Class textViewClass;
	static Class gridDataClass;
	static Class businessGraphicsClass;
	static Class categoryClass;
	static Class seriesClass;
	static Class pointClass;
	static Class timeValueClass;
	static Class numericValueClass;
	static {
		// Each lookup goes through classForName, so any missing class stops initialization of this
		// class.
		transparentContainerClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer");
		gridLayoutClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout");
		textViewClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView");
		gridDataClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData");
		businessGraphicsClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDBusinessGraphics");
		categoryClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDCategory");
		seriesClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDSeries");
		pointClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDPoint");
		timeValueClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDTimeValue");
		numericValueClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDNumericValue");
	}
	/**
	 * Converts the checked ClassNotFoundException into a NoClassDefFoundError that keeps the
	 * original cause, because a static initializer may not throw checked exceptions; being an
	 * Error, it propagates from class initialization unwrapped.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			NoClassDefFoundError noClassDefFoundError = new NoClassDefFoundError();
			noClassDefFoundError.initCause(e);
			throw noClassDefFoundError;
		}
	}
}
