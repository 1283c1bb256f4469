/*
 * Drives the entry screen for maintaining ABAP system entries: it loads the rows of table
 * BC_WA_AC_SYST into the view's AbapSystems node and, when none is found, creates and stores a
 * local default entry. The buttons are enabled only while the component controller reports at
 * least one system. Event handlers check that a system is selected in the controller's context
 * before firing plugs to the edit, login, CCMS agent and ABAP connector views. Deletion runs in
 * two steps: onActiondeleteConfirm opens a yes/no dialog whose yes choice calls onActiondelete,
 * which removes the database rows and, when it matches, the ABAP connector listener.
 * ComponentResource must be initialized in wdDoInit before any message or text lookup.
 */
package com.sap.sup.admin.abapsystemsetup;

import com.sap.sup.admin.abapsystemsetup.util.abapconnection.CcmsConnector;
import com.sap.sup.admin.abapsystemsetup.util.resource.ComponentResource;
import com.sap.sup.admin.abapsystemsetup.wdp.IMessageAbapsystemSetupApp;
import com.sap.sup.admin.abapsystemsetup.wdp.IPrivateAbapsystemSetupAppView;
import com.sap.sup.admin.connector.rfc.AbapConnector;
import com.sap.sup.admin.connector.rfc.AbapConnectorHome;
import com.sap.sup.admin.util.database.DatabaseHandler;
import com.sap.sup.admin.util.log.Log;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;
import com.sap.tc.webdynpro.services.session.api.IWDConfirmationDialog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * Entry view for AbapSystemSetup application
 */
public class AbapsystemSetupAppView
{
  private static final Location logger = 
    Location.getLocation(AbapsystemSetupAppView.class);

  static
  {
    String id = "$Id$";
    Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
  }

  private final IPrivateAbapsystemSetupAppView                            wdThis;
  private final IPrivateAbapsystemSetupAppView.IContextNode               wdContext;
  private final IWDViewController                                  wdControllerAPI;
  private final IWDComponent                                        wdComponentAPI;

  public AbapsystemSetupAppView(IPrivateAbapsystemSetupAppView wdThis)
  {
    this.wdThis          = wdThis;
    this.wdContext       = wdThis.wdGetContext();
    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI  = wdThis.wdGetAPI().getComponent();
  }

  /**
   * Initializes ComponentResource with this component's message manager before initialize() runs,
   * because the load path reports its errors through ComponentResource.getText.
   */
  public void wdDoInit()
  {
    // initialize the resource reporter
    ComponentResource.initialize(
      this.wdComponentAPI,
      (MessageManager)
        wdThis.wdGetAPI().getComponent().getMessageManager()
    );

    initialize();
  }

  public void wdDoExit()
  {

  }

  /**
   * Runs on every rendering, so the button state follows the controller's system count even after
   * other views added or removed systems; a count of zero disables them.
   */
  public static void wdDoModifyView(
    IPrivateAbapsystemSetupAppView                          wdThis,
    IPrivateAbapsystemSetupAppView.IContextNode             wdContext,
    IWDView                                                 view,
    boolean                                                 firstTime
  )
  {
    if (wdThis.wdGetAbapsystemSetupAppController().getSytemsCount()>0) {
      wdThis.wdGetContext().currentContextElement().setEnableButtons(true);
    } else {
      wdThis.wdGetContext().currentContextElement().setEnableButtons(false);
    }
  }

