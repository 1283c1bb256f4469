/*
 * Runs an interactive console dialog for viewing and changing the properties in the property
 * sheets of one Web Dynpro application's first web module. action resolves the vendor, the
 * application name and the web module, then loops through a small state machine: a start prompt, a
 * sheet menu and a sheet editor. TRANSITIONS maps each operation code returned by a handler to the
 * next state. A ManageAppPropsContext carries the names, the chosen sheet and the last error
 * message between steps. Each add, edit, remove or reset is checked against the sheet's current
 * properties, then handed to ConfigurationUtils.makeConfigChanges and logged as a warning.
 */
package com.sap.engine.services.webdynpro.commands;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.services.webdynpro.WebDynproRuntimeServiceImpl;
import com.sap.engine.services.webdynpro.util.ConfigurationUtils;
import com.sap.engine.services.webdynpro.util.Procedures;
import com.sap.engine.services.webdynpro.webcontainer.extension.ConfigChanges;
import com.sap.engine.services.webdynpro.webcontainer.extension.ExtensionHandler;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Properties;
import java.util.StringTokenizer;

/**
 * Built with hasArguments set to true, so WDCommand.exec calls action only with a first argument
 * that names a Web Dynpro application or is "*".
 */
public class ManageWebDynproAppProps extends WDCommand {

    // deprecation note
    private static final String DEPRECTATION_NOTE = "Important Notice: This command is deprecated! Please\n" +
    "use NetWeaver Administrator (NWA) to modify the properties\n" + 
    "of a Web Dynpro application or the Web Dynpro framework\n" +
    "instead (see SAP note 1012065). This command was\n" + 
    "introduced due to the lack of integration between\n" + 
    "Web Dynpro and NetWeaver Administrator (NWA). This\n" +
    "gap is closed since NW 710 SP3.\n";
  
    //establish the special commands available
    private static final String ADD = "add";
    /**
     * Each keyword is matched as a prefix followed by one space, so a bare "edit" with nothing
     * after it falls through to the invalid-input branch.
     */
    private static final String EDIT = "edit";
    private static final String REMOVE = "remove";
    private static final String RESET = "reset";
    
    //establish the states of the extended state machine
    private static final int STATE_ERROR = -1;
    /**
     * The two editing states, 0 and 1, are also the row indexes of TRANSITIONS; STATE_START,
     * STATE_EXIT and STATE_ERROR are handled directly in action and have no row.
     */
    private static final int STATE_CHOOSE_PROP_SHEET = 0;
    private static final int STATE_EDIT_PROP_SHEET = 1;
    private static final int STATE_EXIT = 2;
    private static final int STATE_START = 3;
    
    //establish the operations available
    private static final int OPER_CHOOSE = 0;
    /**
     * Operation codes 0 to 7 are the column indexes of TRANSITIONS, so adding a code means raising
     * the operations count in the static block to match.
     */
    private static final int OPER_ADD = 1;
    private static final int OPER_REMOVE = 2;
    private static final int OPER_EDIT = 3;
    private static final int OPER_BACK = 4;
    private static final int OPER_EXIT = 5;
    /**
     * No cell maps this code to a valid state, so it always leads to STATE_ERROR, which shows the
     * message and returns to the state that produced it.
     */
    private static final int OPER_ERROR = 6;
    private static final int OPER_RESET = 7;
    
    /**
     * Row is the editing state just processed, column is the operation its handler returned, and
     * the cell is the next state.
     */
    private static final int[][] TRANSITIONS;

