/*
 * Fills a Web Dynpro view with the analysis of one HTTP transaction and adjusts its layout.
 * onPlugShowTab looks up the Transaction by correlation id in the LocalFilePlug.
 * prepareGeneralData then fills the message node and builds tab-separated download text, and the
 * summary, pie chart and status code nodes are filled after it, before the download file is named.
 * wdDoModifyView then sizes the chart and table and hides the server fields when the summary's
 * server time text is negative. The static CAL and DF are shared by all instances and used under
 * the lock on CAL, and wdDoInit must run before the plug because it sets the message manager.
 */
package com.sap.sup.admin.httpana;

import com.sap.dictionary.runtime.ISimpleTypeModifiable;
import com.sap.sup.admin.httpana.businesslogic.AbortProcessingException;
import com.sap.sup.admin.httpana.businesslogic.HttpAnalysisException;
import com.sap.sup.admin.httpana.businesslogic.model.Message;
import com.sap.sup.admin.httpana.businesslogic.model.Transaction;
import com.sap.sup.admin.httpana.connection.LocalFilePlug;
import com.sap.sup.admin.httpana.wdp.IPrivateTabView;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.webdynpro.clientserver.uielib.graphics.api.IWDBusinessGraphics;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTable;
import com.sap.tc.webdynpro.clientserver.uielib.standard.api.IWDTextView;
import com.sap.tc.webdynpro.progmodel.api.IWDAttributeInfo;
import com.sap.tc.webdynpro.progmodel.api.IWDComponent;
import com.sap.tc.webdynpro.progmodel.api.IWDCustomEvent;
import com.sap.tc.webdynpro.progmodel.api.IWDMessageManager;
import com.sap.tc.webdynpro.progmodel.api.IWDModifiableBinaryType;
import com.sap.tc.webdynpro.progmodel.api.IWDView;
import com.sap.tc.webdynpro.progmodel.api.IWDViewController;
import com.sap.tc.webdynpro.progmodel.api.WDVisibility;
import com.sap.tc.webdynpro.services.sal.url.api.WDWebResourceType;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/**
 * View showing the analysis of a single HTTP transaction.
 */
public class TabView {

  private static final Location logger = Location.getLocation(TabView.class);
  
  static {
    // Traces the identification string once per class load to the Web Dynpro location.
    final String id = "$Id$";
    final Location location = Location.getLocation("ID.com.sap.tc.webdynpro");
    location.infoT(id);
  }

  private final IPrivateTabView wdThis;

  private final IPrivateTabView.IContextNode wdContext;

  private final IWDViewController wdControllerAPI;

  private final IWDComponent wdComponentAPI;

  public TabView(final IPrivateTabView wdThis) {
    this.wdThis = wdThis;
    this.wdContext = wdThis.wdGetContext();
    this.wdControllerAPI = wdThis.wdGetAPI();
    this.wdComponentAPI = wdThis.wdGetAPI().getComponent();
  }

  /**
   * Category through which getMessages logs failures together with the class location.
   */
  private static final Category _category = Category.getCategory(Category.APPLICATIONS,
                                                                 "AdminConsole");
  
  /**
   * Set in wdDoInit; onPlugShowTab reports its warning and errors through it.
   */
  private IWDMessageManager _msgMgr;

  public void wdDoInit() {
    // DF is static and shared, so its zone is set under the same lock that guards formatting;
    // formatted timestamps come out in GMT whatever the server's default zone is.
    synchronized (CAL) {
      TabView.DF.setTimeZone(TimeZone.getTimeZone("GMT"));
    }
    _msgMgr = wdThis.wdGetAPI().getComponent().getMessageManager();
  }

  public void wdDoExit() {
  }

