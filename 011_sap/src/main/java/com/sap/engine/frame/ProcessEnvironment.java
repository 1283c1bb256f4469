/*
 * Handles an OutOfMemoryError for the server process: it logs the error, takes thread and heap
 * dumps, and uses the restart mode to decide whether to halt the JVM with a fixed exit code. The
 * static initializer runs once to read VM monitoring support and JVM parameters, and the setters
 * change the mode, the threshold and the system heap reservation at run time. handleOOM is the
 * main entry. When no error queue length is set, it first calls performLogging and then applies
 * the mode. On the restart path it calls dumpThreads(true) and then dumpHeapAndRestart, which ends
 * in Runtime.halt. The static state, mainly isFirstOOM and lastDump, is shared by these calls, and
 * a second OutOfMemoryError raised while handling is caught and, depending on the mode, halts at
 * once.
 */
package com.sap.engine.frame;

import com.sap.bc.proj.jstartup.JStartupFramework;
import com.sap.engine.frame.repository.RepositoryHolder;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.system.SystemEnvironment;
import com.sap.jvm.Capabilities;
import com.sap.jvm.monitor.vm.InvalidVmException;
import com.sap.jvm.monitor.vm.MemoryReserve;
import com.sap.jvm.monitor.vm.ThreadAnnotation;
import com.sap.jvm.monitor.vm.ThreadAnnotationKey;
import com.sap.jvm.monitor.vm.Vm;
import com.sap.jvm.monitor.vm.VmFactory;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.util.Collection;
import java.util.Date;

public class ProcessEnvironment {
  /**
   * handleOOM and shouldRestartBecauseOf both read this mode. ALWAYS and RESTART_ON_UNHANDLED both
   * reach the restart path in handleOOM, while inside performLogging only ALWAYS restarts on a
   * heap-space or array-size message.
   */
  static public enum RestartModes {
		/**
		 * The server will always restart if it receives an OutOfMemoryError
		 */
	  ALWAYS,
		/**
		 * The server will restart if it receives an OutOfMemoryError that is
		 * not caused by the JVM heap
		 */
	  RESTART_ON_UNHANDLED,
		/**
		 * The server will restart if it receives an OutOfMemoryError caused
		 * by a small amount of memory allocation
		 */
	  RESTART_UNDER_THRESHOLD,
		/**
		 * The server will not restart if it receives an OutOfMemoryError
		 */
	  DISABLED
  };
  

