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

public class DeployAliases implements Command
{
  private static final Location location =
    Location.getLocation(DeployAliases.class);

  private DataSourceManager jdbcManager = null;
  private SerializableFile xmlFile = null;

  public DeployAliases(DataSourceManager _jdbcManager)
  {
    jdbcManager = _jdbcManager;
  }

  public String getName()
  {
    return "deploy_aliases";
  }

  public String getGroup()
  {
    return "dbpool";
  }

  public void exec(Environment _env, InputStream _is,
                   OutputStream _os, String[] _params)
  {
    PrintStream out = new PrintStream(_os);

    // Takes exactly one argument, the path to the aliases XML file.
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
      if (!xmlFile.getAsFile().exists())
      {
        out.println("\nFile not found.\n");
      }
      else
      {
        try
        {
          // Reaching the success message means deploy returned without throwing.
          jdbcManager.deploy(xmlFile);
          out.println(" DataSource aliases deployed successfully.\n");
        }
        catch (RemoteException exc)
        {
          out.println(" DataSource aliases cannot be deployed. Reason: " +
            exc.toString());

          if (location.beLogged(Severity.DEBUG))
            location.traceThrowableT(Severity.DEBUG,
              "DeployAliases.exec(): Error occurred. Full stacktrace:", exc);
        }
      }
    }
  }

  public String getHelpMessage()
  {
    return("\nDeploys additional aliases for an existing DataSource.\n\n" +
           "Usage: DEPLOY_ALIASES <fileName>\nParameters:\n" +
           "\t<fileName> - the path to the XML file that contains the " +
           "names of the DataSource(s) and the aliases for them\n");
  }

  public String[] getSupportedShellProviderNames()
  {
    return new String[]{"ZalmeFenShell"};
  }
}
