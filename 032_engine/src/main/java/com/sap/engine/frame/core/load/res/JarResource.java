/*
 * Serves classes, resource bytes, jar URLs and package manifest attributes out of a single jar
 * file, for a class loader that queries it through the Resource interface. Every read brackets its
 * access with openJar and closeJar, which count concurrent users and lazily create the underlying
 * JarFilter on first use. When the last user leaves, the jar is closed at once, kept open, or
 * handed to the shared JarThread for a delayed close. The mode is chosen by useImmediateClose,
 * useNoClose or useTimeoutClose. Identity is the canonical file, so two instances for the same
 * path compare equal.
 */
package com.sap.engine.frame.core.load.res;

import com.sap.engine.boot.ControlledCryptographyProvider;
import com.sap.engine.boot.JarFilter;
import com.sap.engine.frame.core.load.ClassLoadingLog;
import com.sap.engine.frame.core.load.SAPLoadingIllegalArgumentException;
import com.sap.engine.lib.security.domain.ProtectionDomainFactory;
import com.sap.tc.logging.Location;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.CodeSource;
import java.security.Policy;
import java.security.ProtectionDomain;
import java.security.cert.Certificate;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

public class JarResource implements Resource
{

	static Class jarResourceClass;

	protected static final Location location = Location.getLocation(jarResourceClass == null ?
 (jarResourceClass = classForName("com.sap.engine.frame.core.load.res.JarResource")): jarResourceClass);
	/**
	 * One daemon thread, shared by all instances, performs delayed closes; the static initializer
	 * below starts it.
	 */
	private static final JarThread jarThread = new JarThread();

	static
	{
		jarThread.start();
	}

	/**
	 * Close modes stored in closeType; IMMEDIATE_CLOSE is the default, so an untouched instance
	 * closes the jar after every access.
	 */
	private static final byte IMMEDIATE_CLOSE = 0;
	private static final byte NO_CLOSE = 1;
	private static final byte TIMEOUT_CLOSE = 2;

	protected String jarName;
	protected JarFilter jarFilter;
	protected String jarNameURL;
	protected File jarFile;
	protected CodeSource codeSource;
	protected ProtectionDomain protectionDomain;
	protected boolean tempProtectionDomain;
	private boolean mainAttributesLoaded;
	private String jarSpecTitle;
	private String jarSpecVersion;
	private String jarSpecVendor;
	private String jarImplTitle;
	private String jarImplVersion;
	private String jarImplVendor;
	/**
	 * Set after the first open failure is logged, so a missing jar is logged once rather than on
	 * every lookup.
	 */
	private boolean dumpedOpenException = false;
	private byte closeType = IMMEDIATE_CLOSE;
	/**
	 * Number of callers between openJar and closeJar; the jar is only closed once this drops below
	 * one.
	 */
	private int workingThreads = 0;
	private boolean jarClosed = true;
	/**
	 * Time of the latest timeout registration; closeTimeout compares against it so only the newest
	 * registration can close the jar.
	 */
	private long timeoutTime = 0;

  public JarResource(String jar)
  {
    this(jar, false, null);
  }

  public JarResource(String jar, boolean tempProtectionDomain)
    throws SAPLoadingIllegalArgumentException
  {
    this(jar, tempProtectionDomain, null);
  }

	public JarResource(String jar, boolean tempProtectionDomain, ProtectionDomain protectionDomain)
		throws SAPLoadingIllegalArgumentException
	{
		if (jar == null)
		{
			throw new SAPLoadingIllegalArgumentException("kernel_5800",
														 new Object[] {jar, "JarResource"});
		}
		try
		{
			// The canonical path makes the name, the URL and equals/hashCode agree for different
			// spellings of the same jar, such as a relative path and its absolute form.
			jarFile = new File(jar).getCanonicalFile();
		}
		catch (IOException e)
		{
			throw new SAPLoadingIllegalArgumentException("kernel_5800",
														 new Object[] {jar, "JarResource"}, e);
		}
		jarName = jarFile.getAbsolutePath();

		try
		{
			URL jarURL = jarFile.toURL();
			jarNameURL = jarURL.toString();
			codeSource = new CodeSource(jarURL, (Certificate[]) null);
		}
		catch (MalformedURLException e)
		{
			throw new SAPLoadingIllegalArgumentException("kernel_5800",
														 new Object[] {jar, "JarResource"}, e);
		}
		this.tempProtectionDomain = tempProtectionDomain;
		// An explicit domain wins; otherwise a temporary domain is built straight from the current
		// policy, or a shared one is registered with the factory under the jar's absolute name.
		if (protectionDomain == null)
		{
			if (tempProtectionDomain)
			{
				this.protectionDomain = new ProtectionDomain(codeSource,
					Policy.getPolicy().getPermissions(codeSource));
			}
			else
			{
				this.protectionDomain = ProtectionDomainFactory.getFactory().
					registerProtectionDomain(jarName, codeSource);
			}
		}
		else
		{
			this.protectionDomain = protectionDomain;
		}
	}

