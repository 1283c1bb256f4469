package com.sap.engine.services.ssl.admin;

import com.sap.engine.gui.CListDialog;
import com.sap.engine.services.ssl.util.Utility;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** 
 * Defines the panel which handles enabling and disabling cipher suites of 
 * the server socket factory of the SSL service.
 */ 
public class Suites implements ActionListener {
  /**
   * Runtime handle through which every change is sent to the server; onAction on it is told after
   * each successful change.
   */
  private DispatcherRuntimeControl control;
  /**
   * Host and port of the socket being edited; empty and zero until setServerSocket is called, and
   * every runtime call uses them as they stand.
   */
  private String host = "";
  private int port = 0;
  /** Main panel of Suites panel */
  private JPanel suitesPane;
  /** List of the enabled cipher suites */
  private JList enabledList;
  /** Button increase the priority of the cipher suites */
  private JButton upButton;
  /** Button for decrease the priority of the cipher suites */
  private JButton downButton;
  /** Button for enabling new cipher suite */
  private JButton enableButton;
  /** Button for disabling the selected cipher suites */
  private JButton disableButton;
  /** Panel for addition scrolling of the enabled suites list */
  private JScrollPane scrollPane;
  /** Dialog of the supported cipher suites */
  private CListDialog supportedSuitesDlg;
  
  /** Constructor */
  public Suites(DispatcherRuntimeControl control) {
    this.control = control;
    // The dialog lists the supported suites; its contents come from refreshSupportedList, so it is
    // empty until that has run.
    supportedSuitesDlg = new CListDialog(null, "Supported Suites");
    supportedSuitesDlg.setSize(new Dimension(400,300));
    supportedSuitesDlg.setTitle(" Suites ");

    suitesPane = new JPanel(new BorderLayout());
    suitesPane.setAutoscrolls(true);
    
    JPanel buttonPane = new JPanel(new GridBagLayout());
    /** create the panel of the buttons */
    upButton = new JButton("Priority Up");
    upButton.addActionListener(this);
    buttonPane.add(upButton, new GridBagConstraints(0, 0, 1, 1, 0, 0
			, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5,5,5,5), 0, 0));

