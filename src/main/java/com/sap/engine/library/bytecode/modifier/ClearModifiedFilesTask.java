/*
 * Ant task that deletes, from basedir, the class files named by the keys of a package system
 * properties file. execute needs both basedir and conf to be set, then loads the properties. It
 * maps each key to a class file by skipping keys ending in *, cutting at the first dot and
 * appending .class. Missing files and directories are left alone, and with verbose on each of
 * them, along with each deletion and each failed deletion, is reported.
 */
package com.sap.engine.library.bytecode.modifier;

import com.sap.engine.library.bytecode.misc.ResourceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

public final class ClearModifiedFilesTask extends Task {
	private File basedir;
	private File conf;
	private boolean verbose = true;

	public void setBasedir(File basedir) {
		this.basedir = basedir;
	}

	public void setConf(File conf) {
		this.conf = conf;
	}

	public void setVerbose(boolean verbose) {
		this.verbose = verbose;
	}

	public void execute() throws BuildException {
		// A missing basedir is reported under the attribute name dir.
		if (basedir == null) throw new BuildException(ResourceManager.get(32, "dir"));
		if (conf == null) throw new BuildException(ResourceManager.get(32, "conf"));

		Properties p;
		FileInputStream in = null;
		try {
			p = new Properties();
			in = new FileInputStream(conf);
			p.load(in);
		}
		catch (IOException e) {
			throw new BuildException(ResourceManager.get(33, conf.toString()), e);
		}
		finally {
			if (in != null) try { in.close(); } catch (IOException ignored) {}
		}

		Enumeration e = p.propertyNames();
		while (e.hasMoreElements()) {
			String name = (String)e.nextElement();
			if (name.endsWith("*")) continue;
			// A method key such as com/foo/Bar.run()V maps to com/foo/Bar.class. Several keys for
			// one class map to the same file, which is reported missing once the first of them has
			// deleted it.
			if (name.indexOf('.') != -1) name = name.substring(0, name.indexOf('.'));
			name += ".class";
			File file = new File(basedir, name);
			if (!file.exists()) {
				if (verbose) System.out.println(ResourceManager.get(35, name));
			}
			else if (file.isDirectory()) {
				if (verbose) System.out.println(ResourceManager.get(36, name));
			}
			else {
				boolean deleted;
				try {
					deleted = file.delete();
				}
				catch (SecurityException ex) {
					deleted = false;
				}
				if (verbose) {
					if (deleted)
						System.out.println(ResourceManager.get(34, name));
					else
						System.out.println(ResourceManager.get(40, name));
				}
			}
		}
	}
}