  private static final Category catServerCritical = Category.getCategory(Category.SYS_SERVER, "Critical");
  private static final Location location = Location.getLocation(ProcessEnvironment.class.getName(), "kernel.sda", "BC-JAS-COR");
  private static final Runtime runtime = Runtime.getRuntime();
  /**
   * Exit status passed to Runtime.halt and embedded in the restart messages.
   */
  private static final int OOM_EXIT_CODE = 666;
  /**
   * Monitor that handleOOM holds around its final logging and dumps, so threads on the restart
   * path do those steps one at a time; inside it dumpThreads and dumpHeapAndRestart also lock the
   * class.
   */
  private static Object lock = new Object();
  /**
   * Message prefixes that shouldRestartBecauseOf treats as non-restart errors; the first one also
   * gates the size parsing in handleOOM.
   */
  private static final String JAVA_HEAP_SPACE = "Java heap space";
  private static final String REQ_ARRAY_SIZE = "Requested array size";
  /**
   * Added to the index of the word "failed" to get the start of the size substring that handleOOM
   * parses.
   */
  private static final int OFFSET = 19;
  private static final String oomRestartMessage =
          "Server process shutting down with exit code [" + OOM_EXIT_CODE + "]; " +
          "memory allocation error [OutOfMemoryError]";
  private static final String oomNoRestartMessage =
          "Memory allocation error [OutOfMemoryError] due to an attempt to allocate a large amount of memory; " +
          "server process will not be restarted";
  private static final String oomDisabledRestartMessage =
          "Memory allocation error [OutOfMemoryError]; " +
          "Server process will not be restarted as restart on OutOfMemoryError is disabled";        
  private static final String oomMessage = "Memory allocation error [OutOfMemoryError] occurred ";
  /**
   * The messages become char arrays once, at class load, so printing them while memory is
   * exhausted needs no string concatenation.
   */
  private static final char [] oomRestartArray = oomRestartMessage.toCharArray();
  private static final char [] oomNoRestartArray = oomNoRestartMessage.toCharArray();
  private static final char [] oomDisabledArray = oomDisabledRestartMessage.toCharArray();
  private static final char [] oomArray = oomMessage.toCharArray();
  /**
   * Byte limit for RESTART_UNDER_THRESHOLD. It is zero until setMemoryThreshold is called, so by
   * default any parsed positive size suppresses the restart.
   */
  private static int memoryThreshold;
  private static boolean VM_MONITORING_ENABLED = false;
  private static Vm sapVm = null;
  /**
   * Stays zero unless MaxErrorQueueLength is given; only while it is zero does handleOOM call
   * performLogging itself.
   */
  private static int errorQueueSize = 0;
  private static RestartModes restartMode = RestartModes.RESTART_ON_UNHANDLED;
  /**
   * The target is what setReservedSystemHeapBytes asks for; the actual value is what
   * MemoryReserve.reserveMemory returned.
   */
  private static long reservedSystemHeapBytesTarget = 0;
  private static long reservedSystemHeapBytesActual = 0;
  private static MemoryReserve memoryReserve = null;
  /**
   * True until the first OutOfMemoryError has been handled; dumpHeapAndRestart reads it to skip
   * the heap dump for that first error.
   */
  private static boolean isFirstOOM = true;
  private static boolean isHeapOnOOMEnabled = false;
  private static int THREAD_DUMP_INTERVAL = 300000; //5 min = 300000 ms
  /**
   * Set one interval back so the first unforced dumpThreads call is not held off for a full
   * interval after class load.
   */
  private static long lastDump = System.currentTimeMillis()-THREAD_DUMP_INTERVAL; 
  
  
  static {
    try {
      boolean hasVMMonitoring = false;
      try {
        // A failing capability check counts as no monitoring, so sapVm stays null and every dump
        // goes through JStartupFramework.
        hasVMMonitoring = Capabilities.hasVmMonitoring();
      } catch (Exception e) { }
      VM_MONITORING_ENABLED = hasVMMonitoring;
      if(hasVMMonitoring) {
        sapVm = VmFactory.getCurrentVm();
        // retrieve rainy day fund instance
        try {
          // memoryReserve stays null if the JVM lacks this method, and
          // conditionallyReserveSystemHeap then reserves nothing.
          memoryReserve = MemoryReserve.getMemoryReserve();
        }
        catch(NoSuchMethodError nsme) {
          SimpleLogger.traceThrowable(Severity.WARNING, location, "ASJ.krn_frm.000054", 
                                      "SAP JVM does not support system heap reservation; update your JVM to the latest available version",
                                      nsme);
        }
      } else {
        sapVm = null;
      }
    
      String[] arguments = JStartupFramework.getJvmParams(); 
      
      if(arguments != null) {        
        for (String argument : arguments) {              
          // Takes the text after the first '='. Example: an argument ending in "=5" sets
          // errorQueueSize to 5. With no '=', indexOf gives -1, the whole argument fails to parse
          // and the default is kept.
          if(argument.contains("MaxErrorQueueLength")) {
            int index = argument.indexOf('=');
            try {
              errorQueueSize = Integer.parseInt(argument.substring(index+1));
            } catch (NumberFormatException nfe) {
            }
          }
          
          // Matches only the '+' form, so a JVM flag switched off leaves this false.
          if(argument.contains("+HeapDumpOnOutOfMemoryError")) {
            isHeapOnOOMEnabled = true;
          }

          if(argument.contains("oom.threaddump.interval")) {
            int index = argument.indexOf('=');
            try {
              THREAD_DUMP_INTERVAL = Integer.parseInt(argument.substring(index+1));
              // lastDump moves back by the new interval, so the first unforced dump is still not
              // delayed.
              lastDump = System.currentTimeMillis()-THREAD_DUMP_INTERVAL;
            } catch (NumberFormatException nfe) {
            }
          }
        }
      }
    } catch(Exception e) {
      //nevertheless, we might recover by using the default values previously initialized above
      SimpleLogger.traceThrowable(Severity.WARNING, location, "ASJ.krn_frm.000052",
                                  "OutOfMemoryError handler not correctly initialized; nevertheless, it may continue using default values",
                                  e);
    }
  }

         
  /**
   * Returns normally only for DISABLED, or for RESTART_UNDER_THRESHOLD when the parsed size
   * exceeds memoryThreshold. Other paths end in Runtime.halt, possibly already inside
   * performLogging, unless an exception other than OutOfMemoryError escapes.
   */
  public static void handleOOM(OutOfMemoryError oom) {
    // reset the application thread annotation
    ThreadAnnotation.setAnnotation(ThreadAnnotationKey.IS_APPLICATION_THREAD, null);
    if (SimpleLogger.isWritable(Severity.DEBUG, location)) {
      SimpleLogger.traceThrowable(Severity.DEBUG, location, "Entering ProcessEnvironment.handleOOM(): " + debugInfo(), oom);
    }
    try {
      // if we do not use the error queue perform the out-of-memory logging
      // immediately
      boolean firstOOM = isFirstOOM;
      if (errorQueueSize == 0) {
        performLogging(oom);
        // performLogging clears isFirstOOM; restoring the saved value keeps the first-error
        // heap-dump skip working for dumpHeapAndRestart below.
        isFirstOOM = firstOOM;
      }

      // no restart at all if restart on OutOfMemoryError is disabled
      if(restartMode == RestartModes.DISABLED) {
        SystemEnvironment.STD_ERR.print(oomDisabledArray);
        SimpleLogger.log(Severity.FATAL, catServerCritical, location,
              "ASJ.krn_frm.000043",
              "Memory allocation error [OutOfMemoryError]; " +
              "Server restart on OutOfMemoryError is disabled so the server process will not be restarted");
        SimpleLogger.traceThrowable(Severity.FATAL, location,
              "ASJ.krn_frm.000043",
              oomDisabledRestartMessage, oom);
        if (isFirstOOM) {
          isFirstOOM = false;
        }
        return;
      }
      else if(restartMode == RestartModes.RESTART_UNDER_THRESHOLD) {
        // check if we reached the threshold
        long failedAllocationSize = 0;
        // determine the size of the last failed memory allocation
        if(String.valueOf(oom.getMessage()).startsWith(JAVA_HEAP_SPACE)) {
          // The size is the substring from 19 characters after "failed" to one character before
          // "bytes". Example: with "failed" at index 20 and "bytes" at index 45, characters 39 to
          // 43 are parsed.
          int startIndex = oom.getMessage().indexOf("failed");
          if(startIndex > -1) {
            startIndex += OFFSET;
          }
          int endIndex = oom.getMessage().indexOf("bytes");
          if(endIndex > -1) {
            endIndex--;
          }
          try {
            // If either word is missing or the text is not a number, the size stays 0, which never
            // exceeds a non-negative threshold, so the restart path is taken.
            if(startIndex > -1 && endIndex > -1) {
              failedAllocationSize = Long.parseLong(oom.getMessage().substring(startIndex, endIndex));
            }
          } catch (NumberFormatException nfe) {
            // failedAllocationSize will remain zero
          }
        }
        // check threshold
        if(failedAllocationSize > memoryThreshold) {
          SystemEnvironment.STD_ERR.print(oomNoRestartArray);
          SimpleLogger.log(Severity.FATAL, catServerCritical, location,
                   "ASJ.krn_frm.000042",
                   oomNoRestartMessage);
          SimpleLogger.traceThrowable(Severity.FATAL, location,
                   "ASJ.krn_frm.000042",
                   oomNoRestartMessage, oom);
          if (isFirstOOM) {
            isFirstOOM = false;
          }
          return;
        }
      }
      
      // if we ever get here we want to kill the JVM
      // now write out that we are restarting
      SystemEnvironment.STD_ERR.print(oomRestartArray);
      // hopefully the above did not result in another OutOfMemoryError...
      oom.printStackTrace(SystemEnvironment.STD_ERR);
      // The first thread to reach dumpHeapAndRestart inside this block halts the process.
      synchronized(lock) {
        SimpleLogger.log(Severity.FATAL, catServerCritical, location,
                "ASJ.krn_frm.000041",
                "Server process shutting down with exit code [" + OOM_EXIT_CODE + "]; " +
                "memory allocation error [OutOfMemoryError]");
        SimpleLogger.traceThrowable(Severity.FATAL, location,
                "ASJ.krn_frm.000041",
                "Server process shutting down with exit code [" + OOM_EXIT_CODE + "] " +
                "memory allocation error [OutOfMemoryError]", oom);
          
        // Forced, so the time since the last dump is ignored on the restart path.
        dumpThreads(true);
        dumpHeapAndRestart();
      }
    } catch (final OutOfMemoryError any) {
      if (restartMode != RestartModes.DISABLED) {
        runtime.halt(OOM_EXIT_CODE);
      }
    }
  }
  
