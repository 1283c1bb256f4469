/*
 * Prints runtime statistics of EJB containers as a shell command, either to the caller's output
 * stream or to a file given by -f. exec parses the -a/-j/-b/-f options and narrows the deployed
 * applications and their jars by the optional names. It then hands each selected bean descriptor
 * to listInfo, which asks the management interface for that container's runtime and prints a block
 * of labelled lines. Which lines appear depends on the bean type code. Every failure goes through
 * error, which logs and throws, so no step runs after a failed one.
 */
package com.sap.engine.services.ejb.command;

import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.ejb.deploy.descriptors.ApplicationDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;
import com.sap.engine.services.ejb.runtime.ContainerRuntime;
import com.sap.engine.services.ejb.runtime.PersistentRuntime;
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

public class ContainerInfo extends EJBCommand {

  /**
   * Log location that error uses to trace each exception before throwing it.
   */
  private static final Location LOCATION = Location.getLocation(ContainerInfo.class);
  
  public String getName() {
    return "bean_info";
  }
  
  public void exec(Environment env, InputStream is, OutputStream os, String[] params) throws EJBCommandException {
    // After parsing, params holds exactly four entries, and any entry whose option was not given
    // is null.
    params = parseArgs(params);
    String applicationName = params[0];
    String jarName = params[1];
    String beanName = params[2];
    String file = params[3];
    
    // The management interface supplies all application, jar and runtime data below; error throws,
    // so rc is never used while null.
    RuntimeControls rc = super.ejbEnv.getManagementInterface();
    
    if (rc == null) {
      error("ejb_9038", null, null);
    }
    
    PrintStream ps = null;
    // Without -f the caller's stream is wrapped; the finally below closes ps only when a file was
    // opened, so the caller's stream stays open.
    if (file == null) {
      ps = new PrintStream(os);
    } else {
      try {
        // The path is used as given, so a relative name resolves against the process working
        // directory, and an existing file is truncated.
        ps = new PrintStream(new FileOutputStream(file));
      } catch (IOException ioex) {
        error("ejb_9039", new Object[] {file}, ioex);
      }
    }
    // The try begins only after ps exists, so the finally never sees a null stream.
    try {
    
    HashSet applicationDesciptors = null;      
    try {
      // A RemoteException from the lookup is rethrown as ejb_9037 with the application name, the
      // same key used when a named application does not exist.
      applicationDesciptors = matchApplicationName(applicationName, rc);
    } catch (RemoteException re) {
      error("ejb_9037", new Object[] {applicationName}, re);
    }
    
    Iterator it = applicationDesciptors.iterator();
    while (it.hasNext()) {
      ApplicationDescriptor ad = (ApplicationDescriptor) it.next();
      // When a jar name is given, matchJarName returns exactly one jar or throws; without one it
      // returns every jar of the application.
      HashSet jarDesciptors = matchJarName(jarName, ad);
      
      Iterator jarIt = jarDesciptors.iterator();
      while (jarIt.hasNext()){
        EJBJarDescriptor jd = (EJBJarDescriptor) jarIt.next();
        // With no -b every bean of the jar is listed; a jar whose descriptor array is null is
        // skipped.
        if (beanName == null) {
          DeploymentDescriptor[] dds = jd.getDDescriptors();
          if (dds == null){
            continue;
          }
          for (int ddIndex = 0; ddIndex < dds.length; ddIndex++) {            
            try {
              listInfo(rc, ad, jd, dds[ddIndex], ps);
            } catch (RemoteException rex) {
              // A remote failure for one bean ends the whole command, so beans after it are not
              // printed.
              error("ejb_9040", new Object[] {dds[ddIndex].getEjbName(), jd.getJarName(), ad.getName()} , rex);
            }
          }
        } else {
          DeploymentDescriptor dd;
          // With -b the bean is looked up in each matched jar, and the first matched jar without
          // it raises ejb_9041 and ends the command.
          dd = (DeploymentDescriptor) jd.getDescriptor(beanName);
          if (dd == null) {
            error("ejb_9041", new Object[] {beanName, jarName, ad.getName()}, null);
          }
            
          try {
            listInfo(rc, ad, jd, dd, ps);
          } catch (RemoteException rex) {
            error("ejb_9040", new Object[] {dd.getEjbName(), jd.getJarName(), ad.getName()}, rex);
          }
        }
      }
    }
    } finally {
      // Only a stream this command opened is closed, and it is closed even when error throws
      // partway through, keeping what was already written.
      if (file != null) {
        ps.close();
      }
    }
  }
  
