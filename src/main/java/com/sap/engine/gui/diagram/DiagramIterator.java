/*
 * Reads a DiagramBuffer's array backwards from the slot before the cursor, wrapping from index 0
 * to the last index, and stops once the read position reaches the end marker chosen in reset.
 */
package com.sap.engine.gui.diagram;

/**
 a simple iterator which simulates circular motion already used in a buffer.
 */
public class DiagramIterator {

  private int[] data;
  private int size;
  private int point;
  private int clientPoint = 0;
  private int clientEnd = 0;
  private boolean isLoop;

  public DiagramIterator(int[] data, int pos, boolean isLoop) {
    this.data = data;
    this.size = data.length;
    this.isLoop = isLoop;
    this.point = pos;
    reset();
  }

  /**
   * For example, with size 4, cursor 1 and the wrap flag set, reads return slots 0, 3 and 2 and
   * stop at 1; hasMore must be checked before each next.
   */
  private void reset() {
    if (point > 0) {
      clientPoint = point - 1;
    } else {
      if (isLoop) {
        clientPoint = size - 1;
      } else {
        clientPoint = 0;
      }
    }

    if (isLoop) {
      clientEnd = point;
    } else {
      clientEnd = 0;
    }
  }

  public int next() {
    int res = data[clientPoint];

    clientPoint--;

    if (clientPoint < 0) {
      clientPoint = size - 1;
    }

    return res;
  }

  public boolean hasMore() {
    return clientPoint != clientEnd;
  }
}
