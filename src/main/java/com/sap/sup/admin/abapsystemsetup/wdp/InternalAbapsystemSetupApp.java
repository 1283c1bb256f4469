/*
 * Wraps the AbapsystemSetupApp delegate as a Web Dynpro component. It builds the component
 * context: a root node holding an abapSystemList node with six string attributes and a
 * CCMSAgentList node with eight attributes. It returns that context through wdGetContext and
 * wdGetRootNode, and forwards lifecycle hooks and the component's own methods to the delegate. The
 * constructor stores the framework component, creates the root node and only then builds the
 * delegate, so the delegate receives a wrapper whose context already exists. Lifecycle hooks are
 * wrapped in path-trace entries, and no custom event handler is served.
 */
package com.sap.sup.admin.abapsystemsetup.wdp;

import com.sap.sup.admin.abapsystemsetup.AbapsystemSetupApp;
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

/**
  *   <p>Internal Abapsystemsetup Component class. This class is not a part of the public API and should therefore never be
  *      accessed.</p>
  */
public class InternalAbapsystemSetupApp implements IPrivateAbapsystemSetupApp, IGCIComponentDelegate {

  /**
   * Names the trace location after this class, whose Class object is loaded by name on first use
   * and cached in internalAbapsystemSetupAppClass. That static field has no initializer, so the
   * value stored here during class initialization is not reset afterwards.
   */
  private static final Location logger = Location.getLocation(InternalAbapsystemSetupApp.internalAbapsystemSetupAppClass == null ? (internalAbapsystemSetupAppClass = loadClass("com.sap.sup.admin.abapsystemsetup.wdp.InternalAbapsystemSetupApp")) : InternalAbapsystemSetupApp.internalAbapsystemSetupAppClass);




  /**
   * Framework component behind this wrapper; actions are created through it and wdGetAPI returns
   * it.
   */
  private final IGCIComponent wdAlterEgo;
  /**
   * Holds the component logic; each lifecycle hook and public method below forwards to it.
   */
  private final AbapsystemSetupApp delegate;


  /**
   * Field initializers run in textual order before the constructor body, so this must stay above
   * infoContext, which takes it as a child.
   */
  IGCINodeInfo infoAbapSystemList = GCIContext.createNode("abapSystemList",null,true,false,true,false,false,true,null
    ,new IGCIAttributeInfo[]
    {
      GCIContext.createAttribute("hostName","ddic:com.sap.dictionary.string",null,null,false,false)
    	,GCIContext.createAttribute("SystemNumber","ddic:com.sap.dictionary.string",null,null,false,false)
    	,GCIContext.createAttribute("login","ddic:com.sap.dictionary.string",null,null,false,false)
    	,GCIContext.createAttribute("password","ddic:com.sap.dictionary.string",null,null,false,false)
    	,GCIContext.createAttribute("SystemDefault","ddic:com.sap.dictionary.string",null,null,false,false)
    	,GCIContext.createAttribute("clientNumber","ddic:com.sap.dictionary.string",null,null,false,false)
   },(IGCINodeInfo[])null);

  /**
   * Of its eight attributes, only isEnabled is boolean. Like infoAbapSystemList, it must be
   * declared before infoContext.
   */
  IGCINodeInfo infoCCMSAgentList = GCIContext.createNode("CCMSAgentList",null,true,false,true,false,false,true,null
    ,new IGCIAttributeInfo[]
    {
      GCIContext.createAttribute("HostName","ddic:com.sap.dictionary.string",null,null,false,false)    	
    	,GCIContext.createAttribute("GwHost","ddic:com.sap.dictionary.string",null,null,false,false)
    	,GCIContext.createAttribute("GwServ","ddic:com.sap.dictionary.string",null,null,false,false)
    	,GCIContext.createAttribute("ProgramId","ddic:com.sap.dictionary.string",null,null,false,false)    	
      	,GCIContext.createAttribute("icon","ddic:com.sap.dictionary.string",null,null,false,false)
      	,GCIContext.createAttribute("altIcon","ddic:com.sap.dictionary.string",null,null,false,false)
    	,GCIContext.createAttribute("isEnabled","ddic:com.sap.dictionary.boolean",null,null,false,false)
    	,GCIContext.createAttribute("iconTooltip","ddic:com.sap.dictionary.string",null,null,false,false)
   },(IGCINodeInfo[])null);



