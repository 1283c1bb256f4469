/*
 * Runs the configuration manager's database consistency tests as a shell command and prints the
 * report text they return. exec first has parseArgs check the arguments and store the chosen test
 * number in m_executeValue. Only then does it pass that number to the controller's
 * processDBConsistencyTests. Bad arguments print the usage text, and a ConfigurationException
 * prints its stack trace to the command output.
 */
package com.sap.engine.services.configuration.command.configcommands;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.services.configuration.ConfigurationRuntimeInterface;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public class DBConsistencyTestCommand implements CMCommand {

  private static final String GROUP = "configuration";
  private static final String NAME = "cfg_db_check";

  private static StringBuffer m_usageBuffer = new StringBuffer();
  /**
   * Test selector, 1 to 3. parseArgs writes it, and exec reads it only after parseArgs returned
   * true, so an out-of-range value left by a rejected call is never used.
   */
  private int m_executeValue = 0;
  private ConfigurationRuntimeInterface m_configurationRuntimeInterface = null;

  static {
    m_usageBuffer.append("Enables consistency tests for the ConfigurationManager tables." + "\n");
    m_usageBuffer.append("\n");
    m_usageBuffer.append("Usage: cfg_db_check <-[s]tart> [1|2|3]" + "\n");
    m_usageBuffer.append("<-[s]tart>       - Executes the test comand (default test 1)" + "\n");
    m_usageBuffer.append("[1|2|3]          - optional parameter for executing different tests" + "\n");
    m_usageBuffer.append("                 - 1: The standard tests for J2EE_CONFIG and J2EE_CONFIGENTRY are executed (default)" + "\n");
    m_usageBuffer.append("                      The tests in detail:" + "\n");
    m_usageBuffer.append("                      Check for configurations without an existing parent" + "\n");
    m_usageBuffer.append("                      Check for nested PropertySheets" + "\n");
    m_usageBuffer.append("                      Check for duplicate entries (CID, NAMEHASH, FILEFLAG, NAME)" + "\n");
    m_usageBuffer.append("                      Check for entries without an existing configuration" + "\n");
    m_usageBuffer.append("                 - 2: The extended tests for PropertyEntries are executed" + "\n");
    m_usageBuffer.append("                      Check for default entries without existing metaData entry" + "\n");
    m_usageBuffer.append("                      Check for metaData entries without existing default entry" + "\n");
    m_usageBuffer.append("                      Check for custom entries without existing default entry" + "\n");
    m_usageBuffer.append("                      Check for entries which represent no valid entry for a PropertyEntry" + "\n");
    m_usageBuffer.append("                 - 3: All tests are executed" + "\n");
  } 

  public DBConsistencyTestCommand(ConfigurationRuntimeInterface testRuntimeInterface) {
    m_configurationRuntimeInterface = testRuntimeInterface;
  }
  
  @Override
  public void exec(InputStream input, OutputStream output, String[] args) {
    // Autoflush is on, so each println reaches the output without an explicit flush. Despite its
    // m_ prefix, this is a local variable.
    PrintStream m_globalOut = new PrintStream(output, true);

    // On any invalid argument the usage text is printed and no test runs.
    if (!parseArgs(args)) {
      m_globalOut.println(m_usageBuffer.toString());
      return;
    }

    try {
      // The controller is looked up again on every call, and the report string is printed
      // unchanged.
      String result = m_configurationRuntimeInterface.
                              getConfigurationContext().
                              getConfigurationController().processDBConsistencyTests(m_executeValue);
      m_globalOut.println(result);
    } catch(ConfigurationException ce) {
      ce.printStackTrace(m_globalOut);
    }
  } 
 
  
  /**
   * Accepts "-start" or "-s" (case ignored), optionally followed by a test number. For example,
   * "-s" selects 1 and "-S 3" selects 3, while "-s 4", "-s x" and "-s 1 2" are all rejected.
   */
  private boolean parseArgs(String[] args) {
    if (args.length == 1) {
      if (args[0].equalsIgnoreCase("-start") ||
          args[0].equalsIgnoreCase("-s")) {
        // Standard test
        m_executeValue = 1;
      } else {
        return false;      
      }
    } else if (args.length == 2) {
      if (args[0].equalsIgnoreCase("-start") ||
          args[0].equalsIgnoreCase("-s")) {
        try {
          m_executeValue = Integer.parseInt(args[1]);
          // The range is checked after parsing, so "0" or "4" is stored before parseArgs returns
          // false.
          if (m_executeValue > 3 || m_executeValue < 1) { 
            return false;
          }
        } catch (NumberFormatException nfe) {
          return false;
        }
      } else {
        return false;      
      }
    } else {
      return false;
    }
    return true;
  }

  
  @Override
  public String getGroup() {
    return GROUP;
  }

  
  @Override
  public String getHelpMessage() {
    return m_usageBuffer.toString();
  }

  
  @Override
  public String getName() {
    return NAME;
  }

  
  @Override
  public String[] getSupportedShellProviderNames() {
    return new String[]{"ZalmeFenShell"};
  }
  
}