	public ClassInfo getClassInfo(String className, String resourceName)
	{
		// The filter only exists after the first successful openJar, so before that every name is
		// passed on.
		if ( jarFilter != null && ! jarFilter.accept(resourceName) ) {
			return null;
		}

		byte[] resourceRead = null;

		if (openJar())
		{
			// closeJar is called only when openJar returned true, which keeps workingThreads
			// balanced.
			resourceRead = readResourceFromJar(resourceName);
			closeJar();
		}

		if (resourceRead == null)
		{
			return null;
		}
		return new ClassInfo(className, resourceRead, protectionDomain, this);
	}

	public URL getURL(String resourceName)
	{
		if ( jarFilter != null && ! jarFilter.accept(resourceName) ) {
			return null;
		}

		boolean hasIt = false;

		if (openJar())
		{
			// jarFilter is non-null here because openJar succeeded.
			hasIt = jarFilter.getJar().getJarEntry(resourceName) != null;
			closeJar();
		}

		if (hasIt)
		{
			try
			{
				return new URL("jar", "", new StringBuffer().append(jarNameURL)
							   .append("!/").append(resourceName).toString());
			}
			catch (MalformedURLException murlException)
			{
				ClassLoadingLog.logThrowable(location, (byte) 5, "getURL(String fileName)", murlException);
			}
		}
		return null;
	}

	public URL[] getURLs(String resourceName)
	{
		// Always a one-element array; the element is null when the jar lacks the resource.
		return new URL[] {getURL(resourceName)};
	}

	public InputStream getInputStream(String resourceName)
	{
		if ( jarFilter != null && ! jarFilter.accept(resourceName) ) {
			return null;
		}

		byte[] result = null;

		if (openJar())
		{
			result = readResourceFromJar(resourceName);
			closeJar();
		}
		if (result != null)
		{
			return new ByteArrayInputStream(result);
		}
		return null;
	}

	public String[] getResourceNames()
	{
		return new String[] {jarName};
	}

