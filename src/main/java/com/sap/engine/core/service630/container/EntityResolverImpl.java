package com.sap.engine.core.service630.container;

import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class is used to resolve the document type definitions
 * used in the deployment descriptors.
 * 
 */
public class EntityResolverImpl implements EntityResolver {

	private String dtd_base = null;
	
	private final static Category category = Category.SYS_SERVER;
	private final static Location location = Location.getLocation(EntityResolverImpl.class);
	
	
	/**
	 * Creates a EntityResolverImpl instance.
	 * 
	 * @param dtd_base the folder where the dtds are located.
	 */
	public EntityResolverImpl(String dtd_base) {
		this.dtd_base = dtd_base;
	}

	/**
	 * Resolves a document type definition by name. The root of the 
	 * dtd location will be concatenated with the system id.
	 * 
	 * @param publicId
	 *          not used.
	 * @param systemId
	 *          the dtd sub location.
	 * @return the dtd file input source.
	 */
	public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
		File f = new File(dtd_base);
		String dir = null;
		try {
			// If the base folder cannot be resolved, dir stays null and the check below rejects
			// the request.
			dir = f.getCanonicalPath();
		} catch (IOException exc) {
			category.logThrowableT(400, location, "resolveEntity(String, String)", exc);
			exc.printStackTrace();
		}
		File target = new File(dir + File.separator + systemId);
		String targetPath = target.getCanonicalPath();
		// Appends a separator so a sibling such as "dtds2" cannot match the prefix of base "dtds".
		String basePrefix = (dir != null && dir.endsWith(File.separator)) ? dir : dir + File.separator;
		// Both paths are canonical, so "../" segments in systemId cannot reach outside the DTD
		// folder.
		if (dir == null || !targetPath.startsWith(basePrefix)) {
			throw new SAXException("The DTD location " + systemId + " is not located in " + dir);
		}
		FileInputStream fin = new FileInputStream(targetPath);
		InputSource is = new InputSource(fin);
		// Keeps the caller's relative system id rather than the resolved file path.
		is.setSystemId(systemId);
		return is;
	}
}
