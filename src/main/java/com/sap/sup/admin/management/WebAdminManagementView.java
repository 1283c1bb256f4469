/*
 * View that lists solutions and their landscapes and deletes them after the user confirms.
 * wdDoInit sets up ComponentResource, which every text lookup and message here uses. It then calls
 * initialize, which fills the solution list through the LandscapeCust controller and the landscape
 * list for the current solution. The Confirm handlers check for a selection and open a yes/no
 * dialog. Yes runs onActionDeleteLandscape or onActionDeleteSolution, which call
 * SystemLandscapeHelper and then initialize to reload both lists. No runs the empty onActionAbort.
 */
package com.sap.sup.admin.management;

import com.sap.sup.admin.landscape.exception.DeleteLandscapeException;
import com.sap.sup.admin.landscape.exception.DeleteSolutionException;
import com.sap.sup.admin.landscape.tool.SystemLandscapeHelper;
import com.sap.sup.admin.management.util.resource.ComponentResource;
import com.sap.sup.admin.management.wdp.IMessageWebAdminManagement;
import com.sap.sup.admin.management.wdp.IPrivateWebAdminManagementView;
import com.sap.sup.admin.util.log.Log;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDDropDownByIndex;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;
import com.sap.tc.webdynpro.services.session.api.IWDConfirmationDialog;

public class WebAdminManagementView {
    private static final Location logger = Location
            .getLocation(WebAdminManagementView.class);

    static {
        // Trace point for the component version id
        final String id = "$Id$";
        Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
    }

    private final IPrivateWebAdminManagementView wdThis;
    private final IPrivateWebAdminManagementView.IContextNode wdContext;
    private final IWDViewController wdControllerAPI;
    private final IWDComponent wdComponentAPI;

    public WebAdminManagementView(IPrivateWebAdminManagementView wdThis) {
        this.wdThis = wdThis;
        this.wdContext = wdThis.wdGetContext();
        this.wdControllerAPI = wdThis.wdGetAPI();
        this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
    }

    
    public void wdDoInit() {
        // This runs before initialize() so that ComponentResource already holds the component and
        // its message manager when texts and messages are requested.
        ComponentResource.initialize(wdComponentAPI,
        	(MessageManager) wdThis.wdGetAPI().getComponent().getMessageManager());
        initialize();
    }

    
    public void wdDoExit() {

    }

    
    public static void wdDoModifyView(IPrivateWebAdminManagementView wdThis,
    		IPrivateWebAdminManagementView.IContextNode wdContext,
			IWDView view, boolean firstTime) {
        // The source mapping is added only on the first rendering, so it is registered once. It
        // passes the dropdown's selected index to the action as the parameter selectedElement.
        if (firstTime) {
            IWDDropDownByIndex selectedSolution = (IWDDropDownByIndex) view.getElement("SolutionList1");
            selectedSolution.mappingOfOnSelect().addSourceMapping("index", "selectedElement");
        } 
    }

    public void initialize(){
        wdThis.wdGetLandscapeCustController().buildSolutionList();
        // With no current solution, the landscape node is cleared by removing index 0 until it is
        // empty, so landscapes of a deleted solution do not stay listed.
        if (wdThis.wdGetContext().currentSolutionsElement() != null){
        	wdThis.wdGetLandscapeCustController().buildLandscapeList(wdThis.wdGetContext().currentSolutionsElement().getSolution());
        }else{
        	while (!wdThis.wdGetContext().nodeLandscapes().isEmpty()) {
        		wdThis.wdGetContext().nodeLandscapes().removeElement(wdThis.wdGetContext().nodeLandscapes().getElementAt(0));
        	}
        }
    }

