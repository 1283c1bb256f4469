/*
 * Builds HTML for a multidimensional result in one in-memory buffer, which is then returned as a
 * string or written to a file or standard output. Each public tag method appends one opening or
 * closing tag to that shared buffer, so callers must pair start and end calls in nesting order;
 * renderHtmlPage does this for a whole page around renderHtmlTable. Table rendering reads axis and
 * dimension cursors as JDBC ResultSets, rewinding the column cursor with beforeFirst for every
 * header or data row, and reads cell values from the data set at the current cursor position. The
 * buffer is never cleared, so rendering twice with one instance joins both outputs.
 */
package com.sap.ip.bi.sdk.util.impl;

import com.sap.ip.bi.sdk.dac.result.IBIAxisCursor;
import com.sap.ip.bi.sdk.dac.result.IBICursorColumn;
import com.sap.ip.bi.sdk.dac.result.IBIDataSet;
import com.sap.ip.bi.sdk.dac.result.IBIDimensionCursor;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.sql.ResultSet;
import java.util.Iterator;
import java.util.List;

public class BIDataSetToHtml
{
  /**
   * docType emits this before the opening html tag.
   */
  private static final String DOCTYPE = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\">";
  /**
   * The td class names here match the clazz arguments that the render methods pass to td:
   * headCaption, headCenter, headLeft, headEmpty, odd, even and single.
   */
  private static final String CSS = 
    "<style type=\"text/css\">\n" + 
    "<!--\n" + 
    "h3 { font: 14pt arial, helvetica, sans-serif; font-weight: bold; color: #003366}\n" + 
    "h4 { font: 12pt arial, helvetica, sans-serif; font-weight: bold; color: #003366}\n" + 
    "hr { color: #003366; size: 1pt; align: left;}\n" + 
    "body { font: 10pt arial, helvetica, sans-serif; background-color:#ffffff; margin:20px}\n" + 
    "table { border: 1px solid #909cae; border-collapse: collapse}\n" + 
    "td.headCaption { border: 1px solid #909cae; font: 9pt arial, helvetica, sans-serif; font-weight: bold; background-color:#ffffff; margin:20px; text-align:center}\n" + 
    "td.headCenter { border: 1px solid #909cae; font: 9pt arial, helvetica, sans-serif; background-color:#c4d9e9; margin:20px; text-align:center}\n" + 
    "td.headLeft { border: 1px solid #909cae; font: 9pt arial, helvetica, sans-serif; background-color:#c4d9e9; margin:20px; text-align:left}\n" + 
    "td.headEmpty { border: 1px solid #909cae; font: 9pt arial, helvetica, sans-serif; background-color:#ffffff; margin:20px; text-align:left}\n" + 
    "td.odd { border: 1px solid #909cae; font: 9pt arial, helvetica, sans-serif; background-color:#d4e2ee; margin:20px; text-align:right}\n" + 
    "td.even { border: 1px solid #909cae; font: 9pt arial, helvetica, sans-serif; background-color:#eff6fb; margin:20px; text-align:right}\n" + 
    "td.single { border: 1px solid #909cae; font: 9pt arial, helvetica, sans-serif; background-color:#eff6fb; margin:20px; text-align:left}\n" +  
    ".code { font-family: Courier, mono}\n" + "" + 
    "-->" + 
    "</style>";

  /**
   * Both constructors create this buffer through init, so it is non-null once construction
   * finishes.
   */
  private StringBuffer content = null;
  /**
   * Defaults render member captions in header cells and formatted values in data cells.
   */
  private String memberText = IBICursorColumn.MEMBER_CAPTION.toString();
  private String cellText = IBICursorColumn.FORMATTED_VALUE.toString();
  

  public BIDataSetToHtml()
  {
    init();
  }

  /**
   * The toString forms are later used as column labels for ResultSet.getString, and a null
   * argument throws NullPointerException here.
   */
  public BIDataSetToHtml(IBICursorColumn memberText, IBICursorColumn cellText)
  {
    this.memberText = memberText.toString();
    this.cellText = cellText.toString();
    init();
  }

  private void init()
  {
    this.content = new StringBuffer();
  }

  /**
   * The returned string is a snapshot and does not reflect later appends.
   */
  public String getContent()
  {
    return this.content.toString();
  }

  /**
   * The buffer is not cleared, so a second flush writes the same text again.
   */
  public void flush(String fileName)
  {
    PrintStream out = null;
    // A null or empty file name writes to System.out. That stream is flushed but left open after
    // writing.
    if ((fileName == null) || (fileName.length() <= 0)) {
      out = System.out;
    }
    else try {
        // FileOutputStream truncates an existing file of that name.
        out = new PrintStream(new FileOutputStream(fileName));
      } catch (FileNotFoundException ex) {
        ex.printStackTrace();
        // An unopenable file is rethrown unchecked with only its message.
        throw new RuntimeException(ex.getMessage());
      }

    out.print(this.content.toString());
    out.flush();
    // Closing System.out would stop any later console output, hence this comparison.
    if (out != System.out)
      out.close();
  }

