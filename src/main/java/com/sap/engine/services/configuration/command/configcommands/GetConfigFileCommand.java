/*
 * Prints the byte length of one file stored in a configuration object and, with the detail flag,
 * its content. exec parses the flags with OptionParser and requires exactly a path and a file
 * name; any parse problem prints the usage and returns before anything is opened. It then opens
 * the configuration through the runtime's handler and passes it to displayConfiguration. The
 * finally block closes every configuration the handler opened, and reports a failure while closing
 * instead of rethrowing it. Errors from opening or reading are printed by displayException.
 */
package com.sap.engine.services.configuration.command.configcommands;

import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.admin.ConfigurationExtension;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerExtension;
import com.sap.engine.services.configuration.ConfigurationRuntimeInterface;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public class GetConfigFileCommand extends AbstractCommand {

    /**
     * Command name; it also appears in the usage text and in the syntax error message.
     */
    private static final String NAME = "cfg_file";
    private static final String DESCRIPTION = "Shows the contents of a file in a specified configuration object.";
    private static final String USAGE =
        "Usage: " + NAME + " [options] <path> <name>\n" +
        "    <path>      The path to the configuration object\n" +
        "    <name>      The name of the file that you want to view\n" +
        "\n" +
        "where options include:\n" +
        "    -d -detail   Display detailed information\n" +
        "\n";

    public GetConfigFileCommand(ConfigurationRuntimeInterface configurationRuntimeInterface) {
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
        // Autoflush is on, so each println reaches the caller's stream at once.
        PrintStream out = new PrintStream(os, true);
        String path;
        String name;
        // Starts as null so the finally block can tell whether a handler was ever obtained.
        ConfigurationHandlerExtension configurationHandler = null;

        OptionParser.FlagOption detail = new OptionParser.FlagOption(new String[] { "d", "detail" });
        OptionParser.Option[] options = { detail };
        try {
            String[] remaining = OptionParser.parse(params, options);
            // For example, "cfg_file -d a/b" leaves one argument, so this throws and the catch
            // below prints the usage.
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
            // A failure while closing is only printed, so it never propagates out of exec.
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
	    byte[] value;
	    boolean secure;
        
	    // A NameNotFoundException from either call ends with a short message instead of reaching
	    // the generic handler in exec.
	    try {
		    // bit 1 marks a protected entry
		    secure = (configuration.getFileEntryType(name) & 1) != 0;
	    	value = configuration.getFileAsBytes(name);
	    } catch (NameNotFoundException e) {
	    	out.println();
	        out.println("Cannot find a file [" + name + "]");
	    	return;
	    }
	    
    	// The length is printed even for protected entries; only the content itself is hidden.
    	out.println("file length: " + value.length + " bytes");
	    if(detail) {
	    	out.println("file content:");
	    	if(!secure) {
	    		// The raw bytes are turned into text by the inherited helper before printing.
	    		out.println(getPrintableText(value));
	    	} else {
	    		out.println("<secure-content>");
	    	}
	    }
	}
}
