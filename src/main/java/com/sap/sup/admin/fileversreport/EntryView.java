/*
 * A view controller that lets the user pick a solution from a drop-down and landscapes from the
 * Landscapes node. From there it navigates through outbound plugs to a single or dual landscape
 * view, or deletes a solution or landscape. The solution and landscape lists are filled by the
 * landscape custom controller, and initialize() rebuilds both after init and after each deletion.
 * Deleting takes two steps: a ...Confirm action opens a confirmation dialog, and only its "yes"
 * choice calls the matching delete handler; "no" goes to onActionAbort. Texts and messages go
 * through ComponentResource, which wdDoInit sets up before anything else.
 */
package com.sap.sup.admin.fileversreport;

import com.sap.sup.admin.fileversreport.util.Utils;
import com.sap.sup.admin.fileversreport.util.resource.ComponentResource;
import com.sap.sup.admin.fileversreport.wdp.IMessageFvrTreeComp;
import com.sap.sup.admin.fileversreport.wdp.IPrivateEntryView;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDNodeElement;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;
import com.sap.tc.webdynpro.services.session.api.IWDConfirmationDialog;

public class EntryView
{
  private static final Location logger = Location.getLocation(EntryView.class);
  
  /**
   * Writes the id string to the named logging location once, when the class is loaded.
   */
  static
  {
    final String id = "$Id$";
    Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
  }

  private final IPrivateEntryView wdThis;
  private final IPrivateEntryView.IContextNode wdContext;
  private final IWDViewController wdControllerAPI;
  private final IWDComponent wdComponentAPI;

  public EntryView(IPrivateEntryView wdThis)
  {
    this.wdThis = wdThis;
    this.wdContext = wdThis.wdGetContext();
    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }

  public void wdDoInit()
  {
    // ComponentResource gets the component and its message manager before initialize(), because
    // the handlers below read texts and report messages through it; the cast goes through Object
    // to reach MessageManager.
    ComponentResource.initialize( this.wdComponentAPI, (MessageManager)(Object)this.wdThis.wdGetAPI().getComponent().getMessageManager() );
    this.initialize();
  }

  public void wdDoExit()
  {
  }

  public static void wdDoModifyView( IPrivateEntryView wdThis, IPrivateEntryView.IContextNode wdContext, IWDView view,
      boolean firstTime )
  {
    // The mapping is registered only on the first rendering, so the select event of SolutionList1
    // passes its "index" parameter to the action parameter "selectedElement".
    if ( firstTime )
    {
      IWDDropDownByIndex selectedSolution = (( IWDDropDownByIndex )view.getElement( "SolutionList1" ));
      selectedSolution.mappingOfOnSelect().addSourceMapping( "index", "selectedElement" );
    }
  }

  public void onActionDisplay(IWDCustomEvent wdEvent )
  {
    // Navigation needs at least one selected landscape; without one, a message appears only if
    // there are landscapes to choose from, so an empty list stays silent.
    IWDNodeElement[] e = Utils.getSelectedNodes( wdThis.wdGetContext().nodeLandscapes() );
    if ( ( e != null ) && ( e.length >= 1 ) )
    {
      wdThis.wdFirePlugToLandscapeView();
    }
    else
    {
      if ( !wdThis.wdGetContext().nodeLandscapes().isEmpty() )
      {
        ComponentResource.reportMessage( IMessageFvrTreeComp.SELECT__LANDSCAPE, null );
      }
    }
  }

  public void onActionCompareTwoLandscapes(IWDCustomEvent wdEvent )
  {
    // Same selection check as onActionDisplay, but it fires the plug to the dual landscape view.
    IWDNodeElement[] e = Utils.getSelectedNodes( wdThis.wdGetContext().nodeLandscapes() );
    if ( ( e != null ) && ( e.length >= 1 ) )
    {
      wdThis.wdFirePlugToDualLandscapeView();
    }
    else
    {
      if ( !wdThis.wdGetContext().nodeLandscapes().isEmpty() )
      {
        ComponentResource.reportMessage( IMessageFvrTreeComp.SELECT__LANDSCAPE, null );
      }
    }
  }
	
  public void onPlugFromHistoryView(IWDCustomEvent wdEvent )
  {
  }

  public void onPlugFromLandscapeView(IWDCustomEvent wdEvent )
  {
  }

  public void onPlugFromDualLandscapeView(IWDCustomEvent wdEvent )
  {
  }

  public void onActionModifyLandscapeList(IWDCustomEvent wdEvent )
  {
    // Rebuilds the landscape list for the newly current solution, or empties the node when no
    // solution is current.
    if ( wdContext.currentSolutionsElement() != null )
    {
      wdThis.wdGetLandscapeCustController().buildLandscapeList( wdContext.currentSolutionsElement().getSolution() );
    }
    else
    {
      while ( ! wdContext.nodeLandscapes().isEmpty() )
      {
        wdContext.nodeLandscapes().removeElement(wdContext.nodeLandscapes().getElementAt(0));
      }
    }
  }

