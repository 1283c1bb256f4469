/*
 * Shell command "trace" that parses an operation (-on, -off, -state, or -user with an ID) and an
 * optional -modules list. It then switches trace modules on or off, sets a User-ID filter on them,
 * or prints a table of module names, states and filters. exec does the parsing and sends the work
 * to the management interface given to the constructor. printTraceState, formatTable and
 * fillString build the column-aligned state table. A failure on a single named module is logged
 * and printed, and the remaining modules are still processed.
 */
package com.sap.engine.services.dsr.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.dsr.gui.DSRManagementInterfaceImpl;
import com.sap.engine.services.dsr.gui.TraceModulesInfo;
import com.sap.engine.services.dsr.logging.DSRLoggingManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.Vector;

public final class TraceCommand implements Command {

  /**
   * Parsing state for exec: it stays UNKNOWN until the first operation token is seen, then holds
   * the chosen operation.
   */
  private static final byte UNKNOWN  = 0;
  private static final byte ON       = 1;
  private static final byte OFF      = 2;
  private static final byte STATE    = 3;
  private static final byte USER     = 4;

  private static final String LINE_SEPARATOR = System.getProperty("line.separator");

  /**
   * Shown in the FILTERS column when a module's User-ID is null or empty.
   */
  private final String NO_USER_FILTER = "no User-ID filter";

  private DSRManagementInterfaceImpl mgmt;

  /**
   * Set anew on every exec call and shared with printTraceState, which writes the table to it.
   */
  private PrintStream out;

  public TraceCommand(DSRManagementInterfaceImpl _mgmt) {
      if ( _mgmt == null ) {
          throw new IllegalArgumentException("TraceCommand: DSRManagementInterface reference can not be null");
      }

      mgmt = _mgmt;
  }

  public void exec(Environment _env, InputStream _in, OutputStream _out, String[] params) {
      out = (_out instanceof PrintStream)?(PrintStream)_out:new PrintStream(_out);

      final int le = params.length;

      // With no arguments, only the usage text is printed.
      if ( le == 0 ) {
          out.println(getHelpMessage());
          return;
      }

      String userId = null;
      Vector moduleNames = new Vector();
      byte action = UNKNOWN;

      // Tokens are read from left to right. While no operation is chosen, unknown tokens are
      // passed over and "-modules" may come first, so "-modules A -on" works like "-on -modules
      // A". Once an operation is set, any token other than "-modules" ends with the usage text,
      // which rejects for example "-on -off".
      for ( int i = 0; i < le; i++ ) {
          if ( action == UNKNOWN ) {
              if ( params[i].equalsIgnoreCase("-user") ) {
                  // the next token is an User-ID to be set on the specified trace modules
                  // if no modules are specified, set the User-ID to all trace modules
                  if ( i == le - 1 || params[i+1].startsWith("-") || userId != null ) {
                      out.println(getHelpMessage());
                      return;
                  }

                  userId = params[i+1];
                  action = USER;
                  // Skips the ID token so it is not read as an option.
                  i += 1;
              }
              else if ( params[i].equalsIgnoreCase("-on") ) {
                  action = ON;
              }
              else if ( params[i].equalsIgnoreCase("-off") ) {
                  action = OFF;
              }
              else if ( params[i].equalsIgnoreCase("-state") ) {
                  action = STATE;
              }
          }
          else if ( !params[i].equalsIgnoreCase("-modules") ) {
              out.println(getHelpMessage());
              return;
          }

          // Only the first -modules list is collected: every following token up to the next one
          // starting with "-". For "-on -modules A B", i=1 gathers A and B, j ends at 4, and i is
          // set to 3, so the loop's increment leaves the array. An empty list prints the usage
          // text.
          if ( moduleNames.isEmpty() && params[i].equalsIgnoreCase("-modules") ) {
              int j = i + 1;
              while ( j < le && !params[j].startsWith("-") ) {
                  moduleNames.add(params[j]);
                  j += 1;
              }

              if ( moduleNames.isEmpty() ) {
                  out.println(getHelpMessage());
                  return;
              }

              i = j - 1;
          }
      }

      if ( action == UNKNOWN ) {
          out.println(getHelpMessage());
          return;
      }
      // process trace on
      else if ( action == ON ) {
          // names of the trace modules are specified
          if ( !moduleNames.isEmpty() ) {
              Iterator it = moduleNames.iterator();
              while ( it.hasNext() ) {
                  try {
                      mgmt.setTraceModuleState((String)it.next(), true);
                  }
                  catch ( Exception e ) {
                      DSRLoggingManager.log(e);
                      out.println(e.getLocalizedMessage());
                  }
              }
          }
          // no module names specified
          else {
              mgmt.setTraceModuleState(true);
          }
      }
      // process trace off
      else if ( action == OFF ) {
          // names of the trace modules are specified
          if ( !moduleNames.isEmpty() ) {
              // As with -on and -user, a failure on one named module is logged and printed, and
              // the remaining modules are still processed.
              Iterator it = moduleNames.iterator();
              while ( it.hasNext() ) {
                  try {
                      mgmt.setTraceModuleState((String)it.next(), false);
                  }
                  catch ( Exception e ) {
                      DSRLoggingManager.log(e);
                      out.println(e.getLocalizedMessage());
                  }
              }
          }
          // no module names specified
          else {
              mgmt.setTraceModuleState(false);
          }
      }
      // process trace state
      else if ( action == STATE ) {
          // The state listing covers every module; a -modules list given with -state is parsed but
          // not used.
          printTraceState();
      }
      // process trace user
      else if ( action == USER ) {
          // names of the trace modules are specified
          if ( !moduleNames.isEmpty() ) {
              Iterator it = moduleNames.iterator();
              while ( it.hasNext() ) {
                  try {
                      mgmt.setTraceModuleUser((String)it.next(), userId);
                  }
                  catch ( Exception e ) {
                      DSRLoggingManager.log(e);
                      out.println(e.getLocalizedMessage());
                  }
              }
          }
          // no module names specified
          else {
              mgmt.setTraceModuleUser(userId);
          }
      }
  }

