/*
 * Routes log messages to a logging Location when one is set, and echoes them to standard output
 * when the debug flag is on. The location and the flag are both static. The constructor and
 * setDebuged on any instance therefore change behaviour for all callers.
 */
package com.sap.engine.services.javamail.library;

import com.sap.tc.logging.Location;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class Log 
{
    private static Location location=null;
    private static boolean javamaildebug=false;
    
    public Log(Location location)
    {
      Log.location = location;
    }
    
    public static Location getLocation() {
    	return location;
    }
    
    public static void setLocation(Location location) {
    	Log.location = location;
    }
    
    public static void logError(String message) 
    {
        if (javamaildebug)
          System.out.println("Loging error: "+message);
        
	      if(location != null) {
  			location.errorT(message);
	      }
    }
    
    /**
     * The stack trace is captured into a buffer so it can be appended to the message as a single
     * entry.
     */
    public static void logError(Exception e, String message) 
    {
      ByteArrayOutputStream ostr=new ByteArrayOutputStream();
      e.printStackTrace(new PrintStream(ostr));
      
      if (javamaildebug)
        System.out.println("Logging error: "+message+"\n"+ostr.toString());
      
      
      if(location != null) {          
  	    location.errorT(message+"\n"+ostr.toString());
      }
    }
    
    public static void logDebug(String message) 
    {
      if (javamaildebug)
        System.out.println("Logging debug: "+message);
      
      if(location != null) {
    		  location.debugT(message);
      }
    }
    
    public static void logInfo(String message) 
    {
      if (javamaildebug)
        System.out.println("Logging debug: "+message);
      
      if(location != null) {
      	location.infoT(message);
      }
    }

    public static void logWarning(String message) 
    {
        if (javamaildebug)
          System.out.println("Logging warning: "+message);
        
      if(location != null) {
      	location.warningT(message);
      }
    }
    
    /**
     * Sets the static flag, so console echo switches for every caller, not only this instance.
     */
    public void setDebuged(boolean toDebug) {
      javamaildebug=toDebug;
    }
    
    public boolean getDebuged()  {
      return javamaildebug;
    }
    
}
