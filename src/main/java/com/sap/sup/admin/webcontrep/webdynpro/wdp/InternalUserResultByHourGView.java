/*
 * Builds and runs a Web Dynpro view that shows a user's results per hour as a stacked column
 * chart. Field initializers build the context layout: a root node with a Caption mapped from
 * UserController, a mapped UserRecord node, and a local ByHour child holding per-hour counts.
 * wdCreateUITree binds the chart and text elements to those context paths. Lifecycle calls and the
 * onPlugchangeGraphics event are forwarded to a UserResultByHourGView delegate, which is created
 * after the context node so that wdGetContext already returns a node by then.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.sup.admin.webcontrep.webdynpro.UserResultByHourGView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDBusinessGraphics;
import com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDCategory;
import com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDSimpleSeries;
import com.sap.tc.webdynpro.clientserver.uielib.graphics.api.WDBusinessGraphicsType;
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
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.gci.GCIContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

/**
 * Acts as the framework-facing side of the view: it exposes the view interfaces to the framework
 * and hands the view logic to the delegate.
 */
public class InternalUserResultByHourGView implements IPrivateUserResultByHourGView, IGCIViewDelegate
{
	/**
	 * Used only for pathT entry and exit tracing around the lifecycle and event methods.
	 */
	private static final Location logger = Location.getLocation(InternalUserResultByHourGView.class);

	/**
	 * Framework view object through which actions, UI elements, localized texts and component
	 * interfaces are obtained.
	 */
	private final IGCIView wdAlterEgo;
	private final UserResultByHourGView delegate;
	/**
	 * Local ByHour node with three attributes, indexed as in the inline comments; the chart reads
	 * anonymous and named as series values and hour as the category label.
	 */
	IGCINodeInfo infoByHour = GCIContext.createNode("ByHour",
			null,
			true,
			false,
			true,
			false,
			false,
			true,
			null,
			new IGCIAttributeInfo[] {
					/* 0 */ GCIContext.createAttribute("anonymous","ddic:com.sap.dictionary.integer",null,null,false,false),
					/* 1 */ GCIContext.createAttribute("named","ddic:com.sap.dictionary.integer",null,null,false,false),
					/* 2 */ GCIContext.createAttribute("hour","ddic:com.sap.dictionary.string",null,null,false,false),
			}
			,
			(IGCINodeInfo[])null );
		/**
		 * UserRecord is mapped to UserController's UserRecord node, so its four attributes come
		 * from that controller's context; ByHour is its only child, which gives the path
		 * UserRecord.ByHour used by the chart bindings.
		 */
		IGCINodeInfo infoUserRecord = GCIContext.createMappedNode("UserRecord",
			null,
			true,
			false,
			false,
			".UserController.UserRecord",
			true,
			true,
			null,
			new IGCIAttributeInfo[] {
					/* 0 */ GCIContext.createMappedAttribute("anonymous","anonymous",false),
					/* 1 */ GCIContext.createMappedAttribute("named","named",false),
					/* 2 */ GCIContext.createMappedAttribute("timestamp","timestamp",false),
					/* 3 */ GCIContext.createMappedAttribute("dateTime","dateTime",false),
			}
			,
			new IGCINodeInfo[] {
					/* 0 */ infoByHour,
			}
			);
		/**
		 * Root node of the view context; Caption is mapped to UserController's Caption. These
		 * fields must stay in this order because each child info object is passed into its
		 * parent's initializer.
		 */
		IGCINodeInfo infoContext = GCIContext.createNode("Context",
			null,
			true,
			true,
			false,
			true,
			false,
			true,
			null,
			new IGCIAttributeInfo[] {
					/* 0 */ GCIContext.createMappedAttribute("Caption",".UserController.Caption",false),
			}
			,
			new IGCINodeInfo[] {
					/* 0 */ infoUserRecord,
			}
			);
	
