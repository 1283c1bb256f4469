/*
 * Controller for an input form that collects a type, an aggregation level, a from/to range with
 * hour fields and a column selection, then hands every piece of behaviour to a FormView delegate.
 * Field initializers first build a metadata tree of context nodes. The constructor turns that tree
 * into the root context node, creates the delegate and registers six named actions. The runtime
 * then calls wdCreateUITree, whose elements bind to InputForm attributes and fire those actions.
 * Events and actions arrive by handler name at wdInvokeEventHandler, which forwards each to the
 * delegate.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.sup.admin.webcontrep.webdynpro.FormView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBoxGroup;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByKey;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDHorizontalGutter;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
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
 * Serves both as the view's private API, through IPrivateFormView, and as the delegate the runtime
 * calls back, through IGCIViewDelegate. It holds no UI state of its own beyond the context node;
 * all logic lives in FormView.
 */
public class InternalFormView implements IPrivateFormView, IGCIViewDelegate
{
  /**
   * Resolves this class by name through loadClass and caches it in internalFormViewClass. That
   * cache field is declared further down but has no initializer, so the value stored here is not
   * reset when static initialization reaches it.
   */
  private static final Location logger = Location.getLocation(InternalFormView.internalFormViewClass == null ? (InternalFormView.internalFormViewClass = loadClass("com.sap.sup.admin.webcontrep.webdynpro.wdp.InternalFormView")) : InternalFormView.internalFormViewClass);
  /**
   * Runtime view object passed to the constructor. Actions, UI elements, event subscriptions,
   * localized texts and navigation all go through it, so nothing here works without it.
   */
  private final IGCIView wdAlterEgo;
  /**
   * Created in the constructor with this controller as its argument. Every handler, lifecycle hook
   * and checkDateFormat is forwarded to it.
   */
  private final FormView delegate;
  /**
   * Metadata for the Columns child of InputForm, built with createMappedNode against the path
   * ".WCRApp.InputForm.Columns". CheckBoxGroup55 takes its texts from the text attribute of this
   * node's elements.
   */
  IGCINodeInfo infoColumns = GCIContext.createMappedNode("Columns", null, 
    true, false, true, ".WCRApp.InputForm.Columns", 
    true, true, null, new IGCIAttributeInfo[] {
      GCIContext.createMappedAttribute("text", "text", false), 
      GCIContext.createMappedAttribute("checked", "checked", false), 
    }, (IGCINodeInfo []) null);
  /**
   * Unlike its siblings, Temp is built with createNode rather than createMappedNode. Its four
   * string attributes hold exactly what the user types into the four date and hour input fields,
   * apart from InputForm's mapped from and to.
   */
  IGCINodeInfo infoTemp = GCIContext.createNode("Temp", null, 
    true, false, true, false, 
    false, true, null, new IGCIAttributeInfo[] {
      GCIContext.createAttribute("from", "ddic:com.sap.dictionary.string", 
        null, null, false, false), 
      GCIContext.createAttribute("fromHour", "ddic:com.sap.dictionary.string", 
        null, null, false, false), 
      GCIContext.createAttribute("to", "ddic:com.sap.dictionary.string", 
        null, null, false, false), 
      GCIContext.createAttribute("toHour", "ddic:com.sap.dictionary.string", 
        null, null, false, false), 
    }, (IGCINodeInfo []) null);
  /**
   * Mixes mapped attributes with two local string attributes, fromLabel and toLabel, which feed
   * the texts of FromLabel and ToLabel. Field initializers run in textual order, so infoColumns
   * and infoTemp must stay declared above this field, or null would be passed as a child.
   */
  IGCINodeInfo infoInputForm = GCIContext.createMappedNode("InputForm", null, 
    true, false, false, ".WCRApp.InputForm", 
    true, true, null, new IGCIAttributeInfo[] {
      GCIContext.createMappedAttribute("aggLevel", "aggLevel", false), 
      GCIContext.createMappedAttribute("type", "type", false), 
      GCIContext.createMappedAttribute("from", "from", false), 
      GCIContext.createMappedAttribute("to", "to", false), 
      GCIContext.createMappedAttribute("uniqueId", "uniqueId", false), 
      GCIContext.createAttribute("fromLabel", "ddic:com.sap.dictionary.string", 
        null, null, false, false), 
      GCIContext.createAttribute("toLabel", "ddic:com.sap.dictionary.string", 
        null, null, false, false), 
    }, new IGCINodeInfo[] {
      infoColumns, 
      infoTemp, 
    });
  /**
   * Local node with one attribute typed as IWDWindow, a slot in the context where a window
   * instance can be kept.
   */
  IGCINodeInfo infoPopup = GCIContext.createNode("Popup", null, 
    true, true, false, false, 
    false, true, null, new IGCIAttributeInfo[] {
      GCIContext.createAttribute("WindowInstance", "java:com.sap.tc.webdynpro.services.session.api.IWDWindow", 
        null, null, false, false), 
    }, (IGCINodeInfo []) null);
  /**
   * Mapped to ".WCRApp.Calendar" with from and to attributes. No UI element in this view binds to
   * it directly.
   */
  IGCINodeInfo infoCalendar = GCIContext.createMappedNode("Calendar", null, 
    true, false, false, ".WCRApp.Calendar", 
    true, true, null, new IGCIAttributeInfo[] {
      GCIContext.createMappedAttribute("from", "from", false), 
      GCIContext.createMappedAttribute("to", "to", false), 
    }, (IGCINodeInfo []) null);
  /**
   * Each web service appears as a pair: a request node tied to a request model class, and a child
   * response node tied to the matching response class with one mapped Result attribute. Both
   * classes are loaded by name and cached in static fields, so a missing class fails with
   * NoClassDefFoundError while this instance is being built.
   */
  IGCINodeInfo infoResponse_getAggLevels = GCIContext.createMappedNode("Response_getAggLevels", 
    responseGetAggLevelsClass == null ? (responseGetAggLevelsClass = loadClass("com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getAggLevels")) : responseGetAggLevelsClass, 
    true, false, false, ".WCRApp.WS_getAggLevels.Response_getAggLevels", 
    true, true, null, new IGCIAttributeInfo[] {
      GCIContext.createMappedAttribute("Result", "Result", false), 
    }, (IGCINodeInfo []) null);
  /**
   * Request node for getAggLevels. It has no attributes of its own (null attribute array) and one
   * child, the response node above, which therefore has to be declared first.
   */
  IGCINodeInfo infoWS_getAggLevels = GCIContext.createMappedNode("WS_getAggLevels", 
    requestGetAggLevelsClass == null ? (requestGetAggLevelsClass = loadClass("com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getAggLevels")) : requestGetAggLevelsClass, 
    true, false, false, ".WCRApp.WS_getAggLevels", 
    true, true, null, (IGCIAttributeInfo[]) null, new IGCINodeInfo[] {
      infoResponse_getAggLevels, 
    });
  IGCINodeInfo infoResponse_getColumns = GCIContext.createMappedNode("Response_getColumns", 
    responseGetColumnsClass == null ? (responseGetColumnsClass = loadClass("com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getColumns")) : responseGetColumnsClass, 
    true, false, false, ".WCRApp.WS_getColumns.Response_getColumns", 
    true, true, null, new IGCIAttributeInfo[] {
      GCIContext.createMappedAttribute("Result", "Result", false), 
    }, (IGCINodeInfo []) null);
  /**
   * Same request/response pairing, with a mapped type attribute on the request side.
   */
  IGCINodeInfo infoWS_getColumns = GCIContext.createMappedNode("WS_getColumns", 
    requestGetColumnsClass == null ? (requestGetColumnsClass = loadClass("com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getColumns")) : requestGetColumnsClass, 
    true, false, false, ".WCRApp.WS_getColumns", 
    true, true, null, new IGCIAttributeInfo[] {
      GCIContext.createMappedAttribute("type", "type", false), 
    }, new IGCINodeInfo[] {
      infoResponse_getColumns, 
    });
  IGCINodeInfo infoResponse_getDbDate = GCIContext.createMappedNode("Response_getDbDate", 
    responseGetDbDateClass == null ? (responseGetDbDateClass = loadClass("com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getDbDate")) : responseGetDbDateClass, 
    true, false, false, ".WCRApp.WS_getDbDate.Response_getDbDate", 
    true, true, null, new IGCIAttributeInfo[] {
      GCIContext.createMappedAttribute("Result", "Result", false), 
    }, (IGCINodeInfo []) null);
  /**
   * The getDbDate request carries two mapped inputs, uId and version, with the response node as
   * its only child.
   */
  IGCINodeInfo infoWS_getDbDate = GCIContext.createMappedNode("WS_getDbDate", 
    requestGetDbDateClass == null ? (requestGetDbDateClass = loadClass("com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getDbDate")) : requestGetDbDateClass, 
    true, false, false, ".WCRApp.WS_getDbDate", 
    true, true, null, new IGCIAttributeInfo[] {
      GCIContext.createMappedAttribute("uId", "uId", false), 
      GCIContext.createMappedAttribute("version", "version", false), 
    }, new IGCINodeInfo[] {
      infoResponse_getDbDate, 
    });
  IGCINodeInfo infoResponse_getTypes = GCIContext.createMappedNode("Response_getTypes", 
    responseGetTypesClass == null ? (responseGetTypesClass = loadClass("com.sap.sup.admin.webcontrep.webdynpro.model.ws.Response_WcrSessWsViDocument_getTypes")) : responseGetTypesClass, 
    true, false, false, ".WCRApp.WS_getTypes.Response_getTypes", 
    true, true, null, new IGCIAttributeInfo[] {
      GCIContext.createMappedAttribute("Result", "Result", false), 
    }, (IGCINodeInfo []) null);
  /**
   * The getTypes request, like getAggLevels, has no attributes and only a response child.
   */
  IGCINodeInfo infoWS_getTypes = GCIContext.createMappedNode("WS_getTypes", 
    requestGetTypesClass == null ? (requestGetTypesClass = loadClass("com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getTypes")) : requestGetTypesClass, 
    true, false, false, ".WCRApp.WS_getTypes", 
    true, true, null, (IGCIAttributeInfo[]) null, new IGCINodeInfo[] {
      infoResponse_getTypes, 
    });
  /**
   * Root metadata, declared last because it refers to every other info field. Its one attribute
   * maps to the full path ".WCRApp.exception". Its seven children are InputForm, Popup, Calendar
   * and the four web service request nodes.
   */
  IGCINodeInfo infoContext = GCIContext.createNode("Context", null, 
    true, true, false, true, 
    false, true, null, new IGCIAttributeInfo[] {
      GCIContext.createMappedAttribute("exception", ".WCRApp.exception", false), 
    }, new IGCINodeInfo[] {
      infoInputForm, 
      infoPopup, 
      infoCalendar, 
      infoWS_getAggLevels, 
      infoWS_getColumns, 
      infoWS_getDbDate, 
      infoWS_getTypes, 
    });
  /**
   * Root context node, null until wdInitContextNode runs in the constructor. Both wdGetRootNode
   * and wdGetContext return this same instance.
   */
  private IPrivateFormView.IContextNode contextNode;
  /**
   * Cached Class objects, each filled on first use by the `field == null ? (field =
   * loadClass(...)) : field` pattern. After that, repeated lookups skip Class.forName.
   */
  static Class internalFormViewClass;
  static Class responseGetAggLevelsClass;
  static Class requestGetAggLevelsClass;
  static Class responseGetColumnsClass;
  static Class requestGetColumnsClass;
  static Class responseGetDbDateClass;
  static Class requestGetDbDateClass;
  static Class responseGetTypesClass;
  static Class requestGetTypesClass;
  static Class iwdTransparentContainerClass;
  static Class iwdFlowLayoutClass;
  static Class iwdTextViewClass;
  static Class iwdFlowDataClass;
  static Class iwdHorizontalGutterClass;
  static Class iwdLinkToActionClass;
  static Class iwdGridLayoutClass;
  static Class iwdLabelClass;
  static Class iwdGridDataClass;
  static Class iwdDropDownByKeyClass;
  static Class iwdInputFieldClass;
  static Class iwdButtonClass;
  static Class iwdCheckBoxGroupClass;

