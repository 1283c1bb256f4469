package com.sap.engine.services.adminadapter.gui;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.gui.status.LabelProgressPanel;
import com.sap.engine.gui.status.StatusInfo;
import com.sap.engine.interfaces.visual_administration.TaskItem;
import com.sap.engine.services.adminadapter.exception.AdminException;
import com.sap.engine.services.adminadapter.exception.CommandLineParserException;
import com.sap.engine.services.adminadapter.gui.tasks.TaskInfo;
import com.sap.engine.tools.launcher.Launcher;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.PropertiesConfigurator;

import java.awt.BorderLayout;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.ImageProducer;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

import javax.security.auth.login.LoginException;
import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

/**
 * Main Frame of Visual Administrator
 */
public class AdminFrameView extends JFrame {

  /** the file name for the log configuration **/
  private static String LOG_CONFIGURATION_FILE_NAME = "logConfiguration.properties";

  /** Command line argument which sets it into a transient mode **/
  private static final String[] ARG_TRANSIENT = {"t", "transient"};

  /** Command line argument which ignores the config files for the tool **/
  private static final String[] ARG_IGNORE = {"i", "ignoreToolConfig"};

  /** the prefix of the command line argument which sets a session property **/
  private static final String PROPS_PREFIX = "D";

  private AdminManager manager;

  /** configuration object */
  protected AdminConfig config;

  /** MenuBar */
  protected MainMenuBar menuBar;

  /** ToolBar */
  protected MainToolBar toolBar;

  /** Central panel holding the tool bar and the main splitter view */
  protected JPanel centralPanel = new JPanel();

  /** Progress bar */
  protected LabelProgressPanel status;

  /** Main splitter view */
  protected MainSplitPanelView mainSplit;

   /** flag which indicted the client is connected to server*/
  protected boolean isConnection = false;
  
  /** The title of the Adminstrator frame*/
  public static final String frameTitle = "Visual Administrator";

  private static final Location location = Location.getLocation(AdminFrameView.class);
  
  /**
   * Constructor
   */
  public AdminFrameView(CommandLineArgs args) {
    super(frameTitle);
    // parse command line arguments
    parseCommandLine(args);
    // Runs after parseCommandLine, so the AdminConfig instance is already initialized before any
    // view is built from it.
    AdminViewManager.applyConfig(null);
    // init view
    initView();
    // add to LAF Handler
    LookAndFeelHandler.add(this);
  }


