/*
 * Provides a shell command that prints the names of all protection domains known to
 * ProtectionDomainFactory, sorted alphabetically. It takes no arguments: a help flag, or any
 * argument at all, prints the help text. Output is paged: after each batch of names it prompts and
 * blocks on the input stream until the user presses Enter. A read failure at a prompt is reported
 * without stopping the listing. The listing ends with a fixed closing line.
 */
package com.sap.engine.services.security.command.codebase;

import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.shell.Command;
import com.sap.engine.interfaces.shell.Environment;
import com.sap.engine.lib.security.domain.ProtectionDomainFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

public class ListDomainsNames implements Command {
	private PrintWriter out = null;
	final String HELP_MESSAGE = "Lists all domains of services and applications \n"
			+ "deployed no the server. It takes no arguments. \n";

	public ListDomainsNames(SecurityContext root) {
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

		// Any argument at all, other than a help flag, which has already returned, results in the
		// help text instead of the list.
		if (params.length == 0) {

			try {
				BufferedReader br;
				try {
					br = new BufferedReader(new InputStreamReader(is, "UTF-8"));
				} catch (UnsupportedEncodingException e1) {
					br = new BufferedReader(new InputStreamReader(is));
				}

				Enumeration<String> components = ProtectionDomainFactory
						.getComponents();
				List<String> list = Collections.list(components);

				// Natural String order is case-sensitive, so names that begin with uppercase
				// letters sort before those that begin with lowercase.
				Collections.sort(list);

				// The count is raised before printing and the pause fires when it exceeds 21, so a
				// page is 22 names. With 50 domains, the prompts come after the 22nd and the 44th
				// names, and the last 6 names print without a prompt.
				int i = 0;
				for (String domain : list) {
					i++;
					out.println(domain);
					// Pause after each page of output until the user presses enter
					if (i > 21) {
						try {
							out.println("Press enter to continue...");
							br.readLine();
						} catch (IOException ioe) {
							out.println("IO error trying to read the next resultset!");
						}
						i = 0;
					}
				}
				// Printed even when no domains exist, so an empty system shows only this line.
				out.println("End of the domain list!");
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
		return "list_domain_names";
	}

	public String getGroup() {
		return "codebase";
	}

	public String[] getSupportedShellProviderNames() {
		return null;
	}

}