  /**
   * Instantiates the root node from infoContext with a null parent. Because it runs inside the
   * constructor after the field initializers, the whole metadata tree already exists.
   */
  private void wdInitContextNode() {
    contextNode = new IPrivateFormView.IContextNode(this, infoContext, (Node) null);
  }

  /**
   * Returns the root context node as a plain IWDNode for the runtime. It is the same object that
   * wdGetContext returns with its typed interface.
   */
  public IWDNode wdGetRootNode()
  {
    return contextNode;
  }

  public IPrivateFormView.IContextNode wdGetContext() {
    return contextNode;
  }

  /**
   * Each getter looks up an action by the exact name registered in the constructor. A name
   * mismatch would leave the getter without a registered action of that name.
   */
  public IWDAction wdGetSubmitClickedAction()
  {
    return wdAlterEgo.getAction("SubmitClicked");
  }

  public IWDAction wdGetHandleCheckBoxAction()
  {
    return wdAlterEgo.getAction("HandleCheckBox");
  }

  public IWDAction wdGetAggLevelChangedAction()
  {
    return wdAlterEgo.getAction("AggLevelChanged");
  }

  public IWDAction wdGetTypeChangedAction()
  {
    return wdAlterEgo.getAction("TypeChanged");
  }

  public IWDAction wdGetShowCalendarPopupAction()
  {
    return wdAlterEgo.getAction("ShowCalendarPopup");
  }

