/*
 * Swing panel for editing one log destination: read-only fields show the values inherited from its
 * ancestor, and editable combos and fields hold its own values. The destination object passed to
 * setLogDestinationData is edited in place, while a separate snapshot serves as the baseline for
 * detecting changes. Combo selections write straight into the data and refresh the panel. apply
 * turns confirmed changes into a LogDestinationTask in the TasksManager, keyed by
 * "log.destination." plus the unique name. reset either empties a derived destination or deletes
 * an own one. init must have built the components before data is set.
 */
package com.sap.engine.configtool.visual.panels;

import com.sap.engine.configtool.Constants;
import com.sap.engine.configtool.batch.task.LogDestinationTask;
import com.sap.engine.configtool.batch.task.Task;
import com.sap.engine.configtool.batch.task.TasksManager;
import com.sap.engine.configtool.data.LogAbstractData;
import com.sap.engine.configtool.data.LogControllerData;
import com.sap.engine.configtool.data.LogDestinationData;
import com.sap.engine.configtool.data.LogFormatterData;
import com.sap.engine.configtool.lib.Util;
import com.sap.engine.configtool.visual.tree.ClusterTree;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.tree.TreePath;

/**
 * Panel containing UI for <b>destination</b> entity of log configuration.
 * The class includes:
 * <ul>
 * <li>Method for setting the dialog data.</li>
 * <li>Methods for adding, viewing and removing
 * <b>destination</b> entity.</li>
 * </ul>
 */

public class LogDestinationPanel extends LogAbstractPanel {

    /** Destination data used for dialog initialization */
    private LogDestinationData originalData;

    /** Destination data used for editing of dialog data */
    private LogDestinationData modifiedData;

    /** Field used for displaying the ancestor entity type */
    private JTextField defaultTypeField;

    /** Field used for displaying the ancestor entity limit */
    private JTextField defaultLimitField;

    /** Field used for displaying the ancestor entity count */
    private JTextField defaultCountField;

    /** Field used for displaying the ancestor entity pattern */
    private JTextField defaultPatternField;

    /** Field used for displaying the ancestor entity formatter */
    private JTextField defaultFormatterField;

    /** Combo box used for editing of entity type */
    private JComboBox customTypeCombo;

    /** Field used for editing of entity limit */
    private JTextField customLimitField;

    /** Field used for editing of entity count */
    private JTextField customCountField;

    /** Field used for editing of entity pattern */
    private JTextField customPatternField;

    /** Combo box used for editing of entity formatter */
    private JComboBox customFormatterCombo;

    /**
     * Constructor allowing initialization of the parent {@link Frame} and
     * {@link ClusterTree}
     * 
     * @param frame -
     *            parent {@link Frame}
     * @param tree -
     *            parent {@link ClusterTree}
     */
    public LogDestinationPanel(Frame frame, ClusterTree tree) {
        super(frame, tree);
    }

    /**
     * Sets the entity data to the dialog UI components.
     * 
     * @param data -
     *            entity data
     */
    public void setLogDestinationData(LogDestinationData data) {
        // The caller's object becomes the live working copy; the new object built from it stays as
        // the baseline that isChanged compares against and revertOriginalValues restores from.
        modifiedData = data;
        originalData = new LogDestinationData(data);
        String destinationName = data.getName();
        nameField.setText(destinationName);
        setDefaultData();
        setCustomData();
        setLabels();
    }

    protected LogAbstractData getModifiedData() {
        return modifiedData;
    }

    /** Sets the ancestor entity data to the non-editable UI components */
    private void setDefaultData() {
        // With no ancestor, all six read-only fields are cleared, including the severity field
        // inherited from the base panel.
        LogDestinationData data = modifiedData.getAncestor();
        if (data == null) {
            defaultSeverityField.setText(null);
            defaultCountField.setText(null);
            defaultLimitField.setText(null);
            defaultPatternField.setText(null);
            defaultTypeField.setText(null);
            defaultFormatterField.setText(null);
            return;
        }
        defaultSeverityField.setText(data.getSeverity());
        // Each read-only field is scrolled back to its first character after setText, so long
        // values show their beginning.
        defaultSeverityField.setCaretPosition(0);
        defaultCountField.setText(data.getCount());
        defaultCountField.setCaretPosition(0);
        defaultLimitField.setText(data.getLimit());
        defaultLimitField.setCaretPosition(0);
        defaultPatternField.setText(data.getPattern());
        defaultPatternField.setCaretPosition(0);
        defaultTypeField.setText(data.getType());
        defaultTypeField.setCaretPosition(0);
        defaultFormatterField.setText(data.getFormatter());
        defaultFormatterField.setCaretPosition(0);
    }

