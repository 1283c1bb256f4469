/*
 * Ties a Web Dynpro component to its hand-written logic class: it builds the context metadata,
 * creates the root context node, constructs the HttpAnalysisApp delegate and forwards each
 * lifecycle callback to it, wrapped in entry and exit trace logging. The root node "Context" holds
 * a binary download attribute and an exception string, and has "InputForm" and "SystemInfo" as
 * child nodes. Actions are made through the framework component kept in wdAlterEgo, which is also
 * what wdGetAPI returns. No custom event handlers are declared and no external controller
 * interface is offered.
 */
package com.sap.sup.admin.httpana.wdp;

import com.sap.sup.admin.httpana.HttpAnalysisApp;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDAction;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDExternalControllerInterface;
import com.sap.tc.webdynpro.progmodel.api.IWDNode;
import com.sap.tc.webdynpro.progmodel.gci.GCIContext;
import com.sap.tc.webdynpro.progmodel.gci.IGCIAttributeInfo;
import com.sap.tc.webdynpro.progmodel.gci.IGCIComponent;
import com.sap.tc.webdynpro.progmodel.gci.IGCIComponentDelegate;
import com.sap.tc.webdynpro.progmodel.gci.IGCINodeInfo;

public class InternalHttpAnalysisApp implements IPrivateHttpAnalysisApp, IGCIComponentDelegate
{
  /**
   * Resolved through class$ while the class initialises; used only for the pathT traces around the
   * forwarded calls.
   */
  private static final Location logger = Location.getLocation( class$( "com.sap.sup.admin.httpana.wdp.InternalHttpAnalysisApp" ) );

  /**
   * Framework-side component that this class stands behind; set once in the constructor, it
   * creates the actions and serves as the API object.
   */
  private final IGCIComponent wdAlterEgo;

  /**
   * Receives every lifecycle call forwarded below; built last in the constructor.
   */
  private final HttpAnalysisApp delegate;

  /**
   * Node info for "InputForm".
   */
  IGCINodeInfo infoInputForm = GCIContext.createNode( "InputForm", null, true, false, true, false, false, true, null, new IGCIAttributeInfo[] { GCIContext.createAttribute( "correlationId", "ddic:com.sap.dictionary.string", null, null, false, false ), GCIContext.createAttribute( "transactionName", "ddic:com.sap.dictionary.string", null, null, false, false ), GCIContext.createAttribute( "dateTime", "ddic:com.sap.dictionary.string", null, null, false, false ) }, (IGCINodeInfo[]) null );

  /**
   * Node info for "SystemInfo".
   */
  IGCINodeInfo infoSystemInfo = GCIContext.createNode( "SystemInfo", null, true, false, true, false, false, true, null, new IGCIAttributeInfo[] { GCIContext.createAttribute( "solutionName", "ddic:com.sap.dictionary.string", null, null, false, false ), GCIContext.createAttribute( "systemLandscapeName", "ddic:com.sap.dictionary.string", null, null, false, false ), GCIContext.createAttribute( "productName", "ddic:com.sap.dictionary.string", null, null, false, false ), GCIContext.createAttribute( "sid", "ddic:com.sap.dictionary.string", null, null, false, false ), GCIContext.createAttribute( "instNr", "ddic:com.sap.dictionary.string", null, null, false, false ) }, (IGCINodeInfo[]) null );

  /**
   * Node info for "Context".
   */
  IGCINodeInfo infoContext = GCIContext.createNode( "Context", null, true,
                                                    true, false, true, false, true, null,
                                                    new IGCIAttributeInfo[] {
                                                                              GCIContext.createAttribute( "httpProxyDownloadData",
                                                                                                          "ddic:com.sap.dictionary.binary",
                                                                                                          null,
                                                                                                          null,
                                                                                                          false,
                                                                                                          false ),
                                                                              GCIContext.createAttribute( "exception",
                                                                                                          "ddic:com.sap.dictionary.string",
                                                                                                          null,
                                                                                                          null,
                                                                                                          false,
                                                                                                          false ) },
                                                    new IGCINodeInfo[] {
                                                                         infoInputForm,
                                                                         infoSystemInfo } );