    public void onActionDeleteSolutionConfirm(IWDCustomEvent wdEvent) {
       // With no solution selected the name stays null and NO__SOLUTION is reported.
       String solutionName = wdContext.currentSolutionsElement() != null
               ? wdContext.currentSolutionsElement().getSolution() : null;
       // A name that is not null but empty also counts as no selection.
       if ((solutionName!=null) && (solutionName.length()>0)){
           // The dialog's default choice, labelled yes, runs onActionDeleteSolution. The added no
           // choice runs onActionAbort, which does nothing, so nothing is deleted until the user
           // confirms.
           IWDConfirmationDialog dialog =
            wdThis.wdGetWebAdminManagementController().wdGetAPI().getWindowManager().createConfirmationWindow(
                    ComponentResource.getText("confirm_delete_solution", new Object[]{solutionName}),
                    wdThis.wdGetAPI().getViewInfo().getViewController().findInEventHandlers("onActionDeleteSolution"),
                    ComponentResource.getText("yes"));
           dialog.addChoice(wdThis.wdGetAPI().getViewInfo().getViewController().findInEventHandlers("onActionAbort"), ComponentResource.getText("no"));
           dialog.open();
       } else {
    	   ComponentResource.reportMessage(IMessageWebAdminManagement.NO__SOLUTION, null);
       }
    }

    public void onActionDeleteLandscape(IWDCustomEvent wdEvent) {
       try {
            // Both current elements are read here, but onActionDeleteLandscapeConfirm checks only
            // the landscape selection before it offers this handler.
            SystemLandscapeHelper.deleteLandscape(wdContext.currentSolutionsElement().getSolution(),
                wdContext.currentLandscapesElement().getLandscape());
            // Reloads the solution and landscape lists so the deleted landscape disappears. This
            // step is skipped when the delete throws, which leaves the lists as they were.
            initialize();
            } catch (DeleteLandscapeException ex){
                if (Log.beError("AdminConsole/WebAdministratorManagement"))
                    Log.error(this, "AdminConsole/WebAdministratorManagement", 
                    	ComponentResource.getText("error_deleting_landscape", new Object[]{wdContext.currentLandscapesElement().getLandscape()}), ex);
                 }
    }
    
    public void onActionDeleteLandscapeConfirm(IWDCustomEvent wdEvent) {
       String landscapeName = wdContext.currentLandscapesElement() != null
               ? wdContext.currentLandscapesElement().getLandscape() : null;
       // As for solutions, a null element or an empty landscape name reports NO__LANDSCAPE instead
       // of opening the dialog.
       if ((landscapeName!=null) && (landscapeName.length()>0)){
           IWDConfirmationDialog dialog =
        	   wdThis.wdGetWebAdminManagementController().wdGetAPI().getWindowManager().createConfirmationWindow(
                    ComponentResource.getText("confirm_delete_landscape", new Object[]{landscapeName}),
                    wdThis.wdGetAPI().getViewInfo().getViewController().findInEventHandlers("onActionDeleteLandscape"),
	                ComponentResource.getText("yes"));
           dialog.addChoice(wdThis.wdGetAPI().getViewInfo().getViewController().findInEventHandlers("onActionAbort"), ComponentResource.getText("no"));
           dialog.open();
       } else {
    	   ComponentResource.reportMessage(IMessageWebAdminManagement.NO__LANDSCAPE, null);        	   
       }
    }

    public void onActionDeleteSolution(IWDCustomEvent wdEvent) {
        try {
            // After a successful delete, initialize rebuilds both lists. On
            // DeleteSolutionException only a log entry is written, and the lists are not reloaded.
            SystemLandscapeHelper.deleteSolution(wdContext.currentSolutionsElement().getSolution());
            initialize();
            } catch (DeleteSolutionException ex){
                if (Log.beError("AdminConsole/WebAdministratorManagement"))
                    Log.error(this, "AdminConsole/WebAdministratorManagement", ComponentResource.getText("error_deleting_solution", new Object[]{wdContext.currentSolutionsElement().getSolution()}), ex);
            }
    }
    

    /**
     * Target of the no choice in both confirmation dialogs; it is empty, so declining leaves all
     * data unchanged.
     */
    public void onActionAbort(IWDCustomEvent wdEvent) {

    }

    /**
     * Reloads only the landscape list for the current solution. It follows the same branches as
     * the end of initialize but does not rebuild the solution list.
     */
    public void onActionModifyLandscapeList(IWDCustomEvent wdEvent) {
        if (wdContext.currentSolutionsElement()!=null){
            wdThis.wdGetLandscapeCustController().buildLandscapeList(wdContext.currentSolutionsElement().getSolution());
        } else {
            while (!wdContext.nodeLandscapes().isEmpty()){
            	wdContext.nodeLandscapes().removeElement(wdContext.nodeLandscapes().getElementAt(0));
            }

        }

    }

}
