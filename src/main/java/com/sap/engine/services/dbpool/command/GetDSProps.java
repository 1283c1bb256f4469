/*
 * Shell command that looks up one DataSource by name or alias and prints its descriptor
 * information. exec first compares the argument with the system DataSource and the system native
 * DataSource, then walks the manager's per-deployer descriptor lists. A hit on a deployed
 * descriptor goes through printInformation, which adds a deployer label and the alias list built
 * by getAllDSAliases from the descriptor's own aliases plus those in the manager's alias table.
 */
package com.sap.engine.services.dbpool.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.dbpool.deploy.DSAliasProperties;
import com.sap.engine.services.dbpool.deploy.DataSourceManagerImpl;
import com.sap.engine.services.dbpool.deploy.JDBCDescriptor;
import com.sap.tc.logging.Location;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class GetDSProps implements Command {
  
  private DataSourceManagerImpl manager;
  private static final Location location = Location.getLocation(GetDSProps.class);
  
  public GetDSProps(DataSourceManagerImpl _manager) {
    manager = _manager;
  }
  
  public String getName() {
    return "get_ds_props";
  }
  
  public String getGroup() {
    return "dbpool";
  }
  
  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
    PrintStream out = new PrintStream(os);
    if (params.length == 1) {
      if (params[0].equals("-?") || params[0].equalsIgnoreCase("-h") ||
        params[0].equalsIgnoreCase("-help")) {
        out.println(getHelpMessage());
        return;
      }
      JDBCDescriptor sysDSDescr;
      try {
        sysDSDescr = manager.getSystemDataSourceDescriptorWithoutExc();
        // The two system descriptors are matched by DataSource name only, never by alias, and
        // print just getInfo without a deployer line or alias list.
        if (sysDSDescr.getDataSourceName().equals(params[0])) {
          out.println(sysDSDescr.getInfo());
          return;
        }
        sysDSDescr = manager.getSystemNativeDataSourceDescriptorWithoutExc();
        if (sysDSDescr.getDataSourceName().equals(params[0])) {
          out.println(sysDSDescr.getInfo());
          return;
        }
        // Maps each deployer name to a Vector of its JDBCDescriptor objects; Hashtable key order
        // is unspecified, so if two deployers share a name or alias, which one is printed is not
        // fixed.
        Hashtable ds = manager.getDataSources();
        String appName;
        Enumeration vecEnum, htEnum;
        htEnum = ds.keys();
        while (htEnum.hasMoreElements()) {
          appName = (String)htEnum.nextElement();
          vecEnum = ((Vector)ds.get(appName)).elements();
          while (vecEnum.hasMoreElements()) {
            JDBCDescriptor descr = (JDBCDescriptor)vecEnum.nextElement();
            // The first descriptor whose own name or any alias name equals the argument ends the
            // search; comparison is case-sensitive.
            if (descr.getDataSourceName().equals(params[0])) {
              printInformation(out, appName, descr);
              return;
            }
            DSAliasProperties[] aliases = descr.getAliases();
            if ((aliases != null) && (aliases.length > 0)){
              for (int i = 0; i < aliases.length; i++){
                if (aliases[i].getAliasName().equals(params[0])) {
                  printInformation(out, appName, descr);
                  return;
                }
              }
            }
          }
        }
      } catch (Exception exc) {
        // Any failure, including a RemoteException thrown inside printInformation, gives the user
        // a one-line reason; the full stack trace goes to the trace log only when the location is
        // enabled for level 100.
        out.println(" Cannot get information about this DataSources. " +
          "Reason: " + exc.toString());
        if (location.beLogged(100)){
          location.traceThrowableT(100, "GetDSProps.exec(): Error " +
            "occurred. Full stacktrace:", exc);
        }

        return;
      }
      out.println(" There is no such DataSource currently deployed.\n");
    } else
      out.println(getHelpMessage());
  }

  private void printInformation(PrintStream out, String appName, JDBCDescriptor descr) throws RemoteException{
    // Names ending in " Service" or " Library" are kept and all others get " Application"
    // appended, e.g. "shop" becomes "shop Application" while "dbpool Service" stays as is;
    // getAllDSAliases applies the same rule.
    out.println("\n Deployer name = " +
            (appName.endsWith(" Service") || appName.endsWith(" Library")
             ? appName
             : appName.concat(" Application")));
    out.println(descr.getInfo());
    Vector aliasesVtr = getAllDSAliases(descr);
    if (!aliasesVtr.isEmpty()) {
      out.println("\n DataSource aliases (aliases deployer):");
      Enumeration aliasEnum = aliasesVtr.elements();
      while (aliasEnum.hasMoreElements()) {
        String[] curElem = (String[])aliasEnum.nextElement();
         out.println(
           "   ".concat(curElem[0]).concat(" (").concat(curElem[1]).concat(")"));
      }
    }
  }
  
  public String getHelpMessage() {
    return
      "\nReturns the properties of a DataSource object as specified in " +
      "its descriptor XML file.\n" +
      "\nUsage: GET_DS_PROPS <dataSourceName>" +
      "\nParameters:" +
      "\n\t<dataSourceName> - the name of the DataSource whose properties " +
      "are displayed\n";
  }

  public String[] getSupportedShellProviderNames() {
    return new String[] {"ZalmeFenShell"};
  }
  
  /**
   * Builds {alias name, deployer label} pairs for one descriptor. If the descriptor declares no
   * aliases of its own it returns an empty Vector at once, so aliases from the manager's alias
   * table are not listed either.
   */
  private Vector getAllDSAliases(JDBCDescriptor descr) throws RemoteException{
    Vector allDSAliases = new Vector();
    DSAliasProperties[] intAliases = descr.getAliases();
    if ((intAliases == null) || (intAliases.length == 0))
      return allDSAliases;
    // The descriptor's own aliases are labelled with its DataSource name plus " DataSource", e.g.
    // "myDS DataSource".
    for (int i = 0; i < intAliases.length; i++)
      allDSAliases.add(new String[] {intAliases[i].getAliasName(),
        descr.getDataSourceName().concat(" DataSource")});
    // Two-level table: deployer name to a Hashtable mapping a DataSource name to the String[] of
    // aliases that deployer defined for it.
    Hashtable aliases = manager.getAliases();
    Hashtable ds;
    Enumeration enumeration = aliases.keys();
    String appName;
    while (enumeration.hasMoreElements()) {
      appName = (String)enumeration.nextElement();
      ds = (Hashtable)aliases.get(appName);
      Enumeration intEnum = ds.keys();
      while (intEnum.hasMoreElements()) {
        String dsName = (String) intEnum.nextElement();
        if (dsName.equals(descr.getDataSourceName())) {
          String[] aliasesArray = (String[])ds.get(dsName);
          String deployer = 
            (appName.endsWith(" Service") || appName.endsWith(" Library"))? 
            appName : appName.concat(" Application");
          for (int i = 0; i < aliasesArray.length; i++) {
            // Aliases from applications that are not started, or whose state cannot be read, are
            // left out; the started check runs again for every alias of the same application.
            if (deployer.endsWith(" Application")) {
              try {
                if (!manager.isApplicationStarted(appName)) 
                  continue;
              } 
              catch(RemoteException rex) {
                if (location.beLogged(100)){
                  location.traceThrowableT(100, "GetDSProps.getAllDSAliases(): Error " +
                    "occurred. Full stacktrace:", rex);
                }

                continue; 
              }
            }
            allDSAliases.add(new String[] {aliasesArray[i], deployer});
          }
        }
      }
    }
    return allDSAliases;
  }    
}
