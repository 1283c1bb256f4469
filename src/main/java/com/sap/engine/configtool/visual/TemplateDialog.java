/*
 * Shows a modal dialog where the user picks one template from a map keyed by configuration name
 * and decides what happens to that template's custom settings. The constructor builds the whole UI
 * once. The caller then calls showModal, which blocks until OK or Cancel hides the dialog, and
 * reads the choice through getSelectedTemplate, isCopy, isReset and isBackup. The list shows
 * display names, and the parallel templateCfgNames array maps each list index back to its map key.
 */
package com.sap.engine.configtool.visual;

import com.sap.engine.configtool.data.Template;
import com.sap.engine.gui.CEscapeDialog;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Set;
import java.util.TreeMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;

public class TemplateDialog extends CEscapeDialog implements ActionListener{

    private static String COMMAND_OK = "OK";
    private static String COMMAND_CANCEL = "CANCEL";

    /**
     * Set true only by the OK command; showModal clears it before showing, so any other way of
     * hiding the dialog yields false.
     */
    private boolean modalResult;
    
    private JList list;
    private JRadioButton applyCheck;
    private JRadioButton deleteCheck;
    private JCheckBox backupCheck;
    private JCheckBox copyCheck;
    /**
     * Configuration names in list order: entry i is the map key behind row i of the list, which
     * may show a different display name.
     */
    private String[] templateCfgNames;
    private TreeMap<String,Template> templates;

    public TemplateDialog(Frame frame, TreeMap<String,Template> allTemplates) {
        super(frame, "Change System Template", true);
        templates = allTemplates;
        initUI(templates.keySet());
		setLocationRelativeTo(frame);
    }
    
    /**
     * Returns a panel with a fixed 17-pixel left inset and no other insets, used here to indent
     * the backup and copy check boxes below the radio buttons.
     */
    public static JPanel panelInsets() {
        return new JPanel() {
	        
            private static final long serialVersionUID = 1L;

			Insets insets = new Insets(0, 17, 0, 0);

			public Insets getInsets() {
				return insets;
			} 
	    };
	}	

