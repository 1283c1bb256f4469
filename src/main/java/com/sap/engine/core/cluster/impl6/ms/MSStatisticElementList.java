/*
 * Keeps message statistics in a fixed ring of preallocated MSStatisticElement slots that are
 * reused. While the list is activated, get(msg) claims the next slot as the running counter modulo
 * length, stamps it and copies the header values. copy later adds reply data to the same slot and
 * calculate derives its times. The index from get must be passed to copy and calculate; while the
 * list is deactivated get returns -1, and those methods then do nothing. fill and out read entries
 * newest first by walking back from counter.
 */
package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.lib.time.SystemTime;

import java.io.Serializable;
import java.util.TreeMap;

public class MSStatisticElementList implements Serializable {
  private MSRawConnection msConnection;

  /**
   * Built once in the constructor; slots are overwritten, never replaced.
   */
  private MSStatisticElement statisticElementList[];

  private long counter;
  private int length;

  private boolean isActivated = false;

  /**
   * length must be positive: with zero, the modulo in get throws ArithmeticException once the list
   * is activated.
   */
  public MSStatisticElementList(MSRawConnection msConnection, int length) {
    this.msConnection = msConnection;

    statisticElementList = new MSStatisticElement[length];
    for(int cnt=0; cnt<length; cnt++) {
      statisticElementList[cnt] = new MSStatisticElement(this.msConnection);
    }
    this.length = length;
  }

  public synchronized void activate() {
    isActivated = true;
  }

  public synchronized void deactivate() {
    isActivated = false;
  }

  public synchronized void reset() {
    // Only the counter is reset; the slots keep their old contents and sequence numbers.
    counter = 0;
  }

  public synchronized boolean getActivationState() {
    return isActivated;
  }

  private synchronized int get() {
    if (!isActivated) {
      return -1;
    }

    // ring buffer slot for the current counter value
    int index = (int)(counter % (long)length);

    statisticElementList[index].baseTimeUSec = SystemTime.currentTimeMicros();
    // The slot records the sequence number it was claimed under, which fill checks later.
    statisticElementList[index].counter = counter;

    counter++;

    return index;
  }

  public int get(MSMessageObjectImpl msg) {
    int index = get();

    if (index < 0) {
      return index;
    }

    // msg must really be an MSMessageHeader, or each cast throws ClassCastException.
    statisticElementList[index].msFlag = ((MSMessageHeader)msg).msFlag.getByte();
    statisticElementList[index].msiFlag = ((MSMessageHeader)msg).msiFlag.getByte();
    statisticElementList[index].serviceId = ((MSMessageHeader)msg).serviceId.getInt();
    statisticElementList[index].clusterId = ((MSMessageHeader)msg).clusterId.getInt();
    statisticElementList[index].groupId = ((MSMessageHeader)msg).groupId.getInt();
    statisticElementList[index].nodeType = ((MSMessageHeader)msg).nodeType.getByte();
    statisticElementList[index].messageType = ((MSMessageHeader)msg).messageType.getInt();
    statisticElementList[index].messageLength = ((MSMessageHeader)msg).totalLength.getInt();

    statisticElementList[index].statInitTS = ((MSMessageHeader)msg).statInitTS;
    statisticElementList[index].statReadTS = ((MSMessageHeader)msg).statReadTS;
    statisticElementList[index].statSentTS = ((MSMessageHeader)msg).statSentTS;

    // Clearing the derived times keeps values from the slot's previous message out of the new row
    // until calculate runs.
    statisticElementList[index].timeInQueuesUSec = 0;
    statisticElementList[index].timeOnNetworkUSec = 0;
    statisticElementList[index].timeToProcessUSec = 0;
    statisticElementList[index].timeToSendUSec = 0;
    statisticElementList[index].timeTotalUSec = 0;

    return index;
  }

  public void copy(int index, MSReplyListener replyListener) {
    if (index < 0) {
      return;
    }

    statisticElementList[index].statReplyTS = replyListener.statReplyTS;
    statisticElementList[index].timeToProcessUSec = replyListener.timeToProcessUSec;
  }

  public void copy(int index, MSMultipleReplyListener multipleReplyListener) {
    if (index < 0) {
      return;
    }

    statisticElementList[index].statReplyTS = multipleReplyListener.statReplyTS;
    statisticElementList[index].timeToProcessUSec = multipleReplyListener.timeToProcessUSec;
  }

  public void calculate(int index) {
    if (index < 0) {
      return;
    }

    statisticElementList[index].calulate();
  }

  public void fill(TreeMap map) {
    map.clear();

    // The activation state is always reported, even when no entry has been recorded yet.
    Boolean isActivatedObj = new Boolean(isActivated);

    map.put("isActivated", isActivatedObj.toString());

    if (counter == 0) {
      return;
    }

    map.put("HEADER_NAME", MSStatisticElement.columnNames());
    map.put("HEADER_LENGTH", MSStatisticElement.columnLength());

    int index = 0;
    long loop = counter-1;
    Long key;

    int cnt = 0;
    // For length 4 and counter 10 this visits sequence numbers 9, 8, 7 and 6 in slots 1, 0, 3 and
    // 2.
    while ((cnt < length) && (loop >= 0)) {
      index = (int)(loop % (long)length);

      // A stored number that differs means the slot holds a different entry from the one expected
      // here, e.g. one left from before a reset, so the walk stops.
      if (statisticElementList[index].counter != loop) {
        break;
      }

      key = new Long(statisticElementList[index].baseTimeUSec);

      // Entries are keyed by their base time as a string, so the TreeMap orders them by text, and
      // two entries with the same time keep only the later one.
      map.put(key.toString(), statisticElementList[index].toString());
      cnt++;
      loop--;
    }

  }

  public void out(int max) {
    if (counter == 0) {
      return;
    }

    int index = 0;
    int cnt = 0;
    long loop = counter-1;

    // Walks backwards from the newest entry like fill, but up to max entries and without checking
    // stored sequence numbers.
    while ((cnt < max) && (loop >= 0)) {
      index = (int)(loop % (long)length);

      System.out.println("|" + statisticElementList[index].baseTimeUSec + "|" + statisticElementList[index].toString() + "|");

      cnt++;
      loop--;

      // The separator goes only between entries, never after the last one.
      if ((cnt < max) && (loop >= 0)) {
        System.out.println("--------------------------------------------------");
      }
    }
  }
}