  public void onActionDeleteSolutionConfirm(IWDCustomEvent wdEvent )
  {
    if ( wdContext.currentSolutionsElement() != null )
    {
      // The dialog text names the current solution; its "yes" choice is bound to the
      // onActionDeleteSolution event handler, and nothing is deleted before the user picks it.
      IWDConfirmationDialog dialog
        = (wdThis.wdGetFvrTreeCompController().wdGetAPI().getWindowManager().createConfirmationWindow(  
          ComponentResource.getText("confirm_delete_solution", new Object[]{wdContext.currentSolutionsElement().getSolution()} ),
           wdThis.wdGetAPI().getViewInfo().getViewController().findInEventHandlers("onActionDeleteSolution" ),
           ComponentResource.getText("yes" ) )
         );
      dialog.addChoice(wdThis.wdGetAPI().getViewInfo().getViewController().findInEventHandlers("onActionAbort" ),
        ComponentResource.getText("no" ) );
      dialog.open();
    }
    else
    {
      // With no current solution, the hint is shown only when solutions exist to be selected.
      if ( ! wdThis.wdGetContext().nodeSolutions().isEmpty() )
      {
        ComponentResource.reportMessage( IMessageFvrTreeComp.SELECT__SOLUTION, null );
      }
    }
  }

  public void onActionDeleteLandscapeConfirm(IWDCustomEvent wdEvent )
  {
    IWDNodeElement[] e = Utils.getSelectedNodes( ( wdThis.wdGetContext() ).nodeLandscapes() );
    if ((e != null) && (e.length >= 1))
    {
      // Only the first selected landscape, e[0], is named here, and onActionDeleteLandscape also
      // deletes only e[0].
      IWDConfirmationDialog dialog = wdThis.wdGetFvrTreeCompController().wdGetAPI().getWindowManager().createConfirmationWindow(
          ComponentResource.getText("confirm_delete_landscape", new Object[] { ((IPrivateEntryView.ILandscapesElement)e[0]).getLandscape() } ),
          wdThis.wdGetAPI().getViewInfo().getViewController().findInEventHandlers("onActionDeleteLandscape" ),
          ComponentResource.getText("yes" ) );
      dialog.addChoice(wdThis.wdGetAPI().getViewInfo().getViewController().findInEventHandlers("onActionAbort" ),
        ComponentResource.getText("no" ) );
      dialog.open();
    }
    else
    {
      if ( !( wdThis.wdGetContext() ).nodeLandscapes().isEmpty() )
      {
        ComponentResource.reportMessage( IMessageFvrTreeComp.SELECT__LANDSCAPE, null );
      }
    }
  }
	
  public void onActionDeleteLandscape(IWDCustomEvent wdEvent )
  {
    // The selection is read again when the dialog choice fires, instead of being carried over from
    // the confirm step.
    IWDNodeElement[] e = Utils.getSelectedNodes( ( wdThis.wdGetContext() ).nodeLandscapes() );
    if ((e != null) && (e.length >= 1))
    {
      // Deletes landscape e[0] under the current solution element, then initialize() rebuilds the
      // solution and landscape lists.
      wdThis.wdGetLandscapeCustController().deleteLandscape( this.wdContext.currentSolutionsElement().getSolution(), ((IPrivateEntryView.ILandscapesElement)e[0]).getLandscape() );
      this.initialize();
    }
    else
    {
      if ( !( wdThis.wdGetContext() ).nodeLandscapes().isEmpty() )
      {
        ComponentResource.reportMessage( IMessageFvrTreeComp.SELECT__LANDSCAPE, null );
      }
    }
  }

  public void onActionDeleteSolution(IWDCustomEvent wdEvent )
  {
    if ( wdContext.currentSolutionsElement() != null )
    {
      // After the delete, initialize() rebuilds the solution list, and the landscape list follows
      // whichever solution is current afterwards, or is cleared.
      wdThis.wdGetLandscapeCustController().deleteSolution( wdContext.currentSolutionsElement().getSolution() );
      this.initialize();
    }
    else
    {
      if ( !( wdThis.wdGetContext() ).nodeSolutions().isEmpty() )
      {
        ComponentResource.reportMessage( IMessageFvrTreeComp.SELECT__SOLUTION, null );
      }
    }
  }
	
  public void onActionAbort(IWDCustomEvent wdEvent )
  {
  }

  public void onPlugFromSearchView(IWDCustomEvent wdEvent )
  {
  }

  private void initialize()
  {
    // The solution list must be built first, because the landscape list depends on which solution
    // element is current afterwards.
    wdThis.wdGetLandscapeCustController().buildSolutionList();
    if ( wdThis.wdGetContext().currentSolutionsElement() != null )
    {
      wdThis.wdGetLandscapeCustController().buildLandscapeList( wdThis.wdGetContext().currentSolutionsElement().getSolution() );
    }
    else
    {
      // Removes element 0 until the node is empty; with three landscapes this takes three
      // removals.
      while (wdThis.wdGetContext().nodeLandscapes().isEmpty() != true)
      {
        wdThis.wdGetContext().nodeLandscapes().removeElement(wdThis.wdGetContext().nodeLandscapes().getElementAt(0));
      }
    }
  }
}
