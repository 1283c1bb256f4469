package com.sap.engine.gui;

import com.sap.engine.gui.lf.LookAndFeelListener;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

/**
* Enables to be shown alert messages - error, warning, information and etc.
* It shows message, details given as string or file.
* It enables user to check on-line the log file by clicking on Details button.
*/
public class LogMessageDialog extends JDialog implements ActionListener, LookAndFeelListener {

	private JButton okButton;
	private JButton detailButton;
	private JScrollPane messageScrollPane;
	private JPanel messagePanel;
	private JScrollPane detailScrollPane;
	private JPanel detailPanel;
	private JPanel scrollPanel;
	private JPanel buttonsPanel;
	private JPanel mainPanel;
	private JPanel detailTextPanel;
	private String detail;
	private JLabel iconLabel;
	private JPanel iconPanel;
	private Frame parentFrame;

	private static final int ERROR = 0;
	private static final int WARNING = 1;
	private static final int INFORMATION = 2;

	private String detailsStr = "LogDetails";
	private String noDetailsStr = "No Details";

	Border borderIconPanel = BorderFactory.createEmptyBorder(10, 10, 5, 10);
	Border etchedBorder = BorderFactory.createEtchedBorder();
	Border messageBorder = BorderFactory.createTitledBorder(etchedBorder, "Message");
	Border detailsBorder = BorderFactory.createTitledBorder(etchedBorder, "Details");
	Icon errorIcon = new ImageIcon(getClass().getResource("messagedialog/error.gif"));
	Icon warningIcon = new ImageIcon(getClass().getResource("messagedialog/warn.gif"));
	Icon informIcon = new ImageIcon(getClass().getResource("messagedialog/inform.gif"));

	/**
	 * One dialog is shared by all callers of getInstance.
	 */
	protected static LogMessageDialog aMessageDialog;

	JTextArea messageTextArea;
	JTextArea detailTextArea;
	GridBagLayout gridBagLayout1 = new GridBagLayout();

	/**
	 * The dialog is height_1 tall with details hidden and height_2 tall with them shown, so 250 or
	 * 450 at width 450.
	 */
	int width = 450;
	int height_1 = 250;
	int height_2 = 450;

	protected LogMessageDialog(){
		jbInit();
	}

	protected LogMessageDialog(Frame parentFrame) {
		super(parentFrame, true);
		this.parentFrame = parentFrame;
		jbInit();
	}

	/**
	 * The parent frame only matters on the first call. Later calls return the same dialog, still
	 * owned by the first frame.
	 */
	public static LogMessageDialog getInstance(Frame parentFrame){
		if (aMessageDialog == null){
			aMessageDialog = new LogMessageDialog(parentFrame);
		}
		return aMessageDialog;
	}

