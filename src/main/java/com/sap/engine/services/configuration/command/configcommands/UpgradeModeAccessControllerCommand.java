/*
 * Lets a shell user drive the upgrade-mode access extension of the runtime's configuration
 * context, chosen by a numeric selector and an optional path. exec wraps the output in an
 * auto-flushing PrintStream, fetches and casts the extension on every call, and passes the
 * arguments to readParams, which makes at most one call on it. All exceptions are caught in exec
 * and printed. The only instance state is the runtime interface, so calls share no per-run data.
 */
package com.sap.engine.services.configuration.command.configcommands;

import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.admin.UpgradeModeAccessExtension;
import com.sap.engine.services.configuration.ConfigurationRuntimeInterface;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;

/**
 * Shell command that exposes upgrade-mode and persistent-lock operations through the numeric
 * selectors 1 to 7 listed in the usage text.
 */
public class UpgradeModeAccessControllerCommand implements CMCommand {

	private static final String GROUP = "configuration";
	private static final String NAME = "cfg_plock";
	/**
	 * Built once in the static block and shared by all instances; getHelpMessage returns its text.
	 */
	private static StringBuffer m_usageBuffer = new StringBuffer();
	
	static
	{
		m_usageBuffer.append("1. setUpgradeMode(boolean mode)" + "\n");
		m_usageBuffer.append("2. isInUpgradeMode()" + "\n");
		m_usageBuffer.append("3. addPersistentLock(String path)" + "\n");
		m_usageBuffer.append("4. removePersistentLock(String path)" + "\n");
		m_usageBuffer.append("5. removeAllPersistentLocks ()" + "\n");
		m_usageBuffer.append("6. checkForUpgradeLock(String lockRequestPath)"+ "\n");
		m_usageBuffer.append("7. printCache()" + "\n\n");
	}

	private ConfigurationRuntimeInterface m_configurationRuntimeInterface = null;

	
	public UpgradeModeAccessControllerCommand(ConfigurationRuntimeInterface testRuntimeInterface)
	{
		m_configurationRuntimeInterface = testRuntimeInterface;
	}


	public void exec(InputStream input, OutputStream output, String[] params) {
		
		PrintStream out = new PrintStream(output, true);
		// Without a selector, the error and the usage text are printed and nothing is called.
		if(params.length < 1) {
			out.println("ERROR: Type in \"1\" ... \"7\" followed by an optional blank and a path string.");
			out.println();
			out.println(getHelpMessage());
			return;
		}
		try {
			// The extension is looked up again on each call rather than cached. If the returned
			// object is not an UpgradeModeAccessExtension, the ClassCastException ends up in the
			// Exception branch below.
			UpgradeModeAccessExtension acc = (UpgradeModeAccessExtension) m_configurationRuntimeInterface.getConfigurationContext().getUpgradeModeAccess();
			readParams(out, params, acc);
		} catch (ConfigurationLockedException cle) {
			out.println("RESULT: " + cle.getMessage());
		} catch (Exception ex) {
			out.println("ERROR: " + ex.getMessage());
			ex.printStackTrace(out);
			out.println();
		} catch (Throwable e) {
			out.println("ERROR: " + e.getMessage());
			e.printStackTrace(out);
			out.println();
		}
	}

	/**
	 * Dispatches on params[0]. Selectors 1, 3, 4 and 6 read params[1], and selector 1 accepts only
	 * "true" or "false", ignoring case. An empty path is answered with an error message, and no
	 * call is made.
	 */
	private void readParams(PrintStream out, String[] params, UpgradeModeAccessExtension acc)
			throws ConfigurationException, ConfigurationLockedException {
		// Padding with an empty second argument lets every branch read params[1] without a length
		// check. For example, the single argument "3" becomes {"3", ""} and reaches the
		// missing-path error.
		if(params.length < 2) { params = new String[] {params[0], ""}; }
		if(params[0].equals("1")) {
			if (params[1].equalsIgnoreCase("true")) {
				acc.setUpgradeMode(true);
			} else if(params[1].equalsIgnoreCase("false")) {
				acc.setUpgradeMode(false);
			} else {
				out.println("ERROR: Type in parameter \"true\" ... \"false\".");
				out.println();
			}
		} else if(params[0].equals("2")) {
			if (acc.isInUpgradeMode()) {
				out.println("RESULT: isInUpgradeMode = true.");
			} else {
				out.println("RESULT: isInUpgradeMode = false.");
			}
		}  else if(params[0].equals("3")) {
			if (params[1].length() > 0) {
				acc.addPersistentLock(params[1]);
			} else {
				out.println("ERROR: Type in parameter \"the_path\".");
				out.println();
			}
		} else if(params[0].equals("4")) {

			if (params[1].length() > 0) {
				acc.removePersistentLock(params[1]);
			} else {
				out.println("ERROR: Type in parameter \"the_path\".");
				out.println();
			}
		} else if(params[0].equals("5")) {
			acc.removeAllPersistentLocks();
		} else if(params[0].equals("6")) {
			if(params[1].length() > 0) {
				acc.checkForUpgradeLock(params[1]);
			} else {
				out.println("ERROR: Type in parameter \"the_path\".");
				out.println();
			}
		} else if(params[0].equals("7")) {
			// Uses print, not println, so the cache text is written exactly as returned.
			out.print(acc.printCache());
		} else if (params[0].equalsIgnoreCase("help") || params[0].equalsIgnoreCase("h") || params[0].equalsIgnoreCase("?")) {
			out.println("USAGE: Type in \"1\" ... \"7\" followed by an optional blank and a path string.");
			out.println();
			out.println(getHelpMessage());
		} else {
			out.println("ERROR: Type in \"1\" ... \"7\" followed by an optional blank and a path string.");
			out.println();
		}
	}

	public String getGroup() {
		return GROUP;
	}

	public String getHelpMessage() {
		return m_usageBuffer.toString();
	}

	public String getName() {
		return NAME;
	}

	public String[] getSupportedShellProviderNames() {
		return new String[]{"ZalmeFenShell"};
	}

}