    private void initUI(Set<String> templateNames) {

        JPanel centralPanel = new JPanel();
        centralPanel.setBorder(BorderFactory.createTitledBorder("Templates"));
        centralPanel.setLayout(new BoxLayout(centralPanel,
            BoxLayout.Y_AXIS));

        Vector<String> vector = new Vector<String>();
        templateCfgNames = new String[templateNames.size()];
        int i = 0;
        // A TreeMap key set iterates in sorted key order, and the array and the list model are
        // filled in this one pass, so indices line up: with keys a and b whose display names are X
        // and null, the list shows X, b and index 1 maps back to b.
        for (String templateName : templateNames) {
        	templateCfgNames[i] = templateName;
        	Template template = templates.get(templateName);
        	String displayName = template.getDisplayName();
        	if (displayName == null) {
        		displayName = templateName;
        	}
			vector.add(displayName);
			i++;
		}
        list = new JList(vector);
        // The first row starts selected so the description area and getSelectedTemplate have a
        // template before any click.
        list.setSelectedIndex(0);
        final JTextArea description = new JTextArea();
        description.setLineWrap(true);
        description.setWrapStyleWord(true);
        description.setPreferredSize(new Dimension(200, 60));
        String templateName = getSelectedTemplate();
        String templateDescription = templates.get(templateName).getDescription();
		description.setText(templateDescription);
        // Only mouseClicked reacts: after a click the description is refreshed from the template
        // at the current selection, skipped when nothing is selected (index -1).
        list.addMouseListener(new MouseListener() {
			public void mouseReleased(MouseEvent e) {}
			public void mousePressed(MouseEvent e) {}
			public void mouseExited(MouseEvent e) {}
			public void mouseEntered(MouseEvent e) {}
			public void mouseClicked(MouseEvent e) {
				int selectedIndex = list.getSelectedIndex();
				if (selectedIndex >= 0) {
					String templateName = getSelectedTemplate();
					String templateDescription = templates.get(templateName).getDescription();
					description.setText(templateDescription);
				}
			}
		});
		centralPanel.add(new JScrollPane(list));

        centralPanel.add(new Label("Description:"));
        centralPanel.add(new JScrollPane(description));

        applyCheck = new JRadioButton("Apply existing custom settings of the new template");
        // No action command is set on the radio buttons, so Swing reports their label text, which
        // sends their events to the else branch of actionPerformed.
        applyCheck.addActionListener(this);
        applyCheck.setMnemonic('a');
        // Apply is the default, so on a plain OK isReset and isCopy are false, and isBackup is
        // false because the backup box starts ticked but disabled.
        applyCheck.setSelected(true);
        
        deleteCheck = new JRadioButton("Delete custom settings from the new template");
        deleteCheck.addActionListener(this);
        deleteCheck.setMnemonic('d');
        
        ButtonGroup group = new ButtonGroup();
        group.add(applyCheck);
        group.add(deleteCheck);
        
        backupCheck = new JCheckBox("Backup present custom settings of the new template");
        backupCheck.setMnemonic('b');
        backupCheck.setSelected(true);
        backupCheck.setEnabled(false);
        
        copyCheck = new JCheckBox("Copy current custom settings to the new template");
        copyCheck.setMnemonic('p');
        copyCheck.setSelected(false);
        copyCheck.setEnabled(false);
        
        centralPanel.add(applyCheck);
        centralPanel.add(deleteCheck);
        
        JPanel checksPanel = panelInsets();
        checksPanel.setLayout(new BoxLayout(checksPanel, BoxLayout.Y_AXIS));
        checksPanel.add(backupCheck);
        checksPanel.add(copyCheck);
        centralPanel.add(checksPanel);

        JButton cancelButton = new JButton("Cancel");
        cancelButton.setActionCommand(COMMAND_CANCEL);
        cancelButton.addActionListener(this);
        cancelButton.setMnemonic('c');
        JButton okButton = new JButton("OK");
        okButton.setActionCommand(COMMAND_OK);
        okButton.addActionListener(this);
        okButton.setMnemonic('o');
        okButton.setPreferredSize(cancelButton.getPreferredSize());
        JPanel buttonsPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 20, 5));
        buttonsPanel.add(okButton);
        buttonsPanel.add(cancelButton);

        final JPanel mainPanel = new JPanel(new BorderLayout(5, 5));
        mainPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        mainPanel.add(centralPanel, BorderLayout.CENTER);
        mainPanel.add(buttonsPanel, BorderLayout.SOUTH);

        this.getContentPane().add(mainPanel);
        this.pack();
        this.setResizable(false);
    }

	/**
	 * Dispatches on the action command: OK and Cancel record the result and hide the dialog, which
	 * returns control from showModal; any other command comes from a radio button.
	 */
	public void actionPerformed(ActionEvent e) {
        String action = e.getActionCommand();
        if (COMMAND_OK.equals(action)){
            modalResult = true;
            setVisible(false);
        }
        else if (COMMAND_CANCEL.equals(action)){
            modalResult = false;
            setVisible(false);
        }
        else {
        	// The backup and copy options only matter when custom settings are deleted, so their
        	// enabled state follows the delete button.
        	boolean enableChecks = deleteCheck.isSelected();
        	(backupCheck).setEnabled(enableChecks);
        	(copyCheck).setEnabled(enableChecks);
        }
	}
    
    /**
     * Resets the result, then blocks in setVisible(true) because the dialog was created modal, and
     * returns what actionPerformed stored before hiding it.
     */
    public boolean showModal(){
        modalResult = false;
        setVisible(true);
        return modalResult;
    }

	/**
	 * Returns whether the user has selected to copy the current custom settings to the selected template.
	 * @return true, if copy operation would be performed; false otherwise
	 */
	public boolean isCopy() {
		// Checking deleteCheck matters because the copy box keeps its tick after the user switches
		// back to apply and the box is disabled.
		return deleteCheck.isSelected() && copyCheck.isSelected();
	}
	
	/**
	 * Returns whether the user has selected to reset the custom settings of the selected template.
	 * @return true, if reset operation would be performed; false otherwise
	 */
	public boolean isReset() {
		// Delete without copy means reset; delete with copy is reported by isCopy instead, so at
		// most one of the two is true.
		return deleteCheck.isSelected() && !copyCheck.isSelected();
	}
	
	/**
	 * Returns whether the user has selected to create backup for the present custom settings of the selected template.
	 * @return true, if backup should be created; false otherwise
	 */
	public boolean isBackup() {
		// Uses the enabled state rather than the delete button: the box starts ticked, so with
		// apply selected it is disabled and this returns false.
		return backupCheck.isEnabled() && backupCheck.isSelected();
	}

	/**
	 * Returns the template from the list of templates that has been selected by the user.
	 * @return configuration name of the template, or null if none is selected
	 */
	public String getSelectedTemplate() {
		// Maps the list index back through templateCfgNames; JList returns -1 when nothing is
		// selected, giving null.
		int index = list.getSelectedIndex();
		if (index >= 0) {
			return templateCfgNames[index];
		}
		return null;
	}
}
