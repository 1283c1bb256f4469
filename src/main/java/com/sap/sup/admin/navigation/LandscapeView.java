package com.sap.sup.admin.navigation;

import com.sap.sup.admin.navigation.wdp.IPrivateLandscapeView;
import com.sap.sup.admin.security.LogOffException;
import com.sap.sup.admin.security.WebAdminUser;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;
import com.sap.tc.webdynpro.services.sal.deployment.api.WDDeployableObjectPart;
import com.sap.tc.webdynpro.services.session.api.IWDConfirmationDialog;

// --------------------------------------------------------------------------------------
// Class: LandscapeView
// This LandscapeView is used to display and select systems and their properties.
// --------------------------------------------------------------------------------------
public class LandscapeView 
{

	private static final Location logger = Location.getLocation(LandscapeView.class);
	
	private final IPrivateLandscapeView wdThis; // own typed reference to this controller
	
  /**
   * Own typed context reference for easier access to various context elements.
   */
  
  private final IPrivateLandscapeView.IContextNode wdContext;
    /**
   * Reference to the {@link IWDViewController} interface instance of the controller.
   */
  
  
  private final IWDViewController wdControllerAPI;
    
  /**
   * Reference to the {@link IWDComponent} interface instance of the controller.
   */
  
  private final IWDComponent wdComponentAPI;

	static {
		String id = "$Id$"; //$NON-NLS-1$ 
		Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id); //$NON-NLS-1$ 
	}
	
	public LandscapeView(IPrivateLandscapeView wdThis) {
		this.wdThis = wdThis;
		this.wdContext = wdThis.wdGetContext();
	    this.wdControllerAPI = this.wdThis.wdGetAPI();
	    this.wdComponentAPI = this.wdThis.wdGetAPI().getComponent();
	}

	/** Hook method called to initialize controller. */
	public void wdDoInit()
  {
  }

  /**
   * Method called to inform the controller implementation that the runtime is about to
   * release all references to this controller and clients can therefor no longer be provided.
   * It allows to do cleanup or release other resources as required.
   */
  
  public void wdDoExit()
  {
  }

  /**
   * Hook method called to modify the view prior to rendering.
   * On the first rendering the landscape selection plug is fired.
   */  
  
  public static void wdDoModifyView(final IPrivateLandscapeView wdThis, 
                 final IPrivateLandscapeView.IContextNode wdContext, 
                 final IWDView view, 
                 final boolean firstTime)
  {  
    // Fires the selection plug once on the first rendering, so the next view shows data before the
    // user clicks anything; later renderings leave navigation to the action handlers.
    if (firstTime) {
    		wdThis.wdFirePlugLandscapeViewLandscapeSelectionOut();
    	}
  }
 
  
  public String getSolutionTooltip( IPrivateLandscapeView.ISolutionElement element )
  {
    return "Solution " + element.getName();
  }

  
  /**
   * Tooltips are computed from the element, so a value set here is dropped.
   */
  public void setSolutionTooltip( IPrivateLandscapeView.ISolutionElement element, String value )
  {
  }

  
  public String getSystemLandscapeTooltip( IPrivateLandscapeView.ISystemLandscapeElement element )
  {
    return "Landscape " + element.getName();
  }

  
  public void setSystemLandscapeTooltip( IPrivateLandscapeView.ISystemLandscapeElement element, String value )
  {
  }
  
  
  public String getProductTooltip( IPrivateLandscapeView.IProductElement element )
  {
    // Built on the display name, so the tooltip carries the same SID and install number text as
    // the label.
    return "Product " + element.getDisplayName();
  }

  
  public void setProductTooltip( IPrivateLandscapeView.IProductElement element, String value )
  {
  }

    
  public String getProductDisplayName( IPrivateLandscapeView.IProductElement element )
  {
			StringBuffer name = new StringBuffer();
			// Each null part becomes an empty string, so the label never reads "null"; for name
			// "ERP", SID "PRD" and no install number the result is "ERP (PRD , ) ".
			name.append((element.getName() != null) ? element.getName() : "");
			name.append(" (");
			name.append((element.getSid() != null) ? element.getSid() : "");
			name.append(" , ");
			name.append((element.getInstallNumber() != null) ? element.getInstallNumber() : "");
			name.append(") ");
			return name.toString();
  }

  
  public void setProductDisplayName( IPrivateLandscapeView.IProductElement element, String value )
  {
  }

  
  public void onActionselectSolution(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
  {
    logger.debugT("onActionselectSolution");
    // Selecting a solution, landscape or product takes no action of its own beyond firing the
    // shared selection plug.
    wdThis.wdFirePlugLandscapeViewLandscapeSelectionOut();    
  }

  
  public void onActionselectLandscape(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
  {
    logger.debugT("onActionselectLandscape");
    wdThis.wdFirePlugLandscapeViewLandscapeSelectionOut();    
  }

  
  public void onActionselectProduct(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
  {
    logger.debugT("onActionselectProduct");
    wdThis.wdFirePlugLandscapeViewLandscapeSelectionOut();    
  }

  
  public void onActionlogOff(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
  {
		// The deployable object part of the running application identifies which application
		// session the logoff applies to.
		WDDeployableObjectPart objPart = wdThis.wdGetAPI().getComponent().getApplication().getDeployableObjectPart();
		try {
			WebAdminUser.logOff(objPart);
		} catch (LogOffException ex) {
			logger.traceThrowableT(Severity.WARNING, "Error while logOff", ex);
			MessageManager msgMgr =  (MessageManager)wdThis.wdGetAPI().getComponent().getMessageManager();
			msgMgr.reportWarning("Can't logOff.");
		}
  }

  
  public void onActionSelectElement(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
  {
    logger.debugT("onActionselectElement");
    // The J2EE properties are read before the plug fires so the target view sees values for the
    // newly selected element.
    wdThis.wdGetLandscapeControllerController().readJ2EEproperties();
    wdThis.wdFirePlugLandscapeViewLandscapeSelectionOut();    
  }

  
  public void onActionVersion(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
  {
  }

  
  public void onActionshowVersion(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
  {
	  // The build time text is kept as it stands and put inside the parentheses of the version
	  // message.
	  String buildTime = "$DateTime$";
	  String msg = "Solution Manager Diagnostics SP11 (".concat(buildTime).concat(")");
	  // create a simple information text window
	  IWDConfirmationDialog dialog = wdComponentAPI.getWindowManager().createConfirmationWindow(msg, wdThis.wdGetAPI().getViewInfo().getViewController().findInEventHandlers("ok"), "OK");
	  dialog.open();    
  }

  
  public void ok(com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent wdEvent )
  {
  }
  
}
