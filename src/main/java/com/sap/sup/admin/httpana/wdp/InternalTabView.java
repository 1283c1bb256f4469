/*
 * Defines the tab view's context tree, builds its whole UI element tree in code, and hands
 * lifecycle, event and view-modification calls on to TabView. The node metadata fields are built
 * from the leaves (Message, PieChartData, StatusCodes) up to the root Context. The constructor
 * turns that root metadata into the IContextNode returned by wdGetContext, then creates the
 * TabView delegate and registers the back-button action. UI elements reach data only through
 * string binding paths such as "Transaction.Message.csUri", so those paths must match the node and
 * attribute names declared here. wdInvokeEventHandler routes the inbound plug and the back-button
 * action to the delegate by handler name. wdDoModifyView calls a static TabView method rather than
 * the delegate instance.
 */
package com.sap.sup.admin.httpana.wdp;

import com.sap.sup.admin.httpana.TabView;
import com.sap.sup.admin.httpana.connection.LocalFilePlug;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDBusinessGraphics;
import com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDCategory;
import com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDNumericValue;
import com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDPoint;
import com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDSeries;
import com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDSimpleSeries;
import com.sap.tc.webdynpro.clientserver.uielib.graphics.api.WDBusinessGraphicsDimension;
import com.sap.tc.webdynpro.clientserver.uielib.graphics.api.WDBusinessGraphicsType;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCaption;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGroup;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixHeadData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDMatrixLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTab;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTabStrip;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTableColumn;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDCellVAlign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDInputFieldSize;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTableColumnHAlign;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTableSelectionMode;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDTextViewDesign;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDUIElement;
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

import java.util.Collections;
import java.util.Map;

/**
 * Each public method here either returns a handle taken from wdAlterEgo or the root node, or
 * forwards a call to TabView. Apart from the node metadata, the only state kept in fields is the
 * logger, wdAlterEgo, the delegate and the root node, and all of them are set during construction.
 */
public class InternalTabView implements IPrivateTabView, IGCIViewDelegate{
    /**
     * Trace location for this class; every entry and exit message below is written with pathT, so
     * the messages appear only when this location's trace severity admits path-level output.
     */
    private final static Location logger = Location.getLocation(InternalTabView.class);
    /**
     * Runtime view object passed to the constructor. Actions, UI elements, localized texts,
     * component public interfaces and outbound navigation are all obtained through it, and
     * wdGetAPI hands it out as the controller API.
     */
    private final IGCIView wdAlterEgo;

    // java-object which contains the "real code"
    // will have the same structure (methods) then the controller class of the tab view
    private final TabView delegate;


    /**
     * Message metadata: timeTaken, relativeStart, serverTime and networkTime are integers, the two
     * processing times are longs, and everything else is a string, including the byte counts and
     * the *_string variants. The Requests table, the URI field and the Graphics chart all bind to
     * this node, so renaming an attribute means changing every "Transaction.Message.<name>" path
     * in wdCreateUITree. The field is declared before infoTransaction because that node's child
     * array reads this field's value when it is initialized.
     */
    IGCINodeInfo infoMessage = GCIContext.createNode("Message",null,true/*singleton*/,false/*dynamic*/,true/*initializedlazily*/,false/*optional*/,false/*virtual*/,true/*isSupply*/,null /*model*/,new IGCIAttributeInfo[] {
        
        GCIContext.createAttribute("requestTimestamp", "ddic:com.sap.dictionary.string",null,null,false,false),
        GCIContext.createAttribute("id", "ddic:com.sap.dictionary.string",null,null,false,false),
        GCIContext.createAttribute("timeTaken", "ddic:com.sap.dictionary.integer",null,null,false,false),
        GCIContext.createAttribute("csBytes", "ddic:com.sap.dictionary.string",null,null,false,false),
        GCIContext.createAttribute("status", "ddic:com.sap.dictionary.string",null,null,false,false),
        GCIContext.createAttribute("scBytes", "ddic:com.sap.dictionary.string",null,null,false,false),
        GCIContext.createAttribute("packets", "ddic:com.sap.dictionary.string",null,null,false,false),
        GCIContext.createAttribute("csMethod", "ddic:com.sap.dictionary.string",null,null,false,false),
        GCIContext.createAttribute("csUri", "ddic:com.sap.dictionary.string",null,null,false,false),
        GCIContext.createAttribute("csVersion", "ddic:com.sap.dictionary.string",null,null,false,false),
        GCIContext.createAttribute("relativeStart", "ddic:com.sap.dictionary.integer",null,null,false,false),
        GCIContext.createAttribute("postProcessingTime", "ddic:com.sap.dictionary.long",null,null,false,false),
        GCIContext.createAttribute("serverTime", "ddic:com.sap.dictionary.integer",null,null,false,false),
        GCIContext.createAttribute("networkTime", "ddic:com.sap.dictionary.integer",null,null,false,false),
        GCIContext.createAttribute("networkTime_string", "ddic:com.sap.dictionary.string",null,null,false,false),
        GCIContext.createAttribute("renderTime_string", "ddic:com.sap.dictionary.string",null,null,false,false),
        GCIContext.createAttribute("serverTime_string", "ddic:com.sap.dictionary.string",null,null,false,false),
        GCIContext.createAttribute("csUriTruncated", "ddic:com.sap.dictionary.string",null,null,false,false),
        GCIContext.createAttribute("preProcessingTime", "ddic:com.sap.dictionary.long",null,null,false,false),
        GCIContext.createAttribute("preProcessingTime_string", "ddic:com.sap.dictionary.string",null,null,false,false),
        GCIContext.createAttribute("postProcessingTime_string", "ddic:com.sap.dictionary.string",null,null,false,false)        

    },null /*children*/);
    /**
     * Transaction has no attributes of its own and exists to hold Message as its only child, which
     * gives the path Transaction.Message used by the table, the URI field and the bar chart.
     */
    IGCINodeInfo infoTransaction = GCIContext.createNode("Transaction",null,true/*singleton*/,false/*dynamic*/,true/*initializedlazily*/,false/*optional*/,false/*virtual*/,true/*isSupply*/,null /*model*/,null /*attributes*/,new IGCINodeInfo[] {infoMessage });
    /**
     * Rows of the first Overview pie chart: each element becomes one slice, with type as the
     * category label and aValue as the slice size. Because the node is nested under Summary, every
     * binding path to it starts with "Summary.PieChartData".
     */
    IGCINodeInfo infoPieChartData = GCIContext.createNode("PieChartData",null,true/*singleton*/,false/*dynamic*/,true/*initializedlazily*/,false/*optional*/,false/*virtual*/,true/*isSupply*/,null /*model*/,new IGCIAttributeInfo[] {
        
        GCIContext.createAttribute("aValue", "ddic:com.sap.dictionary.integer",null,null,false,false),
        GCIContext.createAttribute("type", "ddic:com.sap.dictionary.string",null,null,false,false)        

    },null /*children*/);
    /**
     * Per-status counts that the Overview tab shows twice, in the StatusCodes table and in the
     * second pie chart. statusCode is the string label and count is the integer value. For
     * example, the elements 200/40, 304/5 and 404/1 give three slices sized 40, 5 and 1.
     */
    IGCINodeInfo infoStatusCodes = GCIContext.createNode("StatusCodes",null,true/*singleton*/,false/*dynamic*/,true/*initializedlazily*/,false/*optional*/,false/*virtual*/,true/*isSupply*/,null /*model*/,new IGCIAttributeInfo[] {
        
        GCIContext.createAttribute("statusCode", "ddic:com.sap.dictionary.string",null,null,false,false),
        GCIContext.createAttribute("count", "ddic:com.sap.dictionary.integer",null,null,false,false)        

    },null /*children*/);
    /**
     * Aggregates for the Overview groups. Every attribute except the integer requests is a string,
     * so durations, byte totals and percentages must already be text when they are stored, and the
     * text views show them unchanged. The two children feed the first pie chart and the status
     * table. Both children must be initialized above this field, because the child array captures
     * their values here.
     */
    IGCINodeInfo infoSummary = GCIContext.createNode("Summary",null,true/*singleton*/,false/*dynamic*/,true/*initializedlazily*/,false/*optional*/,false/*virtual*/,true/*isSupply*/,null /*model*/,new IGCIAttributeInfo[] {
        
        GCIContext.createAttribute("totalDuration", "ddic:com.sap.dictionary.string",null,null,false,false),
        GCIContext.createAttribute("totalCsBytes", "ddic:com.sap.dictionary.string",null,null,false,false),
        GCIContext.createAttribute("totalScBytes", "ddic:com.sap.dictionary.string",null,null,false,false),
        GCIContext.createAttribute("requests", "ddic:com.sap.dictionary.integer",null,null,false,false),
        GCIContext.createAttribute("preProcTime", "ddic:com.sap.dictionary.string",null,null,false,false),
        GCIContext.createAttribute("networkTime", "ddic:com.sap.dictionary.string",null,null,false,false),
        GCIContext.createAttribute("serverTime", "ddic:com.sap.dictionary.string",null,null,false,false),
        GCIContext.createAttribute("preProcTimePerCent", "ddic:com.sap.dictionary.string",null,null,false,false),
        GCIContext.createAttribute("networkTimePerCent", "ddic:com.sap.dictionary.string",null,null,false,false),
        GCIContext.createAttribute("serverTimePerCent", "ddic:com.sap.dictionary.string",null,null,false,false),
        GCIContext.createAttribute("nodeId", "ddic:com.sap.dictionary.string",null,null,false,false),
        GCIContext.createAttribute("hostname", "ddic:com.sap.dictionary.string",null,null,false,false),
        GCIContext.createAttribute("cpuTime", "ddic:com.sap.dictionary.string",null,null,false,false),
        GCIContext.createAttribute("gapTime", "ddic:com.sap.dictionary.string",null,null,false,false),
        GCIContext.createAttribute("gapTimePerCent", "ddic:com.sap.dictionary.string",null,null,false,false),
        GCIContext.createAttribute("postProcTime", "ddic:com.sap.dictionary.string",null,null,false,false),
        GCIContext.createAttribute("postProcTimePerCent", "ddic:com.sap.dictionary.string",null,null,false,false),
        GCIContext.createAttribute("timeToFirstReq", "ddic:com.sap.dictionary.string",null,null,false,false),
        GCIContext.createAttribute("rendTimeAfterLastResp", "ddic:com.sap.dictionary.string",null,null,false,false)        

    },new IGCINodeInfo[] {infoPieChartData,infoStatusCodes });
    /**
     * This node is mapped rather than defined locally. Its path ".HttpAnalysisApp.InputForm"
     * refers to the InputForm node of the HttpAnalysisApp component controller, so transactionName
     * and dateTime in the first Overview group come from there. In each pair, the second name is
     * the source attribute in that node.
     */
    IGCINodeInfo infoInputForm = GCIContext.createMappedNode("InputForm",null,true/*singleton*/,false/*dynamic*/,false/*initializedlazily*/,".HttpAnalysisApp.InputForm",true/*contextsensitive*/, true /*creating*/,null /*model*/,new IGCIAttributeInfo[] {
        
        GCIContext.createMappedAttribute("correlationId","correlationId",false/*isoptional*/),
        GCIContext.createMappedAttribute("transactionName","transactionName",false/*isoptional*/),
        GCIContext.createMappedAttribute("dateTime","dateTime",false/*isoptional*/)        

    },null /*children*/);
    /**
     * Root metadata, passed on its own to IContextNode. It holds the binary DownloadData attribute
     * that the file download binds to by its bare name. Its child list makes Transaction, Summary
     * and InputForm the top-level segments of every binding path. All other info fields are
     * declared above it so that this array receives their values rather than nulls.
     */
    IGCINodeInfo infoContext = GCIContext.createNode("Context",null,true/*singleton*/,true/*dynamic*/,false/*initializedlazily*/,true/*optional*/,false/*virtual*/,true/*isSupply*/,null /*model*/,new IGCIAttributeInfo[] {
        
        GCIContext.createAttribute("DownloadData", "ddic:com.sap.dictionary.binary",null,null,false,false)        

    },new IGCINodeInfo[] {infoTransaction,infoSummary,infoInputForm });

