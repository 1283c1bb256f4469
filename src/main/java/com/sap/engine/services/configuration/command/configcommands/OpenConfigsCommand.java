package com.sap.engine.services.configuration.command.configcommands;

import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerFactoryExtension;
import com.sap.engine.frame.core.configuration.admin.Controller;
import com.sap.engine.frame.core.configuration.admin.OpenConfigInfo;
import com.sap.engine.services.configuration.ConfigurationRuntimeInterface;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.Charset;

public class OpenConfigsCommand extends AbstractCommand {

  private static final String             NAME = "cfg_open";
  private static final String             DESCRIPTION = "Display and/or close configurations opened in read or write access.";
  private static final String             USAGE = "Usage: cfg_open [options]\n\nwhere options include:\n" +
                                                  "    -l -list     List all currently opened configurations\n" +
                                                  "    -c -close    First list all currently opened configurations, then select one to be closed\n\n";

  private ConfigurationHandlerFactoryExtension    m_factory = null;



  public OpenConfigsCommand(ConfigurationRuntimeInterface runtime) {
    super(runtime);
    // The configuration context is fetched once here and reused for the life of the command.
    m_factory = getConfigurationRuntime().getConfigurationContext();
  }


  /**
   * The method <code>getUsage</code> returns a short string explaining the usage of the command.
   *
   * @return        The usage of the command.
   */
  public String getUsage() {
    return USAGE;
  }


  /**
   * The method <code>getDescription</code> returns a short string explaining the command.
   *
   * @return        The description of the command.
   */
  public String getDescription() {
    return DESCRIPTION;
  }


  /**
   * This method is implemented from the interface CMCommand and is used for displaying the list of currently opened configs
   * and optionally closing one of them.<br>
   *
   * @param     input The incoming InputStream. Used for reading the number of the config to be closed.
   * @param     output The outgoing stream. Used for displaying the outcome from the command.
   * @param     params Command line parameters.
   */
  public void exec(InputStream input, OutputStream output, String[] params) {
    PrintStream out = new PrintStream(output, true);

    // Exactly one option is accepted. Anything else prints the usage.
    if (params.length != 1) {
      out.println(getUsage());
      return;
    }

    if (params[0].equalsIgnoreCase("-list") || params[0].equalsIgnoreCase("-l")) {
      displayOpenConfigsList(output);
    } else if (params[0].equalsIgnoreCase("-close") || params[0].equalsIgnoreCase("-c")) {
      // Close uses the list that was just printed, so the numbers the user enters match the
      // printed lines. A null list (no configs open, or an error) makes closeConfig do nothing.
      OpenConfigInfo[] configs = displayOpenConfigsList(output);
      closeConfig(configs, input, output);
    } else {
      out.println(getUsage());
    }
  }


  /**
   * This method is implemented from the interface CMCommand and is used for getting the command name.<br>
   *
   * @return      The name of the command. In this case "cfg_open".
   */
  public String getName() {
    return NAME;
  }

  
  /**
   * This method lists all opened configurations.
   * 
   * @param os Used for displaying the outcome from the command.
   */
  private OpenConfigInfo[] displayOpenConfigsList(OutputStream os) {
    PrintStream out = new PrintStream(os);
    Controller controller = null;

    try {
      controller = m_factory.getConfigurationController();

      OpenConfigInfo[] configs = controller.getOpenConfigurationInfo();

      if (configs.length == 0) {
        out.println("Currently no configurations opened.");
        return null;
      }

      out.println("\nLINE FORMAT: Config #: ClusterNode ID, Path of configuration, Access mode, Number of accessing transactions\n");
      for (int i = 0; i < configs.length; i++) {
        // Any mode other than 0 is shown as WRITE.
        String accessMode = configs[i].getAccessMode() == 0 ? "READ" : "WRITE";
        out.println(i + ": " + configs[i].getClusterNodeID() + ", " + configs[i].getPath() + ", " + accessMode + ", " + configs[i].getNumberOfAcessingTransactions());
      }
      out.println();
      return configs;
    } catch (Exception e) {
      displayException(out, e);
      return null;
    }
  }
  
  
  /**
   * This method closes the configuration chosen by the user.
   * 
   * @param configs Array of currently open configs
   * @param is Used for receiving user data.
   * @param os Used for displaying output.
   */
  private void closeConfig(OpenConfigInfo[] configs, InputStream is, OutputStream os) {
    if (configs == null) return;
    
    PrintStream out = new PrintStream(os);
    BufferedReader in = new BufferedReader(new InputStreamReader(is, Charset.forName("UTF-8")));
    Controller controller = null;

    try {
      controller = m_factory.getConfigurationController();

      out.print("Enter config # to be closed: ");
      out.flush();
      String configNumber = in.readLine();
      // readLine returns null at end of stream, and that case falls through to the generic
      // exception display.
      if (configNumber.equals("")) {
        throw new IllegalArgumentException("Please enter a number");
      }
      int nrToBeClosed;
      try {
        nrToBeClosed = Integer.parseInt(configNumber);
      } catch (NumberFormatException e) {
        throw new IllegalArgumentException("Please enter a number");
      }

      // The valid range is 0 to length-1, the same indices as the printed lines. The open state
      // may have changed since the list was printed.
      if (nrToBeClosed < 0 || nrToBeClosed > configs.length-1) {
        throw new IllegalArgumentException("Found no entry with this number in the list" );
      }

      controller.forceToCloseConfiguration(configs[nrToBeClosed]);
      out.println("\nConfiguration closed.");
    } catch (Exception e) {
      displayException(out, e);
    }
  }
}
