/*
 * Keeps the deploy tool's settings as a Properties table that is read from and written back to one
 * file: frame position and size, look-and-feel, tab names with their tab classes, browser path and
 * connection ports. The constructor loads the file and falls back to generated defaults when
 * loading fails. It then fills in any missing keys and rewrites the tab lists so that "Server
 * Components" ends up last. The remaining methods read or change single keys. Some of them, such
 * as setTabs and setLookAndFeelFactory, persist at once through saveProperties, which also lets
 * the LookAndFeelFactory copy its own state into the table first.
 */
package com.sap.engine.deploy.tool;

import com.sap.engine.gui.lf.LookAndFeelFactory;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

public class DeployFrameOptions extends Properties {

  /**
   * Default frame size in pixels, used both for the stored size and for centering the frame on the
   * screen.
   */
  public static int INITIAL_WIDTH = 510;
  public static int INITIAL_HEIGHT = 515;
  public static int MAX_RECONNECT = 4;
  private String fileName;
  private String optionsName = "Basic Deploy Frame Options";

  /**
   * Look-and-feel registry that shares this table: it is loaded from it after a successful file
   * read and stored into it before each save.
   */
  protected LookAndFeelFactory lfFactory = new LookAndFeelFactory();

  /**
   * Property keys under which the connection port numbers are kept as strings.
   */
  public static String REMOTE_P4_PORT        = "RemotePort";
  public static String HTTP_TUNNELING_PORT   = "Http_tunneling_port";
  public static String SSL_PORT              = "Ssl_port";
  public static String HTTPS_PORT            = "Https_port";

  public DeployFrameOptions(String fileName, String optionsName) {
    this.fileName = fileName;
    this.optionsName = optionsName;
    // Any IOException, including a missing file, replaces loading with initDefaultProperties,
    // which also writes a new file. The factory is loaded only after a successful read.
    try {
      FileInputStream propStream = new FileInputStream(fileName);
      try {
        this.load(propStream);
      } finally {
        propStream.close();
      }
      lfFactory.load(this);
    } catch (IOException ex) {
      this.initDefaultProperties();
    }

    // Guarantees that AvailableTabs and DefaultTabs are non-null before the indexOf calls below.
    recoverProperties();
//Moving Server Components Tab to the last position
    String availableTabs = getProperty("AvailableTabs");
    String defaultTabs = getProperty("DefaultTabs");
    boolean hasServerComponent = false;
    int index = -1;

    // Only the first occurrence is removed, and only when a ';' comes before it; 17 is the length
    // of ";ServerComponents". For example, "J2EE Components;ServerComponents;Deployer" becomes
    // "J2EE Components;Deployer".
    index = defaultTabs.indexOf(";ServerComponents");
    if (index != -1) {
      defaultTabs = defaultTabs.substring(0, index) + defaultTabs.substring(index + 17);
      hasServerComponent = true;
    }
    // 18 is the length of ";Server Components"; an entry at the very start has no leading ';' and
    // stays where it is.
    index = defaultTabs.indexOf(";Server Components");
    if (index != -1) {
      defaultTabs = defaultTabs.substring(0, index) + defaultTabs.substring(index + 18);
      hasServerComponent = true;
    }
    index = availableTabs.indexOf(";ServerComponents"); // removing from available tabs if exists.
    if (index != -1) {
      availableTabs = availableTabs.substring(0, index) + availableTabs.substring(index + 17);
    }
    index = availableTabs.indexOf(";Server Components"); // removing from available tabs if exists.
    if (index != -1) {
      availableTabs = availableTabs.substring(0, index) + availableTabs.substring(index + 18);
    }
    // Re-appends the tab at the end, so "J2EE Components;Server Components;Assembler" turns into
    // "J2EE Components;Assembler;Server Components". The separator is added only when the list
    // doesn't already end in ';'.
    if (availableTabs != null && availableTabs.indexOf("Server Components")== -1) {
      if (availableTabs.endsWith(";")) {
        setProperty("AvailableTabs", availableTabs + "Server Components");
        availableTabs = availableTabs + "Server Components";
      } else {
        setProperty("AvailableTabs", availableTabs + ";Server Components");
        availableTabs = availableTabs + ";Server Components";
      }
    }
    // The default list gets the tab back only if it was removed above, so a user who left it out
    // of DefaultTabs doesn't get it added.
    if (defaultTabs != null && defaultTabs.indexOf("Server Components") == -1 && hasServerComponent) {
      if (defaultTabs.endsWith(";")) {
        setProperty("DefaultTabs", defaultTabs + "Server Components");
        defaultTabs = defaultTabs + "Server Components";
      } else {
        setProperty("DefaultTabs", defaultTabs + ";Server Components");
        defaultTabs = defaultTabs + ";Server Components";
      }
    }
    // The unspaced keys are dropped and the spaced keys, which the tab lists refer to, are set
    // only when absent, so a stored class name is kept.
    if (getProperty("ServerComponents") != null) {
      remove("ServerComponents");
    }
    if (getProperty("Server Components") == null) { // if not set yet
      setProperty("Server Components", "com.sap.engine.deploy.tool.server.ServerComponentsTab");
    }
    if (getProperty("J2EEComponents") != null) {
      remove("J2EEComponents");
    }
    if (getProperty("J2EE Components") == null) { // if not set yet
      setProperty("J2EE Components", "com.sap.engine.deploy.tool.components.ComponentsTab");
    }
    // Writes both lists back even when unchanged, so the in-memory table and the local variables
    // agree.
    setProperty("AvailableTabs", availableTabs);
    setProperty("DefaultTabs", defaultTabs);
  }

