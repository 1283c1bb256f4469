/*
 * Prepares engine startup and hands control to a FrameThread. The constructor preloads two classes
 * and builds three directory paths under ../bin relative to the working directory. If a filter
 * properties file is present, it passes those properties to ModificationFactory.init by reflection
 * and turns on loader tracing. work then runs a FrameThread built with this instance and returns
 * its exit code, while shutdown forwards to FrameThread's static shutdown.
 */
package com.sap.engine.boot;

import com.sap.engine.boot.loader.ClassLoaderFactory;
import com.sap.engine.system.SystemEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

final class StartFrame {
  /**
   * Resolved against the working directory, one level up, like the three bin paths below.
   */
  private static final String MODIFICATION_FILE =  ".." + File.separator + "coverage.runtime.filter.properties";
  
  private String frameDir;
  private String coreDir;
  private String coreLibraryDir;

  StartFrame(String[] args) {
      /*
       * Preload classes that are needed early; failures are only reported as warnings
       */
        String className = "com.sap.engine.system.naming.provider.ResolverManager";
        try {
            Class.forName(className);
        } catch (Throwable t) {
            SystemEnvironment.STD_ERR.println("WARNING: [" + className + "] cannot be loaded due to [" + t.toString()+ "]");
        }
        className = "java.util.logging.Logger";
        try {
            Class.forName("java.util.logging.Logger");
        } catch (Throwable t) {
            SystemEnvironment.STD_ERR.println("WARNING: [" + className + "] cannot be loaded due to [" + t.toString()+ "]");
            // Only this preload also prints the stack trace of the failure.
            t.printStackTrace(SystemEnvironment.STD_ERR);            
        }

        
        String separator = File.separator;

        // With '/' as separator this gives ../bin/system/, ending in a separator like the other
        // two paths.
        frameDir = ".." + separator + "bin" + separator + "system" + separator;
        coreDir = ".." + separator + "bin" + separator + "kernel" + separator;
        coreLibraryDir = ".." + separator + "bin" + separator + "core_lib" + separator;
        // ModificationFactory.init runs only if the filter file exists; then tracing is switched on
        // for the loaders. A read error is a warning, and startup continues without the filter.
        File file = new File(MODIFICATION_FILE);
        if (file.exists()) {
            FileInputStream in = null;
            try {
                in = new FileInputStream(file);
                Properties props = new Properties();
                props.load(in);
                // The class is found by name and init is invoked as a static method with the
                // loaded properties; tracing is enabled only if this call returns without
                // throwing.
                Class.forName("com.sap.engine.boot.ModificationFactory").getMethod("init", Properties.class).invoke(null, props);
                ClassLoaderFactory.setUseTracing();
            } catch (ReflectiveOperationException | IOException e) {
                SystemEnvironment.STD_ERR.println("WARNING: Modification properties file [" + MODIFICATION_FILE +
                        "] cannot be read due to:");
                e.printStackTrace(SystemEnvironment.STD_ERR);
            } finally {
                // A failure while closing the stream is ignored and does not stop startup.
                try {
                    if (in != null) {
                        in.close();
                    }
                } catch (Exception e) {
                    in = null;
                } 
            }
        }
  }
  
  public int work() {
    // run is called directly, so work returns only after run has finished, and then reads the exit
    // code.
    FrameThread frameThread = new FrameThread(this);
    frameThread.run();
    return frameThread.getExitCode();    
  }
  
  public String getFrameDir() {
    return frameDir;
  }
  
  public String getCoreDir() {
    return coreDir;
  }
  
  public String getCoreLibraryDir() {
    return coreLibraryDir;
  }
  
  /**
   * Static, so it can be reached from Start without a StartFrame instance.
   */
  public static void shutdown(int exitCode) {
    FrameThread.shutdown(exitCode);
  }
}
