/*
 * Builds the web services runtime panel for the visual administration. init() fills a tab pane
 * placed at the bottom with four pages, each given this view as its owner, and creates a refresh
 * button whose clicks go to the subclass's actionPerformed. Subclasses supply the management
 * interface and the task manager. The HTTP start URI is fetched once through a task on the first
 * host or port request and then cached. openInBrowser shows a URL in a modal HTML dialog whose
 * links navigate inside it, and main shows only a settings page in a test frame.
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

/**
 * Subclasses must call init() before setUDDIServerDeployed or the page getters are used, and must
 * set the frame before openURLInBrowser, since the dialog sizes itself from it.
 */
public abstract class WSRuntimeView extends JPanel implements VisualRuntimeControl, ActionListener {

    public static final JPanel EMPTY_PANEL = new JPanel();
    public static final String[] LOG_TABLE_COLUMNS = new String[]{"Thread", "Severity", "Time", "Message"};

    /**
     * The same instance is returned by getRuntimeButtons, and its clicks reach the abstract
     * actionPerformed.
     */
    private JButton refreshButton = new JButton(ImageHolder.refresh);

    protected Frame frame;
    protected JTree wsTree;

    protected JTabbedPane tabbedPane;

    protected WSPage wsPage;
    protected UDDIClientPage uddiClientPage;
    protected UDDIServerPage uddiServerPage;
    protected SettingsPage settingsPage;

    /**
     * null and -1 mean the value has not been read yet; parseHTTPStartURI sets both fields
     * together.
     */
    private String httpHost = null;
    private int httpPort = -1;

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

        // The UDDI server tab starts disabled until a caller reports the server as deployed. This
        // call must follow the four addTab calls so that index 3 exists.
        setUDDIServerDeployed(false);

        add(tabbedPane, BorderLayout.CENTER);

        refreshButton.setPreferredSize(new Dimension(24, 24));
        refreshButton.setToolTipText("Refresh");
        refreshButton.addActionListener(this);
    }

    // Index 3 is the "UDDI Server" tab
    public void setUDDIServerDeployed(boolean isUDDIServerDeployed) {
        tabbedPane.setEnabledAt(3, isUDDIServerDeployed);
    }

    /**
     * Returns false instead of throwing when openInBrowser fails, after printing the stack trace.
     */
    public boolean openURLInBrowser(String url) {
        String title = "Web services";
        try {
            openInBrowser(frame, title, url);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public static void openInBrowser(Component parent, String title, String url) throws Exception {
        final JEditorPane textArea = new JEditorPane();
        textArea.setContentType("text/html");
        textArea.addHyperlinkListener(new Hyperactive());
        try {
            textArea.setPage(url);
        } catch (IOException ioe) {
            // A page that cannot be loaded is replaced by an HTML error message that still shows
            // the URL, so the user can open it elsewhere.
            String s = "<b><font size=5 color=red>Error opening page!</font></b>" +
                       "<br><br>Please open the below url in a browser: <br><br>" + url;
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
        // The dialog is 350 pixels smaller than the parent in each direction; for example, a 1000
        // by 700 parent gives a 650 by 350 dialog.
        dialog.setSize(parent.getWidth() - 350, parent.getHeight() - 350);
        dialog.setResizable(true);
        dialog.setLocationRelativeTo(parent);
        // JOptionPane.createDialog returns a modal dialog, so show() blocks until the user closes
        // it, and the lines after it then release the dialog.
        dialog.show();
        dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        dialog.setVisible(false);
        dialog.dispose();
    }

    static class Hyperactive implements HyperlinkListener {
        /**
         * Called when hypertext link update happens.
         */
        public void hyperlinkUpdate(HyperlinkEvent e) {
            // Only clicks are acted on; hover enter and exit events are ignored.
            if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
                JEditorPane pane = (JEditorPane) e.getSource();
                // Links that target a frame go to the HTML document so that only the named frame
                // loads. Other links replace the whole page, and a load failure only prints its
                // trace.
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

    public void setFrame(Frame frame) {
        this.frame = frame;
    }

    public Frame getFrame() {
        return frame;
    }

    public abstract WSManagementInterface getManagementInterface();
    public abstract EditorViewManager getTaskManager();

    public String getHost() {
        // The first call to either getHost or getPort fills both fields, so later calls do not run
        // the task again.
        if (httpHost == null) {
            parseHTTPStartURI();
        }
        return httpHost;
    }

    public int getPort() {
        if (httpPort == -1) {
            parseHTTPStartURI();
        }
        return httpPort;
    }

    private void parseHTTPStartURI() {
        // The task is registered with the task manager and then executed directly, so this call
        // waits for the start URI.
        GetHTTPStartURITask taskItem = new GetHTTPStartURITask(getManagementInterface());
        getTaskManager().addTask(taskItem);
        String httpStartURI = taskItem.execute();
        if (httpStartURI.startsWith("http://")) {
            httpStartURI = httpStartURI.substring(7);
        }

        int index = httpStartURI.indexOf(":");
        if (index != -1) {
            httpHost = httpStartURI.substring(0, index);
            httpPort = Integer.parseInt(httpStartURI.substring(index+1));
        } else {
            httpHost = httpStartURI;
            httpPort = 80;
        }
    }

    public UDDIRegistry[] getUDDIRegistries() {
        // Delegates to the UDDI client page, so init() must have run first.
        return uddiClientPage.getUDDIRegistries();
    }

    public static void main(String[] args) throws Exception {
        // Both closing and closed end the JVM, so the test run stops when its window goes away.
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

        WSRuntimeLogical wsRuntime = new WSRuntimeLogical();

        f.getContentPane().add("Center", new SettingsPage(null));
        f.setSize(1000, 700);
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

    public void freeResources() {

    }

    public abstract void setTaskManager(EditorViewManager taskManager);
    public abstract JMenu getRuntimeMenu();
    public JButton[] getRuntimeButtons() {
        // Builds a new array on each call, always holding the same single refresh button.
        return new JButton[] {refreshButton};
    }
    public abstract JComponent getRuntimeControlComponent();
    public abstract void show(ManagementInterface managementInterface);
    public abstract void setEnvironment(String namespace, Object env) throws UnsupportedEditorException;
    public abstract void actionPerformed(ActionEvent e);
}
