/*
 * Validates and stores a new ABAP system entry typed into the view's context: onActionsave checks
 * host name, system number, local flag and client, inserts a row into BC_WA_AC_SYST, tells the
 * component controller through addSystem and returns to the setup view. onPlugFromSetupView resets
 * the input fields when the view is entered again, so the next add starts from empty values with
 * the local flag set to "false".
 */
package com.sap.sup.admin.abapsystemsetup;

import com.sap.sup.admin.abapsystemsetup.util.resource.ComponentResource;
import com.sap.sup.admin.abapsystemsetup.wdp.IMessageAbapsystemSetupApp;
import com.sap.sup.admin.abapsystemsetup.wdp.IPrivateAddSystemView;
import com.sap.sup.admin.util.database.DatabaseHandler;
import com.sap.sup.admin.util.log.Log;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;

import java.sql.SQLException;

/**
 * A view controller of AbapSystemSetup application
 * to add SAP system information (host name and system number)
 */
public class AddSystemView
{
  private static final Location logger =
    Location.getLocation(AddSystemView.class);

  static
  {
    String id = "$Id$";
    Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
  }

  private final IPrivateAddSystemView                                     wdThis;
  private final IPrivateAddSystemView.IContextNode                        wdContext;
  private final IWDViewController                                  wdControllerAPI;
  private final IWDComponent                                        wdComponentAPI;

  public AddSystemView(IPrivateAddSystemView wdThis)
  {
    this.wdThis          = wdThis;
    this.wdContext       = wdThis.wdGetContext();
    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI  = wdThis.wdGetAPI().getComponent();
  }

  /**
   * ComponentResource is initialized here as well, since every message this view reports goes
   * through it.
   */
  public void wdDoInit()
  {
    // initialize the resource reporter
    ComponentResource.initialize(
      this.wdComponentAPI,
      (MessageManager)
        wdThis.wdGetAPI().getComponent().getMessageManager()
    );
  }

  public void wdDoExit()
  {

  }

  public static void wdDoModifyView(
    IPrivateAddSystemView                                   wdThis,
    IPrivateAddSystemView.IContextNode                      wdContext,
    IWDView                                                 view,
    boolean                                                 firstTime
  )
  {

  }


  /**
   * Every check runs even after an earlier one fails, so the user gets one message per invalid
   * field in a single pass; nothing is saved unless all of them pass.
   */
  public void onActionsave(IWDCustomEvent wdEvent)
  {
    boolean bToSave = true;

    String hostName = wdContext.currentContextElement().getHostName();
    if (hostName == null || hostName.length() == 0)
    {
      ComponentResource.reportMessage(
        IMessageAbapsystemSetupApp.NO__HOST__NAME__ENTERED,
        null
      );
      bToSave = false;
    }

    String systemNumber = wdContext.currentContextElement().getSystemnumber();
    if (systemNumber == null || systemNumber.length() == 0)
    {
      ComponentResource.reportMessage(
        IMessageAbapsystemSetupApp.NO__SYSTEM__NUMBER__ENTERED,
        null
      );
      bToSave = false;
    } else {
      // Only the length is checked: a value such as "123" is rejected, while one or two characters
      // of any kind are accepted.
      if (systemNumber.length()>2) {
        ComponentResource.reportMessage(
          IMessageAbapsystemSetupApp.WRONG__SYSTEM__NUMBER__ENTERED,
          null
        );
        bToSave = false;
      }
    }

    String defaultSystem = wdContext.currentContextElement().getLocalSystem();
    if (defaultSystem == null || defaultSystem.length() == 0 )
    {
      ComponentResource.reportMessage(
        IMessageAbapsystemSetupApp.NO__VALUE__FOR__DEFAULT,
        null
      );
      bToSave = false;
    }
    // Only one local system is allowed: if the controller already has one, a new entry whose flag
    // is "true" in any case is rejected; a null flag gives false here, so it adds no second
    // message.
    if (wdThis.wdGetAbapsystemSetupAppController().alreadyHasLocalSyst() && new Boolean(defaultSystem).booleanValue()==true) {
      ComponentResource.reportMessage(
        IMessageAbapsystemSetupApp.DEFAULT__ALREADY__EXISTS,
        null
      );
      bToSave = false;
    }

    String client = wdContext.currentContextElement().getClientNumber();
    if (client == null || client.length() == 0 )
    {
      ComponentResource.reportMessage(
        IMessageAbapsystemSetupApp.NO__CLIENT__ENTERED,
        null
      );
      bToSave = false;
    }

    if (bToSave)
    {
      try {

         // The row is inserted before the controller is updated, so addSystem is skipped when the
         // insert throws and the controller's list gains the entry only once the database holds
         // it.
         DatabaseHandler.execute(
                                  "INSERT INTO BC_WA_AC_SYST(HOST,SYSTEM_NUMBER,SYST_LOCAL,CLIENT_NUMBER) " +
                                  "VALUES (?,?,?,?)",
                                   new Object[] {
                                      hostName,
                                      systemNumber,
                                      defaultSystem,
                                      client
                                    }
                                 );
        ComponentResource.reportMessage(
          IMessageAbapsystemSetupApp.SYSTEM__SAVED,
          new Object[] { hostName }
        );

        wdThis.wdGetAbapsystemSetupAppController().addSystem(hostName,systemNumber,defaultSystem,client);
      }catch (SQLException exSQL) {
         if (Log.beError("AdminConsole/AbapSystemSetup"))
           Log.error(
             this, "AdminConsole/AbapSystemSetup",
             ComponentResource.getText("db_failure"),
             exSQL
           );
         // The failure is logged and also shown through the message manager; returning here skips
         // navigation, so the view stays open with the entered values.
         wdComponentAPI.getMessageManager().reportException(
           ComponentResource.getText("db_failure"),
           false
         );
         return;
      }

      // The view navigates back only when the insert succeeded; a failure is reported to the user.
      wdThis.wdFirePlugToSetupView();
    }
  }

  /**
   * Leaves without saving; the entered values stay in the context until onPlugFromSetupView resets
   * them.
   */
  public void onActionBack(IWDCustomEvent wdEvent)
  {
    wdThis.wdFirePlugToSetupView();
  }

  public void onPlugFromSetupView(IWDCustomEvent wdEvent)
  {
    // The reset runs only when the host name is not null; if it is null, none of the four fields
    // is changed.
    if (wdContext.currentContextElement().getHostName()!=null) {
      IPrivateAddSystemView.IContextElement elem =
        wdContext.currentContextElement();
      elem.setHostName("");
      elem.setSystemnumber("");
      elem.setLocalSystem("false");
      elem.setClientNumber("");
    }
  }
}