  /**
   * Field initialisers run before the constructor body, so the node infos already exist here; the
   * typed nodes and elements pick their subclass by comparing infos by identity with these same
   * fields.
   */
  private void wdInitContextNode()
  {
    // A null parent makes this node the root of the context tree.
    contextNode = new IPublicHttpAnalysisApp.IContextNode( this, infoContext, (com.sap.tc.webdynpro.progmodel.context.Node) null );
  }

  /**
   * Returns the same object as wdGetContext, typed only as a generic node.
   */
  public IWDNode wdGetRootNode()
  {
    return contextNode;
  }

  public IPublicHttpAnalysisApp.IContextNode wdGetContext()
  {
    return contextNode;
  }

  /**
   * Passes a null name, so only the handler and text describe the action; wdCreateNamedAction
   * differs only in passing a name.
   */
  public IWDAction wdCreateAction( IPrivateHttpAnalysisApp.WDActionEventHandler eventHandler, String text )
  {
    return wdAlterEgo.createAction( null, eventHandler, text, null );
  }

  public IWDAction wdCreateNamedAction( IPrivateHttpAnalysisApp.WDActionEventHandler eventHandler, String name, String text )
  {
    return wdAlterEgo.createAction( name, eventHandler, text, null );
  }

  private IPublicHttpAnalysisApp.IContextNode contextNode;

  /**
   * Order matters: wdAlterEgo is set first, then the root node is created, then the delegate, so
   * the delegate, which receives this, already finds a context node and an API object if it reads
   * them while being built.
   */
  public InternalHttpAnalysisApp( IGCIComponent alterEgo )
  {
    wdAlterEgo = alterEgo;
    wdInitContextNode();
    delegate = new HttpAnalysisApp( this );
  }

  public IWDComponent wdGetAPI()
  {
    return wdAlterEgo;
  }

  public void wdDoInit()
  {
    logger.pathT( "entering: wdDoInit" );
    delegate.wdDoInit();
    logger.pathT( "exiting: wdDoInit" );
  }

  public void wdDoExit()
  {
    logger.pathT( "entering: wdDoExit" );
    delegate.wdDoExit();
    logger.pathT( "exiting: wdDoExit" );
  }

  public void wdDoPostProcessing( boolean isCurrentRoot )
  {
    logger.pathT( "entering: wdDoPostProcessing" );
    delegate.wdDoPostProcessing( isCurrentRoot );
    logger.pathT( "exiting: wdDoPostProcessing" );
  }

  public void wdDoBeforeNavigation( boolean isCurrentRoot )
  {
    logger.pathT( "entering: wdDoBeforeNavigation" );
    delegate.wdDoBeforeNavigation( isCurrentRoot );
    logger.pathT( "exiting: wdDoBeforeNavigation" );
  }

  /**
   * Always ends in NoSuchMethodException naming the handler and the event, because this component
   * declares no event handlers; the finally block still writes the exit trace.
   */
  public Object wdInvokeEventHandler( String handlerName, IWDCustomEvent event ) throws NoSuchMethodException
  {
    logger.pathT( "entering: wdInvokeEventHandler", new Object[] { handlerName } );
    try {
      throw new NoSuchMethodException( "Eventhandler " + handlerName + " not found for event " + event.getName() );
    } finally {
      logger.pathT( "exiting: wdInvokeEventHandler" );
    }
  }

  public IWDExternalControllerInterface wdGetExternalInterface()
  {
    // Returning null means no external interface is published for this component.
    return null;
  }

  /**
   * Looks a class up by name and turns a ClassNotFoundException into NoClassDefFoundError, an
   * unchecked Error, so a failed lookup stops the static logger initialiser and with it class
   * initialisation.
   */
  static Class class$( String className ) 
  {
    try {
      return Class.forName( className );
    }      catch( ClassNotFoundException e )
    {
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }
}