  public static void wdDoModifyView(final IPrivateTabView wdThis,
                                    final IPrivateTabView.IContextNode wdContext,
                                    final IWDView view,
                                    final boolean firstTime) {
    // Chart height scales with the message count: 33 per message from 10 messages up, 50 below.
    // For example, 9 messages give 450 and 10 give 330, so the chart shrinks when it crosses the
    // threshold.
    IWDBusinessGraphics graph = (IWDBusinessGraphics) view.getElement("BusinessGraphics27");
    graph.forceUpdate();
    if(wdContext.nodeMessage().size() >= 10 ) {
      graph.setHeight(wdContext.nodeMessage().size()*33);  
    } else {
      graph.setHeight(wdContext.nodeMessage().size()*50); 
    }
    IWDTable table = (IWDTable) view.getElement("StatusCodesTable");
    // One visible row per status code, so the whole table shows without scrolling.
    table.setVisibleRowCount(wdContext.nodeStatusCodes().size());
    IPrivateTabView.ISummaryNode node = wdContext.nodeSummary();
    // The summary element is created by fillSummaryTable; its server time is text such as "120
    // ms", and a negative total starts with "-".
    IPrivateTabView.ISummaryElement element = node.currentSummaryElement();
    
    // a negative server time means no server data is available
    if(element.getServerTime().startsWith("-")) {
      hideTextView("NodeIdLabel", view);
      hideTextView("NodeIdValue", view);
      hideTextView("HorstLabel", view);
      hideTextView("HorstValue", view);
      hideTextView("ServerTimeLabel", view);
      hideTextView("ServerTimeValue1", view);
      hideTextView("ServerTimeValue2", view);
    } else {
      // The fields are set visible again explicitly, so that a view that hid them for one
      // transaction shows them for the next one with server data.
      displayTextView("NodeIdLabel", view);
      displayTextView("NodeIdValue", view);
      displayTextView("HorstLabel", view);
      displayTextView("HorstValue", view);
      displayTextView("ServerTimeLabel", view);
      displayTextView("ServerTimeValue1", view);
      displayTextView("ServerTimeValue2", view);
    }
    
    
  }

  /**
   * Fills the context of this view with the data of the transaction
   * identified by the given correlation id.
   */
  public void onPlugShowTab(final IWDCustomEvent wdEvent,
                            String corrId, 
                            LocalFilePlug localFilePlug) {
    logger.debugT("Correlation id {0} is now processed.", new Object[] { corrId });
    
    final Map transactions = localFilePlug.getTransactions();    
    final Object obj = transactions.get(corrId);
    Transaction transaction = (Transaction) obj;
    try {
      // The order matters. prepareGeneralData supplies the duration, last event minus first event.
      // fillSummaryTable must run before fillTimesDistChart, because serverTimesAvailable reads
      // the summary element it creates.
      final long duration = prepareGeneralData(transaction, corrId);
      fillSummaryTable(duration, transaction);
      fillTimesDistChart(transaction, duration);
      fillReturnCodesChart(transaction);
      prepDownloadFile(corrId);
      // Missing server log data only adds a warning; the client-side data filled above still
      // shows.
      if(!transaction.serverTimes()) {
        _msgMgr.reportWarning("Information of INFO.log file from server could not be retrieved. Therefore only data from client is displayed.");
      }
    } catch (AbortProcessingException ex) {
      _msgMgr.reportException(ex.getMessage(), true);
    }
  }

  public void onActionBackButtonClicked(final IWDCustomEvent wdEvent) {
    // Invalidating the transaction and summary nodes drops their elements, so the next
    // onPlugShowTab starts from empty nodes.
    IPrivateTabView.ITransactionNode transNode = wdContext.nodeTransaction();
    transNode.invalidate();
    IPrivateTabView.ISummaryNode summNode = wdContext.nodeSummary();
    summNode.invalidate();
    wdThis.wdFirePlugBackButtonClicked();
  }

  /**
   * Logs the HttpAnalysisException with its stack trace through the category, then rethrows its
   * message as AbortProcessingException, so callers handle one type.
   */
  private Collection getMessages(Transaction transaction, String corrId) throws AbortProcessingException {
    try {
      return transaction.getMessages(corrId);
    } catch (HttpAnalysisException ex) {
      _category.logThrowableT(600,
                              logger,
                              "Can't get list of messages from transaction.",
                              ex);
      throw new AbortProcessingException(ex.getMessage());
    }
  }

  /**
   * CAL and DF are shared static state and not thread-safe; each loop pass sets CAL before
   * addToFile and addToContext read it, holding the lock on CAL.
   */
  private static final Calendar CAL = new GregorianCalendar(new SimpleTimeZone(0, "UTC"));
  private static final DateFormat DF = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");

