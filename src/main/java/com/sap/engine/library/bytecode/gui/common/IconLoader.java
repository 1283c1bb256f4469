/*
 * Loads GIF icons from the class path as ImageIcons and caches them by the string the caller
 * passed, so equal strings share one instance. Paths resolve under the icon resource folder, with
 * two fallback folders tried before failing. The I_ constants are relative paths for load. When
 * Debug.DEBUG_GUI is set, the static initializer checks by reflection that each of them exists and
 * stops class loading otherwise.
 */
package com.sap.engine.library.bytecode.gui.common;

import com.sap.engine.library.bytecode.misc.Debug;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.ImageIcon;

/**
 * Loads icons for the GUI. All the icons are in GIF format.
 */
public final class IconLoader {
	/**
	 * Only successful loads are stored, so a failing path is searched again on every call;
	 * Hashtable rejects null keys, so load(null) throws NullPointerException.
	 */
	private static final Hashtable iconCache = new Hashtable();

	static {
		// The check can read the I_ fields declared below because static final fields with
		// constant string values are set before any static initializer runs; a non-constant
		// initializer would make them read null here.
		if(Debug.DEBUG_GUI) {
			ensureAllIconsAreAvailable(); 
		}
	}

	private static final String PACKAGE_WITH_ICONS = "com/sap/engine/library/bytecode/res/icons/";

	public static ImageIcon load(final String url) {
		Object o = iconCache.get(url);
		if(o != null) {
			return (ImageIcon)o;
		}

		// For "menu/save.gif" the tries are icons/menu/save.gif, then icons/general/menu/save.gif,
		// then icons/files/save.gif, since the third drops the first five characters; each miss
		// prints a line to standard output, and a url shorter than five characters makes substring
		// throw StringIndexOutOfBoundsException.
		URL readURL = getIconResource(url);

		if(readURL == null) {
			System.out.println("DUMP failed url = " + url);
			readURL = IconLoader.class.getClassLoader().getResource("com/sap/engine/library/bytecode/res/icons/general/"+url);
			if(readURL == null) {
				System.out.println("DUMP failed url = " + "general/" + url);
				readURL = IconLoader.class.getClassLoader().getResource("com/sap/engine/library/bytecode/res/icons/files/" +
						url.substring(5));
				if(readURL == null) {
					System.out.println("DUMP failed url = " + "com/sap/engine/library/bytecode/res/icons/files/" +
							url.substring(5));
					throw new IllegalArgumentException("Icon '" + url + "' not found!");
				}
			}
		}

		// The icon is cached under the caller's string, not under the location where it was found.
		ImageIcon result = new ImageIcon(readURL);
		iconCache.put(url, result);

		return result;
	}

	/**
	 * Checks only the primary location, without load's fallbacks, and neither reads nor fills the
	 * cache.
	 */
	public static URL getIconResource(final String url) {
		return  IconLoader.class.getClassLoader().getResource(PACKAGE_WITH_ICONS+url);
	}

	/**
	 * Can return false for a path that load would still find in its general/ or files/ fallback.
	 */
	public static boolean isIconAvailable(final String url) {
		return getIconResource(url) != null;
	}

	/**
	 * Only static String fields named with the "I_" prefix are checked, so the DIR_ constants are
	 * skipped.
	 */
	static private void ensureAllIconsAreAvailable() {
		// collect all icons
		Field[] fields = IconLoader.class.getDeclaredFields();
		Vector iconsNotAvailable = new Vector();

		for(int i = 0; i < fields.length; i++) {
			Field field = fields[i];
			if(field.getType() != String.class) {
				continue;
			}
			if(!field.getName().startsWith("I_")) {
				continue;
			}
			try {
				String resource = PACKAGE_WITH_ICONS + (String)field.get(null);
				URL url = IconLoader.class.getClassLoader().getResource(resource);
				if(url == null) {
					iconsNotAvailable.add(resource);
				}														
			} catch(IllegalAccessException iae) {				
			}
		}

		// A single missing icon fails the check; thrown from the static initializer, this surfaces
		// as ExceptionInInitializerError on first use of IconLoader.
		if(iconsNotAvailable.size() != 0) {
			throw new RuntimeException("Some icons are not available");
		}
	}

	/**
	 * load never adds these prefixes itself; they match the prefixes already written into the I_
	 * paths.
	 */
	public static final String DIR_GENERAL = "general/";

	public static final String DIR_MESSAGES = "messages/";

	public static final String DIR_FILES = "files/";

	public static final String DIR_OO = "oo/";

	public static final String DIR_J2EE = "j2ee/";

	public static final String DIR_SAP = "sap/";



	public static final String I_REFRESH = "general/refresh.gif";

	public static final String I_ADD = "general/add.gif";

	public static final String I_REMOVE = "general/remove.gif";

	public static final String I_DELETE = "general/delete.gif";

	public static final String I_PROPERTIES = "general/properties.gif";

	public static final String I_HELP = "general/help.gif";

	public static final String I_COPY_OBJECT = "general/copyobject.gif";

	public static final String I_MOVE_UP = "general/moveup.gif";

