/*
 * Implements a shell command that reads one stored file from a configuration and prints its length
 * in bytes, plus its printable text when the detail flag is given. exec parses the arguments with
 * OptionParser and requires exactly two positional arguments: the configuration path and the file
 * name. It then gets a handler extension from the runtime's configuration context, opens the
 * configuration at that path and passes it to displayConfiguration. A syntax problem prints the
 * usage and returns before anything is opened. Failures while opening or reading are printed
 * through the inherited displayException, and the handler then closes all of its configurations.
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
 * Prints the size of one file in a configuration and, with -d, its printable content.
 */
public class GetConfigFileCommand extends AbstractCommand {
    private static final String NAME                = "show_config_file";
    private static final String DESCRIPTION         = "Shows the contents of a file in a specified configuration object.";

    private static final String USAGE = "" + "Usage: " + NAME + " [options] <path> <name>\n"
                                            + "    <path>      The path to the configuration object\n"
                                            + "    <name>      The name of the file that you want to view\n"
                                            + "\n"
                                            + "where options include:\n"
                                            + "    -d -detail   Display detailed information\n"
                                            + "\n";

    public GetConfigFileCommand(ConfigurationRuntimeInterface configurationRuntimeInterface) {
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
        // All output of this command goes through this stream, which wraps the caller's stream and
        // is not closed here.
        PrintStream out = new PrintStream(os);

        // The flag accepts either spelling, -d or -detail. Its value is only read after parsing,
        // when it is passed to displayConfiguration.
        OptionParser.FlagOption detail = new OptionParser.FlagOption(new String[] { "d", "detail" });
        OptionParser.Option[] options = new OptionParser.Option[] { detail };
        String path;
        String name;

        try {
            // The parse leaves the arguments that are not options; exactly a path and a file name
            // must remain.
            String[] remaining = OptionParser.parse(params, options);
            // For example, params {"-d", "a/b", "f.txt"} leave {"a/b", "f.txt"}. One or three
            // leftover arguments throw here and land in the syntax-error branch.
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

        // Declared outside the try so the finally block can reach it.
        ConfigurationHandlerExtension configurationHandler = null;
        try {
            configurationHandler = getConfigurationRuntime().getConfigurationContext().getConfigurationHandlerExtension();
            // Opened with mode 0. Everything opened through the handler is closed in the finally
            // block.
            ConfigurationExtension configuration = configurationHandler.openConfigurationExtension(path, 0);
            displayConfiguration(out, configuration, name, detail.getValue());
        } catch (Exception e) {
            displayException(out, e);
        } finally {
            try {
                // Runs even when the handler lookup threw, in which case configurationHandler is
                // still null here and the resulting exception is caught and printed below.
                configurationHandler.closeAllConfigurations();
            } catch (Exception e) {
                // A close failure only adds a line after whatever was already printed.
                out.println( "Error while closing the configuration: " + e.getMessage());
            }
        }
    }

    /**
     * Reads the whole file into memory as bytes. An unknown name prints an error and returns
     * normally, so exec still closes the configuration and prints no exception.
     */
    private void displayConfiguration(PrintStream out, ConfigurationExtension configuration, String name, boolean detail) throws Exception {
        byte[] binary;
        try {
            binary = configuration.getFileAsBytes(name);
        } catch (NameNotFoundException e) {
            out.println("Error: a file for the name '" + name +"' does not exist");
            return;
        }
        // There is no space before "bytes", so a 12-byte file prints "file-length  = 12bytes".
        out.println("file-length  = " + binary.length + "bytes");
        // The content is printed only on request; the length line always appears.
        if (detail) {
            out.println("file-content = ");
            // Turning the raw bytes into text is left to the inherited getPrintableText.
            out.println(getPrintableText(binary));
        }
    }
}
