package com.sap.engine.lib.text;

import static org.junit.Assert.assertEquals;

import com.sap.engine.lib.text.table.DefaultRenderer;
import com.sap.engine.lib.text.table.FormatRenderer;

import java.io.StringWriter;
import java.util.Locale;

import org.junit.Test;

/**
 * The text table as the shell commands print their listings with it: headers, rows, column
 * renderers, sorting by text or by number, and wrapped columns.
 */
public class TextTableTest {

  private static TextTable files() {
    TextTable table = new TextTable("File", "Size", "Version");
    table.setEol("\n");
    table.setRenderer(1, new FormatRenderer("%,d", Locale.US));
    table.setRenderer(2, new DefaultRenderer(false));
    table.addRow("b.jar", 12000, "7.50");
    table.addRow("Z.jar", 300, "7.1");
    table.addRow("c.jar", null, "n/a");
    return table;
  }

  @Test
  public void rowsRenderedAndSorted() throws Exception {
    TextTable table = files();
    table.sortAsNumber(1, false);
    StringWriter out = new StringWriter();
    table.toAppendable(out);
    assertEquals(
        "+-------+--------+---------+\n" +
        "| File  | Size   | Version |\n" +
        "+-------+--------+---------+\n" +
        "| b.jar | 12,000 |    7.50 |\n" +
        "| Z.jar | 300    |     7.1 |\n" +
        "| c.jar |        |     n/a |\n" +
        "+-------+--------+---------+\n", out.toString());

    // a missing value and a text that is no number sort before the numbers
    table.addRow("d.jar", "unknown", "1");
    table.sortAsNumber(1, true);
    assertEquals("[c.jar, d.jar, Z.jar, b.jar]", column(table, 0));
    table.sortAsString(0, true, true);
    assertEquals("[b.jar, c.jar, d.jar, Z.jar]", column(table, 0));
    table.sortAsString(0, true, false);
    assertEquals("[Z.jar, b.jar, c.jar, d.jar]", column(table, 0));
  }

  private static String column(TextTable table, int index) {
    StringBuilder values = new StringBuilder("[");
    for (Object[] row : table) {
      values.append(values.length() > 1 ? ", " : "").append(row[index]);
    }
    return values.append(']').toString();
  }

  @Test
  public void wrappedValueContinuesUnderItsColumn() {
    TextTable table = new TextTable("Id", "Name", "Tx");
    table.setEol("\n");
    table.setColumnWrap(1, 4);
    table.addRow("1", "main", "tx-1");
    table.addRow("22", "worker-thread", "tx-2");
    assertEquals(
        "+----+------+------+\n" +
        "| Id | Name | Tx   |\n" +
        "+----+------+------+\n" +
        "| 1  | main | tx-1 |\n" +
        "| 22 | worker-thread |\n" +
        "|           | tx-2 |\n" +
        "+----+------+------+\n", table.toString());

    table.setPrintLeftAndRightBorder(false);
    String[] lines = table.toString().split("\n");
    assertEquals("----+------+------", lines[0]);
    assertEquals("           | tx-2 ", lines[5]);
  }

  @Test
  public void formerColumnAfterRemovingOnlyWideRowHasNoSize() {
    TextTable table = new TextTable("A");
    table.addRow("a");
    table.addRow("b", "cc");
    table.removeRow(1);
    assertEquals(0, table.getColumnSize(1));
  }

  @Test
  public void sameRendererAgainKeepsPendingShrink() {
    TextTable table = new TextTable("A");
    table.addRow("aaaa");
    table.addRow("b");
    table.removeRow(0);
    table.setDefaultRenderer(null);
    assertEquals(1, table.getColumnSize(0));
  }

  @Test
  public void clearedTableKeepsHeaderColumns() {
    TextTable table = new TextTable("Id", "Name");
    table.setEol("\n");
    table.addRow("1", "main");
    table.clear();
    assertEquals(
        "+----+------+\n" +
        "| Id | Name |\n" +
        "+----+------+\n" +
        "+----+------+\n", table.toString());
  }
}