  /**
   * Any exception from a cursor read leaves a partial page in the buffer, with its tags unclosed.
   */
  public void renderHtmlPage(IBIDataSet dataSet)
    throws Exception
  {
    docType();
    html(true);
    head(true);
    title("Result Set");
    css();
    head(false);
    body(true);
    renderHtmlTable(dataSet);
    body(false);
    html(false);
  }

  public void renderHtmlTable(IBIDataSet dataSet)
    throws Exception
  {
    List axisCursors = dataSet.getAxisCursor();
    // The closing call uses the same signature, but only its start flag has any effect.
    table(700, 1, 0, 0, true);
    // The axis count chooses the layout: two or more axes give a crosstab that uses only axes 0
    // and 1, one axis gives a column header row, and none gives a single cell.
    if (axisCursors.size() >= 2)
      renderHtmlTable2Axes(dataSet);
    else if (axisCursors.size() >= 1)
      renderHtmlTable1Axis(dataSet);
    else
      renderHtmlTable1Cell(dataSet);

    table(700, 1, 0, 0, false);
  }

  private void renderHtmlTable1Cell(IBIDataSet dataSet)
    throws Exception
  {
    tr(true);
    // This path relies on the data set also being a ResultSet positioned on the single cell.
    td(escape(((ResultSet)dataSet).getString(this.cellText)), "single");
    tr(false);
  }

  private void renderHtmlTable1Axis(IBIDataSet dataSet) throws Exception
  {
    // One header row is emitted per column dimension: a caption cell followed by that dimension's
    // member at each column position.
    IBIAxisCursor columnCursor = dataSet.getAxisCursor(0);
    Iterator i = columnCursor.getDimensionCursor().iterator();
    while (i.hasNext()) {
      IBIDimensionCursor columnDimensionCursor = (IBIDimensionCursor)i.next();
      tr(true);
      td(escape(columnDimensionCursor.getName()), "headCaption");
      ((ResultSet)columnCursor).beforeFirst();
      while (((ResultSet)columnCursor).next()) {
        // Reading the dimension cursor inside the axis loop relies on it following the axis
        // cursor's current position.
        td(escape(((ResultSet)columnDimensionCursor).getString(this.memberText)), "headCenter");
      }
      tr(false);
    }

    tr(true);
    // The empty corner cell sits under the caption column, so the data cells line up with the
    // member cells above.
    td("&nbsp;", "headEmpty");
    ((ResultSet)columnCursor).beforeFirst();
    while (((ResultSet)columnCursor).next()) {
      // The data set is read at the position reached by advancing the column cursor, so the two
      // stay in step.
      td(escape(((ResultSet)dataSet).getString(this.cellText)), "even");
    }
    tr(false);
  }

  private void renderHtmlTable2Axes(IBIDataSet dataSet)
    throws Exception
  {
    // Axis 0 supplies the columns and axis 1 the rows.
    IBIAxisCursor columnCursor = dataSet.getAxisCursor(0);
    IBIAxisCursor rowCursor = dataSet.getAxisCursor(1);

    // The dimensions are counted first because the header layout needs to know which column
    // dimension comes last.
    int columnDimensionCount = 0;
    Iterator columnCountIterator = columnCursor.getDimensionCursor().iterator();
    while (columnCountIterator.hasNext()) {
      IBIDimensionCursor columnDimensionCursor = (IBIDimensionCursor)columnCountIterator.next();
      ++columnDimensionCount;
    }

    int rowDimensionCount = 0;
    Iterator rowCountIterator = rowCursor.getDimensionCursor().iterator();
    while (rowCountIterator.hasNext()) {
      IBIDimensionCursor rowDimensionCursor = (IBIDimensionCursor)rowCountIterator.next();
      ++rowDimensionCount;
    }

    int columnIndex = 0;
    for (Iterator columnIterator = columnCursor.getDimensionCursor().iterator(); columnIterator.hasNext(); ++columnIndex) {
      IBIDimensionCursor columnDimensionCursor = (IBIDimensionCursor)columnIterator.next();
      tr(true);

      // Header rows above the last one are padded with empty cells under the row-header columns.
      // Only the last row carries the row dimension names, and its final cell reads "row \
      // column".
      if (columnIndex < columnDimensionCount - 1) {
        // Example: with 2 column and 3 row dimensions, the first header row gets 2 empty cells
        // plus one caption, and the last row gets 2 row names plus the combined label; both have 3
        // leading cells, matching the 3 row-header cells of each data row.
        for (int i = 0; i < rowDimensionCount - 1; ++i) {
          td("&nbsp;", "headEmpty");
        }
        td(escape(columnDimensionCursor.getName()), "headCaption");
      } else {
        // j counts the row dimensions, so only the last one receives the combined label.
        int j = 0;
        Iterator rowHeaderIterator = rowCursor.getDimensionCursor().iterator();
        while (rowHeaderIterator.hasNext()) {
          IBIDimensionCursor rowDimensionCursor = (IBIDimensionCursor)rowHeaderIterator.next();
          if (j < rowDimensionCount - 1)
            td(escape(rowDimensionCursor.getName()), "headCaption");
          else {
            td(new StringBuffer().append(escape(rowDimensionCursor.getName())).append("&nbsp;")
            	.append("\\").append("&nbsp;").append(escape(columnDimensionCursor.getName())).toString(), "headCaption");
          }
          ++j;
        }
      }
      ((ResultSet)columnCursor).beforeFirst();
      // The member cells under every header row come from the same column positions, so the header
      // columns stay aligned.
      while (((ResultSet)columnCursor).next()) {
        td(escape(((ResultSet)columnDimensionCursor).getString(this.memberText)), "headCenter");
      }
      tr(false);
    }

    int rowIndex =  0;
    ((ResultSet)rowCursor).beforeFirst();
    // For each row position, the column cursor is rewound and walked, so the data set is read at
    // every row and column combination in row-major order.
    while (((ResultSet)rowCursor).next()) {
      tr(true);
      Iterator rowDimensionIterator = rowCursor.getDimensionCursor().iterator();
      while (rowDimensionIterator.hasNext()) {
        IBIDimensionCursor rowDimensionCursor = (IBIDimensionCursor)rowDimensionIterator.next();
        // One left-aligned cell per row dimension shows that dimension's member at the current
        // row.
        td(escape(((ResultSet)rowDimensionCursor).getString(this.memberText)), "headLeft");
      }
      ((ResultSet)columnCursor).beforeFirst();
      while (((ResultSet)columnCursor).next()) {
        // Row stripes alternate starting with "even" for row 0.
        td(escape(((ResultSet)dataSet).getString(this.cellText)), (rowIndex & 0x1) == 0 ? "even" : "odd");
      }
      tr(false);
      // Row 0 renders as even, row 1 as odd, row 2 as even again.
      ++rowIndex;
    }
  }

