/*
 * Shows the result of a quick compare of two landscapes, or of one selected subtree from each, and
 * prepares it as a spreadsheet download. The inbound plug stores the solution, the landscapes and
 * the formatted timestamps in the context. It then lets TreeCust run the compare and return a row
 * count, caps the visible table size and builds the download bytes. Init hides the path and fixes
 * the download file name and type once. One action toggles the path visibility, and back fires the
 * plug to the dual landscape view.
 */
package com.sap.sup.admin.configreport;

import com.sap.dictionary.runtime.ISimpleTypeModifiable;
import com.sap.sup.admin.configreport.util.TreeNode;
import com.sap.sup.admin.configreport.util.resource.ComponentResource;
import com.sap.sup.admin.configreport.wdp.IMessageCcrTreeComp;
import com.sap.sup.admin.configreport.wdp.IPrivateQuickCompareView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDAttributeInfo;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDModifiableBinaryType;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.services.sal.url.api.WDWebResourceType;
import com.sap.util.monitor.jarm.IMonitor;
import com.sap.util.monitor.jarm.TaskMonitor;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
* View containing the results of the quick compare search
*/
public class QuickCompareView
{
  /**
   * The Location is built from this class, which is loaded once through loadClass and cached in
   * quickCompareViewClass.
   */
  private static final Location logger =
                                        Location.getLocation((QuickCompareView.quickCompareViewClass == null) ? (quickCompareViewClass = loadClass("com.sap.sup.admin.configreport.QuickCompareView")) : QuickCompareView.quickCompareViewClass);
  private final IPrivateQuickCompareView wdThis;
  private final IPrivateQuickCompareView.IContextNode wdContext;
  private final IWDViewController wdControllerAPI;
  private final IWDComponent wdComponentAPI;
  
  static Class quickCompareViewClass;
  
  static
  {
    // Runs once when the class is loaded and writes the id string at info level to the fixed
    // location.
    final String id = "$Id$";
    
    Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
  }
  
  /**
  * Instantiates a IPrivateQuickCompareView controller. This constructor is called by the
  * framework.
  *
  */
  public QuickCompareView(IPrivateQuickCompareView wdThis)
  {
    this.wdThis = wdThis;
    this.wdContext = wdThis.wdGetContext();
    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }
  
  public void wdDoInit()
  {
    wdContext.currentContextElement().setShowPath(WDVisibility.NONE);
    wdContext.currentContextElement().setShowPathFlag(false);
    
    // Set once in init, so each later setDownLoadData call is offered as quickcompare.xls with the
    // XLS type; the name "DownLoadData" must match the context attribute exactly.
    IWDAttributeInfo attInfo = wdContext.getNodeInfo().getAttribute("DownLoadData");
    ISimpleTypeModifiable type = attInfo.getModifiableSimpleType();
    IWDModifiableBinaryType binaryType = (IWDModifiableBinaryType) type;
    binaryType.setFileName("quickcompare.xls");
    binaryType.setMimeType(WDWebResourceType.XLS);
  }
  
  public void wdDoExit()
  {
  // called shortly before a controller is discarded
  }
  
  public static void wdDoModifyView(IPrivateQuickCompareView wdThis,
                                    IPrivateQuickCompareView.IContextNode wdContext,
                                    IWDView view, boolean firstTime)
  {
  }
  
  public void prepareDownload ()
  {
    // Reads the landscapes, date strings and node names already stored in the context, so it has
    // to run after the plug handler has set them.
    IPrivateQuickCompareView.IContextElement context = wdContext.currentContextElement();
    
    StringBuffer data = new StringBuffer();
    
    // Three header rows put the first and second value side by side, split by two tabs; e.g. a row
    // reads label, L1, empty cell, label, L2.
    data.append(ComponentResource.getText("Downloadtext_landscape1"));
    data.append("\t");
    data.append(context.getLandscape1());
    data.append("\t\t");
    data.append(ComponentResource.getText("Downloadtext_landscape2"));
    data.append("\t");
    data.append(context.getLandscape2());
    data.append("\n");
    data.append(ComponentResource.getText("Downloadtext_timestamp1"));
    data.append("\t");
    data.append(context.getDateString1());
    data.append("\t\t");
    data.append(ComponentResource.getText("Downloadtext_timestamp2"));
    data.append("\t");
    data.append(context.getDateString2());
    data.append("\n");
    data.append(ComponentResource.getText("Downloadtext_selnode1"));
    data.append("\t");
    data.append(context.getNode1());
    data.append("\t\t");
    data.append(ComponentResource.getText("Downloadtext_selnode2"));
    data.append("\t");
    data.append(context.getNode2());
    data.append("\n\n");
    // In the column heading row, label texts alternate with the Header1 and Header2 values from
    // the context, and both path labels follow.
    data.append(ComponentResource.getText("Downloadtext_nodename"));
    data.append("\t");
    data.append(context.getHeader1());
    data.append("\t");
    data.append(ComponentResource.getText("Downloadtext_status"));
    data.append("\t");
    data.append(context.getHeader2());
    data.append("\t");
    data.append(ComponentResource.getText("Downloadtext_path1"));
    data.append("\t");
    data.append(ComponentResource.getText("Downloadtext_path2"));
    data.append("\n");
    
    data.append(wdThis.wdGetTreeCustController().prepareCompareDownLoad());
    
    // getBytes without a charset encodes with the platform default charset.
    context.setDownLoadData(data.toString().getBytes());
  }
  
