/*
 * Shell command that prints this server's open lifetime descriptions as a text table. exec accepts
 * only the -d/-detail flag, and any leftover entry or parse exception prints the usage text
 * instead. It then fetches the descriptions from the locking runtime and prints the table from
 * formatLifetimeDescriptions. Detail mode adds a fixed-width owner column and shortens the date
 * columns to the time of day. The static helpers compute column widths from the same date patterns
 * and lifetime labels that format the cells, so headers and rows line up.
 */
package com.sap.engine.services.applocking.command;

import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.applocking.AppLockingApplicationFrame;
import com.sap.engine.services.applocking.LifetimeDescription;
import com.sap.engine.services.locking.command.OptionParser;
import com.sap.exception.standard.SAPIllegalArgumentException;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This is command for showing the open sessions or transactions of a server,
 * which use this locking.
 */
public class DisplayOpenSessionsCommand extends AbstractCommand {

  private static final String NAME = "show_open_sessions";
  private static final String DESCRIPTION = "Shows the open user-sessions and transactions of this server, which use the application-locking.";
  private static final String USAGE = new StringBuffer("Usage: " + NAME + " [options]").append("\n\n").append("where options include:").append("\n    ").append("-d -detail     For a detailed message").
      append("\n\n").toString();

  private static final String HEADER_LIFETIME = "lifetime";
  private static final String HEADER_USER = "user";
  private static final String HEADER_OWNER = "owner";
  private static final String HEADER_CREATED = "created";
  private static final String HEADER_CHANGED = "changed";

  private static final String SHORT_DATEFORMAT_STRING = "HH:mm:ss";
  private static final String LONG_DATEFORMAT_STRING = "yyyy-MM-dd HH:mm:ss";
  /**
   * Both formatters are shared statics and SimpleDateFormat is not thread-safe, so formatDate
   * synchronizes on the instance it uses.
   */
  private static final SimpleDateFormat SHORT_DATEFORMAT = new SimpleDateFormat(SHORT_DATEFORMAT_STRING);
  private static final SimpleDateFormat LONG_DATEFORMAT = new SimpleDateFormat(LONG_DATEFORMAT_STRING);

  public DisplayOpenSessionsCommand(AppLockingApplicationFrame appLockingApplicationFrame) {
    super(appLockingApplicationFrame);
  }

  public final String getName() {
    return NAME;
  }

  public final String getUsage() {
    return USAGE;
  }