    static {
    	// Rows exist only for states 0 and 1, so action looks up TRANSITIONS only from those two
    	// cases.
    	int states = 2;
        int operations = 8;
        TRANSITIONS = new int[states][operations];
        
        //initialize all transitions with non-valid state
        for(int i = 0; i < states; i++) {
        	for(int j = 0; j < operations; j++) {
        		// Any pair not set below stays STATE_ERROR, for example OPER_ADD in the sheet
        		// menu.
        		TRANSITIONS[i][j] = STATE_ERROR;
        	}
        }
        
        // specify the valid transitions
        TRANSITIONS[STATE_CHOOSE_PROP_SHEET][OPER_CHOOSE] = STATE_EDIT_PROP_SHEET;
        TRANSITIONS[STATE_CHOOSE_PROP_SHEET][OPER_EXIT] = STATE_EXIT;
        TRANSITIONS[STATE_EDIT_PROP_SHEET][OPER_ADD] = STATE_EDIT_PROP_SHEET;
        TRANSITIONS[STATE_EDIT_PROP_SHEET][OPER_REMOVE] = STATE_EDIT_PROP_SHEET;
        TRANSITIONS[STATE_EDIT_PROP_SHEET][OPER_RESET] = STATE_EDIT_PROP_SHEET;
        TRANSITIONS[STATE_EDIT_PROP_SHEET][OPER_EDIT] = STATE_EDIT_PROP_SHEET;
        TRANSITIONS[STATE_EDIT_PROP_SHEET][OPER_BACK] = STATE_CHOOSE_PROP_SHEET;
        TRANSITIONS[STATE_EDIT_PROP_SHEET][OPER_EXIT] = STATE_EXIT;
    }
    /**
     * Supplies the extension context used to find the application's web modules and their
     * configuration.
     */
    private final ExtensionHandler extensionHandler;
    /**
     * Reads sheet names and properties and applies every change.
     */
    private final ConfigurationUtils configUtils;
    
    public ManageWebDynproAppProps(WebDynproRuntimeServiceImpl wdService,
    		final ExtensionHandler extensionHandler,
    		final ConfigurationUtils configUtils) {
        // Passing true makes exec require an application name before action runs.
        super(wdService, true);
        this.extensionHandler = extensionHandler;
        this.configUtils = configUtils;
    }

    public String getName() {
        return "MANAGE_WD_APP_PROPS";
    }

    /**
     * Printed by WDCommand.exec when no argument is given or the first argument is -?, -h or
     * -help.
     */
    public String getHelpMessage() {
        return "\n"+DEPRECTATION_NOTE + 
        "This command should be only used for applications\n" + 
        "which have only one web module with Web Dynpro\n" + 
        "components. This is the case with all NW04 and NW04s\n" + 
        "applications. For applications with more than one web\n" + 
        "module, NetWeaver Administrator (NWA) should be used\n" + 
        "in any case.\n\n" +
        "This command can be used in order to modify the\n" +
        "properties of a Web Dynpro application. Restart\n" +
        "is not needed because the Web Dynpro Runtime will\n" +
        "be notified for any change accordingly.\n\n" +
        "The command provides the possibility to add new\n" +
        "properties, remove or edit the existing ones in\n" +
        "the available property sheets of the given Web\n" +
        "Dynpro application. It does not allow the user\n" +
        "to create new property sheets.\n\n" +
        "Usage:\n" +
        ">manage_wd_app_props <appName>\n\n" +
        "where <appName> is the name of the Web Dynpro\n" +
        "application which properties should be updated.\n\n" +
        "Example:\n\n" +
        ">manage_wd_app_props demo.vendor.example/mywdapp\n\n" +
        "[comment] Here is an example output:\n\n" +
        "These are the available property sheets for\n" +
        "demo.vendor.example/mywdapp application:\n\n" +
        "1 : clients\n" +
        "2 : default\n" +
        "3 : logging\n" +
        "4 : repository\n" +
        "5 : languages\n" +
        "6 : version\n" +
        "7 : exit\n\n" +
        "Choose the property sheet to open or '7' for\n" +
        "exit. Type a number between 1 and 7.\n" +
        "Choose: _\n\n" +
        "[comment] When a property sheet is selected,\n" +
        "its properties are displayed. For example:\n\n" +
        "Property sheet 'logging':\n\n" +
        "myprop1 = value1\n" +
        "myprop2 = value2\n" +
        "mylatestprop = latestvalue\n\n" +
        "------------------------\n" +
        "Possible operations are:\n" +
        "add <propName> <propValue>\n" +
        "edit <propName> <propValue>\n" +
        "remove <propName>\n" +
        "back\n" +
        "exit\n\n" +
        "where <propName> is the name of the property and\n" +
        "<propValue> is its new value.\n\n" +
        "Choose: _\n\n" +
        "[comment] New properties can be added and the\n" +
        "existing ones can be edited or removed following\n" +
        "the template described in the command. Examples\n" +
        "for correct operations are:\n" +
        ">add newprop newval\n" +
        ">edit newprop newval2\n" +
        ">remove newprop\n\n" +
        "Multiple changes can be performed over the\n" +
        "properties. When done, the user can choose\n" +
        "between going back in order to select another\n" +
        "property sheet to open; or exiting the command.\n" +
        "The changes are committed to the database on\n" +
        "command exit. Then the Web Dynpro Runtime is\n" +
        "notified about them.\n\n";
    }

