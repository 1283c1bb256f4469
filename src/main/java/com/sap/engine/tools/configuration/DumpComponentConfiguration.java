package com.sap.engine.tools.configuration;

import com.sap.engine.tools.configuration.impl.v640.ComponentConfigurationAccessImpl;
import com.sap.engine.tools.configuration.interfaces.ComponentConfiguration;
import com.sap.engine.tools.configuration.interfaces.ComponentConfigurationAccess;
import com.sap.engine.tools.configuration.interfaces.ConfigurationSheet;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * Dumps component configurations through the Component Configuration Access API.
 */
public class DumpComponentConfiguration {


  /**
   * Dump all configurations... The first argument is the path to the Configuration Manager
   * properties used to connect to the database; an optional second argument is the output file.
   *
   * @param args a <code>String[]</code> for command line arguments.
   */
  public static void main(String[] args) {

    // Kept outside the try block so that the finally block can release the connection on every
    // path.
    ComponentConfigurationAccessImpl componentAccess = null;
    FileOutputStream out = null;

    try {
      if(args.length < 1) {
        System.out.println("ERROR: You must specify path to Configuration Manager properties");
        // Ends the JVM with status -1 before any connection is made. The finally block does not
        // run after System.exit.
        System.exit(-1);
      }

      // Loading properties from file
      FileInputStream cfgMgrFile = new FileInputStream(args[0]);
      Properties cfgMgrprops = new Properties();
      cfgMgrprops.load(cfgMgrFile);
      cfgMgrFile.close();

      if (args.length > 1) {
        out = new FileOutputStream(args[1]);
        // From here on, all output, including the final timing line, goes to the file. Error stack
        // traces still go to System.err.
        System.setOut(new PrintStream(out));
      }
      
      System.out.println("INFO: Connecting Database ... ");
      long timestamp = System.currentTimeMillis();
      // Connects to the database using the loaded properties. Any failure skips to the catch
      // block.
      componentAccess = new com.sap.engine.tools.configuration.impl.v640.ComponentConfigurationAccessImpl(cfgMgrprops);

      // Dumping DISPATCHER Configurations --> Nodetype 1, component type 1 (managers)
      System.out.println();
      System.out.println("******************************************************************");
      System.out.println("*                                                                *");
      System.out.println("*              DISPATCHER: Manager Configurations                *");
      System.out.println("*                                                                *");
      System.out.println("******************************************************************");
      
      // The node and component type codes follow the comments above: node 1 with component 1, 2 or
      // 3, and node 2 with component 1, 2, 3 or 4.
      dumpConfiguration(componentAccess, 1, 1);

      // Dumping DISPATCHER Configurations --> Nodetype 1, component type 2 (services)
      System.out.println();
      System.out.println("******************************************************************");
      System.out.println("*                                                                *");
      System.out.println("*             DISPATCHER: Services Configurations                *");
      System.out.println("*                                                                *");
      System.out.println("******************************************************************");
      
      dumpConfiguration(componentAccess, 1, 2);

      // Dumping DISPATCHER element-info Configurations --> Nodetype 1, component type 3
      System.out.println();
      System.out.println("******************************************************************");
      System.out.println("*                                                                *");
      System.out.println("*                  DISPATCHER: element-info                      *");
      System.out.println("*                                                                *");
      System.out.println("******************************************************************");

      dumpConfiguration(componentAccess, 1, 3);

      // Dumping SERVER Configurations --> Nodetype 2,
      //  component type 1 (managers)
      System.out.println();
      System.out.println("******************************************************************");
      System.out.println("*                                                                *");
      System.out.println("*                 SERVER: Manager Configurations                 *");
      System.out.println("*                                                                *");
      System.out.println("******************************************************************");
      
      dumpConfiguration(componentAccess, 2, 1);

      // Dumping SERVER Configurations --> Nodetype 2,
      //  component type 2 (services)
      System.out.println();
      System.out.println("******************************************************************");
      System.out.println("*                                                                *");
      System.out.println("*                SERVER: Services Configurations                 *");
      System.out.println("*                                                                *");
      System.out.println("******************************************************************");
      
      dumpConfiguration(componentAccess, 2, 2);

      // Dumping SERVER element-info Configurations -->
      //   Nodetype 2, component type 3
      System.out.println();
      System.out.println("******************************************************************");
      System.out.println("*                                                                *");
      System.out.println("*                SERVER:element-info                             *");
      System.out.println("*                                                                *");
      System.out.println("******************************************************************");
      
      dumpConfiguration(componentAccess, 2, 3);

      // Dumping SERVER Application Configurations -->
      //   Nodetype 2, component type 4 (applications)
      System.out.println("******************************************************************");
      System.out.println("*                                                                *");
      System.out.println("*                SERVER: Applications                             *");
      System.out.println("*                                                                *");
      System.out.println("******************************************************************");
      
      dumpConfiguration(componentAccess, 2, 4);

      System.out.println("Report took " +(System.currentTimeMillis() - timestamp) +" ms");

      // The stream is flushed and closed in the finally block, after success or an exception.
    }
    catch (Exception e) {
      e.printStackTrace();
    }
    finally {
      if (componentAccess != null) {
        // Releases the database access once the dump has finished or failed.
        componentAccess.cleanUp();
      }
      if (out != null) {
        try {
          out.flush();
          out.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }


  /**
   * Dumps all components configurations with defined node and component type
   * Dump format is:
   * <ul>
   *   <li>
   *     Component name
   *   </li>
   *   <li>
   *     Global Configuration of component contains:
   *     <ul>
   *       <li>
   *         <property_name> = <property_value>, Value is Custom or Default,  Value is Global or Local
   *       </li>
   *     </ul>
   *   </li>
   *   <li>
   *     "If component is overwritten in following nodes: containing list of local extension
   *     node ids. If no extensions - text "not overwritten..."
   *   </li>
   *   <li>
   *     Local extension components (if exists)
   *   </li>
   * </ul>
   * @param componentAccess connection to configuration database (API)
   * @param nodeType node type of components which should be dumped
   * @param componentType component type of components which should be dumped
   * @throws Exception if dumping fails (e.g. unable to read getters from API)
   */
  private static void dumpConfiguration(ComponentConfigurationAccess componentAccess, int nodeType, int componentType) throws Exception {
    // Components are printed in the order the API returns them. An empty array prints nothing for
    // this section apart from the banner.
    String[] allNames = componentAccess.getAllComponentNames(nodeType, componentType);
    for(int i=0; i<allNames.length; i++) {
      System.out.println();
      System.out.println("Component: "+allNames[i]);

      ComponentConfiguration component = componentAccess.getComponentConfiguration(nodeType,
                                                                 componentType,
                                                                 allNames[i]);

      ConfigurationSheet global = component.getGlobalConfigurationSheet();
      System.out.println();
      System.out.println("Dumping Global Configuration "+component.getComponentName()+":");
      System.out.println();
      dumpProps(global);
      System.out.println("");

      // A non-empty result prints the node ids separated by commas, then dumps each local sheet in
      // the same order.
      String[] allOverwritingIds = component.getAllLocalOverwritingNodeIDs();
      if(allOverwritingIds.length > 0) {
        System.out.println("Configuration is locally overwritten on nodes:");
        for(int ii=0; ii<allOverwritingIds.length; ii++) {
          System.out.print(allOverwritingIds[ii]);
          if(ii < allOverwritingIds.length-1) System.out.print(", ");
        }
        System.out.println();

        for(int ii=0; ii<allOverwritingIds.length; ii++) {
          ConfigurationSheet local = component.getLocalConfigurationSheet(allOverwritingIds[ii]);
          System.out.println();
          System.out.println("Dumping local Configuration "+component.getComponentName()+", NodeID: "+allOverwritingIds[ii]+":");
          System.out.println();
          dumpProps(local);
          System.out.println();
        }
      }
      else {
        System.out.println("Configuration is not overwritten on any node:");
      }

      // If an earlier call in this iteration throws, close is skipped and the exception ends the
      // whole dump.
      component.close();
      System.out.println();
      System.out.println("******************************************************************");
    }
  }


  /**
   * Dumps all properties from one ConfigurationSheet with following format:
   * <p>
   *
   * <property_name> = <property_value>, <Value is Custom or Default>, <Value is Global or Local>
   *
   * @param sheet configuration sheet which contains properties to dump
   * @throws Exception if dumping fails (e.g. unable to read getters from API)
   */
  private static void dumpProps(ConfigurationSheet sheet) throws Exception {
    // A Properties entry set has no defined order, so lines may appear in any order from one run
    // to the next.
    Properties props = sheet.getConfiguration();
    Iterator it = props.entrySet().iterator();
    // dumping
    System.out.println("<begin of dump>");
    while(it.hasNext()) {
      Map.Entry entry = (Map.Entry)it.next();

      // Each line shows the key, the value, then CUSTOM or DEFAULT, then GLOBAL or LOCAL for that
      // key in this sheet.
      System.out.println(entry.getKey()+" = "+entry.getValue()+", "+
                         getCustomFlagStr(sheet.isValueCustom((String)entry.getKey()))+", "+
                         getInheritedFlagStr(sheet.isValueGlobal((String)entry.getKey())));
    }
    System.out.println("<end of dump>");
  }


  /**
   * Get string representation of <code>custom</code> boolean.
   *
   * @param flag  boolean flag
   * @return      Returns "<CUSTOM>" if <code>custom = true</code> else returns "<DEFAULT>"
   */
  private static String getCustomFlagStr(boolean flag) {
    if(flag) {
      return "<CUSTOM>";
    }
    else {
      return "<DEFAULT>";
    }
  }


  /**
   * Get string representation of <code>inherited</code> boolean.
   * 
   * @param flag  boolean flag
   * @return      Returns "<GLOBAL>" if <code>inherited = true</code> else returns "<LOCAL>"
   */
  private static String getInheritedFlagStr(boolean flag) {
    if(flag) {
      return "<GLOBAL>";
    }
    else {
      return "<LOCAL>";
    }
  }
}
