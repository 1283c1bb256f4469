/*
 * Builds an XML configuration report from a zip of J2EE config-store entries. Each valid
 * ConfigStoreFile from ZipConfigStoreReader is routed by its instance name into the global
 * dispatcher list, the global server list, or a per-instance group keyed by type and id. The
 * global contents go into one ConfigStores element. Each group whose type and resolved id are
 * registered in the SapJ2EEInstance gets its own Instance element, and that id may come from a
 * clusterId property parsed out of the group's ClusterManager.properties. A checksum, a timestamp
 * and headers are prefixed, and the text is returned as an in-memory InputSource.
 */
package com.sap.sup.admin.upload.configreport.zipconfig;

import com.sap.sup.admin.util.log.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.zip.ZipInputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Class to process a j2ee640 zip-file and to generate an 
 * xml file out of this structure.
 */
public class J2EE640ZipConfigReader {

    /**
     * Supplies the header attribute values and the registered type:id pairs used to filter which
     * instance groups are written.
     */
    private SapJ2EEInstance _sapJ2eeEngine = null;
    /**
     * Creates a new <code>J2EE640ZipConfigReader</code> object.
     *
     * @param aSapJ2eeInfo the engine data written into the report.
     */
    public J2EE640ZipConfigReader(SapJ2EEInstance aSapJ2eeInfo) {
	super();
	
        this._sapJ2eeEngine = aSapJ2eeInfo;
    }


    public InputSource getConfigurationChangeXMLFile(ZipInputStream aZis) throws IOException{

        ZipConfigStoreReader zfr = new ZipConfigStoreReader(aZis,ConfigStoreFile.J2EE_CONFIGSTORE);

        /** 
         * part for the GlobalDispatcher.
         */
        GlobalConfigurationList _gConfDispatcher = new GlobalConfigurationList(this);
        /** 
         * part for the GlobalServer.
         */
        GlobalConfigurationList _gConfServer = new GlobalConfigurationList(this);
        /**
         * part for all Instances.
         */
        InstanceList _instanceConfList = new InstanceList(this);

        ConfigStoreFile c_file = null;
        // isValid with J2EE_CONFIGSTORE rejects entries with no content, instance, file name or
        // date, so getInstance below is never null; matching against GlobalDispatcher and
        // GlobalServer ignores case, and every other instance name becomes a per-instance group.
        while ((c_file = zfr.getNextConfigFile())!=null) {
            // check for failed or inperfect config file structure/file content.
            if (!c_file.isValid(ConfigStoreFile.J2EE_CONFIGSTORE)) continue;
            // the instance name identifies the Global Dispatcher part.
            if (c_file.getInstance().equalsIgnoreCase(ConfigStoreFile.INSTANCE_GLOBAL_DISPATCHER)) {
                _gConfDispatcher.addConfigStoreFile(c_file);
            }

            // the instance name identifies the Global Server part.
            else if (c_file.getInstance().equalsIgnoreCase(ConfigStoreFile.INSTANCE_GLOBAL_SERVER)) {
                _gConfServer.addConfigStoreFile(c_file);
            }
            else {
                _instanceConfList.addConfigStoreFile(c_file);
            }
        }


        StringBuffer output_file = new StringBuffer();

        output_file.append("<Product Name=\""+_sapJ2eeEngine.get_productName()+"\" SID=\""+_sapJ2eeEngine.get_productSID()+"\" InstallNr=\""+_sapJ2eeEngine.get_productInstallNr()+"\" >\n");
        output_file.append("<MainInstance Name=\""+_sapJ2eeEngine.get_mainInstanceName()+"\" Host=\""+_sapJ2eeEngine.get_mainInstanceHost()+"\" Path=\""+_sapJ2eeEngine.get_mainInstancePath()+"\" >\n");
        output_file.append("<Component Name=\""+_sapJ2eeEngine.get_componentName()+"\" Version=\""+_sapJ2eeEngine.get_componentVersion()+"\">\n");
        output_file.append("<ConfigStores Path=\"[DB]:/\">\n");

        // output the global dispatcher and global server parts.
        Iterator _ite = _gConfDispatcher.iterator();
        // Global files are written in the order they were read, dispatcher entries before server
        // entries, all in the single top-level ConfigStores element.
        while (_ite.hasNext()) {
            output_file.append(((ConfigStoreFile) _ite.next()).getFileContent());
        }
        _ite = _gConfServer.iterator();
        while (_ite.hasNext()) {
            output_file.append(((ConfigStoreFile) _ite.next()).getFileContent());
        }
        output_file.append("</ConfigStores>\n");

        // output all instances known to the engine.
        for (Enumeration enumeration = _instanceConfList.elements(); enumeration.hasMoreElements();) {
            // Hashtable enumeration does not follow insertion order, so Instance elements may
            // appear in any order.
            Instance instance = (Instance) enumeration.nextElement();
            // Groups not registered through addInstance are dropped; contains upper-cases the
            // TYPE:ID key, so a group of type server with resolved id 1234 matches a registration
            // of SERVER and 1234. getID re-parses ClusterManager.properties on every call, here
            // and on the next line.
            if (!_sapJ2eeEngine.contains(instance.getType(),instance.getID())) continue;
	    
            output_file.append("<Instance Type=\""+instance.getType()+" \" ID=\""+instance.getID()+" \">\n");
            output_file.append("<ConfigStores Path=\"[DB]:/\">\n");
           
            _ite = instance.getInstanceConfigurationFileList();
            while (_ite.hasNext()) {
                output_file.append(((ConfigStoreFile) _ite.next()).getFileContent());
            }

            output_file.append("</ConfigStores>\n");
            output_file.append("</Instance>\n");
        }

        output_file.append("</Component>\n");
        output_file.append("</MainInstance>\n");
        output_file.append("</Product>\n");

        // The checksum is taken over the Product block only, before the headers below are prefixed
        // and before the closing SystemLandscape and Solution tags are appended.
        int CRC = Math.abs(output_file.toString().hashCode());
        output_file.insert(0,"<CRC>"+CRC+"</CRC>\n");

        java.sql.Date date = new java.sql.Date(System.currentTimeMillis());
        SimpleDateFormat fmt = new SimpleDateFormat ("dd.MM.yyyy HH:mm:ss");
        output_file.insert(0,"<Created>"+fmt.format(date)+"</Created>\n");
        output_file.insert(0,"<SystemLandscape Name=\""+_sapJ2eeEngine.get_systemLandscapeName()+"\">\n");
        output_file.insert(0,"<Solution Name=\""+_sapJ2eeEngine.get_solutionName()+"\">\n");
        // Inserts at offset 0 stack in reverse, giving declaration, Solution, SystemLandscape,
        // Created, CRC, then Product.
        output_file.insert(0,"<?xml version='1.0' encoding='ISO-8859-1'?>\n");
        output_file.append("</SystemLandscape>\n");
        output_file.append("</Solution>\n");

        StringReader reader = new StringReader(output_file.toString());
        return new InputSource(reader);
    }