	public Attributes getAttributes(String packageName, boolean filter)
	{
		if (packageName == null)
		{
			return null;
		}

		// Package names map to entry paths, e.g. com.foo.bar becomes com/foo/bar, which serves as
		// both the directory entry name and the manifest section name.
		String fileName = packageName.replace('.', '/');

		// With filter set, the package must exist as a directory entry in this jar; otherwise null
		// is returned so a caller can try the next jar.
		if (filter)
		{
			boolean hasIt = false;

			if (openJar())
			{
				JarEntry entry = jarFilter.getJar().getJarEntry(fileName);

				if (entry != null && entry.isDirectory())
				{
					hasIt = true;
				}
				closeJar();
			}
			if (!hasIt)
			{
				return null;
			}
		}

		// The jar is opened here, which creates jarFilter on first use, and held open while the
		// manifest is read.
		if (!openJar())
		{
			return null;
		}
		Manifest mf = jarFilter.getManifest();
		closeJar();

		if (mf == null)
		{
			return null;
		}
		// Main manifest attributes are read once and cached in the jarSpec/jarImpl fields; later
		// calls reuse them without reparsing.
		if ( ! mainAttributesLoaded ) {
			Attributes mainAttributes = mf.getMainAttributes();

			jarSpecTitle = mainAttributes.getValue(Attributes.Name.SPECIFICATION_TITLE);
			jarSpecVersion = mainAttributes.getValue(Attributes.Name.SPECIFICATION_VERSION);
			jarSpecVendor = mainAttributes.getValue(Attributes.Name.SPECIFICATION_VENDOR);
			jarImplTitle = mainAttributes.getValue(Attributes.Name.IMPLEMENTATION_TITLE);
			jarImplVersion = mainAttributes.getValue(Attributes.Name.IMPLEMENTATION_VERSION);
			jarImplVendor = mainAttributes.getValue(Attributes.Name.IMPLEMENTATION_VENDOR);
			mainAttributesLoaded = true;
		}
		// A per-package section takes precedence, and each of the six values missing there is
		// filled from the jar-wide main attributes below. A missing section yields a fresh
		// Attributes holding only the main values.
		Attributes attributes = mf.getAttributes(fileName);
		if (attributes == null)
		{
			attributes = new Attributes();
		}
		if (jarSpecTitle != null && attributes.getValue(Attributes.Name.SPECIFICATION_TITLE) == null)
		{
			attributes.put(Attributes.Name.SPECIFICATION_TITLE, jarSpecTitle);
		}
		if (jarSpecVersion != null && attributes.getValue(Attributes.Name.SPECIFICATION_VERSION) == null)
		{
			attributes.put(Attributes.Name.SPECIFICATION_VERSION, jarSpecVersion);
		}
		if (jarSpecVendor != null && attributes.getValue(Attributes.Name.SPECIFICATION_VENDOR) == null)
		{
			attributes.put(Attributes.Name.SPECIFICATION_VENDOR, jarSpecVendor);
		}
		if (jarImplTitle != null && attributes.getValue(Attributes.Name.IMPLEMENTATION_TITLE) == null)
		{
			attributes.put(Attributes.Name.IMPLEMENTATION_TITLE, jarImplTitle);
		}
		if (jarImplVersion != null && attributes.getValue(Attributes.Name.IMPLEMENTATION_VERSION) == null)
		{
			attributes.put(Attributes.Name.IMPLEMENTATION_VERSION, jarImplVersion);
		}
		if (jarImplVendor != null && attributes.getValue(Attributes.Name.IMPLEMENTATION_VENDOR) == null)
		{
			attributes.put(Attributes.Name.IMPLEMENTATION_VENDOR, jarImplVendor);
		}

		return attributes;
	}

	public Resource[] getSimpleResources()
	{
		return new Resource[] { this };
	}

	public synchronized void useNoClose()
	{
		closeType = NO_CLOSE;
	}

	public synchronized void useTimeoutClose()
	{
		closeType = TIMEOUT_CLOSE;
		// If no caller is using an open jar, the idle countdown starts now instead of waiting for
		// the next closeJar.
		if (workingThreads < 1 && ! jarClosed)
		{
			timeoutTime = System.currentTimeMillis();
			jarThread.register(this, timeoutTime);
		}
	}

	public synchronized void useImmediateClose()
	{
		closeType = IMMEDIATE_CLOSE;
		// Switching to immediate mode closes an idle open jar at once.
		if (workingThreads < 1 && ! jarClosed)
		{
			closeFinal();
		}
	}

	public CodeSource getCodeSource()
	{
		return codeSource;
	}

	private byte[] readResourceFromJar(String resourceName)
	{
		JarFile jar = jarFilter.getJar();
		JarEntry entry = jar.getJarEntry(resourceName);

		if (entry == null)
		{
			return null;
		}

		byte[] result = null;
		InputStream in = null;
		String currentProvider = null;

		try
		{
			// The entry size sizes the buffer. The loop keeps reading because a single read may
			// return fewer bytes than asked, and an early end of stream becomes an EOFException
			// and a null result.
			int resultSize = (int) entry.getSize();
			result = new byte[resultSize];

			// The cryptography provider is switched while the entry stream is opened; the previous
			// provider returned here is restored in the finally block.
			currentProvider = ControlledCryptographyProvider.useProvider("SUN");
			in = jar.getInputStream(entry);

			int readLength;
			for (int pos = 0 ; pos < resultSize ; pos += readLength)
			{
					readLength = in.read(result, pos, resultSize - pos);

					if (readLength < 0)
					{
						throw new EOFException();
					}
			}

			return result;
		}
		catch (IOException ex)
		{
			ClassLoadingLog.logThrowable(location, (byte) 5, "readResourceFromJar(String fileName)", ex);
			result = null;
			return result;
		}
		finally
		{
			ControlledCryptographyProvider.revertToProvider(currentProvider);

			try
			{
				in.close();
			}
			catch (Exception ex)
			{
				in = null;
			}
		}
	}

