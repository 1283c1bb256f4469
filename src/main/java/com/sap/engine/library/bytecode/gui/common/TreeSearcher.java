/*
 * Adds type-ahead search to a JTree. Printable keys build a prefix, and the first row from the
 * selection onward whose text starts with it, ignoring case, is selected. A "Search for:" field
 * showing the prefix is added to a given container. installOn must be called once first;
 * navigation keys, backspacing to empty and permanent focus loss reset the prefix and remove the
 * field.
 */
package com.sap.engine.library.bytecode.gui.common;

import java.awt.BorderLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JTree;

/**
 * Searching the JTree like in Windows Explorer.
 */
public final class TreeSearcher {
	private boolean isInstalled = false;
	private JTree tree;
	private JComponent indicatorContainer;
	private Object indicatorConstraints;
	private JPanel indicatorWrapperPanel;
	private JTextField indicator;	
	private boolean isIndicatorVisible = false;
	private String sought = "";

	/**
	 * Creates a TreeSearcher
	 */
	public TreeSearcher() {
		indicatorWrapperPanel = new JPanel(new BorderLayout());
		indicator = new JTextField();
		indicatorWrapperPanel.add(new JLabel("Search for: "), BorderLayout.WEST);
		indicatorWrapperPanel.add(indicator, BorderLayout.CENTER);
		indicatorWrapperPanel.setBorder(BorderFactory.createEmptyBorder(1,1,1,1));
	}

	/**
	 * Throws on a second call or a null tree; indicatorContainer is not checked but must be
	 * non-null, since showing the field adds to it.
	 */
	public void installOn(JTree tree, JComponent indicatorContainer, Object indicatorConstraints) {
		if(isInstalled) {
			throw new IllegalArgumentException();
		}

		if(tree == null) {
			throw new IllegalArgumentException();
		}
	
		this.tree = tree;

		tree.addKeyListener(new KeyAdapter() {
			public void keyPressed(KeyEvent e) {
				TreeSearcher.this.keyPressed(e);
			}			
		});
		tree.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				TreeSearcher.this.focusLost(e);
			}			
		});
		this.indicatorContainer = indicatorContainer;
		this.indicatorConstraints = indicatorConstraints;
		
		isInstalled = true;
	}

	private void keyPressed(KeyEvent e) {
		// ignore if a key is used for tree-related purposes
		if(e.isControlDown() || e.isAltDown()) {
			return;
		}

		int keyCode = e.getKeyCode();
		// These keys reset the search but are not consumed, so the tree still handles them.
		if(keyCode == KeyEvent.VK_LEFT || 
		   keyCode == KeyEvent.VK_RIGHT || 
		   keyCode == KeyEvent.VK_ESCAPE ||
		   keyCode == KeyEvent.VK_ENTER) {
			// reset and pass key
			sought = "";
			setIndicatorVisible(false);
			return;
		}
		
		char ch = e.getKeyChar();
		
		// Keys with no character, such as Up, Down or Shift, and Delete leave the prefix alone.
		if(ch == KeyEvent.CHAR_UNDEFINED || e.getKeyCode() == KeyEvent.VK_DELETE) {
			return;
		}		

		// Backspace only shortens the prefix and does not search again.
		if(ch == KeyEvent.VK_BACK_SPACE) {
			if(sought.length() > 0) {
				sought = sought.substring(0, sought.length() - 1);	
				indicator.setText(sought);				
				if(sought.length() == 0) {
					setIndicatorVisible(false);
				}	
			}			
			return;
		}

		// spaces at the beginning are ignored
		if(sought.length() == 0 && ch == ' ') {
			return;
		}

		sought = sought + ch;

		int rows = tree.getRowCount();        
        int selectedRow = 0;        
		int[] selectedRows = tree.getSelectionModel().getSelectionRows();
		if(selectedRows != null && selectedRows.length != 0) {
			selectedRow = selectedRows[0];
		}		
		// An empty tree returns here, which keeps the modulo below from dividing by zero; the
		// typed character stays in the prefix.
		if(selectedRow < 0 || selectedRow >= rows) {
			return;
		}		

		// start at the current element and wrap around
		for (int i = 0; i < rows; i++) {
		    int row = (selectedRow + i) % rows;
			Object x = tree.getPathForRow(row).getLastPathComponent();
		    
		    // check whether the string starts with sought
			if(startsWith(x, sought)) {
				// found
		        tree.setSelectionRow(row);
		        tree.scrollRowToVisible(row);
		        break;
		    }
		}
		
		indicator.setText(sought);
		setIndicatorVisible(true);
	}

	private void focusLost(FocusEvent e) {		
		// Temporary focus loss, such as to a popup, keeps the search going.
		if(!e.isTemporary()) {			
			setIndicatorVisible(false);
			sought = "";
		}
	}

	private void setIndicatorVisible(boolean visible) {
		// The guard stops the panel being added twice; revalidate and repaint lay out and show the
		// change.
		if(visible == isIndicatorVisible) {
			return;
		}		
		if(visible) {
			indicatorContainer.add(indicatorWrapperPanel, indicatorConstraints);
		} else {
			indicatorContainer.remove(indicatorWrapperPanel);
		}
		this.isIndicatorVisible = visible;
		indicatorContainer.revalidate();
		indicatorContainer.repaint();
	}

	/**
	 * Compares the prefix after toLowerCase per character, so "str" matches "String"; a null node
	 * fails and a null toString counts as empty.
	 */
	private boolean startsWith(final Object node, final String _sought) {
		if(node == null) {
			return false;
		}

		String s = node.toString();
		s = s == null ? "" : s;

		char[] data = s.toCharArray();
		char[] sought = _sought.toCharArray();

		if(data.length < sought.length) {
			return false;
		}
		
		for(int i = 0; i < sought.length; i++) {
			if(Character.toLowerCase(data[i]) != Character.toLowerCase(sought[i])) {
				return false;
			}
		}
		return true;
	}
}
