/*
 * Base panel for the web services runtime view: init lays out four tabs and wires the refresh
 * button to the subclass's actionPerformed. Subclasses supply the management interface and task
 * manager, which the host and port getters use to fetch the HTTP start URI once and cache its host
 * and port. openInBrowser shows a URL in a modal dialog with an HTML pane whose links are followed
 * in place. The tab pages are built with this view as their owner and can reach the frame, host,
 * port and UDDI registries through it.
 */
package com.sap.engine.services.webservices.gui;

import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.interfaces.visual_administration.EditorViewManager;
import com.sap.engine.interfaces.visual_administration.UnsupportedEditorException;
import com.sap.engine.interfaces.visual_administration.VisualRuntimeControl;
import com.sap.engine.interfaces.webservices.uddi4j.UDDIRegistry;
import com.sap.engine.services.webservices.gui.tasks.GetHTTPStartURITask;
import com.sap.engine.services.webservices.server.WSManagementInterface;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

public abstract class WSRuntimeView extends JPanel implements VisualRuntimeControl, ActionListener {

  /**
   * Static, so one instance of each is shared by every view.
   */
  public static final JPanel EMPTY_PANEL = new JPanel();
  public static final String[] LOG_TABLE_COLUMNS = new String[]{"Thread", "Severity", "Time", "Message"};
  private JButton refreshButton = new JButton(ImageHolder.refresh);

  /**
   * Parent for dialogs opened by openURLInBrowser; it must be set through setFrame, since
   * openInBrowser sizes the dialog from it.
   */
  protected Frame frame;
  protected JTree wsTree;
  protected JTabbedPane tabbedPane;
  protected WSPage wsPage;
  protected UDDIClientPage uddiClientPage;
  protected UDDIServerPage uddiServerPage;
  protected SettingsPage settingsPage;

  /**
   * null and -1 mean not fetched yet; parseHTTPStartURI fills both together.
   */
  private String httpHost = null;
  private int httpPort = -1;

  /**
   * Must run before the page getters, getUDDIRegistries or setUDDIServerDeployed, since it creates
   * tabbedPane and all four pages.
   */
  protected void init() {
    setLayout(new BorderLayout());
    tabbedPane = new JTabbedPane(JTabbedPane.BOTTOM);

    wsPage = new WSPage(this);
    tabbedPane.addTab("Web Services", wsPage);

    settingsPage = new SettingsPage(this);
    tabbedPane.addTab("Settings", settingsPage);

    uddiClientPage = new UDDIClientPage(this);
    tabbedPane.addTab("UDDI Client", uddiClientPage);

    uddiServerPage = new UDDIServerPage(this);
    tabbedPane.addTab("UDDI Server", uddiServerPage);
    // The UDDI Server tab starts disabled until setUDDIServerDeployed(true) is called.
    setUDDIServerDeployed(false);

    add(tabbedPane, BorderLayout.CENTER);

    refreshButton.setPreferredSize(new Dimension(24, 24));
    refreshButton.setToolTipText("Refresh");
    refreshButton.addActionListener(this);
  }

  public void setUDDIServerDeployed(boolean isUDDIServerDeployed){
    // Index 3 is the UDDI Server tab, the fourth one added in init.
    tabbedPane.setEnabledAt(3, isUDDIServerDeployed);
  }

  public boolean openURLInBrowser(String url) {
    String title = "Web services";
    try {
      openInBrowser(frame, title, url);
      return true;
    }
    catch (Exception e) {
      // Any failure, including a frame that was never set, is printed and reported as false.
      e.printStackTrace();
      return false;
    }
  }

  /**
   * Returns only after the user closes the dialog, because a dialog made by
   * JOptionPane.createDialog is modal; parent must be non-null since it gives the size and
   * position.
   */
  public static void openInBrowser(Component parent, String title, String url) throws Exception {
    JEditorPane textArea = new JEditorPane();
    textArea.setContentType("text/html");
    textArea.addHyperlinkListener(new Hyperactive());
    try {
      textArea.setPage(url);
    }
    catch (IOException ioe) {
      // A page that cannot be loaded is replaced by an error text showing the URL, so the dialog
      // still opens.
      String s = "<b><font size=5 color=red>Error opening page!</font></b><br><br>Please" +
                 " open the below url in a browser: <br><br>" + url;
      textArea.setText(s);
    }
    textArea.setEditable(false);
    textArea.setCaretPosition(0);

    JScrollPane scrollPane = new JScrollPane();
    scrollPane.getViewport().add(textArea);
    scrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

    JTextField urlField = new JTextField();
    urlField.setText(url);
    urlField.setCaretPosition(0);
    urlField.setEditable(false);
    
    JPanel panel = new JPanel(new BorderLayout());

    panel.add(scrollPane, BorderLayout.CENTER);
    panel.add(urlField, BorderLayout.NORTH);

    JOptionPane optionPane = new JOptionPane(panel, JOptionPane.PLAIN_MESSAGE, JOptionPane.DEFAULT_OPTION, null);

    JDialog dialog = optionPane.createDialog(parent, title);
    // The dialog is 350 pixels narrower and shorter than the parent, e.g. a 1000 by 700 parent
    // gives 650 by 350.
    dialog.setSize( parent.getWidth()-350,  parent.getHeight()-350);
    dialog.setResizable(true);
    dialog.setLocationRelativeTo(parent);
    dialog.show();
    // These run after show returns, that is after the dialog was closed, and free its resources.
    dialog.setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
    dialog.setVisible(false);
    dialog.dispose();
  }