    /** Sets the entity data to the editable UI components */
    private void setCustomData() {
        // The formatter choices are the union of the parent's formatters, the level's formatters
        // and the built-in types. The TreeSet sorts them and drops duplicates, so parent {A, B},
        // level {B, C} and types {T} give the list A, B, C, T.
        TreeMap<String, LogFormatterData> logFormatters = modifiedData.getParentData().getLogFormatters();
        TreeSet<String> names = new TreeSet<>(logFormatters.keySet());
        logFormatters = modifiedData.getLevelData().getLogFormatters();
        names.addAll(logFormatters.keySet());
        names.addAll(Arrays.asList(Constants.LC_FORMATTER_TYPES));
        Vector<String> formatterNames = new Vector<>(names);
        // A new model is built on every call, and every combo change calls this method through
        // updateValues, so the list always reflects the current formatter maps.
        customFormatterCombo.setModel(new DefaultComboBoxModel<>(formatterNames));
        selectComboItem(customFormatterCombo, modifiedData.getFormatter());
        selectComboItem(customSeverityCombo, modifiedData.getSeverity());
        selectComboItem(customTypeCombo, modifiedData.getType());
        customCountField.setText(modifiedData.getCount());
        customLimitField.setText(modifiedData.getLimit());
        customPatternField.setText(modifiedData.getPattern());
    }

