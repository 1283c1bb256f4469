/*
 * Builds an abstract Swing form with three stacked sections. The name-space section has a JNDI
 * text field above two side-by-side list panels for aliases and loader references. The pool
 * section has four numeric fields with a minimum of 0, and the additional-properties section has a
 * key/value editor. The constructor lays everything out and then blanks all inputs through
 * clearFields, while subclasses fill and read the protected components. An exception during layout
 * is logged, not thrown, so construction still returns.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.gui;

import com.sap.engine.gui.CScrollField;
import com.sap.engine.gui.editorproperties.PropertyEditor;
import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.deploy.gui.common.BasicPanelView;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Properties;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public abstract class AdditionalSettingsPanel extends BasicPanelView {

    /**
     * Layout for the panel itself; the three sections are added into it at the end of init.
     */
    protected GridBagLayout  gridBagLayout1 = new GridBagLayout();
    protected JPanel         nameSpacePanel = new JPanel();
    protected JLabel         jndiLabel      = new JLabel();
    protected JTextField jndiTextField  = new JTextField();
    protected JPanel listsPanel = new JPanel();
    /**
     * The three strings are the list's title and the prompts for adding and editing an entry; the
     * loader panel below follows the same pattern.
     */
    protected SimpleListPanel aliasesPanel       =
        new SimpleListPanel("Aliases", "Enter new alias:", "Edit current alias:");
    protected SimpleListPanel loadersPanel       =
        new SimpleListPanel("Loader References", "Enter new loader:", "Edit current loader:");
    protected JPanel         poolPropsPanel = new JPanel();
    protected JLabel maxConLabel       = new JLabel();
    protected CScrollField maxConField       = new CScrollField();
    protected JLabel timeToWaitLabel   = new JLabel();
    protected CScrollField timeToWaitField   = new CScrollField();
    protected JLabel conLifetimeLabel  = new JLabel();
    protected CScrollField conLifetimeField  = new CScrollField();
    protected JLabel runCleanupLabel   = new JLabel();
    protected CScrollField runCleanupField   = new CScrollField();
    protected JPanel     propertiesPanel = new JPanel();
    /**
     * Editor for free key/value pairs, with the two column headings passed in.
     */
    protected PropertyEditor propsEditor     = new PropertyEditor("Key", "Value");


    /**
     * The field initializers above have already run, so init can use every component; a failure is
     * passed to ConnectorServiceFrame.logException instead of reaching the caller.
     */
    public AdditionalSettingsPanel() {
        try {
            init();
        } catch (Exception ex) {
            ConnectorServiceFrame.logException(ex);
        }
    }

    private void init() throws Exception {
        jndiLabel.setText("JNDI Name:");

        // Each list gets its own renderer with a different type value, so the two lists are not
        // drawn by one shared renderer.
        ListRenderer renderer = new ListRenderer();

        renderer.setType((byte) 1);

        aliasesPanel.setListRenderer(renderer);

        ListRenderer render = new ListRenderer();

        render.setType((byte) 2);

        loadersPanel.setListRenderer(render);

        // The two lists sit in columns 0 and 1 with equal weights, so they share the width evenly
        // and both stretch in both directions.
        listsPanel.setLayout(new GridBagLayout());

        listsPanel.add(aliasesPanel,
                       new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER,
                                              GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));
        listsPanel.add(loadersPanel,
                       new GridBagConstraints(1, 0, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER,
                                              GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));

        // Row 0 holds the right-aligned label and a text field that stretches horizontally; row 1
        // holds the lists panel spanning both columns.
        nameSpacePanel.setLayout(new GridBagLayout());
        nameSpacePanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Name Space"));
        nameSpacePanel.add(jndiLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST,
                                                             GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        nameSpacePanel.add(jndiTextField, new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER,
                                                                 GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5),
                                                                 0, 0));
        nameSpacePanel.add(listsPanel, new GridBagConstraints(0, 1, 2, 1, 0.1, 0.1, GridBagConstraints.CENTER,
                                                              GridBagConstraints.BOTH, new Insets(0, 0, 0, 0),
                                                              0, 0));

        maxConLabel.setText("Max Connections Number:");
        // Each numeric field gets a floor of 0, matching the 0 that clearFields writes as the
        // blank value.
        maxConField.setMinimumValue(0);

        timeToWaitLabel.setText("Time To Wait Connections:");
        timeToWaitField.setMinimumValue(0);

        conLifetimeLabel.setText("Connections Lifetime:");
        conLifetimeField.setMinimumValue(0);

        runCleanupLabel.setText("Run Cleanup Thread:");
        runCleanupField.setMinimumValue(0);

        // A 2-by-4 grid: labels sit right-aligned in columns 0 and 2, and fields stretch
        // horizontally in columns 1 and 3. Row 0 holds max connections and lifetime; row 1 holds
        // time to wait and cleanup.
        poolPropsPanel.setLayout(new GridBagLayout());
        poolPropsPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                                                                  "Pool Properties"));

        poolPropsPanel.add(
            maxConLabel,
            new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                                   new Insets(5, 5, 5, 5), 0, 0));
        poolPropsPanel.add(
            maxConField,
            new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                   new Insets(5, 5, 5, 5), 0, 0));

        poolPropsPanel.add(
            conLifetimeLabel,
            new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                                   new Insets(5, 5, 5, 5), 0, 0));
        poolPropsPanel.add(
            conLifetimeField,
            new GridBagConstraints(3, 0, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                   new Insets(5, 5, 5, 5), 0, 0));

        poolPropsPanel.add(
            timeToWaitLabel,
            new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                                   new Insets(5, 5, 5, 5), 0, 0));
        poolPropsPanel.add(
            timeToWaitField,
            new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                   new Insets(5, 5, 5, 5), 0, 0));

        poolPropsPanel.add(
            runCleanupLabel,
            new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                                   new Insets(5, 5, 5, 5), 0, 0));
        poolPropsPanel.add(
            runCleanupField,
            new GridBagConstraints(3, 1, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                                   new Insets(5, 5, 5, 5), 0, 0));

        // BorderLayout CENTER lets the editor fill the whole titled section.
        propertiesPanel.setLayout(new BorderLayout());
        propertiesPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),
                                                                   "Additional Properties"));
        propertiesPanel.add(propsEditor, BorderLayout.CENTER);

        // Three rows with vertical weights 0.1, 0.0 and 0.6: the pool row keeps its preferred
        // height, and most extra height goes to the properties editor.
        this.setLayout(gridBagLayout1);
        this.add(nameSpacePanel, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER,
                                                        GridBagConstraints.BOTH, new Insets(5, 5, 0, 5), 0, 0));
        this.add(poolPropsPanel, new GridBagConstraints(0, 1, 1, 1, 0.1, 0.0, GridBagConstraints.CENTER,
                                                        GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 5), 0, 0));
        this.add(propertiesPanel, new GridBagConstraints(0, 2, 1, 1, 0.1, 0.6, GridBagConstraints.CENTER,
                                                         GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));

        // Blanks every input once layout is complete, so the form starts empty.
        clearFields();
    }

    /**
     * Resets every input: empty text, empty lists, 0 in each numeric field and an empty property
     * table. The subclass calls this before loading a descriptor, so values from an earlier one do
     * not remain.
     */
    protected void clearFields() {
        jndiTextField.setText("");
        aliasesPanel.initList(new String[0]);
        loadersPanel.initList(new String[0]);
        maxConField.setValue(0);
        timeToWaitField.setValue(0);
        conLifetimeField.setValue(0);
        runCleanupField.setValue(0);
        propsEditor.initProperties(new Properties());
    }
}
