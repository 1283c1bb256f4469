package com.sap.engine.services.dbpool.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.dbpool.deploy.DataSourceManager;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.rmi.RemoteException;

public class DefineJDBCDriver implements Command
{
  private static final Location location =
    Location.getLocation(DefineJDBCDriver.class);

  private DataSourceManager jdbcManager = null;

  public DefineJDBCDriver(DataSourceManager _jdbcManager)
  {
    jdbcManager = _jdbcManager;
  }

  public String getName()
  {
    return "define_jdbc_driver";
  }

  public String getGroup()
  {
    return "dbpool";
  }

  public void exec(Environment _env, InputStream _is,
                   OutputStream _os, String[] _params)
  {
    PrintStream out = new PrintStream(_os);

    // Takes exactly one argument, the name of the library.
    if ((_params.length != 1)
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
    	  // A null result means the library was not found; any other value is printed as the
    	  // result.
    	  String resultMessage = jdbcManager.defineJdbcDriver(_params[0]);
    	  if(resultMessage == null){
    		  out.println("Specified library does not exist.\n");
    	  } else {
	          out.println(resultMessage);
    	  }
      }
      catch (RemoteException exc)
      {
        out.println(" Could not define driver. Reason: " + exc.toString());

        if (location.beLogged(Severity.DEBUG))
          location.traceThrowableT(Severity.DEBUG,
            "DefineJDBCDriver.exec(): Error occurred. Full stacktrace:", exc);
      }
    }
  }

  public String getHelpMessage()
  {
    return("\nRegisters a JDBC driver deployed on the server as a library.\n\n" +
           "Usage: DEFINE_JDBC_DRIVER <driverName>\nParameters:\n" +
           "\t<driverName> - the name of the library that contains the " +
           "classes of the JDBC driver\n");
  }

  public String[] getSupportedShellProviderNames()
  {
    return new String[]{"ZalmeFenShell"};
  }
}