    downButton = new JButton("Priority Down");
    downButton.addActionListener(this);
    buttonPane.add(downButton, new GridBagConstraints(0, 1, 1, 1, 0, 0
    		, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5,5,5,5), 0, 0));

    enableButton = new JButton("Add");
    enableButton.addActionListener(this);
    buttonPane.add(enableButton, new GridBagConstraints(0, 2, 1, 1, 0, 0
			, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5,5,5,5), 0, 0));
    disableButton = new JButton("Remove");
    disableButton.addActionListener(this);
    buttonPane.add(disableButton, new GridBagConstraints(0, 3, 1, 1, 0, 0
    		, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5,5,5,5), 0, 0));

    // Invisible filler with the only nonzero weights in the column; it takes the spare height so
    // the four buttons stay packed at the top.
    buttonPane.add(new JPanel(), new GridBagConstraints(0, 4, 1, 1, 0.1, 0.1
    		, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5,5,5,5), 0, 0));
		
    suitesPane.add(buttonPane, BorderLayout.EAST);
    
    /** the list of the enabled cipher suites */
    enabledList = new JList(new Vector());
    scrollPane = new JScrollPane(enabledList);
    scrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
			  " Enabled Suites "));

    suitesPane.add(scrollPane, BorderLayout.CENTER);
  }

  /** Handles events from the suites panel */
  public void actionPerformed(ActionEvent e) {
    // Only one button can be the source, so at most one branch below runs per event.
    int		index = 0;
    boolean enableOrDisable = false;
    boolean upOrDownPriority = false;
    Object	selected = null;

    /** Active Button "Enable" - adds new cipher suite to the list of the enable cipher suites */
    if(e.getSource() == enableButton){
      // Nothing is sent when the dialog is cancelled.
      if (supportedSuitesDlg.showDialog()) {
      	Object[] values = supportedSuitesDlg.getSelected();
      	// The runtime takes names as strings, so each selected entry is converted with toString;
      	// an empty selection sends an empty array.
      	String[] stringValues = new String[values.length];
      	for (int i = 0; i < values.length; i++)
      	  stringValues[i] = values[i].toString();
      	try {
      	  // The panel list is not updated here; it changes only when the control reacts to
      	  // onAction and refresh is called.
      	  control.getRuntime().enableCipherSuites(host, port, stringValues);
      	  enableOrDisable = true;
      	}
      	catch(Exception exc) {
      	  ExceptionHandler.error("Unable to enable cipher suites for the given port.", exc);
      	}
      }
    }
    /** Active Button "Disable" - removes selected cipher suites from the list of enabled cipher suites */
    if (e.getSource() == disableButton) {
      Object[] values = enabledList.getSelectedValues();
      String[] stringValues = new String[values.length];
      for (int i = 0; i < values.length; i++)
        stringValues[i] = values[i].toString();
      try {
        control.getRuntime().disableCipherSuites(host, port, stringValues);
        enableOrDisable = true;
      }
      catch(Exception exc) {
        ExceptionHandler.error("Unable to disable cipher suites for the given port.", exc);
      }
    }

    /** Active Button "Priority Up" - increases the priority of the selected cipher suite */
    if (e.getSource() == upButton) {
      selected = enabledList.getSelectedValue();
      index = enabledList.getSelectedIndex();
      // Index 0 is already the highest priority and -1 means no selection, so both do nothing.
      if (index > 0) {
        try {
          // The new priority is the list position one above, for example index 3 becomes 2.
          control.getRuntime().setCipherSuitePriority(host, port, selected.toString(), index - 1);

          // Scrolls so the moved row stays visible: to the row itself at the top edge, or back by
          // one visible page at the bottom edge.
          if (index <= enabledList.getFirstVisibleIndex())
            scrollPane.getViewport().setViewPosition(enabledList.indexToLocation(index - 1));
          else if (index >= enabledList.getLastVisibleIndex())
            scrollPane.getViewport().setViewPosition(enabledList.indexToLocation(Math.max(0, index - enabledList.getVisibleRowCount())));
          
          upOrDownPriority = true;
        }
        catch (Exception exc) {
          ExceptionHandler.error("Unable to change cipher suites configuration for the given port.", exc);
        }
      }
    }
    /** Active Button "Priority Down" - decrease the priority of the selected cipher suite */
    if (e.getSource() == downButton) {
      selected = enabledList.getSelectedValue();
      index = enabledList.getSelectedIndex();
      // Unlike Priority Up there is no upper bound check, so the last row is also sent with index
      // + 1 and the runtime decides what that means.
      if (index >= 0) {
        try {
          control.getRuntime().setCipherSuitePriority(host, port, selected.toString(), index + 1);
        }
        catch (Exception exc) {
          ExceptionHandler.error("Unable to change cipher suites configuration for the give port.", exc);
          // Returns at once, so neither the viewport nor onAction is touched after a failed
          // priority change.
          return;
        }
        if (index < enabledList.getFirstVisibleIndex())
          scrollPane.getViewport().setViewPosition(enabledList.indexToLocation(index - 1));
        else if (index + 1>= enabledList.getLastVisibleIndex())
          scrollPane.getViewport().setViewPosition(enabledList.indexToLocation(Math.max(0, index - enabledList.getVisibleRowCount() + 2)));

        upOrDownPriority = true;
      }
    }
    /** In case of changes of the enabled cipher suites inform the control about the new server configuration */
    if (enableOrDisable) control.onAction(host, port, 4);
    /** In case of changes in the order in the enabled cipher suites */
    if (upOrDownPriority) {
      control.onAction(host, port, 4);
      // Reselects the moved suite by value and scrolls to it, assuming the list has been refreshed
      // by onAction; the index alone would point at a different row.
      enabledList.setSelectedValue(selected, true);
    }
  }

  /** Shows the given name in a plain properties message dialog */
  public void getCipherProperties(String name) {
    JOptionPane.showMessageDialog(suitesPane, name, "Properties", JOptionPane.PLAIN_MESSAGE);
  }

  /** Returns panel in this panel to be inserted in another container */
  public JPanel getSuitesPane() {
    return suitesPane;
  }

  /** Updates the list of the enabled cipher suites of this panel 
   * with respect to the given socket.
   * @param host The host of the specified socket.
   * @param port The port of the specified socket. */
  public void refresh(String host, int port) {
    try {
      // Replaces the whole list model; the selection is lost.
      enabledList.setListData(Utility.stringArrayToVector(
            control.getRuntime().getEnabledCipherSuites(host, port)));
    }
    catch (Exception e) {
      ExceptionHandler.error("Unable to refresh enabled cipher suites.", e);
    }
  }

  /** Updates the list of the supported cipher suites of this panel 
   * with respect to the given socket.
   * @param host The host of the specified socket.
   * @param port The port of the specified socket. */
  public void refreshSupportedList(String host, int port) {
    try {
      supportedSuitesDlg.initList(control.getRuntime().getSupportedCipherSuites(host, port));
    }
    catch(Exception e) {
      ExceptionHandler.error("Unable to refresh supported cipher suites.", e);
    }
  }

  /** Sets the current socket of this panel.
   * @param host The host of the specified socket.
   * @param port The port of the specified socket. */
  public void setServerSocket(String host, int port) {
    // Only stores the socket; no list is reloaded here, so refresh or refreshSupportedList must be
    // called afterwards.
    this.host = host;
    this.port = port;
  }
}
