package com.sap.sup.admin.confreportupload.wdp;

import com.sap.sup.admin.confreportupload.CCTComponent;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDExternalControllerInterface;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.context.Node;
import com.sap.tc.webdynpro.progmodel.gci.GCIContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCIComponent;
import com.sap.tc.webdynpro.progmodel.gci.IGCIComponentDelegate;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

public class InternalCCTComponent
    implements IPrivateCCTComponent, IGCIComponentDelegate
{
    /**
     * Resolves this class by name once, caching it in ownClass, so the trace location is named
     * after this class.
     */
    private static final Location logger = Location.getLocation(InternalCCTComponent.ownClass == null ? (InternalCCTComponent.ownClass = classForName("com.sap.sup.admin.confreportupload.wdp.InternalCCTComponent")) : InternalCCTComponent.ownClass);
    private final IGCIComponent wdAlterEgo;
    private final CCTComponent delegate;
    /**
     * Metadata for the root context node. It has no attributes and no child nodes, so the context
     * holds nothing but its root.
     */
    IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, (IGCIAttributeInfo[])null, (IGCINodeInfo[])null);
    private IPublicCCTComponent.IContextNode contextNode;

    /**
     * Must run before the delegate is built, because the delegate may read the context while it is
     * being constructed.
     */
    private void wdInitContextNode() {
        contextNode = new IPublicCCTComponent.IContextNode(this, infoContext, (Node) null);
    }

    public IWDNode wdGetRootNode() {
        return contextNode;
    }

    public IPublicCCTComponent.IContextNode wdGetContext() {
        return contextNode;
    }

    /**
     * Unnamed action. The alter ego creates it with a null name, and the handler and text are
     * passed through unchanged.
     */
    public IWDAction wdCreateAction(IPrivateCCTComponent.WDActionEventHandler eventHandler, String text) {
        return wdAlterEgo.createAction(null, eventHandler, text, null);
    }

    public IWDAction wdCreateNamedAction(IPrivateCCTComponent.WDActionEventHandler eventHandler, String name, String text) {
        return wdAlterEgo.createAction(name, eventHandler, text, null);
    }

    /**
     * Order matters: the alter ego and the context node are set before the delegate is created, so
     * the delegate never sees a null context.
     */
    public InternalCCTComponent(IGCIComponent alterEgo) {
        wdAlterEgo = alterEgo;
        wdInitContextNode();
        delegate = new CCTComponent(this);
    }

    public IWDComponent wdGetAPI() {
        return wdAlterEgo;
    }

    /**
     * Lifecycle hooks forward to the delegate and wrap the call in entry and exit trace lines.
     */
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

    public void wdDoPostProcessing(boolean isCurrentRoot) {
        logger.pathT("entering: wdDoPostProcessing");
        delegate.wdDoPostProcessing(isCurrentRoot);
        logger.pathT("exiting: wdDoPostProcessing");
    }

    public void wdDoBeforeNavigation(boolean isCurrentRoot) {
        logger.pathT("entering: wdDoBeforeNavigation");
        delegate.wdDoBeforeNavigation(isCurrentRoot);
        logger.pathT("exiting: wdDoBeforeNavigation");
    }

    /**
     * No handler is registered here, so every call throws NoSuchMethodException naming the handler
     * and the event. The finally block still writes the exit trace.
     */
    public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event)
        throws NoSuchMethodException
    {
        logger.pathT("entering: wdInvokeEventHandler", new Object[] { handlerName });
        try {
            throw new NoSuchMethodException((new StringBuffer()).append("Eventhandler ").append(handlerName).append(" not found for event ").append(event.getName()).toString());
        } finally {
            logger.pathT("exiting: wdInvokeEventHandler");
        }
    }

    /**
     * This component exposes no external interface and always returns null.
     */
    public IWDExternalControllerInterface wdGetExternalInterface() {
        return null;
    }

    // Lazily resolved class used for the logger location
    static Class ownClass;

    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, so the static
     * initialiser fails with an error instead of a checked exception.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