  /**
  * Return to the dual landscape view.
  */
  public void onActionBack(IWDCustomEvent wdEvent)
  {
    wdThis.wdFirePlugToDualLandscapeView();
  }
  
  /*
  * compare two landscapes, either as a whole or by selecting a subnode
  */
  public void onPlugFromDualLandscapeView(IWDCustomEvent wdEvent, String Solution,
                                          String Landscape1, String Landscape2,
                                          Date Date1, Date Date2, boolean CC)
  {
    // The monitor brackets the work of this plug; the component and the request are ended at the
    // end of the method under the same names.
    IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator",
                                                     "SUP:ADMIN:ConfigChangeReporting.QuickCompareView");

    monitor.startComponent("SUP:ADMIN:ConfigChangeReporting.QuickCompareView.onPlugFromDualLandscapeView");

    IPrivateQuickCompareView.IContextElement context = wdContext.currentContextElement();
    
    TreeNode selectedNode1 = null;
    TreeNode selectedNode2 = null;
    
    context.setSolution(Solution);
    context.setLandscape1(Landscape1);
    context.setLandscape2(Landscape2);
    
    // Date1 and Date2 must not be null, since format dereferences them; the pattern comes from the
    // "date_format" resource text.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ComponentResource.getText("date_format"));
    context.setDateString1(simpleDateFormat.format(Date1));
    context.setDateString2(simpleDateFormat.format(Date2));
    
    // get selected nodes
    selectedNode1 = context.getSelectedTreeNode1();
    selectedNode2 = context.getSelectedTreeNode2();
    
    // -1 is only a start value; both branches replace it with the count returned by TreeCust.
    int tableline = -1;
    
    // A subtree compare needs both nodes, so if only one is selected the whole landscapes are
    // compared and the node cells in the download stay empty.
    if (selectedNode1 == null || selectedNode2 == null)
    {
      // no node pair selected, compare complete landscapes
      context.setNode1("");
      context.setNode2("");
      
      // A returned count of 0 triggers the identical-landscapes message.
      tableline = wdThis.wdGetTreeCustController().quickCompare(CC);
      
      if (tableline == 0)
        ComponentResource.reportMessage(IMessageCcrTreeComp.LANDSCAPE__IDENTICAL, null);
    }
    else
    {
      // The display names of both nodes are shown and are also written to the download header.
      context.setNode1(selectedNode1.getDisplayNodeName());
      context.setNode2(selectedNode2.getDisplayNodeName());
      
      tableline = wdThis.wdGetTreeCustController().quickCompareSubTree(selectedNode1, selectedNode2, CC);
      
      if (tableline == 0)
        ComponentResource.reportMessage(IMessageCcrTreeComp.SUBTREES__IDENTICAL, null);
    }

    // Only the visible table size is capped at 100: a count of 37 shows 37 rows, while 250 shows
    // 100.
    if (tableline < 100)
    {
      context.setTableSize(tableline);
    }
    else
    {
      context.setTableSize(100);
    }
    prepareDownload();

    monitor.endComponent("SUP:ADMIN:ConfigChangeReporting.QuickCompareView.onPlugFromDualLandscapeView");
    monitor.endRequest("SUP:ADMIN:ConfigChangeReporting.QuickCompareView");
  }
  
  /*
  * toggle values for showPath
  */
  public void onActionShowPath(IWDCustomEvent wdEvent)
  {
    // Only NONE switches to VISIBLE; any other visibility value switches to NONE. ShowPathFlag is
    // not changed here.
    if (wdContext.currentContextElement().getShowPath() == WDVisibility.NONE)
    {
      wdContext.currentContextElement().setShowPath(WDVisibility.VISIBLE);
    }
    else
    {
      wdContext.currentContextElement().setShowPath(WDVisibility.NONE);
    }
  }
  
  /**
   * Wraps Class.forName so that a missing class surfaces as NoClassDefFoundError with the original
   * message.
   */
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