  /**
   * Looks up the runtime by application, jar and dd.getName(), while the printed bean name comes
   * from getEjbName(). Type codes choose the lines: pool for every type except 1, sessions for 0
   * and 1, entity cache only for 3, load/store for 2 and 3, and activate/passivate only for 1.
   * Create and remove counts are always printed. Example: a type 2 bean prints Pool, ejbCreate,
   * ejbRemove, ejbLoad and ejbStore.
   */
  private void listInfo(RuntimeControls c, ApplicationDescriptor ad, EJBJarDescriptor jd, DeploymentDescriptor dd, PrintStream ps) throws RemoteException {
    ContainerRuntime cr = c.getContainerRuntime(ad.getName() , jd.getJarName(), dd.getName());
    
    ps.println("------------------------------------------------------------------------------");
    ps.println("Application         : " + ad.getName());
    ps.println("Jar                 : " + jd.getJarName());
    ps.println("Bean                : " + dd.getEjbName());
    ps.println("Description         : " + dd.getDescription());
    ps.println("Type                : " + getType(cr.getType()));
    if (cr.getType() != 1) {
      ps.println("Pool                : " + listPoolProps(cr));
    }   
    
    if (cr.getType() == 1 || cr.getType() == 0) {
      ps.println("Sessions            : " + listSessionProps(cr));
    }
    
    if (cr.getType() == 3) {
      // The persistent runtime is fetched only for type 3, using the same three-part key as the
      // container runtime.
      PersistentRuntime pr = c.getPersistentRuntime(ad.getName() , jd.getJarName(), dd.getName());
      ps.println("Entity Cache        : " + pr.getCachedInstances());
    }
    
    ps.println("ejbCreate           : " + cr.getCreationsNumber());
    ps.println("ejbRemove           : " + cr.getRemovalsNumber());
    
    if (cr.getType() == 3 || cr.getType() == 2) {
      ps.println("ejbLoad             : " + cr.getLoadsNumber());
      ps.println("ejbStore            : " + cr.getStoresNumber());
    } 
    
    if (cr.getType() == 1) {
      ps.println("ejbActivate         : " + cr.getActivationsNumber());
      ps.println("ejbPassivate        : " + cr.getPassivationsNumber());
    }
  }
  
  /**
   * Type 1 adds the passive count and passive timeout; any other type gets only the active count,
   * active timeout and completed count, e.g.
   * [ActiveSessions:a;ActiveTimeout:t;CompletedSessions:c].
   */
  private String listSessionProps(ContainerRuntime cr) throws RemoteException {
    if (cr.getType() == 1) {
      return "[ActiveSessions:" + cr.getSessionProperty(3) + ";"+
             "PassiveSessions:" + cr.getSessionProperty(4) + ";"+
             "ActiveTimeout:" + cr.getSessionProperty(1) + ";"+
             "PassiveTimeout:" + cr.getSessionProperty(2) + ";"+
             "CompletedSessions:" + cr.getSessionProperty(5) + "]"; 
    } else {
      return "[ActiveSessions:" + cr.getSessionProperty(3) + ";"+
             "ActiveTimeout:" + cr.getSessionProperty(1) + ";"+
             "CompletedSessions:" + cr.getSessionProperty(5) + "]";
    }
  }
  
  /**
   * The pool properties are queried in printed order 1, 3, 4, 2, 5, each as a separate call that
   * may throw RemoteException.
   */
  private String listPoolProps(ContainerRuntime cr) throws RemoteException {
    return "[Size:" + cr.getPoolProperty(1) + ";"+
           "IntialSize:" + cr.getPoolProperty(3) + ";"+
           "IncrementStep:" + cr.getPoolProperty(4) + ";"+
           "MaxSize:" + cr.getPoolProperty(2) + ";"+
           "CurrentlyUsed:" + cr.getPoolProperty(5) + "]";
           
  }
  
  /**
   * Any code outside 0 to 4 prints as Unknown, and listInfo then shows only the pool line and the
   * create/remove counts.
   */
  private String getType(int type) {
    switch (type) {
      case 0 : return "Session Stateless";
      case 1 : return "Session Stateful";
      case 2 : return "Entity BMP";
      case 3 : return "Entity CMP";
      case 4 : return "MessageDriven";
      default : return "Unknown";
    }
  }

