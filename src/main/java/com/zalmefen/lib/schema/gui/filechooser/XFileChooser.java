/*
 * Builds a modal dialog around a file tree and returns the files the user approves. The
 * constructor calls init once to build the actions, tree, renderer and dialog. Each showDialog
 * call then sets the title, filter and selection mode, refreshes the tree model, and blocks in the
 * modal show. The OK and Cancel actions record result and hide the dialog, after which the
 * selected paths are filtered again before they are returned. The tree model and renderer receive
 * this chooser, and createTreePath maps a File to a tree path that starts at the model's ROOT
 * node.
 */
package com.zalmefen.lib.schema.gui.filechooser;

import com.zalmefen.lib.schema.gui.sapstyle.SAPStyle;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.Icon;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileSystemView;
import javax.swing.filechooser.FileView;
import javax.swing.plaf.metal.MetalTreeUI;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public final class XFileChooser
{
	private static final ImageIcon ICON_REFRESH = SAPStyle.getIcon("s_b_refr");
	private static final ImageIcon ICON_NEW_DIR = SAPStyle.getIcon("S_FOLDER");
	static final ImageIcon ICON_PLUS = SAPStyle.getIcon("IMAGE11");
	static final ImageIcon ICON_MINUS = SAPStyle.getIcon("IMAGE12");

	private static final ResourceBundle bundle =
		ResourceBundle.getBundle(XFileChooser.class.getPackage().getName().replace('.', '/') + "/res");
	private static final String S_OK = bundle.getString("ok");
	private static final String S_CANCEL = bundle.getString("cancel");
	private static final String S_REFRESH = bundle.getString("refresh");
	static final String S_NEW_DIR = bundle.getString("new_dir");
	static final String S_UNABLE_TO_CREATE = bundle.getString("unable_to_create");

	/**
	 * Accepts only directories; a caller can pass it to showDialog so that plain files never
	 * enable OK.
	 */
	public static final FileFilter DIR_FILTER = new FileFilter()
	{
		public boolean accept(File f)
		{
			return f != null && f.isDirectory();
		}
		
		public String getDescription()
		{
			return null;
		}
	};

	private JFrame ownerFrame;
	JDialog dialog;
	private JPanel panel;
	private JScrollPane treeScrollPane;
	JTree tree;
	/**
	 * Shared with the tree model and the new-directory action, which creates its File objects
	 * through it.
	 */
	FileSystemView fileSystemView = FileSystemView.getFileSystemView();
	private FileView fileView = new XFileView();
	/**
	 * Replaced on every showDialog call and read by isAcceptableFile, both when the selection
	 * changes and after the dialog closes.
	 */
	private FileFilter fileFilter;
	Action actionOk;
	private Action actionCancel;
	private Action actionRefresh;
	private Action actionNewDir;
	
	/**
	 * Determine which button was clicked (OK/0 or Cancel/1).
	 */
	int result = -1;

	public XFileChooser(JFrame ownerFrame)
	{
		this.ownerFrame = ownerFrame;

		init();
	}

	/**
	 * @param parent component used to position the dialog
	 * @param fileFilter file filter or null if none
	 * @param multiFileSelectionEnabled if <code>true</code> will provide
	 * 	multi-selection mode
	 */
	public File[] showDialog(Component parent, FileFilter fileFilter, boolean multiFileSelectionEnabled, String title)
	{
		// Returns null unless OK was chosen; otherwise it returns the selected files that pass
		// fileFilter, which may be an empty array.
		dialog.setTitle(title);
		dialog.setLocationRelativeTo(parent);
		
		this.fileFilter = fileFilter;

		tree.getSelectionModel().setSelectionMode(multiFileSelectionEnabled ? 
			TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION : TreeSelectionModel.SINGLE_TREE_SELECTION);
		
		// Clears the model cache so listings kept from an earlier showing are read again.
		actionRefresh.actionPerformed(null);
		
		// Preset so that closing the dialog by any route other than the OK or Cancel actions
		// leaves a non-approve result and yields null.
		result = JFileChooser.ERROR_OPTION;
		// The dialog is modal, so this call returns only after an action or the window closes and
		// hides it.
		dialog.show();

		if (result != JFileChooser.APPROVE_OPTION)
			return null;
		
		return getSelectedFiles();
	}

	private void init()
	{
		final FileSystemViewTreeModel fileSystemViewTreeModel = 
			new FileSystemViewTreeModel(this, fileSystemView);
		
		actionOk = new AbstractAction(S_OK)
			{
				public void actionPerformed(ActionEvent e)
				{
					result = JFileChooser.APPROVE_OPTION;
					dialog.hide();
				}
			};

		actionCancel = new AbstractAction(S_CANCEL)
			{
				public void actionPerformed(ActionEvent e)
				{
					result = JFileChooser.CANCEL_OPTION;
					dialog.hide();
				}
			};

		actionRefresh = new AbstractAction(S_REFRESH, ICON_REFRESH)
			{
				public void actionPerformed(ActionEvent e)
				{
					// Dropping the cache makes the model list every directory again when it is
					// next asked.
					fileSystemViewTreeModel.clearCache();
					tree.updateUI();
				}
			};

		actionRefresh.putValue(Action.SHORT_DESCRIPTION, S_REFRESH);

		actionNewDir = new AbstractAction(S_NEW_DIR, ICON_NEW_DIR)
			{
				public void actionPerformed(ActionEvent e)
				{
					String name = SAPStyle.showInputDialog(dialog, 
						new StringBuffer().append(S_NEW_DIR).append(":").toString());

					if (name == null)
						return; // cancelled

					TreePath selectionPath = tree.getSelectionPath();

					if (selectionPath == null)
						return; // no path selected

					Object selected = selectionPath.getLastPathComponent();

					// The new directory needs an existing directory as its parent, so ROOT and
					// plain files end the action without any message.
					if (selected == null || selected == FileSystemViewTreeModel.ROOT || !((File) selected).isDirectory())
						return;

					// create directory:

					File dir = fileSystemView.createFileObject((File) selected, name);
					
					if (dir == null)
					{
						SAPStyle.showError(dialog, new StringBuffer().append(S_UNABLE_TO_CREATE).append(' ').append(dir).toString());

						return;
					}
					
					// mkdir returns false if the directory already exists or cannot be created,
					// and the user then sees an error.
					boolean success = dir.mkdir();
					
					if (!success)
					{
						SAPStyle.showError(dialog, new StringBuffer().append(S_UNABLE_TO_CREATE).append(' ').append(dir).toString());

						return;
					}

					// remove parent's subdir cache:
					File parent = dir.getParentFile();

					// Only a filesystem root has no parent, and a root is never created here, so
					// this check is just a guard.
					if (parent != null)
						fileSystemViewTreeModel.removeFromCache(parent);

					// explicitly set tree path for the newly created dir:
					tree.setSelectionPath(createTreePath(dir));
					tree.updateUI();
				}
			};

		actionNewDir.putValue(Action.SHORT_DESCRIPTION, S_NEW_DIR);

		panel = new JPanel(new BorderLayout());

		JPanel panelTop = new JPanel(new FlowLayout(FlowLayout.LEFT));
		JToolBar toolBar = new JToolBar();
		toolBar.add(actionNewDir);
		toolBar.add(actionRefresh);
		toolBar.setFloatable(false);

		panelTop.add(toolBar);
		
		panel.add(panelTop, BorderLayout.NORTH);
		
		// JTree.updateUI normally installs the look-and-feel UI again, which would replace the
		// MetalTreeUI set below. The empty override keeps the custom UI, so the updateUI calls in
		// the actions do not reinstall it.
		tree = new JTree(fileSystemViewTreeModel)
			{
				public void updateUI() {}
			};

		// Swaps the expand and collapse handles for ICON_MINUS and ICON_PLUS.
		tree.setUI(new MetalTreeUI()
			{
				public Icon getExpandedIcon() { return ICON_MINUS; }
				public Icon getCollapsedIcon() { return ICON_PLUS; }
			});
		
		tree.putClientProperty("JTree.lineStyle", "Angled");
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);
		tree.setBackground(SAPStyle.WHITE);
		tree.setScrollsOnExpand(false);
		
		tree.addMouseListener(new MouseAdapter()
			{
				public void mouseClicked(MouseEvent e)
				{
					// A double-click on a file acts as OK, but only while OK is enabled, which
					// means some selected file passes the filter. Double-clicks on directories are
					// left to the tree's normal expand and collapse.
					if (e.getClickCount() >= 2)
					{
						int row = tree.getRowForLocation(e.getX(), e.getY());
						
						if (row == -1)
							return;
						
						File file = (File) tree.getPathForRow(row).getLastPathComponent();
						
						if (!file.isDirectory() && actionOk.isEnabled())
						{
							// emulate 'OK' action:
							actionOk.actionPerformed(null);
						}
					}
				}
			});
		
		tree.addTreeSelectionListener(new TreeSelectionListener()
		{
			public void valueChanged(TreeSelectionEvent e)
			{
				TreePath[] paths = tree.getSelectionPaths();
				
				// OK is enabled once any selected path passes isAcceptableFile with directories
				// not allowed. With a null filter, that includes directories.
				boolean isOkEnabled = false;
				
				if (paths != null)
				{
					for (int i = 0; i < paths.length; ++i)
					{
						File file = (File) paths[i].getLastPathComponent();
						
						if (isAcceptableFile(file, false))
						{
							isOkEnabled = true;
							break;
						}
					}
				}
				
				actionOk.setEnabled(isOkEnabled);
				
				// New Directory depends only on the first selected path, which must be a
				// directory.
				actionNewDir.setEnabled(paths != null && paths.length > 0 && 
					((File) paths[0].getLastPathComponent()).isDirectory());
			}
		});

		tree.setScrollsOnExpand(false);
		
		FileViewTreeCellRenderer renderer = new FileViewTreeCellRenderer(this, fileView);

		tree.setCellRenderer(renderer);
		treeScrollPane = new JScrollPane(tree);
		treeScrollPane.setPreferredSize(new Dimension(350, 500));
		
		panel.add(treeScrollPane, BorderLayout.CENTER);

		JPanel panelControls = new JPanel(new FlowLayout(FlowLayout.RIGHT));

		JPanel panelControls0 = new JPanel(new GridLayout(1, 2, 5, 5));
		
		panelControls0.add(new JButton(actionOk));
		panelControls0.add(new JButton(actionCancel));

		panelControls.add(panelControls0);

		panel.add(panelControls, BorderLayout.SOUTH);
				
		dialog = new JDialog(ownerFrame);
		dialog.setModal(true);

		// Runs on every showing. It gives the tree focus and selects the first visible row, so the
		// focus-only shortcuts work at once.
		dialog.addComponentListener(new ComponentAdapter()
		{
			public void componentShown(ComponentEvent e)
			{
				tree.requestFocus();
				tree.setSelectionRow(0);
			}
		});

		dialog.setContentPane(panel);
		dialog.pack();

		// Each shortcut fires only while the tree has focus: Ctrl+Enter for OK, F5 for refresh and
		// Ctrl+N for a new directory.
		int when = JComponent.WHEN_FOCUSED;
		
		tree.registerKeyboardAction(actionOk, KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.CTRL_MASK), when);
		tree.registerKeyboardAction(actionCancel, KeyStroke.getKeyStroke(new Character('\033'), 0), when);
		tree.registerKeyboardAction(actionRefresh, KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), when);
		tree.registerKeyboardAction(actionNewDir, KeyStroke.getKeyStroke(KeyEvent.VK_N, KeyEvent.CTRL_MASK), when);
	}

	private File[] getSelectedFiles()
	{
		// With no selection, an empty array is returned rather than null.
		TreePath[] paths = tree.getSelectionPaths();
		if (paths == null)
			return new File[0];

		File[] result = new File[paths.length];
		
		for (int i = 0; i < paths.length; ++i)
			result[i] = (File) paths[i].getLastPathComponent();
		
		return extractAcceptableFiles(result, false);
	}
	
	/**
	 * Compacts the accepted files to the front of the given array in place, so the caller's array
	 * is changed. For example, {a, b, c} with b rejected becomes {a, c, c}, and a new two-element
	 * array {a, c} is returned. When every file passes, the same array is returned.
	 */
	File[] extractAcceptableFiles(File[] files, boolean allowDirs)
	{
		if (files == null)
			return new File[0];
			
		int last = 0;
		
		for (int i = 0; i < files.length; ++i)
		{
			if (isAcceptableFile(files[i], allowDirs))
				files[last++] = files[i];
		}
		
		if (last == files.length)
			return files; // all accepted
			
		// allocate exact-size array:
		File[] copy = new File[last];
		
		System.arraycopy(files, 0, copy, 0, last);
		
		return copy;
	}
	
	private boolean isAcceptableFile(File file, boolean allowDirs)
	{
		if (file == null)
			return false;

		// if dirs are allowed and we got a dir or a filesystem root (parentFile == null),
		// allow it and ignore the filter:
		if (allowDirs && (file.getParentFile() == null || file.isDirectory()))
			return true;
		
		if (this.fileFilter != null && !this.fileFilter.accept(file))
			return false;
		
		return true;
	}
	
	/**
	 * Builds the path from ROOT down by walking parent links. For example, /home/a becomes [ROOT,
	 * /, /home, /home/a], which matches the node chain the model exposes.
	 */
	final TreePath createTreePath(Object obj)
	{
		if (obj == FileSystemViewTreeModel.ROOT)
			return new TreePath(obj);

		Vector v = new Vector();
		
		File f = (File) obj;
			
		while (f != null)
		{
			v.insertElementAt(f, 0);
			f = f.getParentFile();
		}
		
		v.insertElementAt(FileSystemViewTreeModel.ROOT, 0);

		return new TreePath(v.toArray());
	}

	/**
	 * Runs a stand-alone check: it opens an empty frame, shows the chooser and prints the chosen
	 * absolute paths.
	 */
	public static void main(String [] args) throws Exception
	{
		JFrame frame = new JFrame();
		frame.setIconImage(SAPStyle.SAP_LOGO.getImage());
		
		XFileChooser chooser = new XFileChooser(frame);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
		frame.show();
		
		// Passes a null parent and a null filter, so every selected entry is acceptable and
		// multi-selection is on.
		File [] files = chooser.showDialog(null, null, true, "Test");
		if (files != null)
		{
			System.out.println("files = {");
			for (int i = 0; i < files.length; ++i)
				System.out.println("  " + files[i].getAbsolutePath());
			System.out.println("}");
		}
		else
			System.out.println("files = null");
		
		System.exit(0);
	}
	
}