  /**
   * This function inits GUI
   */
  private void initView() {
    // The manager has to exist before the split view and menu bar, which take it as a constructor
    // argument; manager.init then links it back to this frame and the split view.
    this.manager = new AdminManager();
    mainSplit = new MainSplitPanelView(manager);
    // create menu bar
    menuBar = new MainMenuBar(manager);
    manager.init(this, mainSplit);
    // create tool bar
    toolBar = new MainToolBar(manager);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        exitAction();
      }
    });
    setIconImage(loadImage("images/logo16x16.gif"));
    
    // Reads size and position from config, so parseCommandLine must already have set config;
    // otherwise this throws a NullPointerException.
    initPosition();

    status = new LabelProgressPanel(this);
    status.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
    setJMenuBar(menuBar);
    centralPanel.setLayout(new BorderLayout());
    centralPanel.add(toolBar, BorderLayout.NORTH);
    getContentPane().add(centralPanel, BorderLayout.CENTER);
    getContentPane().add(status, BorderLayout.SOUTH);
    centralPanel.add(mainSplit, BorderLayout.CENTER);
  }

  public void addTask(TaskItem task) {
    status.addItem(new TaskInfo(task));
  }

  public void addTask(StatusInfo si) {
    status.addItem(si);
  }

  /** inits the Main Frame size and position from the configuration,
   *  so that the frame appears where it was last placed
  */
  protected void initPosition() {
    // The frame is placed exactly where the stored values say, with no check that the position is
    // on screen or that the size is positive.
    int width = config.getInt("ui.InitialWidth");
    int height = config.getInt("ui.InitialHeight");
    int locateX = config.getInt("ui.PosX");
    int locateY = config.getInt("ui.PosY");
    setSize(width, height);
    setLocation(locateX, locateY);
  }

  /** save the frame location */
  protected void saveFrameLocation() {
    int locatX = getLocation().x;
    int locatY = getLocation().y;
    int width = getSize().width;
    int height = getSize().height;

    config.putPerUser("ui.PosX", locatX);
    config.putPerUser("ui.PosY", locatY);
    config.putPerUser("ui.InitialWidth", width);
    config.putPerUser("ui.InitialHeight", height);
    // Size and position are stored per user, so the next start opens the frame where it was
    // closed.
    config.store();
  }

  private Image loadImage(String name) {
    try {
      URL url = getClass().getResource(name);
      // If the resource is missing, url is null and the exception is caught here, so the frame
      // simply gets no icon image.
      return createImage((ImageProducer)url.getContent());
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return null;
  }

  /**
   * States 1 and 3 disable both login and logout, state 2 enables logout and export, and state 0
   * restores the disconnected setup. Any other value changes nothing.
   */
  public void stateChanged(int state) {
    if (state == 1) {
      manager.getActionLogin().setEnabled(false);
      manager.getActionLogout().setEnabled(false);
    } else if (state == 2) {
      manager.getActionLogout().setEnabled(true);
      manager.getActionExport().setEnabled(true);
    } else if (state == 3) {
      manager.getActionLogin().setEnabled(false);
      manager.getActionLogout().setEnabled(false);
    } else if (state == 0) {
      manager.getActionLogin().setEnabled(true);
      manager.getActionLogout().setEnabled(false);
      manager.getActionExport().setEnabled(false);
    }
  }



  /**
   * Cleanup runs in this order: free runtime resources, disconnect, log out, reset, and save the
   * window location.
   */
  public void exitAction() {
    try{
      mainSplit.freeRuntimeControlResources();
      manager.disconnectPerformed(false, null);
      if (manager.loginContext != null) {
        try {
          manager.loginContext.logout();
        } catch (LoginException le) {
          // A failed logout is only logged, so reset and saving the location still run.
          location.logT(100, "Error occurred while logging out: " + le.getMessage());
        }
      }
      manager.reset(false);
      saveFrameLocation();
    } catch (Exception ex) {
      location.logT(100, "Error occurred while exiting Administrator: " + ex);
      // This return does not stop the finally block, so the process exits in every case, even
      // after a failure.
      return;
    } finally {
      System.exit(0);
    }
  }

  /**
   *  Put called from action exit when perform closing of admin frame
   */
  public void closePerformed() {
    mainSplit.freeRuntimeControlResources();
    saveFrameLocation();
    System.exit(0);
  }


  /**
   *  NOT ASCII EBCDIC for main of this class
   *  command line args converting from EBCDIC
   */
  private static void ebcdicConvert(String args[]) {
    // Conversion only happens when the property is exactly "false" (case ignored). A missing
    // property leaves the args unchanged.
    String platform = SystemProperties.getProperty("platform.notASCII");
    if ((platform != null) && (platform.equalsIgnoreCase("false"))) {
      String ASCII = "ISO8859_1";
      String EBCDIC = "Cp1047";

      try {
        for (int i = 0; i < args.length; i++) {
          // Each argument is re-encoded in place: its ISO8859_1 bytes are decoded again as Cp1047.
          args[i] = new String(args[i].getBytes(ASCII), EBCDIC);
        }
      } catch (Exception ex) {
        // If one conversion fails, the loop stops there, and later arguments keep their original
        // encoding.
        location.logT(100, "Error while converting command line parameters to EBCDIC!");
      }
    }
  }


  AdminManager getManager(){
    return this.manager;
  }

  public static void main(String args[]){
    //NOT ASCII EBCDIC for main of this class
    ebcdicConvert(args);
    InputStream inStream = null;
    boolean logSettingsConfigured = false;
    try {
      Properties logProps = new Properties();
      // read the log setttings
      inStream = new FileInputStream(Launcher.getToolCfgDir() + File.separatorChar +
              LOG_CONFIGURATION_FILE_NAME);
      logProps.load(inStream);
      // ensure, that log files are placed in the right
      // directory within the server cluster structure
      for (Enumeration enum1 = logProps.propertyNames(); enum1.hasMoreElements();) {
        String key = (String) enum1.nextElement();
        // Only keys ending in "pattern" are treated as log file paths; every other key is passed
        // through unchanged.
        if (!key.endsWith("pattern")) {
          continue;
        }
        // log file
        File value = new File(logProps.getProperty(key));
        if (!value.isAbsolute()) {
          // A relative pattern such as "x.log" becomes the launcher log directory, a separator,
          // and then "x.log".
          logProps.setProperty(key, Launcher.getLogDir() +
                  File.separatorChar + value.getPath());
        }
        // ensure that log directory exists
        new File(logProps.getProperty(key)).getParentFile().mkdirs();
      }
      // configure log settings
      PropertiesConfigurator logConfig = new PropertiesConfigurator(logProps);
      logConfig.configure();
      // This flag records whether logging works, which decides below whether a close error is
      // logged or printed.
      logSettingsConfigured = true;
    } catch (Exception exc) {
      // ignore: unable to write log settings, because logging framework is not initialized yet
      exc.printStackTrace();
    } finally {
      if (inStream != null) {
        try {
          inStream.close();
        } catch (IOException ioe) {
          if (logSettingsConfigured) {
            location.logT(100,
                    "Unable to close the file stream of " + LOG_CONFIGURATION_FILE_NAME +
                            ": " + ioe.getMessage());
          } else {
            // Logging has not been configured, so the error goes to standard error instead.
            ioe.printStackTrace();
          }
        }
      }
    }
    AboutWindow about = new AboutWindow();
    about.show();
    try {
      AdminFrameView main = new AdminFrameView(new CommandLineArgs(args));
      // The frame stays disabled while the login dialog runs, so the user cannot act on it before
      // login ends.
      main.setEnabled(false);
      main.setVisible(true);
      about.dispose();
      main.getManager().loginAction();
      main.setEnabled(true);
    } catch (CommandLineParserException e) {
      ((AdminException) e).setLogSettings(AdminConfig.category, 500, location);
      ((AdminException) e).log();
      ((AdminException) e).trace(500, location);
    } 
    
  }

  /**
   *  Parses the Admin toll command line argumente
   *  @param args CommandLineArgs
   */
  private void parseCommandLine(CommandLineArgs args) {
    boolean transientMode = false;
    boolean ignoreToolConfig = false;
    Properties sessionProps = new Properties();

    Iterator iter = args.getIterator();
    while (iter.hasNext()) {
      CommandLineArgs.Argument argument = (CommandLineArgs.Argument) iter.next();
      boolean found = false;
      for (int i = 0; i < ARG_TRANSIENT.length; ++i) {
        if (argument.name.equals(ARG_TRANSIENT[i])) {
          transientMode = true;
          ignoreToolConfig = true;
          found = true;
          break;
        }
      }
      for (int i = 0; i < ARG_IGNORE.length; ++i) {
        if (argument.name.equals(ARG_IGNORE[i])) {
          ignoreToolConfig = true;
          found = true;
          break;
        }
      }
      if (found == false) {
        // check if the current argument sets a session scope property
        if (argument.name.length() > 1 && argument.name.startsWith(PROPS_PREFIX)) {
          // check if a value is assigned to the property
          int i = PROPS_PREFIX.length();
          // The scan stops at the first '=' that is not escaped; a backslash skips the next
          // character. For "Da\=b=c", i stops at 5.
          for (; i < argument.name.length(); i++) {
            char currentChar = argument.name.charAt(i);
            if (currentChar == '\\') {
              // escaping
              i++;
            } else if (currentChar == '=') {
              break;
            }
          }
          // assign the key/value pair
          if (i + 1 < argument.name.length()) {
            sessionProps.setProperty(argument.name.substring(PROPS_PREFIX.length(), i), argument.name.substring(i + 1));
          } else {
            sessionProps.setProperty(argument.name.substring(PROPS_PREFIX.length()), argument.value);
          }
        }
      }
    }
    // init config
    AdminConfig.init(transientMode, ignoreToolConfig);
    config = AdminConfig.getInstance();
    // put the session properties, which can only be received from the cmd line
    for (Enumeration enum1 = sessionProps.keys(); enum1.hasMoreElements();) {
      String key = (String) enum1.nextElement();
      // Session properties go in after init, so they override what was loaded for this session.
      config.putPerSession(key, sessionProps.getProperty(key));
    }
  }

  public JMenuBar getMainMenuBar() {
     return menuBar;
  }
}
