package com.sap.engine.services.shell.processor.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;

public class MoreCommand implements Command {
	
	public static final String SMAX_LINE = "$MAX_LINE";
	public static final String SMAX_COLUMN = "$MAX_COLUMN";
	public static final int MAX_LINE = 23;
	public static final int MAX_COLUMN = 79;
	protected BufferedReader consoleReader;
	protected PrintStream printStr;
	
    public void exec(Environment env, InputStream is, OutputStream os, String[] args) {
    	int rowLength = 0;
    	int screenLines = 0;
    	PrintStream printStr = new PrintStream(os, true);
    	try{
    		rowLength = Integer.parseInt(env.getVariable(SMAX_COLUMN));
    	}catch(Exception ex){
    		rowLength = MAX_COLUMN;
    	}
    	try{
    		screenLines = Integer.parseInt(env.getVariable(SMAX_LINE));
    	}catch(Exception ex){
    		screenLines = MAX_LINE;
    	}
    	for(int i=0; i<args.length; i++){
    		if(i == 0){
    			if(args[i].toLowerCase().equals("-h") ||
    					args[i].toLowerCase().equals("-?")||
    					args[i].toLowerCase().equals("-help")){
    				printStr.println(getHelpMessage());
    				return;
    			}
    		}
    		if(args[i].equalsIgnoreCase("-c")){
    			try{
    				rowLength = Integer.parseInt(args[++i]);
    			}catch(Exception ex){
    				rowLength = MAX_COLUMN;
    				printStr.println(getHelpMessage());
    				return;
    			}
    			continue;
    		}
    		if(args[i].equalsIgnoreCase("-r")){
    			try{
    				screenLines = Integer.parseInt(args[++i]);
    			}catch(Exception ex){
    				screenLines = MAX_LINE;
    				printStr.println(getHelpMessage());
    				return;
    			}
    			continue;
    		}
    		printStr.println(getHelpMessage());
			return;
    	}
    	
		boolean messageDisplayed = false;
    	try{
    		BufferedReader consoleReader = new BufferedReader(new InputStreamReader(env.getInputStream()));
    		String line;
    		InputStream inputStr = is;
    		int linesCount = 0;
    		line = readLine(inputStr);
    		while(line != null){
    			if((((linesCount % screenLines) == 0)) && (linesCount != 0) && !messageDisplayed){
    				if(pause(printStr, consoleReader))
    					return;
    			}
    			if(line.length() > rowLength){
    				int beginIndex = 0;
    				int endIndex = rowLength;
    				int linesNum = line.length()/rowLength;
    				if((line.length() % rowLength) != 0)
    					linesNum++;
    				String partitialStr;
    				for(int l=0;l<linesNum;l++){
    					partitialStr = line.substring(beginIndex,endIndex);
    					printStr.println(partitialStr);
    					linesCount++;
    					if((linesCount % screenLines) == 0){
    						messageDisplayed = true;
    						if(pause(printStr, consoleReader))
    							return;
    					}
    					beginIndex = endIndex;
    					if(((line.length()-endIndex) > rowLength)){
    						endIndex += rowLength;
    					}else{
    						endIndex = line.length();
    					}
    				}
    			}else{
    				printStr.println(line);
    				linesCount++;
    				messageDisplayed = false;
    			}
    			line = readLine(inputStr);
			}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    }
    
    private String readLine(InputStream inputStr){
		ByteArrayOutputStream line = new ByteArrayOutputStream();
    	char ch;
    	int b;
    	do{
    		try {
				b = inputStr.read();
			} catch (IOException ioe) {
				return null;
			}
    		ch = (char)b;
    		// a vertical tab or the end of the stream ends the input
    		if(ch == '\u000b' || (b == -1 && line.size() == 0))
    			return null;
    		if(b == -1)
    			return line.toString();
    		line.write(b);
    	}while(ch != '\n');
    	String str = line.toString();
    	return str.substring(0, str.length()-1);
    }
    
    private boolean pause(PrintStream printStr, BufferedReader consoleReader){
    	printStr.print("-- MORE -- <for exit - x>");
    	try{
    		String res = consoleReader.readLine();
    		if(res != null){
    			if(res.trim().equalsIgnoreCase("x"))
    				return true;
    		}
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    	return false;
    }
    
    public String getName() {
        return "MORE";
    }
    
    public String getGroup() {
        return "SYSTEM";
    }

	public String getHelpMessage() {
		return "Redirects the output from the specified command to the input formatted according to the -r and -c properties."
				+" Their default values are taken from the shell environment.\n"
				+"Usage: <command> <parameters> | MORE\n"
				+"Parameters:\n"
				+"  -r number - Specifies the number of rows in the console, where number is an integer.\n"
				+"  -c number - Specifies the number of columns in the console, where number is an integer.\n";
	}

	public String[] getSupportedShellProviderNames() {
		String[] names = new String[1];
		names[0] = "ZalmeFenShell";
		return names;
	}
    
}
