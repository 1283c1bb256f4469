/*
 * A Swing panel for editing one log controller. It shows the ancestor controller's severity and
 * destinations as read-only defaults, and lets the user change the controller's own severity with
 * a combo box and its destinations with Add and Remove buttons. Every edit is written straight
 * into modifiedData, while originalData holds a copy that isChanged compares against. apply turns
 * a real change into a LogControllerTask in the TasksManager, keyed by "log.controller." plus the
 * unique name. init must run before the build methods, because they wrap the lists and buttons
 * that init creates.
 */
package com.sap.engine.configtool.visual.panels;

import com.sap.engine.configtool.batch.task.LogControllerTask;
import com.sap.engine.configtool.batch.task.Task;
import com.sap.engine.configtool.batch.task.TasksManager;
import com.sap.engine.configtool.data.LogAbstractData;
import com.sap.engine.configtool.data.LogControllerData;
import com.sap.engine.configtool.data.LogDestinationData;
import com.sap.engine.configtool.lib.Util;
import com.sap.engine.configtool.visual.tree.ClusterTree;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.tree.TreePath;

/**
 * This class implements properties panel for log controller.<br>
 */
public class LogControllerPanel extends LogAbstractPanel {

  /**
   * Copy taken in setLogControllerData and refreshed by setModifiedValues after each apply; it is
   * the baseline that isChanged compares against.
   */
  private LogControllerData originalData;
  /**
   * The object passed to setLogControllerData itself, not a copy, so every listener edit changes
   * the caller's data at once.
   */
  private LogControllerData modifiedData;

  /**
   * Filled from the ancestor controller; its list is disabled in init, so the defaults can only be
   * viewed.
   */
  private DefaultListModel defaultDestListModel;
  private JList defaultDestinationsList;
  private DefaultListModel customDestListModel;
  private JList customDestinationsList;

  private JButton addButton;
  private JButton removeButton;

  /**
   * Constructor of the class.<br>
   *
   * @param frame parent frame
   * @param tree cluster tree
   */
  public LogControllerPanel(Frame frame, ClusterTree tree) {
    super(frame, tree);
  }

  /**
   * Sets log controller data into panel.<br>
   *
   * @param data - see description
   */
  public void setLogControllerData(LogControllerData data) {
    modifiedData = data;
    // The copy is taken before any edit, so the first isChanged call compares against the state as
    // loaded.
    originalData = new LogControllerData(data);

    String controllerName = data.getName();
    // Only the shown text changes: a name such as "a\b" is displayed as "a/b", while
    // data.getName() keeps its backslashes.
    controllerName = controllerName.replace("\\", "/"); // replace all
                                                        // backslashes with slashes
    nameField.setText(controllerName);

    setDefaultData();
    setCustomData();
    setLabels();
  }

  protected LogAbstractData getModifiedData() {
    return modifiedData;
  }

  private void setDefaultData() {
    LogControllerData data = modifiedData.getAncestor();
    // The list is cleared before the null check, so a controller without an ancestor never shows
    // the previous controller's defaults.
    defaultDestListModel.removeAllElements();

    if (data == null) {
      defaultSeverityField.setText(null);
      return;
    }

    defaultSeverityField.setText(data.getSeverity());
    defaultSeverityField.setCaretPosition(0);

    Collection destinations = data.getDestinations();
    Iterator iter = destinations.iterator();

    while (iter.hasNext()) {
      Object destination = iter.next();

      defaultDestListModel.addElement(destination);
    }
  }

  private void setCustomData() {
    selectComboItem(customSeverityCombo, modifiedData.getSeverity());
    customDestListModel.removeAllElements();

    Collection destinations = modifiedData.getDestinations();
    Iterator iter = destinations.iterator();

    while (iter.hasNext()) {
      Object destination = iter.next();

      customDestListModel.addElement(destination);
    }
  }