  /**
   * Rebuilds the AbapSystems node from the database; bind at the end replaces the node's elements
   * with the new list, so calling it again, as onPlugfromEditView does, does not duplicate
   * entries.
   */
  public void initialize() {
    String hostName = null;
    List abapSytemList = new ArrayList();

    if (
      wdThis.wdGetAbapsystemSetupAppController().wdGetContext().isEmpty()
    )
    {
      return;
    }

    try {
      ResultSet rs = DatabaseHandler.query(
                        "SELECT * FROM BC_WA_AC_SYST"
                       );

      // Each row becomes one context element; all four columns are read as strings, so SYST_LOCAL
      // holds the text form of the local flag, such as "true".
      while(rs.next()) {
        IPrivateAbapsystemSetupAppView.IAbapSystemsElement systemElement =
        wdThis.wdGetContext().nodeAbapSystems().createAbapSystemsElement();

        hostName = rs.getString("HOST");
        systemElement.setHostName(hostName);

        String systemNumber = rs.getString("SYSTEM_NUMBER");
        systemElement.setSystemnumber(systemNumber);

        String defaultSystem = rs.getString("SYST_LOCAL");
        systemElement.setLocalSystem(defaultSystem);

        String clientNumber = rs.getString("CLIENT_NUMBER");
        systemElement.setClientNumber(clientNumber);

        abapSytemList.add(systemElement);
      }

      // hostName is still null after the loop when the table has no rows, or when the last row
      // read had a null HOST; in both cases a local entry with this machine's host name, system
      // number "00", client "000" and local flag "true" is shown and inserted.
      if (hostName == null) {

        IPrivateAbapsystemSetupAppView.IAbapSystemsElement systemElement =
        wdThis.wdGetContext().nodeAbapSystems().createAbapSystemsElement();

        hostName = InetAddress.getLocalHost().getHostName();
        String systemNumber = "00";//!!local
        String clientNumber = "000";//!!local
        String localSystem = "true";

        systemElement.setSystemnumber(systemNumber);
        systemElement.setClientNumber(clientNumber);
        systemElement.setLocalSystem(localSystem);
        systemElement.setHostName(hostName);

        abapSytemList.add(systemElement);
        // A failed insert is only logged: the generated entry still appears in the list, and the
        // next initialize() will try to create it again.
        try {
            DatabaseHandler.execute(
                                    "INSERT INTO BC_WA_AC_SYST(HOST,SYSTEM_NUMBER,SYST_LOCAL,CLIENT_NUMBER) " +
                                    "VALUES (?,?,?,?)",
                                     new Object[] {
                                        hostName,
                                        systemNumber,
                                        localSystem,
                                        clientNumber
                                      }
                                   );
          }catch (SQLException exSQL) {
           if (Log.beError("AdminConsole/AbapSystemSetup"))
             Log.error(
               this, "AdminConsole/AbapSystemSetup",
               ComponentResource.getText("db_failure"),
               exSQL
             );
          }
      }

      wdThis.wdGetContext().nodeAbapSystems().bind(abapSytemList);
      // Same rule as wdDoModifyView, applied right after binding so the buttons are correct before
      // the next rendering.
      if (wdThis.wdGetAbapsystemSetupAppController().getSytemsCount()>0) {
        wdThis.wdGetContext().currentContextElement().setEnableButtons(true);
      } else {
        wdThis.wdGetContext().currentContextElement().setEnableButtons(false);
      }
    }
    catch (SQLException exSQL) {
     if (Log.beError("AdminConsole/AbapSystemSetup"))
       Log.error(
         this, "AdminConsole/AbapSystemSetup",
         ComponentResource.getText("db_failure"),
         exSQL
       );
      // Both failure paths release the "CCMS_SETUP_POOL" client pool and return before bind, so
      // the node keeps whatever elements it had before.
      CcmsConnector.releaseClientPool("CCMS_SETUP_POOL");
      return;
    }

    catch (UnknownHostException ex) {
     if (Log.beError("AdminConsole/AbapSystemSetup"))
       Log.error(
         this, "AdminConsole/AbapSystemSetup",
         ComponentResource.getText("cannot_find_localhost_name"),
         ex
       );
      CcmsConnector.releaseClientPool("CCMS_SETUP_POOL");
        return;
    }
  }

  public void onActionaddSystem(IWDCustomEvent wdEvent)
  {
    wdThis.wdFirePlugToAddSystemView();
  }

  public void onPlugfromAddSystemView(IWDCustomEvent wdEvent) {
  }

