/*
 * Command-line tool that checks or merges entry files kept under a cluster element's managers
 * folder. main runs the constructor twice, first on library.txt and then on reference.txt with
 * validation switched off. Each pass parses the arguments into the shared static options, backs
 * the target file up to a .bak copy, wraps it in LibraryTernaries and dispatches to validate or
 * include. Every failure goes through initialState, which restores the destination from its backup
 * if it was loaded, deletes the backups and exits with status 213, so a failed first pass never
 * reaches the second.
 */
package com.sap.engine.tools.library;

import com.sap.engine.boot.SystemProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

public class LibraryEditor {

	/**
	 * When true, the validate command is skipped; main sets it before the reference.txt pass.
	 */
	private static boolean     noNeed      = false;
	private static String      fileType    = "library.txt";
	/**
	 * Static, so the second pass keeps the first pass's -r; parseArguments sets -s and -d again
	 * from the arguments.
	 */
	private static Properties  options     = new Properties();
	private static String      command     = null;
	private static LibraryTernaries library     = null;
	/**
	 * Only include assigns this; initialState restores a destination only once it exists and has
	 * been loaded.
	 */
	private static LibraryTernaries destination = null;
	private final static String fs          = File.separator;
	private boolean      errorFlag   = false;

	private LibraryEditor(String[] arguments) {
		try {
			parseArguments(arguments);
		} catch (Exception e) {
			System.out.println("Error occurred while parsing parameters: " + e.getMessage());
			initialState();
		}

	  String originalDir = null;
		try {
			// A missing -s exits here through initialState. Otherwise the directory becomes a file
			// path, for example -s /x gives /x/managers/library.txt on Unix.
			if (options.getProperty("-s") == null) {
				System.out.println("Source file cluster element directory must be specified using '-s filename' parameter.");
				initialState();
			} else {
			  originalDir = options.getProperty("-s") + fs;
				options.setProperty("-s", originalDir + "managers" +fs + fileType);
			}
			// The backup is taken before the file is opened; copyFile skips a missing source, so a
			// missing file surfaces as FileNotFoundException from the constructor below.
			copyBakFile( options.getProperty("-s") );
			library = new LibraryTernaries( options.getProperty("-s"), options.getProperty("-s") );
			library.setOverWriteFlag( "true".equals(options.getProperty("-r")) );
			library.setJarDirectory( originalDir + fs + "additional-lib" + fs );
		} catch (FileNotFoundException e) {
			System.out.println("Source file " + options.getProperty("-s") + " not found.");
			initialState();
		} catch (IOException e) {
			System.out.println("Unable to initialize input/output stream of source file.");
			initialState();
		} catch (IllegalArgumentException e) {
			System.out.println("Wrong parameters: " + e.getMessage());
			initialState();
		}
		if ("validate".equalsIgnoreCase(command)) {
			if (!noNeed) {
				validate();
			}
		} else if ("include".equalsIgnoreCase(command)) {
			include();
		}
	}

	/**
	 * Parse command line options for parameters
	 */
	public void parseArguments(String[] arguments) throws IllegalArgumentException {
		try {
			command = arguments[0];
			if (!command.equalsIgnoreCase("validate") && !command.equalsIgnoreCase("include")) {
				throw new IllegalArgumentException("Invalid command specified!");
			}

			// -s and -d take the next argument as their value and -r stands alone, so include -s A
			// -d B -r stores -s=A, -d=B, -r=true; a trailing -s with no value becomes 'More
			// parameters expected!'.
			int i = 1;
			while ( i < arguments.length ) {
				try {
					 if (arguments[i].equals("-s") || arguments[i].equals("-d")) {
						 options.setProperty( arguments[i], arguments[++i] );
						 i++;
					 } else if (arguments[i].equals("-r")) {
						 options.setProperty( arguments[i], "true" );
						 i++;
					 } else {
						 throw new IllegalArgumentException("Unknown parameter encountered: " + arguments[i]);
					 }
				} catch (IndexOutOfBoundsException e) {
					throw new IllegalArgumentException("More parameters expected!");
				}
			}
			// Unset -r becomes false, which makes LibraryTernaries refuse to replace conflicting
			// entries.
			if (options.getProperty("-r") == null) {
				options.setProperty( "-r", "false" );  // So far default value is 'false'
			}
		} catch (ArrayIndexOutOfBoundsException aioobe) {
			throw new IllegalArgumentException("More parameters expected!");
		}
	}

