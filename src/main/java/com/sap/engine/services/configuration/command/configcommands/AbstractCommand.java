/*
 * Base class for configuration shell commands that supplies the shared CMCommand parts: a fixed
 * group, a single supported shell provider, help text built from each subclass's description and
 * usage, and error printing. Subclasses reach the configuration runtime through
 * getConfigurationRuntime. It returns whatever the constructor received, or null after the
 * no-argument constructor. Static helpers turn stored values and their types into text for
 * listings.
 */
package com.sap.engine.services.configuration.command.configcommands;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.FrameUtils;
import com.sap.engine.services.configuration.ConfigurationRuntimeInterface;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.nio.charset.Charset;

public abstract class AbstractCommand implements CMCommand {
  
  private static String GROUP = "configuration";

  protected static final String SECURE_CONTENT = "[secure content]";

  private ConfigurationRuntimeInterface _configurationRuntimeInterface;

  public AbstractCommand() {
  }

  public AbstractCommand(ConfigurationRuntimeInterface configurationRuntimeInterface) {
    _configurationRuntimeInterface = configurationRuntimeInterface;
  }

  protected ConfigurationRuntimeInterface getConfigurationRuntime() {
    return _configurationRuntimeInterface;
  }

  public abstract String getUsage();
  public abstract String getDescription();

  

  public String getHelpMessage() {
    // Help text starts with a blank line, then the description, then the usage text on its own
    // line.
    return "\n" + getDescription() + "\n" + getUsage();
  }
  
  
  public String getGroup(){
    return GROUP;
  }
  

  public String[] getSupportedShellProviderNames() {
    return new String[] {"ZalmeFenShell"};
  }

  protected void displayException(PrintStream out, Exception e) {
    out.println("Error:");
    // Configuration errors show only their message and point to the log; any other exception also
    // gets its full stack trace on the same stream.
    if (e instanceof ConfigurationException) {
      out.println(e.getMessage());
      out.println("See log for details\n");
    } else {
      out.println(e.getMessage()+"\n");
      e.printStackTrace(out);
      out.println();
    }
  }
  
    /**
     * Same output as the PrintStream overload, for callers writing through a PrintWriter.
     */
    protected void displayException(PrintWriter out, Exception e) {
    out.println("Error:");
    if (e instanceof ConfigurationException) {
      out.println(e.getMessage());
      out.println("See log for details\n");
    } else {
      out.println(e.getMessage()+"\n");
      e.printStackTrace(out);
      out.println();
    }
  }

  public static String getPrintableValue(Object o) {
    // Byte arrays go through getPrintableText and strings are wrapped in double quotes, so the
    // string "5" and the number 5 look different; a null argument fails at toString with
    // NullPointerException.
    if (o instanceof byte[]) {
      return getPrintableText((byte[]) o);
    } else if(o instanceof String){
        return '"' + o.toString() + '"';
    } else {
      return o.toString();
    }
  }

  public static String getPrintableValueClass(Object o) {
    if (o instanceof byte[]) {
      return "byte[]";
    } else {
      // Keeps the part after the last dot, so java.lang.Integer prints as Integer; a name with no
      // package dot is returned whole.
      String classname = o.getClass().getName();
      int index = classname.lastIndexOf('.');

      if (index > 0) {
        return classname.substring(index + 1);
      } else {
        return classname;
      }
    }
  }

   public static String getPrintableText(byte[] binary) {
    // If text is readable, i.e. does not contain extended charactes return it as string
    String str = new String(binary, Charset.forName("UTF-8"));
    if (FrameUtils.isStringReadable(str)) return str;
    // binary content detected, print converted to Hex format
    StringBuffer result = new StringBuffer(binary.length*2+2);
    result.append("0x");
    result.append(FrameUtils.convertByteArrayToString(binary));
    return result.toString();
    }
  
  
}
