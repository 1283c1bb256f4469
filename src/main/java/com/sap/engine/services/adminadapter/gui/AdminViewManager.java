/*
 * Builds and drives the main window logic of an administration client for a clustered server. Each
 * menu or toolbar action is built from resource-bundle keys and sends its command string to one
 * dispatcher, which opens dialogs or starts background tasks. Login runs on a worker thread that
 * calls connectPerformed; that method checks the server's version and mode, builds the cluster
 * tree, posts it to the Swing event queue and starts the ping thread. Disconnects, whether from
 * logout, lost pings or an expired session, go through disconnectPerformed. The isConnection and
 * lostConnection flags record which state the session is in.
 */
package com.sap.engine.services.adminadapter.gui;

import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.gui.status.ErrorTaskItem;
import com.sap.engine.gui.status.InfiniteTaskItem;
import com.sap.engine.gui.status.InfoTaskItem;
import com.sap.engine.services.adminadapter.exception.AdminConfigException;
import com.sap.engine.services.adminadapter.exception.AdminException;
import com.sap.engine.services.adminadapter.gui.connect.AdminLoginDialog;
import com.sap.engine.services.adminadapter.gui.connect.ConnectionParameters;
import com.sap.engine.services.adminadapter.gui.connect.ConnectionsDialog;
import com.sap.engine.services.adminadapter.gui.event.ClusterEvent;
import com.sap.engine.services.adminadapter.gui.event.ClusterEventPerformed;
import com.sap.engine.services.adminadapter.gui.event.ClusterUpdateListener;
import com.sap.engine.services.adminadapter.gui.tasks.LoginTask;
import com.sap.engine.services.adminadapter.gui.tasks.LogoutTask;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.tc.logging.Location;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.rmi.RemoteException;
import java.util.Properties;
import java.util.ResourceBundle;

import javax.naming.Context;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.LookAndFeel;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

/**
 * This is central class with main locic in the client program.
 */

public abstract class AdminViewManager extends ClusterTreeGenerator implements ActionListener, ActionCommands, ClusterUpdateListener {

  /**
   * The bundle's base name is derived from this package, so the resource file has to sit in a res
   * subpackage next to this class, for example <package>.res.VisualAdministrator.
   */
  private static final ResourceBundle bundle = ResourceBundle.getBundle(AdminViewManager.class.getPackage().getName()+".res.VisualAdministrator");

  /**
   * createAction joins these pieces into bundle keys. For "LOGIN" it reads ACTION_LOGIN_NAME,
   * ACTION_LOGIN_SHORT_DESCRIPTION, ACTION_LOGIN_MNEMONIC and ACTION_LOGIN_ACCELERATOR.
   */
  private static final String ACTION_PREFIX                 = "ACTION_";
  private static final String NAME_SUFFIX                   = "_NAME";
  private static final String MNEMONIC_SUFFIX               = "_MNEMONIC";
  private static final String SHORT_DESCRIPTION_SUFFIX      = "_SHORT_DESCRIPTION";
  private static final String ACCELERATOR_SUFFIX            = "_ACCELERATOR";

  /**
   * Both view references stay null until init runs, and every handler below dereferences them, so
   * init must come before any action fires.
   */
  protected AdminFrameView    frame;
  protected MainSplitPanelView   mainSplit;

  protected AboutDialog  aboutDialog;

  private final Action actionLogin;
  private final Action actionLogout;
  private final Action actionExit;
  private final Action actionShutdown;
  private final Action actionReboot;
  private final Action actionStartService;
  private final Action actionStopService;
  private final Action actionProperties;
  private final Action actionExport;
  private final Action actionHelp;
  private final Action actionAbout;
  private final Action actionExpand;
  private final Action actionCollapse;
  private final Action actionShowContextMenu;
  private final Action actionSelectPLAF;

  /**
   * A shared singleton, used by the static applyConfig as well as by instance methods.
   */
  protected static final AdminConfig config = AdminConfig.getInstance();

