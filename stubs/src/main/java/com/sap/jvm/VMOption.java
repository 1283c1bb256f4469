/*
 * Stand-in for the extension API of the vendor JVM that the server was built for (VM monitoring,
 * VM option and class loader information). On a standard JVM these extensions are not there; the
 * stand-in says so through Capabilities and does the plain part of the work with the standard
 * management API.
 */
package com.sap.jvm;

import java.lang.management.ManagementFactory;
import java.util.List;

/** A VM option of this JVM: its format (as given on the command line) and usage. */
public class VMOption {

	private final String format;
	private final VMOptionUsage usage;

	private VMOption(String format, VMOptionUsage usage) {
		this.format = format;
		this.usage = usage;
	}

	/** The options this JVM was started with; a standard JVM only tells these, all as supported. */
	public static VMOption[] getVMOptions() {
		List<String> arguments = ManagementFactory.getRuntimeMXBean().getInputArguments();
		VMOption[] options = new VMOption[arguments.size()];
		for (int i = 0; i < options.length; i++) {
			options[i] = new VMOption(arguments.get(i), VMOptionUsage.SUPPORTED);
		}
		return options;
	}

	public String getFormat() {
		return format;
	}

	/** How the option is written: this JVM tells no more than the option as it was given. */
	public String getSyntax() {
		return format;
	}

	/** What the option does: this JVM describes none. */
	public String getDescription() {
		return "";
	}

	public VMOptionUsage getUsage() {
		return usage;
	}

	public String toString() {
		return format;
	}
}
