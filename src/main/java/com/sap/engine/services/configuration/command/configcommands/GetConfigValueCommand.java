/*
 * Prints the value of one parameter in a configuration object and, with the detail flag, also its
 * class. The flow matches the file command: OptionParser must leave exactly a path and a name, or
 * the usage is printed. Otherwise the configuration is opened through the runtime's handler and
 * read by displayConfiguration, and every opened configuration is closed in the finally block. The
 * value is fetched first and then replaced by a placeholder string when the entry type marks it as
 * protected, so protected values are never printed.
 */
package com.sap.engine.services.configuration.command.configcommands;

import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.admin.ConfigurationExtension;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerExtension;
import com.sap.engine.services.configuration.ConfigurationRuntimeInterface;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public class GetConfigValueCommand extends AbstractCommand {

    private static final String NAME = "cfg_value";
    private static final String DESCRIPTION = "Shows the value of a parameter in a specified configuration object.";
    private static final String USAGE =
    	"Usage: " + NAME + " [options] <path> <name>\n" +
        "    <path>      The path to the configuration object that contains the parameter you want to view\n" +
        "    <name>      The name of the parameter that you want to view\n" +
        "\n" +
        "where options include:\n" +
        "    -d -detail   Display detailed information\n" +
        "\n";

    public GetConfigValueCommand(ConfigurationRuntimeInterface configurationRuntimeInterface) {
        super(configurationRuntimeInterface);
    }
    
    @Override
    public final String getName() {
        return NAME;
    }

	@Override
	public final String getUsage() {
        return USAGE;
    }
	
	@Override
	public final String getDescription() {
        return DESCRIPTION;
    }
    
	@Override
	public void exec(InputStream is, OutputStream os, String[] params) {
        PrintStream out = new PrintStream(os, true);
        String path;
        String name;
        // Null until obtained, so the finally block skips closing if getting the handler failed.
        ConfigurationHandlerExtension configurationHandler = null;

        OptionParser.FlagOption detail = new OptionParser.FlagOption(new String[] { "d", "detail" });
        OptionParser.Option[] options = { detail };
        try {
            String[] remaining = OptionParser.parse(params, options);
            // Exactly two positional arguments are accepted; fewer or more go to the usage output
            // through the catch below.
            if (remaining.length != 2) {
                throw new IllegalArgumentException("Wrong number of parameters");
            }

            path = remaining[0];
            name = remaining[1];
        } catch (Exception e) {
            out.println("Syntax error in command " + NAME);
            out.println(this.getUsage());
            return;
        }

        try {
            configurationHandler = getConfigurationRuntime().getConfigurationContext().getConfigurationHandlerExtension();
            // 0 = read access
            final ConfigurationExtension configuration = configurationHandler.openConfigurationExtension(path, 0);
            displayConfiguration(out, configuration, name, detail.getValue());
        } catch (Exception e) {
            displayException(out, e);
        } finally {
            // A close failure is reported as text and not thrown, so exec always returns normally.
            try {
                if (configurationHandler != null) {
                    configurationHandler.closeAllConfigurations();
                }
            } catch (Exception e) {
                out.println("Error while closing the configuration: " + e.getMessage());
            }
        }

    }

	private void displayConfiguration(PrintStream out, ConfigurationExtension configuration, String name, boolean detail) throws Exception {
		Object value;
		// Initialized so the variable is definitely assigned, although it is always read right
		// after getEntryType succeeds.
		int         entryType = 0;
		
		try {
		    // The wrapper is read before the type check, so it is fetched even for a protected
		    // entry and then discarded.
		    value = configuration.getConfigEntryWrapper(name);
		    entryType = configuration.getEntryType(name);
		    // bit 1 marks a protected entry
		    if ((entryType & 1) != 0) {
		        value = "[secure content]";
		    }
		} catch (NameNotFoundException e) {
			out.println("Error: a value for the name '" + name + "' does not exist");
			return;
		}
		
		if(!detail) {
			// Without the detail flag only the printable form of the value is written, with no
			// label.
			out.println(getPrintableValue(value));
		} else {
			out.println("entry-value = " + getPrintableValue(value));
			// For a protected entry this reports the class of the placeholder string, not of the
			// stored value.
			out.println("entry-class = " + getPrintableValueClass(value));
		}
	}

}
