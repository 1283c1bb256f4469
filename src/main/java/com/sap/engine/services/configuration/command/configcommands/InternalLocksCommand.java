/*
 * Lists the blocking locks held by the configuration controller, lists locked paths with their
 * lock keys, and lets an operator remove one blocking lock by its index. Unlike the other
 * commands, exec matches raw arguments case-insensitively instead of using OptionParser: one
 * option is accepted, or two only when the first is -p or -paths. For -remove, the array printed
 * by displayLockList is handed to removeLock, so the number typed refers to the indices just
 * shown. displayLockList returns null when there are no locks or an error occurred, and removeLock
 * then returns without prompting. The factory is taken from the runtime once, at construction.
 */
package com.sap.engine.services.configuration.command.configcommands;

import com.sap.engine.frame.core.configuration.admin.BlockingLock;
import com.sap.engine.frame.core.configuration.admin.ConfigManagementInterface;
import com.sap.engine.frame.core.configuration.admin.ConfigurationHandlerFactoryExtension;
import com.sap.engine.frame.core.configuration.admin.Controller;
import com.sap.engine.services.configuration.ConfigurationRuntimeInterface;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * An instance of the class represents a command to list and remove locks.
 */
public class InternalLocksCommand extends AbstractCommand {

	private static final String NAME = "cfg_locks";
	private static final String DESCRIPTION = "List and/or remove locks of the configuration manager";
	private static final String USAGE =
		"Usage: " + NAME + " [options]\n" +
		"\n" +
		"where options include:\n" +
		"    -l -list     Lists all current internal locks\n" +
		"    -p -paths <path>    Lists all locked paths in the enque. If <path> is specified lists the stacktrace if available:\n" +
		"    -r -remove   Lists all current internal locks and asks which one to remove\n" +
		"\n" ;
	/**
	 * Source of the controller for every listing and removal; it is fetched once in the
	 * constructor and reused.
	 */
	private ConfigurationHandlerFactoryExtension m_factory;

	public InternalLocksCommand(ConfigurationRuntimeInterface runtime) {
		super(runtime);
		m_factory = getConfigurationRuntime().getConfigurationContext();
	}

	@Override
	public String getUsage() {
		return USAGE;
	}

	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public String getDescription() {
		return DESCRIPTION;
	}

	@Override
	public void exec(InputStream input, OutputStream output, String[] params) {
		PrintStream out = new PrintStream(output, true);

		// No arguments, or more than two, cannot name a valid action.
		if(params.length == 0 || params.length > 2) {
			out.println(getUsage());
			return;
		}
		
		// A second argument is only meaningful as the path filter of -paths; for example, "-l x"
		// is rejected here.
		if(params.length == 2 && !params[0].equalsIgnoreCase("-paths") && !params[0].equalsIgnoreCase("-p")) {
			out.println(getUsage());
			return;
		}

		// equalsIgnoreCase lets "-L" or "-LIST" select the same action.
		if (params[0].equalsIgnoreCase("-list") || params[0].equalsIgnoreCase("-l")) {
			displayLockList(out);
		} else if (params[0].equalsIgnoreCase("-paths") || params[0].equalsIgnoreCase("-p")) {
			displayEnquePaths(out, params.length == 2 ? params[1] : null);
		} else if (params[0].equalsIgnoreCase("-remove") || params[0].equalsIgnoreCase("-r")) {
			// The snapshot returned here is what removeLock indexes into, so removal uses the
			// numbering the user just saw.
			BlockingLock[] locks = displayLockList(out);
			removeLock(locks, input, out);
		} else {
			out.println(getUsage());
		}
	}
	
