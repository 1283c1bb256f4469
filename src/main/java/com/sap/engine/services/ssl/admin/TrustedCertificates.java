package com.sap.engine.services.ssl.admin;

import com.sap.engine.gui.CListDialog;
import com.sap.engine.services.ssl.util.Utility;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.border.TitledBorder;

/** 
 * Defines the panel which handles the need of client authentication of 
 * the server socket factory of the SSL service. Allows the administrator 
 * to choose to whether require/request/not require client certificate. 
 * Additionally the panel handles which are the trusted Certification 
 * Authorities (CAs) in sake of the authentication. In case if client 
 * authentication is needed, but there are no trusted CAs on the server 
 * then the client authentication is bypassed.
 */
public class TrustedCertificates implements ActionListener {
  /**
   * Runtime handle used for every read and write; onAction on it is told after trusted CA changes.
   */
  private DispatcherRuntimeControl control;
  private String host = "";
  private int port = 0;
  /** Chosen type of client authentication; -1 if no choice was made */
  private int needClientAuth = -1;
  /** Main panel of the TrustedCertificates panel */
  private JPanel certificatePane;
  /** List of the trusted CAs */
  private JList enabledList;
  /** Button "Add" - opens dialog for choosing new CA to be trusted CA for the client authentication */
  private JButton enableButton;
  /** Button "Remove" - removes selected list items from the list of trusted CAs */
  private JButton disableButton;
  /** Dialog of the available certificates */
  private CListDialog supportedCertsDlg;
  /** Radio Button for choice "Do not request client certificate"; "Client authentication is not needed" */
  private JRadioButton dontRequestCertificate = null;
  /** Radio Button for choice "Request client certificate"; "Ask for client authentication" */
  private JRadioButton requestCertificate = null;
  /** Radio Button for choice "Require client certificate"; "Ask for client authentication" */
  private JRadioButton requireCertificate = null;
  private ButtonGroup buttons = null;
  /** Panel for addition to perform the described choice of the client authentication */
  private JPanel cardsPanel = null;

