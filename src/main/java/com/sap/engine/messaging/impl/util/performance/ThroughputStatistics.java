package com.sap.engine.messaging.impl.util.performance;

import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.ConfigHandler;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Collects message counts and sizes of the messaging system and renders them as XML or HTML.
 */
public class ThroughputStatistics
{
  // *********************************************************************************************************************************************
  // MANDATORY ATTRIBUTES.
  // *************************************************************************************************************************************************

  /** Holds the Version Id. */
  private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/util/performance/ThroughputStatistics.java#1 $";

  private static final Trace TRACE = new Trace(VERSION_ID);

  // *************************************************************************************************************************************************
  // STATIC ATTRIBUTES.
  // *************************************************************************************************************************************************

  /**
   * The throughput statistics enabled flag.
   */
  static boolean throughputStatisticsEnabled = false;

  /**
   * The measurement period starts when the class is loaded, and again at each reset(). All rates
   * are computed over this period.
   */
  private static Date startDate = new Date();

  private static long sendCount = 0;
  private static long receiveCount = 0;
  private static long callCount = 0;
  private static long requestCount = 0;

  private static long sendBytes = 0;
  private static long receiveBytes = 0;
  private static long callBytes = 0;
  private static long requestBytes = 0;

	/*
	 * Class synchronization monitor object.
	 */
  private static Object sync = new Object();

  private static final SimpleDateFormat dateFormatter = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

  // *************************************************************************************************************************************************
  // CONSTRUCTION.
  // *************************************************************************************************************************************************

  /**
   * Private cstrt. to prevent object creation.
   */
  private ThroughputStatistics ()
  {
  }

  // *************************************************************************************************************************************************
  // PUBLIC STATIC METHODS.
	// *************************************************************************************************************************************************	
	
	/**
	 * Initializes the enabled flag of the throughput statistics from the
	 * "throughputStatistics" property.
	 */
	public static void init()
  {
    final String METHOD = "init()";
    TRACE.entering(METHOD);
    // Unlike PerformanceAPI, this needs an exact, case-insensitive match: "Enabled" turns it on,
    // "enabled=yes" does not.
    throughputStatisticsEnabled = ConfigHandler.getProperty("throughputStatistics", "enabled").equalsIgnoreCase("enabled");
    TRACE.debugT(METHOD, "Flag throughputStatisticsEnabled initialized to: ", new Boolean(throughputStatisticsEnabled));    
    TRACE.exiting(METHOD);
  }

  /**
   * Resets the statistics.
   */
  public static void reset()
  {
    final String METHOD = "reset()";
    TRACE.entering(METHOD);
    // When disabled, the counters and start date are left as they are. Enabling the statistics
    // later without a reset() would report counts against the class-load time.
    if (throughputStatisticsEnabled)
    {
      synchronized (sync)
      {
        startDate = new Date();

        sendCount = 0;
        receiveCount = 0;
        callCount = 0;
        requestCount = 0;

        sendBytes = 0;
        receiveBytes = 0;
        callBytes = 0;
        requestBytes = 0;
      } // end synchronized      
   } 
    TRACE.exiting(METHOD);
  }

  /**
   * Increments the send Count and adds {@code bytes} bytes to the send bytes.
   * @param bytes The current send call's size in bytes.
   */
  public static void incSendCount(long bytes)
  {
    final String METHOD = "incSendCount(long)";
    TRACE.entering(METHOD, new Long(bytes));    
    if (throughputStatisticsEnabled)
    {
      // Each count and its byte total are updated under one lock, so a report never shows a count
      // without its matching bytes.
      synchronized (sync)
      {
        sendCount++;
        sendBytes += bytes;
      } // end synchronized  
    } 
    TRACE.exiting(METHOD);
  }

  /**
   * Increments the receive Count and adds {@code bytes} bytes to the receive bytes.
   * @param bytes The current receive call's size in bytes.
   */
  public static void incReceiveCount(long bytes)
  {
    final String METHOD = "incReceiveCount(long)";
    TRACE.entering(METHOD, new Long(bytes));    
    if (throughputStatisticsEnabled)
    {
      synchronized (sync)
      {
        receiveCount++;
        receiveBytes += bytes;
      } // end synchronized      
    }     
    TRACE.exiting(METHOD);
  }

