/*
 * With no arguments, prints all environment variables sorted by name. Otherwise it assigns a value
 * to the variable named by the first argument, building the value by joining the remaining
 * arguments. Errors the environment raises while storing the value are printed through its error
 * output.
 */
package com.sap.engine.services.shell.processor.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.shell.processor.environment.EnvironmentImpl;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Hashtable;

/**
 * Sets a value for a specified variable. 
 */

public class SetCommand implements Command{
	PrintStream ps;
    public void exec(Environment env, InputStream is, OutputStream os, String[] params) {        
    	EnvironmentImpl envImpl = (EnvironmentImpl)env;
        PrintStream ps = new PrintStream(os);
        
        if (params == null || params.length == 0) {
    		Hashtable varCtx = envImpl.getVariableContext();
    		String[] varKeys = new String[varCtx.size()];
    		varCtx.keySet().toArray(varKeys);
    		Arrays.sort(varKeys);
    		
            for (int i = 0; i < varKeys.length; i++){
                        ps.println(varKeys[i]+"="+varCtx.get(varKeys[i]));
            }
            return;
        }
        // Only "-?" and "-h", in any case, select help here. Any other first argument is treated
        // as a variable name.
        if(params[0].equalsIgnoreCase("-?") || 
        					params[0].equalsIgnoreCase("-h")){
        	ps.println(getHelpMessage());
        	return;
        }
        //Construct a value
        String value = "";
        // Arguments are joined with no separator, so {"$X", "ab", "cd"} stores "abcd". With only a
        // name, the variable is set to the empty string.
        for(int i=1;i<params.length;i++){
        	value = value + params[i];
        }
        try {
			envImpl.setVariable(params[0],value);
		} catch (Exception ex) {
			// A rejected assignment is reported only by the exception's message, and exec still
			// returns normally.
			envImpl.printError(ex.getMessage());
		}
    }
    
    public String getName() {
        return "SET";
    }
    
    public String getGroup() {
        return "SYSTEM";
    }

    public String getHelpMessage() {
        return "Sets a value to the specified variable. If the command has no parameters,"+
        "\nit displays all available variables and their values.\n"+
        "\nUsage: SET [$Variable = (variable | expression | String | Word)*]\n" +
        "The parameters on the right side of this equation:\n"+
        "  variable -     Sets the value of this variable to be the value of the\n"+ 
        "                 variable on the right side of the equation.\n"+
        "  expression -   Calculates the given expression and sets the result as\n"+ 
        "                 a value of the specified variable.\n"+
        "  String   -     Sets this String as a value of the specified variable.\n"+
        "  Word   -       Sets this Word as a value of the specified variable.\n";
    }
    
	public String[] getSupportedShellProviderNames() {
		String[] names = new String[1];
		names[0] = "ZalmeFenShell";
		return names;
	}
    
}
