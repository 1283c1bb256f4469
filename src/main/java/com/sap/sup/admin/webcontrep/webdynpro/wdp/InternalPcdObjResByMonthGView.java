/*
 * Connects a Web Dynpro view to its PcdObjResByMonthGView delegate. It builds the view's context
 * tree: a root with a Caption attribute, a ContentRecord node mapped from the PcdObjController
 * component, and a ByMonth child holding month, requests and visits. Init, exit and modify-view
 * callbacks are logged on entry and exit and passed to the delegate, as is the one plug event
 * handler this class dispatches. wdCreateUITree lays out header, caption and pcdUrl texts above a
 * chart whose bars come from the ByMonth elements.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.sup.admin.webcontrep.webdynpro.PcdObjResByMonthGView;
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

/**
 * Both context-node objects returned by wdGetRootNode and wdGetContext are the same instance,
 * created once in the constructor.
 */
public class InternalPcdObjResByMonthGView implements IPrivatePcdObjResByMonthGView, IGCIViewDelegate {
   private static final Location logger = Location.getLocation(InternalPcdObjResByMonthGView.class);
   /**
    * Framework-side view object: actions, UI elements, localized texts and the component lookup
    * all go through it.
    */
   private final IGCIView wdAlterEgo;
   private final PcdObjResByMonthGView delegate;

   /**
    * Per-month rows for the chart: month is a string used as the category label, and requests and
    * visits are integers plotted as two series.
    */
   IGCINodeInfo infoByMonth = GCIContext.createNode("ByMonth", (String)null, true, false, true, false, false, true, (String)null, new IGCIAttributeInfo[]{GCIContext.createAttribute("month", "ddic:com.sap.dictionary.string", null, (Object)null, false, false), GCIContext.createAttribute("requests", "ddic:com.sap.dictionary.integer", null, (Object)null, false, false), GCIContext.createAttribute("visits", "ddic:com.sap.dictionary.integer", null, (Object)null, false, false)}, (IGCINodeInfo[])null);
   /**
    * Its attributes are mapped by name from .PcdObjController.ContentRecord. ByMonth is nested
    * here, so each ContentRecord element carries its own monthly rows. Java runs field
    * initializers in textual order, so infoByMonth must stay declared above this line or a null
    * child would be passed.
    */
   IGCINodeInfo infoContentRecord = GCIContext.createMappedNode("ContentRecord", (String)null, true, false, false, ".PcdObjController.ContentRecord", true, true, (String)null, new IGCIAttributeInfo[]{GCIContext.createMappedAttribute("codeLink", "codeLink", false), GCIContext.createMappedAttribute("pcdUrl", "pcdUrl", false), GCIContext.createMappedAttribute("requests", "requests", false), GCIContext.createMappedAttribute("timestamp", "timestamp", false), GCIContext.createMappedAttribute("title", "title", false), GCIContext.createMappedAttribute("userVisits", "userVisits", false), GCIContext.createMappedAttribute("dateTime", "dateTime", false)}, new IGCINodeInfo[]{this.infoByMonth});
   /**
    * Root metadata: the Caption attribute plus the mapped ContentRecord subtree, which in turn
    * holds ByMonth.
    */
   IGCINodeInfo infoContext = GCIContext.createNode("Context", (String)null, true, true, false, true, false, true, (String)null, new IGCIAttributeInfo[]{GCIContext.createAttribute("Caption", "ddic:com.sap.dictionary.string", null, (Object)null, false, false)}, new IGCINodeInfo[]{this.infoContentRecord});
   private IPrivatePcdObjResByMonthGView.IContextNode contextNode;

   /**
    * Relies on the field initializers above having already run, which Java does before any
    * constructor body, so infoContext is set here.
    */
   private void wdInitContextNode() {
      this.contextNode = new IPrivatePcdObjResByMonthGView.IContextNode(this, this.infoContext, (Node)null);
   }

   public IWDNode wdGetRootNode() {
      return this.contextNode;
   }

   public IPrivatePcdObjResByMonthGView.IContextNode wdGetContext() {
      return this.contextNode;
   }

