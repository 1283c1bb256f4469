/*
 * Backs a Web Dynpro calendar view where the user picks a date range and then applies or cancels
 * it. The constructor builds a context whose Calendar node maps its from and to dates onto the
 * WCRApp component's Calendar node and keeps a local startsWith date. It then registers three
 * named actions. wdCreateUITree binds a date navigator and two buttons to that context and those
 * actions. When a handler is invoked, wdInvokeEventHandler routes by handler name to the
 * CalendarView delegate, and init, exit and modify-view calls are traced and passed on to
 * CalendarView as well.
 */
package com.sap.sup.admin.webcontrep.webdynpro.wdp;

import com.sap.sup.admin.webcontrep.webdynpro.CalendarView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDateNavigator;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.WDDateSelectionMode;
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

public class InternalCalendarView implements IPrivateCalendarView, IGCIViewDelegate {
  /**
   * Logger object needed for the logging and tracing mechanism.
   */
  private final static Location logger = Location.getLocation(InternalCalendarView.internalCalendarViewClass == null ? (internalCalendarViewClass = loadClass("com.sap.sup.admin.webcontrep.webdynpro.wdp.InternalCalendarView")) : InternalCalendarView.internalCalendarViewClass); // NOTRANSL OK

  /**
   * Framework-side view object this class wraps. Every action lookup, element creation and
   * localized text request goes through it, so it is assigned first in the constructor.
   */
  private final IGCIView wdAlterEgo; // NB
  /**
   * Receives the lifecycle and action callbacks. It is given this wrapper when built, so it can
   * reach the context and actions through the interface methods.
   */
  private final CalendarView delegate; // NB

  /**
   * In the Calendar node, from and to are mapped attributes taken from the node at path
   * .WCRApp.Calendar, so a date chosen here lands in the application component's context.
   * startsWith is a plain date attribute held only in this view. This field must stay declared
   * before infoContext, which lists it as its only child; instance initializers run in order, and
   * a forward use by simple name would not compile.
   */
  IGCINodeInfo infoCalendar =
    GCIContext.createMappedNode("Calendar", null, true, false, false, ".WCRApp.Calendar", true, true, null,
                                new IGCIAttributeInfo[]{
                                  GCIContext.createMappedAttribute("from", "from", false),
                                  GCIContext.createMappedAttribute("to", "to", false),
                                  GCIContext.createAttribute("startsWith", "ddic:com.sap.dictionary.date", null, null, false,
                                                             false)
                                }, (IGCINodeInfo[])null);

  /**
   * Root node info with no attributes of its own. Its single child is the Calendar node, which
   * bindings reach as Calendar.startsWith, Calendar.from and Calendar.to.
   */
  IGCINodeInfo infoContext =
    GCIContext.createNode("Context", null, true, true, false, true, false, true, null, (IGCIAttributeInfo[])null, new IGCINodeInfo[]{infoCalendar});

  /**
   * Set once by wdInitContextNode in the constructor, and both context getters return this same
   * object.
   */
  private IPrivateCalendarView.IContextNode contextNode; // NB

  private void wdInitContextNode() {
    // A null parent makes this node the root of the view's context tree, built from infoContext.
    contextNode = new IPrivateCalendarView.IContextNode(this, infoContext, (Node)null);

  }

  public IWDNode wdGetRootNode() {
    return contextNode;
  }

  public IPrivateCalendarView.IContextNode wdGetContext() {
    return contextNode;
  }

  public IWDAction wdGetDaySelectedAction() {
    // Looks up the action registered in the constructor as DaySelected; this string must match the
    // name used there and in wdCreateUITree.
    return wdAlterEgo.getAction("DaySelected");
  }

  public IWDAction wdGetApplyButtonClickedAction() {
    return wdAlterEgo.getAction("ApplyButtonClicked");
  }

  public IWDAction wdGetCancelButtonClickedAction() {
    return wdAlterEgo.getAction("CancelButtonClicked");
  }

  public IWDAction wdCreateAction(WDActionEventHandler eventHandler, String text) {
    // Passing null as the name leaves the action unnamed, so it is reachable only through the
    // returned reference. wdCreateNamedAction below passes a name instead.
    return wdAlterEgo.createAction(null, eventHandler, text, null);
  }

  public IWDAction wdCreateNamedAction(WDActionEventHandler eventHandler, String name, String text) {
    return wdAlterEgo.createAction(name, eventHandler, text, null);
  }

  public InternalCalendarView(IGCIView alterEgo) {
    wdAlterEgo = alterEgo;
    // Runs after wdAlterEgo is set and after the field initializers have built infoContext, which
    // the context node needs.
    wdInitContextNode();
    // The delegate is built only once the context exists, so it can already read the context
    // through this wrapper.
    delegate = new CalendarView(this);
    //create all actions
    wdAlterEgo.createAction("DaySelected", WDActionEventHandler.DAY_SELECTED, "", "");
    wdAlterEgo.createAction("ApplyButtonClicked", WDActionEventHandler.APPLY_BUTTON_CLICKED, "", "");
    wdAlterEgo.createAction("CancelButtonClicked", WDActionEventHandler.CANCEL_BUTTON_CLICKED, "", "");

  }

