/*
 * Lists the sub-configurations, parameters and files of one configuration object, and each
 * category can be suppressed by a flag. exec parses four flags and requires exactly one path,
 * opens the configuration through the runtime's handler, and calls displayConfiguration. Every
 * configuration the handler opened is closed in the finally block. displayConfiguration prints the
 * categories in a fixed order (sub-configurations, then values, then files) and adds a category
 * tag only when more than one category is shown. With the detail flag, parameters are printed with
 * their value and class, using a placeholder for protected entries, and files with their byte
 * length.
 */
package com.sap.engine.services.configuration.command.configcommands;

import com.sap.engine.frame.core.configuration.admin.ConfigurationExtension;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerExtension;
import com.sap.engine.services.configuration.ConfigurationRuntimeInterface;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public class ListConfigCommand extends AbstractCommand {

    private static final String NAME = "cfg_list";
	private static final String DESCRIPTION = "Displays a list of the parameters and files in the specified configuration object.";
	private static final String USAGE =
		"Usage: " + NAME + " [options] <path>\n" +
		"    <path>      The path to the configuration object that contains the files and parameters you want to view\n" +
		"\n" +
		"where options include:\n" +
		"    -d  -detail              Displays details about all entries in the configuration object\n" +
		"    -nv -novalues            Does not display key-value pairs\n" +
		"    -nf -nofiles             Does not display files\n" +
		"    -nc -noconfigurations    Does not display sub-configurations\n" +
		"\n";

	public ListConfigCommand(ConfigurationRuntimeInterface configurationRuntimeInterface) {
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
        // Null until obtained, so the finally block only closes configurations when a handler
        // exists.
        ConfigurationHandlerExtension configurationHandler = null;

        OptionParser.FlagOption noValues = new OptionParser.FlagOption(new String[] { "nv", "novalues" });
        OptionParser.FlagOption noFiles = new OptionParser.FlagOption(new String[] { "nf", "nofiles" });
        OptionParser.FlagOption noConfigurations = new OptionParser.FlagOption(new String[] { "nc", "noconfigurations" });
        OptionParser.FlagOption detail = new OptionParser.FlagOption(new String[] { "d", "detail" });
        OptionParser.Option[] options = { detail, noValues, noFiles, noConfigurations };

        try {
            String[] remaining = OptionParser.parse(params, options);
            // Only the path may remain after the flags; for example, "cfg_list -d a b" leaves two
            // arguments and prints the usage.
            if (remaining.length != 1) {
                throw new IllegalArgumentException("Wrong number of parameters");
            }

            path = remaining[0];
        } catch (Exception e) {
            out.println("Syntax error in command " + NAME);
            out.println(this.getUsage());
            return;
        }


        try {
            configurationHandler = getConfigurationRuntime().getConfigurationContext().getConfigurationHandlerExtension();
            // 0 = read access
            final ConfigurationExtension configuration = configurationHandler.openConfigurationExtension(path, 0);
            displayConfiguration(out, configuration, detail.getValue(), noValues.getValue(), noFiles.getValue(), noConfigurations.getValue() );
        } catch (Exception e) {
            displayException(out, e);
        } finally {
            // A close failure is printed and not rethrown.
            try {
                if (configurationHandler != null) {
                    configurationHandler.closeAllConfigurations();
                }
            } catch (Exception e) {
                out.println("Error while closing the configuration: " + e.getMessage());
            }
        }

    }

    private void displayConfiguration(PrintStream out, ConfigurationExtension configuration, boolean detail, boolean noValues, boolean noFiles, boolean noConfigurations) throws Exception {
		String[] configNames;
    	String[] valueNames;
    	String[] fileNames;
		
		String configName;
		String valueName;
		String fileName;

		// Counts the categories still shown: for example, -nv -nf gives 3-1-1-0 = 1, and all three
		// suppressing flags give 0.
		int numberOfDisplays =  3 - (noValues?1:0) - (noFiles?1:0) - (noConfigurations?1:0);

		// With every category suppressed, nothing at all is printed.
		if(numberOfDisplays == 0) {
			return;
		}
		
		if(!noConfigurations) {
			configNames = configuration.getAllSubConfigurationNames();
			for(int i = 0; i < configNames.length; i++) {
				configName = configNames[i];
			    // Tags are only needed to tell categories apart, so a single remaining category is
			    // printed as bare names.
			    if(numberOfDisplays != 1) {
				    out.print("[config]  ");
				}
				out.println(configName);
			}
		}

		if(!noValues) {
			valueNames = configuration.getAllConfigEntryNames();
			for(int i = 0; i < valueNames.length; i++) {
				valueName = valueNames[i];
			    if(numberOfDisplays != 1) {
				    out.print("[value]   ");
				}
				if(!detail) {
					out.println(valueName);
				} else {
				    // The type is checked before the value is read, so a protected value is never
				    // fetched here.
				    int entryType = configuration.getEntryType(valueName);
				    Object value;
				    // bit 1 marks a protected entry
				    if ((entryType & 1) != 0) {
				        value = "[secure content]";
				    } else {
				        value = configuration.getConfigEntryWrapper(valueName);
				    }
					// Detailed parameter format: name=value followed by the value's class in
					// parentheses.
					out.println(valueName + "=" + getPrintableValue(value) + "  (" + getPrintableValueClass(value) + ")");
				}
			}
		}

		if(!noFiles) {
			fileNames = configuration.getAllFileEntryNames();
			for(int i = 0; i < fileNames.length; i++) {
				fileName = fileNames[i];
			    if(numberOfDisplays != 1) {
				    out.print("[file]    ");
				}
				if(!detail) {
					out.println(fileName);
				} else {
					// Each file's whole content is loaded only to report its length.
					byte[] value = configuration.getFileAsBytes(fileName);
					out.println(fileName + "  (length=" + value.length + ")");
				}
			}
		}
	}
}
