/*
 * Lets a shell user change one existing named logging object (a log controller, destination or
 * formatter) by reading a new value from the command's input stream. exec checks the arguments and
 * looks the object up through the LogConfigurator. It then passes the object to an edit helper,
 * which may set one attribute and add the descriptor to the edit slot of a two-slot
 * LogConfiguration array. Next it asks whether to store the change and hands both slots to the
 * configurator, either to apply only or to apply and store. One BufferedReader serves every
 * prompt, so the edit answer line is consumed before the store answer line.
 */
package com.sap.engine.services.log_configurator.admin.shell;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.lib.logging.descriptors.LogControllerDescriptor;
import com.sap.engine.lib.logging.descriptors.LogDestinationDescriptor;
import com.sap.engine.lib.logging.descriptors.LogFormatterDescriptor;
import com.sap.engine.services.log_configurator.admin.LogConfigurator;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;

public final class LogEditCommand implements Command {
  
  public static final String COMMAND_NAME  = "LOG_EDIT";
  public static final String COMMAND_GROUP = "LOG";
  
  public static final String HELP_MESSAGE =
    "\n" +
    "Reconfigures previously registered objects in the logging service.\n" +
    "\n" +
    "Usage: LOG_EDIT [-? | -H]  [-C | -D | -F OID]\n" +
    "\n" +
    "  -? | -H          Displays this Help Message.\n" +
    "  -C | -D | -F     Specifies the type of the object that is going\n" +
    "                   to be edited as log(C)ontroler, log (D)estination\n" +
    "                   or (F)ormatter respectively.\n" +
    "  OID              ID of the object that is going to be edited.\n" +
    "\n" +
    "The OID identifier must represent a valid Name for the logging service.\n" + 
    "One can use the LOG_LIST command to retrieve the current logging settings\n" + 
    "or the LOG_CREATE command to add a new object to the existing configuration.\n" +
    "Note that only \"named\" objects can be edited (name is case sensitive) and\n" +
    "that this operation will affect all the users of the corresponding object.\n";                   

  /**
   * Indices into the two-element LogConfiguration array built in exec: slot 0 collects edited
   * descriptors, and slot 1 is passed as the second argument of the apply calls, with nothing in
   * this class adding to it.
   */
  private static final byte EDIT_CFG_POS = 0;
  private static final byte REMOVE_CFG_POS = 1;

  /**
   * Used for every lookup and for applying the result; it is set only by the constructor.
   */
  private LogConfigurator logConfigurator = null;

  public LogEditCommand(LogConfigurator logConfigurator) {
    this.logConfigurator = logConfigurator;
  }

  public String getName() {
    return COMMAND_NAME;
  }

  public String getGroup() {
    return COMMAND_GROUP;
  }

  public String getHelpMessage() {
    return HELP_MESSAGE;
  }

  public String[] getSupportedShellProviderNames() {
    return null;
  }

  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {

    // Autoflush is on, so each prompt reaches the user before the following readLine blocks for an
    // answer.
    PrintStream out = new PrintStream(os, true);
    PrintStream err = new PrintStream(env.getErrorStream(), true);

    try {

      // The argument count picks the branch: one argument means help or a usage error, two means
      // an edit, and any other count, including zero, falls to default.
      switch (params.length) {
        case 1: {
          // Upper-casing lets lowercase flags such as "-h" or "-c" match; "-?" is unchanged by it.
          String argument = params[0].toUpperCase();

          if (argument.equals("-?") || argument.equals("-H")) {
            out.println(HELP_MESSAGE);
          } else if (argument.equals("-C") || argument.equals("-D") || argument.equals("-F")) {
            err.println();
            err.println("Required argument is missing !!!");
            err.println("Use: " + COMMAND_NAME + " -? for Help.");
            err.println();
          } else {
            err.println();
            err.println(COMMAND_NAME + " command is used with incorrect argument: " + params[0] + " !!!");
            err.println("Use: " + COMMAND_NAME + " -? for Help.");
            err.println();
          } // end of if ()

          return;
        } // end of case 1:

        case 2: {

          String argument = params[0].toUpperCase();
          // Both slots are created up front so the apply call always gets two non-null
          // configurations, even when only the edit slot receives content.
          LogConfiguration[] cfg = new LogConfiguration[2];
          cfg[0] = new LogConfiguration();
          cfg[1] = new LogConfiguration();
          // The edit prompt and the store prompt share this one reader because a BufferedReader
          // may read ahead beyond the current line.
          BufferedReader in = new BufferedReader(new InputStreamReader(is));

          if (argument.equals("-C")) {
            LogControllerDescriptor controller =
              logConfigurator.getLogControllerDescriptor(params[1]);

            if (controller == null) {
              err.println();
              err.println("A log controller with name \"" + params[1] + "\" does NOT exist !!!");
              err.println("Use LOG_CREATE command to create such object,");
              err.println("or type \"" + COMMAND_NAME + " -?\" for help on this command.");
              err.println();
              return;
            } // end if ()

            editLogController(in, out, controller, cfg);

          } else if (argument.equals("-D")) {
            LogDestinationDescriptor destination =
              logConfigurator.getLogDescriptor(params[1]);

            if (destination == null) {
              err.println();
              err.println("A log destination with name \"" + params[1] + "\" does NOT exist !!!");
              err.println("Use LOG_CREATE command to create such object,");
              err.println("or type \"" + COMMAND_NAME + " -?\" for help on this command.");
              err.println();
              return;
            } // end if ()

            editLogDestination(in, out, destination, cfg);

          } else if (argument.equals("-F")) {
            LogFormatterDescriptor formatter =
              logConfigurator.getFormatterDescriptor(params[1]);

            if (formatter == null) {
              err.println();
              err.println("A log formatter with name \"" + params[1] + "\" does NOT exist !!!");
              err.println("Use LOG_CREATE command to create such object,");
              err.println("or type \"" + COMMAND_NAME + " -?\" for help on this command.");
              err.println();
              return;
            } // end if ()

            // The formatter helper gets only the edit slot, while the other two helpers take the
            // whole array.
            editLogFormatter(in, out, formatter, cfg[EDIT_CFG_POS]);

          } else {
            err.println();
            err.println(COMMAND_NAME + " command is used with incorrect argument: " + params[0] + " !!!");
            err.println("Use: " + COMMAND_NAME + " -? for Help.");
            err.println();
            return;
          } // end of if ()

          // This point is reached only after one of the three edit branches; lookup failures and
          // unknown flags have already returned.
          out.println();
          out.println("Store this configuration for future use ? (Y/N)");
          out.println();
          
          // Only "n" (in either case, with surrounding blanks ignored) applies without storing,
          // while any other answer, including an empty line, also stores. If the stream has ended,
          // readLine returns null and the resulting NullPointerException is reported by the catch
          // below.
          if (in.readLine().trim().equalsIgnoreCase("n")) {
            logConfigurator.applyConfiguration(cfg[EDIT_CFG_POS], cfg[REMOVE_CFG_POS]);
          } else {
            logConfigurator.applyAndStoreConfiguration(cfg[EDIT_CFG_POS], cfg[REMOVE_CFG_POS]);
          }

          out.println();
          out.println("The operation completed successfully.");
          out.println();
          return;
        } // end  of case 2:

        default: {
          err.println();
          err.println(COMMAND_NAME + " command is used with incorrect number of arguments !!!");
          err.println("Use: " + COMMAND_NAME + " -? for Help.");
          err.println();
        } // end of default:
      } // end of switch()
    } catch (Exception exc) {
      // Any exception raised inside the try, whether from lookups, reads or apply calls, is
      // printed here instead of leaving exec.
      err.println();
      err.println("  The following Exception has occurred: " + exc.toString());
      err.println();
    } // end of try-catch
  } // end of exec()

