/*
 * Holds timing data for one message, as one slot of MSStatisticElementList. The list copies in
 * header values and raw timestamps, and a reply listener adds the reply timestamp and processing
 * time. calulate then turns the timestamps into microsecond intervals. out prints the record for a
 * person to read, and toString gives a semicolon-separated row whose columns follow columnNames
 * and columnLength. calulate must run after the timestamps are set, since it reads them as they
 * stand and stamps the end time itself.
 */
package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.lib.time.SystemTime;

import java.io.Serializable;

public class MSStatisticElement implements Serializable {
  private MSRawConnection msConnection;

  /**
   * Sequence number given by the list when this slot was last claimed; the list compares it to
   * tell a current entry from an overwritten one.
   */
  protected long counter;
  protected long baseTimeUSec;

  protected byte msFlag;
  protected byte msiFlag;
  protected int serviceId;
  protected int clusterId;
  protected int groupId;
  protected byte nodeType;
  protected int messageType;
  protected int messageLength;

  /**
   * Derived intervals in microseconds, filled by calulate; timeToProcessUSec is instead copied
   * from the reply listener.
   */
  protected long timeTotalUSec;
  protected long timeToSendUSec;
  protected long timeOnNetworkUSec;
  protected long timeToProcessUSec;
  protected long timeInQueuesUSec;
  protected boolean isInProcess;

  /**
   * Raw SystemTime stamps, turned into microseconds only through
   * SystemTime.calculateTimeStampDeltaInMicros.
   */
  protected long statInitTS;
  protected long statSentTS;
  protected long statReadTS;
  protected long statReplyTS;
  protected long statEndTS;

  public MSStatisticElement(MSRawConnection msConnection) {
    this.msConnection = msConnection;
  }

  public void calulate() {
    // The end stamp is taken here, so calling calulate again later gives a longer total.
    statEndTS = SystemTime.currentTimeStamp();

    timeTotalUSec = SystemTime.calculateTimeStampDeltaInMicros(statInitTS, statEndTS);
    timeToSendUSec = SystemTime.calculateTimeStampDeltaInMicros(statInitTS, statSentTS);

    // Network and queue times are only derived when msFlag is 2; for any other flag they keep the
    // values the list reset them to.
    if (msFlag == 2) {
      if (statReplyTS > 0) {
        // A stored reply stamp above zero means the reply's arrival is known, so queue time runs
        // from it; otherwise it runs from the send stamp.
        timeInQueuesUSec = SystemTime.calculateTimeStampDeltaInMicros(statReplyTS, statEndTS);
      } else {
        timeInQueuesUSec = SystemTime.calculateTimeStampDeltaInMicros(statSentTS, statEndTS);
      }

      // Network time is whatever the measured parts leave over; e.g. total 1000, send 100, process
      // 300, queue 200 leaves 400.
      timeOnNetworkUSec =
        timeTotalUSec -
        timeToSendUSec -
        timeToProcessUSec -
        timeInQueuesUSec;

      // With total 1000, send 100, process 900 and queue 200 the remainder is -200, which is
      // stored as 0.
      if (timeOnNetworkUSec < 0) {
        timeOnNetworkUSec = 0;
      }
    }
  }

  public void out() {
    System.out.println("Absolute time  : " + baseTimeUSec);

    // msFlag indexes MS_FLAG_TEXT directly, so it must be a valid index into that array.
    System.out.println("Message Type   : " + MSMessageHeader.MS_FLAG_TEXT[msFlag]);
    System.out.println("Internal Type  : " + msiFlag);
    System.out.println("Service Id     : " + serviceId);
    System.out.println("Cluster Id     : " + clusterId);

    // Group id and node type are printed only for msiFlag 13.
    if (msiFlag == 13) {
      System.out.println("Group Id       : " + groupId);
      System.out.println("Node type      : " + nodeType);
    }

    System.out.println("Message type   : " + messageType);
    System.out.println("Message length : " + messageLength);

    System.out.println("Total time     : " + timeTotalUSec);
    System.out.println("Sent time      : " + timeToSendUSec);
    if (msFlag == 2) {
      System.out.println("Network time   : " + timeOnNetworkUSec);
      System.out.println("Process time   : " + timeToProcessUSec);
      System.out.println("Queue time     : " + timeInQueuesUSec);
    }
  }

  public String toString() {
    // msiFlag 12 is labelled Single and every other value Broadcast; both rows have the same 13
    // fields in the order of columnNames.
    if (msiFlag == 12) {
      return new String(""+baseTimeUSec+";"+
                        "Single/"+MSMessageHeader.MS_FLAG_TEXT[msFlag]+";"+
                        msConnection.clusterListener.getServiceName(serviceId)+";"+
                        clusterId+";"+
                        groupId+";"+
                        nodeType+";"+
                        messageType+";"+
                        messageLength+";"+
                        timeTotalUSec+";"+
                        timeToSendUSec+";"+
                        timeOnNetworkUSec+";"+
                        timeToProcessUSec+";"+
                        timeInQueuesUSec);
    } else {
      return new String(""+baseTimeUSec+";"+
                        "Broadcast/"+MSMessageHeader.MS_FLAG_TEXT[msFlag]+";"+
                        msConnection.clusterListener.getServiceName(serviceId)+";"+
                        clusterId+";"+
                        groupId+";"+
                        nodeType+";"+
                        messageType+";"+
                        messageLength+";"+
                        timeTotalUSec+";"+
                        timeToSendUSec+";"+
                        timeOnNetworkUSec+";"+
                        timeToProcessUSec+";"+
                        timeInQueuesUSec);
    }
  }

  /**
   * The 13 names here and the 13 widths in columnLength must stay in step with the fields written
   * by toString.
   */
  public static final String columnNames() {
    return new String("Timestamp;Typ;Service;Clus.Id;GroupId;NodeType;Msg.Type;Length;Total usec;Sent usec;Net. usec;Proc. usec;Queue usec;");
  }

  public static final String columnLength() {
    return new String("16;16;20;8;8;8;8;8;10;10;10;10;10;");
  }
}
