package com.sap.engine.services.httpserver.lib.util;

import java.util.Arrays;
import java.util.Comparator;

/**
 * Sorting of the tables the HTTP provider and the web container keep.
 */
public class SortUtils {
  /** Sorts the rows by their first column, null first. */
  public static void sort(String[][] rows) {
    Arrays.sort(rows, Comparator.nullsFirst(Comparator.comparing((String[] row) -> row[0], Comparator.nullsFirst(Comparator.naturalOrder()))));
  }
}
