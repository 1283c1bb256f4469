package com.sap.engine.core.cache.gui.gui.propertieseditor;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionListener;

/**
 * View part of a basic properties editor for the needs of the 'swing' gui.
 */
public abstract class PropertiesEditorView extends JPanel implements
    ListSelectionListener,
    ActionListener,
    DocumentListener {

  /**
   * Defines unchangable properties collection i.e. you can only edit the values
   * of the existing keys, but you are not able to alter the keys.
   */
  public static final byte   FIXED_LIST_STYLE = 0;

  /**
   * Properties collection with all the basic stuff (table and entry fields)
   */
  public static final byte   FREE_STYLE       = 1;

  /**
   * Default gui style.
   */
  private static final byte  DEFAULT_STYLE    = FREE_STYLE;

  // =====================================================================
  // Commands 
  // =====================================================================

  protected static final String ADD_CMD    = "add";

  /**
   * Action commands that actionPerformed uses to tell the two buttons apart.
   */
  protected static final String REMOVE_CMD = "remove";

  private JPanel                tablePanel;

  /**
   * Table for the key-value pairs
   */
  protected PropertiesTable     table;

  /**
   * Input field for the property key
   */
  protected JTextField          keyField;

  /**
   * Input field for the property value
   */
  protected JTextField          valueField;

  /**
   * Panel for buttons
   */
  private JPanel                buttonsPanel;

  /**
   * Button for adding or changing a property
   */
  protected JButton             addBtn;

  /**
   * Button for removing a property
   */
  protected JButton             removeBtn;

  /**
   * Fixed at construction; keyFieldChanged reads it to decide button states.
   */
  protected byte                style;

  /**
   * Creates instance of <code>PropertiesEditorView</code> with default style
   * type.
   * 
   * @see PropertiesEditorView#DEFAULT_STYLE
   */
  public PropertiesEditorView() {
    // Defaults to FREE_STYLE.
    this(DEFAULT_STYLE);
  }

  /**
   * Creates instance of <code>PropertiesEditorView</code> with gui style type
   * set as argument.
   * 
   * @param style the style of the gui: defines the layout and fields
   *          enebalnment/disablment
   * @see PropertiesEditorView#FIXED_LIST_STYLE
   * @see PropertiesEditorView#FREE_STYLE
   */
  public PropertiesEditorView(byte style) {
    this.style = style;
    initView();
  }

  /**
   * Single method used to layout the gui.
   */
  private void initView() {

    // ===================== Add Properties Panel ========================
    this.setLayout(new BorderLayout());
    tablePanel = new JPanel(new GridBagLayout());
    table = new PropertiesTable();
    // The editor listens to its own table selection to fill the key and value fields.
    table.getSelectionModel().addListSelectionListener(this);
    JScrollPane tableScroll = new JScrollPane(table);
    tableScroll.setBorder(BorderFactory.createTitledBorder("Properties"));
    // The table spans both grid columns and takes all spare height and width.
    tablePanel.add(tableScroll, new GridBagConstraints(0, 0, 2, 1, 1, 1, GridBagConstraints.CENTER,
        GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

    JLabel keyLabel = new JLabel("Key:");
    tablePanel.add(keyLabel, new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.EAST,
        GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

    keyField = new JTextField();
    // Only the key field is watched, because button enablement depends only on the key.
    keyField.getDocument().addDocumentListener(this);
    tablePanel.add(keyField, new GridBagConstraints(1, 1, 1, 1, 1, 0, GridBagConstraints.CENTER,
        GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

    JLabel valueLabel = new JLabel("Value:");
    tablePanel.add(valueLabel, new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.EAST,
        GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

    valueField = new JTextField();
    tablePanel.add(valueField, new GridBagConstraints(1, 2, 1, 1, 1, 0, GridBagConstraints.CENTER,
        GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

    this.add(tablePanel, BorderLayout.CENTER);
    buttonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    addBtn = new JButton();
    addBtn.setActionCommand(ADD_CMD);
    addBtn.addActionListener(this);
    buttonsPanel.add(addBtn);

    removeBtn = new JButton();
    removeBtn.setMnemonic('R');
    removeBtn.setText("Remove");
    removeBtn.setActionCommand(REMOVE_CMD);
    removeBtn.addActionListener(this);

    // The fixed list never shows the remove button, so keys cannot be removed there.
    if (style == FIXED_LIST_STYLE) {
      addBtn.setText("Change");
      addBtn.setMnemonic('C');
    } else {
      addBtn.setText("Add");
      addBtn.setMnemonic('A');
      buttonsPanel.add(removeBtn);
    }

    this.add(buttonsPanel, BorderLayout.SOUTH);
  }

}
