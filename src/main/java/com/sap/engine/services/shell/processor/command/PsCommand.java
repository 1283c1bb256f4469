/*
 * Lists the shell's processes. exec asks the environment's process manager for every process as a
 * string, sorts the strings with this object as the Comparator, and prints each non-null entry.
 * Any argument, or a null argument array, prints the help text instead.
 */
package com.sap.engine.services.shell.processor.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.shell.processor.environment.EnvironmentImpl;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Comparator;

public class PsCommand implements Command, Comparator {
    PrintStream ps;

    public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
        EnvironmentImpl envImpl = (EnvironmentImpl)env;
        
        PrintStream ps = new PrintStream(os);
        
        if (params != null && params.length == 0) {
	        String[] process = envImpl.getProcessManager().getAllProcess();
        	// Sorting goes through compare below, which reads the token before each string's first
        	// space, so numeric tokens sort by value: "9 ..." comes before "12 ...".
        	Arrays.sort(process, this);
            for (int i = 0; i < process.length; i++) {
            	if(process[i] != null)
                	ps.println(process[i]);
            }
            return;
        } 
        ps.println(getHelpMessage());
    }
    
    public String getHelpMessage(){
        return "Displays all current processes.\n" +
               "Usage: PS\n";       
    }
    
    /**
     * Compares the text before the first space. When both tokens parse as integers they compare
     * numerically; otherwise they compare as plain strings, so "10" against "abc" falls back to
     * string order.
     */
    public int compare(Object o1, Object o2){
    	String str1 = o1.toString();
    	String str2 = o2.toString();
    	
    	str1 = str1.substring(0, str1.indexOf(" ")).trim();
    	str2 = str2.substring(0, str2.indexOf(" ")).trim();
    	
    	try{
    		return (new Integer(str1)).compareTo(new Integer(str2));
    	}catch(NumberFormatException nfEx){
    		return str1.compareTo(str2);
    	}
    }
    
    public String getName(){
        return "PS";
    }
    
    public String getGroup(){
    	return "SYSTEM";
    }
    
    public boolean equals(Object o){
    	return (o == this);
    }

	public String[] getSupportedShellProviderNames() {
		String[] names = new String[1];
		names[0] = "ZalmeFenShell";
		return names;
	}
    
}