  /**
   *  Triggers a full thread dump.
   *  This call will not trigger the termination of this Java process. If one is
   *  interested about a termination of this virtual machine in the case of an
   *  occurring OutOfMemoryError the handleOOM(OutOfMemoryError) method must be
   *  used.
   *
   *  @see #handleOOM(OutOfMemoryError)
   */
  public static void getThreadDump(final String message) {
    // Unlike dumpThreads, this ignores THREAD_DUMP_INTERVAL and leaves lastDump unchanged. It
    // falls back to JStartupFramework when monitoring is off or the VM handle is invalid.
    SimpleLogger.trace(Severity.ERROR, location, "ASJ.krn_frm.000037", "Thread [{0}] initiated a full thread dump on [{1}] due to [{2}]", new Object[]{Thread.currentThread().getName(), new Date(), message});
  
    if(VM_MONITORING_ENABLED) {
      try {
        sapVm.printStackDump(message);
      } catch(InvalidVmException ivme) {
        JStartupFramework.getThreadDump(message);
      }
    } else {
      JStartupFramework.getThreadDump(message);
    }
  }
  
  public static void setMemoryThreshold(int threshold) {
    // The exception is never thrown; it only carries the caller's stack into the trace so the log
    // shows where the change came from.
    Exception exc = new Exception("OutOfMemory restart threshold changed");
    SimpleLogger.traceThrowable(Severity.INFO, location,
                                "ASJ.krn_frm.000046",
                                "Memory threshold for restart on OOM changed, "+
                                "OldThreshold: " + memoryThreshold + ", NewThreshold: " + threshold,
                                exc);
    memoryThreshold = threshold;
  }

