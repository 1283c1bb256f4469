package com.sap.engine.frame;

import com.sap.bc.proj.jstartup.JStartupFramework;
import com.sap.engine.system.SystemEnvironment;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.Date;

/**
 * Contains an allocated byte array to be freed in case of low memory condition. Freeing this
 * reservation will prevent the VM from immediate exit due to absolute memory shortage.
 * The reservation will be freed by the ProcessEnvironment before the OutOfMemoryError is reported.
 * This class is public, so it could be accessed from every module if shurely needed.
 */
public class ProcessEnvironment {
    /**
     * Reserved memory block.
     */
    private static byte[] memoryReservation = new byte[0x19000];
    private static final Category category = Category.SYSTEM;
    private static final Category catServerCritical = Category.getCategory(Category.SYS_SERVER, "Critical");

    private static final Location location = Location.getLocation("com.sap.engine.frame.Environment");
    /**
     * Runtime needed here to use halt method for exit.
     */
    private static Runtime runtime = Runtime.getRuntime();

    /**
     * user defined exit code
     */
    private static final int OOM_EXIT_CODE = 666;
    /**
     * Built once at class load, because concatenating it during an OutOfMemoryError could fail.
     */
    private static final String oomMessage = "FATAL: Caught OutOfMemoryError! Node will exit with exit code " + OOM_EXIT_CODE;
    private static final char[] oomArray = oomMessage.toCharArray();

    /**
     * Stays false when os.name is missing, so thread dumps are then never requested.
     */
    private static boolean supportedPlatform = false;

    // static initialzer to set platfrom dependent variables
    static {
        String platformName = System.getProperty("os.name");
        if (platformName != null) {
            // Upper-cased so the substring checks match regardless of how the platform spells its
            // name.
            platformName = platformName.toUpperCase();
            if (platformName.indexOf("WINDOWS") != -1) {
              supportedPlatform = true; 
            } else if (platformName.indexOf("SUNOS") != -1) {
              supportedPlatform = true;
            } else {
              supportedPlatform = false;
            }

        }
    }
    
    /**
     *  Implements the OutOfMemoryError Handler.
    *   Produces a Thread Dump in case of OOM
     * @param oom the catched OutOfMemoryError
     */
    public static final void handleOOM (OutOfMemoryError oom) {
        // The finally block halts the VM with OOM_EXIT_CODE even if any reporting step throws, so
        // this method never returns.
        try {
            //free the reserved memory, so that the following reporting can allocate
            memoryReservation = null;
            // Printing a precomputed char array avoids building a new string while memory is
            // exhausted; a second OutOfMemoryError here is swallowed so the dump and logging still
            // run.
            try {
                SystemEnvironment.STD_ERR.print (oomArray);
            } catch (OutOfMemoryError oomErr) {
              /* in case that the printing fails, try to catch this OOM too ! */
            }
            sfGetThreadDump(oomMessage);
            // The later steps may allocate and fail; the halt in finally still ends the node.
            oom.printStackTrace(SystemEnvironment.STD_ERR);
            catServerCritical.fatalT(location, oomMessage);
            category.logThrowableT(600, location, oomMessage, oom);
        } finally {
            // exit node
            runtime.halt(OOM_EXIT_CODE);
        }
    }
    
    /**
     * Produces the thread dump. This method is intended to be called by frameworks to
     * create a thread dump if an unexpected problem is detected. The
     * parameter is a string which indicates the reason for the thread dump.
     * This string will be logged as error. 
     * @param reason the reason for the thread dump
     */

    public static final void getThreadDump(String reason) {
        Date d = new Date();
        // Logged as an error before the dump so the reason and the requesting thread are recorded
        // even on platforms where no dump is taken.
        String info = d+" Thread["+Thread.currentThread().getName()+"] initiated a full thread dump due to: " +reason;
        category.errorT(location, info);
        sfGetThreadDump(reason);
    }

    /**
     * A hook method to clearly separate responsibilities.
     * @param reason the reason for the thread dump
     */
    private static final void sfGetThreadDump(String reason) {
        // On platforms other than Windows and SunOS this does nothing.
        if (supportedPlatform) {
          JStartupFramework.getThreadDump(reason);
        }
    }
}
