package com.sap.engine.services.dbpool.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.lib.io.SerializableFile;
import com.sap.engine.services.dbpool.deploy.DataSourceManager;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.StringTokenizer;
import java.util.Vector;

public class DeployJDBCDriver implements Command
{
  private static final Location location =
    Location.getLocation(DeployJDBCDriver.class);

  private DataSourceManager jdbcManager = null;

  public DeployJDBCDriver(DataSourceManager _jdbcManager)
  {
    jdbcManager = _jdbcManager;
  }

  public String getName()
  {
    return "deploy_jdbc_driver";
  }

  public String getGroup()
  {
    return "dbpool";
  }

  public void exec(Environment _env, InputStream _is,
                   OutputStream _os, String[] _params)
  {
    PrintStream out = new PrintStream(_os);

    // Needs a driver name and a semicolon-separated list of file paths.
    if ((_params.length != 2)
        || (_params[0].equals("-?"))
        || (_params[0].equalsIgnoreCase("-h"))
        || (_params[0].equalsIgnoreCase("-help")))
    {
        out.println(getHelpMessage());
    }
    else
    {
      SerializableFile[] files = null;
      // Paths are split on ';' and trimmed, so "a.jar; b.jar" gives two files. Empty tokens are
      // skipped by the tokenizer.
      StringTokenizer parser = new StringTokenizer(_params[1],";");
      Vector vtr = new Vector();
      File file;
      SerializableFile sfile;

      while (parser.hasMoreTokens())
      {
        file = new File(parser.nextToken().trim());
        // Validation stops at the first bad path, and nothing is deployed. An argument holding
        // only ';' gives an empty array, which is still passed on.
        if (!file.exists())
        {
          out.println("File not found.\r\n");
          return;
        }
        else if (file.isDirectory())
        {
          out.println(file.getName() + " is not a file, but directory.\n");
          return;
        }
        sfile = new SerializableFile(file);
        vtr.add(sfile);
      }

      // The zero-length array argument sets the element type of the returned array.
      files = (SerializableFile[]) vtr.toArray(new SerializableFile[0]);

      try
      {
        jdbcManager.deployJdbcDriver(_params[0], files);
        out.println(" Driver deployed successfully.\n");
      }
      catch (Exception exc)
      { 
        out.println(" Cannot deploy driver. Reason: " + exc.toString());

        if (location.beLogged(Severity.DEBUG))
          location.traceThrowableT(Severity.DEBUG,
            "DeployJDBCDriver.exec(): Error occurred. Full stacktrace:", exc);
      }
    }
  }

  public String getHelpMessage()
  {
    return("\nDeploys a JDBC driver on the server.\n\n" +
           "Usage: DEPLOY_JDBC_DRIVER <driverName> <fileNames>\nParameters:\n" +
           "\t<driverName> - an arbitrary name for the JDBC driver\n" +
           "\t<fileNames>  - the path(s) to the archive file(s) that contains " +
           "the classes of the JDBC driver.\n" +
           "\t               If there is more than 1 path, others should be " +
           "separated by semicolon\n");
  }

  public String[] getSupportedShellProviderNames()
  {
    return new String[]{"ZalmeFenShell"};
  }
}
