/*
 * Queries a web service for PCD object usage statistics over the time range and aggregation level
 * entered in the input form, then shows the results as table rows and as a tab-separated download.
 * onPlugFormIn reads the form and the context, runs the request, and collects the results into a
 * TreeSet of MyPcdObject, whose natural ordering sets the row order and drops duplicates. It then
 * fills the ContentRecord node and the DownloadData bytes, and calls onActionViewDefaultStatistics
 * to fire the hour, day or month chart plug for the current row. wdDoModifyView reads the same
 * context to choose which columns and controls are visible. The back action clears the rows and
 * navigates to the form.
 */
package com.sap.sup.admin.webcontrep.webdynpro;

import com.sap.dictionary.runtime.ISimpleTypeModifiable;
import com.sap.sup.admin.webcontrep.webdynpro.businesslogic.WcrDataProcessor;
import com.sap.sup.admin.webcontrep.webdynpro.businesslogic.util.MyPcdObject;
import com.sap.sup.admin.webcontrep.webdynpro.businesslogic.util.TimestampUtil;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.Request_WcrSessWsViDocument_getPcdObjectData;
import com.sap.sup.admin.webcontrep.webdynpro.model.ws.proxies.types.PcdObject;
import com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivatePcdObjResultView;
import com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivatePcdObjResultView.IContentRecordElement;
import com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivatePcdObjResultView.IContentRecordNode;
import com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivatePcdObjResultView.IContextElement;
import com.sap.sup.admin.webcontrep.webdynpro.wdp.IPrivatePcdObjResultView.IInputFormElement;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDFileDownload;
import com.sap.tc.webdynpro.clientserver.uielib.standard.impl.TableColumn;
import com.sap.tc.webdynpro.progmodel.api.IWDAttributeInfo;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDMessageManager;
import com.sap.tc.webdynpro.progmodel.api.IWDModifiableBinaryType;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.services.sal.url.api.WDWebResourceType;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

// ------------------------------------------------------------------------------------
public class PcdObjResultView {
    /**
     * Trace location used by onPlugFormIn for the info trace of the requested range and for the
     * throwable logged on a failed call.
     */
    private static final Location logger = Location
        .getLocation(PcdObjResultView.class);


 // ********** Private members ********************
 /* Private access to the declarative WDP entities */

    private final IPrivatePcdObjResultView wdThis;
    /**
     * Context root shared by all handlers: the input form, the version and endpoint, the request
     * and response model nodes, ContentRecord and DownloadData.
     */
    private final IPrivatePcdObjResultView.IContextNode wdContext;

    private final IWDViewController wdControllerAPI;
    private final IWDComponent wdComponentAPI;

