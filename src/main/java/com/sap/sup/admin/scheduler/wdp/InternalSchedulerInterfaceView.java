/*
 * Connects a Web Dynpro view to the SchedulerInterfaceView delegate. The IGCIView passed in serves
 * as the alter ego for actions, the API and building the UI tree. The only event handler,
 * onPlugDefault, is dispatched to the delegate by name. The view has no context, so wdGetRootNode
 * returns null, and wdDoInit, wdDoExit and wdDoModifyView only write entry and exit trace messages
 * without reaching the delegate.
 */
package com.sap.sup.admin.scheduler.wdp;

import com.sap.sup.admin.scheduler.SchedulerInterfaceView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

public class InternalSchedulerInterfaceView implements IPrivateSchedulerInterfaceView, IGCIViewDelegate {
    /**
     * This class's Class object is loaded by name on first use and cached in classCache, which has
     * no initializer that could reset it afterwards.
     */
    private static final Location logger = Location.getLocation(
            InternalSchedulerInterfaceView.classCache == null
                    ? (InternalSchedulerInterfaceView.classCache = classForName(
                            "com.sap.sup.admin.scheduler.wdp.InternalSchedulerInterfaceView"))
                    : InternalSchedulerInterfaceView.classCache);
    private final IGCIView wdAlterEgo;
    private final SchedulerInterfaceView delegate;
    static Class classCache;
    /**
     * Holds the view container UI element interface's Class once wdCreateUITree has loaded it.
     */
    static Class viewContainerUiElementClassCache;

    public IWDNode wdGetRootNode() {
        return null;
    }

    public IWDAction wdCreateAction(IPrivateSchedulerInterfaceView.WDActionEventHandler handler, String id) {
        return this.wdAlterEgo.createAction(null, handler, id, null);
    }

    public IWDAction wdCreateNamedAction(IPrivateSchedulerInterfaceView.WDActionEventHandler handler, String name,
            String id) {
        return this.wdAlterEgo.createAction(name, handler, id, null);
    }

    public InternalSchedulerInterfaceView(IGCIView alterEgo) {
        this.wdAlterEgo = alterEgo;
        this.delegate = new SchedulerInterfaceView(this);
    }

    public IWDViewController wdGetAPI() {
        return this.wdAlterEgo;
    }

    public void wdDoInit() {
        logger.pathT("entering: wdDoInit");
        logger.pathT("exiting: wdDoInit");
    }

    public void wdDoExit() {
        logger.pathT("entering: wdDoExit");
        logger.pathT("exiting: wdDoExit");
    }

    public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent wdEvent) throws NoSuchMethodException {
        logger.pathT("entering: wdInvokeEventHandler", new Object[] { handlerName });
        Object retVal = null;

        try {
            // Only the exact name onPlugDefault matches; any other name, including null, throws
            // NoSuchMethodException, and the finally block logs the exit on both paths.
            if ("onPlugDefault".equals(handlerName)) {
                this.delegate.onPlugDefault(wdEvent);
            } else {
                throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + wdEvent.getName());
            }
        } finally {
            logger.pathT("exiting: wdInvokeEventHandler");
        }

        // retVal is never assigned, so a handled event always returns null.
        return retVal;
    }

    /**
     * Reaches the delegate directly, the same path wdInvokeEventHandler takes for onPlugDefault.
     */
    public void onPlugDefault(IWDCustomEvent wdEvent) {
        this.delegate.onPlugDefault(wdEvent);
    }

    public IWDViewElement wdCreateUITree() {
        // Creates one view container element named after this view; its class is loaded by name on
        // the first call and reused from viewContainerUiElementClassCache after that.
        return this.wdAlterEgo
                .createElement((viewContainerUiElementClassCache == null
                        ? (viewContainerUiElementClassCache = classForName(
                                "com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement"))
                        : viewContainerUiElementClassCache), this.wdAlterEgo.getName());
    }

    public void wdDoModifyView(IWDView view, boolean firstTime) {
        logger.pathT("entering: doModifyView");
        logger.pathT("exiting: doModifyView");
    }

    /**
     * Converts ClassNotFoundException into NoClassDefFoundError, which the static logger
     * initializer may throw.
     */
    static Class classForName(String fqclName) {
        try {
            return Class.forName(fqclName);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
