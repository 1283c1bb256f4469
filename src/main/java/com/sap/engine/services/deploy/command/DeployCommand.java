/*
 * Implements a shell DEPLOY command that parses options, copies the named archive into a local
 * work directory, and hands it to the deploy service. For an EAR, it first reads the application
 * descriptor and rejects archives whose DTD is missing or is one fixed text. With -verify, it asks
 * before replacing an application that is already deployed. After a deployment that returns
 * components, it starts the application unless -noStart was given. All failures are reported to
 * the caller's output stream rather than thrown, except ThreadDeath and OutOfMemoryError.
 */
package com.sap.engine.services.deploy.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.services.deploy.DeployService;
import com.sap.engine.services.deploy.container.WarningException;
import com.sap.engine.services.deploy.ear.SimpleEarDescriptor;
import com.sap.engine.services.deploy.ear.jar.EARReader;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.rmi.RemoteException;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class DeployCommand implements Command {
  /**
   * Service supplied by the constructor; exec uses it to list applications and elements, to deploy
   * the archive and to start the result.
   */
  DeployService deploy = null;

  public DeployCommand(DeployService deployment) {
    deploy = deployment;
  }

  /**
   * The last element of params is always taken as the archive name, so the option loop below stops
   * one element short of it. Prompts for -verify are read from is, and all messages go to os.
   */
  public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
    PrintWriter pw = new PrintWriter(os, true);
    String[] supports = null;
    String appName = null, containerName = null;
    Vector v = new Vector();
    Properties props = new Properties();
    boolean nowarn = false, nostart = false, verify = false;

    // The caller's context class loader is saved here and restored in the finally block, so the
    // deploy calls run with this class's loader whatever exit path is taken.
    ClassLoader cl = Thread.currentThread().getContextClassLoader();
    Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
    try {

      // With no arguments, or a first argument of -? or anything starting with -h in any case,
      // only the usage text is printed.
      if (params.length == 0 || params[0].equals("-?") || params[0].toLowerCase().startsWith("-h")) {
        pw.println(getHelpMessage());
        return;
      }
      boolean isR = false;
      // Option names are matched case-insensitively. Options that take a value consume the next
      // element with ++i, so that value is never seen as an option.
      for (int i = 0; i < params.length - 1; i++)
        if (params[i].equalsIgnoreCase("-c")) {
          if (i < params.length - 1) {
            containerName = params[++i];
          } else {
            pw.println(getHelpMessage());
            return;
          }
        } else if (params[i].equalsIgnoreCase("-properties")) {
          // The property list must be followed by at least the archive name. If it would be the
          // last argument, the usage text is printed instead.
          i++;
          if (i < params.length - 1) {
            // Entries are separated by semicolons and split at their first '=', with both sides
            // trimmed. For example, "a=1; b = x=y" gives a to 1 and b to x=y. An entry without '='
            // aborts with the usage text.
            StringTokenizer st = new StringTokenizer(params[i], ";");
            String pr = null;
            String key = null;
            String value = null;
            while (st.hasMoreTokens()) {
              pr = st.nextToken();
              if(pr.indexOf('=') == -1) { 
                pw.println(getHelpMessage());
                return;
              }
              key = pr.substring(0, pr.indexOf('=')).trim();
              value = pr.substring(pr.indexOf('=') + 1).trim();
              props.put(key, value);
            }
          } else {
            pw.println(getHelpMessage());
            return;
          }
        } else if (params[i].equalsIgnoreCase("-noWarnings")) {
          nowarn = true;
        } else if (params[i].equalsIgnoreCase("-noStart")) {
          nostart = true;
        } else if (params[i].equalsIgnoreCase("-verify")) {
          verify = true;
        } else if (params[i].equalsIgnoreCase("-r")) {
          // A later -r discards protocols collected after an earlier -r. Every following argument
          // that is not a known option is collected as a protocol name. For example, -r p4 iiop
          // app.ear gives supports {p4, iiop}.
          v.removeAllElements();
          isR = true;
        } else if (isR) {
          v.add(params[i]);
        }

      if (isR) {
        // If -r is given with nothing after it, supports stays null. The service then receives no
        // protocol list.
        if (v.size() > 0) {
          supports = new String[v.size()];
          v.copyInto(supports);
        }
        v.removeAllElements();
      }

      {
        String earName = params[params.length - 1];

        try {
//        retrieve the file with the data
          File originalFile = new File(earName);
          File file = null;
          {
            if (!originalFile.exists()) {                                                           //Checks if the file exists.
              pw.println("The file " + earName + " was not found!");
              return;
            }

//        copy the archive into the deploy work directory
            String fileCopy = "." + File.separator + "temp" + File.separator + "deploy" + File.separator + "work" + File.separator + "deploying" + File.separator + new File(earName).getName();
            file = new File(fileCopy);
            try {
              FileUtils.copyFile(originalFile, file);
            } catch (IOException ioe) {
              DCommandsUtils.handleProblem(pw, "deploy_1001", new String[]{earName, fileCopy, ioe.toString()}, ioe);
              return;
            }
          }

          String[] res = null;
          // The descriptor checks and the -verify prompt apply only to archives whose name ends in
          // .ear, in any case. Other archives go straight to deployment.
          if (file.getName().toLowerCase().endsWith(".ear")) {
            File rootDir = new File("." + File.separator + "temp" + File.separator + "deploy" + File.separator + "work" + File.separator + "deploying");
            rootDir.mkdirs();
            SimpleEarDescriptor earDescr = null;
            EARReader reader = null;
            String dtd = null;
            try {
              try {
                reader = new EARReader(file.getAbsolutePath());
              } catch (IOException e) {
                DCommandsUtils.handleProblem(pw, "deploy_1002", new String[]{earName, e.toString()}, e);
                return;
              }
              try {
                earDescr = reader.getEARDescriptor();
              } catch (IOException e) {
                DCommandsUtils.handleProblem(pw, "deploy_1003", new String[]{earName}, e);
                return;
              }
              appName = earDescr.getApplicationID();
              dtd = reader.getDTD();
              // archives without a DTD or with the plain application DTD have to be converted first
              if (dtd == null || dtd.equals("<!DOCTYPE application [\n<!ELEMENT application (icon?, display-name, description?, module+, security-role*)>\n<!ATTLIST application id ID #IMPLIED>\n<!ELEMENT icon (small-icon?, large-icon?)>\n<!ATTLIST icon id ID #IMPLIED>\n<!ELEMENT small-icon (#PCDATA)>\n<!ATTLIST small-icon id ID #IMPLIED>\n<!ELEMENT large-icon (#PCDATA)>\n<!ATTLIST large-icon id ID #IMPLIED>\n<!ELEMENT display-name (#PCDATA)>\n<!ATTLIST display-name id ID #IMPLIED>\n<!ELEMENT description (#PCDATA)>\n<!ATTLIST description id ID #IMPLIED>\n<!ELEMENT module ((ejb | java | web), alt-dd?)>\n<!ATTLIST module id ID #IMPLIED>\n<!ELEMENT ejb (#PCDATA)>\n<!ATTLIST ejb id ID #IMPLIED>\n<!ELEMENT java (#PCDATA)>\n<!ATTLIST java id ID #IMPLIED>\n<!ELEMENT web (web-uri, context-root)>\n<!ATTLIST web id ID #IMPLIED>\n<!ELEMENT web-uri (#PCDATA)>\n<!ATTLIST web-uri id ID #IMPLIED>\n<!ELEMENT context-root (#PCDATA)>\n<!ATTLIST context-root id ID #IMPLIED>\n<!ELEMENT alt-dd (#PCDATA)>\n<!ATTLIST alt-dd id ID #IMPLIED>\n<!ELEMENT security-role (description?, role-name)>\n<!ATTLIST security-role id ID #IMPLIED>\n<!ELEMENT role-name (#PCDATA)>\n<!ATTLIST role-name id ID #IMPLIED>\n]>")) {
                pw.println("The ear is not correct j2ee 1.2 ear. Please use the Converter tool, Deploy manager or Deploy tool in deploying to convert it before deployment. Runtime Control of " +
                    "Deploy service in Administrator also has this automatic function.");
                return;
              }
            } finally {
              // The reader is cleared in this finally block even when reading fails or the DTD
              // check returns early.
              if (reader != null) {
                reader.clear();
              }
            }

            if (verify) {
              // The application ID read from the descriptor is compared with each deployed
              // application name. On a match, the elements of that application are shown before
              // asking.
              String[] applications = deploy.listApplications(null, null);
              for (int i = 0; i < applications.length; i++) {
                if (applications[i].equals(appName)) {
                  String elements = "";
                  String[] elementsArray = deploy.listElements(null, applications[i], null);
                  for (int j = 0; j < elementsArray.length; j++) {
                    elements += elementsArray[j] + "\n";
                  }
                  pw.print("Application " + applications[i] + " with element(s) : " + "\n" + elements + " exists on server. ");
                  pw.flush();
                  BufferedReader in = null;

                  String aware = "";
                  // The question is repeated until the answer is y, Y, n or N. A no ends the
                  // command without deploying, and a yes falls through to deployment.
                  while (!aware.equals("y") && !aware.equals("Y") && !aware.equals("n") && !aware.equals("N")) {
                    pw.print("Would you like to override it?(y/n): ");
                    pw.flush();
                    in = new BufferedReader(new InputStreamReader(is));
                    try {
                      aware = in.readLine();
                    } catch (IOException e) {
                      DCommandsUtils.handleProblem(pw, "deploy_1004", (Object[])null, e);
                      return;
                    }

                    if (aware.equals("n") || aware.equals("N")) {
                      return;
                    }
                  }
                }
              }

            }
          }

          // The name from the descriptor is dropped here. From this point appName comes only from
          // the deploy result.
          appName = null;
          if (containerName != null) {
            // Giving a container name marks the deployment as a stand-alone module through the
            // isStandAlone property.
            props.put("isStandAlone", "true");
          }
            if (file.getName().toLowerCase().endsWith(".ear")) {
              res = deploy.deploy(file.getAbsolutePath(), supports, props);
            } else {
              // For a WAR, an alias property is moved to a key built from the alias, with the file
              // name as its value. For example, alias=shop on shop.war becomes web:shop=shop.war.
              if (file.getName().toLowerCase().endsWith(".war") && props.getProperty("alias") != null) {
                String alias = props.getProperty("alias"); //On deploy of single war module, application alias is included in properties with the key "alias".
                props.remove("alias");
                props.put("web:" + alias, file.getName());
              }
              res = deploy.deploy(file.getAbsolutePath(), containerName, supports, props);
            }
          if (res != null && res.length != 0) {
            pw.println("");
            pw.println("Deployed components :");
            for (int i = 0; i < res.length; i++) {
              pw.println(res[i]);
            }

            // The first returned entry names the application. Its leading "Application : " text is
            // cut off by length before the start call, so "Application : foo" starts foo.
            appName = res[0];

//start application if deployed successfully, except with -noStart
              if (appName != null && !nostart) {
                deploy.startApplication(appName.substring("Application : ".length()));
              }
          } else {
            pw.println("No deployable components were found in the archive " + earName);
          }
        } catch (RemoteException re) {
          // Remote failures are reported with just their string form. Any other exception, or an
          // Error, is reported under the deploy_1006 key with the command name.
          DCommandsUtils.handleProblem(pw, re.toString());
        } catch (Exception e) {
          DCommandsUtils.handleProblem(pw, "deploy_1006", new String[]{getName()}, e);
        } catch (ThreadDeath e) {
          DCommandsUtils.handleProblem(pw, "deploy_1006", new String[]{getName()}, e);
          // ThreadDeath and OutOfMemoryError are reported and then rethrown, while other Errors
          // are only reported.
          throw e;
        } catch (OutOfMemoryError e) {
          DCommandsUtils.handleProblem(pw, "deploy_1006", new String[]{getName()}, e);
          throw e;
        } catch (Error e) {
          DCommandsUtils.handleProblem(pw, "deploy_1006", new String[]{getName()}, e);
        }
      }
    } finally {
//      Restores the thread to the context class loader.
      Thread.currentThread().setContextClassLoader(cl);
    }
  }

  public String getHelpMessage() {
    return "Deploys an archive file on servers in the cluster and starts the deployed application.\n" +
        "Usage: DEPLOY [-r remoteProtocol*] [-c containerName] [-properties \"<key=value>*\"] [-noStart] [-noWarnings] [-verify] <archiveName>\n" +
        "Parameters:\n" +
        "   [-r remoteProtocol*]           - A space-separated list of remote\n" +
        "                                    communication protocols for which the\n" +
        "                                    deployed components generate support. The\n" +
        "                                    default protocol is p4.\n" +
        "   [-c containerName]             - The name of the container to which a stand\n" +
        "                                    alone module is deployed. It is ignored if\n" +
        "                                    deployable archive is not a stand alone\n" +
        "                                    module.\n" +
        "   [-properties \"<key=value>*\"]   - User properties for deploy process to be\n" +
        "                                    send to deploy service and containers.\n" +
        "       \"<key=value>*\"             - A semicolon-separated list of properties\n" +
        "                                    which is enclosed in quotes.\n" +
        "                                    If you deploy a stand-alone war module, then you have to specify " +
        "its application and provider name (otherwise unique ones will be generated and you will not be able " +
        "to update this war application, because during update other unique application name will be generated)." +
        " They are described as properties with the syntax application_name=...;provider_name=...\n" +
        "                                    The alias name of the stand-alone war module also has to be specified " +
        "as a property. The syntax is alias=...\n" +
        "   [-noStart]                     - Application is not started after being\n" +
        "                                    deployed.\n" +
        "   [-noWarnings]                  - Performs deploy without displaying warnings.\n" +
        "   [-verify]                      - Checks on servers in the cluster for\n" +
        "                                    existing application with the same name and\n" +
        "                                    asks if the new one should replace it.\n" +
        "   <archiveName>                  - The name of the archive file to deploy.\n";
  }

  public String getName() {
    return "DEPLOY";
  }

  public String getGroup() {
    return "DEPLOY";
  }

  /**
   * Returns a one-element array holding the single shell provider name this command is registered
   * for.
   */
  public String[] getSupportedShellProviderNames() {
    String[] names = new String[1];
    names[0] = "ZalmeFenShell";
    return names;
  }
}
