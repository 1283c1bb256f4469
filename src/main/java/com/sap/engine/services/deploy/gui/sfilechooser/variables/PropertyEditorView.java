/*
 * Abstract Swing panel that lays out the editor and exposes every component as a public field for
 * a subclass to wire up. The table sits on top, label and field rows for key and value sit below
 * it with a browse button beside the value, and an Add/Remove button column sits at the right. The
 * panel implements several listener interfaces but leaves all handlers abstract. It registers
 * itself only for document events on the key field and for browse button actions; the other
 * listeners are left to the subclass.
 */
package com.sap.engine.services.deploy.gui.sfilechooser.variables;

import com.sap.engine.gui.LookAndFeelHandler;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class is used to add properties.
 */
public abstract class PropertyEditorView extends JPanel implements ActionListener, KeyListener, ListSelectionListener, DocumentListener {

  /**
   * A single actionPerformed tells the buttons apart by these command strings.
   */
  public static final String ADD_CMD     = "ADD_CMD";
  public static final String REMOVE_CMD  = "REMOVE_CMD";
	public static final String BROWSE_CMD  = "BROWSE_CMD";

  /**
   * Initial preferred panel size in pixels, applied at the end of initPanel.
   */
  public static final int INIT_WIDTH  = 450;
  public static final int INIT_HEIGHT = 300;

  public JTable table;
  public JLabel keyLabel;
  public JTextField keyTextField;
  public JLabel valueLabel;
  public JTextField valueTextField;
  public JButton   addButton;
  public JButton   removeButton;

	public JButton browseButton;

  public JLabel showLabel;

  public PropertyEditorView() {
    super();
    showLabel       = new JLabel();
    initPanel();
    // Registered only after initPanel has created all child components.
    LookAndFeelHandler.add(this);
  }

  /** Create the panel */
  private void initPanel() {
    // Grid columns: 0 for labels, 1 and 2 for fields, 3 for buttons. Rows: 0 for the table, 2 for
    // the key, 3 for the value; row 1 holds nothing.
    setLayout(new GridBagLayout());

    JPanel buttonPanel = new JPanel();
    buttonPanel.setLayout(new GridBagLayout());

    this.table = new JTable();
    // Single selection keeps the subclass's remove logic to exactly one row.
    table.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    // The table spans columns 0 to 2 and is the only component with vertical weight, so it takes
    // the extra height when the panel grows.
    add(new JScrollPane(table),
        new GridBagConstraints(0, 0, 3, 1, 0.5, 0.5,
                               GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                               new Insets(5, 5, 5, 5), 0, 0));

    // The default label texts are replaced when the subclass is built with explicit column names.
    keyLabel = new JLabel("Variable name:");
    add(keyLabel, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.EAST,
                                         GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    keyTextField = new JTextField();
    add(keyTextField, new GridBagConstraints(1, 2, 2, 1, 0, 0, GridBagConstraints.CENTER,
                                             GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    valueLabel = new JLabel("Variable path:");
    add(valueLabel, new GridBagConstraints(0, 3, 1, 1, 0, 0, GridBagConstraints.EAST,
                                         GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
    valueTextField = new JTextField();
    // The value field has horizontal weight 0.1 while the key field has none, so extra width goes
    // to the value row.
    add(valueTextField, new GridBagConstraints(1, 3, 2, 1, 0.1, 0, GridBagConstraints.CENTER,
                                               GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    removeButton = new JButton("Remove");
    removeButton.setActionCommand(REMOVE_CMD);
    // Starts disabled; the subclass enables it only when a table row is selected.
    removeButton.setEnabled(false);
    addButton = new JButton("Add");
    // Add takes Remove's preferred size so both buttons have the same width.
    addButton.setPreferredSize(removeButton.getPreferredSize());
    addButton.setActionCommand(ADD_CMD);

    browseButton = new JButton("...");
    browseButton.setActionCommand(BROWSE_CMD);
    browseButton.setEnabled(true);

		// Document events on the key field go to the abstract DocumentListener methods.
		keyTextField.getDocument().addDocumentListener(this);
    browseButton.addActionListener(this);
    add(browseButton, new GridBagConstraints(3, 3, 1, 1, 0, 0,
                               GridBagConstraints.CENTER, GridBagConstraints.NONE,
                               new Insets(5, 5, 5, 5), 0, 0));
    
    buttonPanel.add(addButton, new GridBagConstraints(0, 0, 1, 1, 0, 0,
                               GridBagConstraints.CENTER, GridBagConstraints.NONE,
                               new Insets(5, 5, 5, 5), 0, 0));
    buttonPanel.add(removeButton, new GridBagConstraints(0, 1, 1, 1, 0, 0,
                               GridBagConstraints.CENTER, GridBagConstraints.NONE,
                               new Insets(5, 5, 5, 5), 0, 0));
    // The button column sits in column 3 of row 0, beside the table.
    add(buttonPanel, new GridBagConstraints(3, 0, 1, 1, 0, 0,
                               GridBagConstraints.CENTER, GridBagConstraints.NONE,
                               new Insets(5, 5, 5, 5), 0, 0));
    setPreferredSize(new Dimension(INIT_WIDTH, INIT_HEIGHT));
  }

  public abstract void actionPerformed(ActionEvent ae);

  public abstract void keyReleased(KeyEvent e);
  public abstract void keyPressed(KeyEvent e);
  public abstract void keyTyped(KeyEvent e);

  /* ListeSelectionListener */
  public abstract void valueChanged(ListSelectionEvent e);

  public abstract void changedUpdate(DocumentEvent arg0);
  public abstract void removeUpdate(DocumentEvent arg0);
  public abstract void insertUpdate(DocumentEvent arg0);

}
