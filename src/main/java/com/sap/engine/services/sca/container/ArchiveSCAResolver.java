package com.sap.engine.services.sca.container;

import com.sap.engine.interfaces.sca.SCAResolver;
import com.sap.lib.javalang.tool.ReadResult;
import com.sap.lib.javalang.tool.ReaderFactory;
import com.sap.lib.javalang.tool.exception.ReadingException;

import commonj.sdo.helper.XMLHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.xml.namespace.QName;

import org.osoa.sca.ServiceRuntimeException;
import org.osoa.sca.sdo.Composite;

/**
 * The resolver of an application deployed to the SCA container: its resources come from the
 * application's class loader (sca-contribution.xml from META-INF), its composites from the
 * *.composite files of its archives, each known by its targetNamespace and name, and the classes
 * (the Java interfaces of services and references) from its archives as the class reader reads them.
 */
public class ArchiveSCAResolver implements SCAResolver {

	private final ClassLoader loader;
	private final File[] archives;
	private Map<QName, Composite> composites;
	private ReadResult annotations;

	public ArchiveSCAResolver(ClassLoader loader, File[] archives) {
		this.loader = loader;
		this.archives = archives;
	}

	public URL getResource(String path) {
		URL url = loader.getResource("META-INF/" + path);
		return url != null ? url : loader.getResource(path);
	}

	public URL getResource(String location, String path) {
		return getResource(path);
	}

	public synchronized Map<QName, Composite> getComposites() {
		if (composites == null) {
			composites = new HashMap<QName, Composite>();
			for (File archive : archives) {
				try (JarFile jar = new JarFile(archive)) {
					for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements();) {
						JarEntry entry = e.nextElement();
						if (entry.getName().endsWith(".composite")) {
							try (InputStream in = jar.getInputStream(entry)) {
								add((Composite) XMLHelper.INSTANCE.load(in).getRootObject());
							}
						}
					}
				} catch (IOException e) {
					throw new ServiceRuntimeException("Cannot read the composites of " + archive, e);
				}
			}
		}
		return composites;
	}

	private void add(Composite composite) {
		String namespace = composite.getTargetNamespace();
		composites.put(new QName(namespace == null ? "" : namespace, composite.getName()), composite);
	}

	public Composite getComposite(QName name) {
		return getComposites().get(name);
	}

	public Composite getComposite(String location, QName name) {
		return getComposite(name);
	}

	public Composite getComposite(URL file) {
		try (InputStream in = file.openStream()) {
			return (Composite) XMLHelper.INSTANCE.load(in).getRootObject();
		} catch (IOException e) {
			throw new ServiceRuntimeException("Cannot read the composite " + file, e);
		}
	}

	public URL getWsdlLocation(String wsdlName) {
		return null;
	}

	public URL getWsdlLocation(String basedir, String wsdlName) {
		return null;
	}

	public URL getWsdlURL(String nameSpace) {
		return null;
	}

	public Map getMetadataCache() {
		return null;
	}

	/** The classes of the application's archives, with their annotations. */
	public synchronized ReadResult getAnnotations() {
		if (annotations == null) {
			try {
				annotations = new ReaderFactory().getReader().read(archives);
			} catch (ReadingException e) {
				throw new ServiceRuntimeException("Cannot read the classes of " + Arrays.toString(archives), e);
			}
		}
		return annotations;
	}

	public QName getSdoType(String clazz) {
		return null;
	}

	public List<URL> getResourcesByExtension(String extname) {
		return null;
	}
}
