/*
 * Drives a side-by-side comparison of two configuration trees in a Web Dynpro view. Tree 1 comes
 * from the values passed in through onPlugFromDisplayView. Tree 2 is chosen from the landscape and
 * date lists in the context. The shared NewSelection flag records whether tree 2 still matches
 * those list choices: the landscape and date select handlers and onActionHome set it to true, and
 * successful tree-2 builds clear it. The compare actions read that flag and the two selected tree
 * nodes, then either open a yes/no dialog or call CompareFullTree or QuickCompareFullTree
 * directly. The two download actions write a text header and the tree text into binary context
 * attributes that wdDoInit prepares as spreadsheet files.
 */
package com.sap.sup.admin.configreport;

import com.sap.dictionary.runtime.ISimpleTypeModifiable;
import com.sap.sup.admin.configreport.util.TreeNode;
import com.sap.sup.admin.configreport.util.resource.ComponentResource;
import com.sap.sup.admin.configreport.wdp.IMessageCcrTreeComp;
import com.sap.sup.admin.configreport.wdp.IPrivateDualLandscapeView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTreeByNestingTableColumn;
import com.sap.tc.webdynpro.progmodel.api.IWDAttributeInfo;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDModifiableBinaryType;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.services.sal.url.api.WDWebResourceType;
import com.sap.tc.webdynpro.services.session.api.IWDConfirmationDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Keeps no comparison state in fields of its own; every handler reads and writes the current
 * context element, so values set by one handler are seen by the next through the context.
 */
public class DualLandscapeView
{
  /**
   * Generated private interface, used to reach the tree, date and landscape custom controllers, to
   * fire plugs and to call sibling handlers such as CompareFullTree directly.
   */
  private final IPrivateDualLandscapeView wdThis;
  /**
   * Root of the view context; the lists, tree nodes, the flags FlagCC and NewSelection, and both
   * download buffers are reached through it.
   */
  private final IPrivateDualLandscapeView.IContextNode wdContext;
  private final IWDViewController wdControllerAPI;
  private final IWDComponent wdComponentAPI;
  /**
   * Runs once at class load and writes the id string as an info trace to the named logging
   * location.
   */
  static
  {
    String id = "$Id$";
    com.sap.tc.logging.Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
  }


  /**
   * Caches the context, controller and component handles from wdThis; wdThis must already be able
   * to supply its context and API when the constructor runs.
   */
  public DualLandscapeView(IPrivateDualLandscapeView wdThis)
  {
    this.wdThis = wdThis;
    this.wdContext = wdThis.wdGetContext();
    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }

  //@@begin javadoc:wdDoInit()
  /** Hook method called to initialize controller. */
  //@@end
  public void wdDoInit()
  {
    //@@begin wdDoInit()		 
    // keep this
    IWDAttributeInfo attInfo = wdContext.getNodeInfo().getAttribute("DownloadData1");    
    // The cast below needs DownloadData1 to be declared with a binary type, otherwise it throws
    // ClassCastException during init.
    ISimpleTypeModifiable type = attInfo.getModifiableSimpleType();    
    IWDModifiableBinaryType binaryType = (IWDModifiableBinaryType)type;
    // The tab-separated text later stored by onActionPrepareDownload1 is offered under this file
    // name with the XLS MIME type.
    binaryType.setFileName("landscape1.xls");
    binaryType.setMimeType(WDWebResourceType.XLS);
    // Same setup for the second buffer, which onActionPrepareDownload2 fills.
    attInfo = wdContext.getNodeInfo().getAttribute("DownloadData2");    
    type =  attInfo.getModifiableSimpleType();
    binaryType = (IWDModifiableBinaryType)type;
    binaryType.setFileName("landscape2.xls");
    binaryType.setMimeType(WDWebResourceType.XLS);
    //@@end
  }

  //@@begin javadoc:wdDoExit()
  /** Hook method called to clean up controller. */
  //@@end
  public void wdDoExit()
  {
    //@@begin wdDoExit()
    //@@end
  }

