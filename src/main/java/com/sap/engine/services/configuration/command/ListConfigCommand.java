/*
 * Implements the list_config shell command, which prints the names of the sub-configurations,
 * value entries and file entries of one configuration path. exec parses the flag options and the
 * single path argument, then opens the configuration through the runtime's handler extension. It
 * hands the configuration and the four flag values to displayConfiguration, and closes every
 * configuration the handler opened in a finally block. A failure while opening or listing is
 * reported through displayException instead of being propagated.
 */
package com.sap.engine.services.configuration.command;

import com.sap.engine.frame.core.configuration.admin.ConfigurationExtension;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerExtension;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.configuration.ConfigurationRuntimeInterface;
import com.sap.engine.services.configuration.exception.SAPConfigurationIllegalArgumentException;
import com.sap.engine.services.configuration.command.configcommands.OptionParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Usage: list_config [options] <path>
 *     <path>      The path to the configuration that contains the files
 *                 and parameters you want to view
 * 
 * where options include:
 *     -d  -detail              Displays details about all entries in the 
 *                              configuration
 *     -nv -novalues            Does not display key-value pairs
 *     -nf -nofiles             Does not display files
 *     -nc -noconfigurations    Does not display sub-configurations
 */
public class ListConfigCommand extends AbstractCommand {

  private static final String NAME = "list_config";
  private static final String DESCRIPTION = "Displays a list of the parameters " +
                                            "and files in the specified " +
                                            "configuration object.";
  /**
   * Returned by getUsage and printed after a syntax error, so the flags listed here should stay in
   * step with the ones exec builds.
   */
  private static final String USAGE = 
    "Usage: list_config [options] <path>\n" +
    "    <path>      The path to the configuration object that contains the files" +
    " and parameters you want to view\n" +
    "\n" +
    "where options include:\n" +
    "    -d  -detail              Displays details about all entries in the" +
    " configuration object\n" +
    "    -nv -novalues            Does not display key-value pairs\n" +
    "    -nf -nofiles             Does not display files\n" +
    "    -nc -noconfigurations    Does not display sub-configurations\n" +
    "\n";    

  public ListConfigCommand(ConfigurationRuntimeInterface configurationRuntimeInterface) {
    super(configurationRuntimeInterface);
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

  public void exec(Environment env, InputStream input, OutputStream output,
      String[] params) {
    PrintStream out = new PrintStream(output);

    // Each flag is given its short and long spelling, matching the option list in USAGE.
    OptionParser.FlagOption noValues = new OptionParser.FlagOption(new String[] { "nv", "novalues" });
    OptionParser.FlagOption noFiles = new OptionParser.FlagOption(new String[] { "nf", "nofiles" });
    OptionParser.FlagOption noConfigurations =
      new OptionParser.FlagOption(new String[] { "nc", "noconfigurations" });
    OptionParser.FlagOption detail = new OptionParser.FlagOption(new String[] { "d", "detail" } );
    
    OptionParser.Option[] options = new OptionParser.Option[] { detail,
                                                                noValues,
                                                                noFiles,
                                                                noConfigurations };

    String path;
    ConfigurationHandlerExtension configurationHandler = null;

    try {
      // Tokens that parse does not take as options come back here; exactly one leftover token is
      // accepted as the path, so a missing path or two paths both end in the syntax-error branch.
      String[] remaining = OptionParser.parse(params, options);
      if (remaining.length != 1) {
        throw new SAPConfigurationIllegalArgumentException("configuration_1200");
      } else {
        path = remaining[0];
      }
    } catch (Exception e) {
      // Any exception from parsing, including the one thrown above for a wrong argument count, is
      // reported as a syntax error followed by the usage text, and nothing is opened.
      out.println("Syntax error in command " + getName());
      out.println(getUsage());
      return;      
    }

    try {
      // The handler is obtained on each call; whatever is opened through it is released by
      // closeAllConfigurations in the finally block.
      configurationHandler = getConfigurationRuntime().getConfigurationContext().getConfigurationHandlerExtension();
      
      // open in read access
      ConfigurationExtension configuration =
        configurationHandler.openConfigurationExtension(path, 0);
      
      displayConfiguration(out,
                           configuration,
                           detail.getValue(),
                           noValues.getValue(),
                           noFiles.getValue(),
                           noConfigurations.getValue());
    } catch (Exception e) {
      displayException(out, e);
    } finally {
      try {
        // Runs on success and on failure so an opened configuration is not left open after the
        // command returns; a close failure is printed but not rethrown.
        configurationHandler.closeAllConfigurations();
      } catch (Exception e) {
        out.println("Error while closing the configuration: " + e.getMessage());
      }
    }
  }
  
  private void displayConfiguration(PrintStream out,
                                    ConfigurationExtension configuration,
                                    boolean detail,
                                    boolean noValues,
                                    boolean noFiles,
                                    boolean noConfigurations)
  throws Exception {
    // Counts how many of the three sections will be printed. For example, -nv -nf gives 3 - 1 - 1
    // - 0 = 1, so only sub-configuration names are printed, and without the [config] tag.
    int numberOfDisplays = 3 - (noValues      ? 1 : 0)
                             - (noFiles       ? 1 : 0)
                             - (noConfigurations ? 1 : 0);

    // All three sections are suppressed, so nothing is read from the configuration.
    if (numberOfDisplays == 0) {
      return;
    }

    // Sections print in a fixed order: sub-configurations, then values, then files.
    if (!noConfigurations) {
      String[] configNames = configuration.getAllSubConfigurationNames();
      for (int i = 0 ; i < configNames.length ; i++) {
        // The type tag is printed only when more than one section is shown, because with a single
        // section every line is of the same kind.
        if (numberOfDisplays != 1) {
          out.print("[config]  ");
        }
        out.println(configNames[i]);
      }
    }

    if (!noValues) {
      String[] valueNames = configuration.getAllConfigEntryNames();
      for (int i = 0 ; i < valueNames.length ; i++) {
        if (numberOfDisplays != 1) {
          out.print("[value]   ");
        }
        
        if (!detail) {
          out.println(valueNames[i]);
        } else {
          // In detail mode each value is fetched and printed as name=value, followed by its class
          // in parentheses.
          Object value = configuration.getConfigEntryWrapper(valueNames[i]);
          out.println(valueNames[i] + "=" + getPrintableValue(value) +
                      "  (" + getPrintableValueClass(value) + ")");
        }
      }
    }

    if (!noFiles) {
      String[] fileNames = configuration.getAllFileEntryNames();
      for (int i = 0 ; i < fileNames.length ; i++) {
        if (numberOfDisplays != 1) {
          out.print("[file]    ");
        }

        if (!detail) {
          out.println(fileNames[i]);
        } else {
          // Detail mode reads the whole file content only to report its byte length.
          byte[] value = configuration.getFileAsBytes(fileNames[i]);
          out.println(fileNames[i] + "  (length=" + value.length + ")");
        }
      }
    }
  }
}
