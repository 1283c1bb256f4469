package com.sap.engine.services.keystore.server.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.security.KeyStore;

/**
 * Loads the keystore from a backed-up version
 * Is a shell command.
 * Usage:
 * RESTORE  <fileName>
 */
public class Backdown implements Command {

    /**
     * This method is called when this command has to execute.
     *
     * @param env    - The Environment, under which this command was invoked.
     *               Note that the exec parameters take precedence over the environment
     *               variables.
     * @param is     - The InputStream that can be used to get the input from this
     *               command. It returns the input from a pipe. If no pipe is present,
     *               then it returns the input stream for the console. If is == null,
     *               then there is no input stream.
     * @param os     - The OutputStream that can be used to send the output from this
     *               command. It sends the output to a pipe. If no pipe is present,
     *               then it sends the output to the console. If os == null, then
     *               there is no output stream.
     * @param params - The list of parameters, passed to this command.
     */
    public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
        PrintStream errorStream = new PrintStream(env.getErrorStream());
        PrintWriter pw = new PrintWriter(os, true);
        // A help switch in the first position wins over any other argument count.
        if (params.length > 0 && (params[0].equals("-?") || params[0].equalsIgnoreCase("-h") || params[0].equalsIgnoreCase("-help"))) {
            pw.println(getHelpMessage());
            return;
        }

        // Exactly one argument is accepted: the path of the backup file.
        if (params.length != 1) {
            pw.println(getHelpMessage());
            return;
        }

        FileInputStream fis = null;
        try {
            // With exactly one parameter this is params[0].
            fis = new FileInputStream(params[params.length - 1]);
        } catch (FileNotFoundException fnfe) {
            // Failing to open the file ends the command with a message on normal output, not on
            // the error stream.
            pw.println(" File not found: " + fnfe.getMessage());
            return;
        }

        try {
            // Reading a backup works by loading the "Backup" keystore type from the file, with an
            // empty password.
            KeyStore keyStore = KeyStore.getInstance("Backup");
            keyStore.load(fis, new char[0]);
        } catch (Exception kse) {
            // Any failure from the provider lookup or the load is reported by its message only.
            errorStream.println(kse.getMessage());
        } finally {
            try {
                fis.close();
            } catch (IOException ioe) {
                errorStream.println(ioe.getMessage());
            }
        }
    }

    /**
     * Provides the name of this command, to be used in the shell.
     *
     * @return - the name of this command.
     */
    public String getName() {
        return "RESTORE";
    }

    /**
     * Provides the name of the group, where this command has to be bundled.
     *
     * @return- the name of the group, where this command belongs.
     */
    public String getGroup() {
        return "keystore";
    }

    /**
     * Provides the help message for this command.
     *
     * @return - the help message.
     */
    public String getHelpMessage() {
        return "" +
                "Loads a backed-up version of the keystore from the specified file.\n" +
                "Usage: " + getName() + " <fileName>\n" +
                "Parameters:\n" +
                "       <fileName> - The full path and name to the backup file to upload.";
    }

    /**
     * Gets the Supported Shell Providers for this shell command.
     * Supported Shell Provider Names are: ZalmeFen.
     *
     * @return- array with the Supported Shell Providers Names
     *          Null element means that all available shell providers will be used.
     * @see <code>com.sap.engine.interfaces.shell.ShellProviderNames</code>
     */
    public String[] getSupportedShellProviderNames() {
        String[] names = {"ZalmeFenShell"};
        return names;
    }

}
