/*
 * Builds the shared Swing form for editing cookie settings, as two bordered sub-panels stacked top
 * to bottom. Each sub-panel has a checkbox, then "Path", "Domain" and "Max Age" rows, each pairing
 * a label with an editable combo box or a text field. The constructor runs all layout and
 * labelling through init(), and registers the panel itself as the item listener of both
 * checkboxes. Subclasses decide what ticking a checkbox does by implementing itemStateChanged.
 * They read and write the protected component fields directly.
 */
package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.additional.GuiSettings;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public abstract class CookieConfigPanel extends BasicPanelView implements ItemListener {

	/**
	 * Stacks the two sub-panels vertically, in the order they are added at the end of init().
	 */
	protected BoxLayout boxLayout = new BoxLayout(this, BoxLayout.Y_AXIS);

	/**
	 * gridBagLayout1 lays out sessionPanel and gridBagLayout2 lays out applicationPanel; each
	 * panel needs its own GridBagLayout instance because the layout keeps per-component
	 * constraints.
	 */
	protected GridBagLayout gridBagLayout1 = new GridBagLayout();
	protected GridBagLayout gridBagLayout2 = new GridBagLayout();

	protected JPanel sessionPanel = new JPanel();
	protected JPanel applicationPanel = new JPanel();

	protected JCheckBox sessionBOX = new JCheckBox("Add Session Cookie");
	protected JCheckBox applicationBOX = new JCheckBox("Add Application Cookie");

	// application cookie components
	protected JLabel aCookiePathLabel = new JLabel();
	protected JLabel aCookieDomainLabel = new JLabel();
	protected JLabel aMaxAgeLabel = new JLabel();

	// session cookie components
	protected JLabel sCookiePathLabel = new JLabel();
	protected JLabel sCookieDomainLabel = new JLabel();
	protected JLabel sMaxAgeLabel = new JLabel();

	/**
	 * Item order matters: index 0 is the "APPLICATION" path entry, which a subclass may select
	 * with setSelectedIndex(0) as the default when the section is switched on.
	 */
	protected JComboBox aCookiePathComboBox = new JComboBox(new Object[]{
      GuiSettings.getResourceString("CookiePath_Application", "APPLICATION"),
			GuiSettings.getResourceString("CookiePath_None", "NONE"),
			GuiSettings.getResourceString("CookiePath", "") });

	/**
	 * Index 0 is the "SERVER" domain entry, used the same way as the default choice.
	 */
	protected JComboBox aCookieDomainComboBox = new JComboBox(new Object[] {
      GuiSettings.getResourceString("CookieDomain_Server", "SERVER"),
			GuiSettings.getResourceString("CookieDomain_None", "NONE"),
			GuiSettings.getResourceString("CookieDomain", "") });

	protected JTextField aMaxAgeTextField = new JTextField();

	// session cookie components
	protected JComboBox sCookiePathComboBox = new JComboBox(new Object[]{
      GuiSettings.getResourceString("CookiePath_Application", "APPLICATION"),
			GuiSettings.getResourceString("CookiePath_None", "NONE"),
			GuiSettings.getResourceString("CookiePath", "") });

	protected JComboBox sCookieDomainComboBox = new JComboBox( new Object[] {
      GuiSettings.getResourceString("CookieDomain_Server", "SERVER"),
			GuiSettings.getResourceString("CookieDomain_None", "NONE"),
			GuiSettings.getResourceString("CookieDomain", "") });

	protected JTextField sMaxAgeTextField = new JTextField();

	protected TitledBorder titledBorder1;
	protected TitledBorder titledBorder2;

    /**
     * Read by subclasses to decide which fields start enabled; 3 is the value used when a subclass
     * does not assign its own.
     */
    protected int constant = 3;

    /**
     * Field initializers run before this body, so every component already exists when init() wires
     * them up.
     */
    public CookieConfigPanel() {
        init();
	}

    /**
     * Private, so a subclass method named init with other parameters does not override it, and the
     * base constructor always runs this version.
     */
    private void init() {
        this.setLayout(boxLayout);
        sessionPanel.setLayout(gridBagLayout1);
        applicationPanel.setLayout(gridBagLayout2);

        aCookiePathLabel.setText(GuiSettings.getResourceString("Cookie_Path","Path:"));
        aCookieDomainLabel.setText(GuiSettings.getResourceString("Cookie_Domain","Domain:"));
        aMaxAgeLabel.setText(GuiSettings.getResourceString("Cookie_MaxAge","Max Age:"));

        sCookiePathLabel.setText(GuiSettings.getResourceString("Cookie_Path","Path:"));
        sCookieDomainLabel.setText(GuiSettings.getResourceString("Cookie_Domain","Domain:"));
        sMaxAgeLabel.setText(GuiSettings.getResourceString("Cookie_MaxAge","Max Age:"));

        // Both checkboxes report to this panel, so a subclass's itemStateChanged receives toggles
        // from either section and must tell them apart by source.
        applicationBOX.addItemListener(this);
        applicationBOX.setEnabled(true);

        // Editable combo boxes let the user type a path or domain that is not among the three
        // listed entries.
        aCookiePathComboBox.setEditable(true);

        aCookieDomainComboBox.setEditable(true);

        aMaxAgeTextField.setEditable(true);

        sessionBOX.addItemListener(this);
        sessionBOX.setEnabled(true);

        sCookiePathComboBox.setEditable(true);

        sCookieDomainComboBox.setEditable(true);

        sMaxAgeTextField.setEditable(true);

        // Each sub-panel uses the same grid: the checkbox sits at row 1, and labels sit at rows 2
        // to 4 spanning columns 0 and 1, right-aligned next to their editors. Row 0 is left
        // unused.
        sessionPanel.add(sessionBOX, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        sessionPanel.add(sCookiePathLabel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        sessionPanel.add(sCookieDomainLabel, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        sessionPanel.add(sMaxAgeLabel, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        // Editors sit in column 2 with weightx 0.1 and horizontal fill, so only this column widens
        // when the panel is resized.
        sessionPanel.add(sCookiePathComboBox, new GridBagConstraints(2, 2, 1, 1, 0.1, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        sessionPanel.add(sCookieDomainComboBox, new GridBagConstraints(2, 3, 1, 1, 0.1, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        sessionPanel.add(sMaxAgeTextField, new GridBagConstraints(2, 4, 1, 1, 0.1, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

        // Border titles are literal strings rather than resource lookups, unlike the labels.
        titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(), "Session Type");
        sessionPanel.setBorder(titledBorder1);

        applicationPanel.add(applicationBOX, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        applicationPanel.add(aCookiePathLabel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        applicationPanel.add(aCookieDomainLabel, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        applicationPanel.add(aMaxAgeLabel, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
        applicationPanel.add(aCookiePathComboBox, new GridBagConstraints(2, 2, 1, 1, 0.1, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        applicationPanel.add(aCookieDomainComboBox, new GridBagConstraints(2, 3, 1, 1, 0.1, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        applicationPanel.add(aMaxAgeTextField, new GridBagConstraints(2, 4, 1, 1, 0.1, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

        titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(), "Application Type");
        applicationPanel.setBorder(titledBorder2);

        // Adding the application panel first places it above the session panel in the vertical
        // BoxLayout.
        this.add(applicationPanel);
        this.add(sessionPanel);
	}

    public abstract void itemStateChanged(ItemEvent e);

}
