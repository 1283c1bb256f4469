/*
 * Wraps the NWAdminConsoleInterfaceCfg class as a Web Dynpro custom controller. The framework
 * supplies the controller handle, the constructor builds an empty root context node, and it then
 * creates the NWAdminConsoleInterfaceCfg instance. That instance handles each lifecycle call
 * between entry and exit traces. Other controllers reach this controller through an External
 * object, which is created lazily and returns the handle's external API.
 */
package com.sap.sup.admin.navigation.wdp;

import com.sap.sup.admin.navigation.NWAdminConsoleInterfaceCfg;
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

public class InternalNWAdminConsoleInterfaceCfg implements IPrivateNWAdminConsoleInterfaceCfg, IGCICustomControllerDelegate
{
  // logger
  private final static Location logger = Location.getLocation(InternalNWAdminConsoleInterfaceCfg.class);
  private final IGCICustomController wdAlterEgo;
  private final NWAdminConsoleInterfaceCfg delegate;
  
  /**
   * The root node has neither attributes nor child nodes, so no context data is held here.
   */
  IGCINodeInfo infoContext = GCIContext.createNode
  (
		"Context",
		null,
		true,
		true,
		false,
		true,
		false,
		true,
		null,
		(IGCIAttributeInfo[])null,
		(IGCINodeInfo[])null
  );

    /**
     * External interface of this controller, exposing its external API.
     */
    private class External implements IWDExternalControllerInterface, IExternalNWAdminConsoleInterfaceCfg
    {
        /**
         * Returns getExternalAPI from the handle, not the handle itself, which is what the outer
         * wdGetAPI returns.
         */
        public IWDController wdGetAPI()
        {
            return InternalNWAdminConsoleInterfaceCfg.this.wdAlterEgo.getExternalAPI();
        }
    }

  private IPublicNWAdminConsoleInterfaceCfg.IContextNode contextNode;
  
  private void wdInitContextNode() {
        contextNode = new IPublicNWAdminConsoleInterfaceCfg.IContextNode(this,infoContext,(Node)null);
  }
  
  public IWDNode wdGetRootNode() {
       return contextNode;
  }
       
  public IPublicNWAdminConsoleInterfaceCfg.IContextNode wdGetContext()
  {
    return contextNode;
  }
  
  public IWDAction wdCreateAction(IPrivateNWAdminConsoleInterfaceCfg.WDActionEventHandler eventHandler, String text) {
    return wdAlterEgo.createAction(null, eventHandler, text, null);
  }
  
  public IWDAction wdCreateNamedAction(IPrivateNWAdminConsoleInterfaceCfg.WDActionEventHandler eventHandler, String name, String text) {
    return wdAlterEgo.createAction(name, eventHandler, text, null);
  }

  /**
   * The context node is set up before the delegate is built, so the delegate receives a wrapper
   * whose root context already exists.
   */
  public InternalNWAdminConsoleInterfaceCfg(IGCICustomController alterEgo) {
    this.wdAlterEgo = alterEgo;
    this.wdInitContextNode();
    this.delegate = new NWAdminConsoleInterfaceCfg(this);
  }

  public IWDController wdGetAPI()
  {
    return this.wdAlterEgo;
  }

  /**
   * The delegate does the actual work; if it throws, the exiting trace is not written because
   * there is no finally block.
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

  /**
   * Since no handler is registered, every call ends in an exception; for a non-null event, it is
   * NoSuchMethodException with the handler and event names, and the exiting trace is still logged.
   */
  public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event)
  throws NoSuchMethodException
  {
    logger.pathT("entering: wdInvokeEventHandler",new Object[] {handlerName});
    try 
    {
        throw new NoSuchMethodException("Eventhandler " + handlerName + " not found for event " + event.getName());
    } finally
    {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }

  private External wdExternalInterface;
  /**
   * Builds the External wrapper once, on first request, and returns that cached instance
   * afterwards.
   */
  public IWDExternalControllerInterface wdGetExternalInterface()
  {
    if (this.wdExternalInterface == null)
    {
        this.wdExternalInterface = new External();
    }
    return this.wdExternalInterface;
  }

}
