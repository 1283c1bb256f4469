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
 * $Id: //tc/xpi.ms/NW731EXT_08_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/status/SystemMatrixImpl.java#1 $
 * 
 * Implementation of the SystemMatrix interface.
 */
public class SystemMatrixImpl
	implements SystemMatrix
{
	
	/** Version ID for serialization */
	static final long serialVersionUID = 951264486759247822L;
	
	/** Version ID for source control. */
	public static final String VERSION_ID =
		"$Id: //tc/xpi.ms/NW731EXT_08_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/status/SystemMatrixImpl.java#1 $";

	/** Standard trace. */
	private static final Trace TRACE    = new Trace(VERSION_ID);
	
	/** Maximum number of vectors */
	private int maxNumEntries = 1000;
	
	/** Size of the System Matrix */
	private int size = 0;
	
	/** Current vectors */
	private LinkedList<SystemMatrixVectorImpl> vectors;

	/** transient synchronization object */
	private transient Object vectorSync = new Object();
	
	/** Start date */
	private Date systemMatrixRecordStart;

	/** Helper for time presentation */
	private final static SimpleDateFormat dateFormatter = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
	
	
	/** 
	 * Constructor.
	 */
	SystemMatrixImpl() {
		vectors = new LinkedList<SystemMatrixVectorImpl>();
		systemMatrixRecordStart = new Date();
	}


	/**
	 * Updates System Matrix. If the matrix will contain more than maxNumEntries sources an entry will be deleted.
	 * Could also throw an event.
	 * 
	 * @param sourceClass The source class 
	 * @param errorCode The error code
	 * @param errorText The error text
	 * @param errorCategory The error category
	 * @param conName The connection name
	 * @param cause The exception
	 */
	void update(
		String sourceClass, 
		String errorCode, 
		String errorText, 
		int errorCategory, 
		String conName,
		Throwable cause) 
	{
		final String SIGNATURE = "update(String sourceClass, String errorCode, String errorText, " +
                "String errorCategory, String connectionName, Throwable cause)";
		TRACE.entering(SIGNATURE, sourceClass, errorCode, errorText, String.valueOf(errorCategory), conName, cause);
		// Create an instance of SystemMatrixVector class 
		SystemMatrixVectorImpl deletedVector = null;
		SystemMatrixVectorImpl newVector = new SystemMatrixVectorImpl(sourceClass, errorCode, errorText, 
				errorCategory, conName, cause, MessagingSystem.getNodeId());	
		
		// add this entry to the list; remember the entry to be removed
		synchronized(vectorSync) {
			// The newest vector goes to the head and the oldest is dropped from the tail. The list
			// therefore stays ordered newest to oldest and never holds more than maxNumEntries
			// (1000) vectors.
			vectors.addFirst(newVector);
			if (vectors.size() > maxNumEntries) {
				deletedVector = vectors.removeLast();
			}
			// The size is updated under the vectorSync lock. The value is only used for display
			// in convertMatrixToHTML.
			size += newVector.getSize();
			if (deletedVector != null) {
				size -= deletedVector.getSize();
			}
		}

		// invoke the system status event
		CallbackManager callbackMgr = CallbackManager.getInstance();
		try {
			// The event goes out only after the vector is stored. A failing listener therefore
			// cannot keep the problem out of the matrix; it is only logged.
			callbackMgr.invokeEventCallback(SystemStatusEvent.class, new Object[] {newVector});
			// Status bit 4 marks that the event was raised. It is not set when a callback throws,
			// which is how an event that may not have been delivered shows up in the HTML status
			// column.
			newVector.setStatus(4);
			TRACE.debugT(
				SIGNATURE, 
				"MS event raised for: {0}, {1}, {2}, {3}, {4}",
				sourceClass, errorCode, errorText, String.valueOf(errorCategory), conName);
		} catch (Exception e) {
			TRACE.catching(SIGNATURE, e);
			TRACE.errorT(
				SIGNATURE, 
				"Exception during MS event processing: {0}. " +
				"Alert might not be triggered! Event was raised for: {1}, {2}, {3}, {4}, {5}",
				e.toString(),
				sourceClass, errorCode, errorText, String.valueOf(errorCategory), conName);
		}
		TRACE.exiting(SIGNATURE);
	}

	
    /** 
     * Gets the elements of the vectors that constitute System Matrix from the newest to the eldest.
     *
     * @return The vectors
     */
    public Object[] getAllSorted() {
    	final String SIGNATURE = "getAllSorted()";
    	TRACE.entering(SIGNATURE);
        Object [] vectorArray;
        synchronized(vectorSync) {
            // The list is copied under the lock so that callers can walk the result while update
            // adds and removes vectors. The order stays newest first.
            vectorArray = vectors.toArray();
        }
    	TRACE.exiting(SIGNATURE);
        return vectorArray;
    }

    
    /**
     * Returns the current number of vectors in the System Matrix.
     *
     * @return the number of vectors currently saved
     */
    public int getNumVectors() {
    	final String SIGNATURE = "getNumVectors()";
    	TRACE.entering(SIGNATURE);
        int numLines = 0;
        synchronized(vectorSync) {        	
            numLines = vectors.size();
        }
    	TRACE.exiting(SIGNATURE);
        return numLines;
    }

    
    /**
     * Gets the date when record started.
     *
     * @return a <code>Date</code>
     */
    public Date getStartDate() {
        return systemMatrixRecordStart;
    }
    
    
    /**
     * Resets System Matrix.
     *
     * @return number of vectors, from deleted System Matrix.
     */
    public int reset() {
    	final String SIGNATURE = "reset()";
    	TRACE.entering(SIGNATURE);
        int number;
        synchronized(vectorSync) {
            number = vectors.size();
            // A fresh list is swapped in rather than clearing the old one. Arrays already returned
            // by getAllSorted stay intact. The size field starts again at zero.
            vectors = new LinkedList<SystemMatrixVectorImpl>(); // Create new vectors.
            size = 0;
        }
        systemMatrixRecordStart = new Date(); // Reset the start date.
        TRACE.exiting(SIGNATURE);
        return number;	
    }
    

    /**
     * Restores the transient lock object (vectorSync) after deserialization.
     *
     * @param in - An ObjectInputStream from which the object is read.
     * @exception IOException
     * @exception ClassNotFoundException
     * @see java.io.Serializable
     */
    private synchronized void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException  
    {
        in.defaultReadObject();
        // vectorSync is transient, so it is null after defaultReadObject. Without a new lock
        // object, the first synchronized block would throw a NullPointerException.
        vectorSync = new Object (); // Create new lock object.
    }
    
    
	/**
	 * Builds a simple HTML table that contains the System Matrix Vectors.
	 * 
	 * @return string containing the HTML table
	 */
	public String convertMatrixToHTML() {
		// Get all vectors.
		Object[] vectors = getAllSorted();
		String connectionName = null;
		String causeText = null;
		String statusText = null;
		// get number of vectors
		String HTMLString = "<br>Size in memory:" + String.valueOf(this.size);
		HTMLString = HTMLString + "<br>Number of vectors:" + String.valueOf(getNumVectors()); 
		HTMLString = HTMLString + "<br><table border=1 width=150%>";
		HTMLString = HTMLString + "<tr bgcolor=\"#C0C0C0\"><th>Time</th><th>SourceClass</th><th>ErrorCode</th><th>ErrorText</th>";
		HTMLString = HTMLString + "<th>ErrorCategory</th><th>ConnectionName</th><th>Cause</th><th>Status</th>";
		HTMLString = HTMLString + "</tr>";
		for (int i = 0; i < vectors.length; i++) {
			  SystemMatrixVector vector = (SystemMatrixVector)vectors[i];
			  // A vector with no connection name applies to all connections, and the table shows
			  // it that way.
			  if (vector.getConnectionName() == null) {
				  connectionName = "(All connections)";
			  } else {
				  connectionName = vector.getConnectionName();
			  }
			  if (vector.getCause() == null) {
				  causeText = "(No exception known)";
			  } else {
				  causeText = vector.getCause().toString();
			  }
			  statusText = "";
			  // Status is a bit set. Bits 1, 2 and 4 map to ST_NAMES[0], [1] and [2] in that
			  // order. For example, a status of 6 prints ST_NAMES[1] followed by ST_NAMES[2].
			  if ((vector.getStatus() & 1) == 1) {
				  statusText = statusText + SystemMatrixVector.ST_NAMES[0] + " ";
			  }
			  if ((vector.getStatus() & 2) == 2) {
				  statusText = statusText + SystemMatrixVector.ST_NAMES[1] + " ";
			  }
			  if ((vector.getStatus() & 4) == 4) {
				  statusText = statusText + SystemMatrixVector.ST_NAMES[2];
			  }
			  
			  // SimpleDateFormat is not thread-safe, and this static formatter is shared by all
			  // instances, so it is used under its own lock.
			  String timeText;
			  synchronized (dateFormatter) {
				  timeText = dateFormatter.format(new Date(vector.getTimestamp()));
			  }
			  HTMLString = HTMLString + "<tr><td align=center>" + timeText + "</td>";
			  HTMLString = HTMLString + "<td align=center>" + escapeHTML(vector.getSource()) + "</td>";
			  HTMLString = HTMLString + "<td align=center>" + escapeHTML(vector.getErrorCode()) + "</td>";
			  HTMLString = HTMLString + "<td align=center>" + escapeHTML(vector.getErrorText()) + "</td>";
			  HTMLString = HTMLString + "<td align=center>" + vector.getErrorCategory() + "</td>";  
			  HTMLString = HTMLString + "<td align=center>" + escapeHTML(connectionName) + "</td>";  
			  HTMLString = HTMLString + "<td align=center>" + escapeHTML(causeText) + "</td>";  
			  HTMLString = HTMLString + "<td align=center>" + statusText + "</td>";  
			  HTMLString = HTMLString + "</tr>";
			  // Rendering a vector sets its status to 2, which replaces any earlier bits,
			  // including bit 4 from update. A second rendering therefore shows only ST_NAMES[1].
			  vector.setStatus(2);
		}
		HTMLString = HTMLString + "</table>";
		return HTMLString;
	}

	/**
	 * Escapes text for output inside an HTML table cell.
	 */
	private static String escapeHTML(Object value) {
		String text = String.valueOf(value);
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&#39;");
	}
}