  public IWDAction wdGetShowAggregatorPopupAction()
  {
    return wdAlterEgo.getAction("ShowAggregatorPopup");
  }

  /**
   * Creates an unnamed action, since the name argument is null, that routes to the given handler
   * and shows the given text.
   */
  public IWDAction wdCreateAction(IPrivateFormView.WDActionEventHandler eventHandler, String text)
  {
    return wdAlterEgo.createAction(null, eventHandler, text, null);
  }

  /**
   * Like wdCreateAction, but registers the action under a name, so getAction can find it later.
   */
  public IWDAction wdCreateNamedAction(IPrivateFormView.WDActionEventHandler eventHandler, String name, String text)
  {
    return wdAlterEgo.createAction(name, eventHandler, text, null);
  }

  /**
   * Order matters here. The context node is built before FormView is constructed, so the delegate
   * can reach the context through this controller from the start.
   */
  public InternalFormView(IGCIView alterEgo) {
    wdAlterEgo = alterEgo;
    wdInitContextNode();
    delegate = new FormView(this);
    // Registers the six actions used by the UI tree and the getters, each with empty text and an
    // empty final argument. The string names are the keys that getAction("...") in wdCreateUITree
    // relies on.
    wdAlterEgo.createAction("SubmitClicked", IPrivateFormView.WDActionEventHandler.SUBMIT_CLICKED, "", "");
    wdAlterEgo.createAction("HandleCheckBox", IPrivateFormView.WDActionEventHandler.HANDLE_CHECK_BOX, "", "");
    wdAlterEgo.createAction("AggLevelChanged", IPrivateFormView.WDActionEventHandler.AGG_LEVEL_CHANGED, "", "");
    wdAlterEgo.createAction("TypeChanged", IPrivateFormView.WDActionEventHandler.TYPE_CHANGED, "", "");
    wdAlterEgo.createAction("ShowCalendarPopup", IPrivateFormView.WDActionEventHandler.SHOW_CALENDAR_POPUP, "", "");
    wdAlterEgo.createAction("ShowAggregatorPopup", IPrivateFormView.WDActionEventHandler.SHOW_AGGREGATOR_POPUP, "", "");
  }

