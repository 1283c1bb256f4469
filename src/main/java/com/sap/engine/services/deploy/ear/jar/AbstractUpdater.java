package com.sap.engine.services.deploy.ear.jar;

import com.sap.engine.services.deploy.ear.exceptions.BaseIllegalArgumentException;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Base of the archive updaters: the temporary folder they extract to, the lookup of an entry
 * whatever its separators or case, and the substitution of ${name} variables in the descriptors
 * they rewrite. A variable with no value is an error; one of the system's own variables is left
 * as it is and reported as a violation.
 */
public abstract class AbstractUpdater {

  //the names of the system substitution variables, which an application may not set
  static final String[] SYSTEM_SUBSTITUTION_VARIABLES = {"com.sap.InstanceNumber", "com.sap.SID",
          "com.sap.engine.installdir", "com.sap.instancedir", "com.sap.systemdir"};

  protected File tempDir = null;
  private Properties substitutions = null;
  private Vector systemVarViolations = null;
  private String currentXMLName = null;

  public void setSubstitutions(Properties substitutions) {
    this.substitutions = substitutions;
  }

  public void setSystemVarViolations(String[] violations) {
    systemVarViolations = new Vector();
    if (violations != null) {
      for (int i = 0; i < violations.length; i++) {
        systemVarViolations.addElement(violations[i]);
      }
    }
  }

  public String[] getSystemVarViolations() {
    if (systemVarViolations == null) {
      return null;
    }
    String[] result = new String[systemVarViolations.size()];
    systemVarViolations.copyInto(result);
    return result;
  }

  protected void setCurrentXMLName(String name) {
    currentXMLName = name;
  }

  protected ZipEntry findEntry(ZipFile zip, String name) {
    String searched = name.replace('\\', '/');
    ZipEntry entry = zip.getEntry(searched);
    if (entry != null) {
      return entry;
    }
    for (Enumeration entries = zip.entries(); entries.hasMoreElements(); ) {
      entry = (ZipEntry) entries.nextElement();
      if (entry.getName().replace('\\', '/').equalsIgnoreCase(searched)) {
        return entry;
      }
    }
    return null;
  }

  protected byte[] makeSubstitution(BufferedInputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[4096];
    int read;
    while ((read = in.read(buffer)) != -1) {
      out.write(buffer, 0, read);
    }
    String text = out.toString("UTF-8");
    StringBuffer result = new StringBuffer();
    int from = 0;
    int start;
    while ((start = text.indexOf("${", from)) != -1) {
      int end = text.indexOf('}', start + 2);
      if (end == -1) {
        break;
      }
      String name = text.substring(start + 2, end);
      result.append(text.substring(from, start));
      if (isSystemVariable(name)) {
        if (systemVarViolations == null) {
          systemVarViolations = new Vector();
        }
        systemVarViolations.addElement("File " + currentXMLName + " uses forbidden system substitution variable ${" + name + "}.");
        result.append(text.substring(start, end + 1));
      } else {
        String value = (substitutions == null) ? null : substitutions.getProperty(name);
        if (value == null) {
          throw new BaseIllegalArgumentException("deploy_2025", new Object[] {name, currentXMLName});
        }
        result.append(value);
      }
      from = end + 1;
    }
    result.append(text.substring(from));
    return result.toString().getBytes("UTF-8");
  }

  private boolean isSystemVariable(String name) {
    for (int i = 0; i < SYSTEM_SUBSTITUTION_VARIABLES.length; i++) {
      if (SYSTEM_SUBSTITUTION_VARIABLES[i].equals(name)) {
        return true;
      }
    }
    return false;
  }
}
