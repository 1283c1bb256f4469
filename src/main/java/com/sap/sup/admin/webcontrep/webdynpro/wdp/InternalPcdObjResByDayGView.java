/*
 * Connects a framework view object to a hand-written PcdObjResByDayGView delegate that holds the
 * view's behaviour. It declares the context structure as metadata: a root node with a Caption
 * attribute, and a ContentRecord node mapped onto the PcdObjController's ContentRecord.
 * ContentRecord in turn holds a local ByDay node of per-day request and visit counts. The
 * constructor builds the context before it creates the delegate. Lifecycle calls, the
 * display-graphics event and view modification are forwarded to the delegate with trace logging.
 * wdCreateUITree builds a centred header, two bound text views and a chart plotting ByDay's
 * requests and userVisits against day.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.sup.admin.webcontrep.webdynpro.PcdObjResByDayGView;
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
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.gci.GCIContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

public class InternalPcdObjResByDayGView implements IPrivatePcdObjResByDayGView, IGCIViewDelegate {
	private final static Location logger = Location.getLocation(InternalPcdObjResByDayGView.class);
	/**
	 * ByDay must be declared above infoContentRecord, which lists it as a child. Field
	 * initializers run in textual order, so reordering them would pass null as the child. Its day,
	 * requests and userVisits attributes supply the chart's category labels and its two series
	 * values.
	 */
	IGCINodeInfo infoByDay = GCIContext.createNode("ByDay", null, true, false, true, false, false, true, null, new IGCIAttributeInfo[]{GCIContext.createAttribute("day", "ddic:com.sap.dictionary.string", null, null, false, false), GCIContext.createAttribute("requests", "ddic:com.sap.dictionary.integer", null, null, false, false), GCIContext.createAttribute("userVisits", "ddic:com.sap.dictionary.integer", null, null, false, false)}, (IGCINodeInfo[])null);

	/**
	 * ContentRecord is mapped to the node of the same name in PcdObjController, and each attribute
	 * maps to a same-named attribute there. ByDay stays local to this view.
	 */
	IGCINodeInfo infoContentRecord = GCIContext.createMappedNode("ContentRecord", null, true, false, false, ".PcdObjController.ContentRecord", true, true, null, new IGCIAttributeInfo[]{GCIContext.createMappedAttribute("codeLink", "codeLink", false), GCIContext.createMappedAttribute("pcdUrl", "pcdUrl", false), GCIContext.createMappedAttribute("requests", "requests", false), GCIContext.createMappedAttribute("timestamp", "timestamp", false), GCIContext.createMappedAttribute("title", "title", false), GCIContext.createMappedAttribute("userVisits", "userVisits", false), GCIContext.createMappedAttribute("dateTime", "dateTime", false)}, new IGCINodeInfo[]{infoByDay});

	/**
	 * Root of the context tree; its Caption attribute is what TextView47 displays.
	 */
	IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, new IGCIAttributeInfo[]{GCIContext.createAttribute("Caption", "ddic:com.sap.dictionary.string", null, null, false, false)}, new IGCINodeInfo[]{infoContentRecord});


	/**
	 * Framework-side view object through which actions, UI elements, localized texts and the
	 * component lookup are all created or resolved.
	 */
	private final IGCIView wdAlterEgo;

	private final PcdObjResByDayGView delegate;

	/**
	 * Assigned once by wdInitContextNode in the constructor and returned unchanged by both root
	 * getters.
	 */
	private IPrivatePcdObjResByDayGView.IContextNode contextNode;

	private void wdInitContextNode() {
		// The null parent marks this node as the root of the context tree built from infoContext.
		contextNode = new IPrivatePcdObjResByDayGView.IContextNode(this, infoContext, (Node)null);
	}

	public IWDNode wdGetRootNode() {
		return contextNode;
	}
	public IPrivatePcdObjResByDayGView.IContextNode wdGetContext() {
		return contextNode;
	}

	public IWDAction wdCreateAction(IPrivatePcdObjResByDayGView.WDActionEventHandler eventHandler, String text) {
		// Passes a null name, so the action is unnamed; wdCreateNamedAction differs only by
		// passing the caller's name.
		return wdAlterEgo.createAction(null, eventHandler, text, null);
	}
	public IWDAction wdCreateNamedAction(IPrivatePcdObjResByDayGView.WDActionEventHandler eventHandler, String name, String text) {
		return wdAlterEgo.createAction(name, eventHandler, text, null);
	}

	public InternalPcdObjResByDayGView(IGCIView alterEgo) {
		// Stored first because the action and element factory methods all dereference wdAlterEgo.
		wdAlterEgo = alterEgo;

		// The context is built before the delegate so that wdGetContext already returns a node if
		// the delegate's constructor asks for it through this.
		wdInitContextNode();
		delegate = new PcdObjResByDayGView(this);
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
	 * Dispatches framework events by handler name; only onPlugDisplayGraphics is recognised. Its
	 * pcdUrl argument is read from the event's parameter of that name. Any other name throws
	 * NoSuchMethodException naming both the handler and the event. The finally block logs the exit
	 * on both the return and the throw path.
	 */
	public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException {
		logger.pathT("entering: wdInvokeEventHandler", new Object[]{handlerName});
		try {
			if("onPlugDisplayGraphics".equals(handlerName)) {
				 delegate.onPlugDisplayGraphics(event, event.getString("pcdUrl"));
				 return null;
			}
			throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + event.getName());
		}
		finally {
			logger.pathT("exiting: wdInvokeEventHandler");
		}
	}

	/**
	 * Typed entry point that forwards directly to the delegate, without the name dispatch or trace
	 * logging of wdInvokeEventHandler.
	 */
	public void onPlugDisplayGraphics(IWDCustomEvent wdEvent, String _pcdUrl) {
		delegate.onPlugDisplayGraphics(wdEvent, _pcdUrl);
	}

	public IPublicPcdObjController wdGetPcdObjControllerController() {
		// Looks up the component's public interface registered as PcdObjController and casts it,
		// so a different interface type there fails with ClassCastException.
		return (IPublicPcdObjController)wdAlterEgo.getComponentGCI().getPublicInterface("PcdObjController");
	}

	/**
	 * Each Class object is resolved on first use in wdCreateUITree and cached in these static
	 * fields; null means not yet resolved.
	 */
	static Class transparentContainerClass;
	static Class gridLayoutClass;
	static Class textViewClass;
	static Class gridDataClass;
	static Class businessGraphicsClass;
	static Class categoryClass;
	static Class simpleSeriesClass;
	public IWDViewElement wdCreateUITree() {
		// The root container sets the view width of 900px, the same width the chart uses below. A
		// grid layout with 2px cell padding places each child in its own cell.
		IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer)wdAlterEgo.createElement((transparentContainerClass == null ? (transparentContainerClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : transparentContainerClass ), "RootUIElementContainer");
		_RootUIElementContainer.setWidth("900px");
			IWDGridLayout _RootUIElementContainer__Layout = (IWDGridLayout)_RootUIElementContainer.createLayout((gridLayoutClass == null ? (gridLayoutClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : gridLayoutClass ));
			_RootUIElementContainer__Layout.setCellPadding(2);
		IWDTextView _TextView43 = (IWDTextView)wdAlterEgo.createElement((textViewClass == null ? (textViewClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : textViewClass ), "TextView43");
			// Header text comes from a localized resource key, not from context data.
			_TextView43.setDesign(WDTextViewDesign.valueOf("header2"));
			_TextView43.setText(wdAlterEgo.getLocalizedText("view.PcdObjResByDayGView.TextView43.text"));
			IWDGridData _TextView43__LayoutData = (IWDGridData)_TextView43.createLayoutData((gridDataClass == null ? (gridDataClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass ));
			_TextView43__LayoutData.setHAlign(WDCellHAlign.valueOf("center"));
			_RootUIElementContainer.addChild(_TextView43);
		IWDTextView _TextView47 = (IWDTextView)wdAlterEgo.createElement((textViewClass == null ? (textViewClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : textViewClass ), "TextView47");
			// Displays the root Caption attribute.
			_TextView47.bindText("Caption");
			IWDGridData _TextView47__LayoutData = (IWDGridData)_TextView47.createLayoutData((gridDataClass == null ? (gridDataClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass ));
			_TextView47__LayoutData.setHAlign(WDCellHAlign.valueOf("center"));
			_RootUIElementContainer.addChild(_TextView47);
		IWDTextView _TextView50 = (IWDTextView)wdAlterEgo.createElement((textViewClass == null ? (textViewClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : textViewClass ), "TextView50");
			// Displays pcdUrl from the ContentRecord node mapped from the controller.
			_TextView50.bindText("ContentRecord.pcdUrl");
			IWDGridData _TextView50__LayoutData = (IWDGridData)_TextView50.createLayoutData((gridDataClass == null ? (gridDataClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass ));
			_TextView50__LayoutData.setHAlign(WDCellHAlign.valueOf("center"));
			_RootUIElementContainer.addChild(_TextView50);
		IWDBusinessGraphics _DailyGraphics = (IWDBusinessGraphics)wdAlterEgo.createElement((businessGraphicsClass == null ? (businessGraphicsClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDBusinessGraphics")) : businessGraphicsClass ), "DailyGraphics");
			_DailyGraphics.setBackgroundColor("RGB(247,247,231)");
			_DailyGraphics.setFontFamily("Arial");
			_DailyGraphics.setHeight(420);
			_DailyGraphics.setTransparentColor("None");
			_DailyGraphics.setWidth(900);
			// ByDay is the series source, so the chart gets one category per ByDay element, for
			// example three days give three categories. Each category carries one requests value
			// and one userVisits value.
			_DailyGraphics.bindSeriesSource("ContentRecord.ByDay");
			IWDGridData _DailyGraphics__LayoutData = (IWDGridData)_DailyGraphics.createLayoutData((gridDataClass == null ? (gridDataClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : gridDataClass ));
			// The top padding separates the chart from the text views above it in the grid.
			_DailyGraphics__LayoutData.setPaddingTop("7px");
			IWDCategory _Category25 = (IWDCategory)wdAlterEgo.createElement((categoryClass == null ? (categoryClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDCategory")) : categoryClass ), "Category25");
				// Category labels are taken from each ByDay element's day string.
				_Category25.bindDescription("ContentRecord.ByDay.day");
				_DailyGraphics.setCategory(_Category25);
			IWDSimpleSeries _Requests = (IWDSimpleSeries)wdAlterEgo.createElement((simpleSeriesClass == null ? (simpleSeriesClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDSimpleSeries")) : simpleSeriesClass ), "Requests");
				_Requests.setCustomizingID("Requests");
				_Requests.setLabel(wdAlterEgo.getLocalizedText("view.PcdObjResByDayGView.DailyGraphics.Series.Requests.label"));
				// The customizing ID and label identify this series; its values come from
				// requests. The Visits series below takes the same path but reads userVisits.
				_Requests.bindValue("ContentRecord.ByDay.requests");
				_DailyGraphics.addSeries(_Requests);
			IWDSimpleSeries _Visits = (IWDSimpleSeries)wdAlterEgo.createElement((simpleSeriesClass == null ? (simpleSeriesClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDSimpleSeries")) : simpleSeriesClass ), "Visits");
				_Visits.setCustomizingID("Visits");
				_Visits.setLabel(wdAlterEgo.getLocalizedText("view.PcdObjResByDayGView.DailyGraphics.Series.Visits.label"));
				_Visits.bindValue("ContentRecord.ByDay.userVisits");
				_DailyGraphics.addSeries(_Visits);
			_RootUIElementContainer.addChild(_DailyGraphics);
		return _RootUIElementContainer;
	}
	public void wdDoModifyView(IWDView view, boolean firstTime) {
		logger.pathT("entering: doModifyView");
		// Forwards to a static delegate method that receives the wrapper, the typed context, the
		// view and the first-time flag. The delegate therefore needs no instance state to change
		// the layout.
		PcdObjResByDayGView.wdDoModifyView(this, wdGetContext(), view, firstTime);
		logger.pathT("exiting: doModifyView");
	}
      /**
       * Turns the checked ClassNotFoundException into a NoClassDefFoundError that keeps the
       * original as its cause. This lets the lazy lookups in wdCreateUITree run inline without
       * try/catch, while a missing UI class still fails at once.
       */
      static Class classForName(String className) {
        try {
          return Class.forName(className);
        }
        catch(ClassNotFoundException e) {
          throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
      }
}