  public String getLookAndFeel() {
    return getProperty("LookAndFeel");
  }

  public void setLookAndFeel(String landf) {
    this.put("LookAndFeel", landf);
  }

  public void setBrowserPath(String path) {
    this.put("BrowserPath", path);
  }

  /**
   * Factory state is copied into the table before writing so it is saved with the other keys. Any
   * failure, including an unwritable file, is silently ignored and leaves the file as it was.
   */
  public void saveProperties() {
    try {
      lfFactory.store(this);
      FileOutputStream propStream = new FileOutputStream(fileName);
      try {
        store(propStream, optionsName);
      } finally {
        propStream.close();
      }
    } catch (Exception ex) {
    }
  }

  /**
   * Registers every name in the semicolon-separated "LAF" list of the given table with the
   * factory, taking each name's class from the same table. A missing table or a missing "LAF" key
   * changes nothing.
   */
  public void putAvailableLF(Properties prop)
  {
    if (prop == null)
    {
      return;
    }

    String s = "";
    if(prop.getProperty("LAF") != null)
    {
      s = prop.getProperty("LAF");
      StringTokenizer st = new StringTokenizer(s, ";");
      while(st.hasMoreTokens())
      {
        String sTemp = "";
        sTemp = st.nextToken();
        lfFactory.add(sTemp, prop.getProperty(sTemp));
      }
    }
    else
    {
      return;
    }
  }

  /**
   * Reverses putAvailableLF for the user-defined entries: names "A;B" with classes "x;y" produce
   * LAF="A;B", A=x and B=y in the given table. If the two lists differ in length, nothing is
   * written at all.
   */
  public void loadAvailableLF(Properties prop)
  {
    if (prop == null) {
      return;
    }
    String lfNames = getProperty("UsersLookAndFeelNames"),
        lfClasses = getProperty("UsersLookAndFeelClasses");

    if (lfNames == null || lfClasses == null) {
      return;
    }

    StringTokenizer stNames = new StringTokenizer(lfNames, ";"),
        stClasses = new StringTokenizer(lfClasses, ";");

    if (stNames.countTokens() != stClasses.countTokens()) {
      return;
    }
    prop.setProperty("LAF", lfNames);
    String sName = "", sClass = "";
    while (stNames.hasMoreTokens()) {
      sName = stNames.nextToken();
      sClass = stClasses.nextToken();
      if (sName != null && stClasses != null)
      {
        prop.setProperty(sName, sClass);
      }
    }
  }

