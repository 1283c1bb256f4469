/*
 * Builds a rules editor as two equal rows: an upper read-only-looking rules table whose bordered
 * title is filled in later by setTemplateUsage, and a lower "Custom Rules" area with its own
 * table, a column of command buttons and an editor row of two combos and two mask fields. The
 * class wires everything to itself: buttons and combos report to this object's actionPerformed,
 * told apart by the COMMAND_* strings, and custom-table selection changes go to its valueChanged.
 * Only Add starts enabled. The subclass supplies the table models and the event handling.
 */
package com.sap.engine.configtool.visual.panels;

import com.sap.engine.configtool.Constants;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionListener;

/**
 * View of filters panel.
 *
 * @see com.sap.engine.configtool.visual.panels.ConfigPanel
 * @see com.sap.engine.configtool.Constants
 * @see java.awt.event.ActionListener
 * @see javax.swing.event.ListSelectionListener
 */
public abstract class FiltersPanelView extends ConfigPanel implements ActionListener, ListSelectionListener, Constants {
  /** Defualt rules title.*/
  private static final String TEMPLATE_TITLE = "Default Rules";
  /** Inherited rules title.*/
  private static final String INSTANCE_TITLE = "Inherited Rules";

  /** Add button command.*/
  protected static final String COMMAND_ADD     = "ADD";
  /** Set button command.*/
  protected static final String COMMAND_SET     = "SET";
  /** Remove button command.*/
  protected static final String COMMAND_REMOVE  = "REMOVE";
  /** Raise priority button command.*/
  protected static final String COMMAND_UP      = "UP";
  /** Lower priority button command.*/
  protected static final String COMMAND_DOWN    = "DOWN";

  /** Action column.*/
  protected static final int COLUMN_ACTION     = 0;
  /** Component type column.*/
  protected static final int COLUMN_COMPONENT = 1;
  /** Vendor mask column.*/
  protected static final int COLUMN_VENDOR     = 2;
  /** Component name mask column.*/
  protected static final int COLUMN_MASK       = 3;

  /** Title border.*/
  protected TitledBorder border;

  /** Default rules table.*/
  protected JTable defaultTable;
  /** Custom rules table.*/
  protected JTable customTable;
  /** Add button.*/
  protected JButton addBtn;
  /** Set button.*/
  protected JButton setBtn;
  /** Remove button.*/
  protected JButton removeBtn;
  /** Raise priority button.*/
  protected JButton upBtn;
  /** Lower priority button.*/
  protected JButton downBtn;
  /** Action combo.*/
  protected JComboBox actionCombo;
  /** Component type combo.*/
  protected JComboBox componentCombo;
  /** Vendor mask field.*/
  protected JTextField vendorText;
  /** Component name mask field.*/
  protected JTextField componentText;

  /**
   * Creates view object.
   *
   * @param frame - parent frame.
   */
  public FiltersPanelView(Frame frame) {
    // The whole UI is built inside this constructor, so any event fired during initGUI reaches
    // this object before subclass field initializers have run.
    super(frame);
    initGUI();
  }