  private long prepareGeneralData(final Transaction transaction, final String corrId) throws AbortProcessingException {
    final String method = "prepareGeneralData(...)";
    // Messages are fetched first, so a failure aborts before any context element is created.
    final Collection messages = getMessages(transaction, corrId);
    final long firstTimestamp = transaction.getFirstEvent();
    final long lastTimestamp = transaction.getLastEvent();
    /**
     * Fill the msgtable and the xls-file.
     */
    final StringBuffer csv = new StringBuffer(
                                              "x-timestamp\tx-Id\ttime-taken\tx-preProcTime\tx-networktime\tx-servertime\tx-renderingTime\tcs-bytes\tstatus\tsc-bytes\tcs-method\tcs-uri\tcs-version\n");
    final IPrivateTabView.ITransactionNode rootNode = wdContext.nodeTransaction();
    // One transaction element is added per call, and the message elements go into its child node.
    final IPrivateTabView.ITransactionElement rootElement = wdContext.createTransactionElement();
    rootNode.addElement(rootElement);
    final IPrivateTabView.IMessageNode node = rootNode.nodeMessage();
    logger.debugT(method, "Transaction contains {0} messages.", new Object[] { new Integer(messages
      .size()) });
    for (Iterator it = messages.iterator(); it.hasNext();) {
      final Message msg = (Message) it.next();
      synchronized (CAL) {
        CAL.setTimeInMillis(msg.getTimestamp());
        addToFile(csv, msg);
        addToContext(node, msg, firstTimestamp);
      }
    }
    
    final IPrivateTabView.IContextElement currentElement = wdContext.currentContextElement();
    // String.getBytes without arguments encodes with the platform default charset.
    currentElement.setDownloadData(csv.toString().getBytes());

    logger.infoT(method,
             "Timestamp of first event:       {0}",
             new Object[] { new Date(firstTimestamp).toString() });
    logger.infoT(method,
             "Timestamp of last event:        {0}",
             new Object[] { new Date(lastTimestamp).toString() });
    // For example, a first event at 1000 and a last at 3500 give a duration of 2500 ms.
    return lastTimestamp - firstTimestamp;
  }

  private void addToFile(final StringBuffer csv, final Message msg) {
    // The columns must follow the header order, and the x-renderingTime column receives the
    // post-processing time.
    csv.append(DF.format(CAL.getTime())).append("\t");
    csv.append(msg.get_id()).append("\t");
    csv.append(msg.getTimeTaken()).append("\t");
    csv.append(msg.getPreProcessingTime()).append("\t");
    // Network time is total minus server time; a server time of -1 means unknown and counts as 0.
    csv.append(msg.getTimeTaken() - (msg.getServerTime() != -1 ? msg.getServerTime() : 0)).append("\t");
    // The raw server time is written, so -1 appears here even though the network column counted it
    // as 0. For example, time taken 300 with server time 120 gives network 180, and with -1 it
    // gives 300.
    csv.append(msg.getServerTime()).append("\t");
    csv.append(msg.getPostProcessingTime()).append("\t");
    csv.append(msg.get_csBytes()).append("\t");
    csv.append(msg.get_status()).append("\t");
    csv.append(msg.get_scBytes()).append("\t");
    csv.append(msg.get_method()).append("\t");
    csv.append(msg.get_uri()).append("\t");
    csv.append(msg.get_version()).append("\n");
  }

