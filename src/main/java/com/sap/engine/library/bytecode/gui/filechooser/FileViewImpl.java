/*
 * Picks file-chooser icons by file extension. The extension is lowercased and may be renamed
 * through a properties table loaded once at class load. The result becomes an icon resource name,
 * and the default icon is used when no such icon exists.
 */
package com.sap.engine.library.bytecode.gui.filechooser;

import com.sap.engine.library.bytecode.gui.common.IconLoader;
import com.sap.engine.library.bytecode.misc.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.filechooser.FileView;

/**
 * Implements a FileView used to display file-names and file-icons.
 */
final class FileViewImpl extends FileView {

    // to be associated with filechooser
    //
    private static final Map hExtensionMappings;
    static {
        // Maps a lowercased extension to the icon name part to use; if reading fails, the stack
        // trace is printed and the map stays empty, so every extension is used as is.
        Properties p = new Properties();
        try {
            p.load(FileViewImpl.class.getClassLoader().getResourceAsStream("com/sap/engine/library/bytecode/res/file_extensions.properties"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        hExtensionMappings = p;
    }

    private static final String PREFIX = "files/file";
    private static final String SUFFIX = ".gif";

    private static final Icon ICON_DEFAULT;
    static {
        ICON_DEFAULT = IconLoader.load(PREFIX + "default" + SUFFIX);
    }

    // implement FileView

    public Icon getIcon(final File f) {
        // English locale keeps the lowercasing independent of the user's default locale, so
        // lookups ignore case the same way everywhere.
        final String ext = StringUtils.filePathToExtension(f.getPath()).toLowerCase(Locale.ENGLISH);
        String ext1 = (String) hExtensionMappings.get(ext);
        if (ext1 == null) {
            ext1 = ext;
        }
        // For an extension mapped to x, the resource looked up is "files/file" + x + ".gif".
        final String iconName = PREFIX + ext1 + SUFFIX;
        return IconLoader.isIconAvailable(iconName)
            ? IconLoader.load(iconName)
            : ICON_DEFAULT;
    }

}
