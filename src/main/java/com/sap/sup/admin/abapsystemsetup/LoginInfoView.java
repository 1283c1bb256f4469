package com.sap.sup.admin.abapsystemsetup;

import com.sap.mw.jco.IFunctionTemplate;
import com.sap.mw.jco.JCO;
import com.sap.sup.admin.abapsystemsetup.util.abapconnection.AbapRfc;
import com.sap.sup.admin.abapsystemsetup.util.abapconnection.CcmsConnector;
import com.sap.sup.admin.abapsystemsetup.util.resource.ComponentResource;
import com.sap.sup.admin.abapsystemsetup.wdp.IMessageAbapsystemSetupApp;
import com.sap.sup.admin.abapsystemsetup.wdp.IPrivateLoginInfoView;
import com.sap.sup.admin.util.database.DatabaseHandler;
import com.sap.sup.admin.util.log.Log;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.controller.MessageManager;
import com.sap.util.monitor.jarm.IMonitor;
import com.sap.util.monitor.jarm.TaskMonitor;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LoginInfoView {
    private static final Location logger = Location.getLocation(LoginInfoView.class);
    private final IPrivateLoginInfoView wdThis;
    private final IPrivateLoginInfoView.IContextNode wdContext;
    private final IWDViewController wdControllerAPI;
    private final IWDComponent wdComponentAPI;
    private JCO.Client _client;

    static {
        String id = "$Id$";

        Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
    }

    /**
     * This markup anchor is reserved for local type definitions.
     *
     * @wdLocalTypeDefsStart
     */

    //@@begin localTypeDefs preserve=no
    //@@end
    /**
     * This markup anchor is reserved for local attribute definitions.
     *
     * @wdLocalAttributesStart
     */
    //@@begin localAttributes preserve=no
    //@@end
    public LoginInfoView(IPrivateLoginInfoView wdThis) {
        this.wdThis = wdThis;
        this.wdContext = wdThis.wdGetContext();
        this.wdControllerAPI = wdThis.wdGetAPI();
        this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
    }

    /**
     * This markup anchor is reserved for initialization code.
     *
     * @wdInitializeStart
     */
    /* Initialization method */
    public void wdDoInit() {
        //@@begin init preserve=no
        ComponentResource.initialize(wdComponentAPI, (MessageManager)wdThis.wdGetAPI().getComponent().getMessageManager());
        //@@end
    }

    /**
     * This markup anchor is reserved for finalization code.
     *
     * @wdFinalizeStart
     */
    public void wdDoExit() {
        //@@begin exit preserve=no
        //@@end
    }

    public static void wdDoModifyView(IPrivateLoginInfoView wdThis, IPrivateLoginInfoView.IContextNode wdContext, IWDView view, boolean firstTime) {
        //@@begin wdDoModifyView
        //@@end
    }

    /**
     * Get a list of sids of the local system and all connected system the user can login and run the CEN service.
     * <br>RFC_CALL SCSM_SYSTEM_LIST, get extract SYSTEMS.SYSID
     *
     * @return SID list  null if the connection fails.
     */
    public List getSystemList() {

        if (connect() == true) {

            AbapRfc fct = new AbapRfc(_client);
            JCO.ParameterList input = fct.setSCSMSystemListInputFctParam();
            JCO.ParameterList table = fct.setSCSMSystemListTableFctParam();

            input.setValue('X', "INCLUDE_LOCAL_SYS");

            try {
                _client.execute("SCSM_SYSTEM_LIST", input, (JCO.ParameterList)null, table);
            } catch (ArrayIndexOutOfBoundsException ex) {
                //the CCMS is not set up properly in the ABAP
                ComponentResource.reportMessage(IMessageAbapsystemSetupApp.ABAP__ERROR, null);
                CcmsConnector.closeClientConnection(_client);
                return null;

            } catch (JCO.Exception ex2) {
                wdThis.wdGetAPI().getComponent().getMessageManager().reportWarning(ComponentResource.getText("system_error") + ex2.getMessage());

                CcmsConnector.closeClientConnection(_client);
                return null;
            }

            List sysIdList = null;
            CcmsConnector.closeClientConnection(_client);

            JCO.Table system = table.getTable("SYSTEMS");
            if (system.getNumRows() > 0) {
                sysIdList = new ArrayList();
                system.firstRow();
                do {
                    String sysId = system.getString("SYSID");
                    if (sysIdList.contains(sysId) == false) {
                        sysIdList.add(sysId);
                    }
                }
                while (system.nextRow());

                return sysIdList;
            } else {
                Log.error(this, "AdminConsole/AbapSystemSetup", (ComponentResource.getText("cannot_find_sysId")));
                return null;
            }
        }

        return null;
    }

    /**
     * Connect to a ABAP system.
     *
     * @return true is if <code> CcmsConnector.addPoolConnection</code> succeeds; false otherwise.
     */
    public boolean connect() {

        CcmsConnector.releaseClientPool("CCMS_SETUP_POOL");

        String logonClient = null;
        String gwHost = null;
        String gwSystemNumber = null;

        try {
            ResultSet rs = DatabaseHandler.query("SELECT * FROM BC_WA_AC_SYST WHERE HOST = ?", new Object[]{wdThis.wdGetAbapsystemSetupAppController().wdGetContext().currentAbapSystemListElement().getHostName()});
            if (rs.next()) {
                gwHost = rs.getString("HOST");
                gwSystemNumber = rs.getString("SYSTEM_NUMBER");
                logonClient = rs.getString("CLIENT_NUMBER");
            }
        } catch (SQLException exSQL) {
            if (Log.beError("AdminConsole/AbapSystemSetup"))
                Log.error(this, "AdminConsole/AbapSystemSetup", (ComponentResource.getText("db_failure")), exSQL);
        }

        if ((gwHost != null) && (gwSystemNumber != null)) {

            String login = wdThis.wdGetContext().nodeAbapSystemList().currentAbapSystemListElement().getLogin();
            String password = wdThis.wdGetContext().nodeAbapSystemList().currentAbapSystemListElement().getPassword();

            if (login == null) {
                ComponentResource.reportMessage(IMessageAbapsystemSetupApp.NO__LOGIN__ENTERED, null);
            } else if (password == null) {
                ComponentResource.reportMessage(IMessageAbapsystemSetupApp.NO__PASSWORD__ENTERED, null);
            } else {
                try {
                    CcmsConnector.addPoolConnection("CCMS_SETUP_POOL", logonClient, login, password, gwHost, gwSystemNumber);

                    _client = CcmsConnector.getClientConnection();

                    return true;
                } catch (JCO.Exception ex) {
                    if (Log.beError("AdminConsole/AbapSystemSetup"))
                        Log.error(this, "AdminConsole/AbapSystemSetup", (ComponentResource.getText("communication_error")), ex);
                    ComponentResource.reportMessage(IMessageAbapsystemSetupApp.COMMUNICATION__ERROR, null);
                }
            }
        }

        return false;
    }

    /**
     * Get the system ID of the connected ABAP system.
     * RFC_CALL RFC_SYSTEM_INFO, get RFCSI_EXPORT.RFCSYSID
     *
     * @return system ID. null if connection fails.
     */
    public String getCenSystem() {

        IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator", "SUP:ADMIN:AbapSystemSetup.LoginInfoView");
        monitor.startComponent("SUP:ADMIN:AbapSystemSetup.LoginInfoView.getCenSystem");

        if (connect() == true) {

            JCO.Repository repository = new JCO.Repository("ccmsRepository", "CCMS_SETUP_POOL");
            IFunctionTemplate ftemplate = repository.getFunctionTemplate("RFC_SYSTEM_INFO");

            if (ftemplate != null) {
                JCO.Function function = ftemplate.getFunction();
                try {
                    _client.execute(function);
                } catch (JCO.Exception ex) {
                    CcmsConnector.closeClientConnection(_client);
                    monitor.endComponent("SUP:ADMIN:AbapSystemSetup.LoginInfoView.getCenSystem");
                    monitor.endRequest("SUP:ADMIN:AbapSystemSetup.LoginInfoView");
                    throw ex;
                }

                CcmsConnector.closeClientConnection(_client);

                JCO.Structure system = function.getExportParameterList().getStructure("RFCSI_EXPORT");
                monitor.endComponent("SUP:ADMIN:AbapSystemSetup.LoginInfoView.getCenSystem");
                monitor.endRequest("SUP:ADMIN:AbapSystemSetup.LoginInfoView");
                return system.getString("RFCSYSID");

            }
            CcmsConnector.closeClientConnection(_client);
        }

        monitor.endComponent("SUP:ADMIN:AbapSystemSetup.LoginInfoView.getCenSystem");
        monitor.endRequest("SUP:ADMIN:AbapSystemSetup.LoginInfoView");

        return null;
    }

    /**
     * RFC_CALL SAL_RFC_CONTEXTS_FOR_SYSTEM to get destinations from a system
     *
     * @param system, from which the user wants to get destination
     * @return destinations from the system, null if encountering exception
     */
    public List getDestinations(String system) {

        IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator", "SUP:ADMIN:AbapSystemSetup.LoginInfoView");
        monitor.startComponent("SUP:ADMIN:AbapSystemSetup.LoginInfoView.getDestinations");

        if (connect() == true) {
            AbapRfc fct = new AbapRfc(_client);
            JCO.ParameterList input = fct.setRFCContextInputFctParam();
            input.setValue(system, "ALSYSTEM");

            JCO.ParameterList output = fct.setRFCContextOutputFctParam();

            try {
                _client.execute("SAL_RFC_CONTEXTS_FOR_SYSTEM", input, output);
            } catch (JCO.Exception ex) {
                wdThis.wdGetAPI().getComponent().getMessageManager().reportWarning(ComponentResource.getText("system_error") + system + " : " + ex.getMessage());
                CcmsConnector.closeClientConnection(_client);
                monitor.endComponent("SUP:ADMIN:AbapSystemSetup.LoginInfoView.getDestinations");
                monitor.endRequest("SUP:ADMIN:AbapSystemSetup.LoginInfoView");
                return null;
            } catch (ArrayIndexOutOfBoundsException ex) {
                //the CCMS is not set up properly in the ABAP
                ComponentResource.reportMessage(IMessageAbapsystemSetupApp.ABAP__ERROR, null);
                CcmsConnector.closeClientConnection(_client);
                monitor.endComponent("SUP:ADMIN:AbapSystemSetup.LoginInfoView.getDestinations");
                monitor.endRequest("SUP:ADMIN:AbapSystemSetup.LoginInfoView");
                return null;
            }

            CcmsConnector.closeClientConnection(_client);

            JCO.Structure systems = output.getStructure("SYSTEM_CTX_AND_SEGMS");
            JCO.Table segments = systems.getTable("SEGMENTS");
            List destinationList = new ArrayList();
            if (segments.getNumRows() > 0) {
                segments.firstRow();
                do {
                    String destination = segments.getString("DESTINAT");

                    if (isDestinationCCMS(destination) == true) {
                        if (destinationList.contains(destination) == false) {
                            destinationList.add(destination);
                        }
                    }
                }
                while (segments.nextRow());

                monitor.endComponent("SUP:ADMIN:AbapSystemSetup.LoginInfoView.getDestinations");
                monitor.endRequest("SUP:ADMIN:AbapSystemSetup.LoginInfoView");
                return destinationList;

            } else {
                Log.error(this, "AdminConsole/AbapSystemSetup", ComponentResource.getText("cannot_find_destination"));
                monitor.endComponent("SUP:ADMIN:AbapSystemSetup.LoginInfoView.getDestinations");
                monitor.endRequest("SUP:ADMIN:AbapSystemSetup.LoginInfoView");
                return null;
            }

        }

        monitor.endComponent("SUP:ADMIN:AbapSystemSetup.LoginInfoView.getDestinations");
        monitor.endRequest("SUP:ADMIN:AbapSystemSetup.LoginInfoView");

        return null;
    }

    /**
     * Check if a destination a CCMS RFC destination. e.g. SAPCCMSR.SKD.xx
     *
     * @param destination, the destination to be checked
     * @return true or false.
     */
    public boolean isDestinationCCMS(String destination) {

        if (!destination.startsWith("SAPCCMSR.") ) {
            return false;
        }

        String subString = destination.substring(9);
        int index = subString.indexOf(".");

        if (index == -1) {
            return false;
        }

        if (index != subString.lastIndexOf(".") ) {
            return false;
        }

        String endString = subString.substring(index+1);
        try {
            Integer.valueOf(endString);
        } catch(NumberFormatException ex) {
            return false;
        }

        return true;
    }

    /**
     * RFC_CALL SALF_RFC_READ_DESTINATION to get CEN Agent and Gateway information
     *
     * @param destination, the destination that the Gateway information is to be retrieved from
     */
    public void getGatewayInformation(String destination) {

        IMonitor monitor = TaskMonitor.getRequestMonitor("Administrator", "SUP:ADMIN:AbapSystemSetup.LoginInfoView");
        monitor.startComponent("SUP:ADMIN:AbapSystemSetup.LoginInfoView.getGatewayInformation");

        if (connect() == true) {

            JCO.Repository repository = new JCO.Repository("ccmsRepository", "CCMS_SETUP_POOL");
            IFunctionTemplate ftemplate = repository.getFunctionTemplate("SALF_RFC_READ_DESTINATION");

            if (ftemplate != null) {

                JCO.Function function = ftemplate.getFunction();
                function.getImportParameterList().setValue(destination, "DESTINATION");

                try {
                    _client.execute(function);
                } catch (JCO.Exception ex) {
                    wdThis.wdGetAPI().getComponent().getMessageManager().reportWarning(ComponentResource.getText("system_error") + destination + " : " + ex.getMessage());
                    CcmsConnector.closeClientConnection(_client);
                    monitor.endComponent("SUP:ADMIN:AbapSystemSetup.LoginInfoView.getGatewayInformation");
                    monitor.endRequest("SUP:ADMIN:AbapSystemSetup.LoginInfoView");
                    return;
                }

                CcmsConnector.closeClientConnection(_client);

                JCO.ParameterList parm1 = function.getExportParameterList();

                String programId = parm1.getString("PROGRAM");
                String gwHost = parm1.getString("GWHOST");
                String gwServ = parm1.getString("GWSERVICE");
                String host = null;

                if (programId != null && programId.indexOf(".") != -1) {
                    host = programId.substring(0, programId.indexOf("."));
                }

                if (host != null) {
                    String gwSyst_key = wdThis.wdGetAbapsystemSetupAppController().wdGetContext().currentAbapSystemListElement().getHostName();
                    saveInDb(host, gwHost, gwServ, programId, "true", gwSyst_key);
                }
            } else {
                CcmsConnector.closeClientConnection(_client);
            }

        }

        monitor.endComponent("SUP:ADMIN:AbapSystemSetup.LoginInfoView.getGatewayInformation");
        monitor.endRequest("SUP:ADMIN:AbapSystemSetup.LoginInfoView");
    }


    /**
     * Save the CEN data to database.
     *
     * @param hostName, the CEN Agent host
     * @param gwHost, the Gateway host
     * @param gwServ, the Gateway service
     * @param progId, the program ID
     * @param isEnabled, indicate if the CEN Agent is enabled for a connection to the Gateway
     */
    public void saveInDb(String hostName, String gwHost, String gwServ, String progId, String isEnabled, String gwSyst_key) {
        try {
            DatabaseHandler.execute("INSERT INTO BC_WA_AC_PROXY(HOST,GWHOST,GWSERV,PROGID,IS_ENABLE, GWSYST_KEY) VALUES (?,?,?,?,?,?)", new Object[]{hostName, gwHost, gwServ, progId, isEnabled, gwSyst_key});
        } catch (SQLException exSQL) {
            if (Log.beError("AdminConsole/AbapSystemSetup"))
                Log.error(this, "AdminConsole/AbapSystemSetup", (ComponentResource.getText("db_failure")), exSQL);
            if (exSQL.getMessage().toUpperCase().indexOf("DUPLICATE") != -1) {
                // The agent is already stored: if an upgrade is needed, its data is
                // updated here and the ccms context is created and shown
                if (wdThis.wdGetAbapsystemSetupAppController().needUpgrade()) {
                    try {
                        // update gwsyst key
                        DatabaseHandler.execute("UPDATE BC_WA_AC_PROXY SET GWSYST_KEY = ? WHERE HOST = ? ", new Object[]{gwSyst_key, hostName});
                        wdThis.wdGetAbapsystemSetupAppController().saveCCMS(hostName, gwHost, gwServ, progId, new Boolean(isEnabled), true);
                    } catch (SQLException exSQL2) {
                        if (Log.beError("AdminConsole/AbapSystemSetup"))
                            Log.error(this, "AdminConsole/AbapSystemSetup", (ComponentResource.getText("db_failure")), exSQL2);
                    }
                } else {
                    wdThis.wdGetAPI().getComponent().getMessageManager().reportMessage(IMessageAbapsystemSetupApp.HOST__ALREADY__SAVED, new Object[]{hostName}, false);
                }
            } else {
                wdThis.wdGetAbapsystemSetupAppController().saveCCMS(hostName, gwHost, gwServ, progId, new Boolean(isEnabled), false);
            }
            return;
        }

        wdThis.wdGetAbapsystemSetupAppController().saveCCMS(hostName, gwHost, gwServ, progId, new Boolean(isEnabled), true);

    }

    /**
     * Connect, search and save CEN info to context.
     *
     * @return true if <code>connect()</code> finishes successfully;false otherwise.
     */
    public boolean getCCMS() {
        int size = wdThis.wdGetAbapsystemSetupAppController().getAgentCount();

        for (int i = size - 1; i >= 0; i--) {
            wdThis.wdGetAbapsystemSetupAppController().wdGetContext().nodeCCMSAgentList().removeElement(wdThis.wdGetAbapsystemSetupAppController().wdGetContext().nodeCCMSAgentList().getElementAt(i));
        }

        List systemList = getSystemList();
        if (systemList == null) {
            return false;
        }
        String cenSystem = getCenSystem();
        if (cenSystem == null) {
            return false;
        } 
        if (systemList.contains(cenSystem) == false) {
            systemList.add(cenSystem);
        }

        Iterator it = systemList.iterator();
        if (it == null) {
            Log.error(this, "AdminConsole/AbapSystemSetup", (ComponentResource.getText("cannot_find_destination")));
            ComponentResource.reportMessage(IMessageAbapsystemSetupApp.CANNOT__FIND__DESTINATION, null);
        } else {
            /* collect destinations for all systems and get gateway informations 
             * for destinations only after collecting all destinations, to be sure
             * that we get every destination one time 
             */ 
  
            List allDestinations = new ArrayList();
            while (it.hasNext()) {
                String destination = (String)it.next();
                List destinationList = getDestinations(destination);
                if (destinationList != null) {
                    Iterator itDest = destinationList.iterator();
                    while (itDest.hasNext()) {
                        String addDest = (String)itDest.next();
                        if (allDestinations.contains(addDest) == false) {
                            allDestinations.add(addDest);
                        }
                    }
                }
            }
            Iterator itRfcDest = allDestinations.iterator();
            while (itRfcDest.hasNext()) {
                String rfcDest = (String)itRfcDest.next();
                getGatewayInformation(rfcDest);    
            }
        }

        return true;
    }

    /**
     * This markup anchor is reserved for the handler methods of events fired by the component.
     * Do not edit the markup itself!
     *
     * @wdHandlerStart
     */
    /* Handle inbound plug: plugfromSetup */
    public void onPlugfromSetup(IWDCustomEvent wdEvent) {
        //@@begin onPlugfromSetup preserve=no

        //login to ABAP system and get all destinations
        String login = wdThis.wdGetAbapsystemSetupAppController().wdGetContext().currentAbapSystemListElement().getLogin();
        String password = wdThis.wdGetAbapsystemSetupAppController().wdGetContext().currentAbapSystemListElement().getPassword();

        if ((login != null) && (password != null)) {
            getCCMS();
            wdThis.wdFirePlugToCCMSView();
        }

        //@@end
    }

    public void onActionsave(IWDCustomEvent wdEvent) {
        //@@begin onActionsave preserve=no
        if (getCCMS())
            wdThis.wdFirePlugToCCMSView();
        //@@end
    }

    public void onActionBack(IWDCustomEvent wdEvent) {
        //@@begin onActionBack preserve=no
        wdThis.wdFirePlugToSetupView();
        //@@end
    }
    /**
     * This markup anchor is reserved for the local event handlers.
     * Do not edit the markup itself!
     *
     * @wdLocalEHStart
     */
    //@@begin localEventHandlers
    //@@end
}