  public static void setRestartMode(RestartModes newRestartMode) {
    // Takes effect for the next handled error; handleOOM and shouldRestartBecauseOf read the field
    // without locking.
    Exception exc = new Exception("OutOfMemory restart mode changed");
    SimpleLogger.traceThrowable(Severity.INFO, location,
                                "ASJ.krn_frm.000045",
                                "Mode for restart on OOM changed, "+
                                "OldRestartMode: " + restartMode + ", NewRestartMode: " + newRestartMode,
                               exc);
    restartMode = newRestartMode;
  }
  
  /**
   * Sets the threshold for heap reservation.
   * @param bytes The threshold for system heap reservation in bytes.
   * The default threshold is 0.
   */
  public static void setReservedSystemHeapBytes(long bytes) {
    long oldValue = reservedSystemHeapBytesTarget;
    // The target is stored before reserving, so debugInfo reports it even when no MemoryReserve is
    // available.
    reservedSystemHeapBytesTarget = bytes;
    Exception exc = new Exception("ReservedSystemHeapBytes threshold changed");
    SimpleLogger.traceThrowable(Severity.INFO, location,
                                exc,
                                "ASJ.krn_frm.000053",
                                "ReservedSystemHeapBytes threshold for OOM on Application Threads changed from [{0}] to [{1}]",
                                new Object[]{Long.valueOf(oldValue), Long.valueOf(bytes)});
    // Reserves only if a MemoryReserve was obtained at class load and bytes is nonzero.
    conditionallyReserveSystemHeap();
  }
  
