/*
 * Combines several JarResource instances into one Resource that answers lookups from the first jar
 * able to, in array order, or from all jars for getURLs(String). Each constructor and add method
 * funnels into addResources, which replaces the jars array rather than editing it. Whether
 * duplicates are kept depends on ReferencedLoader.isStrictResourceOrder.
 */
package com.sap.engine.frame.core.load.res;

import com.sap.engine.frame.core.load.ReferencedLoader;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.PermissionCollection;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.jar.Attributes;

public class JarsResource implements Resource
{
	/**
	 * Starts empty, so lookups on a fresh instance just return null.
	 */
	protected JarResource[] jars = {};
	protected PermissionCollection permissionCollection;

	public JarsResource()
	{

	}

	public JarsResource(String fileName)
	{
		addJar(fileName);
	}

	public JarsResource(String[] fileNames)
	{
		addJars(fileNames);
	}

	/**
	 * First match wins, so array order decides which jar supplies a class present in several; the
	 * result is null when none has it.
	 */
	public ClassInfo getClassInfo(String className, String resourceName)
	{
		ClassInfo result = null;
		for (int i = 0; i < jars.length; i++)
		{
			result = jars[i].getClassInfo(className, resourceName);
			if (result != null)
			{
				break;
			}
		}
		return result;
	}

	public URL getURL(String resourceName)
	{
		URL result = null;
		for (int i = 0; i < jars.length; i++)
		{
			result = jars[i].getURL(resourceName);
			if (result != null)
			{
				break;
			}
		}
		return result;
	}

	public URL[] getURLs(String resourceName)
	{
		// Unlike getURL, this collects the match from every jar and skips nulls, so the result may
		// be empty but never holds null.
		final Vector array = new Vector();
		URL next = null;
		for ( int i = 0; i < jars.length; i++ ) {
			next = jars[i].getURL(resourceName);

			if ( next != null ) {
				array.add(next);
			}
		}

		return (URL[])array.toArray(new URL[array.size()]);
	}

	/**
	 * The URLs of all the jars, in search order.
	 */
	public URL[] getURLs() throws MalformedURLException
	{
		URL[] result = new URL[jars.length];
		for (int i = 0; i < jars.length; i++)
		{
			result[i] = jars[i].getURL();
		}
		return result;
	}

	public InputStream getInputStream(String resourceName)
	{
		InputStream result = null;
		for (int i = 0; i < jars.length; i++)
		{
			result = jars[i].getInputStream(resourceName);
			if (result != null)
			{
				break;
			}
		}
		return result;
	}

	public Attributes getAttributes(String packageName, boolean filter)
	{
		Attributes result = null;
		for (int i = 0; i < jars.length; i++)
		{
			// Attributes come from the first jar that returns any; with filter set, that is the
			// first jar holding the package directory.
			result = jars[i].getAttributes(packageName, filter);
			if (result != null)
			{
				return result;
			}
		}
		return null;
	}

	public String[] getResourceNames()
	{
		String[] names = new String[jars.length];
		for (int i = 0; i < names.length; i++)
		{
			names[i] = jars[i].getName();
		}
		return names;
	}

	public Resource[] getSimpleResources()
	{
		Resource[] result = new Resource[jars.length];
		for ( int i = 0; i < result.length; i++ ) {
			result[i] = jars[i];
		}

		return result;
	}

	public void addJar(String jar)
	{
		if (jar != null)
		{
			addResources(new JarResource[] { new JarResource(jar)});
		}
	}

	public void addJars(String[] jarNames)
	{
		if (jarNames == null) {
			return;
		}

		JarResource[] newResources = new JarResource[jarNames.length];
		for (int i = 0; i < jarNames.length; i++) {
			// A null or unresolvable name throws from the JarResource constructor before
			// addResources runs, leaving jars unchanged.
			newResources[i] = new JarResource(jarNames[i]);
		}

		addResources(newResources);
	}

	public void addResource(JarResource jarResource)
	{
		if ( jarResource != null )
		{
			addResources(new JarResource[] {jarResource});
		}
	}

	// strict order keeps duplicates in insertion order, otherwise duplicates are dropped
	public synchronized void addResources(JarResource[] jarResources)
	{
		if (ReferencedLoader.isStrictResourceOrder())
		{
			if (jarResources == null) {
				return;
			}

			// The Vector keeps existing jars first and new ones after, duplicates included.
			Vector set = new Vector();
			for (int i = 0; i < jars.length; i++)
			{
				set.add(jars[i]);
			}

			for (int i = 0; i < jarResources.length; i++)
			{
				set.add(jarResources[i]);
			}

			JarResource[] tempResources = new JarResource[set.size()];
			set.toArray(tempResources);
			// A new array is built and assigned, so the previous array is never modified.
			jars = tempResources;
		}
		else
		{
			if (jarResources == null) {
				return;
			}

			// The HashSet drops jars equal by canonical file but also discards the previous order,
			// since its iteration order is unspecified.
			Set set = new HashSet();
			for (int i = 0; i < jars.length; i++)
			{
				set.add(jars[i]);
			}

			for (int i = 0; i < jarResources.length; i++)
			{
				set.add(jarResources[i]);
			}

			JarResource[] tempResources = new JarResource[set.size()];
			set.toArray(tempResources);
			jars = tempResources;
		}
	}

}