  public TrustedCertificates(DispatcherRuntimeControl control) {
    this.control = control;

    supportedCertsDlg = new CListDialog(null, "Available Certificates");
    supportedCertsDlg.setSize(new Dimension(400,300));
    supportedCertsDlg.setTitle(" Certificates ");
    
    certificatePane = new JPanel(new BorderLayout());
    /** panel with radiobuttons to chose the type of the client authentication */
    JPanel checkboxes = new JPanel(new GridLayout(3, 1));
    buttons = new ButtonGroup();

    dontRequestCertificate = new JRadioButton("Do not request client certificate");
    dontRequestCertificate.addActionListener(this);
    buttons.add(dontRequestCertificate);
    checkboxes.add(dontRequestCertificate);

    requestCertificate = new JRadioButton("Request client certificate");
    requestCertificate.addActionListener(this);
    buttons.add(requestCertificate);
    checkboxes.add(requestCertificate);

    requireCertificate = new JRadioButton("Require client certificate");
    requireCertificate.addActionListener(this);
    buttons.add(requireCertificate);
    checkboxes.add(requireCertificate);

    certificatePane.add(checkboxes, BorderLayout.NORTH);

    cardsPanel = new JPanel();
    /** lay out of the panel will contain panels to look appropriate to the selected type of client authentication */
    cardsPanel.setLayout(new CardLayout());
    // Empty card shown when no client certificate is requested; "trust" holds the trusted CA list.
    cardsPanel.add(new JLabel(""), "no");
    
    JPanel temp = new JPanel(new BorderLayout());
		/** list of the trusted certification authoities */
    enabledList = new JList(new Vector());

    JScrollPane enabledListPane = new JScrollPane();
    enabledListPane.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),
			  " Trusted Certification Authorities "));
    enabledListPane.getViewport().add(enabledList);
    temp.add(enabledListPane, BorderLayout.CENTER);

    JPanel buttonPane = new JPanel(new GridBagLayout());

    /** button ADD */
    enableButton = new JButton("Add");
    enableButton.addActionListener(this);
    buttonPane.add(enableButton, new GridBagConstraints(0, 0, 1, 1, 0, 0
			, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0, 0));

    /** button REMOVE */
    disableButton = new JButton("Remove");
    disableButton.addActionListener(this);
    buttonPane.add(disableButton, new GridBagConstraints(0, 1, 1, 1, 0, 0
			, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0, 0));

    buttonPane.add(new JPanel(), new GridBagConstraints(0, 2, 1, 1, 0.1, 0.1
			, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5,5,5,5), 0, 0));
    
    temp.add(buttonPane, BorderLayout.EAST); 

    cardsPanel.add(temp, "trust");
    certificatePane.add(cardsPanel, BorderLayout.CENTER);

    ((CardLayout)(cardsPanel.getLayout())).show(cardsPanel, "no");
  }
	
  public void actionPerformed(ActionEvent e) {
    boolean enableOrDisable = false;

    /** Active Button "Add" - adds new Certification Authority to the list of the trusted CAs */
    if (e.getSource() == enableButton) {
      if (supportedCertsDlg.showDialog()) {
        Object[] values = supportedCertsDlg.getSelected();
        String[] stringValues = new String[values.length];
        for (int i=0; i < values.length; i++) {
          stringValues[i] = values[i].toString();
        }
        try {
          control.getRuntime().addTrustedCertificates(host, port, stringValues);
          enableOrDisable = true;
        }
        catch (Exception esc) {
          ExceptionHandler.error("Unable to add trusted CA.", esc);
        }
      }
      // Runs even if the dialog was cancelled or adding failed, so the server mode is checked
      // against the trusted list again.
      changeNeedClientAuthentication();
    }
    /** Active Button "Remove" - deletes selected list items from the list of trusted CAs */
    if(e.getSource() == disableButton){
      Object[] values = enabledList.getSelectedValues();
      String[] stringValues = new String[values.length];
      for (int i=0; i<values.length; i++) 
        stringValues[i] = values[i].toString();
      try {
        control.getRuntime().removeTrustedCertificates(host, port, stringValues);
        enableOrDisable = true;
      }
      catch(Exception exc) {
        ExceptionHandler.error("Unable to remove trusted CA.", exc);
      }
      // Removing the last CA makes changeNeedClientAuthentication turn client authentication off.
      changeNeedClientAuthentication();
    }
    /** Active Radio Button "Do not request client certificate" */
    if (e.getSource() == dontRequestCertificate) {
      certificateChoice(0);
    }

    /** Active Radio Button "Request client certificate" */
    if (e.getSource() == requestCertificate) {
      certificateChoice(1);
    }

    /** Active Radio Button "Require client certificate" */
    if (e.getSource() == requireCertificate) {
      certificateChoice(2);
    }

    /** In case change in the server configuration inform the control about this */
    if (enableOrDisable) control.onAction(host, port, 5);
  }

  /** Shows the given name in a plain properties message dialog */
  public void getProperties(String name) {
    JOptionPane.showMessageDialog(certificatePane, name, "Properties", JOptionPane.PLAIN_MESSAGE);
  }
	
  /** Returns the panel of this pane, in order to be inserted in another container */
  public JPanel getCertificatePane() {
    return certificatePane;
  }

  /** Refreshes the panel with respect to the given socket. */
  public void refresh(String host, int port) {
    // Switching sockets first pushes the pending choice to the old socket and clears it; a
    // different host with the same port is not treated as a switch.
    if(port != this.port) {
      setServerSocket(host, port);
    }
    try {
      // Mode is derived from the stored list: an empty string entry means request (1), no entry
      // means require (2), no real CA or no client auth means off (0).
      int type = 2;
      Vector trusted = Utility.stringArrayToVector(control.getRuntime().getTrustedCertificates(host, port));
      if(trusted.contains("")) type = 1;
      trusted.remove("");
      if(trusted.size() == 0) {
        // The hint lines are list data, not CAs, so Remove is disabled to keep them from being
        // sent as names.
        trusted.add(" Add trusted certification authorities!");
        trusted.add(" If no certificates are added no client");
        trusted.add(" certificate will be requested! ");
        disableButton.setEnabled(false);
        type = 0;
      }
      else {
        disableButton.setEnabled(true);
      }
      enabledList.setListData(trusted);
      if(!control.getRuntime().getNeedClientAuth(host, port)) type = 0;
      supportedCertsDlg.initList(control.getRuntime().getAvailableCertificates(host, port));
      viewSelection(type);
    }
    catch (Exception e) {
      ExceptionHandler.error("Unable to refresh list of trusted CAs.", e);
    }
  }

  /** Sets new socket for the panel */
  public void setServerSocket(String host, int port) {
    // Must run before host and port change so the pending choice reaches the socket it was made
    // for.
    changeNeedClientAuthentication();
    needClientAuth = -1;
    this.host = host;
    this.port = port;
  }

  /** Applies the chosen type of client authentication */
  private void certificateChoice(int i) {
    /** 0 - do not request, 1 - request, 2 - require client certificate */
    needClientAuth = i;
    // Writes to the server first, so the refresh below reads the new state.
    changeNeedClientAuthentication();
    /** Refreshes the panel */
    refresh(host, port);
    /** Shows the card matching the choice of the user */
    viewSelection(i);
  }

  /**
   * With no real trusted CA, client authentication is always switched off whatever was chosen;
   * otherwise the choice is applied only once one was made.
   */
  private void changeNeedClientAuthentication() {
    try {
      Vector trusted = Utility.stringArrayToVector(control.getRuntime().getTrustedCertificates(host, port));
      /** Removes empty string from the trusted CAs */
      trusted.remove("");
      if(trusted.size() == 0)
        changeClientAuthOnServer(0);
      else if (needClientAuth >= 0)
        changeClientAuthOnServer(needClientAuth);
    }
    catch (Exception e) {
      ExceptionHandler.error("Unable to refresh list of trusted CAs.", e);
    }
  }

  private void changeClientAuthOnServer(int i) throws Exception {
    switch(i) {
      case 0: // Client certificate will not be needed
        control.getRuntime().setNeedClientAuth(host, port, false);
        break;
      case 1: // Client certificate will be requested
        control.getRuntime().setNeedClientAuth(host, port, true);
        /** adding empty string to the trusted CAs */
        control.getRuntime().addTrustedCertificates(host, port, "");
        break;
      case 2: // Client certificate will be required
        control.getRuntime().setNeedClientAuth(host, port, true);
        /** deleting empty string from the trusted CAs */
        try {
          // The runtime may throw when no marker is present, which is expected for require mode
          // and only logged.
          control.getRuntime().removeTrustedCertificates(host, port, "");
        }
        catch (Exception e) {
          /** Remove an non-existing element in the client CA list - not an error */
          ExceptionHandler.debug("Expected exception:", e);
        }
        break;
    }
  }
  
  /** Selects the appropriate card (panel) from the cardsPanel in this container with respect to the client authentication chosen:
   * 0 - the empty card is displayed and the first radio button is set.
   * 1 - the card with the list of trusted certification authorities is displayed and the second radio button is set.
   * 2 - the card with the list of trusted certification authorities is displayed and the third radio button is set. */
  private void viewSelection(int type) {
    // Values other than 0 to 2 change nothing.
    switch (type) {
      case 0:
        ((CardLayout)(cardsPanel.getLayout())).show(cardsPanel, "no");
        dontRequestCertificate.setSelected(true);
        break;
      case 1:
        ((CardLayout)(cardsPanel.getLayout())).show(cardsPanel, "trust");
        requestCertificate.setSelected(true);
        break;
      case 2:
        ((CardLayout)(cardsPanel.getLayout())).show(cardsPanel, "trust");
        requireCertificate.setSelected(true);
        break;
    }
  }
}
