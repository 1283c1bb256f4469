/*
 * Connects a framework custom controller to the XMLFileUploadCompInterface class. The constructor
 * keeps the framework controller as the alter ego, builds an empty root context, and then creates
 * the delegate with this instance. Init and exit are forwarded to the delegate with trace logging
 * around them. Event handler dispatch always fails. Outside callers get a lazily created External
 * wrapper, and its API is the alter ego's external API rather than the alter ego itself.
 */
package com.sap.sup.admin.softchangeupload.wdp;

import com.sap.sup.admin.softchangeupload.XMLFileUploadCompInterface;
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

public class InternalXMLFileUploadCompInterface
    implements IPrivateXMLFileUploadCompInterface, IGCICustomControllerDelegate
{
    /**
     * Resolved during class loading; ownClass is still null here because its declaration comes
     * later in the class, so classForName runs exactly once.
     */
    private static final Location logger = Location.getLocation(InternalXMLFileUploadCompInterface.ownClass == null ? (InternalXMLFileUploadCompInterface.ownClass = classForName("com.sap.sup.admin.softchangeupload.wdp.InternalXMLFileUploadCompInterface")) : InternalXMLFileUploadCompInterface.ownClass);
    private final IGCICustomController wdAlterEgo;
    private final XMLFileUploadCompInterface delegate;
    /**
     * Built by a field initializer before the constructor body runs, so wdInitContextNode never
     * sees it null. It carries no attribute or child-node info.
     */
    IGCINodeInfo infoContext = GCIContext.createNode("Context", null, true, true, false, true, false, true, null, (IGCIAttributeInfo[])null, (IGCINodeInfo[])null);
    private IPublicXMLFileUploadCompInterface.IContextNode contextNode;

    private void wdInitContextNode() {
        contextNode = new IPublicXMLFileUploadCompInterface.IContextNode(this, infoContext, (Node) null);
    }

    /**
     * Returns the same object as wdGetContext, typed as a generic node instead of the specific
     * context node type.
     */
    public IWDNode wdGetRootNode() {
        return contextNode;
    }

    public IPublicXMLFileUploadCompInterface.IContextNode wdGetContext() {
        return contextNode;
    }

    /**
     * The name argument is null here, and the trailing argument is null in both action factories.
     */
    public IWDAction wdCreateAction(IPrivateXMLFileUploadCompInterface.WDActionEventHandler eventHandler, String text) {
        return wdAlterEgo.createAction(null, eventHandler, text, null);
    }

    public IWDAction wdCreateNamedAction(IPrivateXMLFileUploadCompInterface.WDActionEventHandler eventHandler, String name, String text) {
        return wdAlterEgo.createAction(name, eventHandler, text, null);
    }

    /**
     * The alter ego and context node are assigned before the delegate is constructed, so the
     * delegate can use them from its own constructor. The delegate field is still null until that
     * call returns.
     */
    public InternalXMLFileUploadCompInterface(IGCICustomController alterEgo) {
        wdAlterEgo = alterEgo;
        wdInitContextNode();
        delegate = new XMLFileUploadCompInterface(this);
    }

    public IWDController wdGetAPI() {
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

    public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event)
        throws NoSuchMethodException
    {
        logger.pathT("entering: wdInvokeEventHandler", new Object[] { handlerName });
        try {
            // Nothing matches before this point, so every handler name fails with
            // NoSuchMethodException. The finally block logs the exit even then.
            throw new NoSuchMethodException((new StringBuffer()).append("Eventhandler ").append(handlerName).append(" not found for event ").append(event.getName()).toString());
        } finally {
            logger.pathT("exiting: wdInvokeEventHandler");
        }
    }

    /**
     * Stays null until the first wdGetExternalInterface call, then holds one wrapper for this
     * controller's lifetime.
     */
    private External wdExternalInterface;

    public IWDExternalControllerInterface wdGetExternalInterface() {
        // Check-then-create with no synchronization: each later call returns the cached wrapper.
        if (wdExternalInterface == null)
            wdExternalInterface = new External();
        return wdExternalInterface;
    }

    private class External
        implements IWDExternalControllerInterface, IExternalXMLFileUploadCompInterface
    {

        public IWDController wdGetAPI() {
            // Reads the enclosing controller's alter ego, so each wrapper is tied to the instance
            // that created it.
            return wdAlterEgo.getExternalAPI();
        }

    }

    // Lazily resolved class used for the logger location
    static Class ownClass;

    /**
     * Converts ClassNotFoundException into NoClassDefFoundError, an unchecked error, so the static
     * logger initializer needs no try block.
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