   /**
    * Passes a null action name, unlike wdCreateNamedAction, which forwards the caller's name; both
    * pass the handler and alt text unchanged.
    */
   public IWDAction wdCreateAction(IPrivatePcdObjResByMonthGView.WDActionEventHandler actionEventHandler, String altText) {
      return this.wdAlterEgo.createAction((String)null, actionEventHandler, altText, (String)null);
   }

   public IWDAction wdCreateNamedAction(IPrivatePcdObjResByMonthGView.WDActionEventHandler actionEventHandler, String actionName, String altText) {
      return this.wdAlterEgo.createAction(actionName, actionEventHandler, altText, (String)null);
   }

   /**
    * The context node is built before the delegate, so it already exists when the delegate is
    * constructed with this object.
    */
   public InternalPcdObjResByMonthGView(IGCIView view) {
      this.wdAlterEgo = view;
      this.wdInitContextNode();
      this.delegate = new PcdObjResByMonthGView(this);
   }

   public IWDViewController wdGetAPI() {
      return this.wdAlterEgo;
   }

   public void wdDoInit() {
      logger.pathT("entering: wdDoInit");
      this.delegate.wdDoInit();
      logger.pathT("exiting: wdDoInit");
   }

   public void wdDoExit() {
      logger.pathT("entering: wdDoExit");
      this.delegate.wdDoExit();
      logger.pathT("exiting: wdDoExit");
   }

   /**
    * Dispatches by handler name. Only onPlugDisplayGraphics is known; it reads the pcdUrl
    * parameter from the event and returns null. Any other name throws NoSuchMethodException whose
    * message names the handler and the event, and the finally block logs the exit on both paths.
    */
   public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException {
      logger.pathT("entering: wdInvokeEventHandler", new Object[]{handlerName});

      try {
         if (!"onPlugDisplayGraphics".equals(handlerName)) {
            StringBuffer b = new StringBuffer();
            b.append("Eventhandler ").append(handlerName).append(" not found for event ").append(event.getName());
            throw new NoSuchMethodException(b.toString());
         }

         this.delegate.onPlugDisplayGraphics(event, event.getString("pcdUrl"));
         return null;
      } finally {
         logger.pathT("exiting: wdInvokeEventHandler");
      }
   }

   public void onPlugDisplayGraphics(IWDCustomEvent wdEvent, String _pcdUrl) {
      this.delegate.onPlugDisplayGraphics(wdEvent, _pcdUrl);
   }

   /**
    * Looks the controller up by its component name on every call and casts the result to the
    * expected interface; nothing is cached.
    */
   public IPublicPcdObjController wdGetPcdObjControllerController() {
      return (IPublicPcdObjController)this.wdAlterEgo.getComponentGCI().getPublicInterface("PcdObjController");
   }

