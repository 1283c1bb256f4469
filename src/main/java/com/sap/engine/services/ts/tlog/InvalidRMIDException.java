/*
 * A narrower kind of the resource-manager key exception that adds no state or behaviour of its
 * own. Each constructor passes its log id or lock, version, message and cause straight to the
 * matching parent constructor, which builds the message text.
 */
package com.sap.engine.services.ts.tlog;

import com.sap.engine.services.ts.tlog.util.TLogLocking;
import com.sap.engine.services.ts.utils.TLogVersion;

public class InvalidRMIDException extends com.sap.engine.services.ts.tlog.InvalidRMKeyException {  
  private static final long serialVersionUID = 7525056113834585751L;
  
  public InvalidRMIDException(int tLogId, TLogVersion tLogVersion, String message, Throwable e) {
    super(tLogId, tLogVersion, message, e);
  }
  
  public InvalidRMIDException(TLogLocking tlogLock, TLogVersion tLogVersion, String message, Throwable e) {
    super(tlogLock, tLogVersion, message, e);
  }
  
  public InvalidRMIDException(int tLogId, TLogVersion tLogVersion, String message) {
    super(tLogId, tLogVersion, message);
  }
  
  public InvalidRMIDException(TLogLocking tlogLock, TLogVersion tLogVersion, String message) {
    super(tlogLock, tLogVersion, message);
  }
  
  /**
   * With no message given, the parent substitutes its default text before appending the log id and
   * version.
   */
  public InvalidRMIDException(int tLogId, TLogVersion tLogVersion, Throwable e) {
    super(tLogId, tLogVersion, e);
  }
}