  /**
   * Created by createPingThread and started only at the end of connectPerformed, so
   * createPingThread has to run before a connection completes.
   */
  protected PingThread pingThread;
 
  /**
   * isConnection is true from a finished connectPerformed until the first disconnectPerformed.
   * lostConnection is true when the session ended from the server side, through connectionLost or
   * principalChanged.
   */
  protected boolean isConnection = false;
  protected boolean lostConnection = false;

  private static final Location location = Location.getLocation(AdminViewManager.class);

  /**
   * Static, so every instance in the JVM shares one principal name.
   */
  private static String securityPrincipalName = null;

  /**
   * Builds every Action once from the bundle. Only logout is disabled here, and AbstractAction
   * instances start enabled, so all the others begin enabled.
   */
  public AdminViewManager() {
    String vaVersion = getVAVersion();
    String vaSPLevel = getVASPLevel();

    aboutDialog = new AboutDialog(frame, vaVersion, vaSPLevel);

    actionLogin               = createAction("LOGIN", ImageHolder.loginIcon, "LOGIN_CMD");
    actionLogout              = createAction("LOGOUT", ImageHolder.logoutIcon, "LOGOUT_CMD");
    actionExit                = createAction("EXIT", ImageHolder.exitIcon, "EXIT_CMD");
    actionShutdown            = createAction("SHUTDOWN", ImageHolder.shutDownIcon, "SHUT_DOWN_CMD" );
    actionReboot              = createAction("REBOOT", ImageHolder.rebootIcon, "REBOOT_CMD");
    actionStartService        = createAction("START_SERVICE", ImageHolder.startServiceIcon, "START_CMD");
    actionStopService         = createAction("STOP_SERVICE", ImageHolder.stopServiceIcon, "STOP_CMD");
    actionProperties          = createAction("PROPERTIES", ImageHolder.propertiesIcon, "PROPERTIES_CMD");
    actionExport              = createAction("EXPORT", ImageHolder.archiveIcon, "EXPORT_CMD");
    actionHelp                = createAction("HELP", ImageHolder.helpIcon, "HELP_CMD");
    actionAbout               = createAction("ABOUT", ImageHolder.helpIcon, "ABOUT_CMD");
    actionExpand              = createAction("EXPAND", ImageHolder.expandTreeIcon, "EXPAND_CMD");
    actionCollapse            = createAction("COLLAPSE", ImageHolder.colapsTreeIcon, "COLLAPSE_CMD");
    actionShowContextMenu     = createAction("SHOW_CONTEXT_MENU", null, "SHOW_CONTEXT_MENU_CMD");
    actionSelectPLAF          = createAction("SELECT_PLAF", null, "SELECT_PLAF_CMD");

    // Logout starts disabled because no connection exists when the manager is constructed.
    actionLogout.setEnabled(false);

  }

  /**
   * Must be called after the constructor and before any action or connection callback runs, since
   * those use frame and mainSplit.
   */
  void init(AdminFrameView frame, MainSplitPanelView mainSplit) {
    this.frame      = frame;
    this.mainSplit     = mainSplit;
  }

