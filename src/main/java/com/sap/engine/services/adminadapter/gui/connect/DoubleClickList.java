/*
 * Turns a double-click on a JList into an action event. The clicked cell is selected and scrolled
 * into view, then the single listener set through setActionListener receives an event carrying the
 * command given at construction.
 */
package com.sap.engine.services.adminadapter.gui.connect;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JList;

/**
 * Selects the double-clicked item of a list and fires an action event
 * with the given command to the registered listener.
 */
public class DoubleClickList extends MouseAdapter {
	
	private final JList list;
	private final String actionCmd;
	private ActionListener listener;
	
	public DoubleClickList( JList lst, String cmd ) {
			
			list = lst;
			actionCmd = cmd;
			list.addMouseListener( this );
			
	}
	
	public void mouseClicked( MouseEvent e ) {
			
			if ( e.getClickCount() == 2 ) {
					
					// locationToIndex maps a click below the last row to the nearest cell and
					// returns -1 when the list is empty.
					int index = list.locationToIndex( e.getPoint() );
					
					list.ensureIndexIsVisible( index );
					list.setSelectedIndex( index );
					
					if ( listener != null )
							listener.actionPerformed( new ActionEvent( this, ActionEvent.ACTION_PERFORMED, actionCmd ) );
				
			}
		
	}
	
	public void setActionListener( ActionListener al ) {
			
			listener = al;
			
	}
	
}