  public void docType()
    throws Exception
  {
    this.content.append(DOCTYPE + "\n");
  }

  public void html(boolean start) throws Exception
  {
    if (start)
      this.content.append("<html>\n");
    else
      this.content.append("</html>\n");
  }

  public void head(boolean start) throws Exception
  {
    if (start)
      this.content.append("<head>\n");
    else
      this.content.append("</head>\n");
  }

  public void title(String title)
    throws Exception
  {
    // The title is inserted without escaping; renderHtmlPage passes a fixed string.
    this.content.append(new StringBuffer().append("<title>").append(title).append("</title>\n").toString());
  }

  public void css() throws Exception
  {
    this.content.append(CSS);
  }

  public void body(boolean start) throws Exception {
    if (start)
      this.content.append("<body>\n");
    else
      this.content.append("</body>\n");
  }

  /**
   * This variant writes a table tag without attributes.
   */
  public void table(boolean start) throws Exception
  {
    if (start)
      this.content.append("<table>\n");
    else
      this.content.append("</table>\n");
  }

  /**
   * The numbers are written as unquoted attribute values, and the closing branch ignores every
   * argument except start.
   */
  public void table(int width, int border, int cellpadding, int cellspacing, boolean start) throws Exception
  {
    if (start) {
      this.content.append("<table");
      this.content.append(new StringBuffer().append(" width=").append(width).toString());
      this.content.append(new StringBuffer().append(" border=").append(border).toString());
      this.content.append(new StringBuffer().append(" cellpadding=").append(cellpadding).toString());
      this.content.append(new StringBuffer().append(" cellspacing=").append(cellspacing).toString());
      this.content.append(">\n");
    } else {
      this.content.append("</table>\n");
    }
  }

  /**
   * The opening tag has no newline, so a row's cells stay on one line and the closing tag ends it.
   */
  public void tr(boolean start) throws Exception {
    if (start)
      this.content.append("<tr>");
    else
      this.content.append("</tr>\n");
  }

  /**
   * A null class leaves out the class attribute.
   */
  public void td(String data) throws Exception
  {
    td(data, null);
  }

  public void td(String data, String clazz) throws Exception
  {
    // The data is passed to both calls, but only the opening call writes it.
    td(data, clazz, true);
    td(data, clazz, false);
  }

  public void td(String data, String clazz, boolean start) throws Exception
  {
    if (start) {
      this.content.append("<td");
      // data is inserted as HTML; text taken from the data source is escaped by the callers.
      this.content.append(clazz != null ? new StringBuffer().append(" class=\"").append(clazz).append("\"").toString() : "");
      this.content.append(">");
      // A null value, such as the null that escape returns for null input, produces an empty cell.
      this.content.append(data != null ? data : "");
    } else {
      this.content.append("</td>");
    }
  }

  /**
   * Only the four markup-significant characters are replaced. Example: a<b & "c" becomes a&lt;b
   * &amp; &quot;c&quot;, while single quotes pass through unchanged.
   */
  private static String escape(String s)
  {
    if (s == null)
      return null;
    StringBuffer b = new StringBuffer();
    for (int i = 0; i < s.length(); ++i) {
      char c = s.charAt(i);
      if (c == '&') b.append("&amp;");
      else if (c == '<') b.append("&lt;");
      else if (c == '>') b.append("&gt;");
      else if (c == '"') b.append("&quot;");
      else b.append(c);
    }
    return b.toString();
  }
}