  public final String getDescription() {
    return DESCRIPTION;
  }

  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
    PrintStream out = new PrintStream(os);
    //Parse parameters
    OptionParser.FlagOption detail = new OptionParser.FlagOption(new String[] { "d", "detail" });
    OptionParser.Option[] flags = new OptionParser.Option[] { detail };
    try {
      // parse returns the entries that are not flags. Any such entry is treated as a syntax error,
      // the same as an exception thrown by parse.
      String[] paramEntries = OptionParser.parse(params, flags);
      //check if some parameter value was set
      if (paramEntries.length > 0) {
        throw new SAPIllegalArgumentException("com.sap.exception.standard_0006");
      }
    } catch (Exception e) {
      //print usage of command
      out.println("Syntax error in command " + getName());
      out.println(getUsage());
      return;
    }
    //execute command
    try {
      LifetimeDescription[] lifetimeDescriptions = getLockingRuntime().getLifetimeDescriptions();
      out.println(formatLifetimeDescriptions(lifetimeDescriptions, detail.getValue()));
    } catch (Exception e) {
      displayException(out, e);
    }

  }

  public static String formatLifetimeDescriptions(final LifetimeDescription[] lifetimeDescriptions, final boolean detail) {
    StringBuffer result = new StringBuffer(1024);
    // Each column width is the larger of its header and its widest formatted value. Lifetime:
    // "lifetime" has 8 characters and "user-session" has 12, so the width is 12. Created without
    // detail: 7 against 19, so 19. With detail: 7 against 8, so 8.
    int lifetimeLength = Math.max(HEADER_LIFETIME.length(), DisplayOpenSessionsCommand.getFormatedLifetimeLength());
    int createdLength = Math.max(HEADER_CREATED.length(), DisplayOpenSessionsCommand.getFormatedDateLength(detail));
    int changedLength = Math.max(HEADER_CREATED.length(), DisplayOpenSessionsCommand.getFormatedDateLength(detail));
    // The owner column has a fixed width of 58 characters and is not measured from the data.
    int ownerLength = 58;
    //calculate column-lengths
    //calculate length for user column
    int userLength = HEADER_USER.length();
    // The user column grows to the longest user name, so every description must return a non-null
    // user. An empty array leaves only the 4-character header width.
    for (int i = 0; i < lifetimeDescriptions.length; i++) {
      userLength = Math.max(userLength, lifetimeDescriptions[i].getUser().length());
    }
    //create header
    String header = null;
    if (detail) {
      header =
        UTIL.adjustStringLengthRight(HEADER_LIFETIME, lifetimeLength, ' ') + " | " + UTIL.adjustStringLengthLeft(HEADER_USER, userLength, ' ') + " | " + UTIL.
            adjustStringLengthLeft(HEADER_CREATED, createdLength, ' ') + " | " + UTIL.adjustStringLengthLeft(HEADER_CHANGED, changedLength, ' ') + " | " + UTIL.adjustStringLengthLeft(HEADER_OWNER,
            ownerLength, ' ');
    } else {
      header =
        UTIL.adjustStringLengthRight(HEADER_LIFETIME, lifetimeLength, ' ') + " | " + UTIL.adjustStringLengthLeft(HEADER_USER, userLength, ' ') + " | " + UTIL.
            adjustStringLengthLeft(HEADER_CREATED, createdLength, ' ') + " | " + UTIL.adjustStringLengthLeft(HEADER_CHANGED, changedLength, ' ');
    }
    result.append(header).append('\n');
    // Builds the separator by padding an empty string with dashes to the full header length.
    result.append(UTIL.adjustStringLengthRight("", header.length(), '-')).append('\n');
    //create rows
    String lifetime, owner, user, created, changed;
    for (int i = 0; i < lifetimeDescriptions.length; i++) {
      //format all columns
      LifetimeDescription lt = lifetimeDescriptions[i];
      // Each cell is padded with the same helper and width as its header cell, so the rows line up
      // under the header.
      lifetime = UTIL.adjustStringLengthRight(formatLifetime(lt.getLifetime()), lifetimeLength, ' ');
      user = UTIL.adjustStringLengthLeft(lt.getUser(), userLength, ' ');
      created = UTIL.adjustStringLengthLeft(formatDate(lt.getCreationTime(), detail), createdLength, ' ');
      changed = UTIL.adjustStringLengthLeft(formatDate(lt.getLastChangeTime(), detail), changedLength, ' ');
      owner = UTIL.adjustStringLengthLeft(lt.getOwner(), ownerLength, ' ');
      // The owner cell is always formatted but is appended only in detail mode.
      if (detail) {
        result.append(lifetime + " | " + user + " | " + created + " | " + changed + " | " + owner).append('\n');
      } else {
        result.append(lifetime + " | " + user + " | " + created + " | " + changed).append('\n');
      }
    }
    return result.toString();
  }

  public static String formatDate(long time, boolean detail) {
    String result;
    // the detailed view shows the time only, to leave room for the owner column
    SimpleDateFormat format = detail ? SHORT_DATEFORMAT : LONG_DATEFORMAT;
    // Guards the shared formatter chosen above while it formats.
    synchronized (format) {
      result = format.format(new Date(time));
    }
    result = new String(result);
    return result;
  }

  /**
   * Returns the pattern length as the output width. Every field here is numeric and zero-padded,
   * so "yyyy-MM-dd HH:mm:ss" gives 19 characters for four-digit years and "HH:mm:ss" gives 8.
   */
  public static int getFormatedDateLength(boolean detail) {
    if (detail) {
      return SHORT_DATEFORMAT_STRING.length();
    } else {
      return LONG_DATEFORMAT_STRING.length();
    }
  }

  /**
   * Any value other than 1, including unexpected ones, is shown as "user-session".
   */
  public static String formatLifetime(int lifetime) {
    // 1 is the transaction lifetime
    if (lifetime == 1) {
      return "transaction";
    } else {
      return "user-session";
    }
  }

  /**
   * The widest label: "user-session" has 12 characters and "transaction" has 11, so the result is
   * 12.
   */
  public static int getFormatedLifetimeLength() {
    return Math.max(formatLifetime(1).length(), formatLifetime(2).length());
  }

}
