package com.sap.sup.admin.fileversreport;

import com.sap.sup.admin.fileversreport.wdp.IPrivateFvrTreeComp;
import com.sap.sup.admin.fileversreport.wdp.IPublicFvrTreeComp;
import com.sap.sup.admin.security.AuthenticationException;
import com.sap.sup.admin.security.WebAdminUser;
import com.sap.sup.admin.util.log.Log;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.services.sal.deployment.api.WDDeployableObjectPart;
import com.sap.tc.webdynpro.services.exceptions.WDRuntimeException;

/**
 * Component controller for the file version reporting tree; it only checks authentication on
 * start-up.
 */
public class FvrTreeComp
{
  
  private static final Location logger = Location.getLocation(FvrTreeComp.class);
  
  static
  {
    final String id = "$Id$";
    Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
  }
  
  private final IPrivateFvrTreeComp wdThis;
  private final IPublicFvrTreeComp.IContextNode wdContext;
  private final IWDComponent wdControllerAPI;
  private final IWDComponent wdComponentAPI;
  
  /**
   * The constructor for this controller.
   * 
   * @param wdThis
   *          the container for this controller
   */
  public FvrTreeComp( IPrivateFvrTreeComp wdThis )
  {
    this.wdThis = wdThis;
    this.wdContext = wdThis.wdGetContext();
    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }
  
  /**
   * Checks the authentication of the current user for this application's deployable object part;
   * a failed check is logged as fatal and stops the initialization of the component.
   */
  public void wdDoInit()
  {
    // Authentication is checked against the deployable object part of the running application.
    WDDeployableObjectPart objPart = wdThis.wdGetAPI().getApplication().getDeployableObjectPart();

    try {
      WebAdminUser.checkAuthentication(  objPart );
    } catch ( AuthenticationException ex ) {
      // The failure is logged as fatal and rethrown unchecked, so the component never finishes
      // initializing for an unauthenticated user.
      Log.fatalT( wdThis, ex.getLocalizedMessage(), ex );
      throw new WDRuntimeException( ex );
    }
  }

  public void wdDoExit()
  {
  }

  public void wdDoPostProcessing( final boolean isCurrentRoot )
  {
  }

  public void wdDoBeforeNavigation( final boolean isCurrentRoot )
  {
  }
}
