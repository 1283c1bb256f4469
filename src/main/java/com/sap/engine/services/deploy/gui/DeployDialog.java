/*
 * Lays out a deployment dialog with a file field and a read-only work directory field, each with a
 * small browse button. Below them come a classpath editor panel, two display-only lists titled
 * Remote Support and Servers, and OK and Cancel buttons. The constructor builds everything through
 * init and then packs the window. The four buttons send their events to this object with fixed
 * action command strings, and concrete subclasses implement actionPerformed to act on them. This
 * class puts no data into the fields or lists.
 */
package com.sap.engine.services.deploy.gui;

import com.sap.engine.gui.CEscapeDialog;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public abstract class DeployDialog extends CEscapeDialog implements ActionListener {

	public final static String OK_CMD="OK";
	public final static String CANCEL_CMD="CANCEL";
	public final static String C_CMD="...";
	public final static String C_TEMP_DIR_CMD="TEMP_DIR";
	CClassPathPanel pathPanel = null;
	JPanel mainPanel = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JLabel fileLabel = new JLabel();
	JTextField fileTextField = new JTextField();
	JButton chooseButton = new JButton();
	JLabel tempDirLabel = new JLabel();
	JTextField tempDirTextField = new JTextField();
	JButton chooseTempDirButton = new JButton();
	JPanel buttonsPanel = new JPanel();
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();
	protected Border eatchedBorder = BorderFactory.createEtchedBorder();
	protected TitledBorder titledBorder1 = BorderFactory.createTitledBorder(eatchedBorder, "Remote Support");
	protected Border eatchedBorder1 = BorderFactory.createEtchedBorder();
	protected TitledBorder titledBorder2 = BorderFactory.createTitledBorder(eatchedBorder1, "Servers");
	JScrollPane jScrollPane1 = new JScrollPane();
	JScrollPane jScrollPane2 = new JScrollPane();
	FlowLayout flowLayout1 = new FlowLayout();
	protected JPanel serverPanel = new JPanel();
	protected JPanel supportPanel = new JPanel();
	JList suppList = new JList();
	JList servList = new JList();

public DeployDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
	// pack follows init, so the window is sized to the finished layout.
	init(frame);	
	pack();		
  }

public DeployDialog() {
    // The classpath panel also gets null as its owner frame; the title is empty and the dialog is
    // not modal.
    this(null, "", false);
 }

  /**
   * Called from the constructor before any subclass field initializers have run, so an override
   * must not depend on subclass fields.
   */
  protected void init(Frame frame) {
	pathPanel = new CClassPathPanel(frame);
	pathPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Additional Class Path"));
	mainPanel.setLayout(gridBagLayout1);
	fileLabel.setText("File: ");
	tempDirLabel.setText("Work dir: ");
	// Users cannot type a work directory; the field changes only through setText.
	tempDirTextField.setEditable(false);
	chooseButton.setText(C_CMD);
	chooseButton.addActionListener(this);
	// Minimum, maximum and preferred sizes are all 21 by 21, so the layout keeps this button small
	// and square.
	chooseButton.setMaximumSize(new Dimension(21, 21));
	chooseButton.setMinimumSize(new Dimension(21, 21));
	chooseButton.setPreferredSize(new Dimension(21, 21));
	chooseButton.setActionCommand(C_CMD);
	chooseTempDirButton.setText(C_CMD);
	chooseTempDirButton.addActionListener(this);
	chooseTempDirButton.setMaximumSize(new Dimension(21, 21));
	chooseTempDirButton.setMinimumSize(new Dimension(21, 21));
	chooseTempDirButton.setPreferredSize(new Dimension(21, 21));
	// Both browse buttons show "...", so the action command is what tells them apart: the file
	// button sends C_CMD and this one sends C_TEMP_DIR_CMD.
	chooseTempDirButton.setActionCommand(C_TEMP_DIR_CMD);
	okButton.setHorizontalTextPosition(SwingConstants.CENTER);
	okButton.setText("OK");
	okButton.addActionListener(this);
	okButton.setActionCommand(OK_CMD);
	buttonsPanel.setLayout(flowLayout1);
	cancelButton.setText("Cancel");
	cancelButton.addActionListener(this);
	cancelButton.setActionCommand(CANCEL_CMD);
	buttonsPanel.add(okButton, null);
	buttonsPanel.add(cancelButton, null);
	jScrollPane1.setBorder(titledBorder1);
	jScrollPane2.setBorder(titledBorder2);
	getContentPane().add(mainPanel);
	serverPanel.setLayout(new GridBagLayout());
	serverPanel.add(jScrollPane2, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	supportPanel.setLayout(new GridBagLayout());
	supportPanel.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	// Grid rows: 0 file, 1 work dir, 2 classpath panel, 3 support list, 4 server list, 5 buttons.
	// Column 1 has weightx 1.0, so the text fields take the extra width. The two lists have
	// weighty 0.9 against 0.1 for the classpath panel, so they take most of the extra height.
	mainPanel.add(fileTextField,		new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));
	mainPanel.add(fileLabel,	new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 5, 10, 5), 0, 0));
	mainPanel.add(chooseButton,		new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 10, 5), 0, 0));
	mainPanel.add(tempDirTextField,		new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));
	mainPanel.add(tempDirLabel,	new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(10, 5, 10, 5), 0, 0));
	mainPanel.add(chooseTempDirButton,		new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(10, 5, 10, 5), 0, 0));
	mainPanel.add(pathPanel,		new GridBagConstraints(0, 2, 3, 1, 0.0, 0.1, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
	mainPanel.add(supportPanel,		new GridBagConstraints(0, 3, 3, 1, 0.9, 0.9, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
	mainPanel.add(serverPanel,		new GridBagConstraints(0, 4, 3, 1, 0.9, 0.9, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
	mainPanel.add(buttonsPanel,		new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	// Both lists are display-only: any selection is cleared immediately
	suppList.addListSelectionListener(new ListSelectionListener() {
		public void valueChanged(ListSelectionEvent e) {
			suppList.clearSelection();
		}
	});

	servList.addListSelectionListener(new ListSelectionListener() {
		public void valueChanged(ListSelectionEvent e) {
			servList.clearSelection();
		}
	});		
	// The lists become the scroll panes' views; jScrollPane1 carries the Remote Support title and
	// jScrollPane2 the Servers title.
	jScrollPane1.getViewport().add(suppList, null);
	jScrollPane2.getViewport().add(servList, null);		
  }

/**
 * init registers this dialog as the listener of all four buttons, so a subclass receives every
 * button press here and can tell them apart by OK_CMD, CANCEL_CMD, C_CMD and C_TEMP_DIR_CMD.
 */
public abstract void actionPerformed(ActionEvent e);
  

}