  /**
   * Wraps a bundle-labelled AbstractAction that forwards its events to this class's
   * actionPerformed. It replaces the event's command with the given command string, so every
   * button and menu item reaches the same dispatcher whatever its own command text is.
   */
  private final Action createAction(String name, Icon icon, final String command) {

    // ResourceBundle.getString throws MissingResourceException for an absent key, so each of the
    // four keys must exist for every action name, even when its value is empty.
    AbstractAction action = new AbstractAction(bundle.getString(ACTION_PREFIX + name + NAME_SUFFIX), icon) {
      public void actionPerformed(ActionEvent e) {
        // Source, id and modifiers are copied unchanged, and only the command string is swapped
        // for the fixed one captured for this action.
        AdminViewManager.this.actionPerformed( new ActionEvent( e.getSource(), e.getID(), command, e.getModifiers() ) );
      }

    };

    String shortDescription = bundle.getString(ACTION_PREFIX + name + SHORT_DESCRIPTION_SUFFIX);

    if(shortDescription != null && shortDescription.length() > 0)
      action.putValue(Action.SHORT_DESCRIPTION, shortDescription);

    String mnemonic = bundle.getString(ACTION_PREFIX + name + MNEMONIC_SUFFIX);

    // The mnemonic is the first character's code, so a value "L" gives key code 76. Characters
    // after the first are ignored.
    if(mnemonic != null && mnemonic.length() > 0)
      action.putValue(Action.MNEMONIC_KEY, new Integer(mnemonic.charAt(0)));

    String accelerator = bundle.getString(ACTION_PREFIX + name + ACCELERATOR_SUFFIX);

    if(accelerator != null && accelerator.length() > 0) {
      // KeyStroke.getKeyStroke parses text such as "control L" and returns null when it cannot
      // parse the text. In that case the action simply gets no accelerator.
      KeyStroke stroke = KeyStroke.getKeyStroke(accelerator);
      if(stroke != null)
        action.putValue(Action.ACCELERATOR_KEY, stroke);
    }

    return action;
  }

  /**
   * Dispatches on the command strings set in createAction. Commands that are not matched here,
   * such as SHUT_DOWN_CMD, REBOOT_CMD, START_CMD and STOP_CMD, do nothing in this method.
   */
  public void actionPerformed(ActionEvent e) {

    String cmd = e.getActionCommand();

    if (cmd.equals("LOGIN_CMD")) {
      loginAction();

    } else if (cmd.equals("LOGOUT_CMD")) {
      // Passing false marks a plain logout, as opposed to the exit path, which builds its
      // LogoutTask with true.
      logoutAction(false);

    } else if (cmd.equals("PROPERTIES_CMD")) {
      propertiesAction();

    } else if (cmd.equals("EXPORT_CMD")) {
      exportAction();

    } else if (cmd.equals("EXIT_CMD")) {
      exitAction();

    } else if (cmd.equals("HELP_CMD")) {
      helpAction();

    } else if (cmd.equals("ABOUT_CMD")) {
      aboutAction();

    } else if (cmd.equals("COLLAPSE_CMD")) {
      collapseAction();

    } else if (cmd.equals("EXPAND_CMD")) {
      expandAction();

    } else if (cmd.equals("SHOW_CONTEXT_MENU_CMD")) {
      showContextMenuAction();

    } else if (cmd.equals("SELECT_PLAF_CMD")) {
      selectPLAFAction();

    }
  }

  /**
   * Final pass-through, so the frame alone decides how each numeric state is shown. This class
   * uses 0, 1 and 3.
   */
  public final void stateChanged(int state) {
    frame.stateChanged(state);
  }

  public void createPingThread() {
    pingThread = new PingThread(this);
  }

