package com.sap.sup.admin.selfcheck;

import com.sap.dictionary.runtime.ISimpleTypeModifiable;
import com.sap.sup.admin.selfcheck.util.resource.ComponentResource;
import com.sap.sup.admin.selfcheck.wdp.IMessageSelfCheckApp;
import com.sap.sup.admin.selfcheck.wdp.IPrivateSelfCheckAppView;
import com.sap.sup.admin.util.log.Log;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeByNestingTableColumn;
import com.sap.tc.webdynpro.progmodel.api.IWDAttributeInfo;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDModifiableBinaryType;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;
import com.sap.tc.webdynpro.services.sal.url.api.WDWebResourceType;

/**
 * The <code>SelfCheckAppView</code> serves as the view controller for the <code>SelfCheckAppView</code>
 * view.
 */
public class SelfCheckAppView
{
  /**
   * Logging location of this controller.
   *
   * Trace methods: logger.debugT(String line) for debug level,
   * logger.infoT(String line) for info level,
   * logger.traceT(int severity, String line) for other severity levels.
   */
  private static final Location logger =
      Location.getLocation(SelfCheckAppView.class);

  /**
   * Runs once per class load and logs the "$Id$" keyword to the shared "ID.com.sap.tc.webdynpro"
   * location.
   */
  static
  {
    //versioning/tracing
    final String id = "$Id$";
    Location.getLocation("ID." + "com.sap.tc.webdynpro").infoT(id);
  }

  /**
   * Member variable for storing this <code>SelfCheckAppView</code> implementation. 
   * 
   * It is recommended that all access to features of this controller is done via this member.
   * Call only methods of this interface. Implement your extensions via the
   * hook methods.
   */
  private final IPrivateSelfCheckAppView wdThis;

  /**
   * Member variable for storing the local context of the SelfCheckAppView controller.
   * It contains all valid context node of this context.
   */
  private final IPrivateSelfCheckAppView.IContextNode wdContext;

  /**
   * Member variable for storing the API of this <code>SelfCheckAppView</code> implementation. 
   */
  private final IWDViewController wdControllerAPI;

  /**
   * Member variable for storing the component API of this component
   */
  private final IWDComponent wdComponentAPI;

  /**
   * The local context and both APIs are derived from wdThis, so it must already be initialized by
   * the framework.
   */
  public SelfCheckAppView(IPrivateSelfCheckAppView wdThis)
  {
    this.wdThis = wdThis;
    this.wdContext = wdThis.wdGetContext();
    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }

  /**
   * Hook method called to notify that the view will be processesed
   */
  public void wdDoInit()
  {
    // ComponentResource must be initialized before reportMessage or getText is used by the action
    // handlers below.
    ComponentResource.initialize(this.wdComponentAPI,(MessageManager)this.wdThis.wdGetAPI().getComponent().getMessageManager());
    // Set file name and MIME type of the XML download
    IWDAttributeInfo attInfo = this.wdContext.getNodeInfo().getAttribute("DownLoadXML");
    // The cast to IWDModifiableBinaryType assumes DownLoadXML is declared as a binary attribute;
    // any other type fails with a ClassCastException.
    ISimpleTypeModifiable type = attInfo.getModifiableSimpleType();
    IWDModifiableBinaryType binaryType = (IWDModifiableBinaryType)type;
    // File name and MIME type are set once on the attribute type, so every later download of
    // DownLoadXML is offered as Result.xml with XML type.
    binaryType.setFileName("Result.xml");
    binaryType.setMimeType(WDWebResourceType.XML);
  }

  /**
   * Hook method called to notify that the view will be destroyed
   * 
   * The controller is still accessable and functional when this hook is called; on
   * return from this method, the <code>View</code> is destroyed.
   */
  public void wdDoExit()
  {
    //@@begin wdDoExit()
  
    //@@end
  }

