/*
 * Shows the page help/index.html, located next to this class, in a read-only editor pane that
 * scrolls.
 */
package com.sap.engine.services.leakdetector.gui;

import java.awt.BorderLayout;
import java.io.IOException;
import java.net.URL;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Displays the bundled HTML help page.
 */
final class LDDescriptionPanel extends JPanel {
	static Class descriptionPanelClass;

	public LDDescriptionPanel() {
		super(new BorderLayout());

		JEditorPane editorPane = new JEditorPane();
		editorPane.setEditable(false);
		super.add(new JScrollPane(editorPane), BorderLayout.CENTER);

		// The class is looked up by name once and cached in descriptionPanelClass, and the
		// relative resource name resolves against that class's package.
		URL helpURL = (descriptionPanelClass == null ? descriptionPanelClass = classForName("com.sap.engine.services.leakdetector.gui.LDDescriptionPanel")
				: descriptionPanelClass).getResource("help/index.html");
		try {
			editorPane.setPage(helpURL);
		} catch (IOException e) {
			// no error-handling
			e.printStackTrace();
		}
	}

	/**
	 * Turns the checked lookup failure into an unchecked error.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