  /**
   * Only a formatter whose type is exactly "TraceFormatter" is edited and added to cfg; any other
   * formatter is left out, so the later apply call receives an empty edit configuration.
   */
  private static void editLogFormatter(BufferedReader in, PrintStream out,
    LogFormatterDescriptor formatter, LogConfiguration cfg) throws IOException {

    if("TraceFormatter".equals(formatter.getType())){

      out.println();
      out.println("Please type a new pattern for the formatter,");
      out.println("or simply press Enter to reset it to the defaults.");
      out.println();

      String attrib = in.readLine().trim();

      // An empty line becomes a null pattern, which the prompt describes as resetting the
      // formatter to its defaults.
      if(attrib.equals("")){
        attrib = null;
      }

      formatter.setPattern(attrib);
      cfg.addLogFormatter(formatter);

    }else{
      out.println();
      out.println("Nothing could be configured for this log formatter.");
      out.println();
    }
  } // end of editLogFormatter()


  /**
   * The severity text is not validated here; it is passed to setEffectiveSeverity as typed, after
   * trimming.
   */
  private void editLogDestination(BufferedReader in, PrintStream out,
    LogDestinationDescriptor destination, LogConfiguration[] cfg) throws IOException {

    String attrib = null;

    out.println();
    out.println("Please type a new effective severity value for the destination,");
    out.println("or simply press Enter to use the defaults. The severity should");
    out.println("be any of the following strings:");
    out.println("  ALL, DEBUG, PATH, INFO, WARNING, ERROR, FATAL, MIN, MAX, GROUP, NONE");
    out.println();

    attrib = in.readLine().trim();

    // A line of only spaces trims to "" and so becomes "ALL", the destination's default.
    if(attrib.equals("")){
      attrib = "ALL";
    }

    // The descriptor is changed in place before it is added to the edit configuration.
    destination.setEffectiveSeverity(attrib);
    cfg[EDIT_CFG_POS].addLogDestination(destination);

  } // end of editLogDestination()


  /**
   * Works like editLogDestination, except that a blank answer falls back to "NONE" rather than
   * "ALL".
   */
  private void editLogController(BufferedReader in, PrintStream out,
    LogControllerDescriptor controller, LogConfiguration[] cfg) throws IOException {

    String attrib = null;

    out.println();
    out.println("Please type a new effective severity value for this controller,");
    out.println("or simply press Enter to use the defaults. The severity should");
    out.println("be any of the following strings:");
    out.println("  ALL, DEBUG, PATH, INFO, WARNING, ERROR, FATAL, MIN, MAX, GROUP, NONE");
    out.println();

    attrib = in.readLine().trim();

    // For example, pressing Enter alone gives "" here, and the controller's effective severity
    // becomes "NONE".
    if(attrib.equals("")){
      attrib = "NONE";
    }

    controller.setEffectiveSeverity(attrib);
    // Only the edit slot is filled, so the remove slot reaches the apply call empty.
    cfg[EDIT_CFG_POS].addLogController(controller);

  } // end of editLogController()


} // end of LogEditCommand
