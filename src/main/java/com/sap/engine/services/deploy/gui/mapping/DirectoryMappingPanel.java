/*
 * Form for one directory mapping, which pairs a directory path with the map name it gets in an
 * archive. The path can be typed or picked through a directory chooser. The Add button only calls
 * back into the owning MappingPanel, and the form's values are read out through getData or
 * getTextFromFields. setData loads an existing InfoObject back into the fields. The enable methods
 * lock or unlock the path and name inputs and the browse button, and leave Add and Clear
 * untouched.
 */
package com.sap.engine.services.deploy.gui.mapping;

import com.sap.engine.gui.LookAndFeelHandler;
import com.sap.engine.lib.jar.InfoObject;
import com.sap.engine.services.deploy.gui.MappingPanel;
import com.sap.engine.services.deploy.gui.SFileChooser;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class DirectoryMappingPanel extends JPanel implements ActionListener
{
    private JTextField mapNameTextField;
    private JTextField dirPathTextField;
    private JButton    pathButton;
    /**
     * Owner window, which must be a JFrame because the chooser handler casts it.
     */
    private Frame      frame;
    private MappingPanel mapPanel;
    /**
     * Assigned on each press of the browse button, not at construction.
     */
    private SFileChooser fileChooser;

    public DirectoryMappingPanel(Frame frame, MappingPanel mapPanel) {
	this.frame = frame;
	this.mapPanel = mapPanel;
	// init runs first so that every child component exists by the time the panel is registered.
	init();
        LookAndFeelHandler.add(this);
    }

    private void init() {
	setLayout(new BorderLayout());
	JPanel textFieldPanel = new JPanel();
	JLabel labelPath = new JLabel("Directory Path:");
	JLabel labelMapName = new JLabel("Map Name:");
	dirPathTextField = new JTextField();
	mapNameTextField = new JTextField();
	JButton addFile = new JButton("Add");
        JButton clear = new JButton("Clear");
	pathButton = new JButton("...");

	// These action command strings are the only keys actionPerformed dispatches on, so renaming
	// one means changing the matching branch there too.
	clear.setActionCommand("Clear");
	clear.addActionListener(this);
	addFile.setActionCommand("Add_Dir");
	addFile.addActionListener(this);
	pathButton.setActionCommand("path");
	pathButton.addActionListener(this);

	JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new FlowLayout());
	buttonPanel.add(addFile,null);
        buttonPanel.add(clear,null);
	// Column 0 holds right-aligned labels and column 1 the text fields. Only the text fields get
	// horizontal weight (0.1), so they absorb any extra width. Column 2 holds the browse button
	// beside the path field.
	textFieldPanel.setLayout(new GridBagLayout());
	textFieldPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),"Directories Panel"));
	textFieldPanel.add(labelPath,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						    GridBagConstraints.EAST, GridBagConstraints.NONE,
						    new Insets(5, 5, 5, 5), 0, 0));
	textFieldPanel.add(labelMapName,new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
						    GridBagConstraints.EAST, GridBagConstraints.NONE,
						    new Insets(5, 5, 5, 5), 0, 0));
	textFieldPanel.add(dirPathTextField,new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0,
						    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						    new Insets(5, 5, 5, 5), 0, 0));
	textFieldPanel.add(pathButton,new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
						    GridBagConstraints.WEST, GridBagConstraints.NONE,
						    new Insets(5, 5, 5, 5), 0, 0));
	textFieldPanel.add(mapNameTextField,new GridBagConstraints(1, 1, 1, 1, 0.1, 0.0,
						    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
						    new Insets(5, 5, 5, 5), 0, 0));
	add(textFieldPanel, BorderLayout.CENTER);
	add(buttonPanel,BorderLayout.SOUTH);
    }
    public void setData(InfoObject info) {
	mapNameTextField.setText(info.getEntryName());
	dirPathTextField.setText(info.getFilePath());
    }

    /**
     * Builds a fresh InfoObject with the map name as the first argument and the path as the
     * second, the same pairing setData reads back through getEntryName and getFilePath.
     */
    public InfoObject getData() {
	return new InfoObject(mapNameTextField.getText(),dirPathTextField.getText());
    }
    /**
     * Index 0 is the map name and index 1 the directory path; neither value is trimmed.
     */
    public String[] getTextFromFields() {
	String[] result = new String[2];

	result[0] = mapNameTextField.getText();
	result[1] = dirPathTextField.getText();;

	return result;
    }
    public void resetTextFields() {
	dirPathTextField.setText("");
	mapNameTextField.setText("");
    }
    /**
     * Returns true only when the path field holds non-whitespace text, so "  /tmp " gives true and
     * "   " gives false. The map name field is not consulted.
     */
    public boolean isEptyTextFields() {
	boolean result = false;
	if (!dirPathTextField.getText().trim().equals("")&& dirPathTextField.getText()!=null) {
	    result = true;
	}
	return result;
    }

    public void clear() {
	mapNameTextField.setText("");
	dirPathTextField.setText("");
    }
    public void actionPerformed(ActionEvent event) {
	if (event.getActionCommand().equals("path")) {
	    // Throws ClassCastException if the owner frame is not a JFrame. A null result leaves the
	    // path field as it was; otherwise only the first returned path is used.
	    fileChooser = SFileChooser.getInstance((JFrame)frame);
	    String[] path=fileChooser.showDirDialog("Select Directory",false,false,false);
	    if (path!=null) dirPathTextField.setText(path[0]);
	} else
	if (event.getActionCommand().equals("Add_Dir")) {
	    // Reading the fields is left to MappingPanel.addDirectory.
	    mapPanel.addDirectory();
	} else if (event.getActionCommand().equals("Clear")) {
	    clear();
        }
    }
    public void setMapNameTextField(String s) {
	mapNameTextField.setText(s);
    }
    /**
     * Only the two text fields and the browse button are switched; Add and Clear stay enabled.
     */
    public void setAllDisable() {
	mapNameTextField.setEnabled(false);
	dirPathTextField.setEnabled(false);
	pathButton.setEnabled(false);
    }
    public void setAllEnable() {
        mapNameTextField.setEnabled(true);
	dirPathTextField.setEnabled(true);
	pathButton.setEnabled(true);
    }
}
