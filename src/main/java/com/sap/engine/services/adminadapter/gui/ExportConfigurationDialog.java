/*
 * Shows a non-modal dialog that lets the user pick the cluster configuration files and logs to put
 * in an export archive, and then shows the export's progress and results. The constructor builds
 * the file-name row, the tree (rooted at the cluster name), the buttons and a progress bar, but at
 * first shows only a "Loading" label above the progress bar. run makes the dialog visible and
 * starts an ExportLoadThread, which fills the tree and then calls begin to swap in the tree and
 * the buttons. OK replaces the tree with a results text area and starts an ExportWorkThread with
 * the chosen file name. The package-level methods let these helper threads write messages, move
 * the progress bar and change the layout.
 */
package com.sap.engine.services.adminadapter.gui;

import com.sap.engine.gui.LookAndFeelHandler;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.rmi.RemoteException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * The dialog is its own ActionListener for all three buttons, and run() is where its life starts.
 */
public class ExportConfigurationDialog extends JDialog implements ActionListener, Runnable {

	private static final String OK_CMD = "OK";
	private static final String CANCEL_CMD = "CANCEL";
	private static final String BROWSE_CMD = "BROWSE";

	static final String NODE_DEFAULT_DISPATCHER = "Global dispatcher configuration";
	static final String NODE_DEFAULT_SERVER = "Global server configuration";
	static final String NODE_NAME_LOGS = "logs";
	static final String NODE_NAME_DEFAULT_TRACES = "default traces";
	static final String NODE_NAME_CONFIGURATION = "configuration";
	static final String NODE_NAME_CFG = "cfg";
	static final String NODE_NAME_DESCRIPTORS = "descriptors";
	static final String NODE_NAME_PERSISTENT = "persistent";

	static final int BUFFER_LENGTH = 10000; 

	private JTree mainTree;
	private DefaultTreeModel treeModel;
	/**
	 * Package-visible so the loader thread can hang child nodes on it. It stays null if the
	 * cluster name could not be fetched.
	 */
	DefaultMutableTreeNode root;

	private JButton okBtn;
	private JButton cancelBtn;
	private JScrollPane scroll;
	private JPanel upPanel;
	private JLabel centerLabel;
	private JPanel downPanel;
	private JTextField fileNameText;
	private JButton browseBtn;
	private JTextArea resultsText;
	private JProgressBar progress;

	/**
	 * The path handed to the export on OK. Only the Browse dialog changes it; getText reads the
	 * text field on its own.
	 */
	private String fileName = "J2EE Engine Configuration.zip";

	public ExportConfigurationDialog(Frame owner, String title) {
		// Call non-modal dialog constructor
		super(owner, title, false);
		initGUI();
		LookAndFeelHandler.add(this);
	}

