/*
 * A labelled text field holding an archive file name, with a square browse button on its right
 * that opens a save dialog and, on approval, writes the chosen file's absolute path into the
 * field. Callers read the result through getSelectedFileName, which normalises separators.
 */
package com.sap.engine.configtool.visual;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class FileChooserPanel extends JPanel implements ActionListener {
	private JTextField fileNameText;
	
	public FileChooserPanel(String name){
		super(new BorderLayout(5,5));
		add(new JLabel("Archive name: "), BorderLayout.WEST);
		fileNameText = new JTextField(name);
		add(fileNameText, BorderLayout.CENTER);
		
		// The button is sized to the text field's preferred height so it comes out square and
		// level with the field.
		int height = (int)Math.round(fileNameText.getPreferredSize().getHeight());
		JButton browseButton = new JButton("...");
		browseButton.getAccessibleContext().setAccessibleName("Browse");
		browseButton.setMnemonic('b');
		browseButton.setPreferredSize(new Dimension(height, height));
		browseButton.addActionListener(this);
		add(browseButton, BorderLayout.EAST);
	}
	
	public void actionPerformed(ActionEvent e) {
		JFileChooser dlg = new JFileChooser(".");
		// Cancelling the chooser leaves the typed name unchanged, even when a file was highlighted.
		int result = dlg.showSaveDialog(this);
		File selectedFile = dlg.getSelectedFile();
		if(result == JFileChooser.APPROVE_OPTION && selectedFile != null){
			fileNameText.setText(selectedFile.getAbsolutePath());
		}
	}
	
	public String getSelectedFileName(){
		// Both slash kinds become the platform separator after trimming, so on a '/' system "
		// dir\\out.zip " yields "dir/out.zip".
		return fileNameText.getText().trim().replace('\\', File.separatorChar).replace('/', File.separatorChar);
	}
}
