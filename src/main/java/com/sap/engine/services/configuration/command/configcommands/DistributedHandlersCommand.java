/*
 * Lists or disables the active distributed configuration handlers, each keyed by the ID of the
 * thread it belongs to. exec picks an action by the number of parameters. Both listing and removal
 * read the factory's statistics map, which goes from thread ID to a list of strings: index 0 is
 * the handler ID and index 1 the transaction ID. listHandlers joins each map key with ThreadMXBean
 * data to add the thread name and stack trace. All output goes through one PrintWriter, which the
 * finally block in exec flushes.
 */
package com.sap.engine.services.configuration.command.configcommands;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.lib.text.TextTable;
import com.sap.engine.services.configuration.jta.DistributedConfigurationHandlerFactory;
import com.sap.engine.services.configuration.jta.impl.DistributedConfigurationHandlerFactoryImpl;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.Vector;

public class DistributedHandlersCommand extends AbstractCommand {

  private static final String NAME = "cfg_distributed";
  private static final String DESCRIPTION = "Provides management and monitoring capabilities for the distributed handlers";
  private static final String USAGE = 
          "Usage: cfg_distributed <-l|-v|-r <thread id|all>>\n" +
          "\n" +
          "where options include:\n" +
          "  <-l[ist]>                     List all currently active distributed handlers\n" +
          "  <-v[erbose]>                  List all currently active distributed handlers along with detailed information\n" +
          "  <-r[emove] <thread id|all>>   Removes the handler assosiated with a thread or all handlers\n";

  /**
   * The constructor casts its argument to this implementation class, so any other factory
   * implementation fails there with a ClassCastException.
   */
  DistributedConfigurationHandlerFactoryImpl distributedHandlersFactory = null;

  public DistributedHandlersCommand(DistributedConfigurationHandlerFactory distributedHandlersFactory) {
    this.distributedHandlersFactory = (DistributedConfigurationHandlerFactoryImpl) distributedHandlersFactory;
  }

   @Override
   public String getUsage() {
    return USAGE;
  }

    @Override
    public String getDescription() {
     return DESCRIPTION;
   }

  @Override
  public void exec(InputStream inStream, OutputStream outStream, String[] params) {
    // The writer is created without autoflush, so nothing is guaranteed to appear until the flush
    // in the finally block.
    PrintWriter out = new PrintWriter(outStream);
    try {
      switch (params.length) {
        case 0:
          out.println();
          out.println(getUsage());
          break;
        case 1:
          // Only the one-letter options are matched, with "-" or "/" and case ignored. For
          // example, "-list" falls through to "Unrecognized option".
          if (params[0].equalsIgnoreCase("-l") || params[0].equalsIgnoreCase("/l")) { // list active handlers
            listHandlers(out, false);
          } else if (params[0].equalsIgnoreCase("-v") || params[0].equalsIgnoreCase("/v")) { // list active handlers in verbose mode
            listHandlers(out, true);
          } else if (params[0].equalsIgnoreCase("-r") || params[0].equalsIgnoreCase("/r")) {
            out.println();
            out.println("No thread ID specified");
          } else {
            out.println();
            out.println("Unrecognized option [" + params[0] + "]\n");
            out.println();
            out.println(getUsage());
          }
          break;
        case 2:
          if (params[0].equalsIgnoreCase("-r") || params[0].equalsIgnoreCase("/r")) { // disable handler
            // "all" is matched without regard to case. Any other second parameter is treated as a
            // single thread ID.
            if (params[1].equalsIgnoreCase("all")) { // Disable all

              Map<Long, ArrayList<String>> data = null;
              try {
                // If this lookup fails, the error message is printed and the command
                // returns without disabling any handler.
                data = distributedHandlersFactory.getStatisticsInformation();
              }  catch (ConfigurationException e) {
                out.println();
                out.println("Unable to obtain all distributed handlers");
                // printStackTrace() without an argument writes to the process's standard error,
                // not to the command output.
                e.printStackTrace();
                return;
              }

              // IDs whose disable call failed are gathered here, so one failure does not stop the
              // loop from trying the rest.
              Vector<Long> failed = new Vector<Long>();
              for (Long key: data.keySet()) {
                try {
                  distributedHandlersFactory.disableHandler(key);
                } catch (ConfigurationException e) {
                  failed.add(key);
                }
              }

              out.println();
              if (failed.size() == 0) {
                out.println("All distributed handlers were disabled");
              } else {
                // For example, failures for threads 12 and 40 print "[12, 40]".
                out.println("WARNING: Distributed handlers for threads with IDs " + Arrays.toString(failed.toArray()) + " were not disabled");
              }
            } else { // Only one specified

              try {
                // A non-numeric ID such as "abc" makes Long.valueOf throw NumberFormatException
                // before any handler is touched.
                distributedHandlersFactory.disableHandler(Long.valueOf(params[1]));
                out.println();
                out.println("Distributed handler assosiated with thread ID [" + params[1] + "] was disabled");
              } catch (NumberFormatException e) {
                out.println("Invalid thread ID [" + params[1] + "]");
              } catch (ConfigurationException e) {
                out.println();
                displayException(out, e);
              }
            }
          } else {
            out.println("Unrecognized option [" + params[0] + "]\n");
            out.println(getUsage());
          }
          break;
        // Three or more parameters are rejected, and the received array is echoed back.
        default:
          out.println();
          out.println("Incorrect parameters " + Arrays.toString(params) + "\n");
          out.println(getUsage());
      }
    } finally {
      out.flush();
    }
  }