  /** Initialazes user interface of view object.*/
  private void initGUI() {
    // GridLayout gives the upper table and the lower custom panel exactly equal heights, one cell
    // each.
    setLayout(new GridLayout(2,1));

    defaultTable = new JTable();
    // No selection listener is attached to this table, so selecting an upper-table row produces no
    // callback from this view.
    defaultTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    JScrollPane upScroll = new JScrollPane(defaultTable);
    // The title starts empty and is kept in a field so setTemplateUsage can replace it; until that
    // call the upper border shows no title.
    border = BorderFactory.createTitledBorder("");
    upScroll.setBorder(border);
    add(upScroll);

    JPanel downPanel = new JPanel(new BorderLayout(5,5));
    downPanel.setBorder(BorderFactory.createTitledBorder("Custom Rules"));

    customTable = new JTable();
    customTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Only the custom table reports selection changes, so button enabling and editing can follow
    // its selected row.
    customTable.getSelectionModel().addListSelectionListener(this);
    customTable.getAccessibleContext().setAccessibleName("Custom Rules");
    downPanel.add(new JScrollPane(customTable), BorderLayout.CENTER);
    
    JPanel buttonsPanel = new JPanel(new GridBagLayout());
    addBtn = new JButton("Add");
    addBtn.setActionCommand(COMMAND_ADD);
    addBtn.addActionListener(this);
    addBtn.setMnemonic('a');
    // Each button takes the next row via buttonsCount++, giving Add through Move Down rows 0 to 4.
    int buttonsCount = 0;
    buttonsPanel.add(addBtn, new GridBagConstraints(0, buttonsCount++, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0, 0));

    setBtn = new JButton("Set");
    setBtn.setActionCommand(COMMAND_SET);
    setBtn.addActionListener(this);
    setBtn.setMnemonic('s');
    // Set, Remove, Move Up and Move Down start disabled because at this point no custom row is
    // selected for them to act on.
    setBtn.setEnabled(false);
    buttonsPanel.add(setBtn, new GridBagConstraints(0, buttonsCount++, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0, 0));

    removeBtn = new JButton("Remove");
    removeBtn.setActionCommand(COMMAND_REMOVE);
    removeBtn.addActionListener(this);
    removeBtn.setMnemonic('r');
    removeBtn.setEnabled(false);
    buttonsPanel.add(removeBtn, new GridBagConstraints(0, buttonsCount++, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0, 0));

    upBtn = new JButton("Move Up");
    upBtn.setActionCommand(COMMAND_UP);
    upBtn.addActionListener(this);
    upBtn.setMnemonic('u');
    upBtn.setEnabled(false);
    buttonsPanel.add(upBtn, new GridBagConstraints(0, buttonsCount++, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0, 0));

    downBtn = new JButton("Move Down");
    downBtn.setActionCommand(COMMAND_DOWN);
    downBtn.addActionListener(this);
    downBtn.setMnemonic('d');
    downBtn.setEnabled(false);
    buttonsPanel.add(downBtn, new GridBagConstraints(0, buttonsCount++, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0, 0));

    // The filler sits in row 5 with weights of 1.0 in both directions and absorbs all spare space,
    // which keeps the five buttons packed at the top.
    buttonsPanel.add(new JPanel(), new GridBagConstraints(0, buttonsCount, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5,5,5,5), 0, 0));
    downPanel.add(buttonsPanel, BorderLayout.EAST);
    
    JPanel editPanel = new JPanel(new GridBagLayout());

    JLabel actionLabel = new JLabel("Action");
    editPanel.add(actionLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,5,5), 0, 0));

    actionCombo = new JComboBox(new Object[] {"start", "stop", "disable"});
    // Combo selection changes also arrive at actionPerformed, carrying the combo's own action
    // command rather than one of the COMMAND_* strings.
    actionCombo.addActionListener(this);
    actionCombo.setEditable(false);
    actionLabel.setLabelFor(actionCombo);
    editPanel.add(actionCombo, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,5,5), 0, 0));
    
    editPanel.add(new JLabel("Vendor Mask"), new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,5,5), 0, 0));

    vendorText = new JTextField();
    // Only the mask fields in column 3 have horizontal weight, so they take all extra width while
    // the labels and combos keep their preferred sizes.
    editPanel.add(vendorText, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0, 0));

    JLabel componentLabel = new JLabel("Component");
    editPanel.add(componentLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,5,5), 0, 0));

    componentCombo = new JComboBox(new Object[] {"all components", "service", "library", "application"});
    componentCombo.addActionListener(this);
    componentCombo.setEditable(false);
    // The listener is already registered, so this selection sends an action event to this object
    // during construction.
    componentCombo.setSelectedItem("application");
    componentLabel.setLabelFor(componentCombo);
    editPanel.add(componentCombo, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,5,5), 0, 0));
 
    editPanel.add(new JLabel("Component Name Mask"), new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5,5,5,5), 0, 0));

    componentText = new JTextField();
    editPanel.add(componentText, new GridBagConstraints(3, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5,5,5,5), 0, 0));

    downPanel.add(editPanel, BorderLayout.NORTH);
    
    add(downPanel);
  }

  /**
   * Sets the title of the upper rules table depending on template usage.
   *
   * @param isTemplate - true if template node selected, false ..otherwise.
   */
  public void setTemplateUsage(boolean isTemplate) {
    // A true flag gives the "Default Rules" title and a false flag gives "Inherited Rules". The
    // same text becomes the table's accessible name so that screen readers match the visible
    // title.
    String name = isTemplate ? TEMPLATE_TITLE : INSTANCE_TITLE;
    border.setTitle(name);
    defaultTable.getAccessibleContext().setAccessibleName(name);
    // Focus moves to the upper table so that keyboard users land on the rules whose title just
    // changed.
    defaultTable.requestFocus();
  }
}