    /**
     * internal class to found data from <Property> tag in xml configuration.
     */
    private static class SAXPropertyFinder extends DefaultHandler{
        private String _property_key;
        private String _property_value;
        /**
         * Set on the first match so that later Property elements cannot overwrite the value; a new
         * finder is created for each lookup, so this is never reset.
         */
        private boolean _property_found;
	private final J2EE640ZipConfigReader reader;

        public SAXPropertyFinder(J2EE640ZipConfigReader reader) {
        	super();
        	this.reader = reader;
		
	    _property_key = null;
	    _property_value = null;
	    _property_found = false;
	}
        
	/**
	 * Parses the file content as XML with this handler and returns the Value attribute of the
	 * first Property element whose Name matches the key, ignoring case; it returns null when no
	 * such element exists or parsing fails.
	 */
	public String findPropertyValue(ConfigStoreFile aConfigStoreFile,String aProperty_key) {
	
	    _property_key = aProperty_key;
	    try {
	    
		StringReader sr = new StringReader(aConfigStoreFile.getFileContent().toString());
		BufferedReader bis = new BufferedReader(sr);
		InputSource ins = new InputSource(bis);

		SAXParserFactory factory = SAXParserFactory.newInstance();
		factory.setValidating(false);
		// do not resolve external entities or DTDs from uploaded content
		factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
		// If the factory does not recognize one of these features, setFeature throws a
		// SAXException subclass, which is caught below and yields null.
		factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    
		SAXParser saxParser = factory.newSAXParser();

		saxParser.parse(ins, this);
	
	    }
            catch (javax.xml.parsers.ParserConfigurationException parser_ex){
		// Each failure is logged and turned into null, which getID treats the same as a missing
		// property.
		Log.error(this,"AdminConsole/ConfigurationChangeReportingUpload","findPropertyValue()",parser_ex);
                return null;
            }
            catch (org.xml.sax.SAXException sax_ex){
		Log.error(this,"AdminConsole/ConfigurationChangeReportingUpload","findPropertyValue()",sax_ex);
                return null;
            }
            catch (java.io.IOException io_ex){
		Log.error(this,"AdminConsole/ConfigurationChangeReportingUpload","findPropertyValue()",io_ex);
		return null;
            }
            return _property_value;
        }
    
