/*
 * Sends each log record written through the logging framework to a LogHandler instead of producing
 * text, tagging it with the job ID and a running position counter.
 */
package com.sap.engine.services.scheduler.runtime.logging;

import com.sap.engine.services.scheduler.runtime.db.LogHandler;
import com.sap.scheduler.runtime.JobID;
import com.sap.tc.logging.Log;
import com.sap.tc.logging.LogRecord;

public class DatabaseLogger extends Log {

  private LogHandler mLogHandler;
  private JobID mJobId;
  private String mEncoding;
  private long position = -1;

  DatabaseLogger(LogHandler hdlr, JobID jobid, long lastLogPosition) {
    mLogHandler = hdlr;
    mJobId = jobid;
    position = lastLogPosition;
  }

  public void setEncoding(String enc) {
    mEncoding = enc;
  }

  public String getEncoding() {
    return mEncoding;
  }

  protected String writeInt(LogRecord rec) {
    // The counter rises before the write, so with lastLogPosition 5 the first entry gets position
    // 6.
    position++;
    mLogHandler.addEntry(rec, position, mJobId);
    return "";
  }

}