  public IWDViewController wdGetAPI()
  {
    return wdAlterEgo;
  }

  /**
   * Subscribes to three WCRApp events before handing over to the delegate's own init. Each first
   * argument is a handler name that wdInvokeEventHandler must recognise, or delivery of that event
   * ends in NoSuchMethodException.
   */
  public void wdDoInit()
  {
    logger.pathT("entering: wdDoInit");
    wdAlterEgo.subscribeSelfToEvent("handleDaySelectedEvent", null, "WCRApp", "DaySelectedEvent");
    wdAlterEgo.subscribeSelfToEvent("handleAggregationWindowClosedEvent", null, "WCRApp", "AggregationWindowClosedEvent");
    wdAlterEgo.subscribeSelfToEvent("handleCancelSelectedEvent", null, "WCRApp", "CancelSelectedEvent");
    delegate.wdDoInit();
    logger.pathT("exiting: wdDoInit");
  }

  /**
   * Reverses the three subscriptions from wdDoInit with identical arguments, then lets the
   * delegate clean up. The arguments must stay in step with wdDoInit or a subscription would
   * remain.
   */
  public void wdDoExit()
  {
    logger.pathT("entering: wdDoExit");
    wdAlterEgo.unsubscribeSelfFromEvent("handleDaySelectedEvent", null, "WCRApp", "DaySelectedEvent");
    wdAlterEgo.unsubscribeSelfFromEvent("handleAggregationWindowClosedEvent", null, "WCRApp", "AggregationWindowClosedEvent");
    wdAlterEgo.unsubscribeSelfFromEvent("handleCancelSelectedEvent", null, "WCRApp", "CancelSelectedEvent");
    delegate.wdDoExit();
    logger.pathT("exiting: wdDoExit");
  }

  /**
   * Pure pass-through; the delegate decides validity from the date text, aggregation level and
   * field name.
   */
  public boolean checkDateFormat(String _dateString, String _aggLevel, String _fieldName)
  {
    return delegate.checkDateFormat(_dateString, _aggLevel, _fieldName);
  }

