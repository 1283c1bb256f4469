/*
 * Connects a framework view to the XMLFileUploadCompWindowInterfaceView class, keeping the view as
 * the alter ego and building the delegate with this instance. The view has no context. Init, exit
 * and view modification only trace entry and exit and never reach the delegate. The one event the
 * view handles is onPlugDefault, which reaches the delegate either through name-based dispatch or
 * through the public method. The view's UI tree is a single view container element named after the
 * view.
 */
package com.sap.sup.admin.softchangeupload.wdp;

import com.sap.sup.admin.softchangeupload.XMLFileUploadCompWindowInterfaceView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.IWDViewElement;
import com.sap.tc.webdynpro.progmodel.gci.IGCIView;
import com.sap.tc.webdynpro.progmodel.gci.IGCIViewDelegate;

public class InternalXMLFileUploadCompWindowInterfaceView
    implements IPrivateXMLFileUploadCompWindowInterfaceView, IGCIViewDelegate
{
    /**
     * ownClass is declared later, so it is null while this initializer runs and classForName
     * resolves the class once.
     */
    private static final Location logger = Location.getLocation(InternalXMLFileUploadCompWindowInterfaceView.ownClass == null ? (InternalXMLFileUploadCompWindowInterfaceView.ownClass = classForName("com.sap.sup.admin.softchangeupload.wdp.InternalXMLFileUploadCompWindowInterfaceView")) : InternalXMLFileUploadCompWindowInterfaceView.ownClass);
    private final IGCIView wdAlterEgo;
    private final XMLFileUploadCompWindowInterfaceView delegate;

    public IWDNode wdGetRootNode() {
        // Returns null because this view builds no context node.
        return null;
    }

    /**
     * Both action factories go through the alter ego and differ only in the name they pass.
     */
    public IWDAction wdCreateAction(IPrivateXMLFileUploadCompWindowInterfaceView.WDActionEventHandler eventHandler, String text) {
        return wdAlterEgo.createAction(null, eventHandler, text, null);
    }

    public IWDAction wdCreateNamedAction(IPrivateXMLFileUploadCompWindowInterfaceView.WDActionEventHandler eventHandler, String name, String text) {
        return wdAlterEgo.createAction(name, eventHandler, text, null);
    }

    /**
     * The alter ego is set before the delegate is created, so the delegate can reach wdGetAPI from
     * its constructor.
     */
    public InternalXMLFileUploadCompWindowInterfaceView(IGCIView alterEgo) {
        wdAlterEgo = alterEgo;
        delegate = new XMLFileUploadCompWindowInterfaceView(this);
    }

    public IWDViewController wdGetAPI() {
        return wdAlterEgo;
    }

    /**
     * Only traces, and does not call the delegate.
     */
    public void wdDoInit() {
        logger.pathT("entering: wdDoInit");
        logger.pathT("exiting: wdDoInit");
    }

    public void wdDoExit() {
        logger.pathT("entering: wdDoExit");
        logger.pathT("exiting: wdDoExit");
    }

    public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event)
        throws NoSuchMethodException
    {
        logger.pathT("entering: wdInvokeEventHandler", new Object[] { handlerName });
        try {
            // Matches by exact, case-sensitive comparison. The literal is the receiver, so a null
            // handlerName falls through to the exception instead of failing here.
            if ("onPlugDefault".equals(handlerName)) {
                // Returns null after the delegate runs, because the handler has no result.
                delegate.onPlugDefault(event);
                return null;
            }
            // Every name other than onPlugDefault ends here, and the finally block still logs the
            // exit.
            throw new NoSuchMethodException((new StringBuffer()).append("Eventhandler ").append(handlerName).append(" not found for event ").append(event.getName()).toString());
        } finally {
            logger.pathT("exiting: wdInvokeEventHandler");
        }
    }

    /**
     * A direct entry point that reaches the same delegate method as name-based dispatch, without
     * tracing.
     */
    public void onPlugDefault(IWDCustomEvent wdEvent) {
        delegate.onPlugDefault(wdEvent);
    }

    // Lazily resolved class of the view container element
    static Class viewContainerUIElementClass;

    public IWDViewElement wdCreateUITree() {
        // Creates one view container element, resolving its interface class lazily and naming the
        // element after the view's own name.
        return wdAlterEgo.createElement(viewContainerUIElementClass == null ? (viewContainerUIElementClass = classForName("com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDViewContainerUIElement")) : viewContainerUIElementClass, wdAlterEgo.getName());
    }

    /**
     * Ignores both arguments and only traces, using the label doModifyView without the wd prefix.
     */
    public void wdDoModifyView(IWDView view, boolean firstTime) {
        logger.pathT("entering: doModifyView");
        logger.pathT("exiting: doModifyView");
    }

    // Lazily resolved class used for the logger location
    static Class ownClass;

    /**
     * Converts ClassNotFoundException into NoClassDefFoundError, so callers in initializers and
     * expressions need no checked exception handling.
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
