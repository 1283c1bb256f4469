/*
 * Shell command "lsclasses" that prints, each on an indented line, the name of every loaded class
 * whose bytecode Tracer reports as modified, or "[Empty]" when there are none.
 */
package com.sap.engine.services.dsr.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.library.bytecode.tracing.Tracer;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public final class ListClassesCommand implements Command {

    public void exec(Environment env, InputStream in, OutputStream out, String[] params) {
      PrintStream _out = (out instanceof PrintStream)?(PrintStream)out:new PrintStream(out);

      // A null argument array counts as no arguments. Any argument at all prints the help text
      // instead of the listing.
      if ( params != null && params.length != 0 ) {
        _out.println(getHelpMessage());
        return;
      }

      _out.println("Loaded classes with modified bytecode:");
      int nClasses = Tracer.getNClasses();
      if ( nClasses != 0 ) {
        // Class names are fetched by index, from 0 up to the count read just before.
        for ( int i = 0; i < nClasses; i++ ) {
          _out.println("\t" + Tracer.getClassName(i));
        }
      }
      else {
        _out.println("\t[Empty]");
      }
    }

    public String getName() {
      return "lsclasses";
    }

    public String getGroup() {
      return "dsr";
    }

    public String[] getSupportedShellProviderNames() {
      return new String[]{"ZalmeFenShell"};
    }

    public String getHelpMessage() {
      return "Lists all classes with modified bytecode which are loaded into the VM.";
    }
  }
