/*
 * Starts a tool inside its own class loader: the first argument names the main class, the second a
 * path-separator list of files or directories whose jar and zip files go into a FileClassLoader,
 * and the rest are passed to that class's static main. For the duration the calling thread's
 * ControlledCryptographyProvider selection is switched to SUN, and finally restores the earlier
 * selection. Load and invocation errors are printed and end the run, and fewer than two arguments
 * print the usage text.
 */
package com.sap.engine.offline;

import java.io.File;
import java.io.FilenameFilter;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.StringTokenizer;

/**
 * Bootstrap class for loading OfflineTool and all required classes to encapsulated FileClassLoader
 */
public class OfflineToolStart {

  public static final String OFFLINE_LOADER_NAME = "OfflineClassLoader";

  public static void main(String[] args) {
    String provider = null;
    try {
      // The earlier selection is kept so the finally block can restore it.
      provider = ControlledCryptographyProvider.useProvider("SUN");
      if (args.length > 1) {
        String mainClassName = args[0];
        String dirPaths = args[1];
        ClassLoader bootstrapClassLoader = OfflineToolStart.class.getClassLoader();
        FileClassLoader offlineToolLoader = new FileClassLoader(bootstrapClassLoader, OFFLINE_LOADER_NAME);
        if (dirPaths != null) {
          // On Unix, "a.jar:libdir" gives two entries; entries that do not exist are reported and
          // skipped.
          StringTokenizer strtok = new StringTokenizer(dirPaths, File.pathSeparator );
          while (strtok.hasMoreTokens()) {
            String nextToken = strtok.nextToken().trim();
            File file = new File(nextToken);
            if (!file.exists()) {
              System.out.println("Warning : " + nextToken + " file stated but does not exist !");
              continue;
            }
            if (file.isDirectory()) {
              File[] jarFiles = file.listFiles(new FilenameFilter(){
                // The extension test is case-insensitive, so "LIB.JAR" is accepted.
                public boolean accept(File dir,String name){
                  String fileName = name.toLowerCase();
                  if (!(fileName.endsWith(".jar") || fileName.endsWith(".zip"))) {
                    return false;
                  }
                  return true;
                }
              });
              offlineToolLoader.addJars(jarFiles);
              continue;
            } else {
              // A plain file is added as given, whatever its extension.
              offlineToolLoader.addJars(new File[]{file});
              continue;
            }
          }
        }
        // Code in the tool that uses the context class loader will then see the added jars.
        Thread.currentThread().setContextClassLoader(offlineToolLoader);
        // For args {Main, path, -x, y} this gives mainArgs {-x, y}.
        String[] mainArgs = new String[args.length-2];
        for (int i = 2; i < args.length; i++) {
          mainArgs[i-2] = args[i];
        }
        try {
          Class mainClass = offlineToolLoader.loadClass(mainClassName);
          Method mainMethod = mainClass.getDeclaredMethod("main", mainArgs.getClass());
          // The null target means main must be static; wrapping mainArgs in an Object[] passes the
          // whole array as the one String[] parameter instead of spreading its elements as
          // separate arguments.
          mainMethod.invoke(null, new Object[]{mainArgs});
          return;
        } catch (ClassNotFoundException e) {
          e.printStackTrace();
          return;
        } catch (NoSuchMethodException e) {
          e.printStackTrace();
          return;
        } catch (SecurityException e) {
          e.printStackTrace();
          return;
        } catch (IllegalAccessException e) {
          e.printStackTrace();
          return;
        } catch (IllegalArgumentException e) {
          e.printStackTrace();
          return;
        } catch (InvocationTargetException e) {
          e.printStackTrace();
          return;
        }
      }
      // Reached only with fewer than two arguments, because every path inside the if block
      // returns.
      dumpHelpMessage("Wrong number of input parameters", System.out);
    } finally {
      // If no provider was selected before, this clears the thread's selection again.
      ControlledCryptographyProvider.useProvider(provider);
    }
  }

  private static void dumpHelpMessage(String errorMessage, PrintStream out) {
    out.println("OfflineToolStart error message: [" + errorMessage+ "]");
    out.println("  USAGE:");
    out.println("    java.exe " + OfflineToolStart.class.getName() + " <OfflineToolMainClass> <OfflineToolDirPathsJarPaths> [<parameters>]");
  }
}
