/*
 * Keeps an in-memory, newest-first list of error records (SystemMatrixVectorImpl), capped at
 * maxNumEntries, and hands each new record to the registered SystemStatusEvent callbacks. update
 * builds the record, inserts it and adjusts the running memory estimate under vectorSync, then
 * fires the callback outside the lock and sets status bit 4 on the record if the callback returns.
 * Readers copy the list into an array under the same lock. convertMatrixToHTML renders that copy
 * as an HTML table and sets bit 2 on each rendered record. reset swaps in an empty list, zeroes
 * the estimate and restarts the record start date.
 */
package com.sap.engine.messaging.impl.core.status;

import com.sap.engine.interfaces.messaging.api.event.SystemStatusEvent;
import com.sap.engine.interfaces.messaging.api.systemstatus.SystemMatrix;
import com.sap.engine.interfaces.messaging.api.systemstatus.SystemMatrixVector;
import com.sap.engine.messaging.impl.core.event.CallbackManager;
import com.sap.engine.messaging.impl.util.Trace;
import com.sap.engine.messaging.runtime.MessagingSystem;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;

/**
 * Collects the system status vectors of errors that occurred. Additionally, every new
 * SystemMatrixVector object is passed to the registered SystemStatusEvent callbacks.
 * <p>
 * Whenever the update operation is called, SystemMatrixImpl puts the specific SystemMatrixVectorImpl object
 * on top, so the last error is reported first. Method reset starts a new cycle of collecting.
 */
public class SystemMatrixImpl implements SystemMatrix
{
  /**
   * This field holds the id of the class version.
   */
  public static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/status/SystemMatrixImpl.java#1 $";

  static final long serialVersionUID = 951264486759247822L;

  private static final Trace TRACE = new Trace(VERSION_ID);

  /**
   * Cap on kept records: once the list grows past it, update drops the oldest entry, so at most
   * 1000 records stay listed.
   */
  private int maxNumEntries = 1000;
  /**
   * Running estimate of memory held by the listed records, the sum of their getSize values, kept
   * in step by update and zeroed by reset.
   */
  private int size = 0;

  /**
   * Newest record first, because update inserts at the head; read and replaced only while holding
   * vectorSync.
   */
  private LinkedList<SystemMatrixVectorImpl> vectors;
  /**
   * Lock guarding vectors and size; being transient, it is not written when the object is
   * serialized.
   */
  private transient Object vectorSync = new Object();
  /**
   * Time the current collecting cycle began, set at construction and again by each reset.
   */
  private Date systemMatrixRecordStart;
  private static final SimpleDateFormat dateFormatter= new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

  SystemMatrixImpl()
  {
    vectors = new LinkedList<SystemMatrixVectorImpl>();
    systemMatrixRecordStart = new Date();
  }

  /**
   * The new record captures the current time, this node's id from MessagingSystem.getNodeId() and
   * an initial status of 1 before it is listed.
   */
  void update(String sourceClass, String errorCode, String errorText, int errorCategory, String connectionName, Throwable cause)
  {
    final String SIGNATURE = "update(String sourceClass, String errorCode, String errorText, String errorCategory, String connectionName, Throwable cause)";
    TRACE.entering(SIGNATURE, sourceClass, errorCode, errorText, String.valueOf(errorCategory), connectionName, cause);
    SystemMatrixVectorImpl deletedVector = null;
    SystemMatrixVectorImpl newVector =
      new SystemMatrixVectorImpl(
        sourceClass,
        errorCode,
        errorText,
        errorCategory,
        connectionName,
        cause,
        MessagingSystem.getNodeId());

    synchronized(vectorSync) {
      // Inserting at the head keeps index 0 as the latest error; adding the 1001st record evicts
      // the tail, the oldest one, so each call removes at most one.
      vectors.addFirst(newVector);
      if (vectors.size() > maxNumEntries) {
        deletedVector = vectors.removeLast();
      }
      // Updated inside the lock, so size stays in step with the list.
      size += newVector.getSize();
      if (deletedVector != null) {
        size -= deletedVector.getSize();
      }
    }
    // invoke callback
    CallbackManager callbackMgr = CallbackManager.getInstance();
    // Listeners run after the lock is released, so they never hold vectorSync, and the record is
    // already listed even if a listener fails.
    try
    {
      callbackMgr.invokeEventCallback(SystemStatusEvent.class, new Object[] { newVector });
      // Reached only if invokeEventCallback returns normally; if no render has set bit 2 yet, the
      // status is still 1 and setStatus replaces it, giving 4.
      newVector.setStatus(4);
      TRACE.debugT(SIGNATURE, "MS event raised for: {0}, {1}, {2}, {3}, {4}", //$NON-NLS-1$
        sourceClass, errorCode, errorText, String.valueOf(errorCategory), connectionName);
    }
    catch (Exception e)
    {
      // Listener exceptions are logged and not rethrown, and the record keeps its status without
      // bit 4.
      TRACE.catching(SIGNATURE, e);
      TRACE.errorT(SIGNATURE, "Exception during MS event processing: {0}. Alert might not be triggered! Event was raised for: {1}, {2}, {3}, {4}, {5}", //$NON-NLS-1$
        e.toString(), sourceClass, errorCode, errorText, String.valueOf(errorCategory), connectionName);
    }
    TRACE.exiting(SIGNATURE);
  }

