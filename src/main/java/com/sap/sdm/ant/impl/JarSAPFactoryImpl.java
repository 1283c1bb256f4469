package com.sap.sdm.ant.impl;

import com.sap.sdm.ant.api.JarSAPFactory;
import com.sap.sdm.ant.api.JarSAPIF;

/**
 * The factory JarSAPFactory loads by name: makes the archive builders (JarSAPImpl).
 */
public class JarSAPFactoryImpl extends JarSAPFactory {

	/**
	 * @param jarfile the archive to build, or the directory relative paths are taken from
	 *            (see JarSAPImpl); may be null
	 */
	public JarSAPIF createJarSAP(final String jarfile) {
		return new JarSAPImpl(jarfile);
	}
}
