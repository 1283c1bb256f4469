package com.sap.engine.services.keystore.server.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.security.KeyStore;

/**
 * Backs-up the keystore.
 * Is a shell command.
 * Usage:
 * BACKUP <fileName>
 */
public class Backup implements Command {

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
        // Error stream of the invoking environment; failures from the keystore go here, while
        // usage and file errors go to os.
        PrintStream errorStream = new PrintStream(env.getErrorStream());
        PrintWriter pw = new PrintWriter(os, true);
        if (params.length > 0 && (params[0].equals("-?") || params[0].equalsIgnoreCase("-h") || params[0].equalsIgnoreCase("-help"))) {
            pw.println(getHelpMessage());
            return;
        }

        // Exactly one argument is accepted: the path of the target file.
        if (params.length != 1) {
            pw.println(getHelpMessage());
            return;
        }

        FileOutputStream fos = null;
        try {
            // Opening the stream creates or truncates the file before any keystore work, so a
            // later failure can leave it empty.
            fos = new FileOutputStream(params[0]);
        } catch (FileNotFoundException fnfe) {
            // A path that cannot be opened for writing ends the command here, with the message on
            // normal output.
            pw.println("File not found: " + fnfe.getMessage());
            return;
        }

        try {
            KeyStore keyStore = KeyStore.getInstance("Backup");
            // A null stream asks the keystore to initialise empty before storing; the "Backup"
            // type then writes its content to fos.
            keyStore.load(null, null);
            keyStore.store(fos, new char[0]);
        } catch (Exception kse) {
            // Only the message of the exception is printed; the stack trace is dropped.
            errorStream.println(kse.getMessage());
        } finally {
            try {
                fos.close();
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
        return "BACKUP";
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
                "Creates and stores a back-up file for the keystore.\n" +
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