  /**
   * Dispatches by comparing handlerName against a fixed set of strings, forwards to the same-named
   * delegate method and returns null. Covered are the six action handlers, the onPlugRestart plug
   * handler and the three subscribed event handlers. The finally block logs the exit whether a
   * handler returns, throws, or no name matches.
   */
  public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException
  {
    logger.pathT("entering: wdInvokeEventHandler", new Object[] { handlerName });
    try {
      if ("onActionSubmitClicked".equals(handlerName)) {
        delegate.onActionSubmitClicked(event);
        return null; } if ("onActionHandleCheckBox".equals(handlerName))
      {
        // The check box state is not a separate argument here; it is read from the event's
        // "checkBoxState" parameter and passed on as a boolean.
        delegate.onActionHandleCheckBox(event, event.getBoolean("checkBoxState"));
        return null; } if ("onActionAggLevelChanged".equals(handlerName))
      {
        delegate.onActionAggLevelChanged(event);
        return null; } if ("onActionTypeChanged".equals(handlerName))
      {
        delegate.onActionTypeChanged(event);
        return null; } if ("onPlugRestart".equals(handlerName))
      {
        delegate.onPlugRestart(event);
        return null; } if ("onActionShowCalendarPopup".equals(handlerName))
      {
        delegate.onActionShowCalendarPopup(event);
        return null; } if ("handleDaySelectedEvent".equals(handlerName))
      {
        delegate.handleDaySelectedEvent(event);
        return null; } if ("onActionShowAggregatorPopup".equals(handlerName))
      {
        delegate.onActionShowAggregatorPopup(event);
        return null; } if ("handleAggregationWindowClosedEvent".equals(handlerName))
      {
        delegate.handleAggregationWindowClosedEvent(event);
        return null; } if ("handleCancelSelectedEvent".equals(handlerName)) {
        delegate.handleCancelSelectedEvent(event);
        return null;
      }
      // Unknown handler names fail with the name and the event's own name in the message, for
      // example "Eventhandler foo not found for event X".
      throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + event.getName());
    }
    finally
    {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }

  /**
   * These public methods forward to the delegate just as the dispatcher does, but without its
   * entry and exit trace logging.
   */
  public void onActionSubmitClicked(IWDCustomEvent wdEvent)
  {
    delegate.onActionSubmitClicked(wdEvent);
  }

  public void onActionHandleCheckBox(IWDCustomEvent wdEvent, boolean _checkBoxState)
  {
    delegate.onActionHandleCheckBox(wdEvent, _checkBoxState);
  }

  public void onActionAggLevelChanged(IWDCustomEvent wdEvent)
  {
    delegate.onActionAggLevelChanged(wdEvent);
  }

  public void onActionTypeChanged(IWDCustomEvent wdEvent)
  {
    delegate.onActionTypeChanged(wdEvent);
  }

  public void onPlugRestart(IWDCustomEvent wdEvent)
  {
    delegate.onPlugRestart(wdEvent);
  }

  public void onActionShowCalendarPopup(IWDCustomEvent wdEvent)
  {
    delegate.onActionShowCalendarPopup(wdEvent);
  }

  public void handleDaySelectedEvent(IWDCustomEvent wdEvent)
  {
    delegate.handleDaySelectedEvent(wdEvent);
  }

  public void onActionShowAggregatorPopup(IWDCustomEvent wdEvent)
  {
    delegate.onActionShowAggregatorPopup(wdEvent);
  }

  public void handleAggregationWindowClosedEvent(IWDCustomEvent wdEvent)
  {
    delegate.handleAggregationWindowClosedEvent(wdEvent);
  }

  public void handleCancelSelectedEvent(IWDCustomEvent wdEvent)
  {
    delegate.handleCancelSelectedEvent(wdEvent);
  }

  /**
   * Looks up the component's public interface registered as "WCRApp" and casts it. If that lookup
   * yields another type, the cast throws ClassCastException.
   */
  public IPublicWCRApp wdGetWCRAppController()
  {
    return (IPublicWCRApp)wdAlterEgo.getComponentGCI().getPublicInterface("WCRApp");
  }