  /**
   * Increments the call Count and adds {@code bytes} bytes to the call bytes.
   * @param bytes The current call call's size in bytes.
   */
  public static void incCallCount(long bytes)
  {
    final String METHOD = "incCallCount(long)";
    TRACE.entering(METHOD, new Long(bytes));    
    if (throughputStatisticsEnabled)
    {
      synchronized (sync)
      {
        callCount++;
        callBytes += bytes;
      } // end synchronized   
    } 
    TRACE.exiting(METHOD);
  }

  /**
   * Increments the request Count and adds {@code bytes} bytes to the request bytes.
   * @param bytes The current request call's size in bytes.
   */
  public static void incRequestCount(long bytes)
  {
    final String METHOD = "incRequestCount(long)";
    TRACE.entering(METHOD, new Long(bytes));    
    if (throughputStatisticsEnabled)
    {
      synchronized (sync)
      {
        requestCount++;
        requestBytes += bytes;
      } // end synchronized  
    } 
    TRACE.exiting(METHOD);
  }

  /**
   * Returns the statistics as XML.
   *
   * @return The statistics as XML.
   */
  public static String getStatisticsAsXML()
  {
    final String METHOD = "getStatisticsAsXML()";
    TRACE.entering(METHOD);    
    String XMLString = "<?xml version=\"1.0\"" + " encoding=\"UTF-8\"?>";
    if (throughputStatisticsEnabled)
    {
      synchronized (sync)
      {
        // Integer division truncates the elapsed time: 1999 ms gives 1 second. Any run shorter
        // than one second is clamped to 1 so that the rates stay finite.
        long timeInSecs = (System.currentTimeMillis() - startDate.getTime()) / 1000;
        if (timeInSecs == 0)
        {
          // less than a second elapsed; avoid division by zero
          timeInSecs = 1;
        }

        // The totals are summed under the same lock as the per-type values, so Total always equals
        // the sum of the rows shown.
        long totalCount = sendCount + receiveCount + callCount + requestCount;
        long totalBytes = sendBytes + receiveBytes + callBytes + requestBytes;

        XMLString += "<ThroughputStatistics>";
        XMLString += "<Header>";
        XMLString += "<StartDate>" + dateFormatter.format(startDate) + "</StartDate>";
        XMLString += "<TimePeriod>" + timeInSecs + " seconds</TimePeriod>";
        XMLString += "</Header>";
        XMLString += getEntryAsXML("Send", sendCount, sendBytes, timeInSecs);
        XMLString += getEntryAsXML("Receive", receiveCount, receiveBytes, timeInSecs);
        XMLString += getEntryAsXML("Call", callCount, callBytes, timeInSecs);
        XMLString += getEntryAsXML("Request", requestCount, requestBytes, timeInSecs);
        XMLString += getEntryAsXML("Total", totalCount, totalBytes, timeInSecs);
        XMLString += "</ThroughputStatistics>";
      } // end of synchronized block
    } // end if-enabled
    else
    {
      XMLString += "<Info>MS Throughput statistics are disabled.</Info>";
    }   
      
    // A placeholder is traced in place of the return value to keep the large XML string out of the
    // trace.
    TRACE.exiting(METHOD, "DummyString");  // DONTPRINTRETURNITEM
    return XMLString;
  }  // end getStatisticsAsXML()

  /**
   * Returns one statistics record as XML string.
   *
   * @param name The entry name (Send, Receive, Call, Request or Total).
   * @param count The message count for the entry.
   * @param bytes The bytes for the entry in byte.
   * @param secs The elapsed time in seconds.
   * @return The statistics record as XML snippet.
   */
  private static String getEntryAsXML(String name, long count, long bytes, long secs)
  {
    final String METHOD = "getEntryAsXML(String, long, long ,long)";
    TRACE.entering(METHOD, name, new Long(count), new Long(bytes), new Long(secs));    
    String XMLString = "";
    // Rates are rounded half-up to two decimals. For example, 7 messages in 3 s gives 2.33.
    BigDecimal countPerSec = new BigDecimal((double) count / (double) secs).setScale(2, BigDecimal.ROUND_HALF_UP);
    // The rate is in KiB per second: 3072 bytes over 2 s gives 1.50.
    BigDecimal bytesPerSec = new BigDecimal((double) bytes / 1024.0 / (double) secs).setScale(2, BigDecimal.ROUND_HALF_UP);
    XMLString += "<" + name + ">";
    XMLString += "<MessageCount>" + count + "</MessageCount>";
    // The total size uses integer division, so it is truncated: 1500 bytes prints as 1 kBytes,
    // while the rate keeps the fraction.
    XMLString += "<ByteCount>" + bytes / 1024 + " kBytes</ByteCount>";
    XMLString += "<MessageCountPerSec>" + countPerSec + "</MessageCountPerSec>";
    XMLString += "<ByteCountPerSec>" + bytesPerSec + " kBytes</ByteCountPerSec>";
    XMLString += "</" + name + ">";
    TRACE.exiting(METHOD); 
    return XMLString;
  }  // end getEntryAsXML()

