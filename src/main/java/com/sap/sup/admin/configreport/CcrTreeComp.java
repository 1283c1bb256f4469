package com.sap.sup.admin.configreport;

import com.sap.sup.admin.configreport.wdp.IPrivateCcrTreeComp;
import com.sap.sup.admin.configreport.wdp.IPublicCcrTreeComp;
import com.sap.sup.admin.security.AuthenticationException;
import com.sap.sup.admin.security.WebAdminUser;
import com.sap.sup.admin.util.log.Log;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.services.exceptions.WDRuntimeException;
import com.sap.tc.webdynpro.services.sal.deployment.api.WDDeployableObjectPart;

/**
 * Component controller of the tree component; its only behaviour is the authentication check run
 * on initialization, all other lifecycle hooks are empty.
 */
public class CcrTreeComp
{  
    /**
     * Location for logging and tracing
     */
    private static final Location logger = Location.getLocation(CcrTreeComp.class); 
    
  // implementation of wrapper class: start
  private final IPrivateCcrTreeComp wdThis; // implementation class (= typed 'this' pointer)
  private final IPublicCcrTreeComp.IContextNode wdContext;  // context access
  private final IWDComponent wdControllerAPI; // Component Controller API (use to access used controllers, used component)
  private final IWDComponent wdComponentAPI; // Component API (use to access Interface View, Window, Inbound Plugs, custom methods)
 
  static {
    final String id = "$Id$"; //NOI18N
    Location.getLocation("ID." + "com.sap.tc.webdynpro").infoT(id); //NOI18N
  }

  public CcrTreeComp(final IPrivateCcrTreeComp wdThis) {
    this.wdThis = wdThis;
    // The framework hands back untyped context and API objects, so they are cast once here to the
    // typed interfaces of this component.
    wdContext = this.wdThis.wdGetContext();
    wdControllerAPI = this.wdThis.wdGetAPI();
    // The component API is reached through the controller API, so wdGetAPI must already be
    // available when this constructor runs.
    wdComponentAPI = this.wdThis.wdGetAPI().getComponent();
  }

  /**
   * Called by the framework on initialization; checks that the current user
   * is authenticated for this deployable object.
   */
  public void wdDoInit()
  {
  // The deployable object part identifies the application being opened and is what the
  // authentication check is made against.
  WDDeployableObjectPart objPart = 
      wdThis.wdGetAPI().getApplication().getDeployableObjectPart();

    try
    {
      // Any authentication failure must stop initialization, because nothing else in this
      // controller guards access.
      WebAdminUser.checkAuthentication(objPart);
    }
    catch(AuthenticationException e)
    {
      // The failure is logged as fatal before rethrowing so the cause is kept even if the runtime
      // exception is reported elsewhere without detail.
      Log.fatalT(wdThis, e.getLocalizedMessage(), e);
      // Wrapping in an unchecked exception aborts component creation, since wdDoInit cannot
      // declare checked exceptions.
      throw new WDRuntimeException(e);
    }      
  }

  /**
   * Called by the framework before the component is left.
   */
  public void wdDoExit()
  {
  }

  /**
   * Called by the framework for post processing.
   *
   * @param isCurrentRoot  indicates whether this controller is the cause of the call
   */
  public void wdDoPostProcessing(final boolean isCurrentRoot)
  {
  }

  /**
   * Called by the framework before navigation.
   *
   * @param isCurrentRoot  indicates whether this controller is the cause of the navigation
   */
  public void wdDoBeforeNavigation(final boolean isCurrentRoot)
  {
  }

  // implementation of wrapper class: end

}
