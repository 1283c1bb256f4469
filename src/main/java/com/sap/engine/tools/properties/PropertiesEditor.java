/*
 * Reads a property file and writes each of its entries into the property sheet of one named
 * service under every server element in "cluster_data/server", creating the "services" and service
 * sub-configurations where they are missing. Server elements are sub-configurations named "ID"
 * followed by nothing but digits; they are sorted by string order, and each one's position in that
 * order replaces every "<number>" marker in the values. All changes go through one handler and are
 * committed once at the end. main reads the three required flags, builds the editor from the
 * database property file, runs the update and then shuts the bootstrap down.
 */
package com.sap.engine.tools.properties;

import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;

import java.io.FileInputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class PropertiesEditor {

    public static final String REPLACE = "<number>";
    public static final String HEPL = "Ussage: PropertiesEditor -c <DBProperties> -s <ServiceName> -p <ServiceProperties>";

    public ConfigurationHandlerFactory factory = null;

    public PropertiesEditor(Properties configProperties) throws Exception {
        factory = new ConfigurationManagerBootstrapImpl(configProperties);
    }

    public PropertiesEditor(String filename) throws Exception {
        factory = new ConfigurationManagerBootstrapImpl(filename);
    }

    public void setLocalProperties(String serviceName, String propsFile) throws Exception {
        Properties sp = new Properties();
        FileInputStream is = new FileInputStream(propsFile);
        sp.load(is);
        ConfigurationHandler handler = factory.getConfigurationHandler();
        Configuration cfg = handler.openConfiguration("cluster_data/server", 1);
        String [] subCfgNames = cfg.getAllSubConfigurationNames();
        Vector server_elements = new Vector();
        for (int i = 0; i < subCfgNames.length; i++) {
            if (isServerElement(subCfgNames[i])) server_elements.add(subCfgNames[i]);
        }
        String [] servers = new String[server_elements.size()];
        server_elements.copyInto(servers);
        // The sort compares strings, so "ID10" comes before "ID9". The index i used below is the
        // position in this order, not the digits in the name.
        quickSort(0, servers.length - 1, servers);
        for (int i = 0; i < servers.length; i++) {
            Configuration tmp = cfg.getSubConfiguration(servers[i]);
            // The two create flags are used only when a sub-configuration is missing; an existing
            // one is reused as it is.
            tmp = getSubConfiguration(tmp, "services", 0);
            Configuration serviceProps = getSubConfiguration(tmp, serviceName, 1);
            PropertySheet psi = serviceProps.getPropertySheetInterface();
            Enumeration keys = sp.keys();
            while (keys.hasMoreElements()) {
                Object key = keys.nextElement();
                // An existing entry is deleted and then created again, so the new value replaces
                // the old one.
                if (psi.existsPropertyEntry((String)key)) psi.deletePropertyEntry((String)key);
                // With servers ID1 and ID2 and a value "5<number>0", ID1 gets "500" and ID2 gets
                // "510".
                psi.createPropertyEntry((String)key, modifyProperty(sp.getProperty((String)key), i), null);
            }
        }
        // This is the only commit. If any earlier step throws, this method commits nothing.
        handler.commit();
    }

    /**
     * Replaces the first marker and then calls itself until none is left, so "a<number>b<number>"
     * with 3 becomes "a3b3".
     */
    private static String modifyProperty(String property, int number) {
        int index = property.indexOf(REPLACE);
        if (index == -1) return property;
        String tmp = property.substring(0, index) +
            number +
            property.substring(index + REPLACE.length());
        return modifyProperty(tmp, number);
    }

    private Configuration getSubConfiguration(Configuration root, String subName, int createFlag) throws Exception {
        Configuration result = null;
        if (root.existsSubConfiguration(subName))
            result = root.getSubConfiguration(subName);
        else result = root.createSubConfiguration(subName, createFlag);
        return result;
    }

    /**
     * A name of just "ID" also passes, because the digit loop then has nothing to check. "ID12a"
     * fails.
     */
    private boolean isServerElement(String name) {
        if (name.startsWith("ID")) {
            name = name.substring(2);
            for(int i=0;i<name.length();i++) {
                if(!Character.isDigit(name.charAt(i))) return false;

            }
            return true;
        } else return false;
    }

  // Sorts the range [left, right] of the array in place.
  private final void quickSort(int left, int right, String [] array) {
      if (right <= left) return;
      String v = array[right];
      String tmp = null;
      int i = left - 1, j = right;
      // The right scan stops at an element not greater than the pivot, or when j reaches 0.
      while (true) {
          while (array[++i].compareTo(v) < 0);
          while (j > 0) if (array[--j].compareTo(v) <= 0) break;
          if (i >= j) break;
          tmp = array[i];
          array[i] = array[j];
          array[j] = tmp;
      }
      // This puts the pivot into its final place i, and then each side is sorted on its own.
      tmp = array[i];
      array[i] = array[right];
      array[right] = tmp;
      quickSort(left, i-1, array);
      quickSort(i+1, right, array);
  }

    /**
     * Each flag takes the next argument as its value. A repeated flag overwrites the earlier
     * value, and other arguments are ignored. Without all three flags the usage text is printed
     * and the program exits with status 1.
     */
    private static Hashtable parseArgs(String[] args){
        Hashtable result = new Hashtable();
        for (int i=0; i<args.length; i++) {
            if (args[i].equals("-c")) {
                result.put("-c",args[++i]);
            }
            else  if (args[i].equals("-s")) {
                result.put("-s",args[++i]);
            }
            else  if (args[i].equals("-p")) {
                result.put("-p",args[++i]);
            }
        }
        if(result.size() != 3){
            System.out.println(HEPL);
            System.exit(1);
        }
        return result;
    }

    public static void main(String[] args) throws Exception {

        Hashtable arguments = parseArgs(args);
        PropertiesEditor pe = new PropertiesEditor((String)arguments.get("-c"));
        // Shutdown runs even when the update throws. The cast holds because both constructors
        // assign a ConfigurationManagerBootstrapImpl.
        try {
            pe.setLocalProperties((String)arguments.get("-s"), (String)arguments.get("-p"));
        } finally {
            ((ConfigurationManagerBootstrapImpl) pe.factory).shutdown();
        }

        System.exit(0);
    }

}
