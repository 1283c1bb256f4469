/*
 * Prints the protocol of a local jar file's URL, then of a jar URL for META-INF/buildinfo.xml
 * inside it, and prints that entry's content read through a JarURLConnection.
 */
package com.sap.engine.services.orpersistence.container.deploy.impl;

import com.sap.engine.services.orpersistence.model.builders.FileUtils;

import java.io.File;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;

public class Test {
	public static void main (String[] args) throws Exception{
		File file = new File("D:/delete/orpersistence_lib.jar");
		URL url = file.toURI().toURL();
		String protocol = url.getProtocol();
		System.out.println("protocol: " + protocol);
		// Yields a URL of the form jar:file:...!/entry, where "!/" separates the archive from the
		// entry path.
		url = new URL("jar", "", url + "!/META-INF/buildinfo.xml");
		
		protocol = url.getProtocol();
		System.out.println("protocol1: " + protocol);
		
		JarURLConnection jarURLConnection = (JarURLConnection)url.openConnection(); 
		InputStream is = jarURLConnection.getInputStream();
		
		System.out.println(new String(FileUtils.readInputStream(is)));
	}
	
}
