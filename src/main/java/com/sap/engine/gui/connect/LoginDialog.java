/*
 * Shows a modal login dialog that collects user name, password, host, port and a transport layer,
 * which the caller reads back once the dialog is hidden. The constructor builds the form in
 * initDialog, and the layer combo box then drives the port field and the Settings button through
 * itemStateChanged. Connect, by button or Enter, checks the user name and port before hiding the
 * dialog, while Cancel, Escape and closing the window hide it with canceled set to true. The proxy
 * host and port are copied from a ProxyDialog only when it returns true, and getBrokerProperties
 * packs host, port, layer and proxy into Properties.
 */
package com.sap.engine.gui.connect;

import com.sap.engine.gui.CEscapeDialog;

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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

public class LoginDialog extends CEscapeDialog implements ActionListener , FocusListener, ItemListener{
	
	  /**
	   * Each LABEL constant is combo box text and each LAYER constant the value getLayer returns
	   * for it. The combo box indexes are 0 for none, 1 for HTTP tunneling, 2 for SSL and 3 for
	   * HTTPS.
	   */
	  protected static final String NONE_LABEL="No Layer";
	  public static final String NONE_LAYER="None"; 	  
	
  	  protected static final String HTTP_LABEL="HTTP Tunneling";	  
  	  public static final String HTTP_LAYER="httptunneling";

  	  protected static final String SSL_LABEL="SSL";
  	  public static final String SSL_LAYER="ssl";

  	  public static final String HTTPS_LABEL="HTTPS";
  	  public static final String HTTPS_LAYER="https";

    /**
     * This is the preferred size of the main panel, and it is also used to center the dialog when
     * there is no parent frame.
     */
    protected final int INITIAL_PROPDLG_WIDTH  = 450;
    protected final int INITIAL_PROPDLG_HEIGHT = 225;

    /**
     * These commands route button clicks in actionPerformed.
     */
    protected final String OK_CMD     = "ok cmd";
    protected final String CANCEL_CMD = "cancel cmd";
    protected final String PROXY_SETTINGS_CMD="proxy settings cmd";

    protected JFrame        mainFrame;
    protected JPanel        mainPanel;
    protected JLabel        userLabel;
    protected JTextField    userField;
    protected JLabel        passwordLabel;
    protected JPasswordField passwordField;
    protected JLabel        hostLabel;
    protected JTextField    hostField;
    protected JLabel        portLabel;
    protected JTextField    portField;
    protected JPanel        logoPanel;
    protected JLabel        logoLabel;
    protected JButton       connectButton;
    protected JButton       cancelButton;
    protected JPanel        transportsPanel;
    protected JComboBox     transportsBox;
    protected JButton       transportsButton;

    protected ProxyDialog proxyDialog;
    
    /**
     * Starts true so a dialog that was never confirmed reads as canceled; connectAction clears it.
     */
    protected boolean     canceled=true;
    
     
    /**
     * These are the proxy values handed to getBrokerProperties, and they stay empty strings until
     * the proxy dialog returns true.
     */
    protected String  proxyHost="";
    protected String  proxyPort="";
    /**
     * These are the ports written into the port field when a layer is selected, and they stay 0
     * unless the nine-argument constructor assigns them.
     */
    private int loginPort;
    private int httpPort;
    private int httpsPort;
    private int sslPort;
    
	public LoginDialog(JFrame parentFrame,
				       String user,
				       String host,
					   int port,
					   String proxyHostVal,
					   String proxyPortVal,
					   int layer) 
	{
		super(parentFrame,
		  	  BasicSettings.getResourceString("LogTitle","Login"),
			  true);
		
		this.mainFrame=parentFrame;
		this.initDialog(user,host,port,proxyHostVal,proxyPortVal,layer); 
		// Sizes the dialog to the main panel's preferred size plus window decorations.
		this.pack();
		
	}
  
