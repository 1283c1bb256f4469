package com.sap.engine.boot;

import com.sap.bc.proj.jstartup.JStartupFramework;
import com.sap.engine.boot.soft.SoftShutdownThread;
import com.sap.engine.system.SystemEnvironment;

/**
 * Process entry point; the exit status is whatever StartFrame.work returns.
 */
public final class Start {

  private static SoftShutdownThread softShutdown = null;  
  private static boolean shutdownStarted = false;
  
  /**
   * Converts all input strings to EBCDIC
   * @param args
   */
  private static void ebcdicConvert(String[] args) {
    // Runs only when platform.notASCII equals "false" in any case. stderr is then sent to stdout,
    // and each argument's ISO8859_1 bytes are reread as Cp1047. On failure, arguments already
    // converted stay converted and the remaining ones stay as they were.
    String platform = SystemProperties.getProperty("platform.notASCII");
    if ( (platform != null) && (platform.equalsIgnoreCase("false"))) {
      System.setErr(System.out);
          String ASCII = "ISO8859_1";
      String EBCDIC = "Cp1047";
      try {
        for (int i = 0; i < args.length; i++)
          args[i] = new String(args[i].getBytes(ASCII), EBCDIC);
      } catch (Exception ex) {
          ex.printStackTrace(SystemEnvironment.STD_ERR);
      }
    }
  }
  
  
  /**
   * main method that starts the J2EE engine and exits with the engine's exit code.
   * @param args command line arguments
   */
  public static void main(String[] args) {
    ebcdicConvert(args);
    StartFrame startFrame = new StartFrame(args);
    int exitCode = startFrame.work();
    System.exit(exitCode);
  }
  
  /**
   * Shuts the engine down with exit code 0. Only the first call has an effect.
   */
  public static void shutdown() {
	   // Only the first caller passes the flag check. The shutdown itself runs outside the lock.
	   synchronized(Start.class) {
	       if (shutdownStarted) {
	    	   return;
	       }
	       shutdownStarted = true;
	   }
     shutdown(0);
  }
  
  /**
   * Kill shutdown. Gets exit code as parameter.
   * @param exitCode
   */
  public static void shutdown(int exitCode) {
	 // Not guarded by shutdownStarted; every call reaches FrameThread.shutdown.
	 StartFrame.shutdown(exitCode);
  }
  
  public static void shutdown(byte isHard, int scope) {
	// Only the value 1 means hard.
	if (isHard == 1) {
      shutdown(true, scope);
	} else {
      shutdown(false, scope);
	}
  }
  
  /**
   * 
   * @param isHard true if the full engine shutdown with exit code 0 is to be performed, false to start a soft shutdown;
   * @param scope scope of the soft shutdown, used only if isHard is false;
   */
  public static void shutdown(boolean isHard, int scope) {
		if (isHard) {
		    // A running soft shutdown thread is told to stop before the hard shutdown starts.
		    synchronized(Start.class) {
			    if (softShutdown != null) {
			        softShutdown.isRunning = false;
			        softShutdown.interrupt();
			    }
		    }
		    Start.shutdown(); //Exit code 0;
		} else {
		    synchronized (Start.class) {
			    // softShutdown is never cleared, so at most one soft shutdown thread is ever
			    // created.
			    if (softShutdown == null) {
			    	JStartupFramework.setState((byte) 19);
			        softShutdown = new SoftShutdownThread(scope);
			        softShutdown.start();
			    }
		    }
		} 
	}
}