	//open jar or increase the number of working threads
	private synchronized boolean openJar()
	{
		//first access
		if (jarFilter == null) {
			// First use creates the JarFilter. A missing file is reported as
			// FileNotFoundException, so it takes the same log-once path as other open failures.
			try {
				if (!jarFile.exists()) {
					throw new FileNotFoundException(jarFile.getAbsolutePath());
				}

				// try to open file
				jarFilter = new JarFilter(jarName);
			} catch (IOException ioException) {
				if (!dumpedOpenException) {
					ClassLoadingLog.logThrowable(location, (byte) 5, new StringBuffer().
									 append("openJar() ").append(jarName).toString(),
									 ioException);
					dumpedOpenException = true;
				}
				return false;
			}
		}
		else {
			try {
				// Later uses reopen only when no caller holds the jar and it was closed; a
				// timeout-mode jar that is still open is reused as is.
				if (workingThreads < 1 && jarClosed) {
					jarFilter.open();
				}
			}
			catch (IOException ioException) {
				ClassLoadingLog.logThrowable(location, (byte) 5, "openJar()", ioException);
				return false;
			}
		}

		// Success counts the caller in, and the raised count makes a pending closeTimeout do
		// nothing.
		++workingThreads;
		jarClosed = false;
		return true;
	}

	//decrease number of working threads and close jar if needed
	private synchronized void closeJar()
	{
		// With NO_CLOSE the jar stays open after the count drops; otherwise the last caller out
		// either closes it now or registers a timestamp with JarThread.
		--workingThreads;

		//if jar is not closed explicitly
		if (closeType != NO_CLOSE)
		{
			if (workingThreads < 1)
			{
				if (closeType == IMMEDIATE_CLOSE)
				{
					closeFinal();
				}
				else //closeType == TIMEOUT_CLOSE
				{
					timeoutTime = System.currentTimeMillis();
					jarThread.register(this, timeoutTime);
				}
			}
		}
	}

	synchronized void closeTimeout(long oldTime)
	{
		// Runs from JarThread. Example: a release at 1000 ms registers 1000, then a reopen and
		// release at 1500 ms sets timeoutTime to 1500, so the call for 1000 does nothing and only
		// the one for 1500 closes the jar.
		if ((workingThreads < 1)
			&& (closeType == TIMEOUT_CLOSE) // do not close if not timeout type
			&& (timeoutTime == oldTime)) // no newer timeout registered since
		{
			closeFinal();
		}
	}

	private synchronized void closeFinal()
	{
		try
		{
			// jarFilter is null if the jar was never opened, and the NullPointerException handler
			// logs that case; jarClosed is set either way, so the next openJar reopens.
			jarFilter.getJar().close();
		}
		catch (IOException ioException)
		{
			ClassLoadingLog.logThrowable(location, (byte) 5, "closeJar()", ioException);
		}
		catch (NullPointerException npException)
		{
			ClassLoadingLog.logThrowable(location, (byte) 5, "closeJar()", npException);
		}
		finally
		{
			jarClosed = true;
		}
	}

	public String getName()
	{
		return jarName;
	}

	public boolean equals(Object obj)
	{

		if (obj == null) return false;

		JarResource tempResource = null;
		if (obj instanceof JarResource)
		{
			tempResource = (JarResource)obj;
			// Equality and hash both use the canonical file, which lets JarsResource drop
			// duplicate jars in a HashSet.
			return (jarFile.equals(tempResource.jarFile));
		} else
		{
			return false;
		}

	}

	public int hashCode()
	{
		return jarFile.hashCode();
	}

	/**
	 * Wraps Class.forName for the lazy initialization of location, turning a missing class into
	 * NoClassDefFoundError.
	 */
	static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch ( ClassNotFoundException ex )
		{
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
