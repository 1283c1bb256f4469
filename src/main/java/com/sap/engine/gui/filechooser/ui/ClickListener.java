/*
 * Callbacks through which a mouse handler reports list clicks and popup requests.
 */
package com.sap.engine.gui.filechooser.ui;

import java.awt.event.MouseEvent;

public interface ClickListener {
		
	public void processClicks();

	public int getClickCount();

	public void showPopupMenu(MouseEvent e);
}