	public LoginDialog(JFrame parentFrame,
			       String user,
			       String loginHost,
				   int loginPort,
				   String proxyHost,
				   int httpPort,
				   int sslPort,
				   int httpsPort,				   
				   int layer) 
	{
		// Passes httpPort as the initial proxy port shown in ProxyDialog. While this chained call
		// runs, the four port fields are still 0, so the item listener writes 0 until initDialog
		// overwrites it.
		this(parentFrame,user,loginHost,loginPort,proxyHost,String.valueOf(httpPort),layer);
		
		this.loginPort=loginPort;
		this.httpPort=httpPort;
		this.sslPort=sslPort;
		this.httpsPort=httpsPort;
		// re-select the layer so the port field shows the port known only now
		if(transportsBox.getSelectedIndex()==layer){
			// Deselecting first forces a change event, because selecting the index that is already
			// selected fires none.
			transportsBox.setSelectedIndex(-1);
			transportsBox.setSelectedIndex(layer);
		}
	}
	
  
    /**
     * Lays the form out on a GridBagLayout: labels in column 0, fields in column 3 with the user
     * field spanning columns 1 to 3, the logo and both buttons in column 4, and the transport
     * panel across row 5.
     */
    protected void initDialog(String user,String host, int port, String proxyHostVal, String proxyPortVal,int layer) {


    	// This only seeds the proxy dialog; proxyHost and proxyPort stay empty until that dialog
    	// returns true.
    	this.proxyDialog=new ProxyDialog(mainFrame);
    	this.proxyDialog.setHost(proxyHostVal);
    	this.proxyDialog.setPort(proxyPortVal);    	
    	
        mainPanel = new JPanel(new GridBagLayout());
        mainPanel.setPreferredSize(new Dimension(INITIAL_PROPDLG_WIDTH, INITIAL_PROPDLG_HEIGHT));


        userLabel=new JLabel(BasicSettings.getResourceString("UserNameLabel","User Name:"));
        mainPanel.add(userLabel, new GridBagConstraints(0,1,1,1,0.0,0.0,
                                                        GridBagConstraints.EAST,GridBagConstraints.NONE,
                                                        new Insets(5,5,5,0),0,0));
        userField=new JTextField(user);
        userField.addFocusListener(this);
        userField.setNextFocusableComponent(passwordField);
        mainPanel.add(userField, new GridBagConstraints(1,1,3,1,0.1,0.0,
                                                        GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,
                                                        new Insets(5,5,5,5),0,0));
        
        passwordLabel=new JLabel(BasicSettings.getResourceString("PasswordLabel","Password:"));
        mainPanel.add(passwordLabel, new GridBagConstraints(0,2,1,1,0.0,0.0,
                                                        GridBagConstraints.EAST,GridBagConstraints.NONE,
                                                        new Insets(5,5,5,0),0,0));
        passwordField=new JPasswordField();
        passwordField.addFocusListener(this);
        passwordField.setNextFocusableComponent(hostField);
        mainPanel.add(passwordField, new GridBagConstraints(3,2,1,1,0.0,0.0,
                                                        GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,
                                                        new Insets(5,5,5,5),0,0));
        
        
        
        hostLabel=new JLabel(BasicSettings.getResourceString("HostLabel","Host:"));
        mainPanel.add(hostLabel, new GridBagConstraints(0,3,2,1,0.0,0.0,
                                                        GridBagConstraints.EAST,GridBagConstraints.NONE,
                                                        new Insets(5,5,5,0),0,0));
        // A null or blank host defaults to the local machine's name, or to an empty field if that
        // lookup throws.
        if (host == null || host.trim().length()==0) {
          try {
                 host = InetAddress.getLocalHost().getHostName();
          } catch (Exception exc) {
                host = "";
          }
        }
        hostField=new JTextField(host);
        hostField.addFocusListener(this);
        hostField.setNextFocusableComponent(portField);
        mainPanel.add(hostField, new GridBagConstraints(3,3,1,1,0.0,0.0,
                                                        GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,
                                                        new Insets(5,5,5,5),0,0));
        portLabel=new JLabel(BasicSettings.getResourceString("PortLabel","Port:"));
        mainPanel.add(portLabel, new GridBagConstraints(0,4,3,1,0.0,0.0,
                                                        GridBagConstraints.EAST,GridBagConstraints.NONE,
                                                        new Insets(5,5,5,0),0,0));
        portField=new JTextField(Integer.toString(port));
        portField.addFocusListener(this);
        portField.setNextFocusableComponent(connectButton);
        mainPanel.add(portField, new GridBagConstraints(3,4,1,1,0.0,0.0,
                                                        GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL,
                                                        new Insets(5,5,5,5),0,0));

        logoPanel=new JPanel();
        logoLabel=new JLabel(ImageHolder.bigLogo);
        logoPanel.add(logoLabel,BorderLayout.CENTER);
        logoPanel.setPreferredSize(new Dimension(180,60));
        logoPanel.setBackground(Color.white);
        logoPanel.setMinimumSize(new Dimension(180,60));
        logoPanel.setBorder(BorderFactory.createLoweredBevelBorder());

        mainPanel.add(logoPanel, new GridBagConstraints(4,1,1,2,0,0,
                         GridBagConstraints.CENTER,GridBagConstraints.NONE,
                         new Insets(5,20,5,20),0,0));

         connectButton=new JButton(BasicSettings.getResourceString("ConnectButton","Connect"));
         // The mnemonic is the first character of the resource string, so an empty string would
         // throw StringIndexOutOfBoundsException.
         connectButton.setMnemonic(BasicSettings.getResourceString("ConnectButtonMnemonic","c").charAt(0));
         connectButton.setActionCommand(OK_CMD);
         connectButton.addActionListener(this);
         connectButton.setNextFocusableComponent(cancelButton);
         mainPanel.add(connectButton, new GridBagConstraints(4,3,1,1,0,0,
                           GridBagConstraints.CENTER,GridBagConstraints.BOTH,
                           new Insets(5,20,5,20),0,0));


         cancelButton=new JButton(BasicSettings.getResourceString("CancelButton","Cancel"));
         cancelButton.setMnemonic(BasicSettings.getResourceString("CancelButtonMnemonic","a").charAt(0));
         
         cancelButton.setActionCommand(CANCEL_CMD);
         cancelButton.addActionListener(this);
         mainPanel.add(cancelButton, new GridBagConstraints(4,4,1,1,0,0,
                           GridBagConstraints.CENTER,GridBagConstraints.BOTH,
                           new Insets(5,20,5,20),0,0));
         // Focus order is set again here because the earlier calls ran before their target
         // components were constructed.
         userField.setNextFocusableComponent(passwordField);
         passwordField.setNextFocusableComponent(hostField);
         hostField.setNextFocusableComponent(portField);
         portField.setNextFocusableComponent(connectButton);
         connectButton.setNextFocusableComponent(cancelButton);






        transportsPanel=new JPanel(new BorderLayout(5,5));
        transportsPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(" Transport Layers "),BorderFactory.createEmptyBorder(5,10,5,10)));
        transportsButton=new JButton(BasicSettings.getResourceString("SettingsButton","Settings"));
  
	   transportsButton.setMnemonic(BasicSettings.getResourceString("SettingsButtonMnemonic","s").charAt(0));


        transportsButton.addActionListener(this);
        transportsPanel.add(transportsButton,BorderLayout.EAST);

        transportsBox=new JComboBox();
        // The item order must match the index cases in getLayer and itemStateChanged.
        transportsBox.addItem(NONE_LABEL);
        transportsBox.addItem(HTTP_LABEL);
        transportsBox.addItem(SSL_LABEL);
        transportsBox.addItem(HTTPS_LABEL);
        // The listener is registered after the items, so the automatic selection of the first
        // added item fires nothing here.
        transportsBox.addItemListener(this);
        
        // The first addItem already selected index 0. Clearing the selection makes sure that
        // selecting layer fires an item event even when layer is 0, so the port field and the
        // Settings button get set.
        transportsBox.setSelectedIndex(-1);
        // Out-of-range layers fall back to No Layer; for example, layer 7 selects index 0.
        if (layer<0 || layer>3) {
          layer=0;
        }
        transportsBox.setSelectedIndex(layer);

        
        
        transportsPanel.add(transportsBox,BorderLayout.CENTER);
        mainPanel.add(transportsPanel,  new GridBagConstraints(0,5,5,1,0,0,
                                                           GridBagConstraints.CENTER,GridBagConstraints.BOTH,
                                                           new Insets(5,5,5,5),0,0));





        // Replaces the port the item listener just wrote, which is 0 at this point, with the port
        // passed in.
        portField.setText(Integer.toString(port));

        getContentPane().add(mainPanel);

        userField.requestFocus();

        // Without a parent, the dialog is centered using the initial size; for example, on a
        // 1920x1080 screen it goes to (960-225, 540-112) = (735, 428).
        if (mainFrame==null) {
            Dimension d=Toolkit.getDefaultToolkit().getScreenSize();
            setLocation((d.width/2)-(INITIAL_PROPDLG_WIDTH/2),
                        (d.height/2)-(INITIAL_PROPDLG_HEIGHT/2));

        }


        // Closing the window behaves like Cancel, so isCanceled reports true.
        addWindowListener(new WindowAdapter() {
             // This runs the same path as the Cancel button.
             public void windowClosing(WindowEvent we) {
                 cancelAction();
             }
        });




    }
    

   /**
    * Returns true after Cancel, Escape or closing the window, or when Connect was never pressed.
    * Returns false once Connect is pressed, even if a check then failed and the dialog stayed
    * open.
    */
   public boolean isCanceled() {
      return canceled;
   }


   public String getUserName() {
      return userField.getText();
   }

   /**
    * Copies the password characters into a new String.
    */
   public String getPassword() {
      return new String(passwordField.getPassword());
   }

   public String getHost() {
      return hostField.getText();
   }

   /**
    * Parses the trimmed text and throws NumberFormatException if it is not an integer, which
    * connectAction rules out before a successful Connect.
    */
   public int getPort() {
      return Integer.parseInt(portField.getText().trim());
   }

   /**
    * Maps the combo box index to its layer constant, and no selection (-1) or any other index
    * gives NONE_LAYER.
    */
   public String getLayer() {
      int index=transportsBox.getSelectedIndex();
      switch(index)
      {
      	case 0:
      	{
      		return NONE_LAYER;
      	}
      	case 1:
      	{
      		return HTTP_LAYER;
      	}
      	case 2:
      	{
      		return SSL_LAYER;
      	}
      	case 3:
      	{
      		return HTTPS_LAYER;
      	}
      }      
      return NONE_LAYER;
   }
   
   /**
    * Returns the raw index, which is -1 when nothing is selected.
    */
   public int getLayerAsNumber() {
     return transportsBox.getSelectedIndex();
   }
   
   

   /**
    * Port is the raw field text, not parsed. HTTP_Host and HTTP_Port are the confirmed proxy
    * values, which are empty if the proxy dialog never returned true.
    */
   public Properties getBrokerProperties() {
      Properties p=new Properties();
      p.put("Host",hostField.getText());
      p.put("Port",portField.getText());
      p.put("TransportLayerQueue",getLayer());

      p.put("HTTP_Host",proxyHost);
      p.put("HTTP_Port",proxyPort);


      return p;
   }

   /**
    * Enter runs the same checks as the Connect button.
    */
   protected void performEnterAction(KeyEvent ke) {
     connectAction();
   }

   /**
    * Escape behaves like the Cancel button.
    */
   protected void performEscapeAction(KeyEvent ke) {
     cancelAction();
   }


   /**
    * Selecting all text on focus lets typing replace the old value, and focusLost clears the
    * selection again.
    */
   public void focusGained(FocusEvent fe) {
      Object obj=fe.getSource();
      if (obj instanceof JTextField) {
        ((JTextField)obj).selectAll();
      } else if (obj instanceof JPasswordField) {
        ((JPasswordField)obj).selectAll();
      }
   }

   public void focusLost(FocusEvent fe) {
      Object obj=fe.getSource();
      if (obj instanceof JTextField) {
        ((JTextField)obj).select(0,0);
      } else if (obj instanceof JPasswordField) {
        ((JPasswordField)obj).select(0,0);
      }
   }

   /**
    * Dispatches on the action command. The Settings button carries PROXY_SETTINGS_CMD only after
    * an HTTP or HTTPS layer has been selected, and it is enabled only for those layers.
    */
   public void actionPerformed(ActionEvent ae) {
      String cmd=ae.getActionCommand();

      if (cmd.equals(OK_CMD)) {
         connectAction();
      } else if (cmd.equals(CANCEL_CMD)) {
         cancelAction();
      } else if (cmd.equals(PROXY_SETTINGS_CMD)) {
         proxySettingsAction();
      }
   }
   
   	/**
   	 * Clears canceled before checking, so it stays false even when a check fails and the dialog
   	 * remains open. A user name that is exactly empty is rejected, though whitespace passes. A
   	 * port whose trimmed text is not an integer is also rejected. Each failure shows a warning and
   	 * returns without hiding, and hiding the modal dialog on success returns control to the code
   	 * that showed it.
   	 */
   	private void connectAction() {
      canceled=false;

      try {
         if (userField.getText().equals("")) {
           JOptionPane.showMessageDialog(
             mainFrame,
             BasicSettings.getResourceString("InvalidNameMsg","You must enter valid user name !"),
             BasicSettings.getResourceString("ErrorMsg","Error"),
             JOptionPane.WARNING_MESSAGE
           );
           return;
         }
      } catch (Exception exc) {
           // Any exception while reading the user name gets the same warning.
           JOptionPane.showMessageDialog(
             mainFrame,
             BasicSettings.getResourceString("InvalidNameMsg","You must enter valid user name !"),
             BasicSettings.getResourceString("ErrorMsg","Error"),
             JOptionPane.WARNING_MESSAGE
           );
           return;
      }

      try {
         Integer.parseInt(portField.getText().trim());
         } catch (Exception exc) {
           JOptionPane.showMessageDialog(
             mainFrame,
             BasicSettings.getResourceString("InvalidPortMsg","Invalid port number !"),
             BasicSettings.getResourceString("ErrorMsg","Error"),
             JOptionPane.WARNING_MESSAGE
           );
           return;
         }
      setVisible(false);
   }

   /**
    * Marks the dialog canceled before hiding it, so callers see isCanceled true once the modal
    * call returns.
    */
   final void cancelAction() {
      canceled=true;
      setVisible(false);
   }

   public void proxySettingsAction() {

      // The proxy host and port are copied only when showDialog returns true; otherwise the
      // earlier values stay.
      if (proxyDialog.showDialog()) {

  	 	proxyHost=proxyDialog.getHost();
  	 	proxyPort=proxyDialog.getPort();
      
      }
      
      
   }
   
 
   /**
    * Handles every item event from the combo box without checking its state change, acting on the
    * current index. Indexes 1 (HTTP) and 3 (HTTPS) enable Settings and set its command, 0 and 2
    * disable it, and each case writes that layer's port, so choosing SSL puts sslPort in the
    * field. Index -1, reached while the selection is cleared, matches no case and changes nothing.
    */
   public void itemStateChanged(ItemEvent ie)
   {
		    Object source=ie.getSource();
		    if (ie.getSource()==transportsBox) 
		    {
		      int selected=((JComboBox)source).getSelectedIndex();
		      switch(selected)
		      {
			        case 0:
			        {
			        	this.transportsButton.setEnabled(false);
			        	this.portField.setText(String.valueOf(loginPort));
			            break;
			        }				
			        
			        
			        case 1:
			        {
			        	this.transportsButton.setEnabled(true);
			        	this.transportsButton.setActionCommand(PROXY_SETTINGS_CMD);
			        	this.portField.setText(String.valueOf(httpPort));
			            break;
			        }
			        case 2:
			        {
			        	this.transportsButton.setEnabled(false);
			        	this.portField.setText(String.valueOf(sslPort));
			            break;
			        }					        
			        
			        
			        case 3:
			        {
			        	this.transportsButton.setEnabled(true);
			        	this.transportsButton.setActionCommand(PROXY_SETTINGS_CMD);
			        	this.portField.setText(String.valueOf(httpsPort));
			            break;
			        }
			        
		      }
		      
		      
		    }			   
   }
}
