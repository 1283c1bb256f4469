/*
 * Parses line-based configuration text into named sections of key/value properties, writes it back
 * out in the same layout, and checks that the required keys are present. Every load overload
 * funnels into the BufferedReader parser, which gets each section by name through getSection and
 * fills that section's properties until a "." line closes it. Printing walks the inherited
 * sections list. printAll temporarily turns off password blanking, so toByteArray also emits
 * password values. isValid caches its answer on the first call, so later loads or setProperty
 * calls do not change it.
 */
package com.sap.engine.services.monitor.agent.server;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Iterator;

/**
 * This class holds the sections and properties as specified
 * in the configuration files.
 */
public class Conf extends Sections {

  private static final String[] defaultSections = { 
    "CEN_CONFIG", "CEN_ADMIN_USER", "CEN_GATEWAY", "CEN_CSMREG_USER"
  };
    
  /**
   * Rows pair by index with defaultSections, so both arrays must keep the same order and length
   * for getDefaultSectionKeys to return the right row.
   */
  private static final String[][] defaultKeys = { 
    { "CEN_SYSID" }, 
    { "CEN_ADMIN_R3NAME", "CEN_ADMIN_MSHOST", 
    "CEN_ADMIN_LOADBALANCING", "CEN_ADMIN_ASHOST", 
    "CEN_ADMIN_SYSNR", "CEN_ADMIN_CLIENT", "CEN_ADMIN_USERID",
    "CEN_ADMIN_PASSWORD", "CEN_ADMIN_LANG", "CEN_ADMIN_TRACE" }, 
    { "CEN_GATEWAY_HOST", "CEN_GATEWAY_SYSNR" },
    { "CEN_CSMREG_R3NAME", "CEN_CSMREG_MSHOST", 
    "CEN_CSMREG_LOADBALANCING", "CEN_CSMREG_ASHOST", 
    "CEN_CSMREG_SYSNR", "CEN_CSMREG_CLIENT", "CEN_CSMREG_USERID",
    "CEN_CSMREG_PASSWORD", "CEN_CSMREG_LANG", "CEN_CSMREG_TRACE" }
  };
  
  /**
   * Null means isValid has not yet been computed.
   */
  private Boolean isValid = null;
  
  public static String[] getDefaultSections() {
    return defaultSections;
  }
  
  /**
   * A linear search by name; for example, "CEN_GATEWAY" matches index 2 and returns
   * {"CEN_GATEWAY_HOST", "CEN_GATEWAY_SYSNR"}, while an unknown name returns null.
   */
  public static String[] getDefaultSectionKeys(String section) {
    for (int i = 0; i < defaultSections.length; i++)
      if (defaultSections[i].equals(section))
        return defaultKeys[i];
    return null;  // not found
  }
  
  /* skip the password values while printing */
  private boolean skipPasswordValues = true;

  public Conf() { 
  }

  public Conf(File configFile) throws IOException {
    load(configFile);
  }

  public Conf(String configFile) throws IOException {
    load(configFile);
  }

  public Conf(byte[] buf) throws IOException {
    load(new InputStreamReader(
        new ByteArrayInputStream( buf )));
  }

  /**
   * Trims only the space character, not tabs; for example, "  A B " becomes "A B", and an
   * all-space string becomes empty because start meets end.
   */
  private static String stripBlanks(String in) {
    int start = 0;
    int end = in.length();
    while (start < end && in.charAt(start) == ' ')
      start++;
    while (start < end && in.charAt(end - 1) == ' ')
      end--;
    return in.substring(start, end);
  }

  public void load(String configFile) throws IOException {
    load(new File(configFile));
  }

  public void load(File configFile) throws IOException {
    FileInputStream inputStream = null;
    // The stream is closed even if loading throws.
    try {
      load(inputStream = new FileInputStream(configFile));
    } finally {
      if (inputStream != null)
        inputStream.close();
    }
  }

  public void load(FileInputStream reader) throws IOException {
    load(new InputStreamReader(reader));
  }

  public void load(InputStreamReader reader) throws IOException {
    load(new BufferedReader(reader));
  }