  /**
   * Hook method called to modify the view's UI elements.
   * 
   * @param wdThis The private interface of the view controller
   * @param wdContext The runtime context of the view controller
   * @param view The view to modify
   * @param firstTime Flag that indicates if this is the first time this view is being modified during the lifetime of
   * its view controller.
   */
  public static void wdDoModifyView(IPrivateSelfCheckAppView wdThis, IPrivateSelfCheckAppView.IContextNode wdContext, IWDView view, boolean firstTime)
  {
    //@@begin wdDoModifyView(IWDView view, boolean firstTime)
    if (firstTime) {
      // The mapping is added only on the first call so that repeated view modifications do not
      // register the "path" to "element" mapping again.
      IWDTreeByNestingTableColumn masterColumn = (IWDTreeByNestingTableColumn)view.getElement("MasterColumn1");
      // Maps the event parameter "path" to the "element" parameter of onActionLoadChildren, which
      // receives the expanded tree element.
      masterColumn.mappingOfOnLoadChildren().addSourceMapping("path", "element");
    }
    //@@end
  }

  //@@begin EE1BE3CC1E59B961A7980002B36C4691.declaredMethods
  
  public boolean getResultTreeIsLeaf(IPrivateSelfCheckAppView.IResultTreeElement element)
  {
      // No child are available.
      return !element.getNodeObject().hasChildren();
  }  
  
  /**
   * Leaf state is computed from the node object in getResultTreeIsLeaf, so writes from the
   * framework are ignored.
   */
  public void setResultTreeIsLeaf(IPrivateSelfCheckAppView.IResultTreeElement element, boolean value)
  {
      // empty
  }
  
  
  /**
   * Implements onActionStartSelfCheck
   *
   * @param wdEvent
   */
  public void onActionStartSelfCheck(IWDCustomEvent wdEvent)
  {
      // Solution and landscape come from this view's context, which must already hold the values
      // set by the inbound plug.
      String solution = wdContext.currentContextElement().getSolution_name();
      String landscape = wdContext.currentContextElement().getLandscape_name();
      
      // Failures are returned as an exception object instead of being thrown; null means the check
      // ran.
      Exception ex = this.wdThis.wdGetTreeCustController().PerformSelfCheck(solution, landscape);
      
      if (ex != null){
          // The message is reported to the user first; the error log entry is written only if
          // error level is enabled for that category.
          ComponentResource.reportMessage(IMessageSelfCheckApp.EXCEPTION__PERFORM__SELFCHECK, new Object[] {solution, landscape, ex});
          if(Log.beError("AdminConsole/SelfCheckApp")) {
              Log.error(this, "AdminConsole/SelfCheckApp" , ComponentResource.getText("error_run_selfcheck"), ex);
          }
      } else {
      
          // The XML result is read from TreeCust's context, where PerformSelfCheck stored it,
          // possibly as null.
          String xmlResult = this.wdThis.wdGetTreeCustController().wdGetContext().currentContextElement().getXMLResult();
          
          if (xmlResult != null) {
              // getBytes() uses the platform default charset, so the downloaded bytes depend on
              // the server's encoding.
              wdContext.currentContextElement().setDownLoadXML(xmlResult.getBytes());
          }
          else {
              ComponentResource.reportMessage(IMessageSelfCheckApp.NO__SELFCHECK__RESULTS, new Object[] {solution, landscape});
          }
      }
  }  
  
  /**
   * Implements onActionLoadChildren
   *
   * @param wdEvent
   */
  public void onActionLoadChildren(IWDCustomEvent wdEvent, IPrivateSelfCheckAppView.IResultTreeElement element)
  {
      // A null element is ignored without any message.
      if (element != null) {
          // Set the selection node in the view to the same as in the context
          wdContext.nodeResultTree().nodeNode().setTreeSelection(element);
          
          // Execute the logic behind the node expansion once per node
          if (!element.getIsLoaded()) {
              // Children are loaded only once; IsLoaded prevents adding duplicate child elements
              // on repeated expansion.
              this.wdThis.wdGetTreeCustController().addChildrenResultTree(element);
              
              // Store the information that the node's children got loaded
              element.setIsLoaded(true);
          }
      }
  }  
  
  //@@end
  //@@begin 4685484CC26B237499840002B36C4691.codeBehind
  //@@end
}
