/*
 * Forwards logged messages into a LogMessageQueue by filtering each record on its severity and
 * message code. Records with severity 500 or higher are always queued. Lower-severity records are
 * queued only when their message code is listed in PopWorker.FAIL_TO_INITIALIZE_IDS.
 */
package com.sap.engine.services.appadmin.logcontent;

import com.sap.tc.logging.LogRecord;
import com.sap.tc.logging.MessageEvent;
import com.sap.tc.logging.MessageEventListener;

public class PushWorker implements MessageEventListener
{
  private LogMessageQueue queue;
  private PopWorker pw;
  public static final String DEPLOY_LOCATION = "com.sap.engine.services.deploy";
  
  public PushWorker(LogMessageQueue queue, PopWorker pw)
  {
    this.queue = queue;
    this.pw = pw;
  }

  /**
   * Returns true for every record, so the listener takes no part in pre-filtering and all
   * filtering happens in handleLogRecord.
   */
  public boolean beRead(LogRecord lr) 
  {
    return true;
  }

  public void handleEvent(MessageEvent me) 
  {
    LogRecord lr = me.getLogRecord();
    
    handleLogRecord(lr);
  }

  public void handleLogRecord(LogRecord lr)
  {

    // The threshold is inclusive, so a record at exactly 500 is queued without its message code
    // being checked.
    if (lr.getSeverity() >= 500) 
    {
      queue.enqueueLogRecord(lr);
    } 
    else 
    {
      // lower severities pass only for known initialization failure message codes
      if (lr.getMsgCode() != null && lr.getMsgCode().length() > 0) 
      {
        // A null or empty code is rejected by the check above before this set lookup runs.
        if (PopWorker.FAIL_TO_INITIALIZE_IDS.contains(lr.getMsgCode()))
          queue.enqueueLogRecord(lr);
      }        
    }
  }
}
