/*
 * Shell command that prints the descriptor information of one DataSource, found by its name or by
 * one of its own aliases. exec first tries the system DataSource descriptor from the
 * DataSourceManager. It then walks the manager's table of deployer name to Vector of
 * JDBCDescriptor and stops at the first descriptor that matches. For a match it prints a deployer
 * label, the descriptor info and the alias list from getAllDSAliases. That list merges the
 * descriptor's own aliases with those registered for it by deployers in the manager's alias table.
 */
package com.sap.engine.services.dbpool.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.dbpool.DBPoolResourceAccessor;
import com.sap.engine.services.dbpool.deploy.DataSourceManager;
import com.sap.engine.services.dbpool.deploy.JDBCDescriptor;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.rmi.RemoteException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * <code>getDSProps</code> command for visualizing all properties of specified DataSource without specifying the application
 */
public class GetDSProps implements Command {
  /**
   * Queried afresh on every exec; the command keeps no other state.
   */
  private DataSourceManager manager;

  public GetDSProps(DataSourceManager _manager) {
    manager = _manager;
  }

  public String getName(){
    return GET_DS_PROPS;
  }

  public String getGroup(){
    return GROUP;
  }

  public void exec(Environment env, InputStream is, OutputStream os, String[] params){
    PrintStream out = new PrintStream(os);

    // Exactly one argument is required; zero or several arguments, or a help flag (-? exact, -h
    // and -help case-insensitive), print usage instead.
    if (params.length != 1 || params[0].equals("-?")  || params[0].equalsIgnoreCase("-h")  || params[0].equalsIgnoreCase("-help")){
      out.println(getHelpMessage());
      return;
    }

    try {
      // The system DataSource matches only by exact name, not by alias, and is checked before any
      // deployed DataSource of the same name.
      JDBCDescriptor sysDSDescr = manager.getSystemDataSourceDescriptor();

      if ((sysDSDescr != null) && (sysDSDescr.getDataSourceName().equals(params[0]))){
        out.println(sysDSDescr.getInfo());
        return;
      }

      // Hashtable enumeration order is unspecified, so if two deployers share a matching name or
      // alias, which one gets printed is not fixed.
      Hashtable ds = manager.getDataSources();
      Enumeration htEnum = ds.keys();

      while (htEnum.hasMoreElements()) {
        String appName = (String) htEnum.nextElement();
        Enumeration vecEnum = ((Vector) ds.get(appName)).elements();

        while (vecEnum.hasMoreElements()) {
          JDBCDescriptor descr = (JDBCDescriptor) vecEnum.nextElement();
          if (descr.getDataSourceName().equals(params[0])){
            // Deployer names ending in " Service" or " Library" are shown as they are; any other
            // name gets " Application" appended, e.g. "shop" prints "Deployer name = shop
            // Application".
            out.println("\n Deployer name = ".concat(((appName.endsWith(" Service") || appName.endsWith(" Library")) ? appName : appName.concat(" Application"))));
            out.println(descr.getInfo());

            Vector aliasesVtr = getAllDSAliases(descr);
            if (!aliasesVtr.isEmpty()){
              out.println("\n DataSource aliases (aliases deployer):");
              Enumeration aliasEnum = aliasesVtr.elements();

              while (aliasEnum.hasMoreElements()) {
                String[] curElem = (String[])aliasEnum.nextElement();
                out.println("   ".concat(curElem[0]).concat(" (").concat(curElem[1]).concat(")"));
              }

            }
            return;
          }else{
            // Reached only when the name differs; a match on one of the descriptor's own aliases
            // prints the same block as a name match.
            String[] aliases = descr.getAliases();
            for (int i=0; i < aliases.length; i++){
              if (aliases[i].equals(params [0])){
                //exists alias
                out.println("\n Deployer name = ".concat(((appName.endsWith(" Service") || appName.endsWith(" Library")) ? appName : appName.concat(" Application"))));
                out.println(descr.getInfo());

                Vector aliasesVtr = getAllDSAliases(descr);
                if (!aliasesVtr.isEmpty()){
                  out.println("\n DataSource aliases (aliases deployer):");
                  Enumeration aliasEnum = aliasesVtr.elements();

                  while (aliasEnum.hasMoreElements()) {
                    String[] curElem = (String[])aliasEnum.nextElement();
                    out.println("   ".concat(curElem[0]).concat(" (").concat(curElem[1]).concat(")"));
                  }  

                }
                return;
              }
            }  
          }
        } // end while            
      } // end while

      out.println(" There is no such DataSource currently deployed.\n");        
    } catch (Exception exc) {
      // Any exception, including a failed cast if a table holds unexpected types, is traced at
      // severity 100 and echoed to the shell with its stack trace.
      DBPoolResourceAccessor.location.traceThrowableT(100, "Cannot get information about this DataSources. Reason: ", exc);
      out.println(" Cannot get information about this DataSources. Reason: " + exc.toString());
      exc.printStackTrace(out);
    }

  }

  public String getHelpMessage(){
    return "\nReturns the properties of a DataSource object as specified in its descriptor XML file.\n" +
           "\nUsage: GET_DS_PROPS <dataSourceName>\nParameters:\n" +
           "\t<dataSourceName> - the name of the DataSource whose properties are displayed\n";
  }

  public String[] getSupportedShellProviderNames(){
    return new String[] {"ZalmeFenShell"};
  }

  /**
   * Builds {alias, owner label} pairs. Own aliases are labelled with the DataSource name plus "
   * DataSource", e.g. alias "jdbc/a" on "MyDS" gives {"jdbc/a", "MyDS DataSource"}. Alias-table
   * entries for this DataSource get the deployer label. An " Application" deployer's aliases are
   * kept only while isApplicationStarted reports it started. A RemoteException from that check is
   * traced and the alias is skipped. The result may be empty but is never null.
   */
  private Vector getAllDSAliases(JDBCDescriptor descr) throws RemoteException{
    Vector allDSAliases = new Vector();

    // internal aliases
    String[] intAliases = descr.getAliases();
    for (int i=0; i < intAliases.length; i++){
      allDSAliases.add(new String [] {intAliases[i], descr.getDataSourceName().concat(" DataSource")});
    }

    // external aliases
    Hashtable aliases = manager.getAliases();

    for (Enumeration enumeration = aliases.keys(); enumeration.hasMoreElements(); ){
      String appName = (String)enumeration.nextElement();
      Hashtable ds = (Hashtable)aliases.get(appName);
      for (Enumeration intEnum = ds.keys(); intEnum.hasMoreElements(); ){
        String dsName = (String)intEnum.nextElement();
        if (dsName.equals(descr.getDataSourceName())){
          String[] aliasesArray = (String[])ds.get(dsName);
          String deployer = (appName.endsWith(" Service") || appName.endsWith(" Library")) ? appName : appName.concat(" Application");
          for (int i =0; i < aliasesArray.length; i++){

            if (deployer.endsWith(" Application")){
              try {
                if (!manager.isApplicationStarted(appName)) continue;
              } catch (RemoteException rex){
                DBPoolResourceAccessor.location.traceThrowableT(500, "Unexpected exception: ", rex);
                continue;
              }
            }

            allDSAliases.add(new String [] {aliasesArray[i], deployer});

          }
        }
      }
    }
    return allDSAliases;
  }

  private static final String GROUP   = "dbpool";
  private static final String GET_DS_PROPS  = "get_ds_props";
}
