package com.sap.engine.services.keystore.server.command;

import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.keystore.interfaces.KeyStoreProvider;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.security.KeyStore;

/**
 * Deletes an entry from the keystore
 * Is a shell command.
 * Usage:
 * DELETE <viewAlias> <entryAlias>
 */
public class Delete implements Command {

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
        // Error stream of the invoking environment; keystore failures go here, usage text goes to
        // os.
        PrintStream errorStream = new PrintStream(env.getErrorStream());
        PrintWriter pw = new PrintWriter(os, true);
        if (params.length > 0 && (params[0].equals("-?") || params[0].equalsIgnoreCase("-h") || params[0].equalsIgnoreCase("-help"))) {
            pw.println(getHelpMessage());
            return;
        }

        // Exactly two arguments: the view alias, then the entry alias.
        if (params.length != 2) {
            pw.println(getHelpMessage());
            return;
        }

        try {
            // params[0] selects the view the entry is removed from.
            KeyStore keyStore = KeyStoreProvider.getKeyStore(params[0]);
            // Nothing is printed on success; the existence of the alias is not checked first.
            keyStore.deleteEntry(params[1]);
        } catch (Exception kse) {
            // Any failure of the lookup or the delete is shown by message only.
            errorStream.println(kse.getMessage());
        }

    }

    /**
     * Provides the name of this command, to be used in the shell.
     *
     * @return - the name of this command.
     */
    public String getName() {
        return "DELETE";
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
                "Removes the keystore entry with the specified alias.\n" +
                "Usage : " + getName() + " <viewAlias> <entryAlias>\n" +
                "Parameters:\n" +
                "       <viewAlias>  - The name of the view to remove the entry from.\n" +
                "       <entryAlias> - The name of the entry to check.\n";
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
