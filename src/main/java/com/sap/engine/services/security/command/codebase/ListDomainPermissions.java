/*
 * Provides a shell command that prints the permissions recorded for one protection domain. It
 * takes exactly one argument, the domain name, and asks ProtectionDomainsRuntime.getPermissions
 * for that domain's records. Each record prints as its class name and name, then its actions when
 * they are present, then a blank line. Unlike the grant and deny commands, it does not check the
 * name against the known components first. Help flags or a wrong argument count print usage, and
 * any exception is reported as "Operation error".
 */
package com.sap.engine.services.security.command.codebase;

import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.services.security.domains.PRecord;
import com.sap.engine.services.security.domains.ProtectionDomainsRuntime;
import com.sap.engine.services.security.server.ProtectionDomainContextImpl;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.Iterator;
import java.util.Vector;

public class ListDomainPermissions implements Command {
	private PrintWriter out = null;
	final String HELP_MESSAGE = "Lists all permissions granted to single domain. \n"
		+ "Usage: LIST_DOMAIN_PERMISSIONS <domain> \n"
		+ "Arguments:\n\t<domain>\t- The domain to which we will list its granted permission\n\t";

	public ListDomainPermissions(SecurityContext root) {
	}

	@SuppressWarnings("unchecked")
	public void exec(Environment env, InputStream is, OutputStream os,
			String[] params) {
		out = new PrintWriter(os, true);
		if (params.length > 0) {
			if (params[0].equals("-?") || params[0].equalsIgnoreCase("-h")
					|| params[0].equalsIgnoreCase("-help")) {
				out.println(getHelpMessage());
				return;
			}
		}
		
		
		// Exactly one argument is accepted. Zero arguments or two or more, for example a domain
		// followed by a permission, print help.
		if (params.length == 1) {

			try {
				
				ProtectionDomainsRuntime domains = ProtectionDomainContextImpl
						.getProtectionDomainsRuntime();
				// The name is passed on without checking it against ProtectionDomainFactory. Any
				// exception from the lookup or from iterating its result, including a
				// NullPointerException, is caught below.
				Vector<PRecord> domain_permissions = domains.getPermissions(params[0]);
				
				Iterator<PRecord> i = domain_permissions.iterator();
				while (i.hasNext())
				{
					PRecord record = i.next();
					
					// Each record prints as two or three lines followed by a blank one. For
					// example, a FilePermission for "<<ALL FILES>>" with action read gives three
					// lines and a separator.
					out.println(record.getClassName());
					out.println(record.getName());
					if (record.getActions() != null)
						out.println(record.getActions());
					
					out.println();
				}
			} catch (Exception e) {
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
		return "list_domain_permissions";
	}

	public String getGroup() {
		return "codebase";
	}

	/**
	 * Returns null instead of an array of provider names.
	 */
	public String[] getSupportedShellProviderNames() {
		return null;
	}

}
