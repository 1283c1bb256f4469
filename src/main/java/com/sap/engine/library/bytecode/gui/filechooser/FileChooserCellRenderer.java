package com.sap.engine.library.bytecode.gui.filechooser;

import com.sap.engine.library.bytecode.gui.common.IconLoader;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 *	Renders a node of the file chooser tree.
 * 
 * @see javax.swing.tree.TreeCellRenderer
 * @see com.sap.engine.library.bytecode.gui.filechooser.FileNode
 */
final class FileChooserCellRenderer extends DefaultTreeCellRenderer {
	
	/**
	 *	Default icon for a file, in case the file chooser owner FileView does not return a
	 *	non-null icon for the particular file.
	 */
	private static final ImageIcon ICON_FILE_DEFAULT = IconLoader.load("files/filedefault.gif");
	
	/**
	 *	Icon used for closed directory in the file chooser.
	 */
	private static final ImageIcon ICON_DIR_CLOSED = IconLoader.load("files/dirclosed.gif");
	
	/**
	 *	Icon used for open directory in the file chooser.
	 */
	private static final ImageIcon ICON_DIR_OPEN = IconLoader.load("files/diropen.gif");
	
	/**
	 *	Icon used for drive in the file chooser.
	 */
	private static final ImageIcon ICON_DRIVE = IconLoader.load("files/drive.gif");
	
	/**
	 *	Used to access the file view to get the corresponding icons.
	 */
	private final XFileChooser owner;
	
	FileChooserCellRenderer(XFileChooser owner) {
		this.owner = owner;
	}
	
	public Component getTreeCellRendererComponent(
			JTree tree, Object value, boolean sel, boolean expanded, boolean leaf,
				int row, boolean hasFocus) {
		// Called first so the default label, colors and icon are set before the icon is replaced
		// below.
		super.getTreeCellRendererComponent(
				tree, value, sel, expanded, leaf, row, hasFocus);
		FileNode node = (FileNode)value;
		int t = node.getType();
		switch (t) {
		// The root keeps the default icon from the superclass.
		case FileNode.T_ROOT:
			break;
		case FileNode.T_DRIVE:
			super.setIcon(ICON_DRIVE);
			break;
		case FileNode.T_DIRECTORY:
			super.setIcon(expanded? ICON_DIR_OPEN : ICON_DIR_CLOSED);
			break;
		default:
			// Only files ask the owner's FileView; a null icon falls back to the default file
			// icon.
			Icon icon = owner.getFileView().getIcon(node.getFile());
			super.setIcon(icon == null? ICON_FILE_DEFAULT : icon);
			break;
		}
		return this;
	}

}