  /**
   * Called once the login has a naming context and broker, with loginTask still running. It shows
   * any warnings first, then builds the tree, then marks the session connected and starts pinging.
   * The ping thread starts last, so pings begin only after the remote interfaces are set up.
   */
  public void connectPerformed(Context ctx, P4ObjectBroker broker, InfiniteTaskItem loginTask) throws Exception {
    initRemoteInterfaces(ctx);

 // Check the version of the kernel and of the Visual Administrator
    Properties clusterProperties = clusterAdministrator.getClusterInfo();
    String kernelVersion = clusterProperties.getProperty("SPLevel");
    String adminVersion = getVASPLevel();

    // A missing SPLevel property is treated as a kernel older than this client. Each warning
    // dialog is wrapped in pause and resume so the login task item stays on hold while the modal
    // dialog is open.
    if(kernelVersion == null) {
      loginTask.pause();
      JOptionPane.showMessageDialog(frame, "Warning: J2EE Engine kernel version is older than the version of Visual Administrator!\n", "Older J2EE Engine kernel version", JOptionPane.WARNING_MESSAGE);
      loginTask.resume();

    } else {
      if("Unknown".equals(kernelVersion)) { // the version cannot be determined
        loginTask.pause();
        JOptionPane.showMessageDialog(frame, "Warning: Unable to determine J2EE Engine kernel version!\nYou may experience problems connecting to the J2EE Engine!", "Unknown J2EE Engine kernel version", JOptionPane.WARNING_MESSAGE);
        loginTask.resume();
      } else if(adminVersion != null) {
        int intAdminVersion = -1;
        int intKernelVersion = -1;

//      remove the "SP" prefix
        int i = 0;
        // Finds the index of the first digit in the client's level. For "SP12" the loop stops at i
        // = 2.
        for(i = 0; i < adminVersion.length(); i++) {
          char ch = adminVersion.charAt(i);
          if(ch >= '0' && ch <= '9')
            break;
        }
        // The prefix length is counted on adminVersion and that count is then cut from
        // both strings, so both strings are expected to share the same prefix, such as "SP" in
        // "SP12", leaving "12".
        kernelVersion = kernelVersion.substring(i);
        adminVersion = adminVersion.substring(i);

        try {
          // Both versions are parsed with the prefix removed. A value that is not purely numeric
          // ends up in the catch below, and then no mismatch warning is shown.
          intAdminVersion = Integer.parseInt(adminVersion);
          intKernelVersion = Integer.parseInt(kernelVersion);

          // For example, a client at SP12 and a kernel at SP10 take this branch. Equal numbers
          // show no dialog.
          if(intAdminVersion > intKernelVersion) { // the kernel is older than the Visual Administrator
            loginTask.pause();
            JOptionPane.showMessageDialog(frame, "Warning: J2EE Engine kernel version is older than \nthe version of Visual Administrator:\n\n     J2EE Engine kernel version: SP" + intKernelVersion + "\n" + "     Visual Administrator version: SP" + intAdminVersion, "Older J2EE Engine kernel version", JOptionPane.WARNING_MESSAGE);
            loginTask.resume();

          } else if(intAdminVersion < intKernelVersion) { // the Visual Administrator is older than the kernel
            loginTask.pause();
            JOptionPane.showMessageDialog(frame, "Warning: Visual Administrator version is older than the version of J2EE Engine kernel:\n\n     Visual Administrator version: SP" + intAdminVersion + "\n" + "     J2EE Engine version: SP" + intKernelVersion, "Older Visual Administrator version", JOptionPane.WARNING_MESSAGE);
            loginTask.resume();
          }
        } catch(NumberFormatException nfe) {
          location.traceThrowableT(100, "Exception occurred while determining J2EE kernel version and Visual Administrator version", nfe);
        }
      }
    }

    String runtimeMode = clusterProperties.getProperty("RuntimeMode");
    // This check runs whatever the outcome of the version comparison above, so a session can see
    // two warnings in a row.
    if(runtimeMode != null && "SAFE".equals(runtimeMode)) {
      loginTask.pause();
      JOptionPane.showMessageDialog(frame, "Warning: The J2EE Engine is running in safe mode and may not be fully operational.\nTo switch safe mode off, use the Config Tool and restart the J2EE Engine.", "J2EE Engine in Safe Mode", JOptionPane.WARNING_MESSAGE);
      loginTask.resume();
    }

    // The same listener object is passed into tree generation here and later removed from the four
    // remote sources in disconnectPerformed, so it must stay the one stored in callback for the
    // whole session.
    callback = new KernelServiceEventListenerImpl(this);

    // Tree generation runs on the calling thread. Only the hand-off to mainSplit is posted to the
    // Swing event queue, so the remote calls stay off the event thread.
    ClusterEventPerformed perf = new ClusterEventPerformed(mainSplit, generate(ctx, broker, callback), loginTask);
    EventQueue.invokeLater(perf);

    // Set only after the tree update is queued. An exception earlier in this method leaves the
    // session marked as not connected.
    isConnection = true;
    lostConnection = false;

    pingThread.init(remoteAdminInterface);
    pingThread.start();
  }

