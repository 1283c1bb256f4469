/*
 * Shows an editable archive file name with a browse button. The button opens a save dialog and
 * copies the approved file's absolute path into the field. getSelectedFileName returns the trimmed
 * text with its separators made platform-native.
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

public class FileChooserPanel extends JPanel implements ActionListener
{
    private JTextField fileNameText;
    private JButton browseButton;


    public FileChooserPanel(String s)
    {
        setLayout(new BorderLayout(5,5));
        add(new JLabel("Archive name: "), BorderLayout.WEST);
        fileNameText = new JTextField(s);
        add(fileNameText, BorderLayout.CENTER);
        // The button is made square, as wide as the text field is tall.
        int i = (int)Math.round(fileNameText.getPreferredSize().getHeight());
        browseButton = new JButton("...");
        browseButton.setPreferredSize(new Dimension(i, i));
        browseButton.addActionListener(this);
        add(browseButton, BorderLayout.EAST);
    }


    public void actionPerformed(ActionEvent e)
    {
        // Starts in the working directory; the text is only replaced when the dialog is approved.
        JFileChooser dlg = new JFileChooser(".");
        int result = dlg.showSaveDialog(this);
        File selectedFile = dlg.getSelectedFile();
        if (result == JFileChooser.APPROVE_OPTION && selectedFile != null)
        {
            fileNameText.setText(selectedFile.getAbsolutePath());
        }
    }


    public String getSelectedFileName()
    {
        // Both slash kinds become File.separatorChar after trimming. For example, with a backslash
        // separator the text dir/sub\x.sca yields dir\sub\x.sca.
        return fileNameText.getText().trim().replace('\\', File.separatorChar).replace('/', File.separatorChar);
    }
}