  private void addToContext(final IPrivateTabView.IMessageNode node,
                            final Message msg, final long firstTimestamp) {
    // The element is filled completely and only added to the node at the end.
    final IPrivateTabView.IMessageElement element = node.createMessageElement();
    element.setId(msg.get_id());
    element.setRequestTimestamp(DF.format(CAL.getTime()));
    element.setTimeTaken(msg.getTimeTaken());
    element.setStatus(msg.get_status());
    element.setCsBytes(msg.get_csBytes());
    element.setScBytes(msg.get_scBytes());
    element.setPackets(msg.get_packets());
    element.setCsMethod(msg.get_method());
    element.setCsUri(msg.get_uri());
    // URIs longer than 45 characters keep only their tail, behind a leading "...".
    element.setCsUriTruncated(truncateString(msg.get_uri(), 45));
    element.setCsVersion(msg.get_version());
    element.setServerTime(msg.getServerTime());
    // For an unknown server time of -1, the numeric attribute keeps -1 while the display string
    // shows 0.
    if(msg.getServerTime() != -1) {
      element.setServerTime_string(new Integer(msg.getServerTime()).toString());
    } else {
      element.setServerTime_string("0");
    }
    element.setNetworkTime(msg.getTimeTaken() - (msg.getServerTime() != -1 ? msg.getServerTime() : 0));
    element.setNetworkTime_string(new Integer(msg.getTimeTaken() - (msg.getServerTime() != -1 ? msg.getServerTime() : 0)).toString());
    // With a known pre-processing time the bar starts at the before-navigate time, otherwise at
    // the request timestamp. Both are made relative to the first event and cast to int; for
    // example, 1200 minus 1000 gives 200.
    if(msg.getPreProcessingTime() != -1L) {
      element.setPreProcessingTime(msg.getPreProcessingTime());
      element.setPreProcessingTime_string(new Long(msg.getPreProcessingTime()).toString());
      element.setRelativeStart((int) (msg.getBeforeNavigate() - firstTimestamp));
    } else {
      element.setPreProcessingTime(-1L);
      element.setPreProcessingTime_string("0");
      element.setRelativeStart((int) (msg.getTimestamp() - firstTimestamp));
    }
    // Post-processing is chosen by the document-complete time, not by the post-processing value
    // itself; -1 there stores -1 and shows 0.
    if(msg.getDocumentComplete() != -1L) {
      element.setPostProcessingTime(msg.getPostProcessingTime());
      element.setPostProcessingTime_string(new Long(msg.getPostProcessingTime()).toString());
    } else {
      element.setPostProcessingTime(-1L);
      element.setPostProcessingTime_string("0");
    }
    node.addElement(element);
  }

  private void fillSummaryTable(final long duration,
                                final Transaction transaction) {
    // Values are stored as text with a unit. Time to first request is first request sent minus
    // first event, and rendering after the last response is last event minus last response
    // received.
    final IPrivateTabView.ISummaryNode summNode = wdContext.nodeSummary();
    final IPrivateTabView.ISummaryElement summElement = summNode.createSummaryElement();
    summNode.addElement(summElement);
    summElement.setTotalDuration(new StringBuffer().append(duration).append(" ms").toString());
    summElement.setTimeToFirstReq(new StringBuffer().append(transaction.getFirstReqSent()-transaction.getFirstEvent()).append(" ms").toString());
    summElement.setRendTimeAfterLastResp(new StringBuffer().append(transaction.getLastEvent()-transaction.getLastResRcvd()).append(" ms").toString());
    summElement.setTotalCsBytes(new StringBuffer().append(transaction.getTotalCsBytes()).append(" byte").toString());
    summElement.setTotalScBytes(new StringBuffer().append(transaction.getTotalScBytes()).append(" byte").toString());
    summElement.setRequests(transaction.getNumberOfRequests());
    summElement.setPreProcTime(new StringBuffer().append(transaction.getAccumPreProcessingTime()).append(" ms").toString());
    summElement.setPreProcTimePerCent(transaction.getPreProcessingTimePercentage());
    summElement.setPostProcTime(new StringBuffer().append(transaction.getAccumPostProcessingTime()).append(" ms").toString());
    summElement.setPostProcTimePerCent(transaction.getPostProcessingTimePercentage());
    summElement.setNetworkTime(new StringBuffer().append(transaction.getAccumNetworkTime()).append(" ms").toString());
    summElement.setNetworkTimePerCent(transaction.getNetworkTimePercentage());
    summElement.setServerTime(new StringBuffer().append(transaction.getAccumServerTime()).append(" ms").toString());
    // Server percentage, node id and host name are set only for a positive accumulated server
    // time; otherwise they stay unset on the new element.
    if(transaction.getAccumServerTime() > 0) {
      summElement.setServerTimePerCent(transaction.getServerTimePercentage());
      summElement.setNodeId(transaction.getNodeId());
      summElement.setHostname(transaction.getHostName());
    }
  }