  /**
   * Acts only on the first call after a connect. Clearing isConnection at once turns any later
   * call into a no-op until the next connectPerformed.
   */
  public void disconnectPerformed(boolean isError, String disconnectMessage) {

    if (isConnection) {
      isConnection = false;

      // Unregistration is remote, so it is attempted only when the server is still reachable. A
      // RemoteException here is logged and does not stop the message below.
      if (!lostConnection) {
        try {
          serviceAdministrator.unregisterServiceEventListener(callback);
          kernelAdministrator.unregisterKernelEventListener(callback);
          remoteAdminInterface.unregisterRegistrationEventListener(callback);
          remoteUserStoreFactory.unregisterListener(callback);
          location.logT(100, "Remote interfaces unregistered.");
        } catch(RemoteException re) {
          location.traceThrowableT(100, "Error while trying to unregister remote interfaces", re);
          AdminConfig.category.logT(400, location, "Error while trying to unregister remote interfaces: " + re.getMessage());
        }
      } else {
        // On a lost connection no remote calls are made. Instead a ClusterEventPerformed built
        // from mainSplit and this manager is queued on the event thread.
        ClusterEventPerformed perf = new ClusterEventPerformed(mainSplit, this);
        EventQueue.invokeLater(perf);
      }

      // A null message adds no status task. isError chooses between an error item and an info
      // item.
      if (disconnectMessage != null) {
        if (isError)
          frame.addTask(new ErrorTaskItem(disconnectMessage, disconnectMessage));
        else
          frame.addTask(new InfoTaskItem(disconnectMessage, disconnectMessage));
      }
    }
  }

  /**
   * Looks first for a connection given by the session configuration. If there is none, or reading
   * it fails, it opens the connections list, then the login dialog. The login itself runs as a
   * LoginTask on a new thread, which keeps the Swing thread free.
   */
  protected void loginAction() {
    AdminConfig.ConnectionsListModel list = config.getConnectionsList();
    ConnectionParameters params = null;
    try {
      params = config.getConnectionFromSessionConfig(frame);
    }catch(AdminConfigException e2) {
      ((AdminException)e2).setLogSettings(AdminConfig.category, 400, location);
      ((AdminException)e2).log();
      ((AdminException)e2).trace(400, location);
    }
    // A failure while reading the session configuration is logged and leaves params null, so the
    // user falls back to choosing a connection by hand.
    if(params == null) {
      ConnectionsDialog connectionsDialog;
      try{
        connectionsDialog = new ConnectionsDialog(frame, list);
        connectionsDialog.setVisible(true);
      }catch(AdminConfigException e1) {
        ((AdminException)e1).setLogSettings(AdminConfig.category, 400, location);
        ((AdminException)e1).log();
        return;
      }
      params = connectionsDialog.getSelectedConnection();
      // A null selection means the user closed the connections dialog without picking one, so
      // nothing further happens.
      if(params == null) return;
    }

    AdminLoginDialog loginDialog = new AdminLoginDialog(frame,
                              params.userName,
                              params.hostName,
                              params.port,
                              params.proxyHost,
                              params.proxyPort,
                              params.niRouteString,
                              params.transportLayer
                             );
    loginDialog.setLocationRelativeTo(frame);
    loginDialog.setVisible(true);

    // Cancelling the login dialog returns before any task or state change.
    if (loginDialog.isCanceled()) return;

    LoginTask task = new LoginTask(this,
                    loginDialog.getUserName(),
                    loginDialog.getPassword(),
                    loginDialog.getHost(),
                    loginDialog.getPort(),
                    loginDialog.getBrokerProperties()
                   );

    frame.addTask(task);

    Thread thread = new Thread(task);
    thread.start();

    // State 1 is set right after the worker thread starts, without waiting for the login result.
    frame.stateChanged(1);
  }

