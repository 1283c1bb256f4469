package com.sap.engine.configtool.lib.gui.tooltipdesrtable;

import java.awt.event.MouseEvent;
import java.util.StringTokenizer;

import javax.swing.JTable;

/**
 * Table. Has a tooltip showing the description of current item
 * <br><br>
 * Model of the table must implement {@link com.sap.engine.configtool.lib.gui.tooltipdesrtable.DescriptionTableModel}
 */
public class DescriptionToolTipTable extends JTable {
  /**
   * Line length
   */
  public final static int LINE_LENGTH = 50;
  
  /**
   * Returns description for current item
   * @return Description for current item or <code>null</code> if no description available
   */
  public String getToolTipText(final MouseEvent e) {
    // Get this item description
    String description = ((DescriptionTableModel) getModel()).getDescription(rowAtPoint(e.getPoint()));

    // If we have any decription
    if ((description != null) && !"".equals(description)) {
      // Escape all HTML tags
      description = description.replaceAll("<", "&lt;").replaceAll(">", "&gt;");

      // Create a new StringTokenizer witch will split
      // the description to tokens with specified LINE_LENGTH chars per line
      StringTokenizer st = new StringTokenizer(description, " ");

      // Current line length
      int i = 0;
      // The buffer starts with the html tag so Swing renders the tooltip as HTML and honours the
      // br breaks. The less-than and greater-than signs in the text were escaped above so they
      // show as text.
      StringBuffer stringBuffer = new StringBuffer("<html>");
      
      // Loop while st has any tokens
      while (st.hasMoreTokens()) {
        // Only single spaces split the text. Runs of spaces collapse into one, and tabs or
        // newlines stay inside a token.
        String token = st.nextToken();
        // i counts the characters on the current line, including one trailing space per token.
        // With LINE_LENGTH 50 and i at 45, a 6-character token makes 51, so it starts a new line.
        if ((i + token.length()) > LINE_LENGTH) { // Check if this token fits is the current line
          // Reset current line length
          i = 0;

          // Start new line
          stringBuffer.append("<br>");
          
          // Loop while token length > LINE_LENGTH
          for (; token.length() > LINE_LENGTH; token = token
              .substring(LINE_LENGTH)) {
            // Add LINE_LENGTH chars to current line and start a new one
            stringBuffer.append(token.substring(0, LINE_LENGTH));
            // A token longer than LINE_LENGTH is cut into 50-character pieces, one per line. A
            // 120-character token gives two full lines and leaves 20 characters to append below.
            stringBuffer.append("<br>");
          }
        }

        // Append this token to the current line
        stringBuffer.append(token);
        // Every token, including the last, is followed by a space. The spacing counts toward i, so
        // the next check includes it.
        stringBuffer.append(' ');

        // Increase current line size (line length + white space)
        i += token.length() + 1;
      }

      // Append HTML closing tag
      stringBuffer.append("</html>");
      
      // Return the stringBuffer as a string
      return stringBuffer.toString();
    }

    // Null, rather than an empty string, tells Swing to show no tooltip for this row.
    return null;
  }
}
