/*
 * Shows the change history of one attribute node, reached from the display view, and offers it as
 * a download. The inbound plug sets a title and has HistoryCust fill its history node for the
 * given node id and CC flag. It then sets the node path as subtitle and builds the download bytes
 * from the title, the subtitle and that node. The back action fires the plug to the display view.
 */
package com.sap.sup.admin.configreport;

import com.sap.dictionary.runtime.ISimpleTypeModifiable;
import com.sap.sup.admin.configreport.util.TreeNode;
import com.sap.sup.admin.configreport.util.Utils;
import com.sap.sup.admin.configreport.wdp.IPrivateHistoryView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDAttributeInfo;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDModifiableBinaryType;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.services.sal.url.api.WDWebResourceType;
import com.sap.util.monitor.jarm.IMonitor;
import com.sap.util.monitor.jarm.TaskMonitor;

public class HistoryView
{
  /**
   * The Location is built from this class, which is loaded once through loadClass and cached in
   * historyViewClass; if the class cannot be found, class initialisation fails with
   * NoClassDefFoundError.
   */
  private static final Location logger =
                                        Location.getLocation((HistoryView.historyViewClass == null) ? (historyViewClass = loadClass("com.sap.sup.admin.configreport.HistoryView")) : HistoryView.historyViewClass);
  private final IPrivateHistoryView wdThis;
  private final IPrivateHistoryView.IContextNode wdContext;
  private final IWDViewController wdControllerAPI;
  private final IWDComponent wdComponentAPI;
  
  static Class historyViewClass;
  
  /**
   * Runs once when the class is loaded and writes the id string at info level to the fixed
   * location.
   */
  static
  {
    final String id = "$Id$";
    
    Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
  }
  
  /**
  * Instantiates a IPrivateHistoryView controller. This constructor is called by the
  * framework.
  *
  */
  public HistoryView(IPrivateHistoryView wdThis)
  {
    this.wdThis = wdThis;
    this.wdContext = wdThis.wdGetContext();
    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }
  
  public void wdDoInit()
  {
  // called whenever a controller is instantiated;
  }
  
  public void wdDoExit()
  {
  // called shortly before a controller is discarded
  }
  
  public static void wdDoModifyView(IPrivateHistoryView wdThis,
                                    IPrivateHistoryView.IContextNode wdContext,
                                    IWDView view, boolean firstTime)
  {
  }
  
  /**
  * Return to displayView view.
  * 
  * @param wdEvent custom event triggered by the back action
  */
  public void onActionBack(IWDCustomEvent wdEvent)
  {
    wdThis.wdFirePlugToDisplayView();
  }
  
  /*
  * display list of changes for the selected attribute of the selected node in
  * the selected landscape
  */
  public void onPlugFromDisplayView(IWDCustomEvent wdEvent, String Solution,
                                    String Landscape, TreeNode TreeNode, boolean CC)
  {
    // The monitor brackets the work of this plug; the component and the request are ended at the
    // end of the method under the same names.
    IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator",
                                                     "SUP:ADMIN:ConfigChangeReporting.HistoryView");

    monitor.startComponent("SUP:ADMIN:ConfigChangeReporting.HistoryView.onPlugFromDisplayView");

    // The title joins solution, landscape and node name with " - ", e.g. solution S1, landscape L1
    // and node N give "S1 - L1 - N".
    wdContext.currentContextElement().setTitle(Solution + " - " + Landscape + " - " + TreeNode.getNodeName());
    
    /*
     * go to custom controller and build list of attributes for attribute history
     */
    wdThis.wdGetHistoryCustController().buildHistoryAttributeList(TreeNode.getId(), CC);
    wdContext.currentContextElement().setSubtitle(Utils.getNodePath(TreeNode));
    
    // Must run after the title, subtitle and history list are set, because the download is built
    // from all three.
    setDownLoadData(wdThis, wdContext);

    monitor.endComponent("SUP:ADMIN:ConfigChangeReporting.HistoryView.onPlugFromDisplayView");
    monitor.endRequest("SUP:ADMIN:ConfigChangeReporting.HistoryView");
  }

  /**
  * Set the download data.
  */
  private static void setDownLoadData (IPrivateHistoryView wdThis, IPrivateHistoryView.IContextNode wdContext)
  {
    StringBuffer data = new StringBuffer();
    
    // Layout is a title line, a subtitle line, one blank line, then the tab-separated table with
    // its header row from HistoryCust.
    data.append(wdContext.currentContextElement().getTitle());
    data.append("\n");
    data.append(wdContext.currentContextElement().getSubtitle());
    data.append("\n\n");
    data.append(wdThis.wdGetHistoryCustController().buildDownloadData());
    
    
    IWDAttributeInfo attInfo = wdContext.getNodeInfo().getAttribute("DownloadData");
    ISimpleTypeModifiable type = attInfo.getModifiableSimpleType();
    IWDModifiableBinaryType binaryType = (IWDModifiableBinaryType) type;
    // The file name and XLS mime type are set on the attribute's modifiable type on every call,
    // while the content itself stays tab-separated text.
    binaryType.setFileName("history.xls");
    binaryType.setMimeType(WDWebResourceType.XLS);
    IPrivateHistoryView.IContextElement el3 = wdContext.currentContextElement();
    // getBytes without a charset encodes with the platform default charset.
    el3.setDownloadData(data.toString().getBytes());
  }
  
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
