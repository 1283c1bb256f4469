package com.sap.engine.configtool.visual.panels;

import com.sap.engine.configtool.Constants;
import com.sap.engine.configtool.batch.task.Task;
import com.sap.engine.configtool.batch.task.TasksManager;
import com.sap.engine.configtool.data.LogAbstractData;
import com.sap.engine.configtool.data.LogFormatterData;
import com.sap.engine.configtool.visual.tree.ClusterTree;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Base class for log configuration view.
 *
 * @see javax.swing.JPanel
 * @see com.sap.engine.configtool.visual.panels.ConfigPanel
 * @see com.sap.engine.configtool.Constants
 */
public abstract class LogAbstractPanel extends ConfigPanel {
  /** Config Tool Tree reference. */
  protected ClusterTree tree;
  /** Config Tool TaskManager reference. */
  protected TasksManager taskManager;
  /** Insets used for gridbag layout. */
  protected Insets insets;
  /** Name field. */
  protected JTextField nameField;
  /** Default severity field. */
  protected JTextField defaultSeverityField;
  /** Combo for custom severity selection. */
  protected JComboBox customSeverityCombo;
  /** Hitle border for panel of default configuration. */
  protected TitledBorder defaultPanelBorder;
  /** Hitle border for panel of inherited configuration. */
  protected TitledBorder templatePanelBorder;
  /** "New" button. */
  protected JButton newButton;
  /** "Reset" button. */
  protected JButton resetButton;
  /** Panel containing buttons. */
  protected JPanel buttonPanel;
  /** Panel containing inherited configuration. */
  protected JPanel customPanel;
  /** Panel containing default configuration. */
  protected JPanel defaultPanel;
  /** Main panel. */
  protected JPanel mainPanel;

  /**
   * Creates new panel.
   *
   * @param frame - parent Frame for this panel.
   * @param tree - ConfigTool tree.
   */
  public LogAbstractPanel(Frame frame, ClusterTree tree) {
    super(frame);
    this.tree = tree;

    // The order matters: init creates the fields and buttons that buildPanels lays out, and
    // buildUI runs last because it uses the panels built before it. All three run inside the
    // constructor, before subclass fields are initialized.
    init();
    buildPanels();
    buildUI();
  }

  /**
   * Returns sorted vector of accessible formatter types.
   *
   * @param formatters - map with formatters data (<code>LogFormatterData</code> objects).
   *
   * @return vector.
   */
  protected Vector<String> getFormatterTypes(Map formatters) {
    TreeSet<String> types = new TreeSet<String>();
    for (Object formatter : formatters.values()) {
      // Every value must be a LogFormatterData, or the cast fails; duplicate types collapse to one
      // entry, and the TreeSet gives sorted order.
      types.add(((LogFormatterData) formatter).getType());
    }
    return new Vector<>(types);
  }