    /**
     * Runs the dialog until STATE_EXIT or an unknown state returns; any exception from the lookups
     * or handlers ends it with a message and a stack trace on out.
     */
    public void action(String appName, PrintStream out, InputStream in) {
        ManageAppPropsContext ctx = new ManageAppPropsContext();
        ctx.setCurrentState(STATE_START);
        ctx.setFullAppName(appName);
        try {
            // The application name is split into vendor and name; without a vendor, the command
            // stops before any prompt.
            String vendorName = Procedures.getVendorFromAppName(appName);
            String applicationName = Procedures.getNameFromAppName(appName);
            if(vendorName == null) {
            	out.println("Cannot determine the vendor name for application " + appName + ". Command exits.");
            	return;
            }
            ctx.setVendorName(vendorName);
            ctx.setApplicationName(applicationName);
            //get the name of the first web module for that application
            String[] appWebModules = Procedures.getWebDynproWebModules(this.extensionHandler, appName);
            if(appWebModules == null) {
            	out.println("There are no web modules in application " + appName + ". Command exits.");
            	return;
            }
            // Only the first returned module is edited. An empty array is not checked here;
            // indexing it throws, and the catch below reports it.
            ctx.setWebModuleName(appWebModules[0]);
            out.println("Found web module: " + appWebModules[0]);
            //get the web module configuration
            Configuration appConfig = this.extensionHandler.getExtensionContext().getApplicationManager().getMyWebModuleConfigRead(appName, appWebModules[0]);
            // One reader is shared by all prompts, so input buffered by one readLine is still
            // available to the next prompt.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            // Holds the state handled on the previous pass, which STATE_ERROR uses to return to
            // the prompt that failed.
            int previousState = ctx.getCurrentState();
            while(true) {
            	//get the property sheet names
            	String[] sheetsArray = this.configUtils.getPropertySheetNames(ctx.getFullAppName(), ctx.getWebModuleName());
            	if(sheetsArray == null || sheetsArray.length == 0) {
            		ctx.setErrorMessage("No property sheets found for application " + appName + ".");
            		ctx.setCurrentState(STATE_EXIT);
            	}
                int currentState = ctx.getCurrentState();
            	switch(currentState) {
	                case STATE_START: {
	                	// The start prompt returns a state directly rather than an operation, so
	                	// it bypasses TRANSITIONS.
	                	ctx.setCurrentState(processStart(out, reader));
	                	break;
	                }
	                case STATE_CHOOSE_PROP_SHEET: {
	                	int command = processChoosePropSheetState(ctx, out, reader, sheetsArray);
	                	// Example: typing "abc" gives OPER_ERROR, and TRANSITIONS[0][6] is
	                	// STATE_ERROR, so the next pass prints the message and restores
	                	// STATE_CHOOSE_PROP_SHEET from previousState.
	                	ctx.setCurrentState(TRANSITIONS[STATE_CHOOSE_PROP_SHEET][command]);
	                	break;
	                }
	                case STATE_EDIT_PROP_SHEET: {
	                	int command = processEditPropSheetState(ctx, out, reader, appConfig);
	                	// add, edit, remove and reset map back to STATE_EDIT_PROP_SHEET, so the
	                	// sheet is listed again with the change applied.
	                	ctx.setCurrentState(TRANSITIONS[STATE_EDIT_PROP_SHEET][command]);
	                	/*
	                	 * In case the state is STATE_EDIT_PROP_SHEET, it will reload
	                	 * the configuration (because it was with this state we
	                	 * called processEditPropSheetState). So only then we should
	                	 * set null - in order not to reload the configuration before
	                	 * each query; but we also should not do that when the user
	                	 * will either exit or go back, we do not need the application
	                	 * configuration afterwards.
	                	 */
	                	if (command != OPER_BACK && command != OPER_EXIT) {
	                		// Also reached for OPER_ERROR, whose code is neither back nor exit.
	                		appConfig = null;
	                	}
	                	break;
	                }
	                // Prints any stored error message, such as the empty-sheet or end-of-input
	                // message, before leaving.
	                case STATE_EXIT: {
	                	out.println();
	                	String errorMessage = ctx.getErrorMessage();
	                	if(errorMessage != null && !errorMessage.equals("")) {
	                		out.println(errorMessage);
	                	}
	                	out.println("Command exits.");
	                	out.println();
	                	return;
	                }
	                case STATE_ERROR: {
        				out.println();
        				out.println(ctx.getErrorMessage());
        				// previousState still holds the state that returned OPER_ERROR, because it
        				// is updated only at the end of each pass.
        				ctx.setCurrentState(previousState);
	                	break;
	                }
	                // Reached only if a handler returns a state value outside the cases above.
	                default: {
	                	out.println();
	                	out.println("State " + currentState + " not known. Command exits.");
	                	out.println();
	                	return;
	                }
            	}
                // Set after the switch, so during the STATE_ERROR pass it still refers to the
                // state before the error.
                previousState = currentState;
            }
        } catch(Exception ce) {
            out.println("Cannot execute the requested operation.");
            ce.printStackTrace(out);
            return;
        }
    }

