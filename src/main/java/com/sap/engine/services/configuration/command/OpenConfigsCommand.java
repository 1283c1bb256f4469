/*
 * Implements the open_configs shell command, which lists the configurations currently open and can
 * force one of them closed. exec accepts exactly one option: -list only prints the numbered list,
 * while -close prints it and then reads a number from the command's input stream.
 * displayOpenConfigsList returns the array it printed, and closeConfig uses the entered number as
 * an index into that same array, so the numbers a user sees match the entries that can be closed.
 */
package com.sap.engine.services.configuration.command;

import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerFactoryExtension;
import com.sap.engine.frame.core.configuration.admin.Controller;
import com.sap.engine.frame.core.configuration.admin.OpenConfigInfo;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.configuration.ConfigurationRuntimeInterface;
import com.sap.engine.services.configuration.exception.SAPConfigurationIllegalArgumentException;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Usage: open_configs [options]
 * 
 * where options include:
 *     -l -list     List all currently opened configurations
 *     -c -close    First list all currently opened configurations, then select
 *                  one to be closed
 */
public class OpenConfigsCommand extends AbstractCommand {

  private static final String NAME = "open_configs";
  private static final String DESCRIPTION =
    "Display and/or close configurations opened in read or write access.";
  private static final String USAGE =
    "Usage: open_configs [options]\n" +
    "\n" +
    "where options include:\n" +
    "    -l -list     List all currently opened configurations\n" +
    "    -c -close    First list all currently opened configurations, then select" +
    " one to be closed\n" +
    "\n";    

  /**
   * Taken once from the runtime's configuration context in the constructor; both the listing and
   * the closing step use it to reach the Controller.
   */
  private ConfigurationHandlerFactoryExtension m_factory;

  public OpenConfigsCommand(ConfigurationRuntimeInterface runtime) {
    super(runtime);
    m_factory = getConfigurationRuntime().getConfigurationContext();
  }

  public String getUsage() {
    return USAGE;
  }
  
  public String getDescription() {
    return DESCRIPTION;
  }

  public void exec(Environment environment, InputStream input, OutputStream output,
      String[] params) {
    PrintStream out = new PrintStream(output);

    // No option, or more than one option, prints the usage text only.
    if (params.length != 1) {
      out.println(getUsage());
      return;
    }

    if (params[0].equalsIgnoreCase("-list") || params[0].equalsIgnoreCase("-l")) {
      displayOpenConfigsList(output);
    } else if (params[0].equalsIgnoreCase("-close") || params[0].equalsIgnoreCase("-c")) {
      // The list is printed first so the user can pick a number; a null result (nothing open, or
      // listing failed) makes closeConfig return without prompting.
      OpenConfigInfo[] configs = displayOpenConfigsList(output);
      closeConfig(configs, input, output);
    } else {
      out.println(getUsage());
    }
  }

  public String getName() {
    return NAME;
  }

  private OpenConfigInfo[] displayOpenConfigsList(OutputStream output) {
    PrintStream out = new PrintStream(output);
    Controller controller = null;

    try {
      controller = m_factory.getConfigurationController();
      OpenConfigInfo[] configs = controller.getOpenConfigurationInfo();

      if (configs.length == 0) {
        out.println("Currently no configurations opened.");
        // Null rather than an empty array tells closeConfig that there is nothing to choose from.
        return null;
      } else {
        out.println("\nLINE FORMAT: Config #: ClusterNode ID, Path of configuration, Access mode, Number of accessing transactions"
                     +"\n");

        for (int i = 0 ; i < configs.length ; i++) {
          // access mode 0 is read access
          String accessMode = configs[i].getAccessMode() == 0 ?
                              "READ" : "WRITE";
          // The printed number i is the array index that closeConfig later accepts.
          out.println(i + ": "+ configs[i].getClusterNodeID() + ", " + configs[i].getPath() + ", "
                       + accessMode + ", " + configs[i].getNumberOfAcessingTransactions());

        }

        out.println();
        return configs;
      }
    } catch (Exception e) {
      displayException(out, e);
      // After an error the exception is reported and null is returned, which also cancels a
      // pending close.
      return null;
    }
  }

  private void closeConfig(OpenConfigInfo[] configs, InputStream input, OutputStream output) {

    if (configs == null) {
      return;
    }

    PrintStream out = new PrintStream(output);
    BufferedReader in = new BufferedReader(new InputStreamReader(input));
    Controller controller = null;

    try {
      controller = m_factory.getConfigurationController();

      out.print("Enter config # to be closed: ");
      // Reads one line from the shell input; at end of stream readLine returns null, which
      // parseInt rejects with a NumberFormatException.
      String configNumber = in.readLine();

      if (configNumber == "") {
        throw new SAPConfigurationIllegalArgumentException("configuration_1203");
      }

      int nrToBeClosed;

      try {
        nrToBeClosed = Integer.parseInt(configNumber);
      } catch(NumberFormatException e) {
        // Non-numeric input is mapped to the same argument exception and reported through
        // displayException.
        throw new SAPConfigurationIllegalArgumentException("configuration_1203");
      }

      // Accepts only indices from the printed list: with three open configurations, 0 to 2 pass,
      // while 3 or -1 are rejected.
      if (nrToBeClosed < 0 || nrToBeClosed > configs.length - 1) {
        throw new SAPConfigurationIllegalArgumentException("configuration_1204");
      }

      // Closes the configuration described by the chosen entry from the list printed earlier, not
      // by a fresh lookup.
      controller.forceToCloseConfiguration(configs[nrToBeClosed]);
      out.println("\nConfiguration closed.");
    } catch (Exception e) {
      displayException(out, e);
    }
  }
}
