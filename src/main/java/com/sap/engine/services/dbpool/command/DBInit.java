package com.sap.engine.services.dbpool.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.dbpool.deploy.DataSourceManager;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.rmi.RemoteException;

public class DBInit implements Command
{
  private static final Location location = Location.getLocation(DBInit.class);

  private DataSourceManager jdbcManager = null;
  /**
   * Kept as a field, so it holds the last file used; it is reused across calls.
   */
  private SerializableFile xmlFile = null;


  public DBInit(DataSourceManager _jdbcManager)
  {
    jdbcManager = _jdbcManager;
  }

  public String getName()
  {
    return "db_init";
  }

  public String getGroup()
  {
    return "dbpool";
  }

  public void exec(Environment _env, InputStream _is,
                   OutputStream _os, String[] _params)
  {
    PrintStream out = new PrintStream(_os);

    // Takes exactly one path argument. Help flags print the usage text.
    if ((_params.length != 1)
        || (_params[0].equals("-?"))
        || (_params[0].equalsIgnoreCase("-h"))
        || (_params[0].equalsIgnoreCase("-help")))
    {
        out.println(getHelpMessage());
    }
    else if (!_params[0].endsWith(".xml"))
    {
      out.println("\nIncorrect file parameter.\n");
    }
    else
    {
      xmlFile = new SerializableFile(_params[0]);
      // The file must exist on the server's file system before it is passed on.
      if (!xmlFile.getAsFile().exists())
      {
        out.println("\nFile not found.\n");
      } else {
          try{
              // The text returned by dbInit is printed unchanged as the result.
              out.println(jdbcManager.dbInit(xmlFile));
          }
    	  catch (RemoteException exc)
          {
            out.println(" Cannot initialize DB. Reason: " + exc.toString());
            if (location.beLogged(Severity.DEBUG))
              location.traceThrowableT(Severity.DEBUG,
                "DBInit.exec(): Error occurred. Full stacktrace:", exc);
          }      	  
      }
    }
  }

  public String getHelpMessage()
  {
    return("\nExecutes SQL statements using a DataSource to initialize a database.\n\n" +
           "Usage: DB_INIT <fileName>\nParameters:\n" +
           "\t<fileName> - the path to the XML file that contains the SQL statements for database initialization\n");
  }

  public String[] getSupportedShellProviderNames()
  {
    return new String[]{"ZalmeFenShell"};
  }
}