  /**
   * Creates all main UI componentents.
   */
  protected void init() {
    insets = new Insets(10, 5, 10, 5);

    nameField = new JTextField();
    nameField.setEditable(false);

    defaultSeverityField = new JTextField();
    defaultSeverityField.setEditable(false);

    defaultPanelBorder = new TitledBorder(new EtchedBorder(), "Default Configuration");
    templatePanelBorder = new TitledBorder(new EtchedBorder(), "Inherited Configuration");

    customSeverityCombo = new JComboBox(Constants.LC_SEVERITIES);
    customSeverityCombo.setPreferredSize(new Dimension(200, 20));

    newButton = new JButton("New");
    newButton.setMnemonic('n');
    newButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        create();
      }
    });
    resetButton = new JButton("Reset to Inherited Configuration");
    resetButton.setMnemonic('r');
    resetButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        reset();
      }
    });
    // The New button is given the Reset button's preferred size so both buttons are equally wide.
    newButton.setPreferredSize(resetButton.getPreferredSize());
    resetButton.setPreferredSize(resetButton.getPreferredSize());
  }

  /** Builds all panels and add them into one. */
  protected void buildPanels() {
    JPanel namePanel = buildNamePanel();
    defaultPanel = buildDefaultPanel();
    customPanel = buildCustomPanel();
    // This local variable hides the field, although buildButtonPanel also assigns the field.
    JPanel buttonPanel = buildButtonPanel();

    JPanel centerPanel = new JPanel();
    centerPanel.setLayout(new GridLayout(2, 1));
    centerPanel.add(defaultPanel);
    centerPanel.add(customPanel);

    mainPanel = new JPanel(new BorderLayout());
    mainPanel.add(namePanel, BorderLayout.NORTH);
    mainPanel.add(centerPanel, BorderLayout.CENTER);
    mainPanel.add(buttonPanel, BorderLayout.SOUTH);
  }

  /**
   * Builds panel with name field.
   *
   * @return name panel.
   */
  protected JPanel buildNamePanel() {
    JPanel namePanel = new JPanel(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.insets = insets;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.NONE;
    namePanel.add(new JLabel("Name"), gbc);

    gbc.gridx = 1;
    gbc.gridwidth = 4;
    gbc.weightx = 1.0;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    namePanel.add(nameField, gbc);
    return namePanel;
  }

  /**
   * Build panel with buttons.
   *
   * @return button panel.
   */
  protected JPanel buildButtonPanel() {
    buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 30, 5));
    buttonPanel.add(newButton);
    buttonPanel.add(resetButton);
    return buttonPanel;
  }

  /**
   * Shows dialog with name request and returns new obtained name.
   *
   * @param title - dialog title.
   * @param name - name to modify.
   *
   * @return new name.
   */
  protected String requestNewName(String title, String name) {
    if (name != null) {
      // The name is shown to the user with forward slashes and converted back to backslashes on
      // return; for example "a\b" is edited as "a/b". A null result means the dialog was
      // cancelled.
      name = name.replace("\\", "/");
    }

    String newString = (String) JOptionPane.showInputDialog(frame, "Enter name", title, JOptionPane.PLAIN_MESSAGE, null, null, name);
    if (newString != null) {
      newString = newString.replace("/", "\\");
    }
    return newString;
  }

  /**
   * Checks value of numerical parameter on correctness.
   *
   * @param value - parameter to check.
   * @param type - parameter name.
   *
   * @return true if value is valid, false otherwise.
   */
  protected boolean isNumValueCorrect(String value, String type) {
    try {
      // The parsed value is thrown away; only whether it parses as an int matters. A null or empty
      // value fails and shows the warning.
      Integer.parseInt(value);
      return true;
    } catch (NumberFormatException ex) {
      JOptionPane.showMessageDialog(frame, "The " + type + " is not correct", "Wrong " + type, JOptionPane.WARNING_MESSAGE);
    }
    return false;
  }

  /**
   * Sets TasksManager of ConfigTool to this panel.
   *
   * @param taskManager - ConfigTool TasksManager.
   */
  public void setTasksManager(TasksManager taskManager) {
    this.taskManager = taskManager;
  }

  /**
   * Abstract method, which must create new item.
   */
  protected abstract void create();

  /**
   * Abstract method, which must reset selected item to its parent.
   */
  protected abstract void reset();

  /**
   * Creates panel with default configuration widgets.
   *
   * @return panel.
   */
  protected abstract JPanel buildDefaultPanel();

  /**
   * Creates panel with inherited configuration widgets.
   *
   * @return panel.
   */
  protected abstract JPanel buildCustomPanel();

  /**
   * Builds conrete panel from default and inherted panels and customizes it.
   */
  protected abstract void buildUI();

  /**
   * Initializes new item data from the basic item data and adds a task for it.
   *
   * @param newName - new item name.
   * @param newData - new item data.
   * @param oldData - basic item data.
   */
  protected void initNewData(String newName, LogAbstractData newData, LogAbstractData oldData) {
    newData.setName(newName);
    // Level data, id and type are copied from the basic item before any reset, so the new item
    // sits at the same level as its source.
    newData.setLevelData(oldData.getLevelData());
    newData.setLevelId(oldData.getLevelId());
    newData.setLevelType(oldData.getLevelType());
    newData.setAction("action new");
    // A derived item is emptied so it starts with nothing of its own; any other item is filled
    // with default values.
    if (newData.isDerived()) {
      newData.empty();
    } else {
      newData.setDefaultValues();
    }
    addTask(taskManager, newData);
  }

  /**
   * Adds modify task into ConfigTool TasksManager.
   *
   * @param manager - ConfigTool TasksManager.
   * @param data - modified data.
   */
  protected abstract void addTask(TasksManager manager, LogAbstractData data);

  /**
   * Sets appropriate titles to reset button and default configuration panel.
   */
  protected void setLabels() {
    LogAbstractData data = getModifiedData();
    LogAbstractData parent = data.getAbstractParent();
    int levelType = data.getLevelType();
    String text;
    // level type of a template
    if (levelType == 40) {
      defaultPanel.setBorder(templatePanelBorder);
      text = "Reset to Inherited Configuration";
      if (parent == null) {
        text = "Remove";
      } else {
        if (parent.isEmpty()) {
          LogAbstractData grand = parent.getAbstractParent();
          if (grand == null || grand.isEmpty()) {
            text = "Remove";
          }
        }
      }
    } else {
      defaultPanel.setBorder(defaultPanelBorder);
      text = "Reset to Default Configuration";
      // For any other level, the button reads "Remove" when the parent is missing or empty.
      if (parent == null || parent.isEmpty()) {
        text = "Remove";
      }
    }
    resetButton.setText(text);
    // An empty item has nothing to reset, so the button is disabled whatever its text.
    if (data.isEmpty()) {
      resetButton.setEnabled(false);
    } else {
      resetButton.setEnabled(true);
    }
  }

  /**
   * Returns modified log configuration data.
   *
   * @return data modified.
   */
  protected abstract LogAbstractData getModifiedData();

  /**
   * Selects item in comb with no action events fired.
   *
   * @param combo - combo to selct item in.
   * @param item - item to select.
   */
  protected void selectComboItem(JComboBox combo, Object item) {
    // The listeners are copied first, removed, and then added back, so setSelectedItem fires no
    // action event and the listener order is kept.
    ActionListener[] listeners =  combo.getActionListeners();
    for (ActionListener listener : listeners) {
      combo.removeActionListener(listener);
    }
    combo.setSelectedItem(item);
    for (ActionListener listener : listeners) {
      combo.addActionListener(listener);
    }
  }

  /**
   * Modifies existing task.
   *
   * @param taskName - task name.
   * @param data - data to modify.
   */
  protected void modifyPendingTask(String taskName, LogAbstractData data) {
    Map tasks = taskManager.getTasks();
    if (tasks.containsKey(taskName)) {
      Task task = (Task) tasks.get(taskName);
      String action = task.getTaskProperties().getProperty("action");
      // A pending reset task is replaced by a new modify task. Any other pending task with this
      // name is removed without adding one, and when no task is pending a new one is added.
      if ("action reset".equals(action)) {
        addTask(taskManager, data);
      } else {
        taskManager.removeTask(taskName);
      }
    } else {
      addTask(taskManager, data);
    }
  }
}