	private IPrivateUserResultByHourGView.IContextNode contextNode;
	private void wdInitContextNode()
	{
		// A null parent node makes this the root; its layout is the infoContext built above.
		contextNode = new IPrivateUserResultByHourGView.IContextNode(this, infoContext, (Node) null);
	}
	public IWDNode wdGetRootNode()
	{
		return contextNode;
	}
	public IPrivateUserResultByHourGView.IContextNode wdGetContext()
	{
		return contextNode;
	}
	/**
	 * Creates an action with no name; wdCreateNamedAction below is the same call with a name
	 * supplied.
	 */
	public IWDAction wdCreateAction(IPrivateUserResultByHourGView.WDActionEventHandler eventHandler, String text)
	{
		return wdAlterEgo.createAction(null, eventHandler, text, null);
	}
	public IWDAction wdCreateNamedAction(IPrivateUserResultByHourGView.WDActionEventHandler eventHandler, String name,
			String text)
	{
		return wdAlterEgo.createAction(name, eventHandler, text, null);
	}

	/**
	 * The context node has to exist before the delegate is constructed, because the delegate
	 * receives this and reads the context through it.
	 */
	public InternalUserResultByHourGView(IGCIView alterEgo)
	{
		wdAlterEgo = alterEgo;
		wdInitContextNode();
		delegate = new UserResultByHourGView(this); 
	}

	public IWDViewController wdGetAPI() {
		return wdAlterEgo;
	}

