/*
 * Builds an EJBJarDescriptor from an EJB jar by reading its standard ejb-jar.xml and then adding
 * the jar's engine-specific and persistence descriptors to it. The no-argument getEjbJarDescriptor
 * opens the jar into the shared jar field, finds ejb-jar.xml and hands its stream to the stream
 * overload. That overload parses the stream through getConvertedEJBDescriptor, reads
 * ejb-j2ee-engine.xml, then persistent.xml or storage.xml, and closes the jar.
 * getConvertedEJBDescriptor uses the DOCTYPE system id to choose between EJBJarParser and
 * EJBConverter. Non-fatal problems go into the errors vector, which getErrors returns, and fatal
 * ones surface as BaseIOException with a message key and the jar name.
 */
package com.sap.engine.deploy.ejb.descriptors.jar;

import com.sap.engine.deploy.ejb.descriptors.xml.EJBJarParser;
import com.sap.engine.deploy.ejb.descriptors.xml.ZalmefenEjbParser;
import com.sap.engine.deploy.ejb.descriptors.xml.PersistentParser;
import com.sap.engine.services.ejb.exceptions.BaseIOException;
import com.sap.engine.lib.jar.JarHandler;
import com.sap.engine.lib.lang.DynamicClassLoader;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.services.deploy.converter.EJBConverter;
import com.sap.engine.services.ejb.deploy.admintool.RMappingTool;
import com.sap.engine.services.ejb.deploy.admintool.RMappingTool11;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.deploy.descriptors.EJBJarDescriptor;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;

public class ReadEjbJar {
	
