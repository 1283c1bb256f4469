package com.sap.engine.library.bytecode.gui.filechooser;

import com.sap.engine.library.bytecode.gui.common.IconLoader;
import com.sap.engine.library.bytecode.misc.StringUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.filechooser.FileView;

/**
 * A <code>javax.swing.filechooser.FileView</code> which provides icons for a number of file extensions,
 * as well as a default icon for any other extension or no extension.
 */
final class FileViewImpl extends FileView {

	/** Holds some mappings between file extensions which have different names but the same meaning. */
	private static final Map hExtensionMappings;

	static {
		// Load the hashtable of extension mappings
		Properties p = new Properties();
		try {
			InputStream in = FileViewImpl.class.getClassLoader().getResourceAsStream("com/sap/engine/library/bytecode/res/file_extensions.properties");
			p.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		hExtensionMappings = p;
	}

	/** Prefix of the icon resource names. */
	private static final String PREFIX = "files/file";
	/** Suffix of the icon resource names. */
	private static final String SUFFIX = ".gif";

	/** The "default" icon for unknown file types. */
	private static final Icon ICON_DEFAULT = IconLoader.load("files/filedefault.gif");

	/**
	 * Returns an appropriate icon which represents the specified file.
	 * @param f the <code>File</code> to get an icon for (cannot be null).
	 * @return <code>ICON_DEFAULT</code> if there is no icon for this extension; otherwise
	 * 			an instance of <code>Icon</code> which represents the given file.
	 */
	@Override
	public Icon getIcon(File f) {
		String ext = StringUtils.filePathToExtension(f.getPath());
		// The extension is lowercased before lookup, so "GIF" and "gif" find the same mapping and
		// icon.
		ext = ext.toLowerCase();

		// The mapping folds different extensions onto one icon name. An unmapped extension is used
		// unchanged.
		String mappedExt = (String) hExtensionMappings.get(ext);
		if (mappedExt == null) {
			mappedExt = ext;
		}

		// The icon name is built as PREFIX + extension + SUFFIX, so extension "txt" gives
		// "files/filetxt.gif".
		String iconName = new StringBuilder(PREFIX).append(mappedExt).append(SUFFIX).toString();
		// Any extension without an icon resource falls back to the default icon instead of null.
		Icon icon = IconLoader.isIconAvailable(iconName) ? IconLoader.load(iconName) : ICON_DEFAULT;
		return icon;
	}
}