	/**
	 * Both text areas are read-only and transparent, so they look like labels inside the scroll
	 * panes.
	 */
	void jbInit() {

		scrollPanel = new JPanel();
		buttonsPanel = new JPanel();
		mainPanel = new JPanel(new BorderLayout());
		detailTextPanel = new JPanel(new BorderLayout());
		messageTextArea = new JTextArea();
		detailTextArea = new JTextArea();
		iconPanel = new JPanel(new BorderLayout());
		iconLabel = new JLabel();

		messageTextArea.setEditable(false);
		messageTextArea.setOpaque(false);
		detailTextArea.setEditable(false);
		detailTextArea.setOpaque(false);

		scrollPanel.setLayout(gridBagLayout1);
		iconPanel.add(iconLabel, BorderLayout.NORTH);
		iconPanel.setBorder(borderIconPanel);
		messageScrollPane = new JScrollPane(messageTextArea);
		messageScrollPane.setPreferredSize(new Dimension(250,60));
		messagePanel = new JPanel(new BorderLayout());
		messagePanel.setBorder(messageBorder);
		messagePanel.add(messageScrollPane, BorderLayout.CENTER);
		messageScrollPane.getViewport().add(messageTextArea, null);
		okButton = new JButton();
		detailButton = new JButton();
		okButton.setText("Ok");
		okButton.addActionListener(this);
		detailButton.setText(detailsStr);
		detailButton.addActionListener(this);
		buttonsPanel.add(okButton);
		buttonsPanel.add(detailButton);
		detailScrollPane = new JScrollPane(detailTextArea);
		detailScrollPane.setPreferredSize(new Dimension(250,60));
		detailPanel = new JPanel(new BorderLayout());
		detailPanel.setBorder(detailsBorder);
		detailPanel.add(detailScrollPane, BorderLayout.CENTER);
		detailScrollPane.getViewport().add(detailTextArea, null);
		// The detail row gets 0.7 of the spare height and the message row 0.3.
		scrollPanel.add(messagePanel, new GridBagConstraints(0, 0, 1, 1, 0.1, 0.3
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		scrollPanel.add(detailPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.7
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		mainPanel.add(scrollPanel, BorderLayout.CENTER);
		mainPanel.add(buttonsPanel, BorderLayout.SOUTH);
		mainPanel.add(iconPanel, BorderLayout.WEST);
		messageTextArea.setLineWrap(true);
		messageTextArea.setWrapStyleWord(true);
		this.getContentPane().setLayout(new BorderLayout());
		getContentPane().add(mainPanel, BorderLayout.CENTER);
	}

	public void actionPerformed(ActionEvent e) {
		Object obj = e.getSource();
		if (obj == okButton) {
			okButton_actionPerformed();
		} else if (obj == detailButton) {
			detailButton_actionPerformed();
		}
	}

	void okButton_actionPerformed() {
		setVisible(false);
	}

	/**
	* Extends the dialog to show details.
	* If details was empty, it uses details loaded my methods.
	* If details is loaded it does not alter it.
	*/
	void detailButton_actionPerformed() {
		String details = detailTextArea.getText();
		if (details.equals("")){
			detailPanel.setVisible(true);
			detailScrollPane.setVisible(true);
			detailTextArea.setText(detail);
			detailButton.setText(noDetailsStr);
			setSize(new Dimension(width, height_2));
		}
		else{
			detailPanel.setVisible(false);
			detailScrollPane.setVisible(false);
			detail = details;
			detailTextArea.setText("");
			detailButton.setText(detailsStr);
			setSize(new Dimension(width, height_1));
		}
		detailTextArea.setEditable(false);
		messageScrollPane.validate();
		detailScrollPane.validate();
		validate();
		setLocationRelativeTo(parentFrame);
	}

	/**
	* Called when it has to be shown a dialog
	* Receives parameters passed to public show method and shows it.
	*/
	private void preShowDialog(String message, String detailFile, int type, boolean loadLogFile){
		// This local shadows the field, and only a non-empty result is copied into this.detail.
		String detail = "";
		if (type == ERROR){
			setTitle("Error");
			iconLabel.setIcon(errorIcon);
		}
		else if (type == WARNING) {
			setTitle("Warning");
			iconLabel.setIcon(warningIcon);
		}
		else if (type == INFORMATION) {
			setTitle("Information");
			iconLabel.setIcon(informIcon);
		}

		detailButton.setEnabled(true);

		// With loadLogFile true, detailFile is a path and is read from disk; otherwise it is the
		// detail text itself.
		if (detailFile != null) {
			// if path to log file is passed
			if (loadLogFile) {
				// by true flag log file will be loaded in a string
				detail = loadLogFile(detailFile);
			}
			else {
				// passed detail flag is set!
				detail = detailFile;
			}
		}
		else {
			//there is no detail pass
			detailButton.setEnabled(false);
		}
		// Details always start hidden, which the Details button checks through the empty text
		// area.
		detailTextArea.setText("");
		messageTextArea.setText(message);

		messageScrollPane.validate();
		detailScrollPane.validate();
		validate();
		// An empty or null detail turns the Details button off, so no empty panel can be opened.
		if(detail != null && !detail.equals("")) {
			detailPanel.setVisible(false);
			detailScrollPane.setVisible(false);
			detailButton.setEnabled(true);
			this.detail = detail;
		}
		else {
			detail = null;
			detailPanel.setVisible(false);
			detailScrollPane.setVisible(false);
			detailButton.setEnabled(false);
		}
		setSize(new Dimension(width, height_1));
		setLocationRelativeTo(parentFrame);
		detailButton.setText(detailsStr);
		messageTextArea.setEditable(false);
		detailTextArea.setEditable(false);
		// The dialog is modal when built with a parent frame, so this call blocks until OK is
		// pressed.
		setVisible(true);
	}

	/**
	* This method reads the log file and formats details in string.
	* User can show error details, by pressing "Details" button.
	*/
	public void showErrorDialog(String message, String detailFile){
		preShowDialog(message, detailFile, ERROR, true);
	}

	/**
	* Does the same as showErrorDialog(String, String) , but does not load log file.
	* Works On this it is put directly as string.
	*/
	public void showErrorDialogNoLogFile(String message, String detail){
		preShowDialog(message, detail, ERROR, false);
	}

	/**
	* This method reads the log file and formats details in string.
	* User can show error details, by pressing "Details" button.
	*/
	public void showWarningDialog(String message, String detailFile){
		preShowDialog(message, detailFile, WARNING, true);
	}

	/**
	* Does the same as showWarningDialog(String, String) , but does not load log file.
	* Works On this it is put directly as string.
	*/
	public void showWarningDialogNoLogFile(String message, String detail){
		preShowDialog(message, detail, WARNING, false);
	}

	/**
	* This method reads the log file and formats details in string.
	* User can show error details, by pressing "Details" button.
	*/
	public void showInformDialog(String message, String detailFile){
		preShowDialog(message, detailFile, INFORMATION, true);
	}

	/**
	* Does the same as showInformDialogy(String, String) , but does not load log file.
	* Works On this it is put directly as string.
	*/
	public void showInformDialogNoLogFile(String message, String detail){
		preShowDialog(message, detail, INFORMATION, false);
	}

	/**
	 * Never throws. A missing file or a read error becomes the returned detail text. Every line,
	 * including the last, ends with "\n".
	 */
	private String loadLogFile(String fileName) {
		String res = "";
		String line = null;

		if (!new File(fileName).exists()) {
			res = "Could not display log. Log file "+fileName+" not found.";
			return res;
		}

		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(new FileInputStream(fileName)));

			line = reader.readLine();
			while (line != null) {
				res +=line+"\n";
				line = reader.readLine();
			}
			return res;
		} catch (IOException e) {
			res = "Could not display log. Exception occurred: "+e.toString();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		return res;
	}

	public void lookAndFeelChanged() {
		SwingUtilities.updateComponentTreeUI(this);
	}
}