        public void startElement(String namespaceURI,
                                 String localName,
                                 String qName, 
                                 Attributes attrs) {
	
            if (_property_found) return; 
		// Both the element name and the Name attribute are compared without case, so a key written
		// as ELEMENT.CLUSTERID still matches.
		if (qName.equalsIgnoreCase("Property")) {
		    String key   = attrs.getValue("Name");
		    String value = attrs.getValue("Value");
                        
		    if (key != null && key.equalsIgnoreCase(_property_key)){
			_property_value = value;
			_property_found = true;
		    }
		}
	}
    }

    /**
     * internal class to manage all global instances belongs to the engine.
     */
    private static class GlobalConfigurationList extends Vector {

	private final J2EE640ZipConfigReader reader;

	private GlobalConfigurationList(J2EE640ZipConfigReader reader) {
        	super();
        	this.reader = reader;
	}
        
	/**
	 * Add the config file to the list.
	 */
	public void addConfigStoreFile(ConfigStoreFile aConfigStoreFile) {
            super.addElement(aConfigStoreFile);
        }
    }

    /**
     * internal class to manage all instances belonging to the engine, keyed by type and id.
     */
    private static class InstanceList extends Hashtable {

	private final J2EE640ZipConfigReader reader;

	private InstanceList(J2EE640ZipConfigReader reader) {
        	super();
        	this.reader = reader;
	}
        
	/**
	 * Add the config file to the instance it belongs to.
	 */
	public void addConfigStoreFile(ConfigStoreFile aConfigStoreFile) {
            
		// Files are grouped by instance name and instance id; a missing part is replaced by
		// NotAvailable, so files of instance server with no id share the key server_NotAvailable.
		String type = aConfigStoreFile.getInstance();
		String id   = aConfigStoreFile.getInstanceID();

		if (type == null)  type = "NotAvailable";
		if (id == null)    id   = "NotAvailable";

		String key = type+"_"+id;

                // The first file for a key creates the Instance through the outer reader, because
                // Instance is an inner class needing an enclosing object; later files join that
                // Instance's list.
                if (this.containsKey(key)) {
                    Instance _ins = (Instance)super.get(key);
                    _ins.addConfigStoreFile(aConfigStoreFile);
                }
                else {
                    Instance _ins = reader.new Instance(type,id);
                    _ins.addConfigStoreFile(aConfigStoreFile);
		    super.put(key,_ins);
                }
            }
        }

    /**
     * Represents an Instance including all informations like type and id.
     */
    private class Instance {

	private String _type = null;
	private String _id = null;
	/**
	 * Holds this group's files in the order they were added, which is also their output order.
	 */
	private Vector _confList = null;

	public Instance(String aType,
		    String aId) {
	    _type = aType;
	    _id = aId;
	    _confList = new Vector();
	}

	public String getType() {
	    return _type;
	}
	
	public String getID() {

	    // The id written out and checked against the engine comes from element.clusterId in this
	    // group's ClusterManager.properties when present, otherwise from the file's own id; a
	    // group keyed server_0 whose properties hold clusterId 1234 reports 1234.
	    String id = getProperties("ClusterManager.properties","element.clusterId");
	    if (id == null) return _id;
	    return id;
	}
	
	public void addConfigStoreFile(ConfigStoreFile aConfigStoreFile) {
	    _confList.addElement(aConfigStoreFile);
	}
	
	public Iterator getInstanceConfigurationFileList() {
	    return _confList.iterator();
	}

	private String getProperties(String aFilename, String aProperty_key) {

	    String property_value = null;

	    Iterator ite = _confList.iterator();
	    while (ite.hasNext()) {
		ConfigStoreFile _confStoreFile = (ConfigStoreFile) ite.next();
		// File names are never null here because isValid rejected such files; only the first
		// matching file is parsed, even if a later one also matches.
		if (_confStoreFile.getFileName().equalsIgnoreCase(aFilename)) {
		    SAXPropertyFinder mySAXPropertyFinder = new SAXPropertyFinder(J2EE640ZipConfigReader.this);
		    property_value = mySAXPropertyFinder.findPropertyValue(_confStoreFile,aProperty_key);
		    break;
		}
	    }

	    // Null when the group has no file of that name or the lookup found nothing.
	    return property_value;
	}
    }
}
