package com.sap.engine.interfaces.sca;

import com.sap.lib.javalang.tool.ReadResult;

import java.net.URL;
import java.util.List;
import java.util.Map;

import javax.xml.namespace.QName;

import org.osoa.sca.sdo.Composite;

/**
 * SCA framework fetches artifacts via implementation of SCAResolver
 */
public interface SCAResolver {

	/**
	 * File extensions the resolver works with; the mapping of several of them to folders is listed
	 * on getResource.
	 */
	String[] EXTENSIONS = {".properties", ".composite", ".xml", ".xsd", ".wsdl",".componentType", ".jar", ".war", ".classifications", ".bpem"};

	/**
	 * 
	 * @param path resolved and returned resource path
	 * @return null if resource does not exists otherwise url pointing to binary content of the resource
	 * 
	 * __Mapping of extension to resource folder__
	 *  ".properties" -> META-INF/ <br>
	 *	".composite" -> META-INF/<br>
	 *	".xml" -> entire package <br>
	 *	".xsd" -> META-INF/<br>
	 *	".wsdl" -> META-INF/wsdl<br>
	 *	".componentType" -> META-INF/<br>
	 *	".jar" ->   entire package<br>
	 *	".war" ->  entire package<br>
	 *   
	 */
	URL getResource(String path);

	/**
	 * Looks up a resource by path within the given namespace.
	 */
	URL getResource(String path, String namespace);

	/**
	 * 
	 * @param composite
	 * @return null if composite does not exists
	 */
	Composite getComposite(QName composite);

	/**
	 * Loads the composite using the classloader of siAppName.
	 * @param siAppName
	 * @param composite
	 */
	Composite getComposite(String siAppName, QName composite);

	/**
	 * Reads a composite from an explicit file URL instead of looking it up by name.
	 */
	Composite getComposite(URL file);

	/**
	 * All composites under META-INF 
	 * 
	 * @return map of composites by name, empty if there are no composites
	 */
	Map<QName, Composite> getComposites();

	/**
	 *   
	 * @param wsdlName
	 * @return if wsdl does not exists NULL will be returned.
	 *   
	 * __Search Algorithm__
	 * The wsdlName is used as criteria to search in 
	 * - current directory;
	 * - META-INF/wsdl
	 * - everywhere in classpath (INCLUDING JARs);
	 * 
	 */
	URL getWsdlLocation(String wsdlName);
	
	/**
	 *
	 * @param wsdlName local resource name
	 * @param basedir location of WSDL relative to package
	 * @return null if there is no wsdl defined
	 */
	URL getWsdlLocation(String basedir, String wsdlName);
	
	/**
	 * returns an arbitrary location of a WSDL. URL could be null!
	 * @param nameSpace
	 */
	URL getWsdlURL(String nameSpace);
	
	/**
	 * Obtains metadata of resolved resources.
	 * This is optional API. Can return null.
	 * @return map - key class resource name, value metadata of the class
	 */
	Map getMetadataCache();
	
	/**
	 * Obtains list of all annotated classes in contribution
	 * This is optional API. Can return null.
	 * @return list of annotated classes in contribution together with its relations if any
	 */
	ReadResult getAnnotations();
	/**
	 * Resolve a java Class to registered with Runtime SDO Type.
	 * The method is build around javax get Class semantics, e.g.
	 * int -> (sdoclass) int
	 * java.lang.String -> (javaclass) String 
	 * int[] -> (sdoclass)int[]
	 * java.lang.String[] -> (javaclass) String[]
	 * For Complex Types Mapping is 1:1.
	 * @param clazz the name of the class 
	 * @return the qualified name of a concrete SDO Type, null if not found.
	 */
	QName getSdoType(String clazz) throws ClassNotFoundException;
	
	/**
	 * Resources with the given extension.
	 * @param extname
	 */
	List<URL> getResourcesByExtension(String extname);
}
