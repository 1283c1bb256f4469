/*
 * Prints deployed enterprise beans as a text tree of application, jar and bean lines, each padded
 * to a fixed width, to the caller's stream or to a file given by -f. exec parses the -a/-j/-f
 * options, collects matching applications and jars through the management interface, and walks
 * them in nested loops. Branch prefixes come from the byte arrays below. Application and jar
 * headers are written only when their first bean is printed, so entries without beans print
 * nothing. Errors go through error, which logs and throws.
 */
package com.sap.engine.services.ejb.command;

import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.runtime.RuntimeControls;
import com.sap.exception.BaseRuntimeException;
import com.sap.tc.logging.Location;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.rmi.RemoteException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;

public class ContainerList extends EJBCommand {

  private static final Location LOCATION = Location.getLocation(ContainerList.class);
   
  /**
   * Each printed line is a prefix, a name, spaces and a label that add up to this many columns,
   * unless the name is too long.
   */
  private static final int MAX_STRLEN = 78;
  // tree-drawing characters: '|', '\', '|', '-', "---", "   "
  private static byte[]      down = {124};
  /**
   * down_right ends a branch and down_right_down continues it. The jar-line padding subtracts
   * right.length instead of the prefix length, which matches because both are one byte long.
   */
  private static byte[]      down_right = {92};
  private static byte[]      down_right_down = {124};
  private static byte[]      right = {45};
  /**
   * tab and emptytab are both three wide, so bean lines indent beneath their jar.
   */
  private static byte[] tab = {45,45,45};
  private static byte[] emptytab = {32,32,32};
  
  public String getName() {
    return "list_beans";
  }
  
  public void exec(Environment env, InputStream is, OutputStream os, String[] params) throws EJBCommandException {
    // params becomes three slots: application, jar and file.
    params = parseArgs(params);
    String applicationName = params[0];
    String jarName = params[1];
    String file = params[2];
    
    RuntimeControls rc = super.ejbEnv.getManagementInterface();
    
    if (rc == null) {
      error("ejb_9038", null, null);
    }
    
    // Without -f the caller's stream is used and left open; a file named by -f is created or
    // truncated.
    PrintStream ps = null;
    if (file == null) {
      ps = new PrintStream(os);
    } else {
      try {
        ps = new PrintStream(new FileOutputStream(file));
      } catch (IOException ioex) {
        error("ejb_9039", new Object[] {file}, ioex);
      }
    }
    
    HashSet applicationDesciptors = null;      
    try {
      applicationDesciptors = matchApplicationName(applicationName, rc);
    } catch (RemoteException re) {
      error("ejb_9037", new Object[] {applicationName}, re);
    } finally {
      // The set is null only when the lookup threw, so an opened file is closed here, because the
      // later try/finally is never reached.
      if (applicationDesciptors == null && file != null) {
        ps.close();
      }
    }
    
    String ejbName,appstr = null,jarstr = null;
    ApplicationDescriptor ad;
    EJBJarDescriptor jd;
    try{
    boolean appNamePrinted = false;
      boolean jarNamePrinted = false;
      Iterator it = applicationDesciptors.iterator();
      while (it.hasNext()) {
        ad = (ApplicationDescriptor) it.next();
        appstr = ad.getName();
        // Name, padding and [Application] fill MAX_STRLEN; e.g. a 4-character name gets 78-4-13 =
        // 61 spaces.
        appstr+=empty(MAX_STRLEN-appstr.length()-"[Application]".length());
        
        HashSet jarDesciptors = matchJarName(jarName, ad);
        // An unknown jar yields an empty set rather than an exception, so the error is raised only
        // when an application was named. Without -a, an application lacking the jar is passed
        // over.
        if (applicationName != null && jarDesciptors.size() == 0) {
          error("ejb_9042", new Object[]{jarName,applicationName},null);
        }
        
        Iterator jarIt = jarDesciptors.iterator();
        while (jarIt.hasNext()){
          jd = (EJBJarDescriptor) jarIt.next();
          
          // The jar branch continues while more jars follow and ends on the last one; HashSet
          // order decides which jar is last.
          byte[] prefix = (jarIt.hasNext())?(down_right_down):(down_right);
          
          jarstr = jd.getJarName();
          // A jar line is prefix (1) + tab (3) + name + padding + [Jar] (5); a 7-character name
          // gets 78-7-5-1-3 = 62 spaces.
          jarstr+=empty(MAX_STRLEN-jarstr.length()-"[Jar]".length()-right.length-tab.length);
          
          DeploymentDescriptor[] dds = jd.getDDescriptors();
          // A null or empty descriptor array prints no bean lines, and since headers print only on
          // the first bean, no jar or application line either.
          for (int ddIndex = 0; dds != null && ddIndex < dds.length; ddIndex++) {
            // While more jars follow, down keeps the jar branch running beside these beans; on the
            // last jar a single space takes its place.
            byte[] prefix1 = (jarIt.hasNext())?(down):(new byte[]{32});
            byte[] prefix2 = ((ddIndex+1) != dds.length)?(down_right_down):(down_right);
            
            ejbName = dds[ddIndex].getEjbName();
            // A bean line is prefix1 (1) + emptytab (3) + prefix2 (1) + tab (3) + name + padding +
            // [Bean] (6); a 4-character name gets 78-4-6-1-1-3-3 = 60 spaces.
            ejbName+=empty(MAX_STRLEN-ejbName.length()-"[Bean]".length()-prefix1.length-prefix2.length-tab.length-emptytab.length);
            
            // Headers are written just before the first bean of their application or jar, and both
            // flags are reset after each loop so the next one gets its own header.
            if (!appNamePrinted) {
              ps.println(appstr+"[Application]"); appNamePrinted = true;
            }
            if (!jarNamePrinted) {
              ps.write(prefix); ps.write(tab); ps.println(jarstr+"[Jar]"); jarNamePrinted = true;
            }
            ps.write(prefix1); ps.write(emptytab); ps.write(prefix2); ps.write(tab);  ps.println(ejbName+"[Bean]");
  
          }
          jarNamePrinted = false;
        }
        appNamePrinted = false;
      }
    }catch (IOException ioex) {
      // ps.write(byte[]) is declared to throw IOException, which is rethrown here as ejb_9044.
      error("ejb_9044",null,ioex);
    } finally {
      if (file != null) {
        ps.close();
      }
    }
  }
  // names longer than the line width get no padding
  private String empty(int lenght) {char[] chars = new char[Math.max(lenght, 0)]; Arrays.fill(chars,' '); return new String(chars);}

