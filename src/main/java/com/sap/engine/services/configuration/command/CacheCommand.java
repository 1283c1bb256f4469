/*
 * Implements the cache shell command, which takes exactly one option and dispatches it to listing
 * the cached configurations, printing the cache hit rate or clearing the cache. Each action asks
 * the configuration context, read once when the command is built, for a controller on every call.
 * Any failure is reported through the inherited displayException instead of being thrown to the
 * shell.
 */
package com.sap.engine.services.configuration.command;

import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerFactoryExtension;
import com.sap.engine.frame.core.configuration.admin.Controller;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.configuration.ConfigurationRuntimeInterface;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public class CacheCommand extends AbstractCommand {    
    private static final String NAME = "cache";
    private static final String DESCRIPTION = "Shows information about the current cache state";
    private static final String USAGE = new StringBuffer().append("Usage: " + NAME + " [options]\n")
    .append("\n")
    .append("where options include:\n")
    .append("    -l -list     List all currently cached configurations\n")
    .append("    -r -hitrate  the hitrate of the cache in percent\n")
    .append("    -c -clear    clears the cache\n")
    .toString();

    /**
     * Field initializers run after the superclass constructor, so the runtime passed to the
     * constructor is already stored when this call reads it.
     */
    private ConfigurationHandlerFactoryExtension m_factory =
        getConfigurationRuntime().getConfigurationContext();
    
    public CacheCommand(ConfigurationRuntimeInterface runtime) {
        super(runtime);
    }

    public String getUsage() {
        return USAGE;
    }

    public String getDescription() {
        return DESCRIPTION;
    }

    public void exec(Environment environment, InputStream input, OutputStream output, String[] params) {
        // CHECKSTYLE:OFF
        PrintStream out = new PrintStream(output);
        // CHECKSTYLE:ON

        if (params.length != 1) {
            // Any count other than one option, including none, shows the usage instead of acting.
            out.println(getUsage());
            return;
        }        
        
        // Options match case-insensitively in long or short form; an unknown option falls through
        // to the usage text.
        if (params[0].equalsIgnoreCase("-list") || params[0].equalsIgnoreCase("-l")) {
            displayCacheList(output);
        } else if (params[0].equalsIgnoreCase("-hitrate") || params[0].equalsIgnoreCase("-r")) {
            displayCacheHitRate(output);
        } else if (params[0].equalsIgnoreCase("-clear") || params[0].equalsIgnoreCase("-c")) {
        	clearCache(output);
        } else {
           out.println(getUsage());
        }                         
    }

    public String getName() {
        return NAME;
    }
    
    private void displayCacheList(OutputStream os) {
        PrintStream out = new PrintStream(os);
        Controller controller = null;

        try {
            controller = m_factory.getConfigurationController();
            String[] cachedConfigs = controller.listCache();
            if (cachedConfigs.length == 0) {
                out.println("Cache is empty");
            }
            out.println();
            out.println("Cached configurations:");
            out.println("**********************");
            // Each cached path is indented by one space per slash it contains, so a/b/c is printed
            // after two spaces, giving a rough picture of its depth; the full path follows the
            // indent unchanged.
            for (int i = 0; i < cachedConfigs.length; i++) {
                int index = 0;
                String str = cachedConfigs[i];
                // The loop cuts the working copy after each slash in turn and stops once no slash
                // is left.
                while (index != -1) {
                    index = str.indexOf("/");
                    if (index != -1) {
                        out.print(" ");
                        str = str.substring(index + 1);
                    }
                    
                }
                out.println(cachedConfigs[i]);
            }
            out.println();
            // The total is the length of the array returned by listCache.
            out.println(new StringBuffer()
                            .append("Number of cached configurations: ")
                            .append(cachedConfigs.length).toString());
            out.println();
        } catch (Exception e) {
             displayException(out, e);
        }
    }
    
    private void displayCacheHitRate(OutputStream os) {
        PrintStream out = new PrintStream(os);
        Controller controller = null;

        try {
            controller = m_factory.getConfigurationController();
            out.println();
            // The hit rate is printed as the controller returns it, followed by a percent sign.
            out.println(new StringBuffer().append("Current hitrate: ").append(controller.getCacheHitRate()).append("%").toString());
            out.println();
        } catch (Exception e) {
            displayException(out, e);
        }        
    }
    
    private void clearCache(OutputStream os) {
        PrintStream out = new PrintStream(os);
        Controller controller = null;

        try {
            controller = m_factory.getConfigurationController();
            // Clearing happens before any output, so the confirmation appears only when clearCache
            // returns without an exception.
            controller.clearCache();
            out.println();
            out.println("Cache cleared !");
            out.println();
        } catch (Exception e) {
        	displayException(out, e);
        }    	
    } 
}
