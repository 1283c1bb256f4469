/*
 * Runs a script file as a shell process. exec parses an optional -b flag and the file name, then
 * looks for the file along $PATH, retrying with ".scr" appended. It stores the remaining arguments
 * as positional variables and asks the process manager to create the process. In background mode
 * the script gets a cloned environment and the process ID is printed at once. In foreground mode
 * the caller's own environment is pointed at this command's streams, and exec blocks until the
 * script finishes.
 */
package com.sap.engine.services.shell.processor.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.shell.processor.environment.EnvironmentImpl;
import com.sap.engine.services.shell.processor.managers.ScriptProcessThread;
import com.sap.engine.services.shell.processor.util.Util;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

public class RunCommand implements Command{
    
    public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
    	EnvironmentImpl envImpl = (EnvironmentImpl)env;
    	PrintWriter pw = new PrintWriter(os, true);
    	boolean isBackground = false;
    	PrintWriter errorStr = new PrintWriter(envImpl.getErrorStream(), true);
    	
        if(params.length == 0 || params[0].equalsIgnoreCase("-?") || 
        					params[0].equalsIgnoreCase("-h") ||
        					params[0].equalsIgnoreCase("-help"))
        {
        	pw.println(getHelpMessage());
        	return;
        }
        
        if(params[0].equalsIgnoreCase("-b")){
        	isBackground = true;
        }
        // pointer indexes the file name: it is 0 normally and 1 after -b. "RUN -b" alone leaves it
        // past the end of the array, which prints help to the error stream.
        int pointer = 0;
        if(isBackground)
        	pointer++;
        
        if(pointer >= params.length){
        	errorStr.println(getHelpMessage());
        	return;
        }
        
        String fileName = params[pointer];
        pointer++;
        
        File file = null;
        
    	//Check existence
        try{
        	// Util.searchFile signals a miss by throwing, so the first failure triggers the retry:
        	// "init" is looked up as "init" and then as "init.scr".
        	file = Util.searchFile(fileName,envImpl.getVariable("$PATH"));
        }catch(Exception ex){
        	try{
        		file = Util.searchFile(fileName+".scr", envImpl.getVariable("$PATH"));
            }catch(Exception ioex){
            	errorStr.println("File '"+fileName+"' not found.");
            	return;
            }
        }
        boolean isConsole = true;
        InputStream stdIn = null;
        OutputStream stdOut = null;

        EnvironmentImpl newEnv;
        if(isBackground){
	        // The background script works on a clone rather than on the caller's environment, and
	        // the clone's $STD_IN, $STD_OUT and $STD_ERR are set to "NULL". A failure while
	        // setting them is ignored.
	        newEnv = (EnvironmentImpl)envImpl.clone();
			try {
				newEnv.setVariable("$STD_IN", "NULL");
				newEnv.setVariable("$STD_OUT", "NULL");
				newEnv.setVariable("$STD_ERR", "NULL");
			} catch (Exception ex) {}
        }else{
        	newEnv = envImpl;
        	// Console mode and both streams are saved before being replaced, so that the finally
        	// block below can put them back.
        	isConsole = newEnv.isConsole;
        	newEnv.isConsole = false;
        	stdIn = envImpl.getInputStream();
        	stdOut = envImpl.getOutputStream();
        	newEnv.setInputStream(is);
        	newEnv.setOutputStream(os);	
        }
        try{
	        int j =1;
	        // Positional variables start at $1 with the first argument after the file name, and $0
	        // holds their count. For example, "RUN -b s a b" sets $1=a, $2=b and $0="2". In
	        // foreground mode these are written into the caller's environment itself.
	        for(int i = pointer;i<params.length; i++, j++){
	        	newEnv.setVariable("$"+j, params[i]);
	        }
	        newEnv.setVariable("$0", ""+(j-1));
        }catch(Exception ex){}
        
        ScriptProcessThread res = null;
        try {
        	if(isBackground){
        		res = (ScriptProcessThread)envImpl.getProcessManager()
        					.createProcess(file.getAbsolutePath(), 2, newEnv, null);
        		// Background mode returns right after printing the ID, without waiting for the
        		// script.
        		pw.println("Process ID = " + res.getID());
        	}
        	else{
        		try {
        		res = (ScriptProcessThread)envImpl.getProcessManager()
        					.createProcess(file.getAbsolutePath(), 1, newEnv, null);
        			// The restore lines in finally run even if createProcess or waitFor throws, so
        			// the caller's environment gets back its own streams and console mode.
        			res.waitFor();
        		} finally {
        			envImpl.isConsole = isConsole;
        			envImpl.setInputStream(stdIn);
        			envImpl.setOutputStream(stdOut);
        		}
        	}  
        }catch (Exception ex) {
            errorStr.println("Error: " + ex.getMessage());
        }
    	
    }
    
    public String getName(){
        return "RUN";
    }
    
    public String getGroup() {
        return "SYSTEM";
    }
    
    public String getHelpMessage(){
        return "Starts a script process.\n"+
        				"Usage: RUN [-b] <fileName>[.scr] [parameters]*\n" +
        				"Parameters:\n" +
        				"  [-b]          - Starts the script in background mode. If this option is not specified, starts the script in foreground mode.\n" +
        				"  <fileName>    - A relative path from <cluster_element_dir> to the script file. "+
        								"The <cluster_element_dir> is the directory where the dispatcher or server is started with go script\n" +
        				"  [parameters]* - The values of the script file variables.\n";
    }
    
	public String[] getSupportedShellProviderNames() {
		String[] names = new String[1];
		names[0] = "ZalmeFenShell";
		return names;
	}
    
}