	/**
	 * Path of the jar to read; the stream overload, getConvertedEJBDescriptor and the error
	 * messages all use it, so it must be set through a constructor or getEjbJarDescriptor(String)
	 * before any read.
	 */
	private String jarFileName = null;
	/**
	 * Extra class path placed ahead of the jar itself in the DynamicClassLoader that the stream
	 * overload builds.
	 */
	private String classpath = null;
	/**
	 * Parent loader for that DynamicClassLoader; stays null unless a constructor or setLoader
	 * supplies it.
	 */
	private ClassLoader mainLoader = null;
	/**
	 * Only EJBJarParser.parseXml receives this, so it matters only when the converter branch is
	 * not taken.
	 */
	private String appName;
	/**
	 * Collects non-fatal messages from every parser and mapping step; nothing clears it, so
	 * messages from earlier reads on the same instance stay in it.
	 */
	private Vector errors = new Vector();
	/**
	 * Opened by getEjbJarDescriptor(), reused by the stream overload when already set, and closed
	 * in that overload's finally block.
	 */
	private ZipFile jar = null;
	
	
	public ReadEjbJar(){
		errors = new Vector();
	}
	
	
	public ReadEjbJar(String _jarFileName){
		jarFileName = _jarFileName;
		errors = new Vector();
	}
	
	
	/**
	 * Sets the jar path and the application name that EJBJarParser later receives.
	 */
	public ReadEjbJar(String _jarFileName, String appName, boolean hasAppName){
		jarFileName = _jarFileName;
		this.appName = appName;
		errors = new Vector();
	}
	
  	
	/**
	 * The classpath given here is joined in front of the jar path when the class loader is built.
	 */
	public ReadEjbJar(String _jarFileName, String _classpath){
		jarFileName = _jarFileName;
		classpath = _classpath;
		errors = new Vector();
	}
	
	
	public ReadEjbJar(String _jarFileName, ClassLoader _mainLoader){
		jarFileName = _jarFileName;
		mainLoader = _mainLoader;
		errors = new Vector();
	}
	
	
	/**
	 * Runs the full read of jarFileName through getEjbJarDescriptor() and returns the descriptor
	 * array held by the assembled result; failures surface as the same BaseIOExceptions.
	 */
	public DeploymentDescriptor[] getDeploymentDescriptors() throws IOException{
		return getEjbJarDescriptor().getDDescriptors();
	}
	
	
	public EJBJarDescriptor getEjbJarDescriptor(String _jarFileName) throws IOException{
		// A null name is rejected with key xml_ejb_4100 before any file is touched; otherwise the
		// name replaces jarFileName, so later calls on this instance read the same jar.
		if (_jarFileName == null){
			throw new BaseIOException("xml_ejb_4100");
		}
		jarFileName = _jarFileName;
		return getEjbJarDescriptor();
	}
	
	
	/**
	 * bis must hold the ejb-jar.xml content of the jar named by jarFileName, and this method
	 * closes it.
	 */
	public EJBJarDescriptor getEjbJarDescriptor(BufferedInputStream bis) throws IOException{
		EJBJarDescriptor result = null;
		File jarFile = new File(jarFileName);
		// The jar comes after the extra classpath, e.g. classpath a.jar and jar beans.jar on a ':'
		// separated platform give a.jar:beans.jar, with mainLoader as parent.
		DynamicClassLoader loader = new DynamicClassLoader(classpath+File.pathSeparator+jarFileName, mainLoader);
		try {
			// When called through getEjbJarDescriptor() the jar is already open and is reused; a
			// direct call opens it here.
			if (jar == null){
				jar = new ZipFile(jarFile);
			}
			ZipEntry entry = null;
			// ejb-jar.xml is parsed first because every later step writes into this result.
			result = getConvertedEJBDescriptor(loader, bis);
			bis.close();
			// The lookup ignores letter case, so META-INF/EJB-J2EE-ENGINE.XML also matches; this
			// step is skipped when the entry is absent.
			entry = JarHandler.findEntryIgnoreCase(jar, "meta-inf/ejb-j2ee-engine.xml");
			if (entry != null){
				ZalmefenEjbParser parser = new ZalmefenEjbParser();
				parser.parseXml(result, new BufferedInputStream(jar.getInputStream(entry)), errors, "meta-inf/ejb-j2ee-engine.xml");
			}
			boolean hasPersistancy = false;
			// persistent.xml takes precedence: storage.xml is looked up only when persistent.xml
			// is absent, so a jar containing both uses persistent.xml alone.
			entry = JarHandler.findEntryIgnoreCase(jar, "meta-inf/persistent.xml");
			if (entry != null){
				PersistentParser persistentParser = new PersistentParser();
				persistentParser.parseXML(result, new BufferedInputStream(jar.getInputStream(entry)), errors, loader, "meta-inf/persistent.xml");
				hasPersistancy = true;
			} else {
				entry = JarHandler.findEntryIgnoreCase(jar, "meta-inf/storage.xml");
				if (entry != null){
					RMappingTool11 rTool11 = new RMappingTool11();
					rTool11.setEJBJarDscr(result);
					// The RMappingTool11 reads storage.xml into the descriptor set just before, so
					// setEJBJarDscr must come first.
					rTool11.readXML(new BufferedInputStream(jar.getInputStream(entry)));
					hasPersistancy = true;
				}
			}
			// With neither persistence file present, a schema mapping is generated from the
			// descriptor's abstract schema; a failure is only recorded in errors and the read
			// continues.
			if (!hasPersistancy){
				try {
					RMappingTool rTool = new RMappingTool(result.getAbstractSchema() );
					rTool.createSchemaMapping();
				} catch (Exception e1){
					errors.add("Exception in ReadEjbJar.getEjbJarDescriptor() : " + e1.toString() );
				}
			}
		} catch (ZipException ze){
            // Both catch blocks use key xml_ejb_4102 with the jar name and the cause's text;
            // BaseIOExceptions thrown by getConvertedEJBDescriptor land in the second block and
            // are wrapped again under this key.
            throw new BaseIOException("xml_ejb_4102", new String[]{jarFileName, ze.toString()}, ze);
		} catch (Exception de){
            throw new BaseIOException("xml_ejb_4102", new String[]{jarFileName, de.toString()}, de);
        } finally {
			// Runs on success and failure alike, so the jar opened by getEjbJarDescriptor() is
			// closed before this method returns or throws.
			if (jar != null){
				jar.close();
			}
		}		
		// Only the last path element is stored, e.g. a jarFileName of deploy/beans.jar gives
		// beans.jar.
		result.setJarName(jarFile.getName());
		return result;
	}
	
	
	public EJBJarDescriptor getEjbJarDescriptor() throws IOException{
		File jarFile = new File(jarFileName);
		// A new ZipFile is opened on each call and stored in jar, so the stream overload reads the
		// other entries from this same open file.
		jar = new ZipFile( jarFile );
		ZipEntry entry = JarHandler.findEntryIgnoreCase( jar, "meta-inf/ejb-jar.xml" );
		// A jar without ejb-jar.xml, in any letter case, fails with key xml_ejb_4101 carrying the
		// jar name.
		if (entry == null){
			throw new BaseIOException("xml_ejb_4101", new String[]{jarFileName});
		}
		return getEjbJarDescriptor( new BufferedInputStream( jar.getInputStream( entry ) ) );
	}
	
	
	public void setClassPath(String _classpath){
		classpath = _classpath;
	}
	
	
	public void setLoader( ClassLoader _loader ){
		mainLoader = _loader;
	}