  /**
   * Logs the error and dumps threads at most once per interval. It halts only when
   * shouldRestartBecauseOf holds; otherwise it returns with isFirstOOM cleared.
   */
  public static void performLogging(OutOfMemoryError oom) {
    // reset the application thread annotation
    ThreadAnnotation.setAnnotation(ThreadAnnotationKey.IS_APPLICATION_THREAD, null);
    try {
      if (SimpleLogger.isWritable(Severity.DEBUG, location)) {
        SimpleLogger.traceThrowable(Severity.DEBUG, location, "Entering ProcessEnvironment.performLogging(): " + debugInfo(), oom);
      }

      SystemEnvironment.STD_ERR.print(oomArray);
      // hopefully the above did not result in another OutOfMemoryError...
      oom.printStackTrace(SystemEnvironment.STD_ERR);
      
      dumpThreads(false); //thread dump only if THREAD_DUMP_INTERVAL has passed since the last one

      if (shouldRestartBecauseOf(oom)) {
        // now write out that we are restarting
        SystemEnvironment.STD_ERR.print(oomRestartArray);
        dumpHeapAndRestart();
      }
      
      if (isFirstOOM) {
        isFirstOOM = false;
      }
    } catch (final OutOfMemoryError any) {
      // Checks the new error's message, so a second heap-space error does not halt unless the mode
      // is ALWAYS.
      if (shouldRestartBecauseOf(any)) {
        if (SimpleLogger.isWritable(Severity.DEBUG, location)) {
          SimpleLogger.trace(Severity.DEBUG, location, "Invoking runtime.halt()");
        }
        runtime.halt(OOM_EXIT_CODE);
      }
    }
  }

  public static Collection<Command> getManagerShellCommands() {
    return RepositoryHolder.getManagerShellCommands();
  }
  
  /**
   * Synchronized on the class, so two callers cannot both pass the interval check against the same
   * lastDump.
   */
  private static synchronized void dumpThreads(boolean force) {
    if (SimpleLogger.isWritable(Severity.DEBUG, location)) {
      SimpleLogger.trace(Severity.DEBUG, location,
            "ProcessEnvironment.dumpThreads(), force: " + force);
    }

    // Example: with an interval of 300000 and lastDump at 1000, an unforced dump happens only once
    // currentTimeMillis exceeds 301000.
    if(force || System.currentTimeMillis()-lastDump > THREAD_DUMP_INTERVAL) { //at least THREAD_DUMP_INTERVAL ms between now and last dump
      if(VM_MONITORING_ENABLED) {
        try {
          if (SimpleLogger.isWritable(Severity.DEBUG, location)) {
            SimpleLogger.trace(Severity.DEBUG, location,
                  "Invoking com.sap.jvm.monitor.vm.Vm.printStackDump()");
          }
          sapVm.printStackDump(oomMessage);
        } catch(InvalidVmException invalidVmExc) {
          JStartupFramework.getThreadDump(oomMessage);
          SimpleLogger.traceThrowable(Severity.ERROR, location, "Cannot make thread dump using VM monitoring. So we will use JStartupFramework to make the thread dump.", invalidVmExc);
        }
      } else {
          JStartupFramework.getThreadDump(oomMessage);
      }
      // Also updated after forced dumps, which holds off the next unforced one.
      lastDump = System.currentTimeMillis();
    }  
  }
  
