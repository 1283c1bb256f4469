/*
 * Lets a shell user deploy a library from a jar, zip or rar file, or remove one by name. With
 * "-d", the file is checked, copied into a working folder under the current directory, and the
 * copy's path goes to DeployService.deployLibrary. With "-r", the name goes to removeLibrary
 * unchanged. The context class loader is set to this class's loader for the call and restored in
 * finally.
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

public class ChangeLibraries implements Command {

    /**
     * Target of every library request made by exec; supplied by the constructor.
     */
    DeployService deploy = null;

    public ChangeLibraries(DeployService deploy) {
        this.deploy = deploy;
    }

    public void exec(Environment env, InputStream in, OutputStream out, String[] arg) {
        PrintWriter writer = new PrintWriter(out, true);
        // Any first argument whose lower-cased form starts with "-h", such as "-Help", prints
        // usage, as does "-?" or an empty argument list.
        if (arg.length == 0 || (arg[0].equals("-?")) || arg[0].toLowerCase().startsWith("-h")) {
            writer.println(getHelpMessage());
        } else {
            ClassLoader current = Thread.currentThread().getContextClassLoader();
            Thread.currentThread().setContextClassLoader(getClass().getClassLoader());
            try {
                // Guards arg[1]: "-d" alone would otherwise throw ArrayIndexOutOfBoundsException.
                if (arg.length < 2) {
                    writer.println(getHelpMessage());
                    return;
                }

                if (arg[0].equals("-d")) {
                    //deploy library
                    String jar = arg[1];

                    // The check looks only at the name's end, so "lib.zip" passes even if the file
                    // is not an archive; the type itself is not inspected.
                    if (!jar.toLowerCase().endsWith(".jar") && !jar.toLowerCase().endsWith(".zip") && !jar.toLowerCase().endsWith(".rar")) { //not a *.jar/*.zip/*.rar file
                        writer.println("The extension of the file " + jar + " must be jar, rar or zip!.\n");
                        return;
                    }

                    File original = new File(jar);
                    if (!original.exists()) {
                        writer.println("The file " + original.getAbsolutePath() + " was not found!");
                        return;
                    }

                    // For "/home/u/mylib.rar" the copy goes to
                    // "./temp/deploy/work/deploying/mylib.rar". Two sources with the same file
                    // name share this target.
                    jar = "." + File.separator + "temp" + File.separator + "deploy" + File.separator + "work" + File.separator + "deploying" + File.separator + original.getName();
                    File jarFile = new File(jar);

                    try {
                        FileUtils.copyFile(original, jarFile);  
                    } catch (IOException e) {
                        // The copy failed, so the command stops here and the service is never
                        // called.
                        DCommandsUtils.handleProblem(writer, "deploy_1001", new String[] {arg[1], jar, e.toString()}, e);
                        return;
                    }

                    deploy.deployLibrary(jar);
                } else if (arg[0].equals("-r")) {
                    //remove library
                    deploy.removeLibrary(arg[1]);
                } else {
                    // A first argument other than "-d" or "-r", with an operand present, also gets
                    // usage.
                    writer.println(getHelpMessage());
                    return;
                }
            } catch (RemoteException e) {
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
                // Runs after every return above and after rethrown errors, so the caller's loader
                // always comes back.
                Thread.currentThread().setContextClassLoader(current);
            }
        }
    }

    public String getName() {
        return "CHANGE_LIB";
    }

    public String getGroup() {
        return "DEPLOY";
    }

    public String[] getSupportedShellProviderNames() {
        String[] names = {"ZalmeFenShell"};
        return names;
  }

    public String getHelpMessage() {
        return "Deploys or removes a library from the servers in the cluster.\n" +
                   "Usage: CHANGE_LIB <parameters> \n" +
                   "Parameters:\n" +
                   "   <parameters>:\n" +
                   "      -d <jarName>     - Deploys a library using jar file containing all" + "\n" +
                   "                         the necessary information for the deployable library.\n" +
                   "      -r <libraryName> - Removes the library with the specified name.\n";
    }
}
