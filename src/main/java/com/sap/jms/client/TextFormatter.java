/*
 * Lays out 80-column text in a StringBuffer: addColumn appends padded cells, header and separator
 * append a rule with a centred title, and footer appends the = rule.
 */
package com.sap.jms.client;

public class TextFormatter {
  
  private final static int MAX_WIDTH = 80;
  private final static String HEADER =
      "================================================================================\n";
  private final static String SEPARATOR  =
      "--------------------------------------------------------------------------------\n";
  public final static int ALIGN_LEFT = 0;
  public final static int ALIGN_RIGHT = 1;

  public final static void addColumn(StringBuffer buff, String name, int alignment) {
    addColumn(buff, name, MAX_WIDTH, alignment);
  }

  public final static void addColumn(StringBuffer buff, String name, int columnWidth,
                                     int alignment) {
    addColumn(buff, name, columnWidth, ' ', alignment);
  }

  public final static void addColumn(StringBuffer buff, String name, int columnWidth,
                                     char prefix, int alignment) {
    // The column is buff.length() mod 81, which holds only if each earlier line is 80 characters
    // plus a newline. start++ runs even when no prefix is written, so on an empty buffer
    // left-aligned 'Name' with width 20 takes 19 characters.
    int start = (buff.length() % (MAX_WIDTH + 1)), end = start + columnWidth;
    if (end > MAX_WIDTH) {
      end = MAX_WIDTH;
    }
    if (start++ > 0)
      buff.append(prefix);
    if (alignment == ALIGN_LEFT) {
      buff.append(name);
      start += name.length();
      for (; start < end; ++start)
        buff.append(' ');
    } else {// ALIGN_RIGHT
      for (; start < end - name.length(); ++start)
        buff.append(' ');
      buff.append(name);
    }
    if (end == MAX_WIDTH)
      buff.append('\n');
  }

  public final static void header(StringBuffer buff, String name) {
    specialLine(buff, name, HEADER);
  }

  public final static void separator(StringBuffer buff, String name) {
    specialLine(buff, name, SEPARATOR);
  }

  private final static void specialLine(StringBuffer buff, String name, String s) {
    // The offsets point into the rule about to be appended: for 'JMS', (80-5)/2 = 37, so ' JMS '
    // covers characters 37 to 41.
    int start = buff.length() + (MAX_WIDTH - name.length() - 2) / 2,
        end = start + name.length() + 2;
    buff.append(s);
    buff.replace(start, end, " " + name + " ");
  }

  public final static void footer(StringBuffer buff) {
    buff.append(HEADER);
  }
}
