package com.sap.sup.admin.webcontrep.webdynpro;

import com.sap.sup.admin.webcontrep.webdynpro.businesslogic.WcrException;
import com.sap.sup.admin.webcontrep.webdynpro.connection.SolutionPlug;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getAggLevels;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getColumns;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getDbDate;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getPcdObjectData;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getTypes;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getUserData;
import com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivateWCRApp;
import com.sap.sup.admin.webcontrep.webdynpro.wdp.IPublicWCRApp;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.services.task.TaskBinder;

/**
 * Component controller of the web content reporting. It binds a request of the report service to
 * each model node the views run, takes the product to report on from the request parameters, finds
 * its engine version in the solution landscape, and reads the service's current date that the
 * form starts from. The popup views fire the component's events through it.
 */
public class WCRApp
{
    private static final Location logger = Location.getLocation(WCRApp.class);

    private static final Category CATEGORY = Category.getCategory(Category.APPLICATIONS, "AdminConsole");

    private final IPrivateWCRApp wdThis;
    private final IPublicWCRApp.IContextNode wdContext;
    private final IWDComponent wdControllerAPI;
    private final IWDComponent wdComponentAPI;

    static {
        String id = "$Id$";
        Location.getLocation("ID.com.sap.tc.webdynpro").infoT(id);
    }

    public WCRApp(IPrivateWCRApp wdThis)
    {
        this.wdThis = wdThis;
        this.wdContext = wdThis.wdGetContext();
        this.wdControllerAPI = wdThis.wdGetAPI();
        this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
    }

    //@@begin wdDoInit()
    public void wdDoInit()
    {
        String solution = parameter("solution_name");
        String landscape = parameter("landscape_name");
        String product = parameter("product_name");
        String sid = parameter("product_sid");
        String instnr = parameter("product_installnr");
        // the report service's address and the id it keeps the reported system's data under
        String wsUrl = parameter("webservice_url");
        String uId = parameter("unique_id");

        IPublicWCRApp.IContextElement ctxEl = wdContext.currentContextElement();
        ctxEl.setWebServiceUrl(wsUrl);

        IPublicWCRApp.IInputFormElement form = wdContext.createInputFormElement();
        form.setUniqueId(uId);
        wdContext.nodeInputForm().addElement(form);
        wdContext.nodeCalendar().addElement(wdContext.createCalendarElement());

        // one request per model node; the views set its input and execute it
        Request_WcrSessWsViDocument_getAggLevels aggLevels = new Request_WcrSessWsViDocument_getAggLevels();
        aggLevels._setEndPoint(wsUrl);
        wdContext.nodeWS_getAggLevels().bind(aggLevels);
        Request_WcrSessWsViDocument_getColumns columns = new Request_WcrSessWsViDocument_getColumns();
        columns._setEndPoint(wsUrl);
        wdContext.nodeWS_getColumns().bind(columns);
        Request_WcrSessWsViDocument_getDbDate dbDate = new Request_WcrSessWsViDocument_getDbDate();
        dbDate._setEndPoint(wsUrl);
        wdContext.nodeWS_getDbDate().bind(dbDate);
        Request_WcrSessWsViDocument_getPcdObjectData pcdObjectData = new Request_WcrSessWsViDocument_getPcdObjectData();
        pcdObjectData._setEndPoint(wsUrl);
        wdContext.nodeWS_getPcdObjectData().bind(pcdObjectData);
        Request_WcrSessWsViDocument_getTypes types = new Request_WcrSessWsViDocument_getTypes();
        types._setEndPoint(wsUrl);
        wdContext.nodeWS_getTypes().bind(types);
        Request_WcrSessWsViDocument_getUserData userData = new Request_WcrSessWsViDocument_getUserData();
        userData._setEndPoint(wsUrl);
        wdContext.nodeWS_getUserData().bind(userData);

        try {
            if (solution == null || landscape == null || product == null || sid == null
                    || instnr == null || wsUrl == null || uId == null) {
                throw new WcrException("At least one of the required URL parameters (solution_name, landscape_name, "
                        + "product_name, product_sid, product_installnr, webservice_url, unique_id) is missing");
            }
            String j2eeVersion = SolutionPlug.getJ2EEVersion(solution, landscape, product, sid, instnr);
            ctxEl.setJ2eeVersion(j2eeVersion);

            dbDate.setUId(uId);
            dbDate.setVersion(j2eeVersion);
            dbDate.execute();
            wdContext.nodeResponse_getDbDate().invalidate();
        } catch (Exception ex) {
            // FormView reports the stored message and hides its form
            CATEGORY.logThrowableT(600, logger, "Web content reporting cannot start.", ex);
            ctxEl.setException(ex.getMessage());
        }
    }
    //@@end

    private static String parameter(String name)
    {
        return TaskBinder.getCurrentTask().getWebContextAdapter().getRequestParameter(name);
    }

    //@@begin wdDoExit()
    public void wdDoExit()
    {
    }
    //@@end

    //@@begin wdDoPostProcessing()
    public void wdDoPostProcessing(boolean isCurrentRoot)
    {
    }
    //@@end

    //@@begin wdDoBeforeNavigation()
    public void wdDoBeforeNavigation(boolean isCurrentRoot)
    {
    }
    //@@end

    //@@begin fireDaySelectedEvent()
    public void fireDaySelectedEvent()
    {
        wdThis.wdFireEventDaySelectedEvent();
    }
    //@@end

    //@@begin fireAggregationWindowClosedEvent()
    public void fireAggregationWindowClosedEvent()
    {
        wdThis.wdFireEventAggregationWindowClosedEvent();
    }
    //@@end

    //@@begin fireCancelSelectedEvent()
    public void fireCancelSelectedEvent()
    {
        wdThis.wdFireEventCancelSelectedEvent();
    }
    //@@end
}