  /**
   * Follows activated links inside the same pane: frame links go to the HTML document, other links
   * load their URL, and load errors are only printed.
   */
  static class Hyperactive implements HyperlinkListener {
    public void hyperlinkUpdate(HyperlinkEvent e) {
      if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
        JEditorPane pane = (JEditorPane) e.getSource();
        if (e instanceof HTMLFrameHyperlinkEvent) {
          HTMLFrameHyperlinkEvent  evt = (HTMLFrameHyperlinkEvent)e;
          HTMLDocument doc = (HTMLDocument)pane.getDocument();
          doc.processHTMLFrameHyperlinkEvent(evt);
        }
        else {
          try {
            pane.setPage(e.getURL());
          }
          catch (Throwable t) {
            t.printStackTrace();
          }
        }
      }
    }
  }


  public void setFrame(Frame frame) {
    this.frame = frame;
  }

  public Frame getFrame() {
    return frame;
  }

  public void freeResources(){
  }

  public abstract WSManagementInterface getManagementInterface();

  public abstract EditorViewManager getTaskManager();

  /**
   * The start URI is fetched only while httpHost is still null, so later calls return the cached
   * value.
   */
  public String getHost() {
    if (httpHost == null) {
      parseHTTPStartURI();
    }
    return httpHost;
  }

  /**
   * Shares the single fetch with getHost; parseHTTPStartURI always sets the port together with the
   * host.
   */
  public int getPort() {
    if (httpPort == -1) {
      parseHTTPStartURI();
    }
    return httpPort;
  }
  
  private void parseHTTPStartURI(){
    GetHTTPStartURITask taskItem = new GetHTTPStartURITask(getManagementInterface());
    getTaskManager().addTask(taskItem);
    String httpStartURI = taskItem.execute();

    //strip off the starting http://
    if(httpStartURI.startsWith("http://")){
      httpStartURI = httpStartURI.substring(7);
    }

    int index = httpStartURI.indexOf(":");
    if(index != -1){
      httpHost = httpStartURI.substring(0,index);
      httpPort = Integer.parseInt(httpStartURI.substring(index+1));
    }
    else{
      httpHost = httpStartURI;
      httpPort = 80;
    }
  }

  /**
   * Delegates to the UDDI Client page built in init.
   */
  public UDDIRegistry[] getUDDIRegistries(){
    return uddiClientPage.getUDDIRegistries();
  }

  /**
   *  Method for testing.
   */
  public static void main(String[] args) throws Exception {
    // Standalone test window showing a SettingsPage with no owning view; closing the window exits
    // the JVM.
    WindowListener l = new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        System.exit(0);
      }

      public void windowClosed(WindowEvent e) {
        System.exit(0);
      }
    };

    JFrame f = new JFrame();
    f.addWindowListener(l);

    new WSRuntimeLogical();
    f.getContentPane().add("Center", new SettingsPage(null));
    f.setSize(1000,700);
    f.show();
  }


  public SettingsPage getSettingsPage() {
    return settingsPage;
  }

  public WSPage getWSPage() {
    return wsPage;
  }

  public UDDIClientPage getUDDIClientPage() {
    return uddiClientPage;
  }

  public UDDIServerPage getUDDIServerPage() {
    return uddiServerPage;
  }

  public abstract void setTaskManager(EditorViewManager manager);

  public abstract JMenu getRuntimeMenu();

  public abstract JComponent getRuntimeControlComponent();

  public abstract void show(ManagementInterface mi);

  public abstract void setEnvironment(String editorToolName, Object environment) throws UnsupportedEditorException;

  /**
   * The single refresh button configured in init, whose clicks go to actionPerformed.
   */
  public JButton[] getRuntimeButtons() {
    return new JButton[]{refreshButton};
  }

  public abstract void actionPerformed(ActionEvent e);
}