	/**
	 * Loads the source, checks each entry and lists the failures; the finally block then rewrites
	 * the source as one 'first second third' line per entry.
	 */
	public void validate() {
		System.out.println( "\r\nProcessing 'validate' on " + fileType + "-s" );
		try {
			library.load();
		} catch (FormatException e) {
			e.printStackTrace();
			System.out.println("Format exception while loading the file for validating: " + e.getMessage());
			initialState();
		} catch (IOException e) {
			System.out.println("IOException in validate block: " + e.getMessage());
			initialState();
		}

		try {

			int[] ndxs = new int[ library.size() ];
			int len = 0;

			library.reset();
			int i = -1;
			while (library.hasNext()) {
				i++;
				if (!library.validate( library.next() )) {
					ndxs[ len++ ] = i;
				}
			}
			if (len == 0) {
				System.out.println("All tuples are valid!");
			} else {
				System.out.println("Invalid ternaries: ");
				i = 0;
				try {
					for (; i < len; i++) {
						// The number printed is the entry's 1-based position; load skips blank
						// lines, so it matches the file line only when the file has none.
						System.out.println("    " + library.get(ndxs[i]) + " (line " + (ndxs[i] + 1) + " of the source file)");
					}
				} catch (OutOfBoundsException e) {
					System.out.println("This exception should never be thrown!");
				}
			}
		} finally {
			// Rewrite library - no changes
			try {

			library.save();
			} catch (IOException ioe) {
				System.out.println("Fatal error! Could not write to source file.");
			}
		}
	}

	/**
	 * Include ternaries from specified library file to destination file
	 */
	public void include() {
		System.out.println("\r\nProcessing 'include' on " + fileType + "-s");
		boolean allOk = true;
		String originalDir =null;
		// Path resolution and backup work as in the constructor but for -d. A missing destination
		// raises FileNotFoundException, and the catch then creates the managers folder, an empty
		// destination and an empty .bak, and reads the empty .bak while writing to the real path.
		try {
			if (options.getProperty("-d") == null) {
				System.out.println("Destination file cluster element directory must be specified using '-d filename' parameter.");
				initialState();
			} else {
				originalDir = options.getProperty("-d") + fs;
				options.setProperty("-d", originalDir + "managers" + fs + fileType);
			}
			copyBakFile( options.getProperty("-d") );
			destination = new LibraryTernaries( options.getProperty("-d"), options.getProperty("-d") );
			destination.setOverWriteFlag( "true".equals(options.getProperty("-r")) );
			destination.setJarDirectory(originalDir + fs + "additional-lib"+ fs);
		} catch (FileNotFoundException e) {
			// Destination file probably not found, create it
			System.out.println("Destination file " + options.getProperty("-d") + " not found. Creating");
			try {
				new File( new File(originalDir + "managers").getCanonicalPath()).mkdirs();
				new File( new File( options.getProperty("-d") ).getCanonicalPath() ).createNewFile();
				new File( new File( options.getProperty("-d") + ".bak" ).getCanonicalPath() ).createNewFile();
			} catch (IOException ioe) {
				ioe.printStackTrace();
				System.out.println("Could not create destination file " + options.getProperty("-d"));
				initialState();
			}
			try {
				destination = new LibraryTernaries( options.getProperty("-d") + ".bak", options.getProperty("-d") );
				destination.setOverWriteFlag( "true".equals(options.getProperty("-r")) );
				destination.setJarDirectory( originalDir + fs + "additional-lib" + fs );
			} catch ( FileNotFoundException fnfe) {
				System.out.println("Could not read destination file " + options.getProperty("-d"));
				initialState();
			} catch ( IOException ioe) {
				System.out.println("Could not read destination file " + options.getProperty("-d"));
				initialState();
			}
		} catch (IOException e) {
			System.out.println("Unable to initialize input/output stream of destination file.");
			initialState();
		} catch (IllegalArgumentException e) {
			System.out.println("Wrong parameters: " + e.getMessage());
			initialState();
		}

		try {
			try {
				// Both files must load fully; a load error exits through initialState, which rolls
				// the destination back only if destination.loaded() is already true.
				library.load();
			} catch (FormatException fe) {
				System.out.println("Format exception while loading the file for including from: " + fe.getMessage());
				initialState();
			} catch (IOException e) {
				System.out.println("IOException in validate block (source): " + e.getMessage());
				initialState();
			}


			try {
				destination.load();
			} catch (FormatException fe) {
				System.out.println("Format exception while loading the file for including to: " + fe.getMessage());
				initialState();
			} catch (IOException e) {
				System.out.println("IOException in validate block (destination): " + e.getMessage());
				initialState();
			}

			// Insert to destination
			Vector faultIndices = new Vector();
			// counter rises before next(), so the first source entry is reported as 1.
			int counter = 0;
			library.reset();
			while (library.hasNext()) {
				try {
					counter++;
					TernaryTuple candidateTuple = library.next();
					// insert skips an entry that equals one already present, replaces the first
					// conflicting one when -r was given, and otherwise throws; each throw is
					// collected so every conflict is listed.
					destination.insert(candidateTuple);

				} catch (OverwriteException oe) {
					allOk = false;
					oe.setErrorIndex(counter);
					faultIndices.add(oe);
				}
			}
			if (allOk) {
				System.out.println("Destination file update successfully.");
			} else {
				System.out.println("Conflicting rules: ");
				for (int i = 0; i < faultIndices.size(); i++) {
					OverwriteException oe = (OverwriteException)faultIndices.elementAt(i);
					System.out.println("    Tuples (original | new): " + oe.getOriginalTuple() + " | " + oe.getNewTuple() +
						" at line " + oe.getErrorIndex() + " of source library file");
				}
				// System.exit does not return, so the saves in finally are skipped and the
				// destination is copied back from its .bak.
				initialState();
			}
		} finally {

			try {
				// The destination is saved first; if that fails, initialState can still restore it
				// from its .bak.
				destination.save();
			} catch (Exception e) {
				System.out.println("Fatal error! Could not write to destination file.");
				initialState();
			}
			try {
				library.save();
			} catch (Exception e) {
				System.out.println("Error! Could not write to source file.");
			}
		}
	}