    //this attribute serves as representative for all context nodes of this view
    private IContextNode contextNode;
    
    /**
     * Builds the runtime root node from infoContext with no parent node. It is called only from
     * the constructor, after the field initializers have run, so infoContext and all its children
     * are already set.
     */
    private void wdInitContextNode(){
        contextNode = new IContextNode(this, infoContext, (Node) null);
    }
    
    
    /**
     * Generic accessor that returns the same object as wdGetContext, typed as the plain node
     * interface.
     */
    public IWDNode wdGetRootNode(){
        return contextNode;
    }
    
    
    /**
     * Typed accessor to the same root node; wdDoModifyView passes this value to
     * TabView.wdDoModifyView.
     */
    public IContextNode wdGetContext() {
        return contextNode;
    }
    
    /**
     * Looks the action up on each call by the name registered in the constructor instead of
     * caching it; the BackButton in wdCreateUITree uses the same lookup.
     */
    public IWDAction wdGetBackButtonClickedAction() {
        return wdAlterEgo.getAction("BackButtonClicked");
    }
    
    /**
     * Passes null as the action name, unlike wdCreateNamedAction, which passes the caller's name;
     * both pass null as the last argument.
     */
    public IWDAction wdCreateAction(WDActionEventHandler eventHandler, String text) {
        return wdAlterEgo.createAction(null, eventHandler, text, null);
    }
    