  /**
   * Deletes the selected system, identified only by its host name: every BC_WA_AC_SYST row with
   * that HOST and every BC_WA_AC_PROXY row whose GWSYST_KEY equals it are removed in one
   * transaction, then the element leaves the node. Reached from the yes choice of the dialog
   * opened in onActiondeleteConfirm.
   */
  public void onActiondelete(IWDCustomEvent wdEvent)
  {
    String hostName =
      wdThis.wdGetContext().currentAbapSystemsElement().getHostName();
    Connection conn = null;

    try {
      conn = DatabaseHandler.getConnection();
      // Auto-commit is switched off so both DELETE statements share one transaction and are undone
      // together by the rollback below.
      conn.setAutoCommit(false);

      DatabaseHandler.execute(
        conn,
        "DELETE FROM BC_WA_AC_SYST " +
        "WHERE HOST = ?",
        new Object[] { hostName }
      );

      DatabaseHandler.execute(
        conn,
        "DELETE FROM BC_WA_AC_PROXY " +
        "WHERE GWSYST_KEY = ?",
        new Object[] { hostName }
      );

      conn.commit();
      conn.close();

      // The connector EJB is looked up only after the commit, so a failure here no longer affects
      // the database; it is handled by the generic catch.
      InitialContext ctx = new InitialContext();
      AbapConnectorHome home = (AbapConnectorHome)
        PortableRemoteObject.narrow(
          ctx.lookup("sap.com/abapconnector_ejb"),
          AbapConnectorHome.class
        );
      AbapConnector connector = home.create();

      // The listener is removed only when the connector's system name equals the deleted host
      // name; for any other host the connector is left alone.
      if (connector.getSystemName().equals(hostName)) {
        boolean isOK = connector.removeListener();
        if (!isOK)
          ComponentResource.reportMessage(
            IMessageAbapsystemSetupApp.CANNOT__DELETE__ABAP__CON,
            null
          );
      }
      wdThis.wdGetContext().nodeAbapSystems().removeElement(wdThis.wdGetContext().currentAbapSystemsElement());
    }
    catch (SQLException exSQL) {
     if (Log.beError("AdminConsole/AbapSystemSetup"))
       Log.error(
         this, "AdminConsole/AbapSystemSetup",
         ComponentResource.getText("db_failure"),
         exSQL
       );

      // Roll back in case of any failure
      // after the transaction has already started.
      if (conn != null) {
        // Rollback and close are nested so the connection is closed even if rollback throws; the
        // user is told the system could not be deleted in every case and the node element is kept.
        // When no connection was obtained, only the log entry is written.
        try {
            try {
              conn.rollback();
            } finally {
              conn.close();
            }
        }
        catch (SQLException exSQL2) {
         if (Log.beError("AdminConsole/AbapSystemSetup"))
            Log.error(
              this, "AdminConsole/AbapSystemSetup",
              ComponentResource.getText("db_failure"),
              exSQL2
            );
        }
        finally
        {
          ComponentResource.reportMessage(
             IMessageAbapsystemSetupApp.CANNOT__DELETE__SYST,
             new Object[] { hostName }
           );
        }
        return;
      }
    }
    catch (Exception e)
    {
      // Any other exception, such as a failed JNDI lookup or EJB creation, is logged
      // unconditionally and reported as a connector failure; the element is still removed from the
      // node, since the rows may already have been committed.
      Log.error(
        this, "AdminConsole/AbapSystemSetup",
        ComponentResource.getText("cannot_delete_abap_con"),
        e
      );
      ComponentResource.reportMessage(
        IMessageAbapsystemSetupApp.CANNOT__DELETE__ABAP__CON,
        null
      );
      //if there is no ABAP connection
      wdThis.wdGetContext().nodeAbapSystems().removeElement(wdThis.wdGetContext().currentAbapSystemsElement());
    }
  }

  /**
   * The selection is checked in the controller's AbapSystemList node, while the host shown in the
   * dialog comes from the view's own AbapSystems node. The yes choice calls onActiondelete, the no
   * choice the empty onActionAbort. With no current element and an empty node, nothing is
   * reported.
   */
  public void onActiondeleteConfirm(IWDCustomEvent wdEvent)
  {
    if (wdThis.wdGetAbapsystemSetupAppController().wdGetContext().currentAbapSystemListElement()==null) {
      ComponentResource.reportMessage(
        IMessageAbapsystemSetupApp.SELECT__SYSTEM,
        null
      );
    }
    else
    {
      if (wdContext.currentAbapSystemsElement()!=null) {
        IWDConfirmationDialog dialog = wdThis.wdGetAbapsystemSetupAppController().wdGetAPI().getWindowManager().createConfirmationWindow(
            ComponentResource.getText(
              "confirm_delete_system",
              new Object[] {
                wdContext.currentAbapSystemsElement().getHostName()
              }
            ),
            wdThis.wdGetAPI().getViewInfo().getViewController().findInEventHandlers("onActiondelete"),
            ComponentResource.getText("yes")
          );
        dialog.addChoice(wdThis.wdGetAPI().getViewInfo().getViewController().findInEventHandlers("onActionAbort"),  ComponentResource.getText("no"));
        dialog.open();
      } else {
        if (!wdThis.wdGetContext().nodeAbapSystems().isEmpty()) {
          ComponentResource.reportMessage(
            IMessageAbapsystemSetupApp.SELECT__SYSTEM,
            null
          );
        }
      }
    }
  }

  /**
   * Target of the dialog's no choice; doing nothing leaves the system untouched.
   */
  public void onActionAbort(IWDCustomEvent wdEvent)
  {
  }

  /**
   * Opens the edit view only when the controller's AbapSystemList node has a current element;
   * otherwise asks the user to select a system.
   */
  public void onActionEdit(IWDCustomEvent wdEvent)
  {
    if (wdThis.wdGetAbapsystemSetupAppController().wdGetContext().currentAbapSystemListElement()==null) {
      ComponentResource.reportMessage(
        IMessageAbapsystemSetupApp.SELECT__SYSTEM,
        null
      );
    }
    else
    {
      wdThis.wdFirePlugToEditView();
    }

  }