  // Context nodes
  IGCINodeInfo infoContext = GCIContext.createNode("Context",null,true,true,false,true,false,true,null
    ,(IGCIAttributeInfo[])null,new IGCINodeInfo[]
    {
      infoAbapSystemList, infoCCMSAgentList
    });


  /**
   * Set once by wdInitContextNode from the constructor; both getters return this same instance.
   */
  private IPublicAbapsystemSetupApp.IContextNode contextNode;



  private void wdInitContextNode() {
    // Builds the root node from infoContext with no parent node; the field initializers have
    // already built infoContext by the time the constructor calls this.
    contextNode = new IPublicAbapsystemSetupApp.IContextNode(this,infoContext,(Node)null);
  }




  public IWDNode wdGetRootNode() {
    return contextNode;
  }


  public IPublicAbapsystemSetupApp.IContextNode wdGetContext() {
    return contextNode;
  }


  

  public IWDAction wdCreateAction(IPrivateAbapsystemSetupApp.WDActionEventHandler eventHandler,
    String text) {
    return this.wdAlterEgo.createAction(null,eventHandler,text,null);
  }


  /**
   * Same as wdCreateAction, but passes name to the framework instead of null.
   */
  public IWDAction wdCreateNamedAction(IPrivateAbapsystemSetupApp.WDActionEventHandler eventHandler,
    String name, String text) {
    return this.wdAlterEgo.createAction(name,eventHandler,text,null);
  }


  /**
   * wdAlterEgo is set first, the context second and the delegate last, so the delegate is
   * constructed against a wrapper that is already complete.
   */
  public InternalAbapsystemSetupApp(IGCIComponent alterEgo) {
    this.wdAlterEgo = alterEgo;
    wdInitContextNode();
    delegate = new AbapsystemSetupApp(this);
  }



  public IWDComponent wdGetAPI() {
    return this.wdAlterEgo;
  }



  /**
   * Each hook logs entry and exit around the delegate call; if the delegate throws, the exit entry
   * is not written.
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
   * This method and the others down to needUpgrade pass their arguments to the delegate unchanged
   * and return its result as is.
   */
  public void addSystem(String _hostName, String _systemNumber, String _defaultSystem, String _client)
    {
      delegate.addSystem(_hostName, _systemNumber, _defaultSystem, _client);
    }
    public String getLogin(String _host)
    {
      return delegate.getLogin(_host);
    }
    public String getPassword(String _host)
    {
      return delegate.getPassword(_host);
    }
    public IPublicAbapsystemSetupApp.IAbapSystemListElement getElement(String _host)
    {
      return delegate.getElement(_host);
    }
    public void saveCCMS(String _host, String _gwHost, String _gwServ, String _programId, boolean _enable, boolean _saved)
    {
      delegate.saveCCMS(_host, _gwHost, _gwServ, _programId, _enable,  _saved);
    }
    public int getAgentCount()
    {
      return delegate.getAgentCount();
    }
    public int getSytemsCount()
    {
      return delegate.getSytemsCount();
    }
    public boolean alreadyHasLocalSyst()
    {
      return delegate.alreadyHasLocalSyst();
    }
    public boolean needUpgrade()
    {
      return delegate.needUpgrade();
    }

  /**
   * No event handler is declared here, so every call ends in NoSuchMethodException naming the
   * handler and the event, and the finally block still writes the exit trace. A null event makes
   * event.getName() throw NullPointerException first.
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
   * Returns null, so this component offers no external controller interface.
   */
  public IWDExternalControllerInterface wdGetExternalInterface() {
    return null;
  }


  static Class internalAbapsystemSetupAppClass;

  /**
   * Turns ClassNotFoundException into NoClassDefFoundError, an Error, so the static initializers
   * calling this need no checked-exception handling.
   */
  static Class loadClass(String className) {
    try {
     return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
