/*
 * Renders a fixed-width text grid held in one character buffer. The constructors lay out blank
 * rows with separators and line ends, and set writes an aligned value into one cell. toString
 * returns the grid followed by the full text of any value too wide for its cell.
 */
package com.sap.engine.core.cluster.impl6.p2pnio;

import com.sap.engine.system.SystemEnvironment;

public class TextTable {

  private static final String NL = SystemEnvironment.LINE_SEPARATOR;

  private StringBuilder buffer;
  private int cols;
  private int rows;
  private int rowLen;
  private int[] colLens;
  private int[] colOffset;

  /**
   * Full text of values truncated by set, indexed by column then row; null where the value fit.
   */
  private String[][] exceeded;

  public TextTable(int[] colLens, int rows, String colSeparator) {
    init(colLens, rows, colSeparator);
  }

  /**
   * Gives every column the same width.
   */
  public TextTable(int cols, int colLen, int rows, String colSeparator) {
    int[] colLens = new int[cols];
    for (int i = 0; i < colLens.length; i++) {
      colLens[i] = colLen;
    }
    init(colLens, rows, colSeparator);
  }

  private void init(int[] colLens, int rows, String colSeparator) {
    this.colLens = colLens;
    this.cols = colLens.length;
    this.rows = rows;

    colOffset = new int[cols];
    // Example: widths {3, 5}, separator " | " and a one-character line end give colOffset {0, 6}
    // and rowLen 12. The separator then fills offsets 3 to 5 and the line end sits at 11.
    for (int i = 0; i < cols; i++) {
      colOffset[i] = rowLen;
      rowLen += colLens[i];
      if (i == colLens.length - 1) {
        rowLen += NL.length();
      } else {
        rowLen += colSeparator.length();
      }
    }

    buffer = new StringBuilder(rowLen * rows);
    // setLength pads with NUL characters, so every position is overwritten with a space before the
    // separators and line ends are placed.
    buffer.setLength(rowLen * rows);
    for (int i = 0; i < buffer.length(); i++) {
      buffer.setCharAt(i, ' ');
    }

    for (int r = 0; r < rows; r++) {
      int rowOffset = r * rowLen;
      for (int i = 1; i < cols; i++) {
        int ncOffset = rowOffset + colOffset[i] - colSeparator.length();
        for (int c = 0; c < colSeparator.length(); c++) {
          buffer.setCharAt(ncOffset + c, colSeparator.charAt(c));
        }
      }
      int nlOffset = rowOffset + rowLen - NL.length();
      for (int i = 0; i < NL.length(); i++) {
        buffer.setCharAt(nlOffset + i, NL.charAt(i));
      }
    }

    exceeded = new String[cols][rows];
  }

  public String toString() {
    int len = buffer.length();
    for (int r = 0; r < rows; r++) {
      for (int c = 0; c < cols; c++) {
        if (exceeded[c][r] != null) {
          buffer.append("(Col = ").append(c).append(", Row = ").append(r).append(") = ").append(exceeded[c][r]).append(NL);
        }
      }
    }
    String res = buffer.toString();
    // The appended overflow lines are cut off again, so the grid can be changed and printed
    // repeatedly.
    buffer.setLength(len);
    return res;
  }

  public void set(int col, int row, Object obj, Align align) {
    if (col > cols - 1 || col < 0) {
      throw new IndexOutOfBoundsException("Column Index = " + col + ", Max Column Index = " + (cols - 1));
    }

    if (row > rows - 1 || row < 0) {
      throw new IndexOutOfBoundsException("Row Index = " + row + ", Max Row Index = " + (rows - 1));
    }

    String val = obj == null? "null": obj.toString();
    
    StringBuilder tmp = new StringBuilder(val);

    // A value wider than the cell is cut to the width and its last character becomes '*'; a
    // zero-width cell stays empty.
    if (tmp.length() > colLens[col]) {
      exceeded[col][row] = val;
      tmp.setLength(colLens[col]);
      if (tmp.length() > 0) {
        tmp.setCharAt(tmp.length() - 1, '*');
      }
    } else {
      // Clearing the entry stops an earlier overflow of this cell from being printed.
      exceeded[col][row] = null;
    }

    int offset = row * rowLen + colOffset[col];
    int offsetVal = offset;

    // Example: width 5 and text "ab" start at offset 1 for CENTER and at offset 3 for RIGHT; other
    // alignments start at the cell's left edge.
    switch (align) {
      case CENTER:
        offsetVal += (colLens[col] - tmp.length()) / 2;
        break;
      case RIGHT:
        offsetVal += colLens[col] - tmp.length();
    }

    for(int i = offset; i < offsetVal; i++) { //Empty chars up to the col content
      buffer.setCharAt(i, ' ');
    }
    for (int i = 0; i < tmp.length(); i++) {
      buffer.setCharAt(offsetVal++, tmp.charAt(i));
    }
    // Trailing spaces erase whatever longer value the cell held before.
    while (offsetVal < offset + colLens[col]) {
      buffer.setCharAt(offsetVal++, ' ');
    }
  }

}
