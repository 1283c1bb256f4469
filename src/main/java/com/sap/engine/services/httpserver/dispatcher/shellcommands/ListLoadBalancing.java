/*
 * Runs a shell command over the HTTP load balancer. With no arguments it prints the load-balancing
 * settings, and with the single argument "debugConnections" it dumps the server-to-connection map
 * held in the processor's monitoring. Any other arguments print the help text. Failures are
 * reported to the same output stream with a stack trace and the help text.
 */
package com.sap.engine.services.httpserver.dispatcher.shellcommands;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.httpserver.dispatcher.Processor;
import com.sap.engine.services.httpserver.dispatcher.loadbalance.HttpLoadbalance;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;

public class ListLoadBalancing implements Command {

  private HttpLoadbalance httpLoadbalance;
  private Processor processor;

  public ListLoadBalancing(HttpLoadbalance http, Processor processor) {
    httpLoadbalance = http;
    this.processor = processor;
  }

  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
    // Autoflush is on, so each println reaches the stream at once; the writer is never closed, so
    // the caller's stream stays open.
    PrintWriter pw = new PrintWriter(os, true);
    try {
      if (params.length == 1 && "debugConnections".equals(params[0])) {
        pw.println("================= DEBUG =================");
        pw.println("Dump connections stored in monitoring:");
        pw.println(processor.httpMonitoring.connectionsHolder.dumpServerToConnections());
      } else if (params.length == 0) {
        // Lines are joined with the platform line separator, the same call DispatcherOpenMBean
        // makes before it parses the text.
        String result = httpLoadbalance.listLoadBalanceSettings(SystemProperties.getProperty("line.separator"));
        pw.println(result);
      } else {
        pw.println(getHelpMessage());
      }
    } catch (OutOfMemoryError e) {
      // Out-of-memory errors and thread death are rethrown so the catch-all below cannot swallow
      // them.
      throw e;
    } catch (ThreadDeath e) {
      throw e;
    } catch (Throwable e) {
      // The stack trace is captured in a byte buffer so it can be printed through the same writer
      // as the help text.
      ByteArrayOutputStream ostr = new ByteArrayOutputStream();
      e.printStackTrace(new PrintStream(ostr));
      pw.println("ERROR: " + ostr);
      pw.println(getHelpMessage());
    }
  }

  public String getName() {
    return "LIST_APP_LOAD_BALANCING";
  }

  public String getGroup() {
    return "http";
  }

  public String getHelpMessage() {
    String nl = SystemProperties.getProperty("line.separator");
    return "Lists application settings for HTTP load balancing. Displays the following information for each started J2EE application: name, web application aliases, and a list of servers on which the application is running." +
        nl + nl + "Usage: " + getName();
  }

  public String[] getSupportedShellProviderNames() {
    return new String[]{"ZalmeFenShell"};
  }

}