	public static final String I_MOVE_DOWN = "general/movedown.gif";

	public static final String I_DISPLAY = "general/display.gif";

	public static final String I_FIND = "general/find.gif";

	public static final String I_EXPORT = "general/export.gif";

	public static final String I_EDIT = "general/edit.gif";

	public static final String I_SAVE = "general/save.gif";

	public static final String I_FILTER = "general/filter.gif";

	public static final String I_TABLE_SETTINGS = "general/tablesettings.gif";

	// MESSAGE ICONS

	public static final String I_MESSAGE_INFO = "messages/info.gif";

	public static final String I_MESSAGE_QUESTION = "messages/question.gif";

	public static final String I_MESSAGE_WARNING = "messages/warning.gif";

	public static final String I_MESSAGE_ERROR = "messages/error.gif";

	// FILE ICONS

	public static final String I_FILE_NEW_DIR = "files/newdir.gif";

	public static final String I_FILE_NEW_FILE = "files/newfile.gif";

	public static final String I_FILE_DEFAULT = "files/filedefault.gif";

	public static final String I_FILE_DIR_CLOSED = "files/dirclosed.gif";

	public static final String I_FILE_DIR_OPEN = "files/diropen.gif";

	public static final String I_FILE_DRIVE = "files/drive.gif";

	public static final String I_FILE_TXT = "files/filetxt.gif";

	public static final String I_FILE_DOC = "files/filedoc.gif";

	public static final String I_FILE_DOT = "files/filedot.gif";

	public static final String I_FILE_BMP = "files/filebmp.gif";

	public static final String I_FILE_EML = "files/fileeml.gif";

	public static final String I_FILE_HTM = "files/filehtm.gif";

	public static final String I_FILE_JPG = "files/filejpg.gif";

	public static final String I_FILE_PDF = "files/filepdf.gif";

	public static final String I_FILE_PPT = "files/fileppt.gif";

	public static final String I_FILE_RTF = "files/filertf.gif";

	public static final String I_FILE_TIF = "files/filetif.gif";

	public static final String I_FILE_VSD = "files/filevsd.gif";

	public static final String I_FILE_WRI = "files/filewri.gif";

	public static final String I_FILE_XLS = "files/filexls.gif";

	public static final String I_FILE_XML = "files/filexml.gif";

	// LIGHTS

	public static final String I_LIGHT_2_RED = "general/light2red.gif";

	public static final String I_LIGHT_2_GREEN = "general/light2green.gif";

	public static final String I_LIGHT_3_RED = "general/light3red.gif";

	public static final String I_LIGHT_3_YELLOW = "general/light3yellow.gif";

	public static final String I_LIGHT_3_GREEN = "general/light3green.gif";

	// COLLAPSE / EXPAND

	public static final String I_EXPAND_ALL = "general/expandall.gif";

	public static final String I_COLLAPSE_ALL = "general/collapseall.gif";

	public static final String I_CUBE = "general/cube.gif";

	// OO

	public static final String I_OO_PRIMITIVE = "oo/primitive.gif";

	public static final String I_OO_CLASS = "oo/class.gif";

	public static final String I_OO_INTERFACE = "oo/interface.gif";

	public static final String I_OO_ARRAY = "oo/array.gif";

	public static final String I_OO_OBJECT = "oo/object.gif";

	/**
	 * Same path as I_OO_OBJECT, so both load one file and, since cache keys compare by equals,
	 * share one cached ImageIcon.
	 */
	public static final String I_OO_STRING = "oo/object.gif";

	public static final String I_OO_METHOD = "oo/method.gif";

	public static final String I_OO_FIELD = "oo/field.gif";

	public static final String I_OO_PACKAGE = "oo/package.gif";

	// J2EE

	public static final String I_J2EE_CONTAINER = "j2ee/container.gif";

	public static final String I_J2EE_APPLICATION_STARTED = "j2ee/applicationstarted.gif";

	public static final String I_J2EE_APPLICATION_STOPPED = "j2ee/applicationstopped.gif";

	public static final String I_J2EE_APPLICATION_MODIFIED = "j2ee/applicationmodified.gif";

	public static final String I_J2EE_ELEMENT = "j2ee/element.gif";

	// MISC

	public static final String I_DEFAULT_ACTION = "general/defaultaction.gif";

	public static final String I_PLUS_COLD = "general/pluscold.gif";

	public static final String I_MINUS_COLD = "general/mincold.gif";

	public static final String I_ARROW_LEFT = "general/arrowleft.gif";

	public static final String I_ARROW_RIGHT = "general/arrowright.gif";

	public static final String I_SAP_LOGO = "sap/logo.gif";

	public static final String I_THREAD = "general/thread.gif";

	public static final String I_PLUG = "general/plug.gif";

	public static final String I_UNPLUG = "general/unplug.gif";

	public static final String I_ADD_PLUGIN = "general/addplugin.gif";

	public static final String I_PATTERN = "general/pattern.gif";

	public static final String I_PATTERN_ARGUMENTS = "general/patternarguments.gif";

	public static final String I_TIME = "general/time.gif";
}