  public void load(BufferedReader reader) throws IOException {
    String line;

    Section section = null;
    Properties props = null;

    for (line = reader.readLine(); 
         line != null; 
         line = reader.readLine()) {

      // Only a "#" in the very first column marks a comment; "  #x" falls through and is parsed as
      // a section name or a property.
      if (line.startsWith("#"))
        continue;

      // The line splits at the first "=", so "K=a=b" gives key "K" and value "a=b".
      int i = line.indexOf("=");
      if (i >= 0) {
        /* property */
        if (props != null) {      // ignore properties outside a section
          String name = line.substring(0, i);
          String value = line.substring(i + 1);
          // The PASSWORD suffix is tested before blanks are stripped, so a key written as
          // "X_PASSWORD =" is stored as a plain string, not a Password.
          if (name.endsWith("PASSWORD")) {
            props.
            setProperty(stripBlanks(name), // key
                new Password(stripBlanks(value))  // value
            );
          }
          else {
              props.
              setProperty(stripBlanks(name), // key
                 stripBlanks(value)  // value
              );
          }
        }
      }
      else {
        String name = stripBlanks(line);
        // After ".", property lines are dropped until the next section header; blank lines are
        // skipped and do not close a section.
        if (name.equals(".")) {     // end of section
          props = null;
        }
        else if (!name.equals("")) {
          // Naming a section that was seen earlier reopens it, so properties from both blocks go
          // into the same section.
          section = getSection(name);
          props = section.getProperties();
        }
      }
    }
  }

  public byte[] toByteArray() {

    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // The PrintStream encodes with the platform default charset.
    PrintStream ps = new PrintStream(out);
    printAll(ps);
    return out.toByteArray();

  }
  
  public String getPropertyValue(String sectionName, String propertyKey) {
  	if (sectionName == null || propertyKey == null) {
  	  return null;
  	}
  	Section section = this.getSection(sectionName);
  	if (section == null) {
  	  return null;
  	}
  	Properties properties = section.getProperties(); 
  	if (properties == null) {
  	  return null;
  	}
  	return properties.getPropertyString(propertyKey);
  }
  
  public void setProperty(String sectionName, String propertyKey, String propertyValue) {
    if (sectionName == null || propertyKey == null) {
      return;
    }
    Section section = this.getSection(sectionName);
    if (section == null) {
      return;
    }
    Properties properties = section.getProperties(); 
    if (properties == null) {
      return;
    }
    properties.setProperty(propertyKey, propertyValue);
  }

  void printProperties(PrintStream out, Properties props, String propName) {
    String[] keys = props.keys();
    String[] values = props.values();
    out.println(propName);
    // When skipPasswordValues is set, any key ending in PASSWORD prints as "key=" with an empty
    // value.
    for (int i = 0; i < keys.length; i++)
      out.println("  " + keys[i] + "=" + 
          (skipPasswordValues && keys[i].endsWith("PASSWORD") ? "" : values[i]));
    out.println(".");
    out.println();
  }

  void printAll(PrintStream out) {
    // The previous flag is saved and restored, so the printAll path leaves print's password
    // blanking as it was.
    boolean oldSkip = this.skipPasswordValues;
    skipPasswordValues = false;
    print(out);  
    skipPasswordValues = oldSkip;
  }

  void print(PrintStream out) {
    Iterator i;
    
    if (sections != null) {          // sections might be null
      for (i = sections.iterator(); i.hasNext(); ) {    
        Section s = (Section) i.next();
        printProperties(out, s.getProperties(), s.getName());
      }
    }
  }
  
  /* checks if there are enough properties to recognize this configuration */
  public boolean isValid() {
    // Only the first call computes the result; the four SYSID and SYSNR checks are not rerun after
    // the configuration changes.
    if (isValid == null) {
      boolean isValid = 
        getPropertyValue("CEN_CONFIG", "CEN_SYSID") != null &&
        getPropertyValue("CEN_ADMIN_USER", "CEN_ADMIN_SYSNR") != null &&
        getPropertyValue("CEN_GATEWAY", "CEN_GATEWAY_SYSNR") != null &&
        getPropertyValue("CEN_CSMREG_USER", "CEN_CSMREG_SYSNR") != null;
      
      this.isValid = new Boolean(isValid);
    }
    return isValid.booleanValue();
  }  
}
