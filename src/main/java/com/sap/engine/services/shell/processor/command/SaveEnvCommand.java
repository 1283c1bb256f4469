/*
 * Takes exactly one argument, a file path, and overwrites that file. It writes a header, then
 * every environment variable as name=value sorted by name, then every user command as
 * name=implementing class name. Variables come from the environment's variable context and
 * commands from its command context. Any other argument count, or a help flag, prints the help
 * text to the output stream. Open and write failures are reported through the environment's error
 * printing.
 */
package com.sap.engine.services.shell.processor.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.shell.processor.common.CommandContextInterface;
import com.sap.engine.services.shell.processor.environment.EnvironmentImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Writes environment variables and imported commands in a file. 
 */

public class SaveEnvCommand implements Command {

    public void exec(Environment env, InputStream is, OutputStream os, String[] params) {        
    	EnvironmentImpl envImpl = (EnvironmentImpl)env;
    	PrintWriter pw;
        pw = new PrintWriter(os, true);
        // The help flags are checked only when exactly one argument is given, so "SAVEENV -h"
        // prints help instead of creating a file named "-h".
        if(params.length != 1 || (params.length > 0 && (params[0].equalsIgnoreCase("-?") || 
         					 params[0].equalsIgnoreCase("-h") ||
        					 params[0].equalsIgnoreCase("-help"))))	
        {
        	pw.println(getHelpMessage());
        	return;
        }
        try{
            File file = new File(params[0]);
        	// FileOutputStream replaces an existing file. A path it cannot open throws
        	// FileNotFoundException, which is an IOException and is caught at the end.
        	FileOutputStream varsOutput = new FileOutputStream(file);
        	PrintWriter      fileWriter = new PrintWriter(varsOutput, true);
    		//Environment part
        	Hashtable varCtx = envImpl.getVariableContext();
    		String[] varKeys = new String[varCtx.size()];
    		varCtx.keySet().toArray(varKeys);
    		// Copying into a String array requires every key to be a String. Sorting then gives a
    		// fixed alphabetical order in the written file.
    		Arrays.sort(varKeys);
    		
    		//write the head part
    		fileWriter.println("############################################################");
    		fileWriter.println("## Shell Environment ");
    		// Date.toString gives a local-time stamp of when the file was written.
    		fileWriter.println("## Date: "+new Date());
    		fileWriter.println("############################################################");
    		fileWriter.println();
    		fileWriter.println();
    		
            //Variable part
    		fileWriter.println("############################################################");
    		fileWriter.println("## Variables");
    		fileWriter.println("############################################################");
    		fileWriter.println();
    		
    		for (int i = 0; i < varKeys.length; i++){
    			fileWriter.println(varKeys[i]+"="+varCtx.get(varKeys[i]));
    		}
    		
    		fileWriter.println();
    		fileWriter.println();
    		
    		//Command part
    		fileWriter.println("############################################################");
    		fileWriter.println("## Commands");
    		fileWriter.println("############################################################");
    		fileWriter.println();
    		CommandContextInterface commandCtx = envImpl.getCommandContext();
            Enumeration enumeration = commandCtx.userKeys();
            while (enumeration.hasMoreElements()) {
            	try{
	            	String commandName = (String) enumeration.nextElement();
	            	// A command whose lookup or cast throws is left out silently, so the remaining
	            	// commands are still written.
	            	String className = commandCtx.getCommand(commandName).getClass().getName();
	    			fileWriter.println(commandName+"="+className);
            	}catch(Exception ex){
            	}
            }
            fileWriter.println();
    		
    		//close files
    		fileWriter.close();
    		// PrintWriter never throws on write errors; it records them instead. checkError
    		// reports any error recorded during writing or closing, and that is turned into an
    		// IOException here.
    		if (fileWriter.checkError()) {
    			throw new IOException("Error writing file " + file.getPath());
    		}
    		varsOutput.close();
    	}catch(IOException ioEx){
    		envImpl.printError(ioEx.getMessage());
    	}
    }
    
    public String getName() {
        return "SAVEENV";
    }
    
    public String getGroup() {
        return "SYSTEM";
    }

    public String getHelpMessage() {
        return "Saves the environment (system" +
        						" variables and imported commands)" +
        						" in file <fileName>.\n"+
        				"Usage: SAVEENV <fileName>.\n";
    }
    
	public String[] getSupportedShellProviderNames() {
		String[] names = new String[1];
		names[0] = "ZalmeFenShell";
		return names;
	}
    
}