    /**
     * Only "Y" or "y" continues to the sheet menu; end of input (null) or any other answer exits.
     */
    private int processStart(PrintStream out, BufferedReader reader)  throws Exception {
        out.println();
        out.println(DEPRECTATION_NOTE);
        out.println();
        out.println("Nevertheless do you wish to use this command?");
        out.println();
        out.print("Choose ([Y]es / [N]o): ");
        out.flush();
        String userInput = reader.readLine();
        if (userInput != null && userInput.equalsIgnoreCase("Y")) {
            return STATE_CHOOSE_PROP_SHEET;
        } else {
            return STATE_EXIT;
        }
    }

	// process STATE_CHOOSE_PROP_SHEET
	private int processChoosePropSheetState(ManageAppPropsContext ctx,
			PrintStream out, BufferedReader reader, String[] sheetsArray) throws Exception {
		// Menu numbers run from 1 to size for the sheets, and size+1 means exit. Example: with 6
		// sheets, 3 opens sheetsArray[2], 7 exits, and 0 or 8 is an error.
		int size = sheetsArray.length;
		out.println();
        out.println("These are the available property sheets for " + ctx.getFullAppName() + " application:");
        out.println();
        for(int i = 0; i < size; i++) {
        	out.print((i+1) + " : ");
            out.println(sheetsArray[i]);
        }
        out.println((size+1) + " : exit");
        out.println();
        out.println("Choose the property sheet to open or '" + (size+1) + "' for exit. Type a number between 1 and " + ((size+1) + "."));
		out.print("Choose: ");
		out.flush();
        String userInput = reader.readLine();
        // readLine returns null at end of the input stream, so the dialog cannot continue and
        // exits with a message.
        if(userInput == null) {
            ctx.setErrorMessage("Input is null. Command exits.");
            return OPER_EXIT;
        }
        // compare the user input as given
        if(userInput.equals("exit")) {
        	return OPER_EXIT;
        }
        int command = -1;
        try {
        	// parseInt does not trim, so input such as " 3" fails and is reported as invalid.
        	command = Integer.parseInt(userInput);
        } catch(NumberFormatException nfe) {
            ctx.setErrorMessage("Invalid input: " + userInput);
            return OPER_ERROR;
        }
        // compare the user choice as given
        if(command == size+1) {
        	return OPER_EXIT;
        }
        if(command > 0 && command < size+1) {
        	// The chosen name is kept in the context for the editor and for every later change.
        	ctx.setChosenPropertySheet(sheetsArray[command-1]);
        	return OPER_CHOOSE;
        } else {
            ctx.setErrorMessage("Invalid input: " + command);
            return OPER_ERROR;
   	}
	}


