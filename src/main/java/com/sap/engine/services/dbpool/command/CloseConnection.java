package com.sap.engine.services.dbpool.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.connector.ResourceObjectFactory;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

import javax.resource.ResourceException;

public class CloseConnection implements Command
{
  private static final Location location =
    Location.getLocation(CloseConnection.class);

  public String getName()
  {
    return "close_conn";
  }

  public String getGroup()
  {
    return "dbpool";
  }

  /**
   * Needs exactly two arguments, a DataSource name and a connection ID. A help flag, or the wrong
   * number of arguments, prints the usage text instead.
   */
  public void exec(Environment _env, InputStream _is,
                   OutputStream _os, String[] _params)
  {
    PrintStream out = new PrintStream(_os);

    if ((_params.length != 2)
        || (_params[0].equals("-?"))
        || (_params[0].equalsIgnoreCase("-h"))
        || (_params[0].equalsIgnoreCase("-help")))
    {
      out.println(getHelpMessage());
    }
    else
    {
      try
      {
        // The final true asks for the connection to be returned to the pool, as the success
        // message says.
        ResourceObjectFactory.destroyConnection(_params[0], _params[1], true);
        out.println(" Connection closed successfully and returned to pool.\n");
      }
      catch (ResourceException exc)
      {
        // Failures are reported on the shell output; the full stack trace goes only to the debug
        // log.
        out.println(" Connection cannot be closed. Reason: " + exc.toString());
        if (location.beLogged(Severity.DEBUG))
          location.traceThrowableT(Severity.DEBUG,
            "CloseConnection.exec(): Error occurred. Full stacktrace:", exc);
      }
    }
  }

  public String getHelpMessage()
  {
    return("\nCloses and returns to the pool one used physical connection " +
      "specified by DataSource name and connection ID.\n\n" +
      "Usage: CLOSE_CONN <dataSourceName> <connectionID>\n" +
      "Parameters:\n\t<dataSourceName> - the name of the DataSource from " +
      "which the connection is acquired." +
      "\n\t<connectionID>   - the ID number of the used connection which " +
      "has to be closed and returned to the pool.\n\t" +
      "                   The connection ID can be acquired with " +
      "LIST_CONN command.\n");
  }

  public String[] getSupportedShellProviderNames()
  {
    // The command is offered to the ZalmeFenShell shell provider only.
    return new String[]{"ZalmeFenShell"};
  }
}