    //@@begin Members
    private static final Category CATEGORY = Category.getCategory(Category.APPLICATIONS,
        "AdminConsole");
    /**
     * Processor from getInstance, used only to convert the form's from and to strings into long
     * bounds.
     */
    private final WcrDataProcessor _proc = WcrDataProcessor.getInstance();
    //@@end


//------------------------------------------------------------------------------------
    public PcdObjResultView(IPrivatePcdObjResultView wdThis) {
        this.wdThis = wdThis;
        this.wdContext = wdThis.wdGetContext();
        this.wdControllerAPI = wdThis.wdGetAPI();
        // Handlers reach the component only through this chain, and the message manager is looked
        // up the same way in onPlugFormIn.
        this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
    }


/*------------------------------------------------------------------------------------                                 
 * The wdDoInit() method will be called once during the lifetime of a controller
 * instance, that is once for every client.
 * It initializes the context and those controller attributes that are needed
 * during the entire applicaton run.
*/
    public void wdDoInit() {
    //@@begin wdDoInit()
    //@@end
    }


/*------------------------------------------------------------------------------------                
 * The wdDoExit() method is called before an inactive session
 * is terminated. This callback can be used to clean up custom resources
 * that were allocated in wdDoInit().
 */    
    public void wdDoExit() {
    //@@begin wdDoExit()
    //@@end
    }


/*------------------------------------------------------------------------------------                                 
 *  This callback method is called each time a view controller is about to modify its view.
 */
    public static void wdDoModifyView(IPrivatePcdObjResultView wdThis, IPrivatePcdObjResultView.IContextNode wdContext, IWDView view, boolean firstTime) {
    //@@begin wdDoModifyView
        IInputFormElement inputFormElement = wdContext.currentInputFormElement();
        // Aggregation level chosen on the form, compared below with "Hour" and "Day".
        String aggLevel = inputFormElement.getAggLevel();
        String j2eeVersion = wdContext.currentContextElement().getJ2eeVersion();

        TableColumn titleCol = (TableColumn) view.getElement("title");
        TableColumn codeLinkCol = (TableColumn) view.getElement("codeLink");
        // For version "6.2" rows carry a code link and no title, so the code link column replaces
        // the title column; every other version shows the title column instead.
        if (j2eeVersion.equals("6.2")) {
            titleCol.setVisible(WDVisibility.NONE);
            codeLinkCol.setVisible(WDVisibility.VISIBLE);
        } else {
            titleCol.setVisible(WDVisibility.VISIBLE);
            codeLinkCol.setVisible(WDVisibility.NONE);
        }

        TableColumn dayCol = (TableColumn) view.getElement("day");
        // The day column appears only for "Hour" or "Day" aggregation, so for example "Month"
        // hides it.
        if (!aggLevel.equals("Hour") && !aggLevel.equals("Day"))
            dayCol.setVisible(WDVisibility.NONE);
        else
            dayCol.setVisible(WDVisibility.VISIBLE);

        IWDFileDownload download = (IWDFileDownload) view.getElement("FileDownload");
        IContentRecordNode pcdObjNode = wdContext.nodeContentRecord();
        // The download control appears only once ContentRecord holds at least one row, which is
        // after a query that returned data.
        if (pcdObjNode.size() != 0)
            download.setVisible(WDVisibility.VISIBLE);
        else
            download.setVisible(WDVisibility.NONE);
    //@@end
    }


/*------------------------------------------------------------------------------------                     
 * Launches a query to the selected web service, passing it the form's parameters. 
 */
    public void onPlugFormIn(IWDCustomEvent wdEvent) {
    //@@begin onPlugFormIn(ServerEvent)
        IWDMessageManager msg = wdThis.wdGetAPI().getComponent().getMessageManager();

        IInputFormElement element = wdContext.currentInputFormElement();
        String uId = element.getUniqueId();
        String aggLevel = element.getAggLevel();
        // Both bounds are converted with the same aggregation level, so the form's from and to
        // strings are read at that level's granularity.
        long from = _proc.transformStringToLong(element.getFrom(), aggLevel);
        long to = _proc.transformStringToLong(element.getTo(), aggLevel);
        String objectType = element.getType();
        String j2eeVersion = wdContext.currentContextElement().getJ2eeVersion();
        String wsUrl = wdContext.currentContextElement().getWebServiceUrl();
        
        logger.infoT("onPlugFormIn(...)",
            "Retrieving data from {0} to {1}",
            new Object[] { new Long(from), new Long(to) });
        
        // The request is the model object bound to the current WS_getPcdObjectData element, so
        // each call reuses and overwrites that object's parameters.
        Request_WcrSessWsViDocument_getPcdObjectData req = wdContext.currentWS_getPcdObjectDataElement().modelObject();
        req.setUId(uId);
        req.setVersion(j2eeVersion);
        req.setFrom(from);
        req.setTo(to);
        // Only the first letter is sent, lower-cased, so "Hour" becomes "h" and "Month" becomes
        // "m". An empty aggregation level or type would throw StringIndexOutOfBoundsException
        // here.
        req.setAggLevel(aggLevel.toLowerCase().substring(0, 1));
        req.setType(objectType.toLowerCase().substring(0, 1));
        // The endpoint is set from the context on every call, so changing WebServiceUrl takes
        // effect on the next query.
        req._setEndPoint(wsUrl);
        try {
            // On any exception the failure is logged at severity 600 and shown to the user, and
            // the method returns with ContentRecord and DownloadData unchanged.
            req.execute();
        } catch (Exception ex) {
            CATEGORY.logThrowableT(600, logger,
                "Web Service invocation failed.", ex);
            msg.reportException("Web Service has thrown an exception. " +
                ex.getMessage() +
                " Check logs for stack trace.", false);
            return;
        }


        // Invalidating the response node makes its current element reflect this execution's result
        // rather than one read earlier.
        wdContext.nodeResponse_getPcdObjData().invalidate();
        List list = wdContext.currentResponse_getPcdObjDataElement().getResult();
        // With no entries the method warns and returns before building rows, the download or the
        // chart.
        if (list.size() == 0) {
            msg.reportWarning("No entries found for the timeframe selected.");
            return;
        }

        MyPcdObject myPcdObject = null;
        Set pcdObjects = new TreeSet();
        PcdObject obj;
        for (Iterator it = list.iterator(); it.hasNext();) {
            obj = (PcdObject) it.next();
            // For "6.2" the title argument is empty and the code link goes last; otherwise the
            // service's getCodeLink value fills the second argument and the last is empty.
            if (j2eeVersion.equals("6.2"))
                myPcdObject =
                        new MyPcdObject(obj.getTimestamp(), "", obj.getPcdUrl(),
                                        obj.getImpressions(), obj.getVisits(),
                                        obj.getCodeLink());
            else
                myPcdObject =
                        new MyPcdObject(obj.getTimestamp(), obj.getCodeLink(),
                                        obj.getPcdUrl(), obj.getImpressions(),
                                        obj.getVisits(), "");
            // A TreeSet needs MyPcdObject to be mutually comparable, and objects that compare as
            // equal are stored only once.
            pcdObjects.add(myPcdObject);
        }

        // Rows are appended to ContentRecord in the set's iteration order, one element per
        // MyPcdObject.
        IContentRecordNode node = wdContext.nodeContentRecord();
        // The header lists the same six columns as each row. The code link is the last column
        // for "6.2", and the title precedes the URL for any other version.
        StringBuffer data = new StringBuffer(j2eeVersion.equals("6.2")
            ? "Day\tDate/Time\tPCD URL\tRequests\tVisits\tCode Link\n"
            : "Day\tDate/Time\tTitle\tPCD URL\tRequests\tVisits\n");
        String day, date, pcdUrl;
        int requests, visits; 
        for (Iterator it = pcdObjects.iterator(); it.hasNext();) {
            myPcdObject = (MyPcdObject) it.next();
            day = TimestampUtil.getTableDayColumn(myPcdObject.getTimestamp());
            date = TimestampUtil.getTableFormattedDate(myPcdObject.getTimestamp(),
                                                       aggLevel);
            pcdUrl = myPcdObject.getPcdUrl();
            requests = myPcdObject.getRequests();
            visits = myPcdObject.getUserVisits();

            IContentRecordElement contentRecordElement =
                node.createContentRecordElement();
            contentRecordElement.setTimestamp(myPcdObject.getTimestamp());
            contentRecordElement.setDay(day);
            contentRecordElement.setDateTime(date);
            contentRecordElement.setPcdUrl(pcdUrl);
            // The table keeps the full URL in PcdUrl and a shortened form from getPcdUrl(50) in
            // TruncatedPcdUrl.
            contentRecordElement.setTruncatedPcdUrl(myPcdObject.getPcdUrl(50));
            contentRecordElement.setRequests(requests);
            contentRecordElement.setUserVisits(visits);
            // The version switch must match the header and wdDoModifyView, which show the code
            // link column only for "6.2".
            if (j2eeVersion.equals("6.2"))
                contentRecordElement.setCodeLink(myPcdObject.getCodeLink());
            else
                contentRecordElement.setTitle(myPcdObject.getTitle());
            node.addElement(contentRecordElement);

            // Field order follows the header: for "6.2" a row reads Day, Date/Time, PCD URL,
            // Requests, Visits, Code Link; otherwise Title goes between Date/Time and PCD URL.
            data.append(day).append("\t").append(date);
            if (!j2eeVersion.equals("6.2"))
                data.append("\t").append(myPcdObject.getTitle());
            data.append("\t").append(pcdUrl).append("\t").append(requests).append("\t");
            data.append(visits);
            if (j2eeVersion.equals("6.2"))
                data.append("\t").append(myPcdObject.getCodeLink());
            data.append("\n");
        }

        // The binary type of the DownloadData attribute is changed at runtime so that the
        // FileDownload control offers the data as contentstat.xls with the XLS MIME type.
        IWDAttributeInfo attInfo = wdContext.getNodeInfo().getAttribute("DownloadData");
        ISimpleTypeModifiable type = attInfo.getModifiableSimpleType();
        IWDModifiableBinaryType binaryType = (IWDModifiableBinaryType) type;
        binaryType.setFileName("contentstat.xls");
        binaryType.setMimeType(WDWebResourceType.XLS);
        IContextElement contextElement = wdContext.currentContextElement();
        // getBytes() encodes with the platform's default charset.
        contextElement.setDownloadData(data.toString().getBytes());

        // The event argument is null because the handler never reads it; it charts the current
        // ContentRecord element.
        if (list.size() != 0)
            this.onActionViewDefaultStatistics(null);
    //@@end
    }


/*------------------------------------------------------------------------------------                    
 * Fires an event to either show the chart by hour/day/month,
 * depending on the statiscics time period.
 */
    public void onActionViewDefaultStatistics(IWDCustomEvent wdEvent ) {
    //@@begin onActionViewDefaultStatistics(ServerEvent)
        IContentRecordElement element = wdContext.currentContentRecordElement();
        IInputFormElement inputFormElement = wdContext.currentInputFormElement();

        // The plug carries the PCD URL of the current row, and an aggregation level other than
        // Hour, Day or Month fires no plug.
        String aggLevel = inputFormElement.getAggLevel();
        if (aggLevel.equals("Hour"))
            wdThis.wdFirePlugShowByHour(element.getPcdUrl());
        else if (aggLevel.equals("Day"))
            wdThis.wdFirePlugShowByDay(element.getPcdUrl());
        else if (aggLevel.equals("Month"))
            wdThis.wdFirePlugShowByMonth(element.getPcdUrl());
    //@@end
    }


/*------------------------------------------------------------------------------------                    
 * Returns to the form, invalidating previous data.
 */
    public void onActionBackButtonClicked(IWDCustomEvent wdEvent ) {
    //@@begin onActionBackButtonClicked(ServerEvent)
        IContentRecordNode node = wdContext.nodeContentRecord();
        // Invalidating discards the rows, so wdDoModifyView hides the download and the next query
        // starts from an empty table.
        node.invalidate();
        
        wdThis.wdFirePlugGoBack();
    //@@end
    }


/*==================================================================================*
 * IPUBLIC PCD OBJECT RESULT CHECKSUM                                               *
 *==================================================================================*/

    //@@begin PcdObjResultViewIPublicCheckSum

    static {
    //  Version identifier for correct interface / class pair versioning.

        Location.getLocation("ID.com.sap.tc.webdynpro").infoT("$Id$");
    }

    //@@end

}
