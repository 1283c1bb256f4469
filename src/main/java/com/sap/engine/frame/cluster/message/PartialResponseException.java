/*
 * Reports a request to several destinations in which some gave no answer, keeping the
 * MultipleAnswer and building the message text from it. The static getResponseStatus runs before
 * the field is set, because the text must be passed to super(). It probes each participant's
 * answer, tags the outcome, then appends stack traces of remote failures.
 */
package com.sap.engine.frame.cluster.message;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.frame.cluster.ClusterException;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * This exception is thrown, when one or more destinations do not return a response.
 */
public class PartialResponseException extends ClusterException {
  /**
   * Transient, so the partial response is not serialized along with the exception.
   */
  private transient MultipleAnswer partialResponse;
  
  public PartialResponseException(MultipleAnswer partialResponse) {
    super("One or more of the destinations did not return a response. " +
          "Response status: [" + getResponseStatus(partialResponse) + "]");

    this.partialResponse = partialResponse;
  }

  /**
   * @return the partial response <code>MultipleAnswer</code> that is received. Use <code>MultipleAnswer.participants()</code> to get
   * the cluster ids of the destinations that have responded.
   */
  public MultipleAnswer getPartialResponse() {
    return partialResponse;
  }
  
  private static String getResponseStatus(MultipleAnswer partialResponse) {
    StringBuffer status = new StringBuffer();
    int [] participants = partialResponse.participants();
    boolean isThereRemoteExceptions = false;

    status.append("[");
    // Each participant becomes id-CODE, comma separated; for example participants 3 and 7, where 7
    // timed out, give "[3-OK,7-RTOE]. ".
    for (int i = 0; i < participants.length; i++) {
      status.append(participants[i]);
      status.append('-');
      try {
        partialResponse.getAnswer(participants[i]);
        status.append("OK");
      } catch (DestinationNotAvailableException dnae) {
        status.append("DNAE");
      } catch (NoListenerOnDestinationException nloe) {
        status.append("NLODE");
      } catch (DestinationLostException dle) {
        status.append("DLE");
      } catch (ResponseTimedOutException rtoe) {
        status.append("RTOE");
      } catch (RemoteClusterException rce) {
        status.append("RCE");
        isThereRemoteExceptions = true;
      } catch (ClusterException ce) {
        status.append("UNKN");
      }
      if (i < participants.length - 1) {
        status.append(',');
      }
    }
    status.append("]. ");
    if (isThereRemoteExceptions) {
      String nl = SystemProperties.getProperty("line.separator");
      status.append(nl);
      status.append("==============================================");
      status.append(nl);
      // A second pass calls getAnswer again, this time only to capture the full stack trace of
      // each RemoteClusterException, separated by ruler lines.
      for (int i = 0; i < participants.length; i++) {
        try {
          partialResponse.getAnswer(participants[i]);
        } catch (RemoteClusterException rce) {
          StringWriter stringWriter = new StringWriter();
          rce.printStackTrace(new PrintWriter(stringWriter, true));
          status.append(stringWriter.toString());
          status.append("==============================================");
        } catch (ClusterException e) {
          //skip
        }
      }
    }
      
    return status.toString();
  }  

}