	// process STATE_EDIT_PROP_SHEET
	private int processEditPropSheetState(ManageAppPropsContext ctx,
			PrintStream out, BufferedReader reader, Configuration appConfig) throws Exception {
		// Lists the chosen sheet's current properties and the available operations, reads one
		// command, and returns its operation code, storing any error text in the context.
		String chosenPropertySheet = ctx.getChosenPropertySheet();
		out.println();
        out.println("Property sheet '" + chosenPropertySheet + "':");
        out.println();
        // Reloaded on every pass, so the listing reflects changes applied on earlier passes.
        Properties props = this.configUtils.getConfigurationProperties(ctx.getFullAppName(), ctx.getWebModuleName(), chosenPropertySheet);
        String[] keys = new String[props.size()];
        // The order follows the key set of Properties, so the listing order is not fixed.
        keys = (String[])(props.keySet().toArray(keys));
        for(String key : keys) {
        	String value = props.getProperty(key);
        	out.println(key + " = " + value);
        }
        out.println();
        out.println("------------------------");
        out.println("Possible operations are:");
        out.println("add <propName> <propValue>");
        out.println("edit <propName> <propValue>");
        out.println("remove <propName>");
        out.println("reset <propName>");
        out.println("back");
        out.println("exit");
        out.println();
        out.println("where <propName> is the name of the property and "+ 
        		"<propValue> is its new value.");
        out.println();
		out.print("Choose: ");
		out.flush();
        String userInput = reader.readLine();
        // End of input ends the whole command, not just the editor.
        if(userInput == null) {
            ctx.setErrorMessage("Input is null. Command exits.");
            return OPER_EXIT;
        }
        if(userInput.equals("")) {
        	ctx.setErrorMessage("The input is empty.");
        	return OPER_ERROR;
        }
        try {
	        // Example: "add myprop v1" becomes "myprop v1" after the keyword is cut off and the
	        // rest is trimmed.
	        if(userInput.startsWith(ADD + " ")) {
	        	this.addProperty(props, userInput.substring(ADD.length()).trim(), ctx);
	        	return OPER_ADD;
	        }
	        if(userInput.startsWith(EDIT+ " ")) {
	        	this.editProperty(props, userInput.substring(EDIT.length()).trim(), ctx);
	        	return OPER_EDIT;
	        }
	        if(userInput.startsWith(REMOVE+ " ")) {
	        	this.removeProperty(props, userInput.substring(REMOVE.length()).trim(), ctx);
	        	return OPER_REMOVE;
	        }
	        if(userInput.startsWith(RESET+ " ")) {
	        	this.resetProperty(props, userInput.substring(RESET.length()).trim(), ctx);
	        	return OPER_RESET;
	        }
	        if(userInput.equals("back")) {
	        	return OPER_BACK;
	        }
	        if(userInput.equals("exit")) {
	        	return OPER_EXIT;
	        }
	        ctx.setErrorMessage("Invalid input: " + userInput);
	        return OPER_ERROR;
        } catch(ManageAppPropsException me) {
        	ctx.setErrorMessage(me.getMessage());
        	return OPER_ERROR;
        }
		
	}

	/**
	 * The argument must have exactly two space-separated tokens. Example: "myprop v1" gives key
	 * myprop and value v1, while "myprop a b" has three tokens and is rejected, so values cannot
	 * contain spaces. An existing key is refused and must be edited instead.
	 */
	private void addProperty(Properties props, String userInput, ManageAppPropsContext ctx) throws ManageAppPropsException {
		StringTokenizer tokens = new StringTokenizer(userInput, " ");
		if(tokens.countTokens() != 2) {
			throw new ManageAppPropsException("Invalid input when adding a property: " + userInput);
		}
		String key = tokens.nextToken();
		String value = tokens.nextToken();
		if(props.containsKey(key)) {
			throw new ManageAppPropsException("Property '"+key+"' already exists. "+
					"It can be only edited.");
		}
		ConfigChanges configChanges = new ConfigChanges();
		configChanges.addProperty(ctx.getChosenPropertySheet(), key, value);
		this.triggerRuntimeChange(configChanges, ctx);
	}
	
