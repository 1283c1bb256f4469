/*
 * Provides the shared base for configuration shell commands: subclasses supply the name,
 * description, usage text and exec, while this class keeps the runtime handed in at construction
 * and builds the help text from description and usage. It also offers static helpers that render
 * stored values and their type names for display, and a common way to print errors to the shell.
 */
package com.sap.engine.services.configuration.command;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.locking.Util;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.configuration.ConfigurationRuntimeInterface;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

public abstract class AbstractCommand implements Command {
    /**
     * Shared by the static formatting helpers, which use it for the readability test and the
     * byte-to-text conversion.
     */
    protected static final Util UTIL = new Util();
    private static String GROUP = "configuration";
    private ConfigurationRuntimeInterface _configurationRuntimeInterface;

    public AbstractCommand(ConfigurationRuntimeInterface configurationRuntimeInterface) {
        _configurationRuntimeInterface = configurationRuntimeInterface;
    }

    protected ConfigurationRuntimeInterface getConfigurationRuntime() {
        return _configurationRuntimeInterface;
    }

    public abstract String getUsage();

    public abstract String getDescription();

    /**
     * Help text is a newline, the description, another newline, then the usage text.
     */
    public String getHelpMessage() {
        return new StringBuffer().append("\n").append(getDescription()).append("\n").append(getUsage()).toString();
    }

    public String getGroup() {
        return GROUP;
    }

    public String[] getSupportedShellProviderNames() {
        return new String[]{"ZalmeFenShell"};
    }
    
    /**
     * Configuration exceptions print only their message and a pointer to the log; any other
     * exception also prints its stack trace to the same stream, followed by an empty line.
     */
    protected void displayException(PrintStream out, Exception e) {
        out.println("Error:");
        if (e instanceof ConfigurationException) {
            out.println(e.getMessage());
            out.println("See log for details\n");
        } else {
            out.println(new StringBuffer().append(e.getMessage()).append("\n").toString());
            e.printStackTrace(out);
            out.println();
        }
    }
    
    /**
     * Strings come back wrapped in double quotes, byte arrays go through getPrintableText, and
     * anything else uses its own toString.
     */
    public static String getPrintableValue(Object value) {
        if (value instanceof byte[]) {
            return getPrintableText((byte[])value);
        } else if(value instanceof String) {
            return new StringBuffer().append('"').append(value.toString()).append('"').toString();
        }
        return value.toString();        
    }
    
    /**
     * Strips the package prefix, so java.lang.Integer becomes Integer; a name with no dot is
     * returned whole.
     */
    public static String getPrintableValueClass(Object value) {        
        if (value instanceof byte[]) {
            return "byte[]";
        } 
        String classname = value.getClass().getName();
        int index = classname.lastIndexOf('.');
        if (index > 0) {
            return classname.substring(index+1);
        }        
        return classname;
    }    

    /**
     * Bytes are decoded with the platform default charset; if the helper judges the result
     * readable it is returned as is, otherwise the helper converts the bytes and the text is
     * prefixed with 0x, with buffer capacity for two characters per byte plus the prefix.
     */
    public static String getPrintableText(byte[] binary) {
        String str = new String(binary);
        if (UTIL.isStringReadable(str)) {
            return str;
        }
        StringBuffer result = new StringBuffer(binary.length * 2 + 2);
        result.append("0x");
        result.append(UTIL.convertByteArrayToString(binary));
        return result.toString();
    }
    
    public abstract String getName();

    public abstract void exec(Environment environment, InputStream input, OutputStream output, String[] params);
    
}