  /**
   * Stores the frame's current bounds as decimal strings so that updateFrameLocation can restore
   * them later.
   */
  public void setFrameProperties(Frame frame) {
    int locatX = frame.getLocation().x,
        locatY = frame.getLocation().y,
        width = frame.getSize().width,
        height = frame.getSize().height;

    this.put("FrameLocationX", String.valueOf(locatX));
    this.put("FrameLocationY", String.valueOf(locatY));
    this.put("FrameWidth", String.valueOf(width));
    this.put("FrameHeight", String.valueOf(height));
  }

  /**
   * All four values are parsed before the frame is touched, so a missing or non-numeric value
   * leaves the frame unchanged and shows a warning dialog instead.
   */
  public void updateFrameLocation(Frame frame) {
    try {
      int locatX,
          locatY,
          width,
          height;
      locatX = Integer.parseInt(this.getProperty("FrameLocationX"));
      locatY = Integer.parseInt(this.getProperty("FrameLocationY"));
      width = Integer.parseInt(this.getProperty("FrameWidth"));
      height = Integer.parseInt(this.getProperty("FrameHeight"));
      frame.setLocation(locatX, locatY);
      frame.setSize(width, height);
    } catch (Exception ex) {
      JOptionPane.showMessageDialog(frame, "Saved location and/or size for this frame is not correct.\n" + ex.toString(),
          "Warning",
          JOptionPane.WARNING_MESSAGE);
    }
  }

  public LookAndFeelFactory getLookAndFeelFactory() {
    return this.lfFactory;
  }

  /**
   * Replacing the factory saves at once, so the new look-and-feel list is written to the file
   * immediately.
   */
  public void setLookAndFeelFactory(LookAndFeelFactory factory) {
    lfFactory=factory;
    this.saveProperties();
  }

  /**
   * Only DefaultTabs is copied from the given table and then saved; if DefaultTabs is missing,
   * nothing is stored.
   */
  public void setTabs(Properties properties) {
    if (properties == null)
    {
      return;
    }
    String availableTabs = properties.getProperty("AvailableTabs");
    String defaultTabs = properties.getProperty("DefaultTabs");

    if (defaultTabs == null)
    {
      return;
    }
    this.put("DefaultTabs", defaultTabs);
    this.saveProperties();
  }

  /**
   * Checks a fixed list of browser executables in order and returns the absolute path of the first
   * one that exists, or an empty string when none does.
   */
  private String searchBrowser() {
    String fs = File.separator;
    File f1 = new File("C:\\Program Files\\Netscape\\Communicator\\Program\\netscape.exe");
    if (f1.exists())
    {
      return f1.getAbsolutePath();
    }
    f1 = new File("C:\\Program Files\\Plus!\\Microsoft Internet\\Iexplore.exe");
    if (f1.exists())
    {
      return f1.getAbsolutePath();
    }
    f1 = new File("c:\\program files\\internet explorer\\iexplore.exe");
    if (f1.exists())
    {
      return f1.getAbsolutePath();
    }
    f1 = new File("/usr/bin/netscape");
    if (f1.exists())
    {
      return f1.getAbsolutePath();
    }
    return "";
  }