  public String getName() {
    return "trace";
  }

  public String getGroup() {
    return "dsr";
  }

  public String[] getSupportedShellProviderNames() {
    return new String[]{"ZalmeFenShell"};
  }

  /**
   * Printed by exec for every empty or malformed argument list.
   */
  public String getHelpMessage() {
    return "Usage: " + getName() + " <operation> [-modules <module types>*]" + LINE_SEPARATOR +
           "<operation> is one of \"-on\", \"-off\", \"-state\" or \"-user\"" + LINE_SEPARATOR +
           "<module types>* is an optional space separated list of one or more module types for the operations -on, -off or -user." + LINE_SEPARATOR +
           "If no module types are specified the operation will be processed for all available trace modules" + LINE_SEPARATOR +
           "Examples: trace -on -modules \"HTTP Service\"  - switches on the trace for module \"HTTP Service\"" + LINE_SEPARATOR +
           "          trace -user Asterix                - sets a filter to the user Asterix in all trace modules regardless of their trace state (on/off)" + LINE_SEPARATOR +
           "          trace -user \"\"                     - removes the user-ID based filters for all trace modules";
  }

  /**
   * Builds a list of three-cell rows, with the header first and then one row per module.
   * formatTable pads these rows in place and inserts a dashed underline under the header. Each row
   * is then printed as one line.
   */
  private void printTraceState() {
      final int COLUMNS = 3;

      String[] tableLine = new String[3];
      Vector table = new Vector();

      // add headline of the table
      String[] header = new String[3];
      header[0] = "MODULE NAME";
      header[1] = "STATE";
      header[2] = "FILTERS";
      table.add(header);

      TraceModulesInfo info = null;

      // If the module info cannot be fetched, the error is logged, its message is printed, and no
      // table is shown.
      try {
          info = mgmt.getTraceModulesInfo();
      }
      catch ( Exception ex ) {
          DSRLoggingManager.log(ex);
          out.println(ex.getMessage());
          return;
      }

      // moduleNames, moduleStates and moduleUsers are read as parallel arrays indexed by the same
      // i.
      for ( int i = 0; i < info.moduleNames.length; i++ ) {
          tableLine = new String[COLUMNS];
          tableLine[0] = info.moduleNames[i];
          tableLine[1] = info.moduleStates[i]?"ON":"OFF";
          if ( info.moduleUsers[i] != null && info.moduleUsers[i].length() != 0 ) {
              tableLine[2] = "User-ID: " + info.moduleUsers[i];
          }
          else {
              tableLine[2] = NO_USER_FILTER;
          }
          table.add(tableLine);
      }

      // format the columns of the table
      int tableWidth = formatTable(table);

      out.println();

      StringBuffer sLine = new StringBuffer(tableWidth);
      for ( int row = 0; row < table.size(); row++ ) {
          // Clearing the first tableWidth characters empties the buffer, because every padded row
          // has exactly that length.
          sLine.delete(0, tableWidth);
          tableLine = (String[])table.get(row);
          for ( int k = 0; k < COLUMNS; k++ ) {
              sLine.append(tableLine[k]);
          }
          out.println(sLine);
      }
  }

