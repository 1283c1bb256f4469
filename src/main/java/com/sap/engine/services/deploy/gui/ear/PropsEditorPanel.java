package com.sap.engine.services.deploy.gui.ear;

import com.sap.engine.gui.CScrollField;
import com.sap.engine.gui.SimpleListPanel;
import com.sap.engine.services.dbpool.gui.PropertyEditor;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;
import java.sql.Connection;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionListener;

/**
 * The data source page of the EAR editor: the list of the application's JDBC descriptors on the
 * left and the fields of the selected one on the right. PropsEditorPanelLogical fills and reads
 * the fields and handles the events; this class only builds them and switches the driver panels.
 */
public abstract class PropsEditorPanel extends BasicPanelView
  implements ActionListener, ItemListener, DocumentListener, ListSelectionListener {

  protected static final String ADD_POOL_CMD = "ADD_POOL_CMD";
  protected static final String MODIFY_POOL_CMD = "MODIFY_POOL_CMD";
  protected static final String REMOVE_POOL_CMD = "REMOVE_POOL_CMD";
  protected static final String CLEAR_POOL_CMD = "CLEAR_POOL_CMD";

  // SQL engine values as the JDBC descriptor stores them.
  protected static final String OPEN_SQL_CMD = "open_sql";
  protected static final String NATIVE_SQL_CMD = "native_sql";
  protected static final String VENDOR_SQL_CMD = "vendor_sql";

  // Isolation levels by index of the isolation combo box; -1 leaves the driver's default.
  protected static final int[] ISO_CMD = {
    -1,
    Connection.TRANSACTION_NONE,
    Connection.TRANSACTION_READ_UNCOMMITTED,
    Connection.TRANSACTION_READ_COMMITTED,
    Connection.TRANSACTION_REPEATABLE_READ,
    Connection.TRANSACTION_SERIALIZABLE
  };
  protected static final String[] ISO_LABELS = {
    "Default", "TRANSACTION_NONE", "TRANSACTION_READ_UNCOMMITTED", "TRANSACTION_READ_COMMITTED",
    "TRANSACTION_REPEATABLE_READ", "TRANSACTION_SERIALIZABLE"
  };

  // Items of the JDBC version combo box: index 0 the 1.x driver, index 1 the 2.0 data source.
  protected static final String JDBC_1X = "JDBC 1.x";
  protected static final String JDBC_20 = "JDBC 2.0";

  // Items of the data source kind combo box: index 0 connection pool, index 1 XA.
  protected static final String ConnectionPoolDataSource = "ConnectionPoolDataSource";
  protected static final String XADataSource = "XADataSource";

  protected JList dsList;
  protected JButton addPoolBtn;
  protected JButton changePoolBtn;
  protected JButton clearPoolBtn;
  protected JButton removePoolBtn;

  protected JTextField nameField;
  protected SimpleListPanel aliasesPanel;
  protected JTextField driverTextField;

  protected JRadioButton openSQLButton;
  protected JRadioButton nativeSQLButton;
  protected JRadioButton vendorSQLButton;

  protected JComboBox jdbcVerComboBox;
  protected Object verCBoxLastSel;
  protected JTextField driverField;
  protected JTextField urlField;
  protected JTextField userField;
  protected JPasswordField passField;
  protected JTextField factoryField;
  protected JComboBox cpdsComboBox;
  protected Object cpdsCBoxLastSel;
  protected JTextField cpdsNameField;
  protected JTextField xadsNameField;
  protected PropertyEditor propertyEditor;

  protected CScrollField initConnField;
  protected CScrollField maxConnField;
  protected CScrollField ttwConnField;
  protected JComboBox isolation;
  protected JCheckBox expCheckBox;
  protected CScrollField connLifeField;
  protected CScrollField runThreadField;

  // Holds the 1.x or the 2.0 driver panel, and inside the 2.0 one the CPDS or the XA class row.
  protected JPanel driverPanel;
  protected JPanel jdbc1xPanel;
  protected JPanel jdbc20Panel;
  protected JPanel dsClassPanel;
  protected JPanel cpdsPanel;
  protected JPanel xadsPanel;

  /**
   * Builds the whole layout; listeners are added after the combo boxes have their items, so no
   * event reaches the subclass before its own fields are set.
   */
  public PropsEditorPanel() {
    dsList = new JList();
    dsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    JPanel listPanel = new JPanel(new BorderLayout());
    listPanel.setBorder(BorderFactory.createTitledBorder("Data Sources"));
    listPanel.add(new JScrollPane(dsList), BorderLayout.CENTER);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
    addPoolBtn = button("Add", ADD_POOL_CMD, buttons);
    changePoolBtn = button("Change", MODIFY_POOL_CMD, buttons);
    clearPoolBtn = button("Clear", CLEAR_POOL_CMD, buttons);
    removePoolBtn = button("Remove", REMOVE_POOL_CMD, buttons);
    listPanel.add(buttons, BorderLayout.SOUTH);

    JPanel form = new JPanel(new GridBagLayout());
    int row = 0;
    nameField = new PropsEditorPanelClosure(this);
    row = addRow(form, row, "Data Source Name:", nameField);
    aliasesPanel = new SimpleListPanel("Aliases");
    form.add(aliasesPanel, fill(0, row++, 2));
    driverTextField = new PropsEditorPanelClosure(this);
    row = addRow(form, row, "Driver Name:", driverTextField);

    JPanel sqlPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    sqlPanel.setBorder(BorderFactory.createTitledBorder("SQL Engine"));
    openSQLButton = new JRadioButton("Open SQL", true);
    nativeSQLButton = new JRadioButton("Native SQL");
    vendorSQLButton = new JRadioButton("Vendor SQL");
    ButtonGroup sqlGroup = new ButtonGroup();
    sqlGroup.add(openSQLButton);
    sqlGroup.add(nativeSQLButton);
    sqlGroup.add(vendorSQLButton);
    sqlPanel.add(openSQLButton);
    sqlPanel.add(nativeSQLButton);
    sqlPanel.add(vendorSQLButton);
    form.add(sqlPanel, fill(0, row++, 2));

    jdbcVerComboBox = new JComboBox(new Object[] {JDBC_1X, JDBC_20});
    verCBoxLastSel = jdbcVerComboBox.getSelectedItem();
    row = addRow(form, row, "JDBC Version:", jdbcVerComboBox);

    jdbc1xPanel = new JPanel(new GridBagLayout());
    driverField = new PropsEditorPanelClosure(this);
    urlField = new PropsEditorPanelClosure(this);
    userField = new PropsEditorPanelClosure(this);
    passField = new PropsEditorPanelClosure2(this);
    int r = addRow(jdbc1xPanel, 0, "Driver Class Name:", driverField);
    r = addRow(jdbc1xPanel, r, "Database URL:", urlField);
    r = addRow(jdbc1xPanel, r, "User:", userField);
    addRow(jdbc1xPanel, r, "Password:", passField);

    jdbc20Panel = new JPanel(new GridBagLayout());
    factoryField = new PropsEditorPanelClosure(this);
    cpdsComboBox = new JComboBox(new Object[] {ConnectionPoolDataSource, XADataSource});
    cpdsCBoxLastSel = cpdsComboBox.getSelectedItem();
    cpdsNameField = new PropsEditorPanelClosure(this);
    xadsNameField = new PropsEditorPanelClosure(this);
    cpdsPanel = new JPanel(new GridBagLayout());
    addRow(cpdsPanel, 0, "CPDS Class Name:", cpdsNameField);
    xadsPanel = new JPanel(new GridBagLayout());
    addRow(xadsPanel, 0, "XADS Class Name:", xadsNameField);
    dsClassPanel = new JPanel(new BorderLayout());
    r = addRow(jdbc20Panel, 0, "Object Factory:", factoryField);
    r = addRow(jdbc20Panel, r, "Data Source Type:", cpdsComboBox);
    jdbc20Panel.add(dsClassPanel, fill(0, r, 2));

    driverPanel = new JPanel(new BorderLayout());
    driverPanel.setBorder(BorderFactory.createTitledBorder("Driver"));
    form.add(driverPanel, fill(0, row++, 2));
    propertyEditor = new PropertyEditor();
    propertyEditor.setBorder(BorderFactory.createTitledBorder("Properties"));
    form.add(propertyEditor, fill(0, row++, 2));

    JPanel poolPanel = new JPanel(new GridBagLayout());
    poolPanel.setBorder(BorderFactory.createTitledBorder("Connection Pooling"));
    initConnField = scrollField(0);
    maxConnField = scrollField(-1);
    ttwConnField = scrollField(0);
    isolation = new JComboBox(ISO_LABELS);
    expCheckBox = new JCheckBox("Expiration", false);
    connLifeField = scrollField(0);
    runThreadField = scrollField(0);
    connLifeField.setEnabled(false);
    runThreadField.setEnabled(false);
    int p = addRow(poolPanel, 0, "Initial Connections:", initConnField);
    p = addRow(poolPanel, p, "Maximum Connections:", maxConnField);
    p = addRow(poolPanel, p, "Maximum Time to Wait for Connection:", ttwConnField);
    p = addRow(poolPanel, p, "Isolation Level:", isolation);
    poolPanel.add(expCheckBox, fill(0, p++, 2));
    p = addRow(poolPanel, p, "Connection Lifetime:", connLifeField);
    addRow(poolPanel, p, "Cleanup Thread:", runThreadField);
    form.add(poolPanel, fill(0, row++, 2));

    addJDBCPanel1x();
    addCPDSPanel();

    nameField.getDocument().addDocumentListener(this);
    dsList.addListSelectionListener(this);
    jdbcVerComboBox.addItemListener(this);
    cpdsComboBox.addItemListener(this);
    expCheckBox.addActionListener(this);
    addPoolBtn.setEnabled(false);
    changePoolBtn.setEnabled(false);
    clearPoolBtn.setEnabled(false);
    removePoolBtn.setEnabled(false);

    setLayout(new BorderLayout());
    add(new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, listPanel, new JScrollPane(form)), BorderLayout.CENTER);
  }

  /** Shows the JDBC 1.x driver fields (driver class, URL, user, password). */
  protected void addJDBCPanel1x() {
    showIn(driverPanel, jdbc1xPanel);
  }

  /** Shows the JDBC 2.0 data source fields (object factory, data source kind and class). */
  protected void addJDBCPanel20() {
    showIn(driverPanel, jdbc20Panel);
  }

  /** Shows the connection pool data source class row of the 2.0 panel. */
  protected void addCPDSPanel() {
    showIn(dsClassPanel, cpdsPanel);
  }

  /** Shows the XA data source class row of the 2.0 panel. */
  protected void addXADSPanel() {
    showIn(dsClassPanel, xadsPanel);
  }

  private static void showIn(JPanel holder, JPanel shown) {
    holder.removeAll();
    holder.add(shown, BorderLayout.CENTER);
    holder.revalidate();
    holder.repaint();
  }

  private JButton button(String text, String command, JPanel to) {
    JButton b = new JButton(text);
    b.setActionCommand(command);
    b.addActionListener(this);
    to.add(b);
    return b;
  }

  private static CScrollField scrollField(int min) {
    CScrollField f = new CScrollField();
    f.setMinimumValue(min);
    f.setMaximumValue(Integer.MAX_VALUE);
    return f;
  }

  private static int addRow(JPanel panel, int row, String label, java.awt.Component field) {
    panel.add(new JLabel(label), new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
        GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
    panel.add(field, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    return row + 1;
  }

  private static GridBagConstraints fill(int x, int y, int width) {
    return new GridBagConstraints(x, y, width, 1, 1.0, 0.0, GridBagConstraints.CENTER,
        GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0);
  }
}