  /**
   * Builds the outer tree: a 200px container with flow layout holding a header2 text view, the
   * form grid, a gutter and a link, in addChild order. The gutter and link start disabled with
   * visibility none, so they neither render nor take space. To show the link, something must set
   * both its visibility and its enabled flag.
   */
  public IWDViewElement wdCreateUITree()
  {
    IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer)wdAlterEgo.createElement(iwdTransparentContainerClass == null ? (iwdTransparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : iwdTransparentContainerClass, "RootUIElementContainer");
    _RootUIElementContainer.setWidth("200px");
    IWDFlowLayout _RootUIElementContainer__Layout = (IWDFlowLayout)_RootUIElementContainer.createLayout(iwdFlowLayoutClass == null ? (iwdFlowLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : iwdFlowLayoutClass);
    IWDTextView _DefaultTextView = (IWDTextView)wdAlterEgo.createElement(iwdTextViewClass == null ? (iwdTextViewClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView")) : iwdTextViewClass, "DefaultTextView");
    _DefaultTextView.setDesign(WDTextViewDesign.valueOf("header2"));
    _DefaultTextView.setText(wdAlterEgo.getLocalizedText("view.FormView.DefaultTextView.text"));
    // Creating flow layout data attaches it to the text view even though no property is set on it.
    // Each child of a flow-layout container gets flow data this way.
    IWDFlowData _DefaultTextView__LayoutData = (IWDFlowData)_DefaultTextView.createLayoutData(iwdFlowDataClass == null ? (iwdFlowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : iwdFlowDataClass);
    _RootUIElementContainer.addChild(_DefaultTextView);
    // The grid container is inserted here so that it sits between the header and the hidden
    // gutter.
    _RootUIElementContainer.addChild(wdCreateUITreeForTransContainer_0());
    IWDHorizontalGutter _HorizontalGutter1 = (IWDHorizontalGutter)wdAlterEgo.createElement(iwdHorizontalGutterClass == null ? (iwdHorizontalGutterClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDHorizontalGutter")) : iwdHorizontalGutterClass, "HorizontalGutter1");
    _HorizontalGutter1.setEnabled(false);
    _HorizontalGutter1.setVisible(WDVisibility.valueOf("none"));
    IWDFlowData _HorizontalGutter1__LayoutData = (IWDFlowData)_HorizontalGutter1.createLayoutData(iwdFlowDataClass == null ? (iwdFlowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : iwdFlowDataClass);
    _RootUIElementContainer.addChild(_HorizontalGutter1);
    IWDLinkToAction _LinkToAction1 = (IWDLinkToAction)wdAlterEgo.createElement(iwdLinkToActionClass == null ? (iwdLinkToActionClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLinkToAction")) : iwdLinkToActionClass, "LinkToAction1");
    _LinkToAction1.setText(wdAlterEgo.getLocalizedText("view.FormView.LinkToAction1.text"));
    _LinkToAction1.setEnabled(false);
    _LinkToAction1.setVisible(WDVisibility.valueOf("none"));
    // Clicking the link fires ShowAggregatorPopup, which wdInvokeEventHandler sends to
    // onActionShowAggregatorPopup.
    _LinkToAction1.setOnAction(wdAlterEgo.getAction("ShowAggregatorPopup"));
    IWDFlowData _LinkToAction1__LayoutData = (IWDFlowData)_LinkToAction1.createLayoutData(iwdFlowDataClass == null ? (iwdFlowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : iwdFlowDataClass);
    _LinkToAction1__LayoutData.setPaddingTop("15px");
    _RootUIElementContainer.addChild(_LinkToAction1);
    return _RootUIElementContainer;
  }

  /**
   * Builds a grid container with 7 columns; cells fill left to right and wrap at 7. Trace: Label14
   * plus a dropdown spanning 6 is row 1 (1+6=7), and Label22 plus a dropdown spanning 6 is row 2.
   * FromLabel, FromInputField, FromHourInputField, ToLabel, ToInputField, ToHourInputField and
   * Button72 fill row 3 (7 single cells). Label52 plus the check box group spanning 6 is row 4,
   * and Button8 starts row 5. Changing a colSpan or adding an element shifts every later cell.
   */
  private IWDUIElement wdCreateUITreeForTransContainer_0() {
    IWDTransparentContainer _TransContainer_0 = (IWDTransparentContainer)wdAlterEgo.createElement(iwdTransparentContainerClass == null ? (iwdTransparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : iwdTransparentContainerClass, "TransContainer_0");
    IWDFlowData _TransContainer_0__LayoutData = (IWDFlowData)_TransContainer_0.createLayoutData(iwdFlowDataClass == null ? (iwdFlowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : iwdFlowDataClass);
    _TransContainer_0__LayoutData.setPaddingBottom("15px");
    IWDGridLayout _TransContainer_0__Layout = (IWDGridLayout)_TransContainer_0.createLayout(iwdGridLayoutClass == null ? (iwdGridLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridLayout")) : iwdGridLayoutClass);
    _TransContainer_0__Layout.setCellPadding(2);
    _TransContainer_0__Layout.setCellSpacing(2);
    _TransContainer_0__Layout.setColCount(7);
    IWDLabel _Label14 = (IWDLabel)wdAlterEgo.createElement(iwdLabelClass == null ? (iwdLabelClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : iwdLabelClass, "Label14");
    // labelFor takes the element ID string, so it has to match the ID given to createElement for
    // the dropdown just below.
    _Label14.setLabelFor("DropDownByKey17");
    _Label14.setText(wdAlterEgo.getLocalizedText("view.FormView.TransContainer_0.Label14.text"));
    IWDGridData _Label14__LayoutData = (IWDGridData)_Label14.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);
    _Label14__LayoutData.setPaddingTop("15px");
    _TransContainer_0.addChild(_Label14);
    IWDDropDownByKey _DropDownByKey17 = (IWDDropDownByKey)wdAlterEgo.createElement(iwdDropDownByKeyClass == null ? (iwdDropDownByKeyClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByKey")) : iwdDropDownByKeyClass, "DropDownByKey17");
    _DropDownByKey17.setWidth("45px");
    // The selected key is written to InputForm.type, and choosing an entry fires TypeChanged,
    // which reaches onActionTypeChanged.
    _DropDownByKey17.bindSelectedKey("InputForm.type");
    _DropDownByKey17.setOnSelect(wdAlterEgo.getAction("TypeChanged"));
    IWDGridData _DropDownByKey17__LayoutData = (IWDGridData)_DropDownByKey17.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);
    _DropDownByKey17__LayoutData.setColSpan(6);
    _TransContainer_0.addChild(_DropDownByKey17);
    IWDLabel _Label22 = (IWDLabel)wdAlterEgo.createElement(iwdLabelClass == null ? (iwdLabelClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : iwdLabelClass, "Label22");
    _Label22.setLabelFor("DropDownByKey28");
    _Label22.setText(wdAlterEgo.getLocalizedText("view.FormView.TransContainer_0.Label22.text"));
    IWDGridData _Label22__LayoutData = (IWDGridData)_Label22.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);
    _TransContainer_0.addChild(_Label22);
    IWDDropDownByKey _DropDownByKey28 = (IWDDropDownByKey)wdAlterEgo.createElement(iwdDropDownByKeyClass == null ? (iwdDropDownByKeyClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByKey")) : iwdDropDownByKeyClass, "DropDownByKey28");
    _DropDownByKey28.setWidth("45px");
    // Same pattern for the aggregation level: the key goes to InputForm.aggLevel and a selection
    // fires AggLevelChanged.
    _DropDownByKey28.bindSelectedKey("InputForm.aggLevel");
    _DropDownByKey28.setOnSelect(wdAlterEgo.getAction("AggLevelChanged"));
    IWDGridData _DropDownByKey28__LayoutData = (IWDGridData)_DropDownByKey28.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);
    _DropDownByKey28__LayoutData.setColSpan(6);
    _TransContainer_0.addChild(_DropDownByKey28);
    IWDLabel _FromLabel = (IWDLabel)wdAlterEgo.createElement(iwdLabelClass == null ? (iwdLabelClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : iwdLabelClass, "FromLabel");
    _FromLabel.setLabelFor("FromInputField");
    // The label text comes from the local fromLabel attribute rather than a fixed localized text,
    // so whatever writes that attribute controls the caption.
    _FromLabel.bindText("InputForm.fromLabel");
    IWDGridData _FromLabel__LayoutData = (IWDGridData)_FromLabel.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);
    _TransContainer_0.addChild(_FromLabel);
    IWDInputField _FromInputField = (IWDInputField)wdAlterEgo.createElement(iwdInputFieldClass == null ? (iwdInputFieldClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField")) : iwdInputFieldClass, "FromInputField");
    // Width in characters: 6 for the date fields, 1 for the hour fields.
    _FromInputField.setLength(6);
    // Binds to Temp.from, not InputForm.from, so typed text lands in the local Temp node's string
    // attribute.
    _FromInputField.bindValue("InputForm.Temp.from");
    IWDGridData _FromInputField__LayoutData = (IWDGridData)_FromInputField.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);
    _TransContainer_0.addChild(_FromInputField);
    IWDInputField _FromHourInputField = (IWDInputField)wdAlterEgo.createElement(iwdInputFieldClass == null ? (iwdInputFieldClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField")) : iwdInputFieldClass, "FromHourInputField");
    _FromHourInputField.setLength(1);
    _FromHourInputField.bindValue("InputForm.Temp.fromHour");
    IWDGridData _FromHourInputField__LayoutData = (IWDGridData)_FromHourInputField.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);
    _TransContainer_0.addChild(_FromHourInputField);
    IWDLabel _ToLabel = (IWDLabel)wdAlterEgo.createElement(iwdLabelClass == null ? (iwdLabelClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : iwdLabelClass, "ToLabel");
    _ToLabel.setLabelFor("ToInputField");
    _ToLabel.bindText("InputForm.toLabel");
    IWDGridData _ToLabel__LayoutData = (IWDGridData)_ToLabel.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);
    _TransContainer_0.addChild(_ToLabel);
    IWDInputField _ToInputField = (IWDInputField)wdAlterEgo.createElement(iwdInputFieldClass == null ? (iwdInputFieldClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField")) : iwdInputFieldClass, "ToInputField");
    _ToInputField.setLength(6);
    _ToInputField.bindValue("InputForm.Temp.to");
    IWDGridData _ToInputField__LayoutData = (IWDGridData)_ToInputField.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);
    _TransContainer_0.addChild(_ToInputField);
    IWDInputField _ToHourInputField = (IWDInputField)wdAlterEgo.createElement(iwdInputFieldClass == null ? (iwdInputFieldClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDInputField")) : iwdInputFieldClass, "ToHourInputField");
    _ToHourInputField.setLength(1);
    _ToHourInputField.bindValue("InputForm.Temp.toHour");
    IWDGridData _ToHourInputField__LayoutData = (IWDGridData)_ToHourInputField.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);
    _TransContainer_0.addChild(_ToHourInputField);
    IWDButton _Button72 = (IWDButton)wdAlterEgo.createElement(iwdButtonClass == null ? (iwdButtonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")) : iwdButtonClass, "Button72");
    _Button72.setText(wdAlterEgo.getLocalizedText("view.FormView.TransContainer_0.Button72.text"));
    // The calendar button fires ShowCalendarPopup.
    _Button72.setOnAction(wdAlterEgo.getAction("ShowCalendarPopup"));
    IWDGridData _Button72__LayoutData = (IWDGridData)_Button72.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);
    _TransContainer_0.addChild(_Button72);
    IWDLabel _Label52 = (IWDLabel)wdAlterEgo.createElement(iwdLabelClass == null ? (iwdLabelClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDLabel")) : iwdLabelClass, "Label52");
    _Label52.setText(wdAlterEgo.getLocalizedText("view.FormView.TransContainer_0.Label52.text"));
    // Starts with visibility none, like the check box group that follows.
    _Label52.setVisible(WDVisibility.valueOf("none"));
    IWDGridData _Label52__LayoutData = (IWDGridData)_Label52.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);
    _TransContainer_0.addChild(_Label52);
    IWDCheckBoxGroup _CheckBoxGroup55 = (IWDCheckBoxGroup)wdAlterEgo.createElement(iwdCheckBoxGroupClass == null ? (iwdCheckBoxGroupClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDCheckBoxGroup")) : iwdCheckBoxGroupClass, "CheckBoxGroup55");
    _CheckBoxGroup55.setColCount(10);
    _CheckBoxGroup55.setVisible(WDVisibility.valueOf("none"));
    // One check box is rendered per element of InputForm.Columns, captioned by its text attribute,
    // laid out in up to 10 columns. It stays hidden until its visibility is changed.
    _CheckBoxGroup55.bindTexts("InputForm.Columns.text");
    IWDGridData _CheckBoxGroup55__LayoutData = (IWDGridData)_CheckBoxGroup55.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);
    _CheckBoxGroup55__LayoutData.setColSpan(6);
    _TransContainer_0.addChild(_CheckBoxGroup55);
    IWDButton _Button8 = (IWDButton)wdAlterEgo.createElement(iwdButtonClass == null ? (iwdButtonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")) : iwdButtonClass, "Button8");
    _Button8.setText(wdAlterEgo.getLocalizedText("view.FormView.TransContainer_0.Button8.text"));
    // The submit button fires SubmitClicked, which ends in the delegate's onActionSubmitClicked.
    _Button8.setOnAction(wdAlterEgo.getAction("SubmitClicked"));
    IWDGridData _Button8__LayoutData = (IWDGridData)_Button8.createLayoutData(iwdGridDataClass == null ? (iwdGridDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDGridData")) : iwdGridDataClass);
    // The 15px top padding separates the button from the hidden row above it.
    _Button8__LayoutData.setPaddingTop("15px");
    _TransContainer_0.addChild(_Button8);
    return _TransContainer_0;
  }

  /**
   * Hands the rendering hook to a static FormView method, passing this controller and the typed
   * context explicitly, since a static method has no delegate instance to draw them from.
   */
  public void wdDoModifyView(IWDView view, boolean firstTime)
  {
    logger.pathT("entering: doModifyView");
    FormView.wdDoModifyView(this, wdGetContext(), view, firstTime);
    logger.pathT("exiting: doModifyView");
  }

  /**
   * Fires the "contentOut" outbound plug with no parameters, using the immutable empty map.
   */
  public void wdFirePlugContentOut() {
    Map parameters = Collections.EMPTY_MAP;
    wdAlterEgo.navigate("contentOut", parameters);
  }

  /**
   * Fires the "formOut" outbound plug, also with no parameters.
   */
  public void wdFirePlugFormOut() {
    Map parameters = Collections.EMPTY_MAP;
    wdAlterEgo.navigate("formOut", parameters);
  }

  /**
   * Loads a class by name. A failure becomes an unchecked NoClassDefFoundError with the original
   * exception as its cause, which lets the lazy lookups run inside field initializers and
   * expressions that cannot throw checked exceptions.
   */
  static Class loadClass(String className)
  {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
    }
  }
}