	private void initGUI() {
		// Centring dialog:
		setSize(500, 300);
		// The size is clamped to the screen so the offsets cannot go negative. For example,
		// 500x300 on a 1280x1024 screen gives (390, 362).
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = getSize();
		if (frameSize.height > screenSize.height)
			frameSize.height = screenSize.height;
		if (frameSize.width > screenSize.width)
			frameSize.width = screenSize.width;
		setLocation((screenSize.width - frameSize.width) / 2, (screenSize.height - frameSize.height) / 2);

		fileNameText = new JTextField(fileName);
		browseBtn = new JButton("...");
		browseBtn.setActionCommand(BROWSE_CMD);
		browseBtn.addActionListener(this);
		browseBtn.setPreferredSize(new Dimension(20, 20));
		upPanel = new JPanel(new BorderLayout(5, 5));
		upPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		upPanel.add(fileNameText, BorderLayout.CENTER);
		upPanel.add(browseBtn, BorderLayout.EAST);
		try {
			// If this remote call fails, root stays null, the model below gets a null root and the
			// tree shows nothing.
			root = new DefaultMutableTreeNode(new ExportConfigurationTreeNodeInfo(ClusterTreeGenerator.convenienceAdministrator.getClusterName()));
		} catch (RemoteException re) {
			printError("Can't get cluster node ID's: " + re.getMessage());
		}
		mainTree = new JTree();
		treeModel = new DefaultTreeModel(root);
		mainTree.setModel(treeModel);
		mainTree.setCellRenderer(new ExportConfigurationTreeCellRenderer());
		mainTree.setCellEditor(new ExportConfigurationTreeCellEditor());
		mainTree.setEditable(true);
		mainTree.setShowsRootHandles(true);
		mainTree.expandRow(2);
		scroll = new JScrollPane(mainTree);
		scroll.setBorder(BorderFactory.createEtchedBorder());

		cancelBtn = new JButton("Cancel");
		cancelBtn.setActionCommand(CANCEL_CMD);
		cancelBtn.addActionListener(this);
		okBtn = new JButton("OK");
		okBtn.setActionCommand(OK_CMD);
		okBtn.addActionListener(this);
		// Gives OK the same size as Cancel so the two buttons line up.
		okBtn.setPreferredSize(cancelBtn.getPreferredSize());
		downPanel = new JPanel(new FlowLayout(FlowLayout.CENTER, 50, 5));
		downPanel.add(okBtn);
		downPanel.add(cancelBtn);

		progress = new JProgressBar();
		progress.setStringPainted(true);
		progress.setBorderPainted(true);
		progress.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEtchedBorder(), BorderFactory.createEmptyBorder(5, 5, 5, 5)));
		centerLabel = new JLabel("Loading ...");
		centerLabel.setHorizontalAlignment(SwingConstants.CENTER);

		// Only the loading view is added here; scroll and downPanel are added later by begin.
		Container pane = getContentPane();
		pane.setLayout(new BorderLayout());
		pane.add(upPanel, BorderLayout.NORTH);
		pane.add(centerLabel, BorderLayout.CENTER);
		pane.add(progress, BorderLayout.SOUTH);
	}

	/**
	 * The dialog is shown before loading starts so the progress bar is visible while the loader
	 * thread works.
	 */
	public void run() {
		setVisible(true);
		new ExportLoadThread(this).start();
	}

	// Called when some actions occur 
	// Handles the OK_CMD, CANCEL_CMD and BROWSE_CMD actions
	public void actionPerformed(ActionEvent ae) {
		String actionCmd = ae.getActionCommand();
		// OK is pressed
		if (actionCmd.equals(OK_CMD)) {
			// The dialog is hidden while its content is rebuilt, then shown again so the new
			// layout appears.
			setVisible(false);
			Container pane = getContentPane();
			pane.remove(upPanel);
			pane.remove(scroll);
			pane.remove(downPanel);

			resultsText = new JTextArea();
			scroll = new JScrollPane(resultsText);
			pane.add(scroll, BorderLayout.CENTER);
			// The bar is reset so the export phase starts counting from zero.
			progress.setValue(0);
			pane.add(progress, BorderLayout.SOUTH);

			setVisible(true);

			// Passes the fileName field, not what is typed in the text field.
			new ExportWorkThread(this, fileName).start();
		} else
			// Cancel is pressed
			if (actionCmd.equals(CANCEL_CMD)) {
				setVisible(false);
			} else
				if (actionCmd.equals(BROWSE_CMD)) {
					JFileChooser saveDlg = new JFileChooser(".");
					// A relative name is resolved under the current directory so the chooser opens
					// on it. For example, the default name becomes "./J2EE Engine
					// Configuration.zip".
					saveDlg.setSelectedFile(new File(fileName).isAbsolute() ? new File(fileName) : new File("./" + fileName));
					saveDlg.setFileSelectionMode(JFileChooser.FILES_ONLY);

					// Turn on the file chooser
					int returned = saveDlg.showSaveDialog(this);
					if (returned == JFileChooser.APPROVE_OPTION) {
						String newFileName = saveDlg.getSelectedFile().getAbsolutePath();

						// An empty path leaves both the field and the text unchanged.
						if (!newFileName.equals("")) {
							fileName = newFileName;
							fileNameText.setText(fileName);
						}
					}
				}

	}

	// Return string inserted into the certain text field
	String getText() {
		// Returns the text field's content with surrounding whitespace removed.
		return fileNameText.getText().trim();
	}

	/**
	 * Appends the text without adding a newline, then scrolls to the bottom so the newest message
	 * stays in view. It needs resultsText, which exists only after OK has been pressed.
	 */
	void log(String messages) {
		resultsText.append(messages);
		JScrollBar scrollBar = scroll.getVerticalScrollBar();
		if (scrollBar != null) {
			scrollBar.setValue(scrollBar.getMaximum());
		}
	}

	/**
	 * Also resets the value to min, so callers can then count up with incProgress.
	 */
	void setProgressArea(int min, int max) {
		progress.setMinimum(min);
		progress.setMaximum(max);
		progress.setValue(min);
	}

	/**
	 * Adds to the current value instead of setting it.
	 */
	void incProgress(int value) {
		progress.setValue(progress.getValue() + value);
	}

	void setProgress(int value) {
		progress.setValue(value);
	}

	int getProgress() {
		return progress.getValue();
	}

	/**
	 * Swaps the loading label and the progress bar for the tree and the OK/Cancel buttons. It
	 * expands the root so its first level shows.
	 */
	void begin() {
		setVisible(false);
		Container pane = getContentPane();
		pane.remove(centerLabel);
		pane.remove(progress);
		pane.add(scroll, BorderLayout.CENTER);
		pane.add(downPanel, BorderLayout.SOUTH);
		if (root != null)
			mainTree.expandPath(new TreePath(root.getPath()));
		setVisible(true);
	}

	/**
	 * Removes OK and relabels Cancel to "OK". The remaining button keeps CANCEL_CMD, so pressing
	 * it only hides the dialog.
	 */
	void end() {
		setVisible(false);
		Container pane = getContentPane();
		pane.remove(progress);
		downPanel.remove(okBtn);
		cancelBtn.setText(OK_CMD);
		pane.add(downPanel, BorderLayout.SOUTH);
		setVisible(true);
	}

	/**
	 * Shows a modal error box owned by this dialog.
	 */
	void printError(String message) {
		JOptionPane.showMessageDialog(this, message, "Error", JOptionPane.ERROR_MESSAGE);
	}
}