    public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String name, String text) {
        return wdAlterEgo.createAction(name, eventHandler, text, null);
    }

    /**
     * The order of steps matters. wdAlterEgo is set first because the next steps depend on this
     * object being set up. The root node is built before new TabView(this), so wdGetContext
     * already returns it while the TabView constructor runs. The back-button action is registered
     * before any UI tree can look it up.
     */
    public InternalTabView(IGCIView alterEgo){
        wdAlterEgo = alterEgo;

        // create the runtime context
        wdInitContextNode();

        // Passes this object to TabView so it can call back into the accessors and plug helpers
        // defined in this class.
        delegate = new TabView(this);

        // Registers "BackButtonClicked" with the BACK_BUTTON_CLICKED handler constant and empty
        // texts. wdGetBackButtonClickedAction and the BackButton in wdCreateUITree fetch it by
        // this exact string, so all three places must keep the same name.
        wdAlterEgo.createAction(
            "BackButtonClicked",
            WDActionEventHandler.BACK_BUTTON_CLICKED,
            "",
            "");
    }

    

    /**
     * Returns the runtime view object itself rather than a wrapper around it.
     */
    public IWDViewController wdGetAPI() {
        return wdAlterEgo;
    }
    /**
     * Wraps the delegate's init in entry and exit traces; there is no finally here, so an
     * exception from the delegate skips the exit trace.
     */
    public void wdDoInit(){
        logger.pathT("entering: wdDoInit");
        delegate.wdDoInit();
        logger.pathT("exiting: wdDoInit");
    }
    /**
     * Same entry/exit tracing pattern as wdDoInit, applied to the exit hook.
     */
    public void wdDoExit(){
        logger.pathT("entering: wdDoExit");
        delegate.wdDoExit();
        logger.pathT("exiting: wdDoExit");
    }
    /**
     * Dispatches by comparing handlerName with the two known names. Keeping the constants on the
     * left means a null handlerName compares as false and falls through to the
     * NoSuchMethodException branch. Both handled cases return null. The finally block writes the
     * exit trace whether a handler returns normally, throws, or the name is unknown.
     */
    public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException{

        logger.pathT("entering: wdInvokeEventHandler",new Object[]{handlerName});
        try {
            // Reads the plug parameters from the event by name: corrId as a String, and
            // localFilePlug requested with type LocalFilePlug and then cast. A null value passes
            // the cast unchanged and reaches the delegate as null.
            if ("onPlugShowTab".equals(handlerName)) {
                delegate.onPlugShowTab(event,
                    event.getString("corrId"),
                    (LocalFilePlug)event.getObject("localFilePlug", LocalFilePlug.class));
                return null;
            }
            else if ("onActionBackButtonClicked".equals(handlerName)) {
                // The back-button action carries no parameters, so only the event is passed on.
                delegate.onActionBackButtonClicked(event);
                return null;
            }
            else throw new NoSuchMethodException("Eventhandler "+handlerName+" not found for event "+event.getName());
        }finally {
            // Runs on every way out of the try block, including the NoSuchMethodException for an
            // unknown handler name.
            logger.pathT("exiting: wdInvokeEventHandler");
        }

    }
    /**
     * This method delegates the incoming event to the event handler of the same name
     * of the JAVA-Controller:
     *
     * @param  wdEvent          the event which triggers an event handler
     * @param  corrId           the correlation id
     * @param  localFilePlug    the local file plug
     *
     */
    public void onPlugShowTab(IWDCustomEvent wdEvent, String corrId, LocalFilePlug localFilePlug){
        // Makes the same delegate call as the "onPlugShowTab" branch of wdInvokeEventHandler, but
        // with the arguments supplied directly instead of read from the event, so both routes must
        // change together if the delegate's signature changes.
        delegate.onPlugShowTab(wdEvent,
            corrId, localFilePlug);

    }
    /**
     * Direct counterpart of the "onActionBackButtonClicked" branch in wdInvokeEventHandler.
     */
    public void onActionBackButtonClicked(IWDCustomEvent wdEvent){
        delegate.onActionBackButtonClicked(wdEvent);

    }


    /**
     * Fetches the component's public interface registered under "HttpAnalysisApp" on each call and
     * casts it; the cast throws ClassCastException if the object found is of a different type.
     */
    public IPublicHttpAnalysisApp wdGetHttpAnalysisAppController(){
        return (IPublicHttpAnalysisApp)wdAlterEgo.getComponentGCI().getPublicInterface("HttpAnalysisApp");
    }



    /**
     * Builds the whole element tree: a root container with a header text, the back button, and a
     * tab strip with Overview, Requests and Graphics tabs. Each element is created through
     * wdAlterEgo with an element ID, configured, bound to paths relative to the root node, and
     * then attached to its parent. Children and columns appear in the order addChild and addColumn
     * are called, so moving one of those calls reorders the screen. The Overview groups come from
     * the private builders below.
     */
    public IWDViewElement wdCreateUITree() {
        // Root container; its grid layout uses 5 px cell padding and holds the header text, back
        // button and tab strip in the order they are added.
        IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer)wdAlterEgo.createElement(IWDTransparentContainer.class, "RootUIElementContainer");
        IWDGridLayout _RootUIElementContainer__Layout = (IWDGridLayout)_RootUIElementContainer.createLayout(IWDGridLayout.class);
        _RootUIElementContainer__Layout.setCellPadding(5);
       
        IWDTextView _DefaultTextView = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "DefaultTextView");
        // Designs, chart types, alignments and visibilities in this method are looked up from
        // string names through valueOf, so a misspelled name is not caught by the compiler.
        _DefaultTextView.setDesign(WDTextViewDesign.valueOf("header1"));
        _DefaultTextView.setText(wdAlterEgo.getLocalizedText("view.TabView.DefaultTextView.text"));
        // createLayoutData attaches grid layout data to the element. The returned object is kept
        // in a variable, but it is only used where a property such as VAlign or PaddingTop is set.
        IWDGridData _DefaultTextView__LayoutData = (IWDGridData)_DefaultTextView.createLayoutData(IWDGridData.class);

        
        _RootUIElementContainer.addChild(_DefaultTextView);
       
        IWDButton _BackButton = (IWDButton)wdAlterEgo.createElement(IWDButton.class, "BackButton");
        _BackButton.setText(wdAlterEgo.getLocalizedText("view.TabView.BackButton.text"));
        _BackButton.setTooltip(wdAlterEgo.getLocalizedText("view.TabView.BackButton.tooltip"));
        // Binds the click to the action registered in the constructor; the string here must equal
        // the name used there.
        _BackButton.setOnAction(wdAlterEgo.getAction("BackButtonClicked"));
        IWDGridData _BackButton__LayoutData = (IWDGridData)_BackButton.createLayoutData(IWDGridData.class);

        
        _RootUIElementContainer.addChild(_BackButton);
       
        IWDTabStrip _TabStrip1 = (IWDTabStrip)wdAlterEgo.createElement(IWDTabStrip.class, "TabStrip1");
        // The initial tab is chosen by tab ID, so this string must match the ID given to the
        // Overview tab created just below.
        _TabStrip1.setSelectedTab("Overview");
        IWDGridData _TabStrip1__LayoutData = (IWDGridData)_TabStrip1.createLayoutData(IWDGridData.class);

            IWDTab _Overview = (IWDTab)wdAlterEgo.createElement(IWDTab.class, "Overview");
                   
                  // Two-column grid with no horizontal or vertical stretching. A grid layout fills
                  // cells left to right and wraps, so the six children added below form three
                  // rows: Group3 and Group1, then TimesGroup and the time pie chart, then the
                  // StatusCodes group and the status pie chart.
                  IWDTransparentContainer _Tabs5_content = (IWDTransparentContainer)wdAlterEgo.createElement(IWDTransparentContainer.class, "Tabs5_content");
                  IWDGridLayout _Tabs5_content__Layout = (IWDGridLayout)_Tabs5_content.createLayout(IWDGridLayout.class);
                  _Tabs5_content__Layout.setCellPadding(5);
                  _Tabs5_content__Layout.setColCount(2);
                  _Tabs5_content__Layout.setStretchedHorizontally(false);
                  _Tabs5_content__Layout.setStretchedVertically(false);
                 
                  _Tabs5_content.addChild(wdCreateUITreeForGroup3());
                 
                  _Tabs5_content.addChild(wdCreateUITreeForGroup1());
                 
                  _Tabs5_content.addChild(wdCreateUITreeForTimesGroup());
                 
                  // Pie chart over Summary.PieChartData, 120 px high with a light background. Its
                  // top alignment matches TimesGroup, which shares its grid row.
                  IWDBusinessGraphics _TimesDistributionGraphics = (IWDBusinessGraphics)wdAlterEgo.createElement(IWDBusinessGraphics.class, "TimesDistributionGraphics");
                  _TimesDistributionGraphics.setBackgroundColor("RGB(247,247,231)");
                  _TimesDistributionGraphics.setChartType(WDBusinessGraphicsType.valueOf("pie"));
                  _TimesDistributionGraphics.setDimension(WDBusinessGraphicsDimension.valueOf("pseudo_three"));
                  _TimesDistributionGraphics.setFontFamily("Arial");
                  _TimesDistributionGraphics.setHeight(120);
                  _TimesDistributionGraphics.setTransparentColor("None");
                  _TimesDistributionGraphics.bindSeriesSource("Summary.PieChartData");
                  IWDGridData _TimesDistributionGraphics__LayoutData = (IWDGridData)_TimesDistributionGraphics.createLayoutData(IWDGridData.class);
                  _TimesDistributionGraphics__LayoutData.setVAlign(WDCellVAlign.valueOf("top"));

                      // The category supplies slice labels and the simple series supplies slice
                      // values, both read per element of the series source. For example, if one
                      // element has aValue 30 and all aValue entries sum to 120, its slice takes a
                      // quarter of the pie.
                      IWDCategory _Category1 = (IWDCategory)wdAlterEgo.createElement(IWDCategory.class, "Category1");
                      _Category1.bindDescription("Summary.PieChartData.type");
                      _TimesDistributionGraphics.setCategory(_Category1);

                      IWDSimpleSeries _SimpleSeries1 = (IWDSimpleSeries)wdAlterEgo.createElement(IWDSimpleSeries.class, "SimpleSeries1");
                      _SimpleSeries1.bindValue("Summary.PieChartData.aValue");
                      _TimesDistributionGraphics.addSeries(_SimpleSeries1);

                  _Tabs5_content.addChild(_TimesDistributionGraphics);
                 
                  _Tabs5_content.addChild(wdCreateUITreeForStatusCodes());
                 
                  // Second pie chart, built the same way over Summary.StatusCodes. statusCode
                  // labels the slices and count sizes them, so the chart shows the same data as
                  // the StatusCodes table beside it in the third row.
                  IWDBusinessGraphics _BusinessGraphics2 = (IWDBusinessGraphics)wdAlterEgo.createElement(IWDBusinessGraphics.class, "BusinessGraphics2");
                  _BusinessGraphics2.setBackgroundColor("RGB(247,247,231)");
                  _BusinessGraphics2.setChartType(WDBusinessGraphicsType.valueOf("pie"));
                  _BusinessGraphics2.setDimension(WDBusinessGraphicsDimension.valueOf("pseudo_three"));
                  _BusinessGraphics2.setFontFamily("Arial");
                  _BusinessGraphics2.setHeight(120);
                  _BusinessGraphics2.setTransparentColor("None");
                  _BusinessGraphics2.bindSeriesSource("Summary.StatusCodes");
                  IWDGridData _BusinessGraphics2__LayoutData = (IWDGridData)_BusinessGraphics2.createLayoutData(IWDGridData.class);
                  _BusinessGraphics2__LayoutData.setVAlign(WDCellVAlign.valueOf("top"));

                      IWDCategory _Category6 = (IWDCategory)wdAlterEgo.createElement(IWDCategory.class, "Category6");
                      _Category6.bindDescription("Summary.StatusCodes.statusCode");
                      _BusinessGraphics2.setCategory(_Category6);

                      IWDSimpleSeries _SimpleSeries2 = (IWDSimpleSeries)wdAlterEgo.createElement(IWDSimpleSeries.class, "SimpleSeries2");
                      _SimpleSeries2.bindValue("Summary.StatusCodes.count");
                      _BusinessGraphics2.addSeries(_SimpleSeries2);

                  _Tabs5_content.addChild(_BusinessGraphics2);

                  _Overview.setContent(_Tabs5_content);

                  IWDCaption _Tabs5_header = (IWDCaption)wdAlterEgo.createElement(IWDCaption.class, "Tabs5_header");
                  _Tabs5_header.setText(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.Tab.Overview.Header.text"));

                  _Overview.setHeader(_Tabs5_header);

            _TabStrip1.addTab(_Overview);

            IWDTab _Requests = (IWDTab)wdAlterEgo.createElement(IWDTab.class, "Requests");
                   
                  // Requests tab content; its grid layout keeps default settings, and the intro
                  // text, URI field, table, download link and remark follow in the order they are
                  // added.
                  IWDTransparentContainer _Tabs0_content = (IWDTransparentContainer)wdAlterEgo.createElement(IWDTransparentContainer.class, "Tabs0_content");
                  IWDGridLayout _Tabs0_content__Layout = (IWDGridLayout)_Tabs0_content.createLayout(IWDGridLayout.class);
                 
                  IWDTextView _TextView28 = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "TextView28");
                  _TextView28.setText(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.quests.t.TextView28.text"));
                  IWDGridData _TextView28__LayoutData = (IWDGridData)_TextView28.createLayoutData(IWDGridData.class);

                  _Tabs0_content.addChild(_TextView28);
                 
                  // Read-only field, 173 characters long, bound to Transaction.Message.csUri. A
                  // binding to an attribute of a multiple node shows the lead-selected element, so
                  // with the table's single selection it shows the full URI of the chosen row
                  // while the table column shows the truncated form.
                  IWDInputField _UriDisplay = (IWDInputField)wdAlterEgo.createElement(IWDInputField.class, "UriDisplay");
                  _UriDisplay.setSize(WDInputFieldSize.valueOf("small"));
                  _UriDisplay.setLength(173);
                  _UriDisplay.setReadOnly(true);
                  _UriDisplay.setTooltip("");
                  _UriDisplay.bindValue("Transaction.Message.csUri");
                  IWDGridData _UriDisplay__LayoutData = (IWDGridData)_UriDisplay.createLayoutData(IWDGridData.class);

                  _Tabs0_content.addChild(_UriDisplay);
                 
                  // Request table over Transaction.Message, with one row per element, 10 visible
                  // rows, a fixed width of 720 px and single selection. Each column follows the
                  // same pattern: a header caption with localized text and tooltip, then a
                  // TextView cell editor bound to one Message attribute.
                  IWDTable _MessageOverview = (IWDTable)wdAlterEgo.createElement(IWDTable.class, "MessageOverview");
                  _MessageOverview.setSelectionMode(WDTableSelectionMode.valueOf("single"));
                  _MessageOverview.setVisibleRowCount(10);
                  _MessageOverview.setWidth("720px");
                  _MessageOverview.bindDataSource("Transaction.Message");
                  IWDGridData _MessageOverview__LayoutData = (IWDGridData)_MessageOverview.createLayoutData(IWDGridData.class);

                      // Column widths are given as CSS length strings; this id column is the
                      // narrowest at 18 px.
                      IWDTableColumn _id = (IWDTableColumn)wdAlterEgo.createElement(IWDTableColumn.class, "id");
                      _id.setWidth("18px");

                          IWDCaption _id_header = (IWDCaption)wdAlterEgo.createElement(IWDCaption.class, "id_header");
                          _id_header.setText(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.quests.t.MessageOverview.Column.id.Header.text"));
                          _id_header.setTooltip(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.quests.t.MessageOverview.Column.id.Header.tooltip"));

                          _id.setHeader(_id_header);

                          IWDTextView _id_editor = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "id_editor");
                          _id_editor.bindText("Transaction.Message.id");
                          _id.setTableCellEditor(_id_editor);

                      _MessageOverview.addColumn(_id);

                      IWDTableColumn _timestamp = (IWDTableColumn)wdAlterEgo.createElement(IWDTableColumn.class, "timestamp");
                      _timestamp.setWidth("115px");

                          IWDCaption _timestamp_header = (IWDCaption)wdAlterEgo.createElement(IWDCaption.class, "timestamp_header");
                          _timestamp_header.setText(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.quests.t.MessageOverview.Column.timestamp.Header.text"));
                          _timestamp_header.setTooltip(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.quests.t.MessageOverview.Column.timestamp.Header.tooltip"));

                          _timestamp.setHeader(_timestamp_header);

                          IWDTextView _timestamp_editor = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "timestamp_editor");
                          _timestamp_editor.bindText("Transaction.Message.requestTimestamp");
                          _timestamp.setTableCellEditor(_timestamp_editor);

                      _MessageOverview.addColumn(_timestamp);

                      IWDTableColumn _csMethod = (IWDTableColumn)wdAlterEgo.createElement(IWDTableColumn.class, "csMethod");
                      _csMethod.setWidth("50px");

                          IWDCaption _csMethod_header = (IWDCaption)wdAlterEgo.createElement(IWDCaption.class, "csMethod_header");
                          _csMethod_header.setText(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.quests.t.MessageOverview.Column.csMethod.Header.text"));
                          _csMethod_header.setTooltip(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.quests.t.MessageOverview.Column.csMethod.Header.tooltip"));

                          _csMethod.setHeader(_csMethod_header);

                          IWDTextView _csMethod_editor = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "csMethod_editor");
                          _csMethod_editor.bindText("Transaction.Message.csMethod");
                          _csMethod.setTableCellEditor(_csMethod_editor);

                      _MessageOverview.addColumn(_csMethod);

                      // The URI column sets no width, aligns left and wraps its cell text. It
                      // binds csUriTruncated rather than csUri, which leaves the full value to the
                      // UriDisplay field above.
                      IWDTableColumn _csUri = (IWDTableColumn)wdAlterEgo.createElement(IWDTableColumn.class, "csUri");
                      _csUri.setHAlign(WDTableColumnHAlign.valueOf("left"));

                          IWDCaption _csUri_header = (IWDCaption)wdAlterEgo.createElement(IWDCaption.class, "csUri_header");
                          _csUri_header.setText(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.quests.t.MessageOverview.Column.csUri.Header.text"));
                          _csUri_header.setTooltip(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.quests.t.MessageOverview.Column.csUri.Header.tooltip"));

                          _csUri.setHeader(_csUri_header);

                          IWDTextView _csUri_editor = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "csUri_editor");
                          _csUri_editor.setWrapping(true);
                          _csUri_editor.setTooltip("");
                          _csUri_editor.bindText("Transaction.Message.csUriTruncated");
                          _csUri.setTableCellEditor(_csUri_editor);

                      _MessageOverview.addColumn(_csUri);

                      IWDTableColumn _status = (IWDTableColumn)wdAlterEgo.createElement(IWDTableColumn.class, "status");
                      _status.setWidth("37px");

                          IWDCaption _status_header = (IWDCaption)wdAlterEgo.createElement(IWDCaption.class, "status_header");
                          _status_header.setText(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.quests.t.MessageOverview.Column.status.Header.text"));
                          _status_header.setTooltip(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.quests.t.MessageOverview.Column.status.Header.tooltip"));

                          _status.setHeader(_status_header);

                          IWDTextView _status_editor = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "status_editor");
                          _status_editor.bindText("Transaction.Message.status");
                          _status.setTableCellEditor(_status_editor);

                      _MessageOverview.addColumn(_status);

                      // The pre- and post-processing columns set no width and bind the long-typed
                      // attributes, while the Graphics tab's series read the *_string variants of
                      // the same times.
                      IWDTableColumn _PreProcessing = (IWDTableColumn)wdAlterEgo.createElement(IWDTableColumn.class, "PreProcessing");

                          IWDCaption _PreProcessing_header = (IWDCaption)wdAlterEgo.createElement(IWDCaption.class, "PreProcessing_header");
                          _PreProcessing_header.setText(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.quests.t.MessageOverview.Column.PreProcessing.Header.text"));
                          _PreProcessing_header.setTooltip(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.quests.t.MessageOverview.Column.PreProcessing.Header.tooltip"));

                          _PreProcessing.setHeader(_PreProcessing_header);

                          IWDTextView _pre_processing = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "pre_processing");
                          _pre_processing.bindText("Transaction.Message.preProcessingTime");
                          _PreProcessing.setTableCellEditor(_pre_processing);

                      _MessageOverview.addColumn(_PreProcessing);

                      IWDTableColumn _timeTaken = (IWDTableColumn)wdAlterEgo.createElement(IWDTableColumn.class, "timeTaken");
                      _timeTaken.setWidth("45px");

                          IWDCaption _timeTaken_header = (IWDCaption)wdAlterEgo.createElement(IWDCaption.class, "timeTaken_header");
                          _timeTaken_header.setText(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.quests.t.MessageOverview.Column.timeTaken.Header.text"));
                          _timeTaken_header.setTooltip(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.quests.t.MessageOverview.Column.timeTaken.Header.tooltip"));

                          _timeTaken.setHeader(_timeTaken_header);

                          IWDTextView _timeTaken_editor = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "timeTaken_editor");
                          _timeTaken_editor.bindText("Transaction.Message.timeTaken");
                          _timeTaken.setTableCellEditor(_timeTaken_editor);

                      _MessageOverview.addColumn(_timeTaken);

                      // This column's header caption has the ID Columns0_header, and the column
                      // binds serverTime.
                      IWDTableColumn _ServerResponseTime = (IWDTableColumn)wdAlterEgo.createElement(IWDTableColumn.class, "ServerResponseTime");
                      _ServerResponseTime.setWidth("45px");

                          IWDCaption _Columns0_header = (IWDCaption)wdAlterEgo.createElement(IWDCaption.class, "Columns0_header");
                          _Columns0_header.setText(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.quests.t.MessageOverview.Column.ServerResponseTime.Header.text"));
                          _Columns0_header.setTooltip(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.quests.t.MessageOverview.Column.ServerResponseTime.Header.tooltip"));

                          _ServerResponseTime.setHeader(_Columns0_header);

                          IWDTextView _ServerResponseTime_Editor = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "ServerResponseTime_Editor");
                          _ServerResponseTime_Editor.bindText("Transaction.Message.serverTime");
                          _ServerResponseTime.setTableCellEditor(_ServerResponseTime_Editor);

                      _MessageOverview.addColumn(_ServerResponseTime);

                      IWDTableColumn _PostProcessing = (IWDTableColumn)wdAlterEgo.createElement(IWDTableColumn.class, "PostProcessing");

                          IWDCaption _PostProcessing_header = (IWDCaption)wdAlterEgo.createElement(IWDCaption.class, "PostProcessing_header");
                          _PostProcessing_header.setText(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.quests.t.MessageOverview.Column.PostProcessing.Header.text"));
                          _PostProcessing_header.setTooltip(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.quests.t.MessageOverview.Column.PostProcessing.Header.tooltip"));

                          _PostProcessing.setHeader(_PostProcessing_header);

                          IWDTextView _post_processing = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "post_processing");
                          _post_processing.bindText("Transaction.Message.postProcessingTime");
                          _PostProcessing.setTableCellEditor(_post_processing);

                      _MessageOverview.addColumn(_PostProcessing);

                      IWDTableColumn _csBytes = (IWDTableColumn)wdAlterEgo.createElement(IWDTableColumn.class, "csBytes");
                      _csBytes.setWidth("50px");

                          IWDCaption _csBytes_header = (IWDCaption)wdAlterEgo.createElement(IWDCaption.class, "csBytes_header");
                          _csBytes_header.setText(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.quests.t.MessageOverview.Column.csBytes.Header.text"));
                          _csBytes_header.setTooltip(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.quests.t.MessageOverview.Column.csBytes.Header.tooltip"));

                          _csBytes.setHeader(_csBytes_header);

                          IWDTextView _csBytes_editor = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "csBytes_editor");
                          _csBytes_editor.bindText("Transaction.Message.csBytes");
                          _csBytes.setTableCellEditor(_csBytes_editor);

                      _MessageOverview.addColumn(_csBytes);

                      IWDTableColumn _scBytes = (IWDTableColumn)wdAlterEgo.createElement(IWDTableColumn.class, "scBytes");
                      _scBytes.setWidth("50px");

                          IWDCaption _scBytes_header = (IWDCaption)wdAlterEgo.createElement(IWDCaption.class, "scBytes_header");
                          _scBytes_header.setText(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.quests.t.MessageOverview.Column.scBytes.Header.text"));
                          _scBytes_header.setTooltip(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.quests.t.MessageOverview.Column.scBytes.Header.tooltip"));

                          _scBytes.setHeader(_scBytes_header);

                          IWDTextView _scBytes_editor = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "scBytes_editor");
                          _scBytes_editor.bindText("Transaction.Message.scBytes");
                          _scBytes.setTableCellEditor(_scBytes_editor);

                      _MessageOverview.addColumn(_scBytes);

                      IWDTableColumn _packets = (IWDTableColumn)wdAlterEgo.createElement(IWDTableColumn.class, "packets");
                      // The packets and csVersion columns are created and bound like the others
                      // but are hidden with visibility none, so changing only setVisible makes
                      // them appear. The packets header has no tooltip.
                      _packets.setVisible(WDVisibility.valueOf("none"));
                      _packets.setWidth("50px");

                          IWDCaption _packets_header = (IWDCaption)wdAlterEgo.createElement(IWDCaption.class, "packets_header");
                          _packets_header.setText(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.quests.t.MessageOverview.Column.packets.Header.text"));

                          _packets.setHeader(_packets_header);

                          IWDTextView _packets_editor = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "packets_editor");
                          _packets_editor.bindText("Transaction.Message.packets");
                          _packets.setTableCellEditor(_packets_editor);

                      _MessageOverview.addColumn(_packets);

                      IWDTableColumn _csVersion = (IWDTableColumn)wdAlterEgo.createElement(IWDTableColumn.class, "csVersion");
                      _csVersion.setVisible(WDVisibility.valueOf("none"));
                      _csVersion.setWidth("60px");

                          IWDCaption _csVersion_header = (IWDCaption)wdAlterEgo.createElement(IWDCaption.class, "csVersion_header");
                          _csVersion_header.setText(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.quests.t.MessageOverview.Column.csVersion.Header.text"));
                          _csVersion_header.setTooltip(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.quests.t.MessageOverview.Column.csVersion.Header.tooltip"));

                          _csVersion.setHeader(_csVersion_header);

                          IWDTextView _csVersion_editor = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "csVersion_editor");
                          _csVersion_editor.bindText("Transaction.Message.csVersion");
                          _csVersion.setTableCellEditor(_csVersion_editor);

                      _MessageOverview.addColumn(_csVersion);

                  _Tabs0_content.addChild(_MessageOverview);
                 
                  // Download link bound to the root attribute DownloadData by its bare name,
                  // because that attribute sits directly on the root node. It offers whatever
                  // binary value is stored there, with 7 px of top padding below the table.
                  IWDFileDownload _FileDownload3 = (IWDFileDownload)wdAlterEgo.createElement(IWDFileDownload.class, "FileDownload3");
                  _FileDownload3.setText(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.quests.t.FileDownload3.Property.text.value"));
                  _FileDownload3.bindData("DownloadData");
                  IWDGridData _FileDownload3__LayoutData = (IWDGridData)_FileDownload3.createLayoutData(IWDGridData.class);
                  _FileDownload3__LayoutData.setPaddingTop("7px");

                  _Tabs0_content.addChild(_FileDownload3);
                 
                  // Fixed localized remark placed last on the tab, with 15 px of top padding.
                  IWDTextView _Remark = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "Remark");
                  _Remark.setText(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.quests.t.Remark.text"));
                  IWDGridData _Remark__LayoutData = (IWDGridData)_Remark.createLayoutData(IWDGridData.class);
                  _Remark__LayoutData.setPaddingTop("15px");

                  _Tabs0_content.addChild(_Remark);

                  _Requests.setContent(_Tabs0_content);

                  IWDCaption _Tabs0_header = (IWDCaption)wdAlterEgo.createElement(IWDCaption.class, "Tabs0_header");
                  _Tabs0_header.setText(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.Tab.Requests.Header.text"));

                  _Requests.setHeader(_Tabs0_header);

            _TabStrip1.addTab(_Requests);

            IWDTab _Graphics = (IWDTab)wdAlterEgo.createElement(IWDTab.class, "Graphics");
                   
                  // The Graphics tab uses a flow layout that holds only the one bar chart.
                  IWDTransparentContainer _Tabs8_content = (IWDTransparentContainer)wdAlterEgo.createElement(IWDTransparentContainer.class, "Tabs8_content");
                  IWDFlowLayout _Tabs8_content__Layout = (IWDFlowLayout)_Tabs8_content.createLayout(IWDFlowLayout.class);
                 
                  // Stacked bar chart, 720 by 400 px, with one bar per Message element; the
                  // category labels each bar with the message id and uses csUri as its tooltip.
                  // Series stack in the order they are added: relativeStart first, then
                  // pre-processing, network, server and post-processing. For example, a bar with
                  // segments 100, 20, 50, 30 and 10 ends at 210, and its timed part spans 100 to
                  // 210.
                  IWDBusinessGraphics _BusinessGraphics27 = (IWDBusinessGraphics)wdAlterEgo.createElement(IWDBusinessGraphics.class, "BusinessGraphics27");
                  _BusinessGraphics27.setBackgroundColor("RGB(161,232,243)");
                  _BusinessGraphics27.setChartType(WDBusinessGraphicsType.valueOf("stacked_bars"));
                  _BusinessGraphics27.setFontFamily("Arial");
                  _BusinessGraphics27.setHeight(400);
                  _BusinessGraphics27.setTransparentColor("None");
                  _BusinessGraphics27.setWidth(720);
                  _BusinessGraphics27.bindSeriesSource("Transaction.Message");
                  IWDFlowData _BusinessGraphics27__LayoutData = (IWDFlowData)_BusinessGraphics27.createLayoutData(IWDFlowData.class);

                      IWDCategory _Category2829 = (IWDCategory)wdAlterEgo.createElement(IWDCategory.class, "Category2829");
                      _Category2829.bindTooltip("Transaction.Message.csUri");
                      _Category2829.bindDescription("Transaction.Message.id");
                      _BusinessGraphics27.setCategory(_Category2829);

                      // The first stacked series has a customizing ID and no label, and its only
                      // value is relativeStart. It offsets where each bar's timed segments begin,
                      // so it must remain the first series added.
                      IWDSeries _RelativeStart2 = (IWDSeries)wdAlterEgo.createElement(IWDSeries.class, "RelativeStart2");
                      _RelativeStart2.setCustomizingID("RelativeStart2");
                      _RelativeStart2.bindPointSource("Transaction.Message");

                          IWDPoint _Series31_Point = (IWDPoint)wdAlterEgo.createElement(IWDPoint.class, "Series31_Point");
                          _Series31_Point.bindValueSource("Transaction.Message");

                              IWDNumericValue _NumericValue33 = (IWDNumericValue)wdAlterEgo.createElement(IWDNumericValue.class, "NumericValue33");
                              _NumericValue33.bindValue("Transaction.Message.relativeStart");
                              _Series31_Point.addValue(_NumericValue33);

                          _RelativeStart2.setPoint(_Series31_Point);

                      _BusinessGraphics27.addSeries(_RelativeStart2);

                      // Each timing series follows one pattern: point source and value source are
                      // the Message node, each point has one numeric value, and the tooltip binds
                      // the same *_string attribute as the value, so hovering a segment shows the
                      // number it is drawn from.
                      IWDSeries _PreProcessing2 = (IWDSeries)wdAlterEgo.createElement(IWDSeries.class, "PreProcessing2");
                      _PreProcessing2.setLabel(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.aphics.t.BusinessGraphics27.Series.PreProcessing2.label"));
                      _PreProcessing2.bindPointSource("Transaction.Message");

                          IWDPoint _PreProcessing2_Point = (IWDPoint)wdAlterEgo.createElement(IWDPoint.class, "PreProcessing2_Point");
                          _PreProcessing2_Point.bindTooltip("Transaction.Message.preProcessingTime_string");
                          _PreProcessing2_Point.bindValueSource("Transaction.Message");

                              IWDNumericValue _NumericValue1 = (IWDNumericValue)wdAlterEgo.createElement(IWDNumericValue.class, "NumericValue1");
                              _NumericValue1.bindValue("Transaction.Message.preProcessingTime_string");
                              _PreProcessing2_Point.addValue(_NumericValue1);

                          _PreProcessing2.setPoint(_PreProcessing2_Point);

                      _BusinessGraphics27.addSeries(_PreProcessing2);

                      IWDSeries _NetworkTime2 = (IWDSeries)wdAlterEgo.createElement(IWDSeries.class, "NetworkTime2");
                      _NetworkTime2.setLabel(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.aphics.t.BusinessGraphics27.Series.NetworkTime2.label"));
                      _NetworkTime2.bindPointSource("Transaction.Message");

                          IWDPoint _NetworkTime2_Point = (IWDPoint)wdAlterEgo.createElement(IWDPoint.class, "NetworkTime2_Point");
                          _NetworkTime2_Point.bindTooltip("Transaction.Message.networkTime_string");
                          _NetworkTime2_Point.bindValueSource("Transaction.Message");

                              IWDNumericValue _NumericValue37 = (IWDNumericValue)wdAlterEgo.createElement(IWDNumericValue.class, "NumericValue37");
                              _NumericValue37.bindValue("Transaction.Message.networkTime_string");
                              _NetworkTime2_Point.addValue(_NumericValue37);

                          _NetworkTime2.setPoint(_NetworkTime2_Point);

                      _BusinessGraphics27.addSeries(_NetworkTime2);

                      IWDSeries _ServerTime2 = (IWDSeries)wdAlterEgo.createElement(IWDSeries.class, "ServerTime2");
                      _ServerTime2.setLabel(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.aphics.t.BusinessGraphics27.Series.ServerTime2.label"));
                      _ServerTime2.bindPointSource("Transaction.Message");

                          IWDPoint _ServerTime2_Point = (IWDPoint)wdAlterEgo.createElement(IWDPoint.class, "ServerTime2_Point");
                          _ServerTime2_Point.bindTooltip("Transaction.Message.serverTime_string");
                          _ServerTime2_Point.bindValueSource("Transaction.Message");

                              IWDNumericValue _NumericValue41 = (IWDNumericValue)wdAlterEgo.createElement(IWDNumericValue.class, "NumericValue41");
                              _NumericValue41.bindValue("Transaction.Message.serverTime_string");
                              _ServerTime2_Point.addValue(_NumericValue41);

                          _ServerTime2.setPoint(_ServerTime2_Point);

                      _BusinessGraphics27.addSeries(_ServerTime2);

                      // The series with the rendering label reads postProcessingTime_string, which
                      // is the same time the PostProcessing table column shows in its long form.
                      IWDSeries _RenderTime2 = (IWDSeries)wdAlterEgo.createElement(IWDSeries.class, "RenderTime2");
                      _RenderTime2.setLabel(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.aphics.t.BusinessGraphics27.Series.RenderTime2.label"));
                      _RenderTime2.bindPointSource("Transaction.Message");

                          IWDPoint _RenderTime2_Point = (IWDPoint)wdAlterEgo.createElement(IWDPoint.class, "RenderTime2_Point");
                          _RenderTime2_Point.bindTooltip("Transaction.Message.postProcessingTime_string");
                          _RenderTime2_Point.bindValueSource("Transaction.Message");

                              IWDNumericValue _NumericValue2 = (IWDNumericValue)wdAlterEgo.createElement(IWDNumericValue.class, "NumericValue2");
                              _NumericValue2.bindValue("Transaction.Message.postProcessingTime_string");
                              _RenderTime2_Point.addValue(_NumericValue2);

                          _RenderTime2.setPoint(_RenderTime2_Point);

                      _BusinessGraphics27.addSeries(_RenderTime2);

                  _Tabs8_content.addChild(_BusinessGraphics27);

                  _Graphics.setContent(_Tabs8_content);

                  IWDCaption _Tabs8_header = (IWDCaption)wdAlterEgo.createElement(IWDCaption.class, "Tabs8_header");
                  _Tabs8_header.setText(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.Tab.Graphics.Header.text"));

                  _Graphics.setHeader(_Tabs8_header);

            _TabStrip1.addTab(_Graphics);

        // The tab strip is added after the header and back button, so it appears below them.
        _RootUIElementContainer.addChild(_TabStrip1);

        // Nothing built in this method is stored in a field; the returned container is the only
        // reference handed back.
        return _RootUIElementContainer;
    }



    /**
     * Builds the first Overview group as a matrix of label/value rows: transactionName and
     * dateTime from the mapped InputForm node, then nodeId, hostname and totalDuration from
     * Summary, under a localized header. Its grid layout data aligns it to the top of its cell.
     */
    private IWDUIElement wdCreateUITreeForGroup3() {
        IWDGroup _Group3 = (IWDGroup)wdAlterEgo.createElement(IWDGroup.class, "Group3");
        IWDGridData _Group3__LayoutData = (IWDGridData)_Group3.createLayoutData(IWDGridData.class);
        _Group3__LayoutData.setVAlign(WDCellVAlign.valueOf("top"));
        IWDMatrixLayout _Group3__Layout = (IWDMatrixLayout)_Group3.createLayout(IWDMatrixLayout.class);

 

      // Each label gets matrix head data, which starts a new matrix row; the value after it gets
      // plain matrix data and stays in the same row. Labels use the small label design and middle
      // alignment, except TextView1, which sets no alignment.
      IWDTextView _TextView20 = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "TextView20");
      _TextView20.setDesign(WDTextViewDesign.valueOf("label_small"));
      _TextView20.setText(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.erview.t.Group3.TextView20.text"));
      IWDMatrixHeadData _TextView20__LayoutData = (IWDMatrixHeadData)_TextView20.createLayoutData(IWDMatrixHeadData.class);
      _TextView20__LayoutData.setVAlign(WDCellVAlign.valueOf("middle"));

      _Group3.addChild(_TextView20);

      // InputForm values come through the mapping declared in infoInputForm, so they reflect the
      // component controller's node.
      IWDTextView _TextView21 = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "TextView21");
      _TextView21.bindText("InputForm.transactionName");
      IWDMatrixData _TextView21__LayoutData = (IWDMatrixData)_TextView21.createLayoutData(IWDMatrixData.class);

      _Group3.addChild(_TextView21);

      IWDTextView _TextView22 = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "TextView22");
      _TextView22.setDesign(WDTextViewDesign.valueOf("label_small"));
      _TextView22.setText(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.erview.t.Group3.TextView22.text"));
      IWDMatrixHeadData _TextView22__LayoutData = (IWDMatrixHeadData)_TextView22.createLayoutData(IWDMatrixHeadData.class);
      _TextView22__LayoutData.setVAlign(WDCellVAlign.valueOf("middle"));

      _Group3.addChild(_TextView22);

      IWDTextView _TextView23 = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "TextView23");
      _TextView23.bindText("InputForm.dateTime");
      IWDMatrixData _TextView23__LayoutData = (IWDMatrixData)_TextView23.createLayoutData(IWDMatrixData.class);

      _Group3.addChild(_TextView23);

      IWDTextView _NodeIdLabel = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "NodeIdLabel");
      _NodeIdLabel.setDesign(WDTextViewDesign.valueOf("label_small"));
      _NodeIdLabel.setText(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.erview.t.Group3.NodeIdLabel.text"));
      IWDMatrixHeadData _NodeIdLabel__LayoutData = (IWDMatrixHeadData)_NodeIdLabel.createLayoutData(IWDMatrixHeadData.class);
      _NodeIdLabel__LayoutData.setVAlign(WDCellVAlign.valueOf("middle"));

      _Group3.addChild(_NodeIdLabel);

      IWDTextView _NodeIdValue = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "NodeIdValue");
      _NodeIdValue.bindText("Summary.nodeId");
      IWDMatrixData _NodeIdValue__LayoutData = (IWDMatrixData)_NodeIdValue.createLayoutData(IWDMatrixData.class);

      _Group3.addChild(_NodeIdValue);

      IWDTextView _HorstLabel = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "HorstLabel");
      _HorstLabel.setDesign(WDTextViewDesign.valueOf("label_small"));
      _HorstLabel.setText(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.erview.t.Group3.HorstLabel.text"));
      IWDMatrixHeadData _HorstLabel__LayoutData = (IWDMatrixHeadData)_HorstLabel.createLayoutData(IWDMatrixHeadData.class);
      _HorstLabel__LayoutData.setVAlign(WDCellVAlign.valueOf("middle"));

      _Group3.addChild(_HorstLabel);

      IWDTextView _HorstValue = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "HorstValue");
      _HorstValue.bindText("Summary.hostname");
      IWDMatrixData _HorstValue__LayoutData = (IWDMatrixData)_HorstValue.createLayoutData(IWDMatrixData.class);

      _Group3.addChild(_HorstValue);

      IWDTextView _TextView1 = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "TextView1");
      _TextView1.setDesign(WDTextViewDesign.valueOf("label_small"));
      _TextView1.setText(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.erview.t.Group3.TextView1.text"));
      IWDMatrixHeadData _TextView1__LayoutData = (IWDMatrixHeadData)_TextView1.createLayoutData(IWDMatrixHeadData.class);

      _Group3.addChild(_TextView1);

      IWDTextView _TextView2 = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "TextView2");
      _TextView2.bindText("Summary.totalDuration");
      IWDMatrixData _TextView2__LayoutData = (IWDMatrixData)_TextView2.createLayoutData(IWDMatrixData.class);

      _Group3.addChild(_TextView2);

      IWDCaption _TransDetailsHeader = (IWDCaption)wdAlterEgo.createElement(IWDCaption.class, "TransDetailsHeader");
      _TransDetailsHeader.setText(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.erview.t.Group3.Header.text"));

      _Group3.setHeader(_TransDetailsHeader);

      return _Group3;
    }

    /**
     * Second Overview group, using the same label/value row pattern over Summary: timeToFirstReq,
     * rendTimeAfterLastResp, the two byte totals and the request count. Unlike the other Overview
     * groups, its grid layout data sets no vertical alignment.
     */
    private IWDUIElement wdCreateUITreeForGroup1() {
        IWDGroup _Group1 = (IWDGroup)wdAlterEgo.createElement(IWDGroup.class, "Group1");
        IWDGridData _Group1__LayoutData = (IWDGridData)_Group1.createLayoutData(IWDGridData.class);
        IWDMatrixLayout _Group1__Layout = (IWDMatrixLayout)_Group1.createLayout(IWDMatrixLayout.class);

 

      IWDTextView _TimeToFirstReq = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "TimeToFirstReq");
      _TimeToFirstReq.setDesign(WDTextViewDesign.valueOf("label_small"));
      _TimeToFirstReq.setText(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.erview.t.Group1.TimeToFirstReq.text"));
      IWDMatrixHeadData _TimeToFirstReq__LayoutData = (IWDMatrixHeadData)_TimeToFirstReq.createLayoutData(IWDMatrixHeadData.class);

      _Group1.addChild(_TimeToFirstReq);

      IWDTextView _TimeToFirstReq2 = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "TimeToFirstReq2");
      _TimeToFirstReq2.bindText("Summary.timeToFirstReq");
      IWDMatrixData _TimeToFirstReq2__LayoutData = (IWDMatrixData)_TimeToFirstReq2.createLayoutData(IWDMatrixData.class);

      _Group1.addChild(_TimeToFirstReq2);

      IWDTextView _RenderingAfterLastResp = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "RenderingAfterLastResp");
      _RenderingAfterLastResp.setDesign(WDTextViewDesign.valueOf("label_small"));
      _RenderingAfterLastResp.setText(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.erview.t.Group1.RenderingAfterLastResp.text"));
      IWDMatrixHeadData _RenderingAfterLastResp__LayoutData = (IWDMatrixHeadData)_RenderingAfterLastResp.createLayoutData(IWDMatrixHeadData.class);

      _Group1.addChild(_RenderingAfterLastResp);

      IWDTextView _RendAfterLastResp = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "RendAfterLastResp");
      _RendAfterLastResp.bindText("Summary.rendTimeAfterLastResp");
      IWDMatrixData _RendAfterLastResp__LayoutData = (IWDMatrixData)_RendAfterLastResp.createLayoutData(IWDMatrixData.class);

      _Group1.addChild(_RendAfterLastResp);

      IWDTextView _TextView3 = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "TextView3");
      _TextView3.setDesign(WDTextViewDesign.valueOf("label_small"));
      _TextView3.setText(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.erview.t.Group1.TextView3.text"));
      IWDMatrixHeadData _TextView3__LayoutData = (IWDMatrixHeadData)_TextView3.createLayoutData(IWDMatrixHeadData.class);

      _Group1.addChild(_TextView3);

      IWDTextView _TextView4 = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "TextView4");
      _TextView4.bindText("Summary.totalCsBytes");
      IWDMatrixData _TextView4__LayoutData = (IWDMatrixData)_TextView4.createLayoutData(IWDMatrixData.class);

      _Group1.addChild(_TextView4);

      IWDTextView _TextView5 = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "TextView5");
      _TextView5.setDesign(WDTextViewDesign.valueOf("label_small"));
      _TextView5.setText(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.erview.t.Group1.TextView5.text"));
      IWDMatrixHeadData _TextView5__LayoutData = (IWDMatrixHeadData)_TextView5.createLayoutData(IWDMatrixHeadData.class);

      _Group1.addChild(_TextView5);

      IWDTextView _TextView6 = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "TextView6");
      _TextView6.bindText("Summary.totalScBytes");
      IWDMatrixData _TextView6__LayoutData = (IWDMatrixData)_TextView6.createLayoutData(IWDMatrixData.class);

      _Group1.addChild(_TextView6);

      IWDTextView _TextView7 = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "TextView7");
      _TextView7.setDesign(WDTextViewDesign.valueOf("label_small"));
      _TextView7.setText(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.erview.t.Group1.TextView7.text"));
      IWDMatrixHeadData _TextView7__LayoutData = (IWDMatrixHeadData)_TextView7.createLayoutData(IWDMatrixHeadData.class);

      _Group1.addChild(_TextView7);

      IWDTextView _TextView8 = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "TextView8");
      _TextView8.bindText("Summary.requests");
      IWDMatrixData _TextView8__LayoutData = (IWDMatrixData)_TextView8.createLayoutData(IWDMatrixData.class);

      _Group1.addChild(_TextView8);

      IWDCaption _Group1_Header = (IWDCaption)wdAlterEgo.createElement(IWDCaption.class, "Group1_Header");
      _Group1_Header.setText(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.erview.t.Group1.Header.text"));

      _Group1.setHeader(_Group1_Header);

      return _Group1;
    }

    /**
     * Third Overview group, in which each matrix row is a label followed by two values: an
     * absolute time and its percentage. The rows cover pre-processing, network, server and the row
     * labelled Rendering, which binds postProcTime and postProcTimePerCent. With three elements
     * per row, the matrix is three columns wide.
     */
    private IWDUIElement wdCreateUITreeForTimesGroup() {
        IWDGroup _TimesGroup = (IWDGroup)wdAlterEgo.createElement(IWDGroup.class, "TimesGroup");
        IWDGridData _TimesGroup__LayoutData = (IWDGridData)_TimesGroup.createLayoutData(IWDGridData.class);
        _TimesGroup__LayoutData.setVAlign(WDCellVAlign.valueOf("top"));
        IWDMatrixLayout _TimesGroup__Layout = (IWDMatrixLayout)_TimesGroup.createLayout(IWDMatrixLayout.class);

 

      IWDTextView _TextView9 = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "TextView9");
      _TextView9.setDesign(WDTextViewDesign.valueOf("label_small"));
      _TextView9.setText(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.erview.t.TimesGroup.TextView9.text"));
      IWDMatrixHeadData _TextView9__LayoutData = (IWDMatrixHeadData)_TextView9.createLayoutData(IWDMatrixHeadData.class);

      _TimesGroup.addChild(_TextView9);

      IWDTextView _TextView10 = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "TextView10");
      _TextView10.bindText("Summary.preProcTime");
      IWDMatrixData _TextView10__LayoutData = (IWDMatrixData)_TextView10.createLayoutData(IWDMatrixData.class);

      _TimesGroup.addChild(_TextView10);

      IWDTextView _TextView11 = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "TextView11");
      _TextView11.bindText("Summary.preProcTimePerCent");
      IWDMatrixData _TextView11__LayoutData = (IWDMatrixData)_TextView11.createLayoutData(IWDMatrixData.class);

      _TimesGroup.addChild(_TextView11);

      IWDTextView _TextView13 = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "TextView13");
      _TextView13.setDesign(WDTextViewDesign.valueOf("label_small"));
      _TextView13.setText(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.erview.t.TimesGroup.TextView13.text"));
      IWDMatrixHeadData _TextView13__LayoutData = (IWDMatrixHeadData)_TextView13.createLayoutData(IWDMatrixHeadData.class);

      _TimesGroup.addChild(_TextView13);

      IWDTextView _TextView14 = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "TextView14");
      _TextView14.bindText("Summary.networkTime");
      IWDMatrixData _TextView14__LayoutData = (IWDMatrixData)_TextView14.createLayoutData(IWDMatrixData.class);

      _TimesGroup.addChild(_TextView14);

      IWDTextView _TextView12 = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "TextView12");
      _TextView12.bindText("Summary.networkTimePerCent");
      IWDMatrixData _TextView12__LayoutData = (IWDMatrixData)_TextView12.createLayoutData(IWDMatrixData.class);

      _TimesGroup.addChild(_TextView12);

      IWDTextView _ServerTimeLabel = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "ServerTimeLabel");
      _ServerTimeLabel.setDesign(WDTextViewDesign.valueOf("label_small"));
      _ServerTimeLabel.setText(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.erview.t.TimesGroup.ServerTimeLabel.text"));
      IWDMatrixHeadData _ServerTimeLabel__LayoutData = (IWDMatrixHeadData)_ServerTimeLabel.createLayoutData(IWDMatrixHeadData.class);

      _TimesGroup.addChild(_ServerTimeLabel);

      IWDTextView _ServerTimeValue1 = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "ServerTimeValue1");
      _ServerTimeValue1.bindText("Summary.serverTime");
      IWDMatrixData _ServerTimeValue1__LayoutData = (IWDMatrixData)_ServerTimeValue1.createLayoutData(IWDMatrixData.class);

      _TimesGroup.addChild(_ServerTimeValue1);

      IWDTextView _ServerTimeValue2 = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "ServerTimeValue2");
      _ServerTimeValue2.bindText("Summary.serverTimePerCent");
      IWDMatrixData _ServerTimeValue2__LayoutData = (IWDMatrixData)_ServerTimeValue2.createLayoutData(IWDMatrixData.class);

      _TimesGroup.addChild(_ServerTimeValue2);

      IWDTextView _Rendering = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "Rendering");
      _Rendering.setDesign(WDTextViewDesign.valueOf("label_small"));
      _Rendering.setText(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.erview.t.TimesGroup.Rendering.text"));
      IWDMatrixHeadData _Rendering__LayoutData = (IWDMatrixHeadData)_Rendering.createLayoutData(IWDMatrixHeadData.class);

      _TimesGroup.addChild(_Rendering);

      IWDTextView _RenderingTime = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "RenderingTime");
      _RenderingTime.bindText("Summary.postProcTime");
      IWDMatrixData _RenderingTime__LayoutData = (IWDMatrixData)_RenderingTime.createLayoutData(IWDMatrixData.class);

      _TimesGroup.addChild(_RenderingTime);

      IWDTextView _RenderingTimePercent = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "RenderingTimePercent");
      _RenderingTimePercent.bindText("Summary.postProcTimePerCent");
      IWDMatrixData _RenderingTimePercent__LayoutData = (IWDMatrixData)_RenderingTimePercent.createLayoutData(IWDMatrixData.class);

      _TimesGroup.addChild(_RenderingTimePercent);

      IWDCaption _Group2_Header = (IWDCaption)wdAlterEgo.createElement(IWDCaption.class, "Group2_Header");
      _Group2_Header.setText(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.erview.t.TimesGroup.Header.text"));

      _TimesGroup.setHeader(_Group2_Header);

      return _TimesGroup;
    }

    /**
     * Fourth Overview group, holding a two-column table over Summary.StatusCodes with no selection
     * and no footer. Its matrix data aligns the table to the bottom of its cell, and the group
     * sits in the same grid row as the status-code pie chart.
     */
    private IWDUIElement wdCreateUITreeForStatusCodes() {
        IWDGroup _StatusCodes = (IWDGroup)wdAlterEgo.createElement(IWDGroup.class, "StatusCodes");
        IWDGridData _StatusCodes__LayoutData = (IWDGridData)_StatusCodes.createLayoutData(IWDGridData.class);
        _StatusCodes__LayoutData.setVAlign(WDCellVAlign.valueOf("top"));
        IWDMatrixLayout _StatusCodes__Layout = (IWDMatrixLayout)_StatusCodes.createLayout(IWDMatrixLayout.class);

 

      IWDTable _StatusCodesTable = (IWDTable)wdAlterEgo.createElement(IWDTable.class, "StatusCodesTable");
      _StatusCodesTable.setFooterVisible(false);
      _StatusCodesTable.setSelectionMode(WDTableSelectionMode.valueOf("none"));
      _StatusCodesTable.bindDataSource("Summary.StatusCodes");
      IWDMatrixData _StatusCodesTable__LayoutData = (IWDMatrixData)_StatusCodesTable.createLayoutData(IWDMatrixData.class);
      _StatusCodesTable__LayoutData.setVAlign(WDCellVAlign.valueOf("bottom"));

      IWDTableColumn _Columns2 = (IWDTableColumn)wdAlterEgo.createElement(IWDTableColumn.class, "Columns2");

      IWDCaption _Columns2_header = (IWDCaption)wdAlterEgo.createElement(IWDCaption.class, "Columns2_header");
      _Columns2_header.setText(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.erview.t.StatusCodes.StatusCodesTable.Column.Columns2.Header.text"));

      _Columns2.setHeader(_Columns2_header);

      IWDTextView _TextView18 = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "TextView18");
      _TextView18.bindText("Summary.StatusCodes.statusCode");
      _Columns2.setTableCellEditor(_TextView18);

      _StatusCodesTable.addColumn(_Columns2);

      IWDTableColumn _Columns4 = (IWDTableColumn)wdAlterEgo.createElement(IWDTableColumn.class, "Columns4");

      IWDCaption _Columns4_header = (IWDCaption)wdAlterEgo.createElement(IWDCaption.class, "Columns4_header");
      _Columns4_header.setText(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.erview.t.StatusCodes.StatusCodesTable.Column.Columns4.Header.text"));

      _Columns4.setHeader(_Columns4_header);

      IWDTextView _TextView19 = (IWDTextView)wdAlterEgo.createElement(IWDTextView.class, "TextView19");
      _TextView19.bindText("Summary.StatusCodes.count");
      _Columns4.setTableCellEditor(_TextView19);

      _StatusCodesTable.addColumn(_Columns4);

      _StatusCodes.addChild(_StatusCodesTable);

      IWDCaption _Group3_Header = (IWDCaption)wdAlterEgo.createElement(IWDCaption.class, "Group3_Header");
      _Group3_Header.setText(wdAlterEgo.getLocalizedText("view.TabView.TabStrip1.erview.t.StatusCodes.Header.text"));

      _StatusCodes.setHeader(_Group3_Header);

      return _StatusCodes;
    }
    
    /**
     * The runtime calls this to modify the view, with firstTime marking the first call. It
     * forwards to the static TabView.wdDoModifyView and passes this view and its root node
     * explicitly, since a static method has no delegate instance. There is no finally, so an
     * exception skips the exit trace.
     */
    public void wdDoModifyView(IWDView view, boolean firstTime) {
        logger.pathT("entering: doModifyView");
        TabView.wdDoModifyView(this, wdGetContext(), view, firstTime);
        logger.pathT("exiting: doModifyView");
    }
    
    /**
     * This method is used to fire the outgoing plug "BackButtonClicked".
     *
     *
     */
    public void wdFirePlugBackButtonClicked(){
        // Collections.EMPTY_MAP is the shared immutable empty map, so the plug fires with no
        // parameters.
        Map parameters = Collections.EMPTY_MAP;

        // Navigates by plug name. The string is the same as the action name registered in the
        // constructor, but the plug is reached through navigate and the action through getAction.
        wdAlterEgo.navigate("BackButtonClicked",parameters);

    }




}