  protected void init() {
    super.init();

    defaultDestListModel = new DefaultListModel();
    defaultDestinationsList = new JList(defaultDestListModel);
    defaultDestinationsList.setEnabled(false);

    customDestListModel = new DefaultListModel();
    customDestinationsList = new JList(customDestListModel);

    addButton = new JButton("Add");
    addButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Marks the data as edited before changing it; fillTaskProps writes destination properties
        // only for this action.
        modifiedData.setAction("action modify");

        // Blocks until the modal dialog closes; if nothing was selected, an empty array comes
        // back.
        String[] destNames = selectDestinations();

        modifiedData.addDestinations(destNames);

        // Adding a destination to a controller with no severity of its own copies the ancestor's
        // severity when an ancestor exists.
        if (((modifiedData.getSeverity() == null) || modifiedData.getSeverity().equals(""))
            && (modifiedData.getAncestor() != null)) {
          modifiedData.setSeverity(modifiedData.getAncestor().getSeverity());
        }

        // Reloads the custom list and combo from the data, so the view shows what addDestinations
        // actually kept.
        setCustomData();
      }
    });

    removeButton = new JButton("Remove");
    removeButton.setMnemonic('e');
    removeButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        modifiedData.setAction("action modify");

        // The selected list entries are copied into a String[], which is the type
        // removeDestinations takes.
        List<Object> values = Arrays.asList(customDestinationsList.getSelectedValues());
        String[] destNames = values.toArray(new String[values.size()]);

        modifiedData.removeDestinations(destNames);
        setCustomData();
      }
    });

    // Remove's preferred size is copied onto Add so that the two stacked buttons have the same
    // width.
    addButton.setPreferredSize(removeButton.getPreferredSize());
    addButton.setMnemonic('a');

    // Every combo selection marks the controller as modified and writes the severity at once,
    // without waiting for apply.
    customSeverityCombo.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        modifiedData.setAction("action modify");

        JComboBox combo = (JComboBox) e.getSource();
        String value = (String) combo.getSelectedItem();

        modifiedData.setSeverity(value);
      }
    });

  }

  private String[] selectDestinations() {
    // Offers the union of destination names from the parent data and the level data, sorted and
    // without duplicates by the TreeSet. For example, parent {a, c} and level {b, c} give the
    // choices a, b, c.
    TreeMap<String, LogDestinationData> logDestinations = (modifiedData.getParentData()).getLogDestinations();
    TreeSet<String> destNames = new TreeSet<String>(logDestinations.keySet());

    logDestinations = (modifiedData.getLevelData()).getLogDestinations();
    destNames.addAll(logDestinations.keySet());

    Vector<String> allDestNames = new Vector<String>(destNames);
    JList list = new JList(allDestNames);
    JScrollPane scroll = new JScrollPane(list);
    JButton okButton = new JButton("OK");

    JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER));

    panel.add(okButton);

    // The dialog is modal, so setVisible below returns only after OK or the window close button
    // has disposed it.
    final JDialog dialog = new JDialog(frame, "Select destinations", true);

    dialog.getContentPane().setLayout(new BorderLayout());
    dialog.getContentPane().add(scroll, BorderLayout.CENTER);
    dialog.getContentPane().add(panel, BorderLayout.SOUTH);
    dialog.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        dialog.dispose();
      }
    });
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dialog.dispose();
      }
    });
    dialog.setSize(300, 400);
    dialog.setLocationRelativeTo(frame);
    dialog.setVisible(true);

    // The selection is read after the dialog has closed, so closing the window returns the
    // selection just as OK does.
    List<Object> values = Arrays.asList(list.getSelectedValues());
    String[] destNames1 = values.toArray(new String[values.size()]);

    return destNames1;
  }

  protected void buildUI() {
    setLayout(new BorderLayout());
    add(mainPanel, BorderLayout.CENTER);
  }

  /**
   * Row 0 holds the severity label and a field spanning four columns. Row 1 holds the label and
   * the list, five rows high; weightx and weighty let the list take up any extra space.
   */
  protected JPanel buildDefaultPanel() {
    JScrollPane defaultScroll = new JScrollPane(defaultDestinationsList);

    JPanel defPanel = new JPanel(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();

    gbc.insets = insets;
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    defPanel.add(new JLabel("Severity"), gbc);
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.gridwidth = 4;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    defPanel.add(defaultSeverityField, gbc);

    // weighty stays set on this constraints object for every later add in this method.
    gbc.weighty = 1.0;
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;

    JLabel destinationsLabel = new JLabel("Destinations");
    destinationsLabel.setLabelFor(defaultDestinationsList);
    defPanel.add(destinationsLabel, gbc);

    gbc.weightx = 1.0;
    gbc.gridx = 1;
    gbc.gridy = 1;
    gbc.gridwidth = 4;
    gbc.gridheight = 5;
    gbc.anchor = GridBagConstraints.CENTER;
    gbc.fill = GridBagConstraints.BOTH;
    defPanel.add(defaultScroll, gbc);

    defPanel.setBorder(defaultPanelBorder);

    return defPanel;
  }

  /**
   * Same grid as the default panel, but the list spans only three columns so that column 4 is free
   * for the button panel.
   */
  protected JPanel buildCustomPanel() {
    JScrollPane customScroll = new JScrollPane(customDestinationsList);

    JPanel custPanel = new JPanel(new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();

    gbc.insets = insets;
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    custPanel.add(new JLabel("Severity"), gbc);
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.gridwidth = 4;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.HORIZONTAL;
    custPanel.add(customSeverityCombo, gbc);

    gbc.weighty = 1.0;
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;

    JLabel destinatiosLabel = new JLabel("Destinations");
    destinatiosLabel.setLabelFor(customDestinationsList);
    custPanel.add(destinatiosLabel, gbc);

    gbc.weightx = 1.0;
    gbc.gridx = 1;
    gbc.gridy = 1;
    gbc.gridwidth = 3;
    gbc.gridheight = 5;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.BOTH;
    custPanel.add(customScroll, gbc);

    gbc.weightx = 0;

    JPanel buttonPanel = new JPanel(new GridBagLayout());

    // A fresh constraints object for the button grid; it is then reused for placing buttonPanel
    // itself, so gridwidth and the other fields are set again below.
    gbc = new GridBagConstraints();
    gbc.anchor = GridBagConstraints.WEST;
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.insets = new Insets(5, 5, 10, 5);
    buttonPanel.add(addButton, gbc);

    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.insets = new Insets(10, 5, 5, 5);
    buttonPanel.add(removeButton, gbc);

    gbc.gridx = 4;
    gbc.gridy = 1;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.fill = GridBagConstraints.NONE;
    gbc.insets = insets;
    custPanel.add(buttonPanel, gbc);
    custPanel.setBorder(new TitledBorder(new EtchedBorder(), "Custom Configuration"));

    return custPanel;
  }

  public void apply(TasksManager manager) {
    // A reset, or complete data, queues a task only if something differs from originalData.
    // Incomplete data that is also empty is skipped without a warning.
    if ("action reset".equals(modifiedData.getAction()) || modifiedData.isComplete()) {
      if (isChanged()) {
        addTask(manager, modifiedData);
        // Moves originalData to the state just applied, so a second apply with no new edits queues
        // nothing.
        setModifiedValues();
      }
    } else {
      if (!modifiedData.isEmpty()) {
        JOptionPane.showMessageDialog(frame, "This controller is not complete ", "Incomplete controller",
            JOptionPane.WARNING_MESSAGE);
      }
    }
  }

  /**
   * Pulls the combo's current item into the data; isChanged calls this first, so the shown
   * severity always takes part in the comparison.
   */
  private void setValues() {
    modifiedData.setSeverity((String) customSeverityCombo.getSelectedItem());
  }

  private void setModifiedValues() {
    originalData.setSeverity(modifiedData.getSeverity());

    // A new TreeSet is built, so originalData does not share the destinations collection that
    // modifiedData goes on to edit.
    TreeSet<String> destinations = new TreeSet<String>(modifiedData.getDestinations());

    originalData.setDestinations(destinations);
  }

  protected void addTask(TasksManager manager, LogAbstractData abstractData) {
    LogControllerData data = (LogControllerData) abstractData;
    // The task key is "log.controller." plus the unique name, as LogControllerTask gives it, so a
    // second apply for the same controller finds and replaces the pending task.
    String taskName = "log.controller." + data.getUniqueName();

    Task oldTask = (Task) manager.getTasks().get(taskName);
    String oldAction = null;

    if (oldTask != null) {
      oldAction = oldTask.getTaskProperties().getProperty("action");

      // a controller that was only created and then reset needs no task at all
      if ("action new".equals(oldAction) && "action reset".equals(data.getAction())) {
        manager.removeTask(taskName);

        return;
      }
    }

    Properties taskProps = new Properties();

    // oldAction is passed on so that a pending "action new" is not overwritten by a later modify.
    fillTaskProps(taskProps, data, oldAction);

    Task newTask = new LogControllerTask(data.getUniqueName());

    newTask.setTaskProperties(taskProps);
    manager.addTask(newTask);
  }

  private void fillTaskProps(Properties taskProps, LogControllerData data, String oldAction) {
    String name = data.getName();

    Util.setProperty(taskProps, "name", name);
    Util.setProperty(taskProps, "effective-severity", data.getSeverity());
    Util.setProperty(taskProps, "levelId", data.getLevelId());
    Util.setProperty(taskProps, "levelType", Integer.toString(data.getLevelType()));

    String newAction = data.getAction();

    // A pending creation stays a creation. For example, new then modify gives a task with action
    // "action new" that carries the current severity.
    if ("action new".equals(oldAction)) {
      Util.setProperty(taskProps, "action", oldAction);
    } else {
      Util.setProperty(taskProps, "action", newAction);
    }

    // Destinations are written as destination0, destination1, and so on, in the iteration order of
    // the modifiedData field, not of the data argument; apply passes modifiedData as that
    // argument.
    if ("action modify".equals(newAction)) {
      Iterator iter = modifiedData.getDestinations().iterator();
      int i = 0;

      while (iter.hasNext()) {
        String dest = (String) iter.next();

        Util.setProperty(taskProps, "destination" + i, dest);
        i++;
      }
    }
  }

  /**
   * Not a pure query: it first writes the combo's selection into modifiedData through setValues.
   */
  public boolean isChanged() {
    setValues();

    return !(modifiedData.equals(originalData));
  }

  public String getHint() {
    return "Edit log controller " + modifiedData.getName();
  }

  protected void create() {
    String selectedName = modifiedData.getName();

    // A current name of "*" is offered as an empty default. A null result, the dialog being
    // cancelled, leaves everything unchanged.
    selectedName = requestNewName("New Log Controller", "*".equals(selectedName) ? "" : selectedName);

    if (selectedName == null) {
      return;
    }

    LogControllerData newData = new LogControllerData();

    initNewData(selectedName, newData, modifiedData);
    // The new controller is put in the level's controller map under the chosen name before the
    // tree gets its node.
    modifiedData.getLevelData().getLogControllers().put(selectedName, newData);
    tree.addLogController(newData);
  }

  /**
   * A derived controller is emptied in both copies, so the view falls back to the ancestor's
   * defaults and isChanged sees no difference. Any other controller is removed from its level's
   * map by name, and its tree node is removed.
   */
  protected void reset() {
    modifiedData.setAction("action reset");

    // This key uses the same "log.controller." prefix under which addTask stores controller tasks.
    String taskName = "log.controller." + modifiedData.getUniqueName();

    if (modifiedData.isDerived()) {
      modifiedData.empty();
      originalData.empty();
      modifyPendingTask(taskName, modifiedData);

      setCustomData();
    } else {
      modifiedData.getLevelData().getLogControllers().remove(modifiedData.getName());
      modifyPendingTask(taskName, modifiedData);

      // The parent path is saved before the node is removed, so that the parent can be selected
      // afterwards.
      TreePath parentNode = tree.getSelectionPath().getParentPath();

      tree.removeLogController(modifiedData);
      tree.setSelectionPath(parentNode);
    }
  }

}
