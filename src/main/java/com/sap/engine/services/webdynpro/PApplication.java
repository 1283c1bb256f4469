/*
 * Tracks one deployed application through its lifecycle, holding its ArchiveParser, its parsed
 * portalapp.xml and the class-loader references derived from that file. process extracts the
 * archive and, when asked, calls load, which parses the descriptor and fills references through
 * parseReferences. create marks the application stopped; start builds an optional private loader
 * and registers references in the container's LoadContext, stop undoes both steps, and remove
 * deletes the extracted files. load must run before start, because makeClassLoaderReferences reads
 * references. status records the last lifecycle step taken, and the methods do not check it before
 * acting.
 */
package com.sap.engine.services.webdynpro;

import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.frame.core.load.ResourceLoader;
import com.sap.engine.frame.core.load.res.DirResource;
import com.sap.engine.frame.core.load.res.JarResource;
import com.sap.engine.services.webdynpro.util.Procedures;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class PApplication
{
    /**
     * Application State information
     */
    public static final byte STATUS_NOT_EXISTS = -1;
    public static final byte STATUS_UNKNOWN = 0;
    public static final byte STATUS_LOADED = 1;
    public static final byte STATUS_STOPPED = 2;
    public static final byte STATUS_STARTED = 3;


    /**
     * Service references every application gets by default.
     */
    static final String [] DEFAULT_SERVICE_REFERENCES = new String[]{"webdynpro"};

    /**
     * Loader names and reference targets are built by prefixing a name: the public loader is named
     * by the bare application name, the private loader by PRIVATE_PREFIX plus that name.
     */
    static final String PUBLIC_PREFIX = "";
    static final String PRIVATE_PREFIX = "webdynpro/private:";

    static final String SERVICE_PREFIX = "service:";
    static final String LIBRARY_PREFIX = "library:";
    static final String INTERFACE_PREFIX = "interface:";

    /**
     * Reference types index both REF and references, but only the first five also index CLPREFIX,
     * so JCO_REFERENCE and PORTAL_REFERENCE are parsed but never registered with a loader.
     */
    public static final int  UNRESOLVED_REFERENCE = -1;
    public static final int  PUBLIC_REFERENCE = 0;
    public static final int  PRIVATE_REFERENCE = 1;
    public static final int  SERVICE_REFERENCE = 2;
    public static final int  LIBRARY_REFERENCE = 3;
    public static final int  INTERFACE_REFERENCE = 4;
    public static final int  JCO_REFERENCE = 5;
    public static final int  PORTAL_REFERENCE = 6;

    private static final String [] EMPTY_REF = new String[0];
    /**
     * Its length of seven sizes references and the parse buffers, giving one slot per reference
     * type.
     */
    public static final String [] REF  =
    {
        "public_ref",
        "private_ref",
        "service_ref",
        "library_ref",
        "interface_ref",
        "jco_ref",
        "portal_ref"
    };

    /**
     * Prefix added to each reference of the type at the same index before the reference is looked
     * up and registered; for example, the library reference "mylib" becomes "library:mylib".
     */
    public static final String [] CLPREFIX =
    {
        PUBLIC_PREFIX,
        PRIVATE_PREFIX,
        SERVICE_PREFIX,
        LIBRARY_PREFIX,
        INTERFACE_PREFIX
    };

    static final String PORTAL_PREFIX = "PORTAL:";

    static final String APP             = "application";

    static final String APP_CONFIG      = "application-config";
    static final String SERVICES        = "services";
    static final String COMPONENTS      = "components";

    static final String P_SHARE_REF     = "SharingReference";
    static final String P_PRIVATE_SHARE_REF     = "PrivateSharingReference";
    static final String P_LOAD_POLICY   = "ClassLoadingPolicy";
    static final String P_STARTUP       = "startup";

    static final String P_SERVICE_REF       = "ServicesReference";
    static final String P_LIBRARY_REF       = "LibrariesReference";
    static final String P_INTERFACE_REF     = "InterfacesReference";
    static final String P_JCO_REF           = "JCOReference";

    /**
     * Holds one of the STATUS_ constants; the lifecycle methods set it, and none of them checks it
     * before a transition.
     */
    byte status;
    ArchiveParser archparser;
    WebDynproContainer container;

    /**
     * Private loader built by makeClassLoader; it is null when the archive has no private classes
     * or jars, and again after destroyClassLoader.
     */
    ResourceLoader private_classloader;

    Document document;
    /**
     * One array per reference type, filled by parseReferences. It is null before load, and a row
     * stays null when the descriptor declares nothing of that type.
     */
    String[][] references;
    Vector portalReferences = new Vector(5);

    PApplication(ArchiveParser archparser, WebDynproContainer container)
    {
        this.status = STATUS_UNKNOWN;
        this.container = container;
        this.archparser = archparser;
    }

    ArchiveParser getArchiveParser()
    {
        return archparser;
    }

    String getApplicationName()
    {
        return archparser.getApplicationName();
    }

    void create()
    {
        status = STATUS_STOPPED;
    }

    /**
     * Deletes the extracted directories through ArchiveParser.cleanup; the descriptor and
     * references held in memory are left as they were.
     */
    void remove()
    {
        archparser.cleanup();
        status = STATUS_NOT_EXISTS;
    }

    /**
     * Unregisters the private loader before dropping its references. The LoadContext may reject
     * reference removal with UnsupportedOperationException, and the status still becomes stopped
     * in that case.
     */
    void stop()
    {
        // stop the loader
        destroyClassLoader();
        try {
            clearClassLoaderReferences();
        } catch (UnsupportedOperationException e) {
            // the kernel keeps no named references between loaders (see start)
        }
        status = STATUS_STOPPED;
    }

    /**
     * makeClassLoader must come first, because makeClassLoaderReferences registers the private
     * loader's references only when private_classloader is already set. references must have been
     * filled by load.
     */
    void start()
        throws IOException
    {
        makeClassLoader();
        try {
            makeClassLoaderReferences();
        } catch (UnsupportedOperationException e) {
            // the kernel keeps no named references between loaders (its 6.40 calls are dropped):
            // the application's loader stays as the deploy service made it
        }

        status = STATUS_STARTED;
    }

    void load()
        throws IOException, SAXException
    {

        // A missing descriptor fails with IOException before any stream is opened; status becomes
        // LOADED only if parsing and parseReferences both succeed.
        File xmlfile = archparser.getXML();
        if(!xmlfile.exists())
            throw new IOException("[WD container ] Error - portalapp.xml file not found ! Expected entry PORTAL-INF/portalapp.xml in .par file.");

        FileInputStream xmlinput = new FileInputStream(xmlfile);

		// reset the context classloader
		ClassLoader cl = Thread.currentThread().getContextClassLoader();
		// The context loader is switched to this class's loader so that
		// DocumentBuilderFactory.newInstance finds its implementation through it; the finally
		// block restores the original even when parsing fails.
		Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			disableFeature(dbf, "http://xml.org/sax/features/external-general-entities");
			disableFeature(dbf, "http://xml.org/sax/features/external-parameter-entities");
			disableFeature(dbf, "http://apache.org/xml/features/nonvalidating/load-external-dtd");
			DocumentBuilder db = dbf.newDocumentBuilder();
			document = db.parse(xmlinput);
		}
		catch (ParserConfigurationException e) {
			// Rethrown as SAXException so that callers see only the declared IOException and
			// SAXException.
			throw new SAXException(e);
		}
		finally {
			// switch back the original context classloader
			Thread.currentThread().setContextClassLoader(cl);
			try {
				xmlinput.close();
			}
			catch (IOException xmlioe) {
				// ignore
			}
		}
        parseReferences();

        status = STATUS_LOADED;
    }

    // keeps the descriptor parser from resolving external entities, where the parser supports it
    private static void disableFeature(DocumentBuilderFactory dbf, String feature)
    {
        try {
            dbf.setFeature(feature, false);
        }
        catch (ParserConfigurationException e) {
            // feature not supported by this parser
        }
    }

    public byte getStatus()
    {
        return status;
    }

    public Document getDescriptor()
    {
        return document;
    }

    /**
     * Extraction always runs but load only on request, so a caller passing false must call load
     * itself before start.
     */
    void process(File archive, boolean load)
            throws IOException,SAXException
    {
        archparser.process(archive);
        if(load) load();
    }

    /**
     * Returns the shared empty array for a type with no entries; this requires load to have filled
     * references, and reftype must be in the range 0 to 6.
     */
    public String[] getReferences(int reftype)
    {
        return references[reftype] != null ? references[reftype] : EMPTY_REF;
    }

    /**
     * Reads only the property elements of the first application element's first application-config
     * element. Each property whose name is a known reference kind adds its value to that kind's
     * list, skipping a value equal to the application's own name and a value already present;
     * ClassLoadingPolicy, startup and any other name are ignored.
     */
    void parseReferences()
    {
        references = new String[REF.length][];
        Vector [] refbuffer = new Vector[REF.length];

        NodeList appnl = document.getElementsByTagName(APP);
        if(appnl == null) return;
        Element app = (Element) appnl.item(0);
        NodeList configlist = app.getElementsByTagName(APP_CONFIG);
        if(configlist == null) return;
        Element configel = (Element) configlist.item(0);
        NodeList props = configel.getElementsByTagName("property");
        if(props == null) return;

        // Every application starts with the webdynpro service reference, so a ServicesReference of
        // webdynpro in the descriptor is dropped as a duplicate.
        int defaultreftype = SERVICE_REFERENCE;

        for(int i=0;i<DEFAULT_SERVICE_REFERENCES.length;i++)
        {
            if(refbuffer[defaultreftype]==null)
                refbuffer[defaultreftype] = new Vector(5);
            refbuffer[defaultreftype].add(DEFAULT_SERVICE_REFERENCES[i]);
        }

        for(int i=0;i<props.getLength();i++)
        {
            Element ep = (Element) props.item(i);
            String p_name = ep.getAttribute("name");
            if(p_name==null || "".equals(p_name)) continue;
            // -1 equals UNRESOLVED_REFERENCE, the value left for property names that none of the
            // tests below matches.
            int reftype = -1;

            if(P_SHARE_REF.equals(p_name))
            {
                reftype = PUBLIC_REFERENCE;
            }
            else if(P_PRIVATE_SHARE_REF.equals(p_name))
            {
                reftype = PRIVATE_REFERENCE;
            }
            else if(P_LIBRARY_REF.equals(p_name))
            {
                reftype = LIBRARY_REFERENCE;
            }
            else if(P_SERVICE_REF.equals(p_name))
            {
                reftype = SERVICE_REFERENCE;
            }
            else if(P_INTERFACE_REF.equals(p_name))
            {
                reftype = INTERFACE_REFERENCE;
            }
            else if(P_JCO_REF.equals(p_name))
            {
                reftype = JCO_REFERENCE;
            }

            if(reftype!=UNRESOLVED_REFERENCE)
            {
                String p_value = ep.getAttribute("value");

                if(archparser.getApplicationName().equals(p_value)) continue;

                if(refbuffer[reftype] == null)
                {
                    refbuffer[reftype] = new Vector(5);
                }
                if(!refbuffer[reftype].contains(p_value))
                {
                    // Example: SharingReference with value "PORTAL:com.x.app" is stored as
                    // "com.x.app" under PORTAL_REFERENCE, while the value "com.x.app" stays under
                    // PUBLIC_REFERENCE.
                    if(reftype==PUBLIC_REFERENCE && p_value.startsWith(PORTAL_PREFIX))
                    {
                        String value = p_value.substring(PORTAL_PREFIX.length());

                        reftype = PORTAL_REFERENCE;
                        if(refbuffer[reftype] == null)
                            refbuffer[reftype] = new Vector(5);
                        refbuffer[reftype].add(value);
                    }
                    else
                    {
                        refbuffer[reftype].add(p_value);
                    }
                }
            }
        }

        // Vectors become arrays only for types that received entries; the other rows stay null,
        // which getReferences maps to the empty array.
        for(int i=0;i<REF.length;i++)
        {
            if(refbuffer[i]==null) continue;
            String [] arr = (String[])refbuffer[i].toArray(new String[0]);
            references[i]=arr;
        }
    }

    /**
     * Asks the LoadContext for every reference registered under the public loader name and then
     * the private one, and unregisters each; what gets removed therefore does not depend on what
     * parseReferences recorded.
     */
    void clearClassLoaderReferences()
    {
        LoadContext loadcontext = container.getLoadContext();
        String loadername = PUBLIC_PREFIX + archparser.getApplicationName();
        String[] registeredrefs = loadcontext.getReferences(loadername);

        if(registeredrefs != null)
        {
            for(int i=0 ; i < registeredrefs.length ; i++)
            {
                loadcontext.unregisterReference(loadername, registeredrefs[i]);
            }
        }

        loadername = PRIVATE_PREFIX + archparser.getApplicationName();
        registeredrefs = loadcontext.getReferences(loadername);

        if(registeredrefs != null)
        {
            for(int i=0 ; i < registeredrefs.length ; i++)
            {
                loadcontext.unregisterReference(loadername, registeredrefs[i]);
            }
        }
    }

    /**
     * Registers the five prefixed reference types for the public loader, and the same set for the
     * private loader when makeClassLoader built one.
     */
    void makeClassLoaderReferences()
    {
        LoadContext loadcontext = container.getLoadContext();
        String wd_appName = PUBLIC_PREFIX + archparser.getApplicationName();

        /** make references to public application objects*/
        makeClassLoaderReferences(wd_appName, PUBLIC_REFERENCE, loadcontext);

        /** make references to private application objects */
        makeClassLoaderReferences(wd_appName, PRIVATE_REFERENCE, loadcontext);

        /** make references to services*/
        makeClassLoaderReferences(wd_appName, SERVICE_REFERENCE, loadcontext);

        /** make references to libraries*/
        makeClassLoaderReferences(wd_appName, LIBRARY_REFERENCE, loadcontext);

        /** make references to interfaces */
        makeClassLoaderReferences(wd_appName, INTERFACE_REFERENCE, loadcontext);

        if(private_classloader != null)
        {
            wd_appName = PRIVATE_PREFIX + archparser.getApplicationName();

            makeClassLoaderReferences(wd_appName, PUBLIC_REFERENCE, loadcontext);
            makeClassLoaderReferences(wd_appName, PRIVATE_REFERENCE, loadcontext);
            makeClassLoaderReferences(wd_appName, SERVICE_REFERENCE, loadcontext);
            makeClassLoaderReferences(wd_appName, LIBRARY_REFERENCE, loadcontext);
            makeClassLoaderReferences(wd_appName, INTERFACE_REFERENCE, loadcontext);
        }
    }

    /**
     * Each reference gets the type's prefix and is registered under loadername; if the target
     * loader is not yet in the LoadContext, a warning is logged and the reference is registered
     * anyway. Example: PRIVATE_REFERENCE with value "other" registers "webdynpro/private:other".
     * When the type has no entries, the method returns without acting.
     */
    void makeClassLoaderReferences(String loadername, int reftype, LoadContext loadcontext)
    {
        String refprefix = CLPREFIX[reftype];
        String[] refs = references[reftype];

        //define a default reference
        String default_prefix_reference = null;

        if(refs==null) return;

        for(int i=0;i<refs.length;i++)
        {
            String ref = refs[i];

            if(refprefix!=null)
                ref = refprefix + ref;

            ClassLoader loader = loadcontext.getClassLoader(ref);

            if(loader == null)
            {
                // write warning to log
                WebDynproContainer.dump(3, "[WD container] Warning:Loader " + ref + " not initialized.");

                if(default_prefix_reference != null)
                {
                  loader = loadcontext.getClassLoader(default_prefix_reference);

                  if(loader == null)
                    // write warning to log
                    WebDynproContainer.dump(3, "[WD container] Warning:Loader " + default_prefix_reference + " not initialized.");

                  loadcontext.registerReference(loadername, default_prefix_reference);

                } // end if
            } // end if

            loadcontext.registerReference(loadername, ref);
        }
    }

    /**
     * Builds a private loader parented to the public loader from the extracted private/classes
     * directory or the files in private/lib, and registers it with the LoadContext; with neither
     * present it returns and private_classloader stays null. When the classes directory exists,
     * the loader holds only that directory. The jar files are used only when the directory is
     * absent: the first becomes the initial resource and the rest are added through addResource.
     */
    private void makeClassLoader() throws IOException
    {
        LoadContext loadcontext = container.getLoadContext();

        File private_classes_dir = archparser.getDestination(ArchiveParser.PRIVATE_CLASSES_INDEX);
        File private_lib_dir = archparser.getDestination(ArchiveParser.PRIVATE_LIB_INDEX);

        DirResource private_classes_dir_res = null;
        JarResource[] private_libs_jar_res = null;

        if(private_classes_dir.exists()) {
            private_classes_dir_res = new DirResource(private_classes_dir.getPath());
        }
        if(private_lib_dir.exists()) {
            // listFiles returns null on an I/O error, and that case is handled like an empty
            // directory.
            File [] private_lib_jars = private_lib_dir.listFiles();
            if(private_lib_jars != null && private_lib_jars.length > 0) {
                private_libs_jar_res = new JarResource[private_lib_jars.length];
                for (int i = 0; i < private_lib_jars.length; i++) {
                    private_libs_jar_res[i] = new JarResource(private_lib_jars[i].getAbsolutePath());
                }
            }
        }

        boolean no_private_loader_res =
            private_classes_dir_res == null &&
            private_libs_jar_res == null;
        if(no_private_loader_res) {
            return;
        }
        String private_loader_name = PRIVATE_PREFIX + archparser.getApplicationName();
        ClassLoader parent = getPublicClassLoader ();
        if ( private_classes_dir_res != null ) {
            private_classloader =
                new ResourceLoader( private_loader_name , private_classes_dir_res, parent, null);
        } else {
            private_classloader =
                    new ResourceLoader( private_loader_name , private_libs_jar_res[ 0 ], parent, null);
            for ( int i = 1; i < private_libs_jar_res.length; i++ ) {
                private_classloader.addResource ( private_libs_jar_res[ i ] );
            }
        }
        try
        {
            // A registration failure is printed and ignored, so private_classloader stays set even
            // though the LoadContext may not hold it.
            loadcontext.register(private_classloader);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Unregistration errors are ignored and the field is cleared in every case, so the next start
     * builds a fresh loader.
     */
    private void destroyClassLoader()
    {
        LoadContext loadcontext = container.getLoadContext();

        try
        {
            if(private_classloader != null)
            {
                loadcontext.unregister(private_classloader);
            }
        }
        catch(Exception e)
        {
            //Ignore
        }

        private_classloader = null;
    }

    /**
     * Checks whether the given name appears in the list for the given type by handing both to
     * Procedures.indexOf; references must already have been filled by load.
     */
    boolean checkDependencyOnRef(String stopped, int reftype)
    {
        return Procedures.indexOf(stopped,references[reftype]) != -1;
    }

    /**
     * Looks the loader up by the bare application name, since PUBLIC_PREFIX is empty. The result
     * may be null when the LoadContext holds none, and makeClassLoader then uses that null as the
     * parent.
     */
    ClassLoader getPublicClassLoader()
    {
        LoadContext loadcontext = container.getLoadContext();
        return loadcontext.getClassLoader(archparser.getApplicationName());
    }

    ClassLoader getPrivateClassLoader()
    {
        return private_classloader;
    }

    public String statusToString()
    {
        // Any value other than the four named states, including STATUS_UNKNOWN, prints as
        // STATUS_UNKNOWN.
        switch(status)
        {
        case STATUS_NOT_EXISTS: return "STATUS_NOT_EXISTS";
        case STATUS_LOADED: return "STATUS_LOADED";
        case STATUS_STOPPED: return "STATUS_STOPPED";
        case STATUS_STARTED: return "STATUS_STARTED";
        default: return "STATUS_UNKNOWN";
        }
    }

    public String toString()
    {
        return "DeployableObject[" +
                getApplicationName() +  "]" +
                 "[ " + statusToString() + " ]";

    }
}