  /**
   * Pads every cell with spaces to its column's widest entry plus two, changing the row arrays in
   * place. It then inserts a dashed underline as row 1 and returns the sum of the column widths.
   * For example, a column holding "MODULE NAME" (11) and "HTTP Service" (12) gets width 14, so
   * those cells gain 3 and 2 spaces. A STATE column with "STATE", "ON" and "OFF" gets width 7.
   */
  private int formatTable(Vector _table) {
      final int COLUMN_SEPARATION = 2;

      int tableLineWidth = 0;

      String[] tableLine = (String[])_table.get(0);
      if ( tableLine == null ) {
          return tableLineWidth;
      }
      int columns = tableLine.length;
      int[] columnWidth = new int[columns];

      // get columns width
      for ( int j = 0; j < _table.size(); j++ ) {
          tableLine = (String[])_table.get(j);
          for ( int k = 0; k < columns; k++ ) {
              if ( tableLine[k].length() > columnWidth[k] ) {
                  columnWidth[k] = tableLine[k].length();
              }
          }
      }

      // add column separation length to each column
      for ( int k = 0; k < columns; k++ ) {
          columnWidth[k] += COLUMN_SEPARATION;
      }

      // format lines in the table with the column separation
      for ( int j = 0; j < _table.size(); j++ ) {
          tableLine = (String[])_table.get(j);

          for ( int k = 0; k < columns; k++ ) {
              tableLine[k] = tableLine[k] + fillString(columnWidth[k] - tableLine[k].length(), ' ');
          }
      }

      // add the line under the table header
      String[] underline = new String[columns];

      // After padding, every cell in a column has the same length, so the last row's cells give
      // both the underline widths and the total width.
      for ( int i = 0; i < columns; i++ ) {
          int width = tableLine[i].length();
          underline[i] = fillString(width, '-');
          tableLineWidth += width;
      }

      // Inserted after the widths are measured, so it sits right below the header at index 0 and
      // does not affect the column sizes.
      _table.add(1, underline);

      return tableLineWidth;
  }

  /**
   * Returns the character repeated the given number of times; a zero or negative count gives an
   * empty string.
   */
  private String fillString(int _numberOfChars, char _fillChar) {
      if ( _numberOfChars > 0 ) {
          StringBuffer ret = new StringBuffer(_numberOfChars);

          for ( int i = 0; i < _numberOfChars; i++ ) {
              ret.append(_fillChar);
          }

          return ret.toString();
      }

      return "";
  }

  private void setTraceOn(String[] _moduleNames) {
      for ( int i = 0; i < _moduleNames.length; i++ ) {
          try {
              mgmt.setTraceModuleState(_moduleNames[i], true);
          }
          catch ( Exception ex ) {
              DSRLoggingManager.log(ex);
              out.println(ex.getMessage());
          }
      }
  }

  private void setTraceOff(String[] _moduleNames) {
      for ( int i = 0; i < _moduleNames.length; i++ ) {
          try {
              mgmt.setTraceModuleState(_moduleNames[i], false);
          }
          catch ( Exception ex ) {
              out.println(ex.getMessage());
          }
      }
  }

  private void setUserId(String[] _moduleNames, String _user) {
      for ( int i = 0; i < _moduleNames.length; i++ ) {
          try {
              mgmt.setTraceModuleUser(_moduleNames[i], _user);
          }
          catch ( Exception ex ) {
              DSRLoggingManager.log(ex);
              out.println(ex.getMessage());
          }
      }
  }
}
