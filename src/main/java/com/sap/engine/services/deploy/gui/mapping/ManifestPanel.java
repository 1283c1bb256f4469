/*
 * Shows manifest text in a titled, scrollable text area that callers fill with setData and read
 * back with getData.
 */
package com.sap.engine.services.deploy.gui.mapping;

import com.sap.engine.gui.LookAndFeelHandler;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.TitledBorder;

public class ManifestPanel extends JPanel
{
    private JTextArea area;
    private Frame frame;

    public ManifestPanel(Frame frame) {
	this.frame = frame;
	init();
        LookAndFeelHandler.add(this);
    }

    private void init() {
	setLayout(new BorderLayout());
	area = new JTextArea("");
	JScrollPane scrollArea = new JScrollPane(area);
	setBorder(new TitledBorder(BorderFactory.createEtchedBorder(),"Manifest Panel"));
	add(scrollArea,BorderLayout.CENTER);
    }
    public void setData(String s) {
	area.setText(s);
    }

    public String getData() {
	// Appends a newline and then a carriage return to the typed text, so "A: b" comes back as "A:
	// b\n\r". An empty area returns just those two characters.
	return area.getText()+"\n\r";
    }
    public void clear() {
	area.setText("");
    }
}
