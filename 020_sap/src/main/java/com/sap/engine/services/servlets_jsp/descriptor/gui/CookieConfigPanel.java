/*
 * Builds a Swing form for editing two cookie settings, an application cookie and a session cookie,
 * stacked vertically with the application group on top. Each group is a bordered sub-panel with a
 * checkbox, editable path and domain combo boxes, each preloaded with three resource-string
 * entries, and a max-age text field, all laid out on one grid pattern. The panel registers itself
 * as item listener on both checkboxes, so the abstract itemStateChanged that subclasses implement
 * receives every toggle. The whole component tree is built once, from the constructor; subclasses
 * then fill, enable and read the protected fields.
 */
package com.sap.engine.services.servlets_jsp.descriptor.gui;

import com.sap.engine.services.deploy.gui.common.BasicPanelView;
import com.sap.engine.services.deploy.gui.common.additional.GuiSettings;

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

/**
 * Fields are protected so a subclass can populate, enable and read them directly; this class only
 * builds and lays them out.
 */
public abstract class CookieConfigPanel extends BasicPanelView implements ItemListener{

  /**
   * Bound to this panel itself, so the layout is valid only as this instance's layout and stacks
   * its two sub-panels top to bottom.
   */
  protected BoxLayout boxLayout = new BoxLayout(this, BoxLayout.Y_AXIS);
    /**
     * Each sub-panel gets its own GridBagLayout because one GridBagLayout instance keeps
     * per-container constraints and should not be shared.
     */
    protected GridBagLayout gridBagLayout1 = new GridBagLayout();
    protected GridBagLayout gridBagLayout2 = new GridBagLayout();

    protected JPanel sessionPanel = new JPanel();
    protected JPanel applicationPanel = new JPanel();

    protected JCheckBox sessionBOX = new JCheckBox("Add Session Cookie");
    protected JCheckBox applicationBOX = new JCheckBox("Add Application Cookie");

    protected JLabel aCookiePathLabel = new JLabel();
    protected JLabel aCookieDomainLabel = new JLabel();
    protected JLabel aMaxAgeLabel = new JLabel();

    protected JLabel sCookiePathLabel = new JLabel();
    protected JLabel sCookieDomainLabel = new JLabel();
    protected JLabel sMaxAgeLabel = new JLabel();

    /**
     * Entry order matters to subclasses, since selecting index 0 picks the first preset, and the
     * boxes are made editable in init so values outside the three presets can be typed.
     */
    protected JComboBox aCookiePathComboBox = new JComboBox(new Object[]{GuiSettings.getResourceString("CookiePath_Application", "APPLICATION"), GuiSettings.getResourceString("CookiePath_None", "NONE"), GuiSettings.getResourceString("CookiePath", "")});
    protected JComboBox aCookieDomainComboBox = new JComboBox(new Object[]{GuiSettings.getResourceString("CookieDomain_Server", "SERVER"), GuiSettings.getResourceString("CookieDomain_None", "NONE"), GuiSettings.getResourceString("CookieDomain", "")});
    protected JTextField aMaxAgeTextField = new JTextField();

    protected JComboBox sCookiePathComboBox = new JComboBox(new Object[]{GuiSettings.getResourceString("CookiePath_Application", "APPLICATION"), GuiSettings.getResourceString("CookiePath_None", "NONE"), GuiSettings.getResourceString("CookiePath", "")});
    protected JComboBox sCookieDomainComboBox = new JComboBox(new Object[]{GuiSettings.getResourceString("CookieDomain_Server", "SERVER"), GuiSettings.getResourceString("CookieDomain_None", "NONE"), GuiSettings.getResourceString("CookieDomain", "")});
    protected JTextField sMaxAgeTextField = new JTextField();

    protected TitledBorder titledBorder1;
    protected TitledBorder titledBorder2;

    /**
     * Defaults to 3 and is meant to be overwritten by a subclass; this class never reads it.
     */
    protected int constant = 3;

    /**
     * All components are created and placed here, before any subclass constructor body runs.
     */
    public CookieConfigPanel() {
	  init();
    }

    private void init() {
	this.setLayout(boxLayout);

	sessionPanel.setLayout(gridBagLayout1);
	applicationPanel.setLayout(gridBagLayout2);

	// Both groups use the same resource keys, so their labels always read alike.
	this.aCookiePathLabel.setText(GuiSettings.getResourceString("Cookie_Path", "Path:"));
	this.aCookieDomainLabel.setText(GuiSettings.getResourceString("Cookie_Domain", "Domain:"));
	this.aMaxAgeLabel.setText(GuiSettings.getResourceString("Cookie_MaxAge", "Max Age:"));

	this.sCookiePathLabel.setText(GuiSettings.getResourceString("Cookie_Path", "Path:"));
	this.sCookieDomainLabel.setText(GuiSettings.getResourceString("Cookie_Domain", "Domain:"));
	this.sMaxAgeLabel.setText(GuiSettings.getResourceString("Cookie_MaxAge", "Max Age:"));

	// Registering this as listener routes checkbox changes to the abstract itemStateChanged, whose
	// handler must tell the two boxes apart by event source.
	applicationBOX.addItemListener(this);
	applicationBOX.setEnabled(true);
	aCookiePathComboBox.setEditable(true);
	aCookieDomainComboBox.setEditable(true);
	aMaxAgeTextField.setEditable(true);

	sessionBOX.addItemListener(this);
	sessionBOX.setEnabled(true);
	sCookiePathComboBox.setEditable(true);
        sCookieDomainComboBox.setEditable(true);
	sMaxAgeTextField.setEditable(true);

	// Grid pattern shared by both groups: the checkbox sits in row 1 across columns 0–1, the
	// labels fill rows 2–4 of the same span aligned right, and the inputs go in column 2.
	sessionPanel.add(sessionBOX, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
               ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
	sessionPanel.add(sCookiePathLabel, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
               ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
	sessionPanel.add(sCookieDomainLabel, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
               ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
	sessionPanel.add(sMaxAgeLabel, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
               ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
	// A weightx of 0.1 with horizontal fill gives the input column all extra width, since the
	// label cells have weight 0.
	sessionPanel.add(sCookiePathComboBox, new GridBagConstraints(2, 2, 1, 1, 0.1, 0.0
               ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
	sessionPanel.add(sCookieDomainComboBox, new GridBagConstraints(2, 3, 1, 1, 0.1, 0.0
               ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
	sessionPanel.add(sMaxAgeTextField, new GridBagConstraints(2, 4, 1, 1, 0.1, 0.0
               ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

	// The border title is a fixed string, unlike the labels, which come from resource strings.
	titledBorder1 = new TitledBorder(BorderFactory.createEtchedBorder(),"Session Type");
	sessionPanel.setBorder(titledBorder1);

	// Same grid as the session group, so both groups line up identically.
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

	titledBorder2 = new TitledBorder(BorderFactory.createEtchedBorder(),"Application Type");
	applicationPanel.setBorder(titledBorder2);

	// Adding order sets the stacking order: application group above session group.
	this.add(applicationPanel);
	this.add(sessionPanel);
    }

    /**
     * Called for each selection change of either checkbox; implementations compare the event
     * source with sessionBOX or applicationBOX.
     */
    public abstract void itemStateChanged(ItemEvent e);
}