  public Object[] getAllSorted()
  {
    final String SIGNATURE = "getAllSorted()";
    TRACE.entering(SIGNATURE);
    Object[] vectorArray;
    synchronized(vectorSync)
    {
      // Copying under the lock gives callers a newest-first array that later inserts, evictions or
      // resets do not change.
      vectorArray = vectors.toArray();
    }
    TRACE.exiting(SIGNATURE);
    return vectorArray;
  }


  public int getNumVectors()
  {
    final String SIGNATURE = "getNumVectors()";
    TRACE.entering(SIGNATURE);
  	int numLines = 0;
    synchronized(vectorSync)
    {
      numLines = vectors.size();
    }
    TRACE.exiting(SIGNATURE);
    return numLines;
  }
  
  /**
   * @return The date of the latest reset.
   */
  public Date getStartDate()
  {
  	return systemMatrixRecordStart;
  }
  
  /**
   * Resets the SystemMatrixImpl (removes all entries).
   * @return The number of entries cleared.
   */
  public int reset()
  {
    final String SIGNATURE = "reset()";
    TRACE.entering(SIGNATURE);
    int number;
    synchronized(vectorSync)
    {
    	// Counted before the empty list is swapped in, so the return value is the number of
    	// records discarded by this reset.
    	number = vectors.size();
      vectors = new LinkedList<SystemMatrixVectorImpl>();
      size = 0;
    }
    systemMatrixRecordStart = new Date();
    TRACE.exiting(SIGNATURE);
    return number;
  }

  private synchronized void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
  {
    // Restores vectors, size, maxNumEntries and the start date; vectorSync comes back null because
    // it is transient.
    in.defaultReadObject();
    vectorSync = new Object(); // the transient lock object is recreated after deserialization
  }

  /**
   * Escapes HTML special characters; <code>null</code> is returned unchanged.
   */
  private static String escapeHtml(String text)
  {
    if (text == null)
      return null;
    StringBuilder sb = new StringBuilder(text.length());
    for (int i = 0; i < text.length(); i++)
    {
      char c = text.charAt(i);
      // Each of the five special characters becomes its entity and all others are copied as-is, so
      // a<b&c becomes a&lt;b&amp;c.
      switch (c)
      {
        case '&': sb.append("&amp;"); break;
        case '<': sb.append("&lt;"); break;
        case '>': sb.append("&gt;"); break;
        case '"': sb.append("&quot;"); break;
        case '\'': sb.append("&#39;"); break;
        default: sb.append(c);
      }
    }
    return sb.toString();
  }

  /**
   * @see SystemMatrix#convertMatrixToHTML()
   */
  public String convertMatrixToHTML()
  {
    // Rows come from the array copy, newest first, taken under the lock by getAllSorted.
    Object[] vectors = getAllSorted();
    String connectionName = null;
    String causeText = null;
    String statusText = null;

    // The header reports the running estimate kept by update, not a measured size.
    String HTMLString = "<br>Size in memory:" + String.valueOf(size);
    HTMLString += "<br>Number of vectors:" + String.valueOf(getNumVectors());
    HTMLString += "<br><table border=1 width=150%>";
    HTMLString += "<tr bgcolor=\"#C0C0C0\"><th>Time</th><th>SourceClass</th><th>ErrorCode</th><th>ErrorText</th>";
    HTMLString += "<th>ErrorCategory</th><th>ConnectionName</th><th>Cause</th><th>Status</th>";
    HTMLString += "</tr>";

    for (int i = 0; i < vectors.length; i++)
    {
      SystemMatrixVector vector = (SystemMatrixVector)vectors[i];
      if (vector.getConnectionName() == null)
        connectionName = "(All connections)";
      else
        connectionName = vector.getConnectionName();

      if (vector.getCause() == null)
        causeText = "(No exception known)";
      else
        causeText = vector.getCause().toString();

      // Status is a bit set; bits 1, 2 and 4 each add the matching ST_NAMES entry, so status 6
      // yields ST_NAMES[1] followed by ST_NAMES[2].
      statusText = "";
      if ((vector.getStatus() & 1) == 1)
        statusText += SystemMatrixVector.ST_NAMES[0] + " ";
      if ((vector.getStatus() & 2) == 2)
        statusText += SystemMatrixVector.ST_NAMES[1] + " ";
      if ((vector.getStatus() & 4) == 4)
        statusText += SystemMatrixVector.ST_NAMES[2];

      // SimpleDateFormat is not thread-safe, and this formatter is shared statically across all
      // calls, so its use is synchronized.
      String timeText;
      synchronized (dateFormatter)
      {
        timeText = dateFormatter.format(new Date(vector.getTimestamp()));
      }
      HTMLString += "<tr><td align=center>" + timeText + "</td>";
      // Text fields pass through escapeHtml so markup in error texts or exception messages stays
      // inside its cell; a null field prints as the text null, and the int category is inserted
      // directly.
      HTMLString += "<td align=center>" + escapeHtml(vector.getSource()) + "</td>";
      HTMLString += "<td align=center>" + escapeHtml(vector.getErrorCode()) + "</td>";
      HTMLString += "<td align=center>" + escapeHtml(vector.getErrorText()) + "</td>";
      HTMLString += "<td align=center>" + vector.getErrorCategory() + "</td>";
      HTMLString += "<td align=center>" + escapeHtml(connectionName) + "</td>";
      HTMLString += "<td align=center>" + escapeHtml(causeText) + "</td>";
      HTMLString += "<td align=center>" + statusText + "</td>";
      HTMLString += "</tr>";
      // Marks the record as rendered: status 1 becomes 2, and any other status gains bit 2, so 4
      // becomes 6.
      vector.setStatus(2);
    }

    HTMLString += "</table>";

    return HTMLString;
  }

}