  public void closePerformed(){
    frame.closePerformed();
  }

  /**
   * Stops the ping thread first, so a ping failure cannot report a lost connection during a
   * deliberate logout. Then it clears the views and hands the remote logout to a LogoutTask on its
   * own thread. The exitting flag goes into the task.
   */
  protected void logoutAction(boolean exitting){

    if(pingThread != null) pingThread.disconnect();

    mainSplit.freeRuntimeControlResources();
    mainSplit.clearCachedControls();
    // Passing nulls disconnects the split panel's views from any context and broker before the
    // logout task starts.
    mainSplit.connectPerformed(null, null);
    frame.stateChanged(3);

    LogoutTask task = new LogoutTask(this, broker, exitting);

    frame.addTask(task);

    Thread thread = new Thread(task);
    thread.start();
  }

  private void propertiesAction(){

    AdminOptionsDialog dialog = new AdminOptionsDialog(frame, "Properties");

    // When showDialog returns false the new settings are not applied.
    if(!dialog.showDialog())
      return;

    applyConfig(frame);
  }

  private void exportAction() {
    // ExportConfigurationDialog is posted as a Runnable, so it is built and shown later on the
    // event thread rather than inside this handler.
    EventQueue.invokeLater(new ExportConfigurationDialog(frame, "Export cluster configuration"));
  }
  
  /**
   * Static, so settings can be applied without an instance. It copies the ping interval into the
   * static PingThread.delayTime, then switches the look and feel only when the configured class
   * name differs from the current one.
   */
  public static void applyConfig(Frame frame){
    PingThread.delayTime = config.getInt("connection.PingTime");

    try {
      String lAndF = config.getLafClassName(config.getString("ui.LookAndFeel"));
      String old = UIManager.getLookAndFeel().getClass().getName();
      if(!lAndF.equals(old)){
        UIManager.setLookAndFeel(lAndF);
        LookAndFeelHandler.fireLookAndFeelChanged();
      }
    } catch(Exception e) {
      location.traceThrowableT(100, "Error occurred while applying configuration settings", e);
      // With a null frame a failure is only traced. With a frame, the current look and feel's name
      // is stored for the session and the user is warned.
      if(frame != null){
        config.putPerSession("ui.LookAndFeel", UIManager.getLookAndFeel().getName());
        JOptionPane.showMessageDialog(frame, "This Look and Feel is not available on your system.", "Error", JOptionPane.WARNING_MESSAGE);
      }
    }
  }

