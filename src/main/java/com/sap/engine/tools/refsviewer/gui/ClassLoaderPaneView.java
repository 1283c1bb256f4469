package com.sap.engine.tools.refsviewer.gui;

import java.awt.Color;

/**
 * The class loader pane's colors: the components of the shown class loader, the components
 * referred to or referring, and the components in error.
 */
public abstract class ClassLoaderPaneView extends ClassLoadersPane {

	public static Color componentColor = new Color(0, 0, 150);

	public static Color referenceColor = new Color(0, 130, 50);

	public static Color errorColor = Color.red;
}