  /**
   * Exposes the wrapped framework object as the controller API.
   */
  public IWDViewController wdGetAPI() {
    return wdAlterEgo;
  }

  public void wdDoInit() {
    // Entry and exit are traced around the delegate call. There is no finally block here, so an
    // exception from the delegate skips the exit trace.
    final String s = ("entering: wdDoInit"); // NON-NLS-1$ // OK
    logger.pathT(s);
    /* Begin of protected section "init" */
    delegate.wdDoInit();
    /* End of protected section */
    logger.pathT("exiting: wdDoInit"); // NON-NLS-1$ // OK
  }

  public void wdDoExit() {
    final String s = ("entering: wdDoExit"); // NON-NLS-1$ // OK
    logger.pathT(s);
    /* Begin of protected section "exit" */
    delegate.wdDoExit();
    /* End of protected section */
    logger.pathT("exiting: wdDoExit"); // NON-NLS-1$ // OK
  }

  public Object wdInvokeEventHandler(final String handlerName, final IWDCustomEvent event) throws NoSuchMethodException {
    final String s = ("entering: wdInvokeEventHandler"); // NON-NLS-1$ // OK
    // The handler name is passed as a trace argument so each dispatch shows which handler was
    // requested.
    logger.pathT(s, new Object[]{handlerName});
    // Handler names are compared as exact strings. Each known name calls the delegate with the
    // event and returns null. Any other name, including null, falls through to the exception, and
    // the finally block writes the exit trace on both paths.
    try {
      if("onActionDaySelected".equals(handlerName)) {
        delegate.onActionDaySelected(event);
        return null;
      }
      if("onActionApplyButtonClicked".equals(handlerName)) {
        delegate.onActionApplyButtonClicked(event);
        return null;
      }
      if("onActionCancelButtonClicked".equals(handlerName)) {
        delegate.onActionCancelButtonClicked(event);
        return null;
      }

      // The message names both handler and event; for example, handler onFoo with event
      // DaySelected gives "Eventhandler onFoo not found for event DaySelected".
      throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + event.getName());
    }
    finally {
      logger.pathT("exiting: wdInvokeEventHandler"); // NON-NLS-1$ // OK
    }
  }

  /**
   * Called when action "DaySelected" is raised. 
   * @param wdEvent the event instance for this event
   */
  public void onActionDaySelected(IWDCustomEvent wdEvent) {
    /* Begin of protected section "Action DaySelected" */
    delegate.onActionDaySelected(wdEvent);
    /* End of protected section */
  }

  /**
   * Called when action "ApplyButtonClicked" is raised. 
   * @param wdEvent the event instance for this event
   */
  public void onActionApplyButtonClicked(IWDCustomEvent wdEvent) {
    /* Begin of protected section "Action ApplyButtonClicked" */
    delegate.onActionApplyButtonClicked(wdEvent);
    /* End of protected section */
  }

  /**
   * Called when action "CancelButtonClicked" is raised. 
   * @param wdEvent the event instance for this event
   */
  public void onActionCancelButtonClicked(IWDCustomEvent wdEvent) {
    /* Begin of protected section "Action CancelButtonClicked" */
    delegate.onActionCancelButtonClicked(wdEvent);
    /* End of protected section */
  }

  public IPublicWCRApp wdGetWCRAppController() {
    // Fetches the public interface registered as WCRApp in this view's component and casts it.
    // This is the same component whose Calendar node the context maps to.
    return (IPublicWCRApp)wdAlterEgo.getComponentGCI().getPublicInterface("WCRApp");
  }

  public IWDViewElement wdCreateUITree() {
    // Root container of the view. Children are added in the order date navigator, apply button,
    // cancel button, and its flow layout places them in that order.
    final IWDTransparentContainer _RootUIElementContainer = (IWDTransparentContainer)wdAlterEgo
      .createElement(iwdTransparentContainerClass == null ? (iwdTransparentContainerClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTransparentContainer")) : iwdTransparentContainerClass, "RootUIElementContainer"); // NON-NLS-1$ // OK
    //Layouts
    final IWDFlowLayout _RootUIElementContainer__Layout = (IWDFlowLayout)_RootUIElementContainer
      .createLayout(iwdFlowLayoutClass == null ? (iwdFlowLayoutClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowLayout")) : iwdFlowLayoutClass); // NON-NLS-1$ // OK
    //Controls
    final IWDDateNavigator _DateNavigator2 = (IWDDateNavigator)wdAlterEgo
      .createElement(iwdDateNavigatorClass == null ? (iwdDateNavigatorClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDateNavigator")) : iwdDateNavigatorClass, "DateNavigator2"); // NON-NLS-1$ // OK
    // Shows two months per column, and range mode lets the user select a span of days rather than
    // a single day.
    _DateNavigator2.setMonthsPerColumn(2);
    _DateNavigator2.setSelectionMode(WDDateSelectionMode.valueOf("range"));
    // The three bindings tie the navigator to the Calendar node. startsWith sets the first date
    // shown, and the first and last selected dates are written to from and to, which are mapped to
    // WCRApp.
    _DateNavigator2.bindStartsWith("Calendar.startsWith");
    _DateNavigator2.bindFirstSelectedDate("Calendar.from");
    _DateNavigator2.bindLastSelectedDate("Calendar.to");
    // Selecting a day raises the DaySelected action registered in the constructor.
    _DateNavigator2.setOnDaySelect(wdAlterEgo.getAction("DaySelected"));
    final IWDFlowData _DateNavigator2__LayoutData = (IWDFlowData)_DateNavigator2
      .createLayoutData(iwdFlowDataClass == null ? (iwdFlowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : iwdFlowDataClass); // NON-NLS-1$ // OK
    _RootUIElementContainer.addChild(_DateNavigator2);
    final IWDButton _Button2 = (IWDButton)wdAlterEgo
      .createElement(iwdButtonClass == null ? (iwdButtonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")) : iwdButtonClass, "Button2"); // NON-NLS-1$ // OK
    // Label and tooltip come from localized text keys, so changing the wording means changing the
    // text resources.
    _Button2.setText(wdAlterEgo.getLocalizedText("view.CalendarView.Button2.text"));
    _Button2.setTooltip(wdAlterEgo.getLocalizedText("view.CalendarView.Button2.tooltip"));
    // Button2 is the apply button and raises ApplyButtonClicked.
    _Button2.setOnAction(wdAlterEgo.getAction("ApplyButtonClicked"));
    final IWDFlowData _Button2__LayoutData = (IWDFlowData)_Button2
      .createLayoutData(iwdFlowDataClass == null ? (iwdFlowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : iwdFlowDataClass); // NON-NLS-1$ // OK
    // The apply button gets 3px left, 7px right and 7px top padding. The cancel button below gets
    // 7px left and top padding, so the two buttons sit 7px plus 7px, or 14px, apart.
    _Button2__LayoutData.setPaddingLeft("3px");
    _Button2__LayoutData.setPaddingRight("7px");
    _Button2__LayoutData.setPaddingTop("7px");
    _RootUIElementContainer.addChild(_Button2);
    final IWDButton _Button1 = (IWDButton)wdAlterEgo
      .createElement(iwdButtonClass == null ? (iwdButtonClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDButton")) : iwdButtonClass, "Button1"); // NON-NLS-1$ // OK
    _Button1.setText(wdAlterEgo.getLocalizedText("view.CalendarView.Button1.text"));
    _Button1.setTooltip(wdAlterEgo.getLocalizedText("view.CalendarView.Button1.tooltip"));
    // Button1 is the cancel button and raises CancelButtonClicked.
    _Button1.setOnAction(wdAlterEgo.getAction("CancelButtonClicked"));
    final IWDFlowData _Button1__LayoutData = (IWDFlowData)_Button1
      .createLayoutData(iwdFlowDataClass == null ? (iwdFlowDataClass = loadClass("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFlowData")) : iwdFlowDataClass); // NON-NLS-1$ // OK
    _Button1__LayoutData.setPaddingLeft("7px");
    _Button1__LayoutData.setPaddingTop("7px");
    _RootUIElementContainer.addChild(_Button1);
    // This container is the root element of the view's UI tree.
    return _RootUIElementContainer;
  }

  /**
   * Hands the view and the firstTime flag, together with this wrapper and its context, to a static
   * CalendarView method rather than to the delegate instance.
   */
  public void wdDoModifyView(IWDView view, boolean firstTime) {
    final String s = ("entering: doModifyView"); // NON-NLS-1$ // OK
    logger.pathT(s);
    /* Begin of protected section "doModifyView" */
    CalendarView.wdDoModifyView(this, this.wdGetContext(), view, firstTime);
    /* End of protected section */
    logger.pathT("exiting: doModifyView"); // NON-NLS-1$ // OK
  }

  /**
   * Resolves a class by name for the class caches below. A missing class becomes a
   * NoClassDefFoundError whose cause is the ClassNotFoundException, so callers need not catch a
   * checked exception.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    }
    catch(ClassNotFoundException localClassNotFoundException) {
      throw (NoClassDefFoundError)new NoClassDefFoundError().initCause(localClassNotFoundException);
    }
  }

  /**
   * Each cache is null until first used and then holds the loaded class, so later lookups skip
   * Class.forName.
   */
  static Class internalCalendarViewClass;
  static Class iwdTransparentContainerClass;
  static Class iwdFlowLayoutClass;
  static Class iwdDateNavigatorClass;
  static Class iwdFlowDataClass;
  static Class iwdButtonClass;

}
