/*
 * Wraps the AbapsystemSetupAppInterfaceCfg delegate as a Web Dynpro custom controller with an
 * empty root context node. Construction sets the framework controller, then the context, then the
 * delegate, which is handed this wrapper. Lifecycle calls go to the delegate between trace
 * entries, and custom events are always rejected. External callers get one cached External object,
 * which answers wdGetAPI with the framework's external API.
 */
package com.sap.sup.admin.abapsystemsetup.wdp;

import com.sap.sup.admin.abapsystemsetup.AbapsystemSetupAppInterfaceCfg;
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

/**
  *   <p>Internal external controller-designated class. This class is not a part of the public API and should therefore never be
  *      accessed.</p>
  */
public class InternalAbapsystemSetupAppInterfaceCfg implements IPrivateAbapsystemSetupAppInterfaceCfg, IGCICustomControllerDelegate {

  /**
   * The trace location is named after this class. Its Class object is loaded once and kept in a
   * static field that has no initializer, so nothing overwrites it after this assignment.
   */
  private static final Location logger = Location.getLocation(InternalAbapsystemSetupAppInterfaceCfg.internalAbapsystemSetupAppInterfaceCfgClass == null ? (internalAbapsystemSetupAppInterfaceCfgClass = loadClass("com.sap.sup.admin.abapsystemsetup.wdp.InternalAbapsystemSetupAppInterfaceCfg")) : InternalAbapsystemSetupAppInterfaceCfg.internalAbapsystemSetupAppInterfaceCfgClass);




  /**
   * Framework controller behind this wrapper, used for creating actions and for both internal and
   * external API lookups.
   */
  private final IGCICustomController wdAlterEgo;
  private final AbapsystemSetupAppInterfaceCfg delegate;



  /**
   * Metadata for a root node without attributes or child nodes. It is initialized before the
   * constructor body runs.
   */
  IGCINodeInfo infoContext = GCIContext.createNode("Context",null,true,true,false,true,false,true,null
    ,(IGCIAttributeInfo[])null,(IGCINodeInfo[])null);


  private IPublicAbapsystemSetupAppInterfaceCfg.IContextNode contextNode;



  private void wdInitContextNode() {
    contextNode = new IPublicAbapsystemSetupAppInterfaceCfg.IContextNode(this,infoContext,(Node)null);
  }




  public IWDNode wdGetRootNode() {
    return contextNode;
  }


  public IPublicAbapsystemSetupAppInterfaceCfg.IContextNode wdGetContext() {
    return contextNode;
  }


  

  public IWDAction wdCreateAction(IPrivateAbapsystemSetupAppInterfaceCfg.WDActionEventHandler eventHandler,
    String text) {
    return this.wdAlterEgo.createAction(null,eventHandler,text,null);
  }


  public IWDAction wdCreateNamedAction(IPrivateAbapsystemSetupAppInterfaceCfg.WDActionEventHandler eventHandler,
    String name, String text) {
    return this.wdAlterEgo.createAction(name,eventHandler,text,null);
  }


  /**
   * Keeping this order means the delegate is only constructed once wdAlterEgo and the context node
   * are in place.
   */
  public InternalAbapsystemSetupAppInterfaceCfg(IGCICustomController alterEgo) {
    this.wdAlterEgo = alterEgo;
    wdInitContextNode();
    delegate = new AbapsystemSetupAppInterfaceCfg(this);
  }



  public IWDController wdGetAPI() {
    return this.wdAlterEgo;
  }



  /**
   * The delegate call sits between entry and exit trace entries; an exception from the delegate
   * skips the exit entry.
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
   * This controller has no handlers, so every name is rejected with NoSuchMethodException; the
   * exit trace is written in finally regardless.
   */
  public Object wdInvokeEventHandler(String handlerName, IWDCustomEvent event) throws NoSuchMethodException {
    logger.pathT("entering: wdInvokeEventHandler", new Object[]{handlerName  });
    try {
      throw new NoSuchMethodException("Eventhandler "  + handlerName + " not found for event " + event.getName());
    }
    finally {
      logger.pathT("exiting: wdInvokeEventHandler");
    }
  }


  /**
   * Stays null until wdGetExternalInterface first runs, then holds the single External instance
   * returned to all later callers.
   */
  private External wdExternalInterface;




  public IWDExternalControllerInterface wdGetExternalInterface() {
    if ( wdExternalInterface == null ) {
      wdExternalInterface = new External();
    }
    return wdExternalInterface;
  }



  private class External implements IWDExternalControllerInterface, IExternalAbapsystemSetupAppInterfaceCfg
  {


    /**
     * Delegates to the framework's external API rather than returning wdAlterEgo.
     */
    public IWDController wdGetAPI(){
      return InternalAbapsystemSetupAppInterfaceCfg.this.wdAlterEgo.getExternalAPI();
    }

  }


  static Class internalAbapsystemSetupAppInterfaceCfgClass;

  /**
   * Converts the checked ClassNotFoundException into NoClassDefFoundError for use in static field
   * initializers.
   */
  static Class loadClass(String className) {
    try {
     return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
