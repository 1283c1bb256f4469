/*
 * Implements a shell command with two modes. With "-d <archive>", it checks the archive's
 * extension and existence, copies it into a working folder under the current directory, and hands
 * the copy's path to DeployService.deployInterface. With "-r <name>", it passes the name straight
 * to removeInterface. The shell calls exec with the raw arguments, and usage text is printed for
 * any call it cannot parse. While exec works, the thread's context class loader is switched to
 * this class's loader and restored on every way out.
 */
package com.sap.engine.services.deploy.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.lib.io.FileUtils;
import com.sap.engine.services.deploy.DeployService;
import com.sap.engine.services.deploy.container.WarningException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.rmi.RemoteException;

public class ChangeInterfaces implements Command {

    /**
     * Service that gets the deploy and remove requests; set once by the constructor and read only
     * in exec.
     */
    DeployService deploy = null;

    public ChangeInterfaces(DeployService deploy) {
        this.deploy = deploy;
    }

    public void exec(Environment env, InputStream in, OutputStream out, String[] arg) {
        PrintWriter writer = new PrintWriter(out, true);
        // Help is shown for no arguments, for "-?", or for a first argument starting with "-h" in
        // any case, so "-H" and "-help" both match. The length test comes first, so an empty array
        // never reads arg[0].
        if (arg.length == 0 || (arg[0].equals("-?")) || arg[0].toLowerCase().startsWith("-h")) {
            writer.println(getHelpMessage());
        } else {
            // The prior loader is saved so the finally block can put it back, even when one of the
            // early returns below is taken.
            ClassLoader current = Thread.currentThread().getContextClassLoader();
            Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
            try {
                // A lone "-d" or "-r" has no operand, so usage is printed instead of reading
                // arg[1].
                if (arg.length < 2) {
                    writer.println(getHelpMessage());
                    return;
                }

                if (arg[0].equals("-d")) {
                    //deploy interface
                    String jar = arg[1];

                    // The test runs on the lower-cased name, so "API.JAR" passes and "api.txt" is
                    // rejected before any file access.
                    if (!jar.toLowerCase().endsWith(".jar") && !jar.toLowerCase().endsWith(".zip") && !jar.toLowerCase().endsWith(".rar")) { //not a *.jar/*.zip/*.rar file
                        writer.println("The extension of the file " + jar + " must be jar, rar or zip!.\n");
                        return;
                    }

                    File original = new File(jar);

                    if (!original.exists()) {
                        writer.println("The file " + original.getAbsolutePath() + " was not found!");
                        return;
                    }

                    // Only the file name is kept, under a path relative to the working directory:
                    // "C:/x/api.jar" becomes "./temp/deploy/work/deploying/api.jar", and the
                    // service gets this copy's path, not the one typed.
                    jar = "." + File.separator + "temp" + File.separator + "deploy" + File.separator + "work" + File.separator + "deploying" + File.separator + original.getName();
                    File jarFile = new File(jar);

                    try {
                        FileUtils.copyFile(original, jarFile);
                    } catch (IOException e) {
                        // The message gets the path as typed, the target path and the exception
                        // text; nothing is deployed after a failed copy.
                        DCommandsUtils.handleProblem(writer, "deploy_1001", new String[] {arg[1], jar, e.toString()}, e);
                        return;
                    }

                    deploy.deployInterface(jar);

                } else if (arg[0].equals("-r")) {
                    //remove interface
                    deploy.removeInterface(arg[1]);
                } else {
                    writer.println(getHelpMessage());
                    return;
                }
            } catch (RemoteException e) {
                // Caught ahead of Exception, so remote failures are reported by their own text
                // instead of the generic deploy_1006 message.
                DCommandsUtils.handleProblem(writer, e.toString());
            } catch (Exception e) {
                DCommandsUtils.handleProblem(writer, "deploy_1006", new String[] {this.getName()}, e);
            } catch (ThreadDeath e) {
                DCommandsUtils.handleProblem(writer, "deploy_1006", new String[] {this.getName()}, e);
                throw e;
            } catch (OutOfMemoryError e) {
                DCommandsUtils.handleProblem(writer, "deploy_1006", new String[] {this.getName()}, e);
                throw e;
            } catch (Error e) {
                DCommandsUtils.handleProblem(writer, "deploy_1006", new String[] {this.getName()}, e);
            } finally {
                Thread.currentThread().setContextClassLoader(current);
            }
        }
    }

    public String getName() {
        return "CHANGE_INTERFACE";
    }

    public String getGroup() {
        return "DEPLOY";
    }

    public String[] getSupportedShellProviderNames() {
        String[] names = {"ZalmeFenShell"};
        return names;
  }

    public String getHelpMessage() {
        return "Deploys or removes an interface from the servers in the cluster.\n" +
                   "Usage: CHANGE_INTERFACE <parameters> \n" +
                   "Parameters:\n" +
                   "   <parameters>:\n" +
                   "      -d <jarName>       - Deploys an interface using jar file containing all" + "\n" +
                   "                           the necessary information for the deployable" + "\n" +
                   "                           interface.\n" +
                   "      -r <interfaceName> - Removes the interface with the specified name.\n";
    }
}
