/*
 * Routes mouse clicks on a list to a ClickListener: a click whose modifiers equal exactly the
 * right or the middle button mask opens the listener's popup menu. Any other click calls
 * processClicks, but only when its click count equals the count the listener asks for.
 */
package com.sap.engine.gui.filechooser.ui;

import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

//=============================================================
/**
 *  This class provide a mouse clicks listener for FileChooser's
 *  JList. 
 */
public class FCMouseListener extends MouseAdapter {
	ClickListener cListener;
	
	public FCMouseListener(ClickListener l){
		cListener = l;
	}
	
	public void mouseClicked(MouseEvent e) {
			if (e.getModifiers() == InputEvent.BUTTON3_MASK || e.getModifiers() == InputEvent.BUTTON2_MASK ){
			cListener.showPopupMenu(e);
			}else {
					if (e.getClickCount() == cListener.getClickCount()) {
						cListener.processClicks();
					}
			}
	}
}
