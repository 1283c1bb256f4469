/*
 * Keeps look and feel names and class names in two parallel vectors that share indices. The
 * constructor seeds them with the installed look and feels and records that count. load and store
 * persist only the entries after it, as semicolon-joined strings. installLookAndFeel finds a class
 * by name and makes it current through UIManager.
 */
package com.sap.engine.gui.lf;

import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public
class LookAndFeelFactory {
  protected Vector lfNames;
  protected Vector lfClassNames;
  /**
   * Number of leading entries that came from UIManager; store and LookAndFeelBrowser skip these.
   */
  protected int systemLFCount = 0;

  public
  LookAndFeelFactory() {
    lfNames = new Vector();
    lfClassNames = new Vector();
    addSystemLF();
  }

  public
  void load(Properties props) {
    String names = props.getProperty("UsersLookAndFeelNames");
    String classNames = props.getProperty("UsersLookAndFeelClasses");
    // A missing or blank list leaves the factory unchanged.
    if ((names == null) || (names.trim().length() <= 0)) return;
    if ((classNames == null) || (classNames.trim().length() <= 0)) return;
    StringTokenizer namesToken = new StringTokenizer(names, ";");
    StringTokenizer classToken = new StringTokenizer(classNames, ";");
    // Pairing stops at the shorter list, so "A;B" with "x.X" adds only A.
    while(namesToken.hasMoreTokens() && classToken.hasMoreTokens()) {
      add(namesToken.nextToken().trim(), classToken.nextToken().trim());
    }
  }

  public
  void store(Properties props) {
    String names = "", classNames = "";
    for(int i = systemLFCount;i < lfNames.size();i++) {
      // A separator goes before every stored entry except the first, so two user entries give
      // "A;B".
      if (i > systemLFCount) {
        names += ";";
        classNames += ";";
      }
      names += lfNames.elementAt(i);
      classNames += lfClassNames.elementAt(i);
    }
    // With no user entries both keys are stored as empty strings, which load then ignores.
    props.put("UsersLookAndFeelNames", names);
    props.put("UsersLookAndFeelClasses", classNames);
  }

  public
  void add(String name, String className) {
    // An existing name only has its class replaced. Adding an installed name therefore changes it
    // in place, inside the system range, where store does not save it.
    int i = lfNames.indexOf(name);
    if (i < 0) {
      lfNames.addElement(name);
      lfClassNames.addElement(className);
    }
    else {
      lfClassNames.setElementAt(className, i);
    }
  }

  public
  int getSystemLFCount() {
    return systemLFCount;
  }

  public
  Vector getLookAndFeelNames() {
    return lfNames;
  }

  public
  String getLFClassName(String name) {
    int i = lfNames.indexOf(name);
    if (i < 0) return null;
    else return (String)lfClassNames.elementAt(i);
  }

  public
  void removeLookAndFeel(String name) {
    int i = lfNames.indexOf(name);
    if (i < 0) return;
    // Removing from both vectors at the same index keeps names and classes aligned.
    lfNames.removeElementAt(i);
    lfClassNames.removeElementAt(i);
  }

  protected
  void addSystemLF() {
    UIManager.LookAndFeelInfo[] lookAndFeels = UIManager.getInstalledLookAndFeels();
    systemLFCount = lookAndFeels.length;
    for(int i = 0;i < systemLFCount;i++) {
      add(lookAndFeels[i].getName(), lookAndFeels[i].getClassName());
    }
  }

  public
  void installLookAndFeel(String name) throws ClassNotFoundException,
                                              InstantiationException,
                                              IllegalAccessException,
                                              UnsupportedLookAndFeelException {
    int i = lfNames.indexOf(name);
    // An unknown name is reported as ClassNotFoundException before UIManager is called.
    if (i < 0) throw new ClassNotFoundException("No information about "+name+" Look And Feel");
    UIManager.setLookAndFeel((String)lfClassNames.elementAt(i));
  }
}
