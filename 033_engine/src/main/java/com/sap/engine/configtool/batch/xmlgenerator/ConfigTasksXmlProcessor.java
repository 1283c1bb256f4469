package com.sap.engine.configtool.batch.xmlgenerator;

/**
 * ConfigTasksXmlProcessor is used for generation of the config xml file
 * that will be delivered to the batchconfig. 
 * The process starts from one variable - the args array that stores the parameters.
 * For detail description which is and is not correct see:  processAllCommands function.
 */
public final class ConfigTasksXmlProcessor {

    
    /**
     * Nonzero exit code returned to the calling process on any generation failure.
     */
    private static final int RETURNED_ERROR_CODE = 31415;
    private static final int RETURNED_OK_CODE = 0;
    private String[] processArguments;
    
    public ConfigTasksXmlProcessor(String[] args) {
        this.processArguments = args; 
    }
    
    public void process() throws ConfigTaskXmlGenerationException {
        processAllCommands(processArguments);
    }

    public void setProcessArguments(String[] processArguments) {
        // Nulls out the elements of the previous array in place, so a caller still holding that
        // array sees it cleared.
        cleanUp();
        this.processArguments = processArguments;
    }
    /**
     * Function process the whole command line in detail
     * @param args - The whole command line arguments
     * @throws ConfigTaskXmlGenerationException 
     */
    private void processAllCommands(String[] args) 
        throws ConfigTaskXmlGenerationException {
        System.out.println("\nSAP J2EE Engine Batch Config Xml Generator\n");
        // Arguments must come as command/file pairs; an empty or odd-length list only prints usage
        // and generates nothing, and main still exits with 0 in that case.
        if (args.length == 0 || args.length % 2 != 0) {
            System.err.println("Usage:\nThe format of the arguments have to be: \"name value\" \n" +
                    "The system supports only three commands in this version:\n" +
                    "- "+ ConfigTasksXmlGenerator.CONFIG_COMMAND + "  - There has to be " +
                    "only one config parameter.\n" +
                    "- "+ ConfigTasksXmlGenerator.UPDATE_COMMAND + "  - Multiple occurances are allowed.\n" +
                    "- "+ ConfigTasksXmlGenerator.PREPEND_COMMAND +" - Multiple occurances are allowed.\n" +
                    "After each command you have to specify the properties file related with the command." +
                    "(Example: config configuration.properties update instance_one_update.properties \n" +
                    "update instance_two_update.properties prepend instance_one_prepend.properties)");
        }
        else {
            ConfigTasksXmlGenerator configTasksXmlGenerator = new ConfigTasksXmlGenerator();
            //Processing the array, the command and the value are two different elements in the same array
            String command = null;
            String commandValue = null;
            for (int i = 0; i < args.length; i++) {
                if (i % 2 == 0) {
                    // Commands are matched case-insensitively; file names keep their case.
                    command = args[i].toLowerCase();
                } else {
                    commandValue = args[i];
                    // Each pair is loaded as soon as its value is read, so an invalid command
                    // fails only after earlier pairs have loaded.
                    processCommand(configTasksXmlGenerator, command, commandValue);
                }
            }
            // Runs only after all pairs are loaded, so the config command may appear anywhere in
            // the argument list.
            configTasksXmlGenerator.generate();
        }       
    }
    /**
     * Function process one command that is passed from the command line
     * by loading the given properties file into the generator.
     * @param configTasksXmlGenerator - the generator that receives the properties
     * @param command - instance command or config command
     * @param commandValue - the value of the command(file name)
     * @throws ConfigTaskXmlGenerationException 
     */
    private void processCommand(ConfigTasksXmlGenerator configTasksXmlGenerator
                                ,String command
                                ,String commandValue)
                    throws ConfigTaskXmlGenerationException {
        if (ConfigTasksXmlGenerator.UPDATE_COMMAND.equals(command)) {
            configTasksXmlGenerator.loadPropertyFileForUpdate(commandValue);
        } 
        else if (ConfigTasksXmlGenerator.PREPEND_COMMAND.equals(command)) {
            configTasksXmlGenerator.loadPropertyFileForPrepend(commandValue);
        } 
        else if (ConfigTasksXmlGenerator.CONFIG_COMMAND.equals(command)) {
            configTasksXmlGenerator.loadPropertyFileForConfig(commandValue);
        } 
        else {
            // Stops the run; no XML is generated and main exits with the error code.
            throw new ConfigTaskXmlGenerationException("The command " + command + " is not supported!");
        }
    }
    
    /**
     * Deletes references
     */
    private void cleanUp() {
        if (this.processArguments == null) {
            return;
        }
        for (int i = 0; i < processArguments.length; i++) {
            processArguments[i] = null;
        }
    }
    

    public static void main(String[] args) {
        try {
            new ConfigTasksXmlProcessor(args).process();         
        } catch (ConfigTaskXmlGenerationException e) {
            // Only ConfigTaskXmlGenerationException is caught; other runtime exceptions propagate
            // without the custom exit code.
            e.printStackTrace();
            System.err.println("Error occured during tasks XML generation! \n" + e.getMessage());
            System.exit(RETURNED_ERROR_CODE);
        }
       System.exit(RETURNED_OK_CODE);
    }
}
