/*
 * Holds shared Swing icons loaded from classpath resources next to this class.
 */
package com.sap.engine.services.httpserver.gui;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class HttpImageHolder {
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * getResource resolves "images/clear.gif" relative to this class's package;
	 * httpImageHolderClass has no initializer, so the value cached here during static
	 * initialization is not reset afterwards.
	 */
	public static final Icon clearIcon = new ImageIcon((HttpImageHolder.httpImageHolderClass == null ? (HttpImageHolder.httpImageHolderClass = HttpImageHolder
			.classForName("com.sap.engine.services.httpserver.gui.HttpImageHolder"))
			: HttpImageHolder.httpImageHolderClass).getResource("images/clear.gif"));

	static Class httpImageHolderClass;
}