  /**
   * A non-null broker means a session exists, so exit goes through a LogoutTask built with
   * exitting true. Otherwise the frame closes at once.
   */
  private void exitAction(){
    int choice = JOptionPane.showConfirmDialog(frame, "Exit the visual administrator?", "Close", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    if(choice != JOptionPane.YES_OPTION)
      return;

    mainSplit.freeRuntimeControlResources();

    if (broker != null) {
      if (pingThread!=null) pingThread.disconnect();
      LogoutTask task = new LogoutTask(this, broker, true);
      frame.addTask(task);
      Thread thread = new Thread(task);
      thread.start();
      frame.stateChanged(3);
    } else {
      frame.closePerformed();
    }
  }

  /**
   * The help start page comes from the ui.browser.StartingPoint setting. Any failure is only
   * printed to standard error.
   */
  private void helpAction(){
    String url = config.getString("ui.browser.StartingPoint");
    String title = "Help";

    try {
      openInBrowser(frame, title, url);
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Shows a URL in a simple HTML viewer inside a JOptionPane dialog. parent must not be null,
   * because its size sets the dialog size. A 1024x768 parent gives a 674x418 dialog.
   */
  public static void openInBrowser(Component parent, String title, String url) throws Exception {
    JEditorPane textArea = new JEditorPane();
    textArea.setContentType("text/html");
    // Link clicks are handled by Hyperactive, which loads the target into this same pane.
    textArea.addHyperlinkListener(new Hyperactive());
    // When the page cannot be loaded, the dialog still opens, with an error message in the pane and
    // the URL shown above it.
    try {
      textArea.setPage(url);
    } catch(IOException ioe) {
      String s = "An error occurred. The help cannot be displayed. Please open the help manually!";
      textArea.setText(s);
    }

    textArea.setEditable(false);
    textArea.setCaretPosition(0);

    JScrollPane scrollPane = new JScrollPane();
    scrollPane.getViewport().add(textArea);
    scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

    JTextField urlField = new JTextField();
    urlField.setText(url);
    urlField.setCaretPosition(0);
    urlField.setEditable(false);

    JPanel panel = new JPanel(new BorderLayout());
    panel.add(scrollPane, BorderLayout.CENTER);
    panel.add(urlField, BorderLayout.NORTH);
    JOptionPane optionPane = new JOptionPane(panel, JOptionPane.PLAIN_MESSAGE, JOptionPane.DEFAULT_OPTION, null);

    JDialog dialog = optionPane.createDialog(parent, title);
    dialog.setSize(parent.getWidth() - 350, parent.getHeight() - 350);
    dialog.setResizable(true);
    dialog.setLocationRelativeTo(parent);

    // JOptionPane.createDialog builds a modal dialog, so this call blocks until the user closes
    // it. The lines after it then release the dialog.
    dialog.show();

    dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
    dialog.setVisible(false);
    dialog.dispose();
  }

  /**
   * One AboutDialog is built in the constructor and reused each time.
   */
  private void aboutAction(){
    aboutDialog.setLocationRelativeTo(frame);
    aboutDialog.show();
  }

  private void collapseAction(){
    mainSplit.collapseAction();
  }

  private void expandAction(){
    mainSplit.expandAction();
  }

  private void showContextMenuAction(){
    mainSplit.showContextMenuAction();
  }

  /**
   * Lists the installed look and feels, preselects the current one and applies the choice. If no
   * installed entry matches the current class, index 0 is preselected. With [Metal, Nimbus,
   * Windows] and Nimbus active, the list opens at index 1.
   */
  private void selectPLAFAction(){
    UIManager.LookAndFeelInfo [] plafs = UIManager.getInstalledLookAndFeels();

    LookAndFeel currentPLAF = UIManager.getLookAndFeel();

    String currentPLAFClassName = currentPLAF.getClass().getName();

    int currentPLAFIndex = 0;

    String [] plafNames = new String [plafs.length];

    for (int i = 0 ; i < plafs.length; i++) {
      plafNames[i] = plafs[i].getName();

      if (plafs[i].getClassName().equals(currentPLAFClassName))
        currentPLAFIndex = i;
    }

    int selected = XOptionPane.showListDialog(frame, "Look and feels", plafNames, currentPLAFIndex);

    // A result of -1 means the list dialog was dismissed, so nothing changes.
    if (selected == -1)
      return;

    // Picking the already active entry skips the switch and the change notification.
    if (selected != currentPLAFIndex) {
      try {
        UIManager.setLookAndFeel(plafs[selected].getClassName());
        LookAndFeelHandler.fireLookAndFeelChanged();
      } catch(Exception e) {
        location.traceThrowableT(100, "Unable to set the current look and feel to " + plafs[selected].getName(), e);
        AdminConfig.category.logT(400, location, "Unable to set the current look and feel to " + plafs[selected].getName() + ": " + e.getMessage());
        JOptionPane.showMessageDialog(frame, "Unable to set the current look and feel to " + plafs[selected].getName(), "Exception", JOptionPane.ERROR_MESSAGE);
      }
    }
  }

  /**
   * lostConnection is set before disconnectPerformed, so that method skips the remote
   * unregistration and queues the local cluster event instead. The modal message comes last, after
   * the status task has been added.
   */
  public void connectionLost(){
    lostConnection = true;
    stateChanged(0);
    disconnectPerformed(true, "Connection lost");
    JOptionPane.showMessageDialog(frame, "Ping time out. Connection to server is lost !", "Connection lost", JOptionPane.ERROR_MESSAGE);
  }

  /**
   * Same sequence as connectionLost, but the status task is an info item instead of an error item.
   */
  public void principalChanged() {
    lostConnection = true;
    stateChanged(0);
    disconnectPerformed(false, "Session expired");
    JOptionPane.showMessageDialog(frame, "Session expired !", "Warning", JOptionPane.WARNING_MESSAGE);
  }

  /**
   * Package-private getters expose the shared Action objects so views can place the same instance
   * in menus and toolbars. Enabling or disabling one then affects every place it appears.
   */
  Action getActionShutdown(){
    return actionShutdown;
  }

  Action getActionReboot(){
    return actionReboot;
  }

  Action getActionStartService(){
    return actionStartService;
  }

  Action getActionStopService(){
    return actionStopService;
  }

  Action getActionLogin(){
    return actionLogin;
  }

  Action getActionLogout(){
    return actionLogout;
  }

  Action getActionExit(){
    return actionExit;
  }

  Action getActionProperties(){
    return actionProperties;
  }

  Action getActionExport() {
    return actionExport;
  }

  Action getActionHelp(){
    return actionHelp;
  }

  Action getActionAbout(){
    return actionAbout;
  }

  Action getActionExpand(){
    return actionExpand;
  }

  Action getActionCollapse(){
    return actionCollapse;
  }

  Action getActionShowContextMenu(){
    return actionShowContextMenu;
  }

  Action getActionSelectPLAF(){
    return actionSelectPLAF;
  }

  public JFrame getFrame() {
    return frame;
  }

  /**
   * True only between a finished connectPerformed and a disconnect, and false as soon as either
   * ending path has set lostConnection.
   */
  public boolean isConnected() {
    return isConnection && !lostConnection;
  }

  /**
   * Both version values come from the version configuration, and either may be null if its
   * property is absent. connectPerformed skips the numeric comparison when the level is null.
   */
  private String getVAVersion() {
    return AdminConfig.getInstance().getVersionConfig().getProperty("va.release");
  }

  private String getVASPLevel() {
    return AdminConfig.getInstance().getVersionConfig().getProperty("va.spnumber");
  }
  
  public static void setSecurityPrincipalName(String securityPrincipalName) {
    AdminViewManager.securityPrincipalName = securityPrincipalName;
  }

  public static String getSecurityPrincipalName() {
    return AdminViewManager.securityPrincipalName;
  }

  /**
   * Subclasses decide how cluster change events update the views.
   */
  public abstract void clusterUpdatePerformed(ClusterEvent clusterEvent);

  /**
   * Handles only activated links. Links inside HTML frames are passed to the document so just the
   * target frame changes. Other links replace the whole page in the source pane, and any failure
   * to load is printed rather than thrown.
   */
  static class Hyperactive implements HyperlinkListener {
    public void hyperlinkUpdate(HyperlinkEvent e) {
      if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
        JEditorPane pane = (JEditorPane) e.getSource();
        if (e instanceof HTMLFrameHyperlinkEvent) {
          HTMLFrameHyperlinkEvent  evt = (HTMLFrameHyperlinkEvent)e;
          HTMLDocument doc = (HTMLDocument)pane.getDocument();
          doc.processHTMLFrameHyperlinkEvent(evt);
        } else {
          try {
            pane.setPage(e.getURL());
          } catch (Throwable t) {
            t.printStackTrace();
          }
        }
      }
    }
  }

}