  /**
   * Ends with halt whatever the heap dump outcome; an InvalidVmException from the dump is only
   * logged.
   */
  private static synchronized void dumpHeapAndRestart() {
    if (SimpleLogger.isWritable(Severity.DEBUG, location)) {
      SimpleLogger.trace(Severity.DEBUG, location, "ProcessEnvironment.dumpHeapAndRestart(), isFirstOOM : " + isFirstOOM);
    }

    if(VM_MONITORING_ENABLED) {
      try {
        // No heap dump is taken at all when the flag is absent or monitoring is off.
        if(isHeapOnOOMEnabled && !isFirstOOM) { //skip the first OOM since -XX:+HeapDumpOnOutOfMemoryError has created the dump already
          if (SimpleLogger.isWritable(Severity.DEBUG, location)) {
            SimpleLogger.trace(Severity.DEBUG, location, "Invoking sapVm.dumpHeap()");
          }

          sapVm.dumpHeap(oomMessage);
        }
      } catch(InvalidVmException invalidVmException) {
        SimpleLogger.traceThrowable(Severity.ERROR, location, "dumpHeapAndRestart()", invalidVmException);
      }
    } 

    if (SimpleLogger.isWritable(Severity.DEBUG, location)) {
      SimpleLogger.trace(Severity.DEBUG, location, "Invoking runtime.halt()");
    }
    // Runtime.halt stops the JVM without running shutdown hooks.
    runtime.halt(OOM_EXIT_CODE);
  }
  
  private static boolean shouldRestartBecauseOf(OutOfMemoryError oom) {
    boolean result;

    // Operator precedence reads this as ALWAYS, or (neither prefix matches and the mode is not
    // DISABLED). A null message becomes "null", matches neither prefix, and so restarts unless
    // disabled. Example: under RESTART_UNDER_THRESHOLD, a "Java heap space" message gives false.
    result =
      restartMode == RestartModes.ALWAYS ||
      (
        !String.valueOf(oom.getMessage()).startsWith(JAVA_HEAP_SPACE)
        && !String.valueOf(oom.getMessage()).startsWith(REQ_ARRAY_SIZE)
      ) && restartMode != RestartModes.DISABLED;

    return result;
  }

  /**
   * Only setReservedSystemHeapBytes calls this. With a target of 0 nothing is reserved and
   * reservedSystemHeapBytesActual keeps its earlier value.
   */
  private static void conditionallyReserveSystemHeap() {
    if(memoryReserve != null && reservedSystemHeapBytesTarget != 0) { 
      reservedSystemHeapBytesActual = memoryReserve.reserveMemory(reservedSystemHeapBytesTarget);
      if (SimpleLogger.isWritable(Severity.INFO, location)) {
        SimpleLogger.trace(Severity.INFO, location, "ProcessEnvironment.conditionallyReserveSystemHeap(), "
              + "Rainy Day Fund enabled, reservedSystemHeapBytesTarget: " + reservedSystemHeapBytesTarget
              + ", reservedSystemHeapBytesActual: " + reservedSystemHeapBytesActual);
      }
    } else {
      if (SimpleLogger.isWritable(Severity.INFO, location)) {
        SimpleLogger.trace(Severity.INFO, location,
              "ProcessEnvironment.conditionallyReserveSystemHeap(), "
              + "Rainy Day Fund disabled.");
      }
    }
  }

  /**
   * Builds a state summary ending in a newline for the DEBUG traces of handleOOM and
   * performLogging.
   */
  private static String debugInfo() {
    StringBuffer debugInfo = new StringBuffer();
    debugInfo.append("restartMode: " + restartMode + ", ");
    debugInfo.append("isFirstOOM: " + isFirstOOM + ", ");
    debugInfo.append("reservedSystemHeapBytesTarget: " + reservedSystemHeapBytesTarget + ", ");
    debugInfo.append("reservedSystemHeapBytesActual: " + reservedSystemHeapBytesActual + ", ");
    debugInfo.append("errorQueueSize: " + errorQueueSize + ", ");
    debugInfo.append("memoryReserve: " + memoryReserve + ", ");
    debugInfo.append("isHeapOnOOMEnabled: " + isHeapOnOOMEnabled);
    debugInfo.append("\n");
    return debugInfo.toString();
  }
}