	private void copyBakFile(String name) {
		copyFile(name, name + ".bak");
	}

	private void uncopyBakFile(String name) {
		copyFile(name + ".bak", name);
	}

	/**
	 * Copies in 4096-byte chunks and creates the target's parent folders. A missing source returns
	 * without touching the target, and read, write and close errors are all swallowed, so callers
	 * cannot tell whether the copy happened.
	 */
	private void copyFile(String name1, String name2) {
		File src = new File(name1);
		File dest = new File(name2);
		FileInputStream fis = null;
		FileOutputStream fos = null;

		if (src == null || dest == null || !src.exists()) {
			return;
		}
		if (!dest.getParentFile().exists()) {
			dest.getParentFile().mkdirs();
		}

		try {
			fis = new FileInputStream(src);
			fos = new FileOutputStream(dest);
			byte[] buffer = new byte[4096];
			int read;
			while ((read = fis.read(buffer, 0, buffer.length)) != -1) {
				fos.write(buffer, 0, read);
			}
		} catch (Exception e) {
			// do nothing
		} finally {
			// close
			try {
				fis.close();
			} catch (Exception e) {
				// do nothing
			}
			try {
				fos.close();
			} catch (Exception e) {
				// do nothing
			}
		}
	}

	/**
	 * Never returns: it restores the destination only when both objects exist and the destination
	 * was loaded, then removes the backups and exits with status 213.
	 */
	public void initialState() {
		if (library != null && destination != null && destination.loaded()) {
			uncopyBakFile(destination.getOutputFile());
		}
		deleteBakFiles();
		System.exit(213);
	}

	public static void deleteBakFiles() {
		if (library != null) {
			new File(library.getOutputFile() + ".bak").delete();
			if (destination != null) {
				new File(destination.getOutputFile() + ".bak").delete();
			}
		}
	}

	/**
	 * Conversion runs only when SystemProperties gives platform.notASCII as false, ignoring case.
	 * Each argument's ISO8859_1 bytes are then read as Cp1047. An exception stops the loop, so
	 * earlier arguments stay converted and later ones are left as given.
	 */
	private static void ebcdicConvert(String[] args) {
		String platform = SystemProperties.getProperty("platform.notASCII");
		if (platform == null || !platform.equalsIgnoreCase("false")) {
			return;
		}
		System.setErr(System.out);
		String ASCII  = "ISO8859_1";
		String EBCDIC = "Cp1047";
		try {
			for (int i = 0; i < args.length; i++) {
				args[i] = new String(args[i].getBytes(ASCII), EBCDIC);
			}
		} catch (Exception ex) {}
	}

	/**
	 * After each pass, deleteBakFiles runs in a finally block; in the reference.txt pass validate
	 * is skipped, but include still runs.
	 */
	public static void main(String[] arguments) {
		ebcdicConvert(arguments);
		try {
			new LibraryEditor(arguments);
		} finally {
			deleteBakFiles();
		}
		fileType = "reference.txt";
		noNeed = true;
		try {
			new LibraryEditor(arguments);
		} finally {
			deleteBakFiles();
		}
	}

}