  /**
   * Returning here reloads the list from the database, so the current table rows replace the old
   * elements.
   */
  public void onPlugfromEditView(IWDCustomEvent wdEvent)
  {
    initialize();
  }

  /**
   * Same selection check as onActionEdit before navigating to the login info view.
   */
  public void onActiongetCCMSAgent(IWDCustomEvent wdEvent)
  {
    if (wdThis.wdGetAbapsystemSetupAppController().wdGetContext().currentAbapSystemListElement()==null) {
      ComponentResource.reportMessage(
        IMessageAbapsystemSetupApp.SELECT__SYSTEM,
        null
      );
    }
    else
    {
      wdThis.wdFirePlugToLoginInfoView();
    }

  }

  public void onPlugfromLoginView(IWDCustomEvent wdEvent)
  {

  }


  public void onPlugfromCCMSView(IWDCustomEvent wdEvent)
  {

  }


  /**
   * Refills the controller's CCMSAgentList node from table BC_WA_AC_PROXY and then navigates to
   * the CCMS agent view even after a database error, in which case the list is empty or only
   * partly filled.
   */
  public void onActionShowAgents(IWDCustomEvent wdEvent)
  {
    // delete all table elements from node CCMSAgentList
    while (!wdThis.wdGetAbapsystemSetupAppController().wdGetContext().nodeCCMSAgentList().isEmpty())
    {
     // Elements are removed one at a time from index 0 until the node is empty, so no agents from
     // a previous call remain.
     wdThis.wdGetAbapsystemSetupAppController().wdGetContext().nodeCCMSAgentList().removeElement(
     wdThis.wdGetAbapsystemSetupAppController().wdGetContext().nodeCCMSAgentList().getElementAt(0)
     );
    }

      try {
        Connection dbConnection = null;
        try {
          dbConnection = DatabaseHandler.getConnection();
          ResultSet rs = DatabaseHandler.query(dbConnection,
                            "SELECT * FROM BC_WA_AC_PROXY"
                           );

          while(rs.next()) {
         	String host = rs.getString("HOST");

            // GWHOST, GWSERV and PROGID are CLOB columns read completely: getSubString is 1-based
            // and takes the length cut to int, so a length of 12 reads characters 1 to 12.
            Clob clob = rs.getClob("GWHOST");
            long clobLength = clob.length();
            int intLength = new Long(clobLength).intValue();
            String gwHost = clob.getSubString(1L, intLength);

            clob = rs.getClob("GWSERV");
            clobLength = clob.length();
            intLength = new Long(clobLength).intValue();
            String gwServ = clob.getSubString(1L, intLength);

            clob = rs.getClob("PROGID");
            clobLength = clob.length();
            intLength = new Long(clobLength).intValue();
            String progId = clob.getSubString(1L, intLength);

         	String enable = rs.getString("IS_ENABLE");

         	// IS_ENABLE becomes a Boolean that is true only for the text "true" in any letter
         	// case; any other value, or null, gives false.
         	wdThis.wdGetAbapsystemSetupAppController().saveCCMS(host, gwHost, gwServ, progId, new Boolean(enable) , true);

          }


        } finally {
          // The connection is closed in finally, so it is released whether the rows were read or
          // an SQLException was thrown.
          if (dbConnection != null)
            DatabaseHandler.closeConnection(dbConnection);
        }
      }
      catch (SQLException exSQL) {
       if (Log.beError("AdminConsole/AbapSystemSetup"))
         Log.error(
           this, "AdminConsole/AbapSystemSetup",
           ComponentResource.getText("db_failure"),
           exSQL
         );
      }

      wdThis.wdFirePlugToCCMSAgentView();
  }

  /**
   * Opens the ABAP connector view only for a selected system whose local flag is the text "true"
   * in any case; a null or other value reports that no local system is selected.
   */
  public void onActiongetLocalConnectivity(IWDCustomEvent wdEvent)
  {
    if (wdThis.wdGetAbapsystemSetupAppController().wdGetContext().currentAbapSystemListElement()==null) {
      ComponentResource.reportMessage(
        IMessageAbapsystemSetupApp.SELECT__SYSTEM,
        null
      );
    }
    else
    {
      String isLocal = wdThis.wdGetContext().currentAbapSystemsElement().getLocalSystem();
      if (!new Boolean(isLocal).booleanValue()) {
        ComponentResource.reportMessage(
          IMessageAbapsystemSetupApp.LOCAL__SYSTEM__NOT__SELECTED,
          null
        );
      }
      else
      {
        wdThis.wdFirePlugToAbapConnectorView();
      }
    }

  }

  public void onPlugfromAbapConnectorView(IWDCustomEvent wdEvent)
  {

  }

}
