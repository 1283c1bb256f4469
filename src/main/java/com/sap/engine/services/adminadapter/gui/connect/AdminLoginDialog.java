/*
 * Shows a login form that collects a user name and password for a connection whose host, port and
 * transport layer are set by the caller. The constructor stores the proxy and route values, builds
 * the form through initDialog and packs it. The dialog stays open until Connect, Enter, Cancel or
 * a window close hides it. Afterwards isCanceled tells whether Connect was chosen, and the getters
 * read back the field contents. getBrokerProperties bundles host, port and layer with either the
 * proxy or the route settings, and the Settings button opens a proxy or route dialog that is
 * created once and then reused.
 */
package com.sap.engine.services.adminadapter.gui.connect;

import com.sap.engine.gui.CEscapeDialog;
import com.sap.engine.gui.connect.BasicSettings;
import com.sap.engine.gui.connect.ImageHolder;
import com.sap.engine.gui.connect.ProxyDialog;
import com.sap.engine.services.adminadapter.gui.NISettingsDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.InetAddress;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public final class AdminLoginDialog extends CEscapeDialog implements ActionListener, FocusListener
{
  /**
   * Values returned by getLayer. The combo box holds display names like those in
   * ConnectionParameters, and getLayer maps them onto these constants.
   */
  public static final String NONE_LAYER = "None";
  public static final String HTTP_LAYER = "httptunneling";
  public static final String SSL_LAYER = "ssl";
  public static final String HTTPS_LAYER = "https";
  public static final String NI_LAYER = "SAPRouter";

  /**
   * Preferred size of the main panel, also used to centre the dialog when there is no owner frame.
   */
  private static final int INITIAL_PROPDLG_WIDTH = 450;
  private static final int INITIAL_PROPDLG_HEIGHT = 225;


  /**
   * Owner handed to the proxy and route dialogs; when it is null, initDialog centres this dialog
   * on the screen.
   */
  private JFrame mainFrame = null;
  private final JPanel mainPanel = new JPanel();
  private final JLabel userLabel = new JLabel();
  private final JTextField userField = new JTextField();
  private final JLabel passwordLabel = new JLabel();
  private final JPasswordField passwordField = new JPasswordField();
  private final JLabel hostLabel = new JLabel();
  private final JTextField hostField = new JTextField();
  private final JLabel portLabel = new JLabel();
  private final JTextField portField = new JTextField();
  private final JPanel logoPanel = new JPanel();
  private final JLabel logoLabel = new JLabel();
  private final JButton connectButton = new JButton();
  private final JButton cancelButton = new JButton();
  private final JPanel transportsPanel = new JPanel();
  private final JComboBox transportsBox = new JComboBox();
  private final JButton transportsButton = new JButton();
  private ProxyDialog proxyDialog = null;
  private NISettingsDialog niSettingsDialog = null;

  /**
   * Starts true so that closing the window or pressing Cancel reports a cancel; only connectAction
   * sets it to false, and nothing sets it back.
   */
  private boolean canceled = true;
  private String proxyHost = null;
  private String proxyPort = null;
  private String niRouteString = null;


  /**
   * layer is a display name such as "HTTP Tunneling" or "NI" and must not be null, since
   * initDialog calls equals on it. A port of -1 together with "NI" makes initDialog take the host
   * and port from niRouteString.
   */
  public AdminLoginDialog(JFrame frame, String userName, String host, int port, String proxyHost, String proxyPort,
                          String niRouteString, String layer)
  {
          super(frame, BasicSettings.getResourceString("LogTitle", "Login"), true);
          this.mainFrame = frame;
          this.proxyHost = proxyHost;
          this.proxyPort = proxyPort;
          this.niRouteString = niRouteString;

          initDialog(userName, host, port, layer);
          pack();
  }

  private void initDialog(String user, String host, int port, String layer)
  {
          mainPanel.setLayout(new GridBagLayout());
          mainPanel.setPreferredSize(new Dimension(INITIAL_PROPDLG_WIDTH, INITIAL_PROPDLG_HEIGHT));

          // User name
          userLabel.setText(BasicSettings.getResourceString("UserNameLabel", "User Name:"));
          mainPanel.add(userLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
          mainPanel.add(userField, new GridBagConstraints(1, 1, 3, 1, 0.1, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

          // Password
          passwordLabel.setText(BasicSettings.getResourceString("PasswordLabel", "Password:"));
          mainPanel.add(passwordLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
          mainPanel.add(passwordField, new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));


          hostLabel.setText(BasicSettings.getResourceString("HostLabel", "Host:"));
          mainPanel.add(hostLabel, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
          // A missing or blank host is replaced by the local machine's name; if that lookup
          // throws, the host becomes an empty string.
          if ((host == null) || (host.trim().length() == 0)) {
            try {
              host = InetAddress.getLocalHost().getHostName();
            } catch (Exception e) {
              host = "";
            }
          }
          hostField.setEditable(false);
          mainPanel.add(hostField, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

          // Port
          portLabel.setText(BasicSettings.getResourceString("PortLabel", "Port:"));
          mainPanel.add(portLabel, new GridBagConstraints(0, 4, 3, 1, 0.0, 0.0,
            GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 0), 0, 0));
          portField.setEditable(false);
          mainPanel.add(portField, new GridBagConstraints(3, 4, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

          // For NI with port -1 the user name is cleared and left editable, and the host and port
          // come from the route string; parseInt throws NumberFormatException if the port text is
          // not an integer. In every other case the user name passed in is shown read-only.
          if ("NI".equals(layer) && (port == -1)) {
            user = "";
            host = Utils.getNITargetHost(niRouteString);
            port = Integer.parseInt(Utils.getNITargetPort(niRouteString));
          } else {
            userField.setEditable(false);
          }

          String portNumber = Integer.toString(port);
          userField.setText(user);
          hostField.setText(host);
          portField.setText(portNumber);

          logoLabel.setIcon(ImageHolder.bigLogo);
          logoPanel.add(logoLabel, "Center");
          logoPanel.setPreferredSize(new Dimension(180, 60));
          logoPanel.setBackground(Color.white);
          logoPanel.setMinimumSize(new Dimension(180, 60));
          logoPanel.setBorder(BorderFactory.createLoweredBevelBorder());
          mainPanel.add(logoPanel, new GridBagConstraints(4, 1, 1, 2, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 20, 5, 20), 0, 0));


          connectButton.setText(BasicSettings.getResourceString("ConnectButton", "Connect"));
          // The mnemonic is the first character of the resource string, so that string must not be
          // empty.
          connectButton.setMnemonic(BasicSettings.getResourceString("ConnectButtonMnemonic", "c").charAt(0));
          connectButton.addActionListener(this);
          connectButton.setNextFocusableComponent(cancelButton);
          mainPanel.add(connectButton, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 20, 5, 20), 0, 0));

          cancelButton.setText(BasicSettings.getResourceString("CancelButton", "Cancel"));
          cancelButton.setMnemonic(BasicSettings.getResourceString("CancelButtonMnemonic", "a").charAt(0));
          cancelButton.addActionListener(this);
          mainPanel.add(cancelButton, new GridBagConstraints(4, 4, 1, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 20, 5, 20), 0, 0));


          // Transport Layer panel
          transportsPanel.setLayout(new BorderLayout(5, 5));
          transportsPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" Transport Layer "),
                                                                       BorderFactory.createEmptyBorder(5, 10, 5, 10)));
          transportsButton.setText(BasicSettings.getResourceString("SettingsButton", "Settings"));
          transportsButton.setMnemonic(BasicSettings.getResourceString("SettingsButtonMnemonic", "s").charAt(0));
          // Only layers with extra settings get a working button: proxy settings for HTTP
          // Tunneling and HTTPS, the route string for NI. For any other name, such as "SSL" or
          // "Default", the button is disabled and gets no listener.
          if (layer.equals("HTTP Tunneling") || layer.equals("HTTPS") || layer.equals("NI")) {
            transportsButton.addActionListener(this);
          } else {
            transportsButton.setEnabled(false);
          }
          transportsPanel.add(transportsButton, "East");

          // The box holds only the caller's layer and is disabled, so the selected item read by
          // getLayer and actionPerformed is always that value.
          transportsBox.addItem(layer);
          transportsBox.setEnabled(false);
          transportsPanel.add(transportsBox, "Center");


          mainPanel.add(transportsPanel, new GridBagConstraints(0, 5, 5, 1, 0.0, 0.0,
            GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

          portField.setText(Integer.toString(port));

          getContentPane().add(mainPanel);

          // Without an owner the dialog is centred on the screen using the initial size. For
          // example, a 1920x1080 screen gives (960-225, 540-112) = (735, 428), with integer
          // division dropping the half pixel.
          if (mainFrame == null) {
            Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
            setLocation(screenSize.width / 2 - INITIAL_PROPDLG_WIDTH / 2,
                        screenSize.height / 2 - INITIAL_PROPDLG_HEIGHT / 2);
          }

          // Closing through the window frame goes through cancelAction, which leaves canceled
          // unchanged.
          addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
              cancelAction();
            }
          });

          // Selecting all on focus lets typing replace a previously entered password instead of
          // appending to it.
          passwordField.addFocusListener(this);
  }


  public boolean isCanceled()
  {
          return canceled;
  }

  public String getUserName()
  {
    return userField.getText();
  }

  public String getPassword()
  {
    // Builds a String from the char array returned by the password field.
    return new String(passwordField.getPassword());
  }

  public String getHost()
  {
    return hostField.getText();
  }
  
  public int getPort()
  {
    // The port field is read-only and is filled by Integer.toString, so this parses back the value
    // set in initDialog.
    return Integer.parseInt(portField.getText().trim());
  }

  public String getLayer()
  {
          // Maps the display name to a layer constant; any other name, such as "Default", falls
          // through to NONE_LAYER ("None").
          String layerDisplayName = (String)transportsBox.getSelectedItem();

          if ("HTTP Tunneling".equals(layerDisplayName)) return HTTP_LAYER;
          if ("HTTPS".equals(layerDisplayName)) return HTTPS_LAYER;
          if ("SSL".equals(layerDisplayName)) return SSL_LAYER;
          if ("NI".equals(layerDisplayName)) return NI_LAYER;
          return NONE_LAYER;
  }

  public Properties getBrokerProperties()
  {
          Properties result = new Properties();
          result.put("Host", hostField.getText());
          result.put("Port", portField.getText());
          result.put("TransportLayerQueue", getLayer());

          // Proxy settings take precedence: when proxyHost is set, the route string is not added
          // even if one was given. Both values are the ones passed to the constructor.
          if (proxyHost != null) {
            result.put("HTTP_Host", proxyHost);
            result.put("HTTP_Port", proxyPort);
          } else if (niRouteString != null) {
            result.put("SAPRouterString", niRouteString);
          }

          return result;
  }


  /**
   * Treats this key event the same as the Connect button.
   */
  protected void performEnterAction(KeyEvent e) {
      connectAction();
  }

  public void actionPerformed(ActionEvent e) {
          // Used only for the Settings button, where the layer decides which settings dialog
          // opens.
          String layer = (String)transportsBox.getSelectedItem();

          if(e.getSource() == connectButton) {
            connectAction();
          } else if(e.getSource() == cancelButton) {
            cancelAction();
          } else if(e.getSource() == transportsButton) {
            if (layer.equals("HTTPS") || layer.equals("HTTP Tunneling")) {
                proxySettingsAction();
            } else if (layer.equals("NI")) {
              niSettingsAction();
            }
          }
  }

  private void connectAction()
  {
          // Set before hiding, so the flag is already false when control returns to whoever showed
          // the dialog and reads isCanceled.
          canceled = false;
          setVisible(false);
  }

  /**
   * Hides without touching canceled, so the flag stays true unless Connect was chosen earlier.
   */
  final void cancelAction()
  {
          setVisible(false);
  }

  public void proxySettingsAction()
  {
    // Created on first use and preset with the constructor's proxy values; later calls reuse it
    // without resetting those values.
    if(proxyDialog == null) {
        proxyDialog = new ProxyDialog(mainFrame, false);
        proxyDialog.setHost(proxyHost);
        proxyDialog.setPort(proxyPort);
    }
    proxyDialog.showDialog();
  }

  public void niSettingsAction()
  {
    // Same lazy creation as the proxy dialog, preset once with the constructor's route string.
    if (niSettingsDialog == null) {
      niSettingsDialog = new NISettingsDialog(mainFrame, false);
      niSettingsDialog.setRouteString(niRouteString);
    }
    niSettingsDialog.showDialog();
  }



  public void focusGained(FocusEvent e)
  {
          passwordField.selectAll();
  }

  public void focusLost(FocusEvent e)
  {
          passwordField.select(0, 0);
  }

  public void show()
  {
    // Posting the focus request with invokeLater makes it run after the dialog has been shown, so
    // the caret lands in the password field.
    SwingUtilities.invokeLater(
      new Runnable() {
        public void run() {
          passwordField.requestFocus();
        }
      }
    );

    super.show();
  }

}