  /**
   * Prints each handler either as a detailed block or as one table row. Thread names and stack
   * traces come from the JVM's ThreadMXBean.
   */
  private void listHandlers(PrintWriter out, boolean verbose) {
    try {
      Map<Long, ArrayList<String>> data = null;
      data = distributedHandlersFactory.getStatisticsInformation();

      if (data.size() == 0) {
        out.println();
        out.println("No distributed handlers are active at the moment.");
      } else {

        ThreadMXBean bean = ManagementFactory.getThreadMXBean();
        TextTable table = new TextTable("Thread ID", "Thread Name", "Transaction ID");
        ThreadInfo info = null;

        //---------DATA----------------------------------------------------
        char[] delimiter = new char[40];
        // A line of 40 dashes separates consecutive verbose entries.
        Arrays.fill(delimiter, '-');

        for (Long key : data.keySet()) {
          // Integer.MAX_VALUE requests the full stack depth. The result is null when no live
          // thread has this ID, and "na" is printed in that case.
          info = bean.getThreadInfo(key.longValue(), Integer.MAX_VALUE);
          ArrayList<String> handlerData = data.get(key);
          if (verbose) { // verbose

            StringBuffer buf = new StringBuffer();
            if (info != null) {
              StackTraceElement[] elements = info.getStackTrace();
              if (elements == null || elements.length == 0) {
                buf.append("na");
              } else {
                for (StackTraceElement element : elements) {
                  buf.append("                 ");
                  buf.append(element.toString());
                  buf.append("\n");
                }
              }
            
              out.println("Thread ID      : " + key.toString());
              out.println("Thread name    : " + info.getThreadName());
              // Index 0 holds the handler ID and index 1 the transaction ID. The table mode shows
              // only index 1.
              out.println("Handler ID     : " + handlerData.get(0));
              out.println("Transaction ID : " + handlerData.get(1));
              out.print("Stacktrace     : ");
              out.print(buf);
            } else {
              out.println("Thread ID      : " + key.toString());
              out.println("Thread name    : " + "na");
              out.println("Handler ID     : " + handlerData.get(0));
              out.println("Transaction ID : " + handlerData.get(1));
              out.println("Stacktrace     : na");
            }
            out.println(delimiter);
          } else { // non-verbose

            if (info != null) {
              table.addRow(key.toString(), info.getThreadName(), handlerData.get(1));
            } else {
              table.addRow(key.toString(), "na", handlerData.get(1));
            }
          }
        }
        //--------OUT-----------------------------------------------------

        if (!verbose) { // non-verbose
          try {
            // The table is appended straight to the writer. If that throws IOException, its string
            // form is printed instead.
            table.toAppendable(out);
            out.flush();
          } catch (IOException e) {
            out.println(table.toString());
          }
        }
      }
    } catch (ConfigurationException e) {
      // A failed lookup of the statistics map prints this line and the exception details, and
      // nothing is listed.
      out.println("Unable to obtain all distributed handlers");
      displayException(out, e);
    }

  }

  @Override
  public String getName() {
    return NAME;
  }
}
