/*
 * Fixed-size ring buffer of ints: add writes at the cursor and wraps it back to 0 once the array
 * is full, setting the wrap flag that getIterator passes on together with the cursor.
 */
package com.sap.engine.gui.diagram;

public class DiagramBuffer {

  private int[] data;
  private int size = 0;
  private int point = 0;
  private boolean isLoop = false;

  public DiagramBuffer(int size) {
    this.size = size;
    this.data = new int[size];
  }

  public void reset() {
    point = 0;
    isLoop = false;
  }

  public void add(int value) {

    data[point] = value;

    point++;

    if (point == size) {
      isLoop = true;
      point = 0;
    }
  }

  public DiagramIterator getIterator() {
    return new DiagramIterator(data, point, isLoop);
  }
}