  /**
   * Without -a every deployed application is collected; with -a only the named one is, and a null
   * lookup throws ejb_9037. HashSet iteration gives no defined order, so applications print in no
   * fixed sequence.
   */
  private HashSet matchApplicationName(String applicationName, RuntimeControls rc) throws EJBCommandException, RemoteException {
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
   * Jar names are compared case-insensitively and the search stops at the first hit, so a name
   * selects at most one jar. No hit throws ejb_9042 with the jar and application names.
   */
  private HashSet matchJarName(String jarName, ApplicationDescriptor ad) throws EJBCommandException {
    HashSet jarDescritors = new HashSet();
    EJBJarDescriptor[] allJars = ad.getEJBJarDescriptors();
    if (jarName != null) {
      for (int i = 0; i < allJars.length ; i++) {
        if (allJars[i].getJarName().equalsIgnoreCase(jarName)) {
          jarDescritors.add(allJars[i]);
          return jarDescritors;
        }
      }
      error("ejb_9042", new Object[] {jarName, ad.getName()}, null);     
    } else {
      jarDescritors.addAll(Arrays.asList(allJars));
    }
    return jarDescritors;
  }
  
  
  /**
   * The usage line lists the same four options that parseArgs accepts.
   */
  public String getHelpMessage() {
    return "\nDisplays or stores locally in a file information about bean containers (such  \n" +
           "as, the name of the application, JAR name, name of the bean, bean description,\n" +
           "type of the bean, its pool class, and pool properties), as described in       \n" +
           "ejb-jar.xml.If more than one container satisfies the specified parameters, the\n" +
           "command displays information for all of them.                                 \n" +
           "                                                                              \n" +
           "Usage: BEAN_INFO [-a applicationName] [-j jarName] [-b beanName] [-f fileName]\n" +
           "Parameters:                                                                   \n" +
           "   [-a applicationName]  -  The name of a deployed application, for whose     \n"+
           "                            container to display information.                 \n" +
           "   [-j jarName]          -  The name of a deployed JAR, for whose container to\n" +
           "                            display information.                              \n" +
           "   [-b beanName]         -  The name of a deployed bean, for whose container  \n" +
           "                            to display information.                           \n" +
           "   [-f fileName]         -  The name of the file, in which the information    \n" +
           "                            will be stored. If this parameter is specified the\n" +
           "                            information is stored locally in a file in the    \n" +
           "                            <SAPj2eeEngine_root_directory>/cluster/server     \n" +
           "                            directory and is not displayed on the command     \n" +
           "                            line.To change the file directory, specify the    \n" +
           "                            full path in the fileName parameter.              ";
  }
  
  

  public String[] getSupportedShellProviderNames() {
    return new String[] {"ZalmeFenShell"};
  }
  
  /**
   * Builds the command exception from the message key, arguments and cause, traces it at severity
   * 500 to LOCATION, then throws. It never returns normally, which every caller relies on to skip
   * the code after a failed check.
   */
  public void error(String messageKey, Object[] args, Exception t) throws EJBCommandException {
    EJBCommandException toThrow = new EJBCommandException(messageKey, args, t);
    ((BaseRuntimeException)toThrow).trace(500, LOCATION);
    throw toThrow;
  }
  
  /** 
   * @param params - command's parameters 
   * @return String[0] = applicationName
   *         String[1] = jarName
   *         String[2] = beanName
   *         String[3] = fileName
   */
  private String[] parseArgs(String[] params) throws EJBCommandException {
    // Slots stay null for options not given, and the caller reads a null slot as no filter or no
    // file.
    String[] ret = new String[4];
    if (params != null) {
      int pos = 0 ;
      // Each option consumes two tokens, options may come in any order and case, and a repeated
      // option keeps its last value. Example: -A shop -j cart.jar -a other gives applicationName
      // other and jarName cart.jar.
      while (pos < params.length) {
        // An option given as the last token has no value, so a lone last token is reported as an
        // incorrect parameter.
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
        } else if ("-b".equalsIgnoreCase(params[pos])) {
          pos++;
          ret[2] = params[pos];
          pos++;
        } else if ("-f".equalsIgnoreCase(params[pos])) {
          pos++;
          ret[3] = params[pos];
          pos++;
        } else {
          // A token in an option position that is not one of the four flags is reported with its
          // index.
          error("ejb_9043", new Object[] {new Integer(pos), params[pos]}, null);
        }
      }
      return ret;
    } else {
      // A null parameter array yields all-null slots, so the command lists every bean to the
      // caller's stream.
      return ret;
    }
  }

}
