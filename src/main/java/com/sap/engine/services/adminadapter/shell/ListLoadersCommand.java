/*
 * Implements the LL shell command, which prints the sorted names of the class loaders registered
 * in the load context. The list can be narrowed to one kind by name prefix, and each loader's
 * references can be printed after it. exec reads the flags into a prefix filter and a references
 * switch, copies the enumeration of loader names into an array for sorting, then writes one line
 * per kept name. Loaders whose class loader lookup returns null are flagged as not registered.
 */
package com.sap.engine.services.adminadapter.shell;

import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

public class ListLoadersCommand implements Command {
	/**
	 * Load context taken from the service's core context, set once in the constructor and queried
	 * on every exec.
	 */
	private LoadContext lc = null;
	/**
	 * Loader names are matched on these prefixes; the header drops the trailing colon, e.g.
	 * library: becomes library.
	 */
	private static final String FILTER_INTERFACE = "interface:";
	private static final String FILTER_LIBRARY = "library:";
	private static final String FILTER_SERVICE = "service:";
	private static final String FILTER_COMMON = "common:";
	private static final String FILTER_APPLICATION = "application:";
	
	public ListLoadersCommand(ServiceContext sc) {
		lc = sc.getCoreContext().getLoadContext();
	}
	
	public void exec(Environment env, InputStream is, OutputStream os, String[] params) {
		// params =
		//   -i	 : show interface loaders
		//	 -l	 : show library loaders
		//	 -s	 : show service loaders
		//	 -c	 : show common loaders
		//	 -a	 : show application loaders
		//	 -r	 : show references 
		PrintWriter pw = new PrintWriter(os, true);
		
		// Two arguments at most, such as one type flag plus -r.
		if (params.length > 2) {
			new PrintWriter(env.getErrorStream(), true).println("\r\n[Shell -> LL] Too much parameters.\r\n");
			return;
		}
		
		boolean withReferences = false;
		boolean application = false;
		String filter = null;
		for (int i = 0; i < params.length; i++) {
			if (params[i].equalsIgnoreCase("-h") || params[i].equalsIgnoreCase("-help") || params[i].equals("-?")) {
				pw.println(getHelpMessage());
				return;
			} else
				if (params[i].equalsIgnoreCase("-I")) {
					// Only the first type flag counts; a later one, e.g. -l after -i, is accepted
					// but has no effect.
					if (filter == null) 
						filter = FILTER_INTERFACE;
				} else 
					if (params[i].equalsIgnoreCase("-L")) {
						if (filter == null) 
							filter = FILTER_LIBRARY;
					} else 
						if (params[i].equalsIgnoreCase("-S")) {
							if (filter == null) 
								filter = FILTER_SERVICE;
						} else 
							if (params[i].equalsIgnoreCase("-C")) {						
								if (filter == null) 
									filter = FILTER_COMMON;
							} else
								if (params[i].equalsIgnoreCase("-A")) {						
									if (filter == null) {
										// Application mode is flagged separately because it is
										// matched by excluding the other four prefixes, not by its
										// own prefix.
										application = true;
										filter = FILTER_APPLICATION;
									}
								} else 
									if (params[i].equalsIgnoreCase("-R")) {
										withReferences = true;
									} else {
										// Any unknown argument prints the help and stops without
										// listing.
										pw.println(getHelpMessage());
										return;
									}
		}
		String[] names = null;
		boolean firstTime = true;
		
		// sort names in vector
		Enumeration loaders = lc.listLoaders();
		Vector loadersNames = new Vector();
		while (loaders.hasMoreElements()) 
			loadersNames.add(loaders.nextElement());
		
		names = new String[loadersNames.size()];
		
		loadersNames.toArray(names);
		
		// Natural String order, so loaders with the same prefix print together.
		Arrays.sort(names);
		
		for (int i = 0; i < names.length; i++) {
			String current = names[i];
			// With a type filter other than -a, names lacking that prefix are skipped; with -a,
			// names carrying an interface, library, service or common prefix are skipped and all
			// others are kept.
			if (filter != null && 
					(!application && !current.startsWith(filter) || 
					application && (current.startsWith(FILTER_INTERFACE) || current.startsWith(FILTER_LIBRARY) || current.startsWith(FILTER_SERVICE) || current.startsWith(FILTER_COMMON))))
				continue;
			// The header is written just before the first kept name, so no header appears when
			// nothing matches.
			if (firstTime) {
				pw.println("Registered " +  (filter == null ? "" : filter.substring(0, filter.length() - 1)) + " loader names: ");
				firstTime = false;
			}
			boolean notInitialized = lc.getClassLoader(current) == null; 
			pw.print("  [" + current +"]" + (notInitialized ? " not registered!" : ""));
			if (withReferences) {
				String[] refs = lc.getReferences(current);
				// Each reference goes on its own line, indented four spaces; an empty array prints
				// a note on the loader's line instead.
				if (refs.length != 0) {
					for (int r = 0; r < refs.length; r++) {
						pw.print("\r\n    " + refs[r]);
					}
				} else pw.print("    no references!"); 
			}
			pw.println();
		}
		// firstTime still true means no name passed the filter.
		if (firstTime) pw.println("No registered " +  (filter == null ? "" : filter.substring(0, filter.length() - 1)) + " loaders ! ");
	}
	public String getHelpMessage() {
		return "\r\nLists registered loaders\r\n" +
				"Usage: LL [<-i|-l|-s|-c|-a>] [<-r>]\r\n" + 
				" Parameters:\r\n" +
				"  [-i] - lists only interface loaders\r\n"+
				"  [-l] - lists only library loaders\r\n"+
				"  [-s] - lists only service loaders\r\n"+
				"  [-c] - lists only common  loaders\r\n"+
				"  [-a] - lists only application loaders\r\n"+
				"  [-r] - lists registered references per loader.\r\n";
	}
	public String getGroup() {
		return "ADMIN";
	}
	public String getName() {
		return "LL";
	}
	public String[] getSupportedShellProviderNames() {
		return new String[] { "ZalmeFenShell" };
	}
}
