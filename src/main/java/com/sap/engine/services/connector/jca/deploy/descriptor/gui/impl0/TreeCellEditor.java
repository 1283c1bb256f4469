/*
 * Swing tree cell editor that reuses a node's renderer panel as the editing component, so editing
 * a row means clicking the delete check box drawn inside it. isCellEditable accepts only mouse
 * events that land inside that check box, and it records the hit node's renderer in
 * currentTreeCellRenderer. stopCellEditing and cancelCellEditing then send ChangeEvents whose
 * source is that recorded renderer to every registered listener. getCellEditorValue always returns
 * null.
 */
package com.sap.engine.services.connector.jca.deploy.descriptor.gui.impl0;

import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JTree;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.tree.TreePath;

public class TreeCellEditor implements javax.swing.tree.TreeCellEditor {

	private Vector listenerList = new Vector();
	private ChangeEvent changeEvent = null;

	TreeCellRenderer currentTreeCellRenderer = null; 

	public TreeCellEditor() {
	}

	public Component getTreeCellEditorComponent(JTree tree,
												Object value,
												boolean isSelected,
												boolean expanded,
												boolean leaf,
												int row) {
		// The tree must hold UserGroupTreeNode values; any other type throws ClassCastException.
		UserGroupTreeNode treeNode = (UserGroupTreeNode) value;
	
		// The node's editor slot caches the component: the first time, it is filled with the
		// node's renderer, so the editor and the renderer are the same panel object.
		TreeCellRenderer cellRenderer = (TreeCellRenderer) treeNode.getCellEditor();	
		if (cellRenderer == null) {
			cellRenderer = treeNode.getCellRenderer();
			treeNode.setCellEditor(cellRenderer);
		}

		// Refreshes the background and icon for the current selection state before handing the
		// panel to the tree.
		cellRenderer.updateCell(isSelected, treeNode.isDirect(), treeNode.isUser());

		return cellRenderer;
	}

	public Object getCellEditorValue() {
		return null;	
	}

	public boolean isCellEditable(EventObject anEvent) {
		// Key presses and a null event fail this test, so editing can only start from a mouse
		// event.
		if(!(anEvent instanceof MouseEvent)) {
			return false;			
		} else {
			MouseEvent me = (MouseEvent)anEvent;

			JTree tree = (JTree)me.getSource();

			int x = (int)me.getPoint().getX();
			int y = (int)me.getPoint().getY();				
									
			// A click on empty space below or beside the rows yields no path, and the method
			// returns false.
			TreePath path = tree.getPathForLocation(x, y);
			if (path != null) {					
				Rectangle rec = tree.getPathBounds(path);

				UserGroupTreeNode editableNode = (UserGroupTreeNode)path.getLastPathComponent();
				currentTreeCellRenderer = editableNode.getCellRenderer();

				// make the point relative to the cell
				x -= (int)rec.getX();
				// Example: a click at (130, 45) on a row whose bounds start at (100, 36) becomes
				// (30, 9) in cell coordinates.
				y -= (int)rec.getY();					

				// only a click on the delete check box starts editing
				rec = currentTreeCellRenderer.deletecheckBox.getBounds();
				// Both edges count as inside: a check box at x 20 with width 16 accepts x values
				// from 20 to 36.
				if ((x >= Math.abs(rec.x)) && (x <= (Math.abs(rec.x) + rec.getWidth()))) {
					if((y >= Math.abs(rec.y)) && (y <= (Math.abs(rec.y) + rec.getHeight()))) {
						return true;
					}	
				}					
			}
		}	

		return false;
	}

	public boolean shouldSelectCell(EventObject anEvent) {
		// Returns true, so the click that starts editing also selects the row.
		return true;	
	}

	public boolean stopCellEditing() {
		// Editing always stops successfully.
		fireEditingStopped();	
		return true;
	}

	public void cancelCellEditing() { 
		fireEditingCanceled(); 
	}

	public void addCellEditorListener(CellEditorListener l) { 
		listenerList.add(l); 
	}

	public void removeCellEditorListener(CellEditorListener l) { 
		listenerList.remove(l);	
	}

	/*
	 * Notify all registered listeners that editing has stopped.
	 */
	protected void fireEditingStopped() {
		// The source is the renderer recorded by the last isCellEditable hit, or null if there has
		// been none; listeners are told in the order they were added.
		changeEvent = new ChangeEvent(currentTreeCellRenderer);
		for (int i = 0; i < listenerList.size(); i++) {
			((CellEditorListener)listenerList.elementAt(i)).editingStopped(changeEvent);
		}
	}

	/*
	 * Notify all registered listeners that editing has been canceled.
	 */
	protected void fireEditingCanceled() {
		changeEvent = new ChangeEvent(currentTreeCellRenderer);
		for (int i = 0; i < listenerList.size(); i++) {
			((CellEditorListener)listenerList.elementAt(i)).editingCanceled(changeEvent);
		}
	}	
}