  public String[] getSupportedShellProviderNames() {
    return new String[] {"ZalmeFenShell"};
  }
  
 /**
  * Like the bean_info error, it wraps the key, arguments and cause, traces at severity 500, and
  * always throws.
  */
 public void error(String messageKey, Object[] args, Exception t) throws EJBCommandException {
    EJBCommandException toThrow = new EJBCommandException(messageKey, args, t);
    ((BaseRuntimeException)toThrow).trace(500, LOCATION);
    throw toThrow;
  }
 

  /**
   * Collects all applications without -a, or just the named one, throwing ejb_9037 when it is not
   * found.
   */
  private HashSet matchApplicationName(String applicationName, RuntimeControls rc) throws RemoteException , EJBCommandException{
    HashSet applicationDesciptors = new HashSet();
    if (applicationName == null) {
      applicationDesciptors.addAll(Arrays.asList(rc.getAllApplications()));
    } else {
      Object o = rc.getApplication(applicationName);
      if (o == null){
        error("ejb_9037", new Object[] {applicationName}, null);                
      }
      applicationDesciptors.add(o);
    }
    return applicationDesciptors;
  }
  
  /**
   * Unlike the bean_info variant, an unmatched jar name returns an empty set and exec decides
   * whether that is an error; matching is case-insensitive and stops at the first hit.
   */
  private HashSet matchJarName(String jarName, ApplicationDescriptor ad) throws EJBCommandException {
    HashSet jarDescritors = new HashSet();
    EJBJarDescriptor[] allJars = ad.getEJBJarDescriptors();
    if (jarName != null) {
      for (int i = 0; i < allJars.length; i++) {
        if (allJars[i].getJarName().equalsIgnoreCase(jarName)) {
          jarDescritors.add(allJars[i]);
          return jarDescritors;
        }
      }
    } else {
      jarDescritors.addAll(Arrays.asList(allJars));
    }
    
    return jarDescritors;
  }

  public String getHelpMessage() {
    return "\nDisplays or stores locally in a file in a tree structure all enterprise beans \n" +
           "in the specified application and/or JAR. If executed without parameters, this \n" +
           "command displays all deployed applications and their beans.                   \n" +          
           "                                                                              \n" +
           "Usage: LIST_BEANS [-a applicationName] [-j jarName] [-f fileName]             \n" +
           "Parameters:                                                                   \n" +
           "   [-a applicationName]  -  The name of a deployed application, whose beans   \n" +
           "                            to display.                                       \n" +
           "   [-j jarName]          -  The name of a deployed JAR, whose beans           \n" +
           "                            to display.                                       \n" +
           "   [-f fileName]         -  The name of the file, in which the information    \n" +
           "                            will be stored. If this parameter is specified the\n" +
           "                            information is stored locally in a file in the    \n" +
           "                            <SAPj2eeEngine_root_directory>/cluster/server     \n" +
           "                            directory and is not displayed on the command     \n" +
           "                            line.To change the file directory, specify the    \n" +
           "                            full path in the fileName parameter.              ";
  }
  
 


 
  /** 
   * @param params - command's parameters 
   * @return String[0] = applicationName
   *         String[1] = jarName
   *         String[2] = fileName
   */
  private String[] parseArgs(String[] params) throws EJBCommandException {
    // Same rules as the bean_info parser: any order, last value wins, and a trailing option
    // without a value is reported as an incorrect parameter.
    String[] ret = new String[3];
    // A null array leaves all three slots null, so every application and jar is listed to the
    // caller's stream.
    if (params != null) {
      int pos = 0 ;
      while (pos < params.length) {
        // Example: -a shop -f is three tokens, so pos reaches index 2, the last one, and ejb_9043
        // is raised for -f.
        if (pos == params.length - 1) {
          error("ejb_9043", new Object[] {new Integer(pos), params[pos]}, null);
        }
        if ("-a".equalsIgnoreCase(params[pos])) {
          pos++;
          ret[0] = params[pos];
          pos++;
        } else if ("-j".equalsIgnoreCase(params[pos])) {
          pos++;
          ret[1] = params[pos];
          pos++;
        } else if ("-f".equalsIgnoreCase(params[pos])) {
          pos++;
          ret[2] = params[pos];
          pos++;
        } else {
          // An unknown flag, such as -b, which only bean_info accepts, is rejected here with its
          // position.
          error("ejb_9043", new Object[] {new Integer(pos), params[pos]}, null);
        }
      }
      return ret;
    } else {
      return ret;
    }
  }

}
