/*
 * Draws each node of the chooser's file tree as a label. The invisible top node shows as "My
 * Computer" with no icon, directories show in square brackets with a drive, open-folder or
 * closed-folder icon, and files show their name with an icon from the supplied FileView or a fixed
 * fallback. Text and background colours follow the selection and focus state. One label instance
 * is reconfigured and returned for every cell.
 */
package com.zalmefen.lib.schema.gui.filechooser;

import com.zalmefen.lib.schema.gui.sapstyle.SAPStyle;

import java.awt.Component;
import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.filechooser.FileView;
import javax.swing.tree.TreeCellRenderer;

/**
 * Extends JLabel so the renderer itself is the painted component, and every call overwrites its
 * text, icon and colours.
 */
final class FileViewTreeCellRenderer
	extends JLabel
	implements TreeCellRenderer
{
	private static final ImageIcon ICON_DRIVE = SAPStyle.getIcon("S_DBTBIN");
	private static final ImageIcon ICON_DIR = SAPStyle.getIcon("S_CLOOBJ");
	private static final ImageIcon ICON_DIR_EXPANDED = SAPStyle.getIcon("S_OPFOLD");
	private static final ImageIcon ICON_FILE = SAPStyle.getIcon("S_B_CREA");

	private XFileChooser owner;
	private FileView fileView;

	public FileViewTreeCellRenderer(XFileChooser owner, FileView fileView)
	{
		this.owner = owner;
		this.fileView = fileView;
	}

	public Component getTreeCellRendererComponent(JTree tree, 
		Object value, boolean selected, boolean expanded,
		boolean leaf, int row, boolean hasFocus)
	{
		// Selected cells get an opaque blue background. Focus turns the text orange whether or not
		// the cell is selected. Unselected cells stay transparent so the tree's white background
		// shows through.
		if (selected)
		{
			if (hasFocus)
			{
				super.setOpaque(true);
				super.setBackground(SAPStyle.BLUE);
				super.setForeground(SAPStyle.ORANGE);
			}
			else
			{
				super.setOpaque(true);
				super.setBackground(SAPStyle.BLUE);
				super.setForeground(SAPStyle.WHITE);
			}
		}
		else
		{
			if (hasFocus)
			{
				super.setOpaque(false);
				super.setForeground(SAPStyle.ORANGE);
			}
			else
			{
				super.setOpaque(false);
				super.setForeground(SAPStyle.BLUE);
			}
		}

		// ROOT is compared by identity and is not a File, so it must be handled before the cast
		// below.
		if (value == FileSystemViewTreeModel.ROOT)
		{
			this.setText("My Computer");
			this.setIcon(null);

			return this;
		}

		File file = (File) value;
	
		if (file.isDirectory())
		{
			String dirName = file.getName();
			
			// A filesystem root has an empty name, so its full path is shown with the drive icon;
			// for example "C:\" renders as "[C:\]".
			if (dirName.length() == 0)
			{
				dirName = file.toString();
				super.setIcon(ICON_DRIVE);
			}
			else
				super.setIcon(expanded ? ICON_DIR_EXPANDED : ICON_DIR);

			dirName = new StringBuffer().append('[').append(dirName).append(']').toString();

			super.setText(dirName); // directory name in '[]'
		}
		else
		{
			super.setText(file.getName());

			// If file view specified, provide icon from the file view:
			Icon icon = fileView == null ? null : fileView.getIcon(file);

			if (icon == null) // fallback
				icon = ICON_FILE;

			super.setIcon(icon);
		}

		return this;
	}

};
