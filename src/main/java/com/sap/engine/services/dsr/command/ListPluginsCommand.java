/*
 * Shell command "lsplugins" that lists the active tracing plugins reported by Tracer. Each plugin
 * is printed once, indented, with its handlers indented one level further beneath it. Plugins and
 * handlers are shown through their string forms.
 */
package com.sap.engine.services.dsr.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.library.bytecode.tracing.Tracer;
import com.sap.engine.library.bytecode.tracing.TracingHandler;
import com.sap.engine.library.bytecode.tracing.TracingPlugin;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public final class ListPluginsCommand implements Command {

    public void exec(Environment env, InputStream in, OutputStream out, String[] params) {
      PrintStream _out = (out instanceof PrintStream)?(PrintStream)out:new PrintStream(out);

      // A null argument array counts as no arguments. Any argument prints the help text instead of
      // the listing.
      if ( params != null && params.length != 0 ) {
        _out.println(getHelpMessage());
        return;
      }

      _out.println("Active plugins:");
      TracingPlugin[] plugins = Tracer.getPlugins();
      int nPlugins = plugins.length;
      if ( nPlugins != 0 ) {
        for ( int i = 0; i < nPlugins; i++ ) {
          _out.println("\t" + plugins[i]);
          TracingHandler[] handlers = plugins[i].getHandlers();
          // A plugin with no handlers gets a "[Without handlers]" marker, so every plugin line is
          // followed by at least one more deeply indented line.
          if ( handlers.length != 0 ) {
            for ( int j = 0; j < handlers.length; j++ ) {
              _out.println("\t\t" + handlers[j]);
            }
          }
          else {
            _out.println("\t\t[Without handlers]");
          }
        }
      }
      else {
        // Printed only when Tracer reports no active plugins at all.
        _out.println("\t[Empty]");
      }
    }

    public String getName() {
      return "lsplugins";
    }

    public String getGroup() {
      return "dsr";
    }

    public String[] getSupportedShellProviderNames() {
      return new String[]{"ZalmeFenShell"};
    }

    public String getHelpMessage() {
      return "Lists all active plugins for tracing through bytecode modification.";
    }
  }
