package com.sap.engine.messaging.impl.core.job.archiving;

import com.sap.engine.interfaces.messaging.api.auditlog.AuditLogEntry;
import com.sap.engine.messaging.impl.util.StringEncoder;
import com.sap.engine.messaging.impl.util.Trace;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;

/**
 * This class enhances the xi AuditLog objects for the archiving purpose with functionality for an
 * XML representation.
 * 
 */
public class ArchivingAuditLog {

  private static final String VERSION_ID = "$Id: //tc/xpi.ms/NW750EXT_16_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/core/job/archiving/ArchivingAuditLog.java#1 $";
	
  private static final Trace TRACE = new Trace(VERSION_ID);
  
  LinkedList<AuditLogEntry> auditLogEntries = null;
  
  /**
   * Constructor.
   * 
   * @param auditLogEntries the audit log entries to archive
   */
  public ArchivingAuditLog ( LinkedList<AuditLogEntry> auditLogEntries )  {
    final String SIGNATURE = "ArchivingAuditLog(LinkedList)";
    TRACE.entering(SIGNATURE, auditLogEntries);
    this.auditLogEntries = auditLogEntries;
    TRACE.exiting(SIGNATURE);
  }
  
  /**
   * Calculates an estimated buffer size value which is sufficient enough for storing the XML
   * representation in a buffer,
   * 
   * @return Estimated buffer size
   */
  public long calculateBufferCpacity () {
    final String SIGNATURE = "calculateBufferCpacity()";
    TRACE.entering(SIGNATURE);
    long bufferCapacity = 42;		// <ARCHIVED_AUDITLOG></ARCHIVED_AUDITLOG><br>
    
  	if ( auditLogEntries != null ) {
      
      // start the iteration over the list with the audit log entries
      Iterator<AuditLogEntry> it = auditLogEntries.iterator();
      
      // iterate the list while processing each entry
      while ( it.hasNext() ) {
        
        AuditLogEntry curEntry = it.next();
        bufferCapacity += 215;		//  <LOG_ENTRY> <MSG_KEY></MSG_KEY><br> <TIME_STAMP></TIME_STAMP><br> <STATUS></STATUS><br> <TEXTKEY></TEXTKEY><br>
                                //  </LOG_ENTRY><br>
        bufferCapacity += curEntry.getTextKey().length();
        String[] params = curEntry.getParams();
        if ( params != null ) {
          for ( String param : params ) {
            if ( param != null ) {
              bufferCapacity += 25 + param.length();		//  <PARAM_Y></PARAM_Y><br>
            }
          }
        }
      }
    }
  	TRACE.exiting(SIGNATURE, Long.valueOf(bufferCapacity));
    return bufferCapacity;
  }
  
  /**
   * Returns the list with the contained audit log entries.
   * 
   * @return the list with audit log entries
   */
  public LinkedList<AuditLogEntry> getAuditLogEntries () {
    final String SIGNATURE = "getAuditLogEntries()";
    TRACE.entering(SIGNATURE);
    if (auditLogEntries != null) {
      TRACE.exiting(SIGNATURE, Integer.valueOf(auditLogEntries.size()));
    } else {
      TRACE.exiting(SIGNATURE, auditLogEntries);
    }
    return auditLogEntries;
  }
  
  /**
   * Write the XML represantation of the audit log entries to a given XML buffer,
   * 
   * @param xml The destination buffer for creating a XML represantation for archived messages
   * @throws IOException thrown in the case of I/O errors
   */
  public void writeToXML ( ArchivingBuffer xml ) throws IOException {
    final String SIGNATURE = "writeToXML(StringBuffer)";
    TRACE.entering(SIGNATURE, Integer.valueOf(xml.length()));
    int before = xml.length();
  	xml.append("<ARCHIVED_AUDITLOG>").append("\n");
  	if ( auditLogEntries != null ) {
      
      // start the iteration over the list with the audit log entries
      Iterator<AuditLogEntry> it = auditLogEntries.iterator();
      
      // iterate the list while processing each entry
      while ( it.hasNext() ) {
        
        AuditLogEntry curEntry = it.next();
        xml.append("  <LOG_ENTRY>").append("\n");
        // Message key, status and text key must be non-null; only the timestamp and parameters are
        // optional.
        xml.append("    <MSG_KEY>").append(StringEncoder.HTMLEncode(curEntry.getMsgKey().toString()));
        xml.append("</MSG_KEY>").append("\n");
        xml.append("    <TIME_STAMP>");
        if ( curEntry.getTimestamp() != null ) {
          xml.append(StringEncoder.HTMLEncode(ArchivingConstants.ARCH_DATE_FORMATTER.format(curEntry.getTimestamp())));
        }
        xml.append("</TIME_STAMP>").append("\n");
        xml.append("    <STATUS>").append(StringEncoder.HTMLEncode(curEntry.getStatus().toString()));
        xml.append("</STATUS>").append("\n");
        xml.append("    <TEXTKEY>").append(StringEncoder.HTMLEncode(curEntry.getTextKey()));
        xml.append("</TEXTKEY>").append("\n");
  
        // handle all available parameters
        String params[] = curEntry.getParams();
        if ( params != null ) {
          for ( int j = 0; j < params.length; j++ ) {
            if ( params[j] != null ) {
              // The tag keeps the array index, so null parameters leave gaps, for example PARAM_0
              // and PARAM_2 with no PARAM_1.
              xml.append("    <PARAM_" + j + ">").append(StringEncoder.HTMLEncode(params[j]));
              xml.append("</PARAM_" + j + ">").append("\n");
            }
          }
        }
        xml.append("  </LOG_ENTRY>").append("\n");
  
        // remove current entry from the original list
        it.remove();
      }
    }
  	xml.append("</ARCHIVED_AUDITLOG>").append("\n");
    if ( TRACE.beLogged(100) ) {
      TRACE.debugT(SIGNATURE, "Audit log chars written to archive xml: " + (xml.length()-before));
    }
    TRACE.exiting(SIGNATURE, Integer.valueOf(xml.length()));
  }
}