	/**
	 * Same two-token rule as addProperty, but the key must already be present in the sheet's
	 * properties.
	 */
	private void editProperty(Properties props, String userInput, ManageAppPropsContext ctx) throws ManageAppPropsException {
		StringTokenizer tokens = new StringTokenizer(userInput, " ");
		if(tokens.countTokens() != 2) {
			throw new ManageAppPropsException("Invalid input when editing a property: " + userInput);
		}
		String key = tokens.nextToken();
		String value = tokens.nextToken();
		if(!props.containsKey(key)) {
			throw new ManageAppPropsException("Property '"+key+"' not found. "+
					"You can add it using the 'add' command instead of 'edit'.");
		}
		ConfigChanges configChanges = new ConfigChanges();
		configChanges.setCustomValue(ctx.getChosenPropertySheet(), key, value);
		this.triggerRuntimeChange(configChanges, ctx);
	}
	
	/**
	 * The argument was trimmed and holds a single token, so the whole string is the key. The key
	 * must exist before its default value is restored.
	 */
	private void resetProperty(Properties props, String userInput, ManageAppPropsContext ctx) throws ManageAppPropsException {
		StringTokenizer tokens = new StringTokenizer(userInput, " ");
		if(tokens.countTokens() != 1) {
			throw new ManageAppPropsException("Invalid input when reseting a property: " + userInput);
		}
		if(!props.containsKey(userInput)) {
			throw new ManageAppPropsException("Property '"+userInput+"' not found.");
		}
		ConfigChanges configChanges = new ConfigChanges();
		configChanges.restoreDefaultValue(ctx.getChosenPropertySheet(), userInput);
		this.triggerRuntimeChange(configChanges, ctx);
	}
	
	/**
	 * Same one-token rule as resetProperty, and the key must exist before it is removed.
	 */
	private void removeProperty(Properties props, String userInput, ManageAppPropsContext ctx) throws ManageAppPropsException {
		StringTokenizer tokens = new StringTokenizer(userInput, " ");
		if(tokens.countTokens() != 1) {
			throw new ManageAppPropsException("Invalid input when removing a property: " + userInput);
		}
		if(!props.containsKey(userInput)) {
			throw new ManageAppPropsException("Property '"+userInput+"' not found.");
		}
		ConfigChanges configChanges = new ConfigChanges();
		configChanges.removeProperty(ctx.getChosenPropertySheet(), userInput);
		this.triggerRuntimeChange(configChanges, ctx);
	}

	/**
	 * Applies one change immediately, then logs a warning naming the application and web module.
	 * Any exception from either step is wrapped so that the editor reports it as an input error.
	 */
	private void triggerRuntimeChange(ConfigChanges configChanges, ManageAppPropsContext ctx) throws ManageAppPropsException {
		try {
			this.configUtils.makeConfigChanges(configChanges, ctx.getFullAppName(), ctx.getWebModuleName());
			//log the deprecated shell command 
	         ConfigurationUtils.CHANGE_LOG.warningT(Procedures.DEFAULT_LOGGER, 
	        		    "Properties of Web Dynpro application [{0}] were changed with deprecated shell console " +
	        		    "command (Affected web module is [{1}])!", new Object[] { ctx.getFullAppName(), ctx.getWebModuleName() });
		} catch (Exception e) {
			throw new ManageAppPropsException("Cannot trigger a runtime change for web module " +
					ctx.getWebModuleName() + " in application " + ctx.getFullAppName(), e);
		}
	}

	/**
	 * Wraps any lookup failure in ManageAppPropsException with the same text as
	 * triggerRuntimeChange.
	 */
	private String getDefaultPropertyValue(ManageAppPropsContext ctx, String propName) throws ManageAppPropsException {
		try {
			return this.configUtils.getPropertyValue(ctx.getFullAppName(), ctx.getWebModuleName(), ctx.getChosenPropertySheet(), propName, true);
		} catch (Exception e) {
			throw new ManageAppPropsException("Cannot trigger a runtime change for web module " +
					ctx.getWebModuleName() + " in application " + ctx.getFullAppName(), e);
		}
	}

}
