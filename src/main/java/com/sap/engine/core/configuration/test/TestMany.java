/*
 * Measures how long bulk operations on a configuration store take, given a connection property
 * file named on the command line. main builds one factory and times two phases, each of which gets
 * its own handler from it. writeManyEntries writes 5000 entries under myroot_entries/sub and
 * commits. It then deletes and re-creates sub with changed values, commits again, reads all
 * entries back and prints one. writeManyConfigs creates 7000 sub-configurations under
 * myroot_configs/sub, commits, reads them, deletes one and rolls back, printing each step's time.
 * Every time is a difference of Date milliseconds multiplied by 0.001.
 */
package com.sap.engine.core.configuration.test;

import com.sap.engine.core.configuration.bootstrap.ConfigurationManagerBootstrapImpl;
import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * This test application creates a very big configuration and reads values,
 * in order to measure performance.
 */
public class TestMany {

    /**
     * Count of entries written in each of the two passes of writeManyEntries; with the offset
     * below, the keys run from entry100000 to entry104999.
     */
    static final int NR_ENTRIES = 5000;
    /**
     * Count of sub-configurations created by writeManyConfigs, named sub100000 through sub106999.
     */
    static final int NR_CONFIGS = 7000;

    /**
     * Set once from the first program argument before the factory is built.
     */
    static String connPropertyFileName;

    
    public static void main(String[] args) {
        try {
            // Without the path argument nothing runs: usage goes to stderr and main returns.
            if (args.length == 0) {
                System.err.println("please provide name of connection property file (e.g. " +
                      "\\com\\sap\\engine\\core\\configuration\\test\\connProps_SAPDB_DirectDriver)");
                return;
            }
            connPropertyFileName = args[0];
    
            ConfigurationHandlerFactory factory = new ConfigurationManagerBootstrapImpl(connPropertyFileName);
            
            Date startDate = new Date();
            writeManyEntries(factory);
            Date endDate = new Date();
            // Elapsed milliseconds times 0.001 give seconds; for example, 2500 ms prints 2.5. The
            // span covers the whole method, including both commits and the final read.
            System.out.println("Writing, deleting, re-writing and reading " + NR_ENTRIES + " entries took "+ (0.001 * (endDate.getTime() -startDate.getTime()))+" seconds.");
            System.out.println();
            startDate = new Date();
            writeManyConfigs(factory);
            endDate = new Date();
            System.out.println("Writing and reading " + NR_CONFIGS + " sub-configurations took "+ (0.001 * (endDate.getTime() -startDate.getTime()))+" seconds.");
        } catch (Exception e) {
            e.printStackTrace();
            // Both phases share this try block, so an exception in the first phase skips the
            // second.
            Environment.getInstance().getLogging().logThrowable(e);
        }
    }

    /*
     * Writes many entries into the sub-configuration 'sub' of 'myroot_entries',
     * replaces them by re-creating the sub-configuration and prints one random entry.
     */
    private static void writeManyEntries(ConfigurationHandlerFactory factory) throws Exception {
        ConfigurationHandler handler = factory.getConfigurationHandler();

        Configuration c = handler.createRootConfiguration("myroot_entries");

        Configuration sub = c.createSubConfiguration("sub");

        // The offset of 100000 gives every key the same six digits: i=0 gives entry100000 and
        // i=4999 gives entry104999.
        HashMap values = new HashMap();
        for (int i=0; i<NR_ENTRIES; i++) {
            values.put("entry" + (i+100000), (i+100000) + " test string with some amount of characters");
        }
        // All 5000 entries go in through one call.
        sub.addConfigEntries(values);
        
        handler.commit();
        
        // The root is closed here and reopened by name below before it is modified.
        handler.closeConfiguration(c);
        
        /*
         * Modify entries: Delete the subconfig, re-create it and add entries again.
         */
        c = handler.openConfiguration("myroot_entries", 1);
        
        // Removing the whole sub-configuration drops all 5000 old entries in one call, instead of
        // changing each entry.
        c.deleteConfiguration("sub");

        sub = c.createSubConfiguration("sub");
                
        // The map is reused; refilling it yields the same keys, each now paired with the
        // "different" text.
        values.clear();
        for (int i=0; i<NR_ENTRIES; i++) {
            values.put("entry" + (i+100000), (i+100000) + " different test string with some amount of characters");
        }
        sub.addConfigEntries(values);
        
        handler.commit();
        
        handler.closeConfiguration(c);
        
        
        /*
         * Read ONE entry.
         */
        sub = handler.openConfiguration("myroot_entries/sub", 0);
        // Opens the sub-configuration directly by its slash path and loads every entry, though
        // only one is printed.
        Map readValues = sub.getAllConfigEntries();
        // Truncating a value in [0, NR_ENTRIES) gives an index from 0 to NR_ENTRIES-1; for
        // example, 0.9999 * 5000 becomes 4999, giving key entry104999, which was written, so the
        // lookup prints an entry value.
        long entry = (long) (Math.random()*NR_ENTRIES);
        System.out.println("Entry #" + entry + " is: " + (String) readValues.get("entry" + (100000+entry)));
        
        
        // Releases every configuration the handler still holds, including the one opened by path.
        handler.closeAllConfigurations();
    }
    
    
    /*
     * Creates many sub-configurations below 'myroot_configs/sub', reads them,
     * deletes one and rolls back, printing the time of each step.
     */
    private static void writeManyConfigs(ConfigurationHandlerFactory factory) throws Exception {
        ConfigurationHandler handler = factory.getConfigurationHandler();

        Configuration c = handler.createRootConfiguration("myroot_configs");

        Configuration sub = c.createSubConfiguration("sub");

        // Same offset scheme as the entry keys: index 0 gives sub100000 and index 6999 gives
        // sub106999.
        String[] configs = new String[NR_CONFIGS];
        for (int i=0; i<NR_CONFIGS; i++) {
            configs[i] = "sub"+(i+100000);
        }
        
        Date startDate = new Date();
        // Creation and commit are timed apart, so each cost is printed on its own.
        sub.createSubConfigurations(configs);
        Date endDate = new Date();
        System.out.println("Writing configs took "+ (0.001 * (endDate.getTime() -startDate.getTime()))+" seconds.");
        
        
        startDate = new Date();
        handler.commit();
        endDate = new Date();
        System.out.println("commit took "+ (0.001 * (endDate.getTime() -startDate.getTime()))+" seconds.");
        
        handler.closeConfiguration(c);
        
        // The root is reopened after closing, and sub is fetched through it rather than by path.
        c = handler.openConfiguration("myroot_configs", 1);
        /*
         * Read the subconfigs.
         */
        startDate = new Date();
        sub = c.getSubConfiguration("sub");
        // The returned map is discarded; only the time of the call is reported.
        sub.getAllSubConfigurations();
        endDate = new Date();
        System.out.println("reading took "+ (0.001 * (endDate.getTime() -startDate.getTime()))+" seconds.");
        
        /*
         * Delete one.
         */
        startDate = new Date();
        // sub100000 is the first name created, so it exists at this point.
        sub.deleteConfiguration("sub100000");
        endDate = new Date();
        System.out.println("Deleting config took "+ (0.001 * (endDate.getTime() -startDate.getTime()))+" seconds.");
        /*
         * Rollback.
         */
        startDate = new Date();
        // No commit follows the deletion; the rollback is timed instead.
        handler.rollback();
        endDate = new Date();
        System.out.println("Rollback "+ (0.001 * (endDate.getTime() -startDate.getTime()))+" seconds.");
        
        handler.closeAllConfigurations();
    }
}
