/*
 * Deactivates a named command group in the command context taken from the environment. With no
 * arguments it instead prints the activated groups through Util.stringFormater, sized by the
 * console width. Help and removal failures go to the error stream rather than the output stream.
 */
package com.sap.engine.services.shell.processor.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.shell.processor.InterpreterException;
import com.sap.engine.services.shell.processor.common.CommandContextInterface;
import com.sap.engine.services.shell.processor.environment.EnvironmentImpl;
import com.sap.engine.services.shell.processor.util.Util;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public class RemoveCommand implements Command {

	public final static String MAX_COLUMN = "$MAX_COLUMN";
	public final static int DEFAULT_COLUMN = 80;
	public static int DEFAULT_SIZE = 15;
	
    public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
		PrintStream ps = new PrintStream(os);
        PrintStream errorStr = new PrintStream(env.getErrorStream());
        CommandContextInterface cci = ((EnvironmentImpl)env).getCommandContext();
        if(params.length == 0){
        	//List all activated command groups
            int screenSize;
        	// Integer.parseInt throws NumberFormatException for null as well as for non-numeric
        	// text, so an unset or invalid $MAX_COLUMN falls back to 80.
        	try{
        		screenSize = Integer.parseInt(env.getVariable(MAX_COLUMN));
        	}catch(NumberFormatException nfEx){
        		screenSize = DEFAULT_COLUMN;
        	}
        	ps.println("Activated groups of commands:");
        	ps.println();
        	String[] groups = cci.getActivatedGroups();
        	Util.stringFormater(groups, screenSize, DEFAULT_SIZE, ps);
        }else{
        	if(params[0].equalsIgnoreCase("-h") ||
        			params[0].equals("-?") ||
        			params[0].equalsIgnoreCase("-help")){
        		errorStr.println(getHelpMessage());
        		return;
        	}
	        try{
	        	// Group names are upper-cased first, so "net" and "NET" target the same group.
	        	// Only the first argument is used, and any further ones are ignored.
	        	cci.removeGroup(params[0].toUpperCase());
	        }catch(InterpreterException ie){
	        	// The context signals a group it cannot remove with an InterpreterException, and
	        	// only that exception's message is shown. Nothing is printed on success.
	        	errorStr.println(ie.getMessage());
	        }
        }        
    }

    public String getName() {
        return "REMOVE";
    }
    
    public String getGroup(){
    	return "SYSTEM";
    }
    
	public String getHelpMessage(){
		return "Removes the specified group of commands, i.e. deactivates this group of commands."+
				" If no arguments are specified, all activated groups of commands are displayed.\n"+
				"Usage: REMOVE [groupName]\n"+
				"Parameter:\n"+
				"  [groupName] - The name of the group of commands to be removed.\n";
	}
	
	public String[] getSupportedShellProviderNames() {
		String[] names = new String[1];
		names[0] = "ZalmeFenShell";
		return names;
	}
}
