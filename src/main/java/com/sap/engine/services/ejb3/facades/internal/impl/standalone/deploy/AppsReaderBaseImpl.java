/*
 * Gives readers two helpers. One reads the bytecode of given files into annotation metadata
 * through a fresh class reader. The other walks a directory tree to gather URLs for a class
 * loader. The readers shown implement loadModules and call both.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.standalone.deploy;

import com.sap.lib.javalang.tool.ClassInfoReader;
import com.sap.lib.javalang.tool.ReadResult;
import com.sap.lib.javalang.tool.ReaderFactory;
import com.sap.lib.javalang.tool.exception.ReadingException;
import com.sap.tc.logging.Location;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public abstract class AppsReaderBaseImpl implements AppsReader {

	protected static final Location location = Location.getLocation(AppsReaderBaseImpl.class.getName());
	
	protected ReadResult buildAnnotationsMetadata(File[] files) throws URISyntaxException, ReadingException {
		ClassInfoReader classReader = new ReaderFactory().getReader();
		return classReader.read(files);
	}

	protected List<URL> collectResources(File rootDir) throws MalformedURLException {
		List<URL> collected = new ArrayList<URL>();
		collectResources(rootDir, collected);
		return collected;
	}
	
	/**
	 * Adds the given file itself. For a directory it then adds each child and descends into child
	 * directories. So root/a/b.class yields root, root/a, root/a again as the first entry of the
	 * recursive call, and root/a/b.class.
	 */
	private void collectResources(File file, List<URL> collected) throws MalformedURLException {
		// A null root leaves the list empty rather than failing.
		if(file == null) return;
		collected.add(file.toURL());
		//in case it is expanded jar
		if(file.isDirectory()) {
			File[] children = file.listFiles();
			for (File child : children) {
				collected.add(child.toURL());
				if(!child.isFile()) {
					if(child.isDirectory()) {
						collectResources(child, collected);
					}
				}
			}
		}
	}
	
}
