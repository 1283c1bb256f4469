/*
 * Connects a Web Dynpro custom controller to the SchedulerCompInterfaceCfg delegate. It keeps the
 * IGCICustomController it is constructed with as its alter ego and asks it for actions, the
 * controller API and the external API. Each of wdDoInit and wdDoExit forwards to the delegate,
 * between an entry and an exit trace message. A single root context node is created from
 * infoContext in the constructor and served by both wdGetRootNode and wdGetContext. No event
 * handlers are dispatched, and the external interface is built lazily.
 */
package com.sap.sup.admin.scheduler.wdp;

import com.sap.sup.admin.scheduler.SchedulerCompInterfaceCfg;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDController;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDExternalControllerInterface;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.gci.GCIContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCICustomController;
import com.sap.tc.webdynpro.progmodel.gci.IGCICustomControllerDelegate;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

public class InternalSchedulerCompInterfaceCfg
        implements IPrivateSchedulerCompInterfaceCfg, IGCICustomControllerDelegate {
    /**
     * The Class object passed to Location is loaded by name the first time and stored in
     * classCache; because classCache declares no initializer, that stored value survives the rest
     * of static initialization.
     */
    private static final Location logger = Location.getLocation(
            InternalSchedulerCompInterfaceCfg.classCache == null
                    ? (InternalSchedulerCompInterfaceCfg.classCache = classForName(
                            "com.sap.sup.admin.scheduler.wdp.InternalSchedulerCompInterfaceCfg"))
                    : InternalSchedulerCompInterfaceCfg.classCache);
    private final IGCICustomController wdAlterEgo;
    private final SchedulerCompInterfaceCfg delegate;
    /**
     * Node info for the root Context node, without attributes or children; it is initialized
     * before the constructor body runs, which wdInitContextNode depends on.
     */
    IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true,
            false, true, null, (IGCIAttributeInfo[]) null, (IGCINodeInfo[]) null);
    private IPublicSchedulerCompInterfaceCfg.IContextNode contextNode;
    private External wdExternalInterface;
    static Class classCache;

    private void wdInitContextNode() {
        this.contextNode = new IPublicSchedulerCompInterfaceCfg.IContextNode(this, this.infoContext, (Node) null);
    }

    public IWDNode wdGetRootNode() {
        return this.contextNode;
    }

    public IPublicSchedulerCompInterfaceCfg.IContextNode wdGetContext() {
        return this.contextNode;
    }

    public IWDAction wdCreateAction(IPrivateSchedulerCompInterfaceCfg.WDActionEventHandler handler, String id) {
        // Passing null as the name creates an unnamed action; the named variant below differs only
        // in passing its name.
        return this.wdAlterEgo.createAction(null, handler, id, null);
    }

    public IWDAction wdCreateNamedAction(IPrivateSchedulerCompInterfaceCfg.WDActionEventHandler handler,
            String name, String id) {
        return this.wdAlterEgo.createAction(name, handler, id, null);
    }

    public InternalSchedulerCompInterfaceCfg(IGCICustomController alterEgo) {
        this.wdAlterEgo = alterEgo;
        // The delegate is constructed only after the context node exists, so
        // SchedulerCompInterfaceCfg receives a controller whose context is already set up.
        this.wdInitContextNode();
        this.delegate = new SchedulerCompInterfaceCfg(this);
    }

    public IWDController wdGetAPI() {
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

    public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent wdEvent)
            throws NoSuchMethodException {
        logger.pathT("entering: wdInvokeEventHandler",
                new Object[] { handlerName });
        try {
            // No handler names are matched, so this exception is thrown for every call; the exit
            // trace is still written by the finally block.
            throw new NoSuchMethodException("Eventhandler " + handlerName
                    + " not found for event " + wdEvent.getName());
        } finally {
            logger.pathT("exiting: wdInvokeEventHandler");
        }
    }

    public IWDExternalControllerInterface wdGetExternalInterface() {
        // The External instance is made once, on first request, and then returned on every later
        // call.
        if (this.wdExternalInterface
                == null) {
            this.wdExternalInterface = new External();
        }
        return this.wdExternalInterface;
    }

    /**
     * Rethrows a missing class as NoClassDefFoundError, an unchecked Error, which a static field
     * initializer is allowed to propagate.
     */
    static Class classForName(String fqclName) {
        try {
            return Class.forName(fqclName);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private class External
            implements IWDExternalControllerInterface, IExternalSchedulerCompInterfaceCfg {
        private External() {
        }

        public IWDController wdGetAPI() {
            // Hands out the alter ego's external API rather than the alter ego itself.
            return InternalSchedulerCompInterfaceCfg.this.wdAlterEgo
                    .getExternalAPI();
        }
    }
}
