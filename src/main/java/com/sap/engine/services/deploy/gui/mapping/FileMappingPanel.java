/*
 * Form for one file mapping, which pairs a source file path with the entry name it gets in an
 * archive. Choosing a file through the chooser fills the path and proposes an entry name. When the
 * owner is WEB-type, .class files go under WEB-INF/classes and .jar files under WEB-INF/lib. The
 * Add button only calls back into the owning MappingPanel, and setData and getData move an
 * InfoObject in and out. Unlike the directory form, the enable methods here also switch the Add
 * and Clear buttons.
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
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class FileMappingPanel extends JPanel implements ActionListener
{
    private SFileChooser fileChooser;
    private JTextField mapNameTextField;
    private JTextField filePathTextField;
	private JButton pathButton;
    /**
     * Owner window, which must be a JFrame because initFileChooser casts it.
     */
    private Frame frame;
    private MappingPanel mapPanel;
    private JButton addFile;
    private JButton clear;

    public FileMappingPanel(Frame frame, MappingPanel mapP) {
	this.frame = frame;
	mapPanel = mapP;
	init();
        LookAndFeelHandler.add(this);
    }
    private void init() {
	setLayout(new BorderLayout());
	JPanel textFieldPanel = new JPanel();
	JPanel buttonPanel = new JPanel();
	JLabel labelPath = new JLabel("File Path:");
	JLabel labelMapName = new JLabel("Map Name:");
	filePathTextField = new JTextField();
	mapNameTextField = new JTextField();
	addFile = new JButton("Add");
        clear = new JButton("Clear");
	pathButton = new JButton("...");

	clear.setActionCommand("Clear");
	clear.addActionListener(this);
	addFile.setActionCommand("Add_File");
	addFile.addActionListener(this);
	pathButton.setActionCommand("path");
	pathButton.addActionListener(this);
	buttonPanel.setLayout(new FlowLayout());
	buttonPanel.add(addFile,null);
        buttonPanel.add(clear,null);
	textFieldPanel.setLayout(new GridBagLayout());
	textFieldPanel.setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),"Files Panel"));
	textFieldPanel.add(labelPath,new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						    GridBagConstraints.EAST, GridBagConstraints.NONE,
						    new Insets(5, 5, 5, 5), 0, 0));
	textFieldPanel.add(labelMapName,new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
						    GridBagConstraints.EAST, GridBagConstraints.NONE,
						    new Insets(5, 5, 5, 5), 0, 0));
	textFieldPanel.add(filePathTextField,new GridBagConstraints(1, 0, 1, 1, 0.1, 0.0,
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
	// The chooser is prepared during construction, so a non-JFrame owner already fails here with
	// ClassCastException.
	initFileChooser();
    }
    /**
     * Fetches the chooser and applies this panel's three filter entries. The browse handler calls
     * it again before each dialog, so the filters are set afresh every time.
     */
    public void initFileChooser() {
	fileChooser = SFileChooser.getInstance((JFrame)frame);
	fileChooser.setFilters(new String[]{".*",".html",".gif;.jpg"});
    }

    public void setData(InfoObject info) {
	mapNameTextField.setText(info.getEntryName());
	filePathTextField.setText(info.getFilePath());
    }

    /**
     * Map name goes first and path second, the same pairing setData reads back.
     */
    public InfoObject getData() {
	return new InfoObject(mapNameTextField.getText(),filePathTextField.getText());
    }
    /**
     * Index 0 is the map name and index 1 the file path, both untrimmed.
     */
    public String[] getTextFromFields() {
	String[] result = new String[2];

	result[0] = mapNameTextField.getText();
	result[1] = filePathTextField.getText();

	return result;
    }
	public void resetTextFields() {
	filePathTextField.setText("");
	mapNameTextField.setText("");
    }
	/**
	 * True only when the file path field has non-whitespace text; the map name is ignored.
	 */
	public boolean isEmptyTextFields() {
		boolean result = false;
		if (!filePathTextField.getText().trim().equals("")&& filePathTextField.getText()!=null) {
			result = true;
		}
		return result;
	}
	
	public void clear() {
	mapNameTextField.setText("");
	filePathTextField.setText("");
    }
	
    public void actionPerformed(ActionEvent event) {
	if (event.getActionCommand().equals("path")) {
	    initFileChooser();
            // Only the first returned path is used, and a null result leaves both fields as they
            // were.
            String[] path=fileChooser.showFileDialog("Select File",false,false,false);
	    if (path!=null) {
		filePathTextField.setText(path[0]);
		// For a WEB-type owner, the entry name depends on the extension after the last dot,
		// compared case-insensitively. If the path has no dot at all, the map name is left
		// unchanged.
		if (mapPanel.madeFrom()==MappingPanel.WEB) {
		    int indexTemp = filePathTextField.getText().lastIndexOf('.');
		    if (indexTemp!=-1) {
			// Where the separator is "\", "C:\build\Foo.class" becomes
			// "WEB-INF/classes/Foo.class". Only the name after the last separator is kept, and a
			// path with no separator sets an empty map name.
			if (filePathTextField.getText().substring(indexTemp).equalsIgnoreCase(".class")) {
			    int tempIndexFS = filePathTextField.getText().lastIndexOf(File.separator);
			    String tEntry="";
			    if (tempIndexFS!=-1) {
				tEntry = "WEB-INF/classes/"+filePathTextField.getText().substring(tempIndexFS+1);
				tEntry = tEntry.replace(File.separatorChar,'/');
			    }
			    mapNameTextField.setText(tEntry);
			} else if (filePathTextField.getText().substring(indexTemp).equalsIgnoreCase(".jar")) {
			    int tempIndexFS = filePathTextField.getText().lastIndexOf(File.separator);
			    String tEntry="";
			    if (tempIndexFS!=-1) {
				tEntry = "WEB-INF/lib/"+filePathTextField.getText().substring(tempIndexFS+1);
				tEntry = tEntry.replace(File.separatorChar,'/');
			    }
			    mapNameTextField.setText(tEntry);
			} else {
			    String tEntry = "";
			    int tempIndexFS = filePathTextField.getText().lastIndexOf(File.separator);
			    if (tempIndexFS!=-1) {
				tEntry = filePathTextField.getText().substring(tempIndexFS+1);
				tEntry = tEntry.replace(File.separatorChar,'/');
				mapNameTextField.setText(tEntry);
			    } else {
				mapNameTextField.setText(filePathTextField.getText());
			    }
			}
		    }
		} else {
		    // A non-WEB owner gets the bare file name whether or not the path has a dot, so
		    // "/home/a/index.html" gives "index.html".
		    String tEntry = "";
		    int tempIndexFS = filePathTextField.getText().lastIndexOf(File.separator);
		    if (tempIndexFS!=-1) {
			tEntry = filePathTextField.getText().substring(tempIndexFS+1);
			tEntry = tEntry.replace(File.separatorChar,'/');
			mapNameTextField.setText(tEntry);
		    } else {
			mapNameTextField.setText(filePathTextField.getText());
		    }
		}
	    }
	} else
	if (event.getActionCommand().equals("Add_File")) {
	    // Reading the fields is left to MappingPanel.addFile.
	    mapPanel.addFile();
	} else if (event.getActionCommand().equals("Clear")) {
	    clear();
	}
    }
    public void setMapNameTextField(String s) {
	mapNameTextField.setText(s);
    }
    /**
     * Disables every input and both buttons, so nothing in the form can be edited or triggered.
     */
    public void setAllDisable() {
	mapNameTextField.setEnabled(false);
	filePathTextField.setEnabled(false);
	pathButton.setEnabled(false);
	addFile.setEnabled(false);
	clear.setEnabled(false);
    }
    public void setAllEnable() {
        mapNameTextField.setEnabled(true);
	filePathTextField.setEnabled(true);
	pathButton.setEnabled(true);
	addFile.setEnabled(true);
	clear.setEnabled(true);
    }
}
