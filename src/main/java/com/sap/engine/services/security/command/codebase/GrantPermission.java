/*
 * Provides a shell command that adds a permission to a protection domain through
 * ProtectionDomainsRuntime.grantPermission. It expects exactly four arguments: domain, permission
 * class, permission name and action. A help flag or any other argument count prints the usage
 * text. The domain is looked up in ProtectionDomainFactory.getComponents(). If it is absent, the
 * user is warned and asked to press Enter, and the grant then goes ahead regardless. Exceptions
 * are caught and printed as "Operation error" so they do not escape to the shell.
 */
package com.sap.engine.services.security.command.codebase;

import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.lib.security.domain.ProtectionDomainFactory;
import com.sap.engine.services.security.domains.ProtectionDomainsRuntime;
import com.sap.engine.services.security.server.ProtectionDomainContextImpl;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class GrantPermission implements Command {
	private PrintWriter out = null;
	/**
	 * The example line calls getName() while the field is initialized, which is fine because it
	 * returns a constant.
	 */
	final String HELP_MESSAGE = "Grants permission on specified domain.\n"
		+ "Usage: GRANT_PERMISSION"
		+ " <domain> <permission> <name> <action> \n"
		+ "Arguments:\n\t<domain>\t- The domain to which we will grant\n\t"
		+ "<permission>\t- The full class name of the permission.\n\t"
		+ "<name>\t- The name of the permission.\n\t"
		+ "<action>\t- The specific action.\n " 
		+ "Example: \n " + getName()
		+ " test.com/test~demo java.io.FilePermission \"<<ALL FILES>>\" read";

	/**
	 * The security context argument is ignored; the runtime is obtained statically on each run.
	 */
	public GrantPermission(SecurityContext root) {
	}

	public void exec(Environment env, InputStream is, OutputStream os,
			String[] params) {
		// The writer is created with auto-flush, so prompts appear before the command blocks on
		// input.
		out = new PrintWriter(os, true);
		if (params.length > 0) {
			if (params[0].equals("-?") || params[0].equalsIgnoreCase("-h")
					|| params[0].equalsIgnoreCase("-help")) {
				out.println(getHelpMessage());
				return;
			}
		}

		// A help flag has already returned above; any remaining count other than four falls
		// through to the help text.
		if (params.length == 4) {
			String domain = params[0];
			String permission = params[1];
			String name = params[2];
			String action = params[3];

			try {
				BufferedReader br;
				try {
					// If the UTF-8 reader cannot be built, the default platform charset is used.
					br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				} catch (Exception e) {
					br = new BufferedReader(new InputStreamReader(is));
				}

				ProtectionDomainsRuntime domains = ProtectionDomainContextImpl
						.getProtectionDomainsRuntime();

				Enumeration<String> components = ProtectionDomainFactory
						.getComponents();
				List<String> list = Collections.list(components);

				boolean domain_exits = false;
				// Case-sensitive exact comparison; "Test.com/app" does not match "test.com/app".
				for (String dom : list) {
					if (dom.equals(domain)) {
						domain_exits = true;
						break;
					}
				}

				if (domain_exits) {
					domains.grantPermission(domain, permission, name, action);
					out.println("Permission granted!");
				} else {
					// The grant still runs after this prompt whatever the user types. readLine
					// returning null at end of input does not stop it either.
					out
							.println("The domain "
									+ domain
									+ " does not exist on this system!\n Most probably there is a typo, the application is not started or requested!");
					out.println("Press enter to continue...");
					br.readLine();
					domains.grantPermission(domain, permission, name, action);
					out.println("Permission granted!");
				}

			} catch (Exception e) {
				// Only the message is shown, so the stack trace and exception type are lost.
				out.println("Operation error: " + e.getMessage());
			}
		} else {
			out.println(getHelpMessage());
		}
	}

	public String getHelpMessage() {
		return HELP_MESSAGE;
	}

	public String getName() {
		return "grant_permission";
	}

	public String getGroup() {
		return "codebase";
	}

	/**
	 * Returns null rather than provider names.
	 */
	public String[] getSupportedShellProviderNames() {
		return null;
	}
}
