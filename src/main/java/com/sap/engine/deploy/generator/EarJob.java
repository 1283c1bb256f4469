/*
 * Collects the settings of one EAR build, its output name, display name, icons and description,
 * together with an ordered list of EarObject modules. Each add method normalizes separators
 * through EarObject.mkPath and builds the EarObject itself, while addEarObject takes a prepared
 * one as it is; getEarFiles hands the list out in insertion order.
 */
package com.sap.engine.deploy.generator;

import java.io.FileNotFoundException;
import java.util.Enumeration;
import java.util.Vector;

/**
        * EarJob: This class contains data entered for specific EAR generation.
        */
public class EarJob {
  private String outputname;
  private String displayname;
  private String smallIcon;
  private String largeIcon;
  private String description;
  /**
   * Modules in insertion order; several entries with the same entry name may exist until
   * removeEntry drops them.
   */
  private Vector files = new Vector();

  public EarJob(String outputname, String displayname) {
    reuse(outputname, displayname);
  }

  /**
   * Leaves every field except the module list null until reuse or the setters fill it.
   */
  public EarJob() {
  }

  /**
   * Resets the names and the module list but keeps icons and description; a null outputname throws
   * a NullPointerException inside mkPath.
   */
  public void reuse(String outputname, String displayname) {
    this.outputname = EarObject.mkPath(outputname);
    this.displayname = displayname;
    files.clear();
  }

  /**
   * adds EJB module to ear
   *
   * @param pathName
   * @param entryName
   */
  public void addJar(String pathName, String entryName)
    throws FileNotFoundException {
    // The EarObject constructor makes the path absolute, so a relative path resolves against the
    // working directory at the moment the module is added.
    files.add(new EarObject(EarObject.mkPath(entryName), EarObject.mkPath(pathName),
        EarObject.EJB));
  }

  public void addWar(String pathName, String entryName, String contextRoot)
    throws FileNotFoundException {
    files.add(new EarObject(EarObject.mkPath(entryName), EarObject.mkPath(pathName), contextRoot));
  }

  public void addOtherFile(String pathName, String entryName)
    throws FileNotFoundException {
    files.add(new EarObject(EarObject.mkPath(entryName), EarObject.mkPath(pathName), EarObject.OTHER));
  }

  public void addEarObject(EarObject eob) {
    files.add(eob);
  }

  /**
   * All entries with the name are removed. After a removal the index stays in place, so the
   * entry that moves into the freed slot is also checked.
   */
  public void removeEntry(String name) {
    name = EarObject.mkPath(name);
    for (int i = 0; i < files.size(); i++) {
      if (((EarObject) files.get(i)).getEntryname().equals(name)) {
        files.remove(i);
        // For entries a, a, b and name a: at i=0 the first a goes, i drops to -1 and returns to 0,
        // the second a goes, and only b remains.
        i--;
      }
    }
  }

  public String getDisplayname() {
    return displayname;
  }

  public void setDisplayname(String displayname) {
    this.displayname = displayname;
  }

  public String getDescription() {
    return description;
  }

  public void setDescription(String description) {
    this.description = description;
  }

  public String getLargeIcon() {
    return largeIcon;
  }

  public void setLargeIcon(String largeIcon) {
    this.largeIcon = largeIcon;
  }

  public String getSmallIcon() {
    return smallIcon;
  }

  public void setSmallIcon(String smallIcon) {
    this.smallIcon = smallIcon;
  }

  public String getOutputname() {
    return outputname;
  }

  public void setOutputname(String outputname) {
    this.outputname = EarObject.mkPath(outputname);
  }

  public Enumeration getEarFiles() {
    return files.elements();
  }
}
