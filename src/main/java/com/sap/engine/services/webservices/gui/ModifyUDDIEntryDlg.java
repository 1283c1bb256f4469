/*
 * A modal dialog that lets the user pick one UDDI registry and, unless registriesOnly is set,
 * enter or view a service key. The constructor builds a GridBagLayout form and centres the dialog
 * over the owner frame, clamped to the screen. OK and Cancel both go through actionPerformed,
 * which records the chosen registry, the trimmed key and a JOptionPane status, then disposes the
 * dialog. Callers read getStatus, getSelectedRegistry and getServiceKey after the modal dialog
 * returns.
 */
package com.sap.engine.services.webservices.gui;

import com.sap.engine.interfaces.webservices.uddi4j.UDDIRegistry;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ModifyUDDIEntryDlg extends JDialog implements ActionListener {

  private JButton bOK;
  private JButton bCancel;

  private JTextField fServiceKey;

  private String serviceKey;

  private UDDIRegistry registry;
  private JComboBox cbRegistries;

  /**
   * Stays -1 (JOptionPane.CLOSED_OPTION) unless OK or Cancel is pressed, so closing the window
   * from its frame leaves -1.
   */
  private int status = -1;

  public ModifyUDDIEntryDlg(Frame frame, UDDIRegistry[] registries, String serviceKey, boolean registriesOnly) {
    super(frame, "Select Registry", true);

    Container container = getContentPane();

    JLabel lServiceKey = null;
    if (!registriesOnly) {
      lServiceKey = new JLabel("Service Key: ");
      fServiceKey = new JTextField();
      // A given key is shown read-only; with null the field stays editable and empty, and
      // actionPerformed then requires a non-blank entry.
      if (serviceKey != null) {
        fServiceKey.setText(serviceKey);
        fServiceKey.setEditable(false);
      }
    }

    JLabel lRegistries = new JLabel("Select Registry: ");
    cbRegistries = new JComboBox(registries);
    // Needs at least one registry, because setSelectedIndex(0) throws on an empty list.
    cbRegistries.setSelectedIndex(0);

    bOK = new JButton("OK");
    bOK.setMnemonic('O');
    bOK.addActionListener(this);

    bCancel = new JButton("Cancel");
    bCancel.setMnemonic('C');
    bCancel.addActionListener(this);

    JPanel butPanel = new JPanel();
    butPanel.add(bOK);
    butPanel.add(bCancel);

    container.setLayout(new GridBagLayout());

    // Counts the rows placed: 2 with the key row, 1 without; each line++ moves the next label and
    // field pair down one row.
    int line = 0;
    if (!registriesOnly) {
      container.add(lServiceKey, new GridBagConstraints(0, line, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));
      container.add(fServiceKey, new GridBagConstraints(1, line++, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));
    }
    
    container.add(lRegistries, new GridBagConstraints(0, line, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));
    container.add(cbRegistries, new GridBagConstraints(1, line++, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));

    // The buttons sit in row 2 and span line columns: 2 when the key row is present, 1 when only
    // the registry row is.
    container.add(butPanel, new GridBagConstraints(0, 2, line, 1, 0.0, 0.0, GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));

    getRootPane().setDefaultButton(bOK);

    setSize(400, 200);
    Dimension dialogDim = getSize();
    Dimension frameDim = frame.getSize();
    Dimension screenSize = getToolkit().getScreenSize();
    Point location = frame.getLocation();
    // Centres on the frame: a 600x400 frame at (100,100) puts the 400x200 dialog at (200,200).
    location.translate((frameDim.width - dialogDim.width) / 2, (frameDim.height - dialogDim.height) / 2);
    // Pulls the dialog back inside the screen when it would overflow the right or bottom edge, and
    // never lets a coordinate go below 0.
    location.x = Math.max(0, Math.min(location.x, screenSize.width - getSize().width));
    location.y = Math.max(0, Math.min(location.y, screenSize.height - getSize().height));
    setLocation(location.x, location.y);
  }

  public int getStatus() {
    return status;
  }

  public UDDIRegistry getSelectedRegistry() {
    return registry;
  }

  public String getServiceKey() {
    return serviceKey;
  }

  public void actionPerformed(ActionEvent e) {
    Object button = e.getSource();
    if (button.equals(bOK)) {
      if (fServiceKey != null) {
        // Only an editable field is checked for blank input; a preset read-only key is accepted
        // and then trimmed.
        if (fServiceKey.isEditable() && fServiceKey.getText().trim().length() == 0) {
          JOptionPane.showMessageDialog(this, "Please, specify a service key", "Service Key Missing", JOptionPane.ERROR_MESSAGE);
          return;
        }
        serviceKey = fServiceKey.getText().trim();
      }

      // The registry is stored whether or not a key field exists.
      registry = (UDDIRegistry) cbRegistries.getSelectedItem();

      status = JOptionPane.OK_OPTION;
      dispose();
    } else if (button.equals(bCancel)) {
      // Cancel clears the key and leaves the registry field untouched.
      serviceKey = null;

      status = JOptionPane.CANCEL_OPTION;
      dispose();
    }
  }
}
