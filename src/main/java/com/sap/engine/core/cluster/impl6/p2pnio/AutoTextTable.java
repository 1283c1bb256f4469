/*
 * Builds a plain-text table whose column widths fit the longest cell text in each column. set
 * stores each cell's string form, writing null as "null", together with its alignment, and drops
 * the cached widths. toString computes the widths and copies the filled cells into a TextTable
 * separated by "|".
 */
package com.sap.engine.core.cluster.impl6.p2pnio;

public class AutoTextTable {
     private Entry[][] data;
     private int cols, rows;
     private int[] colLens;
     
     public AutoTextTable(int cols, int rows) {
          // Indexed column first, as data[col][row].
          this.data = new Entry[cols][rows];
          this.cols = cols;
          this.rows = rows;
     }
     
     public void set(int col, int row, Object obj, Align align) {
          // Any change can alter a column width, so the cached widths are discarded.
          colLens = null;
          data[col][row] = new Entry(obj == null ? "null" : obj.toString(), align);
     }
     
     /**
      * Returns the cached widths when available. Otherwise each column's width is its longest cell
      * string, and 0 when it has no cells; cells "ab" and "abcd" give 4.
      */
     public int[] getColumnLens() {
          if (this.colLens != null) {
               return this.colLens;
          }
          int[] colLens = new int[cols];
          for (int c=0; c<cols; c++) {
               int max = 0;
               for (int r=0; r<rows; r++) {
                    Entry entry = data[c][r];
                    if (entry != null) {
                         int len = entry.val.length();
                         if (max < len) {
                              max = len;
                         }
                    }
               }
               colLens[c] = max;
          }
          this.colLens = colLens;
          return colLens;
     }
     
     public String toString() {
          int[] colLens = getColumnLens();
          TextTable textTable = new TextTable(colLens, rows, "|");
          for (int c=0; c<cols; c++) {
               for (int r=0; r<rows; r++) {
                    Entry entry = data[c][r];
                    if (entry != null) {
                         // Cells never set are skipped and left to TextTable.
                         textTable.set(c, r, entry.val, entry.align);
                    }
               }
          }
          return textTable.toString();
     }
     
     private static class Entry {
          private String val;
          private Align align;
          
          public Entry(String val, Align align) {
               this.val = val;
               this.align = align;
          }
     }
}