  private void fillTimesDistChart(final Transaction transaction,
                                  final long duration) {
    // Slices are added in this order: pre-processing, network, optional server, rendering. The
    // server slice depends on the summary element that fillSummaryTable created.
    final IPrivateTabView.IPieChartDataNode pieNode = wdContext.nodePieChartData();
    IPrivateTabView.IPieChartDataElement pieEl = pieNode.createPieChartDataElement();
    pieNode.addElement(pieEl);
    pieEl.setType("Pre-processing Time");
    pieEl.setAValue(transaction.getAccumPreProcessingTime());


    pieEl = pieNode.createPieChartDataElement();
    pieNode.addElement(pieEl);
    pieEl.setType("Network Time");
    pieEl.setAValue(transaction.getAccumNetworkTime());

    
    if (serverTimesAvailable()) {
      pieEl = pieNode.createPieChartDataElement();
      pieNode.addElement(pieEl);
      pieEl.setType("Server Time");
      pieEl.setAValue(transaction.getAccumServerTime());
    }

    pieEl = pieNode.createPieChartDataElement();
    pieNode.addElement(pieEl);
    pieEl.setType("Rendering Time");
    pieEl.setAValue(transaction.getAccumPostProcessingTime());
  }

  private void fillReturnCodesChart(final Transaction transaction) {
    final IPrivateTabView.IStatusCodesNode statNode = wdContext.nodeStatusCodes();
    final Map statusCodes = transaction.getStatusCodes();
    // One row per map entry. Keys are cast to String and values to Integer, so other types in the
    // map would throw ClassCastException.
    for(Iterator it = statusCodes.entrySet().iterator(); it.hasNext(); ) {
      final Map.Entry e = (Map.Entry) it.next();
      final String statusCode = (String)e.getKey();
      final IPrivateTabView.IStatusCodesElement statEl = wdContext.createStatusCodesElement();
      statNode.addElement(statEl);
      statEl.setStatusCode(statusCode);
      statEl.setCount((Integer)e.getValue());
    }
  }
      
  private void prepDownloadFile(String corrId) {
    // The file name and MIME type are set on the type of the DownloadData attribute; for example,
    // corrId 42 gives HttpAnalysis42.xls. The content is the tab-separated text from
    // prepareGeneralData.
    final IWDAttributeInfo attInfo = wdContext.getNodeInfo().getAttribute("DownloadData");
    final ISimpleTypeModifiable type = attInfo.getModifiableSimpleType();
    final IWDModifiableBinaryType binaryType = (IWDModifiableBinaryType) type;
    binaryType.setFileName(new StringBuffer().append("HttpAnalysis").
      append(corrId).append(".xls").toString());
    binaryType.setMimeType(WDWebResourceType.XLS);
  }
  /**
   * Returns src unchanged when it fits, otherwise "..." plus its last len characters. For example,
   * a 50-character URI with len 45 keeps characters 5 to 49, for 48 characters in all.
   */
  private String truncateString(final String src, final int len) {
    if (len >= src.length()) {
      return src;
    } else {
      return new StringBuffer().append("...").append(src.substring(src.length() - len)).toString();
    }
  }

  /**
   * Reads the server time text written by fillSummaryTable. It starts with "-" only when the
   * accumulated server time is negative, which counts as no server data; "0 ms" still counts as
   * available.
   */
  private boolean serverTimesAvailable() {
    final IPrivateTabView.ISummaryNode node = wdContext.nodeSummary();
    final IPrivateTabView.ISummaryElement element = node.currentSummaryElement();
    
    if(element.getServerTime().startsWith("-")) {
      return false;
    }
    return true;
  }
  
  
  /**
   * Both helpers cast by id, so each named element must be a TextView in the layout.
   */
  private static void hideTextView(final String name, final IWDView view) {
    IWDTextView textView = (IWDTextView) view.getElement(name);
    textView.setVisible(WDVisibility.NONE);
  }
  
  private static void displayTextView(final String name, final IWDView view) {
    IWDTextView textView = (IWDTextView) view.getElement(name);
    textView.setVisible(WDVisibility.VISIBLE);
  }
}