  //@@begin javadoc:wdDoModifyView(IPrivateDualLandscapeView, IPrivateDualLandscapeView.IContextNode, IWDView, boolean)
  /** Hook method called to dynamically modify view. */
  //@@end
  public static void wdDoModifyView(IPrivateDualLandscapeView wdThis, IPrivateDualLandscapeView.IContextNode wdContext, IWDView view, boolean firstTime)
  {
    //@@begin wdDoModifyView(IPrivateDualLandscapeView, IPrivateDualLandscapeView.IContextNode, IWDView, boolean)
    // keep this
    if (firstTime) 
    {
      // Runs only on the first render, so the source mappings below are added once and not again
      // on every later call.
      IWDTreeByNestingTableColumn masterColumn1 = (IWDTreeByNestingTableColumn)view.getElement("MasterColumn1");
      IWDTreeByNestingTableColumn masterColumn2 = (IWDTreeByNestingTableColumn)view.getElement("MasterColumn2");
      // Maps the event parameter path to the handler parameter element, which is how
      // onActionLoadChildren1 and onActionLoadChildren2 receive the node being expanded.
      masterColumn1.mappingOfOnLoadChildren().addSourceMapping("path","element");
      masterColumn2.mappingOfOnLoadChildren().addSourceMapping("path","element");
    }
    //@@end
  }