   /**
    * Children are added to the grid container in this order: header text, bound caption, bound
    * pcdUrl, chart. That order is the on-screen order. The 900px container width matches the chart
    * width of 900 set below.
    */
   public IWDViewElement wdCreateUITree() {
      IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer)this.wdAlterEgo.createElement(IWDTransparentContainer.class, "RootUIElementContainer");
      _RootUIElementContainer.setWidth("900px");
      IWDGridLayout _RootUIElementContainer__Layout = (IWDGridLayout)_RootUIElementContainer.createLayout(IWDGridLayout.class);
      _RootUIElementContainer__Layout.setCellPadding(2);
      IWDTextView _TextView55 = (IWDTextView)this.wdAlterEgo.createElement(IWDTextView.class, "TextView55");
      _TextView55.setDesign(WDTextViewDesign.valueOf("header2"));
      _TextView55.setText(this.wdAlterEgo.getLocalizedText("view.PcdObjResByMonthGView.TextView55.text"));
      IWDGridData _TextView55__LayoutData = (IWDGridData)_TextView55.createLayoutData(IWDGridData.class);
      _TextView55__LayoutData.setHAlign(WDCellHAlign.valueOf("center"));
      _RootUIElementContainer.addChild(_TextView55);
      IWDTextView _TextView59 = (IWDTextView)this.wdAlterEgo.createElement(IWDTextView.class, "TextView59");
      // Shows the root Caption attribute; the text changes whenever that context value is set.
      _TextView59.bindText("Caption");
      IWDGridData _TextView59__LayoutData = (IWDGridData)_TextView59.createLayoutData(IWDGridData.class);
      _TextView59__LayoutData.setHAlign(WDCellHAlign.valueOf("center"));
      _RootUIElementContainer.addChild(_TextView59);
      IWDTextView _TextView63 = (IWDTextView)this.wdAlterEgo.createElement(IWDTextView.class, "TextView63");
      // Reads pcdUrl from the lead ContentRecord element.
      _TextView63.bindText("ContentRecord.pcdUrl");
      IWDGridData _TextView63__LayoutData = (IWDGridData)_TextView63.createLayoutData(IWDGridData.class);
      _TextView63__LayoutData.setHAlign(WDCellHAlign.valueOf("center"));
      _RootUIElementContainer.addChild(_TextView63);
      IWDBusinessGraphics _MonthlyGraphics = (IWDBusinessGraphics)this.wdAlterEgo.createElement(IWDBusinessGraphics.class, "MonthlyGraphics");
      _MonthlyGraphics.setBackgroundColor("RGB(247,247,231)");
      _MonthlyGraphics.setFontFamily("Arial");
      _MonthlyGraphics.setHeight(420);
      _MonthlyGraphics.setTransparentColor("None");
      _MonthlyGraphics.setWidth(900);
      // Each ByMonth element of the current ContentRecord becomes one chart point; for example
      // three month rows give three categories, each with a requests bar and a visits bar.
      _MonthlyGraphics.bindSeriesSource("ContentRecord.ByMonth");
      IWDGridData _MonthlyGraphics__LayoutData = (IWDGridData)_MonthlyGraphics.createLayoutData(IWDGridData.class);
      _MonthlyGraphics__LayoutData.setHAlign(WDCellHAlign.valueOf("center"));
      _MonthlyGraphics__LayoutData.setPaddingTop("7px");
      IWDCategory _Category28 = (IWDCategory)this.wdAlterEgo.createElement(IWDCategory.class, "Category28");
      // The month string of each ByMonth row is used as its category label on the axis.
      _Category28.bindDescription("ContentRecord.ByMonth.month");
      _MonthlyGraphics.setCategory(_Category28);
      IWDSimpleSeries _Requests = (IWDSimpleSeries)this.wdAlterEgo.createElement(IWDSimpleSeries.class, "Requests");
      _Requests.setLabel(this.wdAlterEgo.getLocalizedText("view.PcdObjResByMonthGView.MonthlyGraphics.Series.Requests.label"));
      // The Requests series has no customizing ID set, while Visits below is given the ID
      // "Visits".
      _Requests.bindValue("ContentRecord.ByMonth.requests");
      _MonthlyGraphics.addSeries(_Requests);
      IWDSimpleSeries _Visits = (IWDSimpleSeries)this.wdAlterEgo.createElement(IWDSimpleSeries.class, "Visits");
      _Visits.setCustomizingID("Visits");
      _Visits.setLabel(this.wdAlterEgo.getLocalizedText("view.PcdObjResByMonthGView.MonthlyGraphics.Series.Visits.label"));
      _Visits.bindValue("ContentRecord.ByMonth.visits");
      _MonthlyGraphics.addSeries(_Visits);
      _RootUIElementContainer.addChild(_MonthlyGraphics);
      return _RootUIElementContainer;
   }

   /**
    * Passes this object, its root context and the firstTime flag to a static delegate method, so
    * view changes are made there and not here.
    */
   public void wdDoModifyView(IWDView view, boolean firstTime) {
      logger.pathT("entering: doModifyView");
      PcdObjResByMonthGView.wdDoModifyView(this, this.wdGetContext(), view, firstTime);
      logger.pathT("exiting: doModifyView");
   }
}