  /**
   * Returns the statistics as HTML.
   *
   * @return The statistics as HTML.
   */
  public static String getStatisticsAsHTML()
  {
    final String METHOD = "getStatisticsAsHTML()";
    TRACE.entering(METHOD);
    String HTMLString = "<HTML><HEAD><TITLE>Messaging System Throughput Statistics</TITLE></HEAD><BODY>";
    if (throughputStatisticsEnabled)
    {
      synchronized (sync)
      {
        // This uses the same one-second clamp as the XML output, so both views report identical
        // periods and rates.
        long timeInSecs = (System.currentTimeMillis() - startDate.getTime()) / 1000;
        if (timeInSecs == 0)
        {
          // less than a second elapsed; avoid division by zero
          timeInSecs = 1;
        }

        long totalCount = sendCount + receiveCount + callCount + requestCount;
        long totalBytes = sendBytes + receiveBytes + callBytes + requestBytes;

        HTMLString += "<H3>Messaging System Throughput Statistics:</H3>";
        HTMLString += "StartDate: " + dateFormatter.format(startDate);
        HTMLString += "<br>TimePeriod: " + timeInSecs + " seconds";
        HTMLString += "<br>";
        HTMLString += "<br><table border=1 width=50%>";
        HTMLString += "<tr bgcolor=\"#C0C0C0\"><th>&nbsp;</th><th>#Messages</th><th>kBytes</th><th>#Messages/sec</th><th>kBytes/sec</th></tr>";
        HTMLString += "<tr><td>Send</td>";
        HTMLString += getEntryAsHTML(sendCount, sendBytes, timeInSecs);
        HTMLString += "</tr><tr><td>Receive</td>";
        HTMLString += getEntryAsHTML(receiveCount, receiveBytes, timeInSecs);
        HTMLString += "</tr><tr><td>Call</td>";
        HTMLString += getEntryAsHTML(callCount, callBytes, timeInSecs);
        HTMLString += "</tr><tr><td>Request</td>";
        HTMLString += getEntryAsHTML(requestCount, requestBytes, timeInSecs);
        HTMLString += "</tr><tr><td>Total</td>";
        HTMLString += getEntryAsHTML(totalCount, totalBytes, timeInSecs);
        HTMLString += "</tr>";
        HTMLString += "</table>";
      } // end of synchronized block
    } // end if-enabled
    else
    {
      HTMLString += "<H3>MS Throughput statistics are disabled.</H3>";
    }
    HTMLString += "</BODY></HTML>";
    // A placeholder is traced in place of the HTML to keep the page body out of the trace.
    TRACE.exiting(METHOD, "DummyString");   // DONTPRINTRETURNITEM
    return HTMLString;
  }  // end getStatisticsAsHTML()

  /**
   * Returns one statistics record as HTML table cells.
   *
   * @param count The message count for the entry.
   * @param bytes The bytes for the entry in byte.
   * @param secs The elapsed time in seconds.
   * @return The statistics record as HTML table cells.
   */
  private static String getEntryAsHTML(long count, long bytes, long secs)
  {
    // The trace name reads "getEntryAsXML" even though this is the HTML variant. Search trace
    // output for this string as written.
    final String METHOD = "getEntryAsXML(long, long ,long)";
    TRACE.entering(METHOD, new Long(count), new Long(bytes), new Long(secs));    
    String HTMLString = "";
    BigDecimal countPerSec = new BigDecimal((double) count / (double) secs).setScale(2, BigDecimal.ROUND_HALF_UP);
    BigDecimal bytesPerSec = new BigDecimal((double) bytes / 1024.0 / (double) secs).setScale(2, BigDecimal.ROUND_HALF_UP);
    HTMLString += "<td align=center>" + count + "</td>";
    // Truncated to whole KiB, matching the XML ByteCount value.
    HTMLString += "<td align=center>" + bytes / 1024 + "</td>";
    HTMLString += "<td align=center>" + countPerSec + "</td>";
    HTMLString += "<td align=center>" + bytesPerSec + "</td>";
    TRACE.exiting(METHOD);    
    return HTMLString;
  }  // end getEntryAsHTML()

}  // end class ThroughputStatistics