  /**
   * Sets every key to its default, overwriting existing values, and saves the file. The frame is
   * centered: on a 1024x768 screen, X = 512 - 255 = 257 and Y = 384 - 257 = 127, using integer
   * division.
   */
  public void initDefaultProperties() {
    int locatX, locatY;
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    locatX = screenSize.width / 2 - DeployFrameOptions.INITIAL_WIDTH / 2;
    locatY = screenSize.height / 2 - DeployFrameOptions.INITIAL_HEIGHT / 2;
    this.put("FrameLocationX", String.valueOf(locatX));
    this.put("FrameLocationY", String.valueOf(locatY));
    this.put("FrameWidth", String.valueOf(DeployFrameOptions.INITIAL_WIDTH));
    this.put("FrameHeight", String.valueOf(DeployFrameOptions.INITIAL_HEIGHT));
    this.put("LookAndFeel", "Metal");
    this.put("DefaultTabs", "J2EE Components;Assembler;Deployer;Server Components");
    this.put("AvailableTabs", "J2EE Components;Assembler;Deployer;Server Components");
    this.put("J2EE Components", "com.sap.engine.deploy.tool.components.ComponentsTab");
    this.put("Assembler", "com.sap.engine.deploy.tool.assembler.AssembleTab");
    this.put("Deployer", "com.sap.engine.deploy.tool.deployer.DeployTab");
    this.put("Server Components", "com.sap.engine.deploy.tool.server.ServerComponentsTab");
    this.put("BrowserPath", this.searchBrowser());

    this.put(this.REMOTE_P4_PORT       , "50004");
    this.put(this.HTTP_TUNNELING_PORT  , "50005");
    this.put(this.SSL_PORT             , "50006");
    this.put(this.HTTPS_PORT           , "50001");


    this.saveProperties();
  }

  /**
   * Uses the same defaults as initDefaultProperties, but only for keys that are missing, and
   * writes nothing to disk. BrowserPath is not among the keys it restores.
   */
  private void recoverProperties() {
    int locatX, locatY;
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    locatX = screenSize.width / 2 - DeployFrameOptions.INITIAL_WIDTH / 2;
    locatY = screenSize.height / 2 - DeployFrameOptions.INITIAL_HEIGHT / 2;
    if (this.getProperty("FrameLocationX") == null) {
      this.put("FrameLocationX", String.valueOf(locatX));
    }
    if (this.getProperty("FrameLocationY") == null) {
      this.put("FrameLocationY", String.valueOf(locatY));
    }
    if (this.getProperty("FrameWidth") == null) {
      this.put("FrameWidth", String.valueOf(DeployFrameOptions.INITIAL_WIDTH));
    }
    if (this.getProperty("FrameHeight") == null) {
      this.put("FrameHeight", String.valueOf(DeployFrameOptions.INITIAL_HEIGHT));
    }
    if (this.getProperty("LookAndFeel") == null) {
      this.put("LookAndFeel", "Metal");
    }
    if (this.getProperty("DefaultTabs") == null) {
      this.put("DefaultTabs", "J2EE Components;Assembler;Deployer;Server Components");
    }
    if (this.getProperty("AvailableTabs") == null) {
      this.put("AvailableTabs", "J2EE Components;Assembler;Deployer;Server Components");
    }
    if (this.getProperty("J2EE Components") == null) {
      this.put("J2EE Components", "com.sap.engine.deploy.tool.components.ComponentsTab");
    }
    if (this.getProperty("Assembler") == null) {
      this.put("Assembler", "com.sap.engine.deploy.tool.assembler.AssembleTab");
    }
    if (this.getProperty("Deployer") == null) {
      this.put("Deployer", "com.sap.engine.deploy.tool.deployer.DeployTab");
    }
    if (this.getProperty("Server Components") == null) {
      this.put("Server Components", "com.sap.engine.deploy.tool.server.ServerComponentsTab");
    }

    if (this.getProperty(this.REMOTE_P4_PORT) == null) {
      this.put(this.REMOTE_P4_PORT, "50004");
    }
    if (this.getProperty(this.HTTP_TUNNELING_PORT) == null) {
      this.put(this.HTTP_TUNNELING_PORT, "50005");
    }
    if (this.getProperty(this.SSL_PORT) == null) {
      this.put(this.SSL_PORT, "50006");
    }
    if (this.getProperty(this.HTTPS_PORT) == null) {
      this.put(this.HTTPS_PORT, "50001");
    }
  }

}