	public void wdDoInit()
	{
		logger.pathT("entering: wdDoInit");
		delegate.wdDoInit();
		logger.pathT("exiting: wdDoInit");
	}
	public void wdDoExit()
	{
		logger.pathT("entering: wdDoExit");
		delegate.wdDoExit();
		logger.pathT("exiting: wdDoExit");
	}
	/**
	 * Dispatches by handler name, and onPlugchangeGraphics is the only name it accepts; any other
	 * name throws NoSuchMethodException that carries the handler and event names. The finally
	 * block logs the exit on both paths.
	 */
	public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event)throws NoSuchMethodException
	{
		logger.pathT("entering: wdInvokeEventHandler", new Object[] {handlerName});
		try {
			if( "onPlugchangeGraphics".equals(handlerName))
			{ 
				delegate.onPlugchangeGraphics(event);
				return null;
			}
			else
			{
		      throw new NoSuchMethodException("Eventhandler "+handlerName+" not found for event "+event.getName());
			}
		}
		finally
		{
			logger.pathT("exiting: wdInvokeEventHandler"); 
		}
	}
	/**
	 * Direct-call path for the same handler that wdInvokeEventHandler dispatches by name.
	 */
	public void onPlugchangeGraphics(IWDCustomEvent wdEvent )
	{
		delegate.onPlugchangeGraphics( wdEvent );
	}
	public IPublicUserController wdGetUserControllerController() {
		// Looks up the component's public interface registered under the name UserController and
		// casts it to the typed interface.
		return (IPublicUserController)wdAlterEgo.getComponentGCI().getPublicInterface("UserController");
	}

	/**
	 * Builds the root container, 900px wide with a grid layout and 3px cell padding. Children are
	 * added in display order: a localized header text, a text bound to Caption, then the chart.
	 */
	public IWDViewElement wdCreateUITree() {
		// Each element class is loaded on first use and cached in a static field, so later calls
		// and later instances skip the lookup.
		IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer)wdAlterEgo.createElement(transparentContainerClass == null ? (transparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : transparentContainerClass, "RootUIElementContainer");
		_RootUIElementContainer.setWidth("900px");
		IWDGridLayout _RootUIElementContainer__Layout = (IWDGridLayout)_RootUIElementContainer.createLayout(gridLayoutClass == null ? (gridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : gridLayoutClass);
		_RootUIElementContainer__Layout.setCellPadding(3);
		IWDTextView _TextView22 = (IWDTextView)wdAlterEgo.createElement(textViewClass == null ? (textViewClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : textViewClass, "TextView22");
		_TextView22.setDesign(WDTextViewDesign.valueOf("header2"));
		_TextView22.setText(wdAlterEgo.getLocalizedText("view.UserResultByHourGView.TextView22.text"));
		IWDGridData _TextView22__LayoutData = (IWDGridData)_TextView22.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
		_TextView22__LayoutData.setHAlign(WDCellHAlign.valueOf("center"));
		_RootUIElementContainer.addChild(_TextView22);
		IWDTextView _TextView18 = (IWDTextView)wdAlterEgo.createElement(textViewClass == null ? (textViewClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : textViewClass, "TextView18");
		_TextView18.bindText("Caption");
		IWDGridData _TextView18__LayoutData = (IWDGridData)_TextView18.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
		_TextView18__LayoutData.setHAlign(WDCellHAlign.valueOf("center"));
		_RootUIElementContainer.addChild(_TextView18);
		// The chart is 900 wide to match the container and 400 high; it uses a stacked column
		// layout.
		IWDBusinessGraphics _ByHour = (IWDBusinessGraphics)wdAlterEgo.createElement(businessGraphicsClass == null ? (businessGraphicsClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDBusinessGraphics")) : businessGraphicsClass, "ByHour");
		_ByHour.setBackgroundColor("None");
		_ByHour.setChartType(WDBusinessGraphicsType.valueOf("stacked_columns"));
		_ByHour.setFontFamily("Arial");
		_ByHour.setHeight(400);
		_ByHour.setTransparentColor("None");
		_ByHour.setWidth(900);
		// Series source UserRecord.ByHour gives one column for each ByHour element under the
		// current UserRecord.
		_ByHour.bindSeriesSource("UserRecord.ByHour");
		IWDGridData _ByHour__LayoutData = (IWDGridData)_ByHour.createLayoutData(gridDataClass == null ? (gridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass);
		_ByHour__LayoutData.setHAlign(WDCellHAlign.valueOf("center"));
		IWDCategory _Category4 = (IWDCategory)wdAlterEgo.createElement(categoryClass == null ? (categoryClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDCategory")) : categoryClass, "Category4");
		// Each column's label is that element's hour string.
		_Category4.bindDescription("UserRecord.ByHour.hour");
		_ByHour.setCategory(_Category4);
		// With stacked columns, an hour whose anonymous count is 3 and named count is 5 is drawn
		// as one column of height 8, split into the two series.
		IWDSimpleSeries _Anonymous = (IWDSimpleSeries)wdAlterEgo.createElement(simpleSeriesClass == null ? (simpleSeriesClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDSimpleSeries")) : simpleSeriesClass, "Anonymous");
		_Anonymous.setLabel(wdAlterEgo.getLocalizedText("view.UserResultByHourGView.ByHour.Series.Anonymous.label"));
		_Anonymous.bindValue("UserRecord.ByHour.anonymous");
		_ByHour.addSeries(_Anonymous);
		IWDSimpleSeries _Named = (IWDSimpleSeries)wdAlterEgo.createElement(simpleSeriesClass == null ? (simpleSeriesClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDSimpleSeries")) : simpleSeriesClass, "Named");
		_Named.setLabel(wdAlterEgo.getLocalizedText("view.UserResultByHourGView.ByHour.Series.Named.label"));
		_Named.bindValue("UserRecord.ByHour.named");
		_ByHour.addSeries(_Named);
		_RootUIElementContainer.addChild(_ByHour);
		return _RootUIElementContainer;
	}
	public void wdDoModifyView(IWDView view, boolean firstTime) {
		logger.pathT("entering: doModifyView");
		// View modification is passed to a static delegate method together with this wrapper and
		// its context, on the first call and on later ones.
		UserResultByHourGView.wdDoModifyView(this, wdGetContext(), view, firstTime);
		logger.pathT("exiting: doModifyView");
	}
	/**
	 * Class caches shared by all instances; each one stays null until its element type is first
	 * created in wdCreateUITree.
	 */
	private static Class transparentContainerClass;
	private static Class gridLayoutClass;
	private static Class textViewClass;
	private static Class gridDataClass;
	private static Class businessGraphicsClass;
	private static Class categoryClass;
	private static Class simpleSeriesClass;
	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
	 * original as its cause, so wdCreateUITree needs no throws clause.
	 */
	private static Class loadClass(String className) {
			try {
				return Class.forName(className);
			} catch (ClassNotFoundException e) {
				throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
			}
	}
}