    protected void init() {
        super.init();
        defaultTypeField = new JTextField();
        defaultTypeField.setEditable(false);
        defaultLimitField = new JTextField();
        defaultLimitField.setEditable(false);
        defaultCountField = new JTextField();
        defaultCountField.setEditable(false);
        defaultPatternField = new JTextField();
        defaultPatternField.setEditable(false);
        defaultFormatterField = new JTextField();
        defaultFormatterField.setEditable(false);

        // Each combo listener marks the data as modified, stores the selected string in
        // modifiedData and refreshes through updateValues. The severity combo itself is created by
        // the base panel.
        customSeverityCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                modifiedData.setAction("action modify");
                JComboBox combo = (JComboBox) e.getSource();
                String value = (String) combo.getSelectedItem();
                modifiedData.setSeverity(value);
                updateValues();
            }
        });

        customTypeCombo = new JComboBox<>(Constants.LC_DESTINATION_TYPES);
        customTypeCombo.setPreferredSize(new Dimension(200, 20));
        // Index 1 is selected before the listener is attached, so this initial selection runs no
        // handler while modifiedData may still be unset. LC_DESTINATION_TYPES must hold at least
        // two entries for this call to succeed.
        customTypeCombo.setSelectedIndex(1);
        customTypeCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                modifiedData.setAction("action modify");
                JComboBox combo = (JComboBox) e.getSource();
                String value = (String) combo.getSelectedItem();
                modifiedData.setType(value);
                updateValues();
            }
        });
        customLimitField = new JTextField();
        customCountField = new JTextField();
        customPatternField = new JTextField();
        // The formatter combo starts empty; setCustomData fills its model once data is set.
        customFormatterCombo = new JComboBox<>();
        customFormatterCombo.setPreferredSize(new Dimension(200, 20));
        customFormatterCombo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                modifiedData.setAction("action modify");
                JComboBox combo = (JComboBox) e.getSource();
                String value = (String) combo.getSelectedItem();
                modifiedData.setFormatter(value);
                updateValues();
            }
        });
    }

    /**
     * Marks the destination as modified, lets the data recompute its parent-derived values, and
     * then reloads the editable components from modifiedData.
     */
    protected void updateValues() {
        modifiedData.setAction("action modify");
        modifiedData.setParentValues();
        setCustomData();
    }

    protected void buildUI() {
        setLayout(new BorderLayout());
        add(mainPanel, BorderLayout.NORTH);
    }

    /**
     * The read-only and editable panels share buildPanel, so inherited and custom values line up
     * in the same grid cells.
     */
    protected JPanel buildDefaultPanel() {
        return buildPanel(defaultSeverityField, defaultTypeField, defaultCountField, defaultLimitField,
            defaultPatternField, defaultFormatterField, defaultPanelBorder);
    }

    protected JPanel buildCustomPanel() {
        return buildPanel(customSeverityCombo, customTypeCombo, customCountField, customLimitField, customPatternField,
            customFormatterCombo, new TitledBorder(new EtchedBorder(), "Custom Configuration"));
    }

    /**
     * Lays the components out on an eight-column grid. Rows 0 and 1 each place a label at column 0
     * with its control across columns 1–3, and a label at column 4 with its control across columns
     * 5–7. The pattern and formatter rows span columns 1–7. After the type control, weightx stays
     * 0 for every later component.
     */
    private JPanel buildPanel(JComponent severity, JComponent type, JComponent count, JComponent limit,
        JComponent pattern, JComponent formatter, Border border) {
        JPanel resPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = insets;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;

        // Severity
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        resPanel.add(new JLabel("Severity"), gbc);
        gbc.weightx = 1.0;
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.gridwidth = 3;
        gbc.gridheight = 1;
        resPanel.add(severity, gbc);

        // Destination Type
        gbc.weightx = 0;
        gbc.gridx = 4;
        gbc.gridy = 0;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        resPanel.add(new JLabel("Type"), gbc);
        gbc.weightx = 1.0;
        gbc.gridx = 5;
        gbc.gridy = 0;
        gbc.gridwidth = 3;
        gbc.gridheight = 1;
        resPanel.add(type, gbc);

        // Count
        gbc.weightx = 0;
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        resPanel.add(new JLabel("Count"), gbc);
        gbc.gridx = 1;
        gbc.gridy = 1;
        gbc.gridwidth = 3;
        gbc.gridheight = 1;
        resPanel.add(count, gbc);

        // Limit
        gbc.gridx = 4;
        gbc.gridy = 1;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        resPanel.add(new JLabel("Limit"), gbc);
        gbc.gridx = 5;
        gbc.gridy = 1;
        gbc.gridwidth = 3;
        gbc.gridheight = 1;
        resPanel.add(limit, gbc);

        // Pattern
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        resPanel.add(new JLabel("Pattern"), gbc);
        gbc.gridx = 1;
        gbc.gridy = 2;
        gbc.gridwidth = 7;
        gbc.gridheight = 1;
        resPanel.add(pattern, gbc);

        // Formatter
        gbc.gridx = 0;
        gbc.gridy = 3;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        resPanel.add(new JLabel("Formatter"), gbc);
        gbc.gridx = 1;
        gbc.gridy = 3;
        gbc.gridwidth = 7;
        gbc.gridheight = 1;
        resPanel.add(formatter, gbc);
        resPanel.setBorder(border);
        return resPanel;
    }

    /**
     * Complete data, or data marked for reset, is only queued when isChanged finds a difference.
     * After queuing, the baseline is moved to the new values. Incomplete data that is not empty is
     * rolled back with a warning. Empty incomplete data is left untouched.
     */
    public void apply(TasksManager manager) {
        if ("action reset".equals(modifiedData.getAction()) || modifiedData.isComplete()) {
            // isChanged first copies the UI values into modifiedData, so the task built next
            // carries what the user currently sees.
            if (isChanged()) {
                addTask(manager, modifiedData);
                setModifiedValues();
            }
        } else if (!modifiedData.isEmpty()) {
            JOptionPane.showMessageDialog(frame, "The destination was not completed \n and was reverted to its original state", "Incomplete destination", JOptionPane.WARNING_MESSAGE);
            revertOriginalValues();
            setCustomData();
        }
    }

    /**
     * Copies every editable component into modifiedData. Text fields are trimmed, so " 10 " in the
     * count field is stored as "10".
     */
    private void setValues() {
        modifiedData.setSeverity((String) customSeverityCombo.getSelectedItem());
        modifiedData.setType((String) customTypeCombo.getSelectedItem());
        modifiedData.setFormatter((String) customFormatterCombo.getSelectedItem());
        modifiedData.setLimit(customLimitField.getText().trim());
        modifiedData.setCount(customCountField.getText().trim());
        modifiedData.setPattern(customPatternField.getText().trim());
    }

    /**
     * After a successful apply, the baseline takes the six applied values, so the next isChanged
     * compares against what was just queued.
     */
    private void setModifiedValues() {
        originalData.setSeverity(modifiedData.getSeverity());
        originalData.setType(modifiedData.getType());
        originalData.setFormatter(modifiedData.getFormatter());
        originalData.setLimit(modifiedData.getLimit());
        originalData.setCount(modifiedData.getCount());
        originalData.setPattern(modifiedData.getPattern());
    }

    /**
     * Restores the six editable values from the baseline; apply then calls setCustomData so the
     * components show them again.
     */
    private void revertOriginalValues() {
        modifiedData.setSeverity(originalData.getSeverity());
        modifiedData.setType(originalData.getType());
        modifiedData.setFormatter(originalData.getFormatter());
        modifiedData.setLimit(originalData.getLimit());
        modifiedData.setCount(originalData.getCount());
        modifiedData.setPattern(originalData.getPattern());
    }

    protected void addTask(TasksManager manager, LogAbstractData aData) {
        LogDestinationData data = (LogDestinationData) aData;
        // The task key is LogDestinationTask's unique name, for example "log.destination." + "X"
        // gives "log.destination.X". reset builds the same key for modifyPendingTask.
        String taskName = "log.destination." + data.getUniqueName();
        // A pending task under the same key means this destination was already edited in the
        // current session.
        Task oldTask = (Task) manager.getTasks().get(taskName);
        Properties taskProps = new Properties();
        fillTaskProps(taskProps, data);
        if (oldTask != null) {
            String oldAction = oldTask.getTaskProperties().getProperty("action");
            // A pending task with action "action new" is a destination not yet created. Resetting
            // it removes the pending task and queues nothing. Any other edit keeps "action new",
            // so the creation is not turned into a modification.
            if (oldAction.equals("action new")) {
                String newAction = data.getAction();
                if (newAction.equals("action reset")) {
                    manager.removeTask(taskName);
                    return;
                } else {
                    Util.setProperty(taskProps, "action", oldAction);
                }
            }
        }
        // The task is rebuilt each time from the freshly filled properties, not by editing the old
        // task.
        Task newTask = new LogDestinationTask(data.getUniqueName());
        newTask.setTaskProperties(taskProps);
        manager.addTask(newTask);
    }

    /**
     * Gathers the destination's fields into task properties; the integer level type is stored as
     * its decimal string.
     */
    private void fillTaskProps(Properties taskProps, LogDestinationData data) {
        Util.setProperty(taskProps, "name", data.getName());
        Util.setProperty(taskProps, "effective-severity", data.getSeverity());
        Util.setProperty(taskProps, "type", data.getType());
        Util.setProperty(taskProps, "count", data.getCount());
        Util.setProperty(taskProps, "limit", data.getLimit());
        Util.setProperty(taskProps, "pattern", data.getPattern());
        Util.setProperty(taskProps, "formatter", data.getFormatter());
        Util.setProperty(taskProps, "levelId", data.getLevelId());
        Util.setProperty(taskProps, "levelType", Integer.toString(data.getLevelType()));
        Util.setProperty(taskProps, "action", data.getAction());
    }

    /**
     * Not a pure query: it first pulls the UI values into modifiedData and then compares with the
     * baseline using LogDestinationData.equals.
     */
    public boolean isChanged() {
        setValues();
        return !modifiedData.equals(originalData);
    }

    public String getHint() {
        return "Edit log destination " + modifiedData.getName();
    }

    /**
     * A null name from the dialog means the user cancelled, and nothing is created. Otherwise the
     * new destination is initialised from the name and the current destination. It is added both
     * to the tree and to the level's destination map under its name.
     */
    protected void create() {
        String newName = requestNewName("New Log Destination", "");
        if (newName == null) {
            return;
        }
        LogDestinationData newData = new LogDestinationData();
        initNewData(newName, newData, modifiedData);
        tree.addLogDestination(newData);
        modifiedData.getLevelData().getLogDestinations().put(newName, newData);
    }

    protected void reset() {
        // The action is set first, so the pending task updated below records a reset.
        modifiedData.setAction("action reset");
        String taskName = "log.destination." + modifiedData.getUniqueName();
        // A derived destination is cleared rather than removed. Working data and baseline are both
        // emptied, so they still compare equal, and the UI is reloaded.
        if (modifiedData.isDerived()) {
            modifiedData.empty();
            originalData.empty();
            modifyPendingTask(taskName, modifiedData);
            setCustomData();
        } else {
            // A non-derived destination still listed by a controller is not removed; the user is
            // only told which controller refers to it.
            String contName = getReferingController();
            if (contName != null) {
                JOptionPane.showMessageDialog(frame, "This destination is assigned to controller " + contName, "Assigned destination", JOptionPane.WARNING_MESSAGE);
            } else {
                modifiedData.getLevelData().getLogDestinations().remove(modifiedData.getName());
                modifyPendingTask(taskName, modifiedData);
                // The parent path is taken before the node is removed, so the selection can move
                // to the parent afterwards.
                TreePath parentNode = tree.getSelectionPath().getParentPath();
                tree.removeLogDestination(modifiedData);
                tree.setSelectionPath(parentNode);
            }
        }
    }

    /**
     * Walks the level's controllers in map order and returns the name of the first one whose
     * destination list contains this destination's name, or null if none does.
     */
    private String getReferingController() {
        String name = modifiedData.getName();
        Map contMap = modifiedData.getLevelData().getLogControllers();
        for (Object value : contMap.values()) {
            LogControllerData cont = (LogControllerData) value;
            if (cont.getDestinations().contains(name)) {
                return cont.getName();
            }
        }
        return null;
    }

}