	/**
	 * Returns the locks in printed order, or null when the list is empty or fetching it failed.
	 */
	private BlockingLock[] displayLockList(PrintStream out) {
		BlockingLock[] locks;
		String accessMode;
		try {
			Controller controller = m_factory.getConfigurationController();
			locks = controller.getBlockingLockInfo();
			if (locks.length == 0) {
				out.println("\nNo internal locks\n");
				return null;
			}
			out.println("\nLINE FORMAT: Lock #: ClusterNode ID, Owner transaction ID, Path of configuration, Access mode, Number of waiters, Time blocked\n");
			for (int i = 0; i < locks.length; i++) {
				// access mode 0 = read
				accessMode = locks[i].getAccessMode() == 0 ? "READ" : "WRITE";
				// The loop index i printed first is the number the user enters for -remove.
				out.println(i + ": " + locks[i].getClusterNodeID() + ", " + locks[i].getLockOwnerTransactionID() + ", " + 
				                locks[i].getBlockedConfigurationPath() + ", " + accessMode + ", " + locks[i].getNumberOfWaiters() + ", " + locks[i].getBlockingTime());
			}
			out.println();
			return locks;
		} catch (Exception e) {
			displayException(out, e);
			return null;
		}
	}

	/**
	 * With a null filter, every locked path is printed with its lock key; otherwise only paths
	 * containing the filter are printed, each followed by its stored stack trace.
	 */
	private void displayEnquePaths(PrintStream out, String keyToPrint) {
		try {
			ConfigManagementInterface management = m_factory.getConfigurationController().getConfigManagementInterface();
			HashMap<String, String> lockedPaths = management.getLockedPaths();
			Map<String, String> locks =  management.getLockKeys();
			if (lockedPaths.size() == 0) {
				out.println("\nNo locked paths\n");
			} else {
				out.println("\nLocked path [lock key]:");
				out.println("-------------");
				String key;
				String value;
				for (Map.Entry<String, String> entry : lockedPaths.entrySet()) {
					key = entry.getKey();
					if(keyToPrint == null) {
						// String concatenation prints "null" when a path has no entry in the
						// lock-key map.
						out.println(key + " [" + locks.get(key) + "]");
					} else {
						// This is a substring test: for example, "apps" matches both "/apps/x" and
						// "/myapps".
						if(key.contains(keyToPrint)) {
							out.println(key + " [" + locks.get(key) + "]");
							value = entry.getValue();
							if(value == null) {
								// The placeholder ends with a newline because the value is written
								// with print, not println.
								value = "        No stacktrace available\n";
							}
							out.print(value);
							out.println("---");
							out.println();
						}
					} 
				}
				out.println();
			}			
		} catch (Exception e) {
			displayException(out, e);
		}
	}

	private void removeLock(BlockingLock[] locks, InputStream is, PrintStream out) {
		String lockNumber;
		int nrForDelete;
		Controller controller;

		// A null array means nothing was listed, so there is nothing to choose from.
		if(locks == null) {
			return;
		}
		
		// The reader is not closed, since closing it would also close the caller's input stream.
		BufferedReader in = new BufferedReader(
				    	new InputStreamReader(is, Charset.forName("UTF-8")));
		try {
			controller = m_factory.getConfigurationController();
			out.print("Enter lock # to be removed: ");
			lockNumber = in.readLine();
			// An empty line gets the same message as non-numeric input.
			if (lockNumber.equals("")) {
				throw new IllegalArgumentException("Please enter a number");
			}
			try {
				nrForDelete = Integer.parseInt(lockNumber);
			} catch (NumberFormatException e) {
				throw new IllegalArgumentException("Please enter a number");
			}
			// Valid numbers run from 0 to length-1; with three locks listed, entering 3 is
			// rejected.
			if(nrForDelete < 0 || nrForDelete > (locks.length - 1)) {
				throw new IllegalArgumentException("Found no entry with this number in the list");
			}
			// Removes the lock object from the earlier snapshot; it is not looked up again.
			controller.removeBlockingLock(locks[nrForDelete]);
			out.println("\nLock removed.\n");
		} catch (Exception e) {
			displayException(out, e);
		}
	}

}
