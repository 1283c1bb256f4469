package com.sap.engine.configtool.batch.xmlgenerator;

import com.sap.engine.frame.core.configuration.ConfigurationException;

/**
 * This class accepts batch processing command and their arguments.<br>
 * The entry point represents method "process".<br><br>
 * 
 * The parameters are put in an array of strings.<br><br>
 * 
 * The format of the arguments have to be: "name value" <br><br>
 * 
 * The system supports only three commands in this version:
 * <br><br>- config - There has to be only one config parameter.
 * <br>- update - Multiple occurances are allowed.
 * <br>- prepend - Multiple occurances are allowed.
 * <br><br>
 * After each command you have to specify the properties file related with the command.
 * <br><br>Example: config configuration.properties update instance_one_update.properties
 * <br>update instance_two_update.properties prepend instance_one_prepend.properties
 * 
 * The class takes the responsiblity of creating the ConfigTasksXmlGenerator and set 
 * necessary properties to it (by following the command and command property file arguments
 * @see {@link ConfigTasksXmlGenerator#loadPropertyFileForConfig, ConfigTasksXmlGenerator#loadPropertyFileForPrepend
 *      ConfigTasksXmlGenerator#loadPropertyFileForUpdate}
 * 
 * After completing the processing of the command line input parameters
 * it asks the ConfigTasksXmlGenerator to generate the wanted results.<br>
 * 
 * After the generation an information message about successful XML generation
 * is printed depending on the output file name provided in the config parameters.
 */
public final class ConfigTasksXmlProcessor {

  /** Return code of the batch configuration process: error (31415) */
  private static final int RETURNED_ERROR_CODE = 31415;
  /** Return code of the batch configuration process: success (0) */
  private static final int RETURNED_OK_CODE    = 0;

  private String[] processArguments;

  public ConfigTasksXmlProcessor(String[] args) {
    processArguments = args;
  }

  /**
   * The main functionality of this method is whenever is called to call the actual execution of the configuration
   * conversion. This method uses the provided configuration values as argumets for the commands, which validate the
   * provided values.
   */
  public void process() throws ConfigTaskXmlGenerationException, ConfigurationException {
    processAllCommands(processArguments);
  }

  /**
   * The previous array is nulled in place before being replaced, which also clears it for any
   * caller that still holds a reference to it.
   */
  public void setProcessArguments(String[] processArguments) {
    // clean up
    cleanUp();
    this.processArguments = processArguments;
 }


  ////////////////////////////////////////////////////////
  // *********** PRIVATE METHODS *********** //
  //////////////////////////////////////////////

  /**
   * Checks if the command line is empty or has an odd number of elements. If not, each command and
   * its property file name are processed in pairs.
   * @param args - array with all command line arguments
   */
  private void processAllCommands(String[] args) throws ConfigTaskXmlGenerationException, ConfigurationException {
    // The banner is printed even when the arguments turn out to be invalid.
    System.out.println("\nSAP J2EE Engine Batch Config Xml Generator\n");

    // print the usage if the arguments are empty or not in pairs
    if (args.length == 0 || args.length % 2 != 0) {
      System.err.println("Usage:\n" +
        "The format of the arguments have to be: \"name value\" \n" +
        "The system supports only three commands in this version:\n" +
        "- config  - There has to be only one config parameter.\n" +
        "- update  - Multiple occurances are allowed.\n" +
        "- prepend - Multiple occurances are allowed.\n" +
        "After each command you have to specify the properties file related with the command.(Example: " +
        "config configuration.properties update instance_one_update.properties \n" +
        "update instance_two_update.properties prepend instance_one_prepend.properties)");
      // No generator is created on this path, so no output file is deleted or written.
      return;
    }

    ConfigTasksXmlGenerator configTasksXmlGenerator = new ConfigTasksXmlGenerator();
    // cycling to process all command parameters
    String command = null;
    String propertiesFileName = null;
    // Even indexes hold commands and odd indexes hold file names; each pair is processed as soon
    // as its file name is reached, so files load in argument order.
    for (int i = 0; i < args.length; i++) {
      if (i % 2 == 0) {
        // Only the command is lowercased; "CONFIG" and "config" are treated the same.
        command = args[i].toLowerCase(); // convert command name to lowercase to avoid case sensitivity
      } else {
        propertiesFileName = args[i]; // !!!don't convert the filename to lowercase!!!
        // call method to process command and its arguments
        processCommand(configTasksXmlGenerator, command, propertiesFileName);
      }
    }

    // cycle is finished, so let's start the XML generation
    configTasksXmlGenerator.generate();
  }


  /**
   * Method processes a commands and their arguments<br>
   *
   * "update" and "prepend" commands usual are used when we update or add instances. These update/prepend properties
   * needs to be handled and then tasks to be generated with the help of the method addInstanceElementsAsTasks.
   * @throws ConfigTaskXmlGenerationException 
   */
  private void processCommand(ConfigTasksXmlGenerator configTasksXmlGenerator,
          String commandName, String commandValue) throws ConfigTaskXmlGenerationException {
    if (ConfigTasksXmlGenerator.UPDATE_COMMAND.equals(commandName)) {
      // load properties for update
      configTasksXmlGenerator.loadPropertyFileForUpdate(commandValue);
    } else if (ConfigTasksXmlGenerator.PREPEND_COMMAND.equals(commandName)) {
      // load properties for prepending
      configTasksXmlGenerator.loadPropertyFileForPrepend(commandValue);
    } else if (ConfigTasksXmlGenerator.CONFIG_COMMAND.equals(commandName)) {
      // load config properties
      configTasksXmlGenerator.loadPropertyFileForConfig(commandValue);
    } else {
      // An unknown command stops the run before generate is called, but files from earlier pairs
      // have already been loaded.
      throw new ConfigTaskXmlGenerationException("The command " + commandName +
                                                            " is not supported!");
    }
  }


  private void cleanUp() {
    // cleanup old arg array
    if (processArguments == null) {
      return ;
    }
    for (int i=0; i< processArguments.length; i++) {
      processArguments[i] = null;
    }
  }


  /**
   * Processes the process command and parameter filename.
   */
  public static void main(String[] argv) {
    // Any exception, checked or runtime, ends the process with code 31415; normal completion,
    // including the usage path, exits with 0.
    try {
      new ConfigTasksXmlProcessor(argv).process();
    } catch (Exception e) {
      // print the exception stack in console
      e.printStackTrace();
      System.err.println("Error occured during tasks XML generation! \n" +
                         e.getMessage());
      // set error code
      System.exit(RETURNED_ERROR_CODE);
    }
    // set success code
    System.exit(RETURNED_OK_CODE);
  }

}