  //@@begin javadoc:onActionHome(ServerEvent)
  /** Declared action. */
  //@@end
  public void onActionHome(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
  {
    //@@begin onActionHome(ServerEvent)
    wdContext.currentContextElement().setNewSelection(true);
    // Marks the selection as new before leaving, so a compare after returning rebuilds tree 2
    // first; the current CC flag travels back with the plug.
    wdThis.wdFirePlugToDisplayView(wdContext.currentContextElement().getFlagCC());
    //@@end
  }

  //@@begin javadoc:onActionCompare(ServerEvent)
  /** Declared action. */
  //@@end
  public void onActionCompare(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
  {    
    //@@begin onActionCompare(ServerEvent)
    com.sap.util.monitor.jarm.IMonitor monitor = com.sap.util.monitor.jarm.TaskMonitor.getRequestMonitor("Administrator","SUP:ADMIN:ConfigChangeReporting.DualLandscapeView");
    // Starts a monitor component that is ended just before the method returns, together with the
    // request.
    monitor.startComponent("SUP:ADMIN:ConfigChangeReporting.DualLandscapeView.onActionCompare");
    // Both a landscape and a date must be selected for tree 2; if both are missing, only the
    // landscape message is reported because of the else-if chain.
    if (wdContext.currentLandscapeList2Element() != null && wdContext.currentDate2Element() != null) 
    {                
      com.sap.sup.admin.configreport.wdp.IPrivateDualLandscapeView.IContextElement context  = wdContext.currentContextElement();
      
      TreeNode selectedNode1 = context.getSelectedTreeNode1();
      TreeNode selectedNode2 = context.getSelectedTreeNode2();
      boolean confirm = false;
      // The dialog is shown when the selection is new, when either selected node is missing, or
      // when both nodes have a type below 3. Example: types 1 and 5 with no new selection skip the
      // dialog and call CompareFullTree, which then compares the two subtrees; types 1 and 2 open
      // the dialog.
      if (context.getNewSelection()) 
      {
        confirm = true;
      }
      else 
      {
        if (selectedNode1 != null && selectedNode2 != null)  
        {
          if ((selectedNode1.getType() < 3) && (selectedNode2.getType() < 3))
          {
            confirm = true;            
          }
        }
        else 
        {
          confirm = true;              
        }
      }

      if (confirm) 
      {
        // Yes routes to CompareFullTree and no routes to Abort, which does nothing. The handlers
        // are looked up by name, so renaming either one breaks the dialog.
        IWDConfirmationDialog dialog
          = wdThis.wdGetCcrTreeCompController().wdGetAPI().getWindowManager().
              createConfirmationWindow(ComponentResource.getText("compare_full_trees", null),
                                       wdThis.wdGetAPI().getViewInfo().getViewController().
                                         findInEventHandlers("CompareFullTree"),
                                       ComponentResource.getText("yes"));
        dialog.addChoice(wdThis.wdGetAPI().getViewInfo().getViewController().findInEventHandlers("Abort"),
                                         ComponentResource.getText("no"));
           
        dialog.open();
      }

      else
      {
        // With no dialog, CompareFullTree runs at once with the same event.
        wdThis.CompareFullTree(wdEvent);
      }
    }

    else if(wdContext.currentLandscapeList2Element() == null) 
    {
      ComponentResource.reportMessage(IMessageCcrTreeComp.VALID__LANDSCAPE,null);
    }

    else if(wdContext.currentDate2Element() == null)
    {
      ComponentResource.reportMessage(IMessageCcrTreeComp.VALID__DATE,null);
    }
    monitor.endComponent("SUP:ADMIN:ConfigChangeReporting.DualLandscapeView.onActionCompare");
    monitor.endRequest("SUP:ADMIN:ConfigChangeReporting.DualLandscapeView");
    //@@end
  }

  //@@begin javadoc:onActionLandscape2Select(ServerEvent)
  /** Event handler method. */
  //@@end
  public void onActionLandscape2Select(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
  {
    //@@begin onActionLandscape2Select(ServerEvent)
    if (wdContext.currentLandscapeList2Element() != null)
    {
      // Reads the same context as wdContext, through wdThis.
      String landscape2 = wdThis.wdGetContext().currentLandscapeList2Element().getLandscape();
      // Refills the date list for the newly chosen landscape, so the previous landscape's dates no
      // longer appear.
      wdThis.wdGetDateCustController().buildCompareDateList(landscape2,wdContext.currentContextElement().getFlagCC());	    	
    }
    else
    {
	    // With no landscape chosen, the date list is emptied rather than rebuilt.
	    wdThis.wdGetDateCustController().clearCompareDateList();
    }
    // The old tree-2 node selection no longer applies, and NewSelection makes the next compare
    // rebuild tree 2 before comparing.
    wdContext.currentContextElement().setSelectedTreeNode2(null);
    wdContext.currentContextElement().setNewSelection(true);
    //@@end
  }

  //@@begin javadoc:onActionLoadChildren1(ServerEvent, IPrivateDualLandscapeView.ITree1Element)
  /** Event handler method. */
  //@@end
  public void onActionLoadChildren1(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent ,com.sap.sup.admin.configreport.wdp.IPrivateDualLandscapeView.ITree1Element element)
  {
    //@@begin onActionLoadChildren1(ServerEvent, IPrivateDualLandscapeView.ITree1Element)
    
    if (element != null) 
    {
      // The expanded element becomes the tree selection before any children are loaded.
      wdContext.nodeTree1().nodeNode1().setTreeSelection(element);
      // IsLoaded guards the lazy load, so expanding the same node again skips the controller call.
      if (!element.getIsLoaded()) 
      {                
        wdThis.wdGetTreeCustController().addChildrenFromDualLandscape1(element); 
      }
    }    
    //@@end
  }

  //@@begin javadoc:onActionLoadChildren2(ServerEvent, IPrivateDualLandscapeView.ITree2Element)
  /** Event handler method. */
  //@@end
  public void onActionLoadChildren2(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent ,com.sap.sup.admin.configreport.wdp.IPrivateDualLandscapeView.ITree2Element element)
  {
    //@@begin onActionLoadChildren2(ServerEvent, IPrivateDualLandscapeView.ITree2Element)
    if (element != null) 
    {
      // Same lazy-load pattern as tree 1, using the tree-2 nodes and the controller's second
      // loader.
      wdContext.nodeTree2().nodeNode2().setTreeSelection(element);
      if (!element.getIsLoaded()) 
      {                
        wdThis.wdGetTreeCustController().addChildrenFromDualLandscape2(element);        
      }
    }
    
    //@@end
  }

  //@@begin javadoc:onActionSelect2(ServerEvent, IPrivateDualLandscapeView.ITree2Element)
  /** Event handler method. */
  //@@end
  public void onActionSelect2(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent, com.sap.sup.admin.configreport.wdp.IPrivateDualLandscapeView.ITree2Element selectedElement )
  {
    //@@begin onActionSelect2(ServerEvent, IPrivateDualLandscapeView.ITree2Element)    
    IPrivateDualLandscapeView.ITree2Element last_object = null;
    // Walks down the chain of lead selections from the top Tree2 element through nested Node2
    // elements. The last non-null element is the deepest selected node. Example: root, then child,
    // then grandchild selected gives last_object = grandchild.
    IPrivateDualLandscapeView.ITree2Element current = wdContext.currentTree2Element();
    while ( null != current )
	  {
      last_object = current;
      current =    current.currentNode2Element();
	  }
    if (last_object != null)    
    {   
      // Stored as SelectedTreeNode2 for the compare actions; when nothing is selected, the
      // previous value stays.
      wdContext.currentContextElement().setSelectedTreeNode2(last_object.getNodeObject());
    }    
    //@@end
  }

  //@@begin javadoc:onActionPrepareDownload1(ServerEvent)
  /** Declared action. */
  //@@end
  public void onActionPrepareDownload1(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
  {    
    //@@begin onActionPrepareDownload1(ServerEvent)
    com.sap.util.monitor.jarm.IMonitor monitor = com.sap.util.monitor.jarm.TaskMonitor.getRequestMonitor("Administrator","SUP:ADMIN:ConfigChangeReporting.DualLandscapeView");
    // Paired with the end calls at the bottom; this method has no early return.
    monitor.startComponent("SUP:ADMIN:ConfigChangeReporting.DualLandscapeView.onActionPrepareDownload1");
    
    com.sap.sup.admin.configreport.wdp.IPrivateDualLandscapeView.IContextElement context  = wdContext.currentContextElement();
    // Builds three label-TAB-value header lines (solution, landscape, timestamp), then a blank
    // line, then the tree-1 text from the tree controller.
    StringBuffer data = new StringBuffer();
    data.append(ComponentResource.getText("Downloadtext_solution"));
    data.append("\t");
    data.append(context.getSolution());    
    data.append("\n");
    data.append(ComponentResource.getText("Downloadtext_landscape"));
    data.append("\t");
    data.append(context.getLandscape1());
    data.append("\n");
    data.append(ComponentResource.getText("Downloadtext_timestamp"));
    data.append("\t");
    // The pattern comes from the resource text date_format; format needs a non-null Date1, which
    // onPlugFromDisplayView sets.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ComponentResource.getText("date_format"));       
    Date dateTime = context.getDate1();
    data.append(simpleDateFormat.format(dateTime));    
    data.append("\n\n");
    data.append(wdThis.wdGetTreeCustController().getDownLoadTree());
    // getBytes uses the platform default charset; the bytes go to the attribute that wdDoInit
    // named landscape1.xls.
    context.setDownloadData1(data.toString().getBytes());
    ComponentResource.reportMessage(IMessageCcrTreeComp.PREPARE__DOWNLOAD__SUCCESSFUL,null);
    
    monitor.endComponent("SUP:ADMIN:ConfigChangeReporting.DualLandscapeView.onActionPrepareDownload1");
    monitor.endRequest("SUP:ADMIN:ConfigChangeReporting.DualLandscapeView");
    //@@end
  }

  //@@begin javadoc:onActionPrepareDownload2(ServerEvent)
  /** Declared action. */
  //@@end
  public void onActionPrepareDownload2(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
  {
    //@@begin onActionPrepareDownload2(ServerEvent)
    com.sap.util.monitor.jarm.IMonitor monitor = com.sap.util.monitor.jarm.TaskMonitor.getRequestMonitor("Administrator","SUP:ADMIN:ConfigChangeReporting.DualLandscapeView");
    monitor.startComponent("SUP:ADMIN:ConfigChangeReporting.DualLandscapeView.onActionPrepareDownload2");
    // On a missing selection the monitor is ended before the return, so each start keeps its
    // matching end.
    if (wdContext.currentLandscapeList2Element() == null || wdContext.currentDate2Element() == null)
    {
      // When both selections are missing, only the landscape message is shown.
      if (wdContext.currentLandscapeList2Element() == null)
      {
        ComponentResource.reportMessage(IMessageCcrTreeComp.VALID__LANDSCAPE,null);
      }
      else
      {
        ComponentResource.reportMessage(IMessageCcrTreeComp.VALID__DATE,null);
      }
      monitor.endComponent("SUP:ADMIN:ConfigChangeReporting.DualLandscapeView.onActionPrepareDownload2");
      monitor.endRequest("SUP:ADMIN:ConfigChangeReporting.DualLandscapeView");
      return;
    }
    
    com.sap.sup.admin.configreport.wdp.IPrivateDualLandscapeView.IContextElement context  = wdContext.currentContextElement();
    StringBuffer data = new StringBuffer();
    data.append(ComponentResource.getText("Downloadtext_solution"));
    data.append("\t");
    data.append(context.getSolution());    
    data.append("\n");    
    data.append(ComponentResource.getText("Downloadtext_landscape"));
    data.append("\t");
    // Unlike download 1, this reads the current list selections directly; both were checked
    // above.
    data.append(wdContext.currentLandscapeList2Element().getLandscape());
    data.append("\n");
    data.append(ComponentResource.getText("Downloadtext_timestamp"));
    data.append("\t");
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ComponentResource.getText("date_format"));       
        // The timestamp is taken from the selected date element, not from a context copy.
        Date dateTime = wdContext.currentDate2Element().getDate();
    data.append(simpleDateFormat.format(dateTime));    
    data.append("\n\n");
    // Tree-2 text, stored below into the buffer named landscape2.xls.
    data.append(wdThis.wdGetTreeCustController().getDownLoadTree2());
    context.setDownloadData2(data.toString().getBytes());
    ComponentResource.reportMessage(IMessageCcrTreeComp.PREPARE__DOWNLOAD__SUCCESSFUL,null);
    
    monitor.endComponent("SUP:ADMIN:ConfigChangeReporting.DualLandscapeView.onActionPrepareDownload2");
    monitor.endRequest("SUP:ADMIN:ConfigChangeReporting.DualLandscapeView");
    //@@end
  }

  //@@begin javadoc:onActionDate2Select(ServerEvent)
  /** Event handler method. */
  //@@end
  public void onActionDate2Select(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
  {
    //@@begin onActionDate2Select(ServerEvent)
    wdContext.currentContextElement().setSelectedTreeNode2(null);
    wdContext.currentContextElement().setNewSelection(true);

    //@@end
  }

  //@@begin javadoc:onPlugFromDisplayView(ServerEvent, String, String, String, Date, Date, boolean)
  /** Event Plug implementation. */
  //@@end
  public void onPlugFromDisplayView(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent ,java.lang.String Solution,java.lang.String Landscape1,java.lang.String Landscape2,java.util.Date Date1,java.util.Date Date2,boolean CC)
  {
    //@@begin onPlugFromDisplayView(ServerEvent, String, String, String, Date, Date, boolean)
    com.sap.util.monitor.jarm.IMonitor monitor = com.sap.util.monitor.jarm.TaskMonitor.getRequestMonitor("Administrator","SUP:ADMIN:ConfigChangeReporting.DualLandscapeView");
    // Entry from the display view; it sets up all view state before either tree is built.
    monitor.startComponent("SUP:ADMIN:ConfigChangeReporting.DualLandscapeView.onPlugFromDisplayView");
    
    wdContext.currentContextElement().setFlagCC(CC);
    wdContext.currentContextElement().setSolution(Solution);
    wdContext.currentContextElement().setLandscape1(Landscape1);
    wdContext.currentContextElement().setDate1(Date1);
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(ComponentResource.getText("date_format"));
    // A display string of Date1 in the resource date_format; Date1 must be non-null here.
    wdContext.currentContextElement().setDateString1(simpleDateFormat.format(Date1));
    
    // The landscape list must be built before the search loop below reads it.
    wdThis.wdGetLandscapeCustController().buildCompareLandscapeList(CC);  
    // The date list is built for Landscape2, so the date search below runs over that landscape's
    // dates.
    wdThis.wdGetDateCustController().buildCompareDateList(Landscape2,CC);

    IPrivateDualLandscapeView.ILandscapeList2Element elem;    
    int size = wdContext.nodeLandscapeList2().size();
    int i ;
    // Stops at the first entry equal to Landscape2 and leaves i at that index. Example: entries A,
    // B, C with Landscape2 B stops at i = 1, which becomes the lead selection.
    for(i=0;i<size;i++)
    {
      elem = (IPrivateDualLandscapeView.ILandscapeList2Element)wdContext.nodeLandscapeList2().getElementAt(i);
      if(elem.getLandscape().compareTo(Landscape2) == 0) 
        break;
    }
    wdContext.nodeLandscapeList2().setLeadSelection(i);

    IPrivateDualLandscapeView.IDate2Element elem2;    
    size = wdContext.nodeDate2().size();		          
    if(wdContext.nodeDate2() != null)            
    {
      // Date.compareTo compares exact instants, so only a date matching to the millisecond is
      // selected; with no match, the lead selection stays as the date list builder left it.
      for(i=0;i<size;i++)
      {
        elem2 = (IPrivateDualLandscapeView.IDate2Element)wdContext.nodeDate2().getElementAt(i);
        if(elem2.getDate().compareTo(Date2) == 0)
        {
          wdContext.nodeDate2().setLeadSelection(i);
          break;
        }                
      }
    }      
    
    // Build errors come back as a returned exception rather than being thrown; the error is
    // reported and tree 2 is still built.
    java.lang.Exception ex = wdThis.wdGetTreeCustController().buildTree1(Solution, Landscape1, Date1,CC);
    if(ex != null) 
    {
      ComponentResource.reportMessage(IMessageCcrTreeComp.EXCEPTION__BUILD__TREE,new Object[]{ex});
    }
     
    // clone is true only when both landscape and date are equal on the two sides. Example:
    // landscape X at the same instant on both sides gives clone = true.
    boolean clone = false;
    if ((Landscape1.compareTo(Landscape2) == 0) && (Date1.compareTo(Date2) == 0)) 
    {
      clone = true;
    }
    
    // ex now holds only the tree-2 result, so a tree-1 failure does not affect the flag set below.
    ex = wdThis.wdGetTreeCustController().buildTree2(Solution, Landscape2, Date2,CC,clone);
    if(ex != null) 
    {
      ComponentResource.reportMessage(IMessageCcrTreeComp.EXCEPTION__BUILD__TREE,new Object[]{ex});
    } 
    
    // When both trees now match the current choices, a later compare does not need to rebuild
    // tree 2 first; after a failed build it does.
    wdContext.currentContextElement().setNewSelection(ex != null);
    
    // Closes the monitor component and request started at the top of this handler.
    monitor.endComponent("SUP:ADMIN:ConfigChangeReporting.DualLandscapeView.onPlugFromDisplayView");
    monitor.endRequest("SUP:ADMIN:ConfigChangeReporting.DualLandscapeView");
    //@@end
  }

  //@@begin javadoc:onActionQuickCompare(ServerEvent)
  /** Declared action. */
  //@@end
  public void onActionQuickCompare(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
  {
    //@@begin onActionQuickCompare(ServerEvent)
    if (wdContext.currentLandscapeList2Element() != null && wdContext.currentDate2Element() != null) 
    {                
      // Uses the same dialog rules as onActionCompare but without monitoring; yes routes to
      // QuickCompareFullTree.
      com.sap.sup.admin.configreport.wdp.IPrivateDualLandscapeView.IContextElement context  = wdContext.currentContextElement();        
      TreeNode selectedNode1 = context.getSelectedTreeNode1();
      TreeNode selectedNode2 = context.getSelectedTreeNode2();
      boolean confirm = false;
      if (context.getNewSelection()) 
      {
        confirm = true;
      }
      else 
      {
        if (selectedNode1 != null && selectedNode2 != null)  
        {
          if ((selectedNode1.getType() < 3) && (selectedNode2.getType() < 3))
          {
            confirm = true;            
          }
        }
        else 
        {
          confirm = true;              
        }
      }
      if (confirm) 
      {
        IWDConfirmationDialog dialog
          = wdThis.wdGetCcrTreeCompController().wdGetAPI().getWindowManager().
              createConfirmationWindow(ComponentResource.getText("compare_full_trees", null),
              		                     wdThis.wdGetAPI().getViewInfo().getViewController().
              	                       findInEventHandlers("QuickCompareFullTree"),
                                       ComponentResource.getText("yes"));
        dialog.addChoice(wdThis.wdGetAPI().getViewInfo().getViewController().findInEventHandlers("Abort"),
                                         ComponentResource.getText("no"));           
        dialog.open();
      }
      else
      {
        // With no dialog, the quick-compare view is reached at once.
        wdThis.QuickCompareFullTree(wdEvent);
      }
    }
    else if(wdContext.currentLandscapeList2Element() == null) 
    {
      ComponentResource.reportMessage(IMessageCcrTreeComp.VALID__LANDSCAPE,null);
    }
    else if(wdContext.currentDate2Element() == null)
    {
      ComponentResource.reportMessage(IMessageCcrTreeComp.VALID__DATE,null);
    }
    //@@end
  }

  //@@begin javadoc:onPlugFromQuickCompareView(ServerEvent)
  /** Event Plug implementation. */
  //@@end
  public void onPlugFromQuickCompareView(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
  {
    //@@begin onPlugFromQuickCompareView(ServerEvent)

    //@@end
  }

  //@@begin javadoc:onActionSelect2_1(ServerEvent, IPrivateDualLandscapeView.ITree1Element)
  /** Event handler method. */
  //@@end
  public void onActionSelect2_1(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent, com.sap.sup.admin.configreport.wdp.IPrivateDualLandscapeView.ITree1Element selectedElement )
  {
    //@@begin onActionSelect2_1(ServerEvent, IPrivateDualLandscapeView.ITree1Element)
    
    IPrivateDualLandscapeView.ITree1Element last_object = null;
    // Same walk as onActionSelect2, over the tree-1 nodes, storing the result as
    // SelectedTreeNode1.
    IPrivateDualLandscapeView.ITree1Element current = wdContext.currentTree1Element();
    while ( null != current )
	  {
      last_object = current;
      current =    current.currentNode1Element();
	  }
    if (last_object != null)
    {
      wdContext.currentContextElement().setSelectedTreeNode1(last_object.getNodeObject());
    }
    //@@end
  }

  //@@begin javadoc:CompareFullTree(ServerEvent)
  /** Event handler method. */
  //@@end
  public void CompareFullTree(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
  {
    //@@begin CompareFullTree(ServerEvent)
    if (wdContext.currentLandscapeList2Element() != null && wdContext.currentDate2Element() != null) 
    {
    	
      // CompareFullTree can also be reached from the dialog, so the list selections are checked
      // again here.
      com.sap.sup.admin.configreport.wdp.IPrivateDualLandscapeView.IContextElement context  = wdContext.currentContextElement();  
      
      String Landscape2 = wdContext.currentLandscapeList2Element().getLandscape();
      Date Date2 = wdContext.currentDate2Element().getDate();
      // The flag is read before the build may clear it, so a fresh rebuild below still leads to
      // the full compare rather than the subtree compare.
      boolean newSelection = context.getNewSelection();       
      java.lang.Exception ex = null; 
        
      // Tree 2 is rebuilt only after a new selection, and the flag is cleared only when the build
      // returned no exception.
      if (newSelection) 
      {
        ex = wdThis.wdGetTreeCustController().buildTree2(context.getSolution(), Landscape2, Date2,context.getFlagCC(),false);
        if (ex == null)
        {
          context.setNewSelection(false);
        }
      }          
      if(ex != null) 
      {
        ComponentResource.reportMessage(IMessageCcrTreeComp.EXCEPTION__BUILD__TREE,new Object[]{ex});
      }   
      else 
      {        
        TreeNode selectedNode1 = context.getSelectedTreeNode1();
        TreeNode selectedNode2 = context.getSelectedTreeNode2();  
        // Runs the full compare after a rebuild or when either node is missing; otherwise it
        // compares only the two selected subtrees. Example: no new selection with both nodes set
        // goes to compareSubTree.
        if ((newSelection) || (selectedNode1 == null) ||(selectedNode2 == null)) 
        {
          // Only the identical case is reported here.
          boolean identic = wdThis.wdGetTreeCustController().compare2(wdContext.currentContextElement().getFlagCC());
          if (identic) 
          {
            ComponentResource.reportMessage(IMessageCcrTreeComp.LANDSCAPE__IDENTICAL,null);
          }
        }
        else
        {
          boolean identic = wdThis.wdGetTreeCustController().compareSubTree(selectedNode1, selectedNode2,context.getFlagCC());
          if (identic) 
          {
            ComponentResource.reportMessage(IMessageCcrTreeComp.SUBTREES__IDENTICAL,null);
          }
        }
      }

    }
    else if(wdContext.currentLandscapeList2Element() == null) 
    {
      ComponentResource.reportMessage(IMessageCcrTreeComp.VALID__LANDSCAPE,null);
    }
    else if(wdContext.currentDate2Element() == null)
    {
      ComponentResource.reportMessage(IMessageCcrTreeComp.VALID__DATE,null);
    }
    //@@end
  }

  //@@begin javadoc:Abort(ServerEvent)
  /** Event handler method. */
  //@@end
  public void Abort(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
  {
    //@@begin Abort(ServerEvent)
    
    //@@end
  }

  //@@begin javadoc:QuickCompareFullTree(ServerEvent)
  /** Event handler method. */
  //@@end
  public void QuickCompareFullTree(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
  {
    //@@begin QuickCompareFullTree(ServerEvent)
    if (wdContext.currentLandscapeList2Element() != null && wdContext.currentDate2Element() != null) 
    {    	
      // Reached from onActionQuickCompare or from its dialog.
      com.sap.sup.admin.configreport.wdp.IPrivateDualLandscapeView.IContextElement context  = wdContext.currentContextElement(); 
      String Landscape2 = wdContext.currentLandscapeList2Element().getLandscape();
      Date Date2 = wdContext.currentDate2Element().getDate();      
      java.lang.Exception ex = null; 
      // Tree 2 is rebuilt only after a new selection; the flag stays true if the build failed.
      if (context.getNewSelection()) 
      {
        ex = wdThis.wdGetTreeCustController().buildTree2(context.getSolution(), Landscape2, Date2,context.getFlagCC(),false);
        wdContext.currentContextElement().setNewSelection(ex != null);         
      }
      if(ex != null) 
      {
        ComponentResource.reportMessage(IMessageCcrTreeComp.EXCEPTION__BUILD__TREE,new Object[]{ex});
      } 
      else 
      {        
        // Tree-1 values come from the context copy; tree-2 values come from the current list
        // selections.
        wdThis.wdFirePlugToQuickCompareView(context.getSolution(),context.getLandscape1(),context.getDate1(),Landscape2, Date2, context.getFlagCC());                   
      }      
    }
    //@@end
  }
  /**
   * Cache for the class object, filled on first use by the logger initializer below.
   */
  static Class dualLandscapeViewClass;
  private static final Location logger = Location.getLocation(dualLandscapeViewClass == null ? (dualLandscapeViewClass = classForName("com.sap.sup.admin.configreport.DualLandscapeView")) : dualLandscapeViewClass);
  /**
   * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError, so the method
   * can be called from a static field initializer.
   */
  static Class classForName (String className) 
  {
    try
    {
      return Class.forName(className);
    }

    catch (ClassNotFoundException e)
    {
    	throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
