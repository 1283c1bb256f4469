/*
 * Implements a shell command that prints the value of one parameter in a configuration, either
 * alone or, with the detail flag, labelled and followed by its class. exec checks the arguments
 * with OptionParser and expects a configuration path and a parameter name. It opens that path
 * through a handler extension from the runtime's configuration context and hands it to
 * displayConfiguration, which looks up the entry by name. Argument errors print the usage and stop
 * before anything is opened. Errors afterwards are printed by the inherited displayException, and
 * all configurations opened by the handler are closed at the end.
 */
package com.sap.engine.services.configuration.command;

import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.admin.ConfigurationExtension;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerExtension;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.configuration.ConfigurationRuntimeInterface;
import com.sap.engine.services.configuration.exception.SAPConfigurationIllegalArgumentException;
import com.sap.engine.services.configuration.command.configcommands.OptionParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Prints one parameter value of a configuration, or with -d, the value together with its class.
 */
public class GetConfigValueCommand extends AbstractCommand {
    private static final String NAME                = "show_config_value";
    private static final String DESCRIPTION         = "Shows the value of a parameter in a specified configuration object.";

    private static final String USAGE = "" + "Usage: " + NAME + " [options] <path> <name>\n"
                                            + "    <path>      The path to the configuration object that contains the parameter you want to view\n"
                                            + "    <name>      The name of the parameter that you want to view\n"
                                            + "\n"
                                            + "where options include:\n"
                                            + "    -d -detail   Display detailed information\n"
                                            + "\n";

    public GetConfigValueCommand(ConfigurationRuntimeInterface configurationRuntimeInterface) {
        super(configurationRuntimeInterface);
    }

    public final String getName() {
        return NAME;
    }

    public final String getUsage() {
        return USAGE;
    }

    public final String getDescription() {
        return DESCRIPTION;
    }

    public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
        // The caller's output stream is wrapped for println but not closed by this command.
        PrintStream out = new PrintStream(os);

        // -d and -detail are both accepted. The flag's value is taken after parsing and passed on
        // as a boolean.
        OptionParser.FlagOption detail = new OptionParser.FlagOption(new String[] { "d", "detail" });
        OptionParser.Option[] options = new OptionParser.Option[] { detail };
        String path;
        String name;

        try {
            // After the options are removed, exactly a path and a parameter name must remain.
            String[] remaining = OptionParser.parse(params, options);
            // For example, params {"a/b", "timeout"} pass. {"a/b"} alone, or an extra argument,
            // throws and falls into the syntax-error handling.
            if (remaining.length != 2) {
                throw new SAPConfigurationIllegalArgumentException("configuration_1200");
            }
            path = remaining[0];
            name = remaining[1];
        } catch (Exception e) {
            out.println("Syntax error in command " + getName());
            out.println(getUsage());
            return;
        }

        // Kept outside the try so the finally block can use it.
        ConfigurationHandlerExtension configurationHandler = null;
        try {
            configurationHandler = getConfigurationRuntime().getConfigurationContext().getConfigurationHandlerExtension();
            // Opened with mode 0. The finally block closes all configurations opened through this
            // handler.
            ConfigurationExtension configuration = configurationHandler.openConfigurationExtension(path, 0);
            displayConfiguration(out, configuration, name, detail.getValue());
        } catch (Exception e) {
            displayException(out, e);
        } finally {
            try {
                // If the handler lookup failed, this is a null dereference; it is caught and
                // printed as a close error.
                configurationHandler.closeAllConfigurations();
            } catch (Exception e) {
                // Only the exception message is shown for a failed close.
                out.println( "Error while closing the configuration: " + e.getMessage());
            }
        }
    }

    /**
     * An unknown name prints an error line and returns normally, so exec does not report it as an
     * exception.
     */
    private void displayConfiguration(PrintStream out, ConfigurationExtension configuration, String name, boolean detail) throws Exception {
        Object value;
        try {
            // The entry comes back as a plain Object, and its formatting is left to the inherited
            // helpers.
            value = configuration.getConfigEntryWrapper(name);
        } catch (NameNotFoundException e) {
            out.println("Error: a value for the name '" + name +"' does not exist");
            return;
        }
        // Without -d only the value is printed, so the output can be read on its own.
        if (! detail) {
            out.println(getPrintableValue(value));
        } else {
            // With -d, two labelled lines are printed: the printable value first, then the name
            // produced by getPrintableValueClass.
            out.println("entry-value = " + getPrintableValue(value));
            out.println("entry-class = " + getPrintableValueClass(value));
        }
    }
}