	public void setApplicationName(String name) {
		this.appName = name;
	}
	
	
	/**
	 * Parses the ejb-jar.xml stream into a DOM and chooses the EJBJarParser branch or the
	 * EJBConverter branch from the DOCTYPE; the loader is handed to whichever branch runs.
	 */
	public EJBJarDescriptor getConvertedEJBDescriptor( ClassLoader loader, BufferedInputStream buffer ) throws Exception{
		Document document = null;
		// Placeholder; both branches below replace it with their own result.
		EJBJarDescriptor result = new EJBJarDescriptor();
		try{
			ClassLoader cl = Thread.currentThread().getContextClassLoader();
			// The parser is constructed while this class's loader is the thread context loader,
			// and the caller's loader is put back right after, so parsing itself runs under the
			// caller's loader.
			Thread.currentThread().setContextClassLoader( getClass().getClassLoader() );
			StandardDOMParser domParser = new StandardDOMParser();
			Thread.currentThread().setContextClassLoader( cl );
			// The jar path is given to the parser as the document's system id.
			domParser.setSystemId( jarFileName );
			// read without validation, as SimpleEARUpdater reads application.xml: the DTD the
			// DOCTYPE names (a web address) is not fetched
			domParser.setReadDTD( false );
			document = domParser.parse( buffer );
			// The caller's buffer is closed after parsing; I/O errors and any other parse failure
			// both map to key xml_ejb_4103.
			buffer.close();
		} catch (IOException ioe){
            throw new BaseIOException("xml_ejb_4103", new String[]{jarFileName, ioe.toString()}, ioe);
		} catch (Exception ex) {
            throw new BaseIOException("xml_ejb_4103", new String[]{jarFileName, ex.toString()}, ex);
		}
		// dt is null when the descriptor has no DOCTYPE at all.
		DocumentType dt = document.getDoctype();
		// This inline DTD text is never parsed; it only acts as a marker meaning no usable system
		// id, and it is compared against below.
		String dtd = "<!DOCTYPE ejb-jar [\n" +
						"<!ELEMENT ejb-jar (description?, display-name?, small-icon?, large-icon?, enterprise-beans, assembly-descriptor?)>\n" +
						"<!ELEMENT description (#PCDATA)>\n" +
						"<!ELEMENT display-name (#PCDATA)>\n" +
						"<!ELEMENT small-icon (#PCDATA)>\n" +
						"<!ELEMENT large-icon (#PCDATA)>\n" +
						"<!ELEMENT enterprise-beans (session|entity)+ > \n" +
						"<!ELEMENT session (description?, display-name?, small-icon?, large-icon?, \n" +
						" ejb-name, home, remote, ejb-class, session-type,session-timeout?, transaction-type, bean-count,\n" +
						" env-entry*, ejb-ref*, security-role-ref*, resource-ref*)> \n" +
						"<!ELEMENT entity (description?, display-name?, small-icon?, large-icon?,\n" +
						" ejb-name, home, remote, ejb-class, persistence-type, prim-key-class, reentrant, bean-count, cmp-field*, primkey-field?, \n" +
						" env-entry*, ejb-ref*, security-role-ref*, resource-ref*)> \n" +
						"<!ELEMENT ejb-name (#PCDATA)>\n" +
						"<!ELEMENT home (#PCDATA)>\n" +
						"<!ELEMENT remote (#PCDATA)>\n" +
						"<!ELEMENT ejb-class (#PCDATA)>\n" +
						"<!ELEMENT session-type (#PCDATA)>\n" +
						"<!ELEMENT session-timeout (#PCDATA)>\n" +
						"<!ELEMENT transaction-type (#PCDATA)>\n" +
						"<!ELEMENT env-entry (description?, env-entry-name, env-entry-type, env-entry-value?)>\n" +
						"<!ELEMENT env-entry-name (#PCDATA)>\n" +
						"<!ELEMENT env-entry-type (#PCDATA)>\n" +
						"<!ELEMENT env-entry-value (#PCDATA)>\n" +
						"<!ELEMENT ejb-ref (description?, ejb-ref-name, ejb-ref-type, home, remote, ejb-link?)>\n" +
						"<!ELEMENT ejb-ref-name (#PCDATA)>\n" +
						"<!ELEMENT ejb-ref-type (#PCDATA)>\n" +
						"<!ELEMENT ejb-link (#PCDATA)>\n" +
						"<!ELEMENT security-role-ref (description?, role-name, role-link?)>\n" +
						"<!ELEMENT role-name (#PCDATA)>\n" +
						"<!ELEMENT role-link (#PCDATA)>\n" +
						"<!ELEMENT group-id (#PCDATA)>\n" +
						"<!ELEMENT user-id (#PCDATA)>\n" +
						"<!ELEMENT user-name (#PCDATA)>\n" +
						"<!ELEMENT group-name (#PCDATA)>\n" +
						"<!ELEMENT resource-ref (description?, res-ref-name, res-type, res-auth, res-link, user-name, password)>\n" +
						"<!ELEMENT res-ref-name (#PCDATA)>\n" +
						"<!ELEMENT res-type (#PCDATA)>\n" +
						"<!ELEMENT res-auth (#PCDATA)>\n" +
						"<!ELEMENT res-link (#PCDATA)>\n" +
						"<!ELEMENT password (#PCDATA)>\n" +
						"<!ELEMENT persistence-type (#PCDATA)>\n" +
						"<!ELEMENT prim-key-class (#PCDATA)>\n" +
						"<!ELEMENT reentrant (#PCDATA)>\n" +
						"<!ELEMENT cmp-field (description?, field-name)>\n" +
						"<!ELEMENT field-name (#PCDATA)>\n" +
						"<!ELEMENT primkey-field (#PCDATA)>\n" +
						"<!ELEMENT assembly-descriptor (security-role*, method-permission*, container-transaction*)>\n" +
						"<!ELEMENT security-role (description?, role-name, group-id*, user-id*, user-name*, group-name*)>\n" +
						"<!ELEMENT method-permission (description?, role-name+, method+, pid?)>\n" +
						"<!ELEMENT method (description?, ejb-name, method-intf?, method-name, method-params?)>\n" +
						"<!ELEMENT method-intf (#PCDATA)>\n" +
						"<!ELEMENT method-name (#PCDATA)>\n" +
						"<!ELEMENT method-params (method-param*)>\n" +
						"<!ELEMENT method-param (#PCDATA) >\n" +
						"<!ELEMENT pid (#PCDATA)>\n" +
						"<!ELEMENT bean-count (#PCDATA)>\n" +
						"<!ELEMENT container-transaction (description?, method+, trans-attribute)>\n" +
						"<!ELEMENT trans-attribute (#PCDATA)>\n]>";
		if (dt != null){
			// A DOCTYPE with a system id replaces the marker with that id, which the test below
			// then inspects.
			dtd = dt.getSystemId();
			if (dtd==null){
				// A DOCTYPE without a system id falls back to the same marker, so it takes the
				// same branch as a missing DOCTYPE.
				dtd = "<!DOCTYPE ejb-jar [\n" +
						"<!ELEMENT ejb-jar (description?, display-name?, small-icon?, large-icon?, enterprise-beans, assembly-descriptor?)>\n" +
						"<!ELEMENT description (#PCDATA)>\n" +
						"<!ELEMENT display-name (#PCDATA)>\n" +
						"<!ELEMENT small-icon (#PCDATA)>\n" +
						"<!ELEMENT large-icon (#PCDATA)>\n" +
						"<!ELEMENT enterprise-beans (session|entity)+ > \n" +
						"<!ELEMENT session (description?, display-name?, small-icon?, large-icon?, \n" +
						" ejb-name, home, remote, ejb-class, session-type,session-timeout?, transaction-type, bean-count,\n" +
						" env-entry*, ejb-ref*, security-role-ref*, resource-ref*)> \n" +
						"<!ELEMENT entity (description?, display-name?, small-icon?, large-icon?,\n" +
						" ejb-name, home, remote, ejb-class, persistence-type, prim-key-class, reentrant, bean-count, cmp-field*, primkey-field?, \n" +
						" env-entry*, ejb-ref*, security-role-ref*, resource-ref*)> \n" +
						"<!ELEMENT ejb-name (#PCDATA)>\n" +
						"<!ELEMENT home (#PCDATA)>\n" +
						"<!ELEMENT remote (#PCDATA)>\n" +
						"<!ELEMENT ejb-class (#PCDATA)>\n" +
						"<!ELEMENT session-type (#PCDATA)>\n" +
						"<!ELEMENT session-timeout (#PCDATA)>\n" +
						"<!ELEMENT transaction-type (#PCDATA)>\n" +
						"<!ELEMENT env-entry (description?, env-entry-name, env-entry-type, env-entry-value?)>\n" +
						"<!ELEMENT env-entry-name (#PCDATA)>\n" +
						"<!ELEMENT env-entry-type (#PCDATA)>\n" +
						"<!ELEMENT env-entry-value (#PCDATA)>\n" +
						"<!ELEMENT ejb-ref (description?, ejb-ref-name, ejb-ref-type, home, remote, ejb-link?)>\n" +
						"<!ELEMENT ejb-ref-name (#PCDATA)>\n" +
						"<!ELEMENT ejb-ref-type (#PCDATA)>\n" +
						"<!ELEMENT ejb-link (#PCDATA)>\n" +
						"<!ELEMENT security-role-ref (description?, role-name, role-link?)>\n" +
						"<!ELEMENT role-name (#PCDATA)>\n" +
						"<!ELEMENT role-link (#PCDATA)>\n" +
						"<!ELEMENT group-id (#PCDATA)>\n" +
						"<!ELEMENT user-id (#PCDATA)>\n" +
						"<!ELEMENT user-name (#PCDATA)>\n" +
						"<!ELEMENT group-name (#PCDATA)>\n" +
						"<!ELEMENT resource-ref (description?, res-ref-name, res-type, res-auth, res-link, user-name, password)>\n" +
						"<!ELEMENT res-ref-name (#PCDATA)>\n" +
						"<!ELEMENT res-type (#PCDATA)>\n" +
						"<!ELEMENT res-auth (#PCDATA)>\n" +
						"<!ELEMENT res-link (#PCDATA)>\n" +
						"<!ELEMENT password (#PCDATA)>\n" +
						"<!ELEMENT persistence-type (#PCDATA)>\n" +
						"<!ELEMENT prim-key-class (#PCDATA)>\n" +
						"<!ELEMENT reentrant (#PCDATA)>\n" +
						"<!ELEMENT cmp-field (description?, field-name)>\n" +
						"<!ELEMENT field-name (#PCDATA)>\n" +
						"<!ELEMENT primkey-field (#PCDATA)>\n" +
						"<!ELEMENT assembly-descriptor (security-role*, method-permission*, container-transaction*)>\n" +
						"<!ELEMENT security-role (description?, role-name, group-id*, user-id*, user-name*, group-name*)>\n" +
						"<!ELEMENT method-permission (description?, role-name+, method+, pid?)>\n" +
						"<!ELEMENT method (description?, ejb-name, method-intf?, method-name, method-params?)>\n" +
						"<!ELEMENT method-intf (#PCDATA)>\n" +
						"<!ELEMENT method-name (#PCDATA)>\n" +
						"<!ELEMENT method-params (method-param*)>\n" +
						"<!ELEMENT method-param (#PCDATA) >\n" +
						"<!ELEMENT pid (#PCDATA)>\n" +
						"<!ELEMENT bean-count (#PCDATA)>\n" +
						"<!ELEMENT container-transaction (description?, method+, trans-attribute)>\n" +
						"<!ELEMENT trans-attribute (#PCDATA)>\n]>";
			}
		}			
		// Descriptors with no system id or the EJB 1.1 DTD go through the converter
		if (!dtd.equals("<!DOCTYPE ejb-jar [\n" +
						"<!ELEMENT ejb-jar (description?, display-name?, small-icon?, large-icon?, enterprise-beans, assembly-descriptor?)>\n" +
						"<!ELEMENT description (#PCDATA)>\n" +
						"<!ELEMENT display-name (#PCDATA)>\n" +
						"<!ELEMENT small-icon (#PCDATA)>\n" +
						"<!ELEMENT large-icon (#PCDATA)>\n" +
						"<!ELEMENT enterprise-beans (session|entity)+ > \n" +
						"<!ELEMENT session (description?, display-name?, small-icon?, large-icon?, \n" +
						" ejb-name, home, remote, ejb-class, session-type,session-timeout?, transaction-type, bean-count,\n" +
						" env-entry*, ejb-ref*, security-role-ref*, resource-ref*)> \n" +
						"<!ELEMENT entity (description?, display-name?, small-icon?, large-icon?,\n" +
						" ejb-name, home, remote, ejb-class, persistence-type, prim-key-class, reentrant, bean-count, cmp-field*, primkey-field?, \n" +
						" env-entry*, ejb-ref*, security-role-ref*, resource-ref*)> \n" +
						"<!ELEMENT ejb-name (#PCDATA)>\n" +
						"<!ELEMENT home (#PCDATA)>\n" +
						"<!ELEMENT remote (#PCDATA)>\n" +
						"<!ELEMENT ejb-class (#PCDATA)>\n" +
						"<!ELEMENT session-type (#PCDATA)>\n" +
						"<!ELEMENT session-timeout (#PCDATA)>\n" +
						"<!ELEMENT transaction-type (#PCDATA)>\n" +
						"<!ELEMENT env-entry (description?, env-entry-name, env-entry-type, env-entry-value?)>\n" +
						"<!ELEMENT env-entry-name (#PCDATA)>\n" +
						"<!ELEMENT env-entry-type (#PCDATA)>\n" +
						"<!ELEMENT env-entry-value (#PCDATA)>\n" +
						"<!ELEMENT ejb-ref (description?, ejb-ref-name, ejb-ref-type, home, remote, ejb-link?)>\n" +
						"<!ELEMENT ejb-ref-name (#PCDATA)>\n" +
						"<!ELEMENT ejb-ref-type (#PCDATA)>\n" +
						"<!ELEMENT ejb-link (#PCDATA)>\n" +
						"<!ELEMENT security-role-ref (description?, role-name, role-link?)>\n" +
						"<!ELEMENT role-name (#PCDATA)>\n" +
						"<!ELEMENT role-link (#PCDATA)>\n" +
						"<!ELEMENT group-id (#PCDATA)>\n" +
						"<!ELEMENT user-id (#PCDATA)>\n" +
						"<!ELEMENT user-name (#PCDATA)>\n" +
						"<!ELEMENT group-name (#PCDATA)>\n" +
						"<!ELEMENT resource-ref (description?, res-ref-name, res-type, res-auth, res-link, user-name, password)>\n" +
						"<!ELEMENT res-ref-name (#PCDATA)>\n" +
						"<!ELEMENT res-type (#PCDATA)>\n" +
						"<!ELEMENT res-auth (#PCDATA)>\n" +
						"<!ELEMENT res-link (#PCDATA)>\n" +
						"<!ELEMENT password (#PCDATA)>\n" +
						"<!ELEMENT persistence-type (#PCDATA)>\n" +
						"<!ELEMENT prim-key-class (#PCDATA)>\n" +
						"<!ELEMENT reentrant (#PCDATA)>\n" +
						"<!ELEMENT cmp-field (description?, field-name)>\n" +
						"<!ELEMENT field-name (#PCDATA)>\n" +
						"<!ELEMENT primkey-field (#PCDATA)>\n" +
						"<!ELEMENT assembly-descriptor (security-role*, method-permission*, container-transaction*)>\n" +
						"<!ELEMENT security-role (description?, role-name, group-id*, user-id*, user-name*, group-name*)>\n" +
						"<!ELEMENT method-permission (description?, role-name+, method+, pid?)>\n" +
						"<!ELEMENT method (description?, ejb-name, method-intf?, method-name, method-params?)>\n" +
						"<!ELEMENT method-intf (#PCDATA)>\n" +
						"<!ELEMENT method-name (#PCDATA)>\n" +
						"<!ELEMENT method-params (method-param*)>\n" +
						"<!ELEMENT method-param (#PCDATA) >\n" +
						"<!ELEMENT pid (#PCDATA)>\n" +
						"<!ELEMENT bean-count (#PCDATA)>\n" +
						"<!ELEMENT container-transaction (description?, method+, trans-attribute)>\n" +
						"<!ELEMENT trans-attribute (#PCDATA)>\n]>")
			&&
			dtd.indexOf("http://java.sun.com/j2ee/dtds/ejb-jar_1_1.dtd") < 0
			){
			try {
				// Reached only when dtd differs from the marker and lacks the EJB 1.1 DTD address,
				// e.g. a system id ending in ejb-jar_2_0.dtd passes both tests and lands here.
				EJBJarParser parser = new EJBJarParser();
				parser.setCompliance(false);
				// The parser's descriptor replaces the placeholder; appName and loader are passed
				// through and its messages are appended to errors.
				result = parser.parseXml(document, errors, loader, appName);
				try {
					// A mapping failure here is recorded in errors rather than thrown, so the
					// parsed descriptor is still returned.
					RMappingTool rTool = new RMappingTool(result.getAbstractSchema() );
					rTool.createSchemaMapping();
				} catch (Exception e1){
					errors.add("Exception in ReadEjbJar.getConvertedEJBDescriptor() : " + e1.toString() );
				}
			} catch (Exception e){
				// Any failure of the parser itself is wrapped with key xml_ejb_4103 and the jar
				// name.
				throw new BaseIOException("xml_ejb_4103", new String[]{jarFileName, e.toString()}, e);
			}
		} else {
			// Converter branch: the converter builds the descriptor from the same DOM using the
			// jar's loader.
			EJBConverter converter = new EJBConverter();
			converter.setLoader(loader);
			result = (EJBJarDescriptor)converter.parseDocument(document);
			// applyChanges runs on the converted descriptor before it is returned.
			converter.applyChanges(result);
		}
		return result;
	}
	
	
	/**
	 * Returns the live vector rather than a copy, so the caller also sees messages that later
	 * reads on this instance add.
	 */
	public Vector getErrors(){
		return errors;
	}
}
