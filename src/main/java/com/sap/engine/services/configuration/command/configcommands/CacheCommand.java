/*
 * Implements the cfg_cache shell command, which lists the physical or derived configuration cache,
 * reports cache hit rates, or clears the cache. exec validates the argument count and the first
 * option, then either prints usage or dispatches to one helper. Each helper fetches a Controller
 * from the runtime's configuration context and writes results to the same PrintStream. Errors
 * inside a helper are printed through the inherited displayException rather than thrown.
 */
package com.sap.engine.services.configuration.command.configcommands;

import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerFactoryExtension;
import com.sap.engine.frame.core.configuration.admin.Controller;
import com.sap.engine.services.configuration.ConfigurationRuntimeInterface;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public class CacheCommand extends AbstractCommand {
  
  private static final String NAME = "cfg_cache";
  private static final String DESCRIPTION =
    "Shows information about the current cache (physical or derived) state";
  private static final String USAGE =
    "Usage: cfg_cache <-l [-d]|-r|-c>\n\n" +
    "where options include:\n" +
    "  <-l[ist] [[-d]erived]>  List all currently cached (physical or derived) configurations\n" +
    "  <-r[ate]>               The hitrate of the physical cache in percent\n" +
    "  <-c[lear]>              Clears the physical cache\n";
  private static final String CACHE_PHYSICAL = "physical";
  private static final String CACHE_DERIVED = "derived";
  
  /**
   * Initialized after the superclass constructor has stored the runtime, so
   * getConfigurationRuntime already returns it here; a null runtime would make construction throw
   * NullPointerException.
   */
  private ConfigurationHandlerFactoryExtension m_factory =
    getConfigurationRuntime().getConfigurationContext();

  public CacheCommand(ConfigurationRuntimeInterface runtime) {
    super(runtime);
  }

  public String getUsage() {
    return USAGE;
  }

  public String getName() {
    return NAME;
  }

  public String getDescription() {
    return DESCRIPTION;
  }
  
  public void exec(InputStream in, OutputStream out, String[] args) {
    PrintStream printOut = new PrintStream(out);
    try {
      // Only one or two arguments are accepted; anything else prints usage and returns, with the
      // finally block still flushing.
      if (args.length < 1 || args.length > 2) {
        printOut.println(getUsage());
        return;
      }

      if (args[0].equalsIgnoreCase("-list") || args[0].equalsIgnoreCase("-l")) {
        String cacheToDisplay = CACHE_PHYSICAL;
        
        // A second argument is only valid after -l and must be -d or -derived; after -r or -c it
        // is ignored.
        if(args.length == 2) {
          if (!(args[1].equalsIgnoreCase("-derived") || args[1].equalsIgnoreCase("-d"))) {
                printOut.println(getUsage());
                return;
          } else {
            cacheToDisplay = CACHE_DERIVED;
          }
        }
        
        displayCacheList(printOut, cacheToDisplay);
      } else if (args[0].equalsIgnoreCase("-hitrate") || args[0].equalsIgnoreCase("-r")) {
        displayCacheHitRate(printOut);
      } else if (args[0].equalsIgnoreCase("-clear") || args[0].equalsIgnoreCase("-c")) {
        clearCache(printOut);
      } else {
        printOut.println(getUsage());
      }
    } finally {
      // Flushes without closing, so the text reaches the caller's stream and the stream itself
      // stays open.
      printOut.flush();
    }
  }

  private void displayCacheList(PrintStream out, String cacheToDisplay) {
    try {
      Controller controller = m_factory.getConfigurationController();
      String cachedConfigs[] = null;
      
      if(cacheToDisplay.equals(CACHE_PHYSICAL)) {
        cachedConfigs = controller.listCache();
      } else if (cacheToDisplay.equals(CACHE_DERIVED)) {
        cachedConfigs = controller.listDerivedCache();
      }
      
      // An empty or null result prints this notice but still falls through to the header; the
      // count line is printed for an empty array but not for null.
      if (cachedConfigs == null || cachedConfigs.length == 0) {
        out.println("Cache (" + cacheToDisplay + ") is empty");
      }

      out.println();
      out.println("Cached " + cacheToDisplay + " configurations:");
      out.println("**********************");
      
      if(cachedConfigs != null) {
        for (String cachedConfig : cachedConfigs) {
          int index = 0;
          String str = cachedConfig;
          // Prints one leading space per slash, so a/b/c is shown indented by two spaces, giving a
          // tree-like view of the configuration paths.
          while (index != -1) {
            index = str.indexOf("/");
            if (index != -1) {
              out.print(" ");
              str = str.substring(index + 1);
            }
          }
          out.println(cachedConfig);
        }
        out.println();
        out.println("Number of cached " + cacheToDisplay + " configurations: " + cachedConfigs.length);
        out.println();
      }
    } catch (Exception e) {
      super.displayException(out, e);
    }
  }

  private void displayCacheHitRate(PrintStream out) {
    try {
      Controller controller = m_factory.getConfigurationController();
      out.println();
      // Both rates are printed as returned by the controller, with a percent sign appended.
      out.println("DB Cache hitrate:      " + controller.getCacheHitRate() + "%");
      out.println("Derived Cache hitrate: " + controller.getDerivedCacheHitRate() + "%");
      out.println();
    } catch (Exception e) {
      super.displayException(out, e);
    }
  }

  private void clearCache(PrintStream out) {
    try {
      Controller controller = m_factory.getConfigurationController();
      controller.clearCache();
      out.println();
      out.println("Cache cleared !");
      out.println();
    } catch (Exception e) {
      super.displayException(out, e);
    }
  }
}
