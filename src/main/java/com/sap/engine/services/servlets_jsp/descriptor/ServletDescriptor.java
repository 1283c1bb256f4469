/*
 * Holds one servlet entry of a web deployment descriptor (name, class or JSP file, load-on-startup
 * value, run-as identity and security role data) on top of the display name, description, icons
 * and init parameters kept by WebComponentDescriptor. Loading parses a whole descriptor, from a
 * DOM Document or a file, into a WebDeploymentDescriptor and then copies the matching servlet into
 * this object through replaceServletDescriptor. Saving goes the other way: this object becomes the
 * sole servlet of a fresh WebDeploymentDescriptor, which WebDescriptorDocument turns into a DOM
 * Document. clone relies on the superclass clone to create the instance and copy the inherited
 * fields before it copies its own.
 */
package com.sap.engine.services.servlets_jsp.descriptor;

import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.StandardDOMWriter;
import com.sap.engine.lib.xml.WrongStructureException;
import com.sap.engine.services.deploy.ear.common.EqualUtils;
import com.sap.engine.services.deploy.ear.common.RunAsIdentity;
import com.sap.engine.services.deploy.ear.common.SecurityRoleReference;
import com.sap.engine.services.deploy.ear.common.SecurityRoles;
import com.sap.engine.services.servlets_jsp.descriptor.xml.WebDescriptorDocument;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebIllegalArgumentException;
import com.sap.engine.services.servlets_jsp.server.exceptions.WebWrongDescriptorException;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class ServletDescriptor extends WebComponentDescriptor implements Serializable {

	static final long serialVersionUID = -6018392525410460985L;

	private String servletName = null;

	private String servletClass = null;

	private String jspFile = null;

	/**
	 * Stays -1 until setLoadOnStartUp, clone or a loaded descriptor sets it. equals compares it
	 * directly, so -1 and 0 make two otherwise equal descriptors differ.
	 */
	private int loadOnStartup = -1;

	private RunAsIdentity runAs = null;

	/**
	 * setRoleReference and addRoleReference keep at most one entry per role name, but
	 * setRoleReferences and replaceServletDescriptor store whatever array they are given.
	 */
	private SecurityRoleReference[] roleReferences = null;

	protected SecurityRoles[] secRole = null;

	public ServletDescriptor() {}

	public void setServletName(String name) {
		servletName = name;
	}

	public String getServletName() {
		return servletName;
	}

	public void setServletClass(String clName) {
		servletClass = clName;
	}

	public void setJspFile(String jsp) {
		jspFile = jsp;
	}

	public String getServletClass() {
		return servletClass;
	}

	public String getJspFile() {
		return jspFile;
	}

	public void setLoadOnStartUp(int load) {
		loadOnStartup = load;
	}

	public int getLoadOnStartUp() {
		return loadOnStartup;
	}

	public RunAsIdentity getRunAs() {
		return runAs;
	}

	public void setRunAs(RunAsIdentity run_as) {
		runAs = run_as;
	}

	public void setSecRoleRef(SecurityRoles[] secRoles) {
		secRole = secRoles;
	}

	public SecurityRoles[] getSecRoleRef() {
		return secRole;
	}

	public SecurityRoleReference[] getRoleReferences() {
		return roleReferences;
	}

	public void setRoleReferences(SecurityRoleReference[] roleRef) {
		roleReferences = roleRef;
	}

	/**
	 * Matches on getRoleName with equals. A match is replaced at the same index; otherwise the
	 * reference is appended, and a null argument changes nothing. For example, with roles A and B,
	 * passing B' gives [A, B'] and passing C gives [A, B, C]. Each call builds a new array, so an
	 * array obtained earlier from getRoleReferences keeps its old content.
	 */
	public void setRoleReference(SecurityRoleReference roleRef) {
		if (roleRef == null) {
		return;
		}
		if (roleReferences == null || roleReferences.length == 0) {
		roleReferences = new SecurityRoleReference[1];
		roleReferences[0] = roleRef;
		} else {
		int index = -1;
		for (int i = 0; i < roleReferences.length; i++) {
			// Needs a non-null role name on roleRef and no null entries in the array, since both
			// are dereferenced here.
			if (roleRef.getRoleName().equals(roleReferences[i].getRoleName())) {
				index = i;
				break;
			}
		}
		SecurityRoleReference[] newRoles = null;
		if (index == -1) {
			newRoles = new SecurityRoleReference[roleReferences.length + 1];
			System.arraycopy(roleReferences, 0, newRoles, 0, roleReferences.length);
			newRoles[roleReferences.length] = roleRef;
		} else {
			newRoles = new SecurityRoleReference[roleReferences.length];
			// Copies the entries around the replaced slot. For length 4 and index 1, element 0 is
			// copied, slot 1 is set, and then 4 - 1 - 1 = 2 elements are copied from position 2.
			System.arraycopy(roleReferences, 0, newRoles, 0, index);
			newRoles[index] = roleRef;
			System.arraycopy(roleReferences, index + 1, newRoles, index + 1, roleReferences.length - index - 1);
		}
		roleReferences = newRoles;
		}
	}

	/**
	 * Works exactly like setRoleReference: a reference whose role name is already present replaces
	 * that entry instead of adding a second one.
	 */
	public void addRoleReference(SecurityRoleReference roleRef) {
		if (roleRef == null) {
		return;
		}
		if (roleReferences == null || roleReferences.length == 0) {
		roleReferences = new SecurityRoleReference[1];
		roleReferences[0] = roleRef;
		} else {
		int index = -1;
		for (int i = 0; i < roleReferences.length; i++) {
			if (roleRef.getRoleName().equals(roleReferences[i].getRoleName())) {
				index = i;
				break;
			}
		}
		SecurityRoleReference[] newRoles = null;
		if (index == -1) {
			newRoles = new SecurityRoleReference[roleReferences.length + 1];
			System.arraycopy(roleReferences, 0, newRoles, 0, roleReferences.length);
			newRoles[roleReferences.length] = roleRef;
		} else {
			newRoles = new SecurityRoleReference[roleReferences.length];
			System.arraycopy(roleReferences, 0, newRoles, 0, index);
			newRoles[index] = roleRef;
			System.arraycopy(roleReferences, index + 1, newRoles, index + 1, roleReferences.length - index - 1);
		}
		roleReferences = newRoles;
		}
	}

	/**
	 * Returns null for any index outside 0 to length-1, or when no references are set, instead of
	 * throwing.
	 */
	public SecurityRoleReference getSecurityRoleReference(int i) {
		if (roleReferences == null || i >= roleReferences.length || i <= -1) {
		return null;
		}
		return roleReferences[i];
	}

	/**
	 * Also fills the inherited display name, but only while it is still null, so a display name
	 * set earlier is kept.
	 */
	public void setName(String name) {
		servletName = name;
		if (super.displayName == null) {
		super.displayName = name;
		}
	}

	/**
	 * Falls back to the display name when no servlet name is set; loadFromDocument and
	 * loadFromFile match servlets through this method.
	 */
	public String getName() {
		if (servletName != null) {
		return servletName;
		}
		return super.displayName;
	}

	/**
	 * Writes this servlet alone as a web-app document with the fixed DOCTYPE and UTF-8 encoding,
	 * using loadSimpleDocumentFromDescriptor where getAsDocument uses loadDocumentFromDescriptor.
	 * An IOException is printed to standard error and not rethrown.
	 */
	public void saveToFile(String xmlFileName) {

		StandardDOMWriter writer;
		WebDescriptorDocument doc;
		Document document;
		WebDeploymentDescriptor wdd;
		ServletDescriptor[] servlets; 

		writer = new StandardDOMWriter();
		doc = new WebDescriptorDocument();
		wdd = new WebDeploymentDescriptor();
		servlets = new ServletDescriptor[1];
		servlets[0] = this;
		wdd.setServlets(servlets);
		document = doc.loadSimpleDocumentFromDescriptor(wdd);
		try {
			writer.write(document, xmlFileName,
					"<!DOCTYPE web-app PUBLIC '-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN' 'http://java.sun.com/dtd/web-app_2_3.dtd'>",
					"UTF-8");
		} catch (IOException e) {
			e.printStackTrace();
		} 
	}

	public Document getAsDocument(){
		WebDescriptorDocument doc = new WebDescriptorDocument();
		WebDeploymentDescriptor web = new WebDeploymentDescriptor();
		ServletDescriptor[] servlets = new ServletDescriptor[1];
		servlets[0] = this;
		web.setServlets(servlets);
		return doc.loadDocumentFromDescriptor(web);
	}

	/**
	 * Copies into this object every servlet whose getName equals elName. If several match, the
	 * last one wins; if none match, this object is unchanged. A WebWrongDescriptorException is
	 * rethrown as the unchecked WebIllegalArgumentException, while a WrongStructureException is
	 * only printed.
	 */
	public void loadFromDocument(Document doc, String elName) {

		WebDescriptorDocument webDoc;
		ServletDescriptor[] servlets;

		webDoc = new WebDescriptorDocument();
		try {
			WebDeploymentDescriptor webDescriptor = null;
			try {
				webDescriptor = webDoc.loadDescriptorFromDocument(doc);
			} catch (WebWrongDescriptorException e) {
				throw new WebIllegalArgumentException("servlet_jsp_0254", e);
			}
			servlets = webDescriptor.getServlets();

			if (servlets != null){
				for (int i = 0; i < servlets.length; ++i) {
					// elName is the argument of equals, so a null elName matches no servlet.
					if(servlets[i].getName().equals(elName)){
						replaceServletDescriptor(servlets[i]);
					}
				}
			}			
		} catch (WrongStructureException we) {
			we.printStackTrace();
		}
	}

	/**
	 * Uses the same name matching as loadFromDocument, but the Document comes from parsing the
	 * named file. File, parse and structure errors are printed and swallowed, and they all happen
	 * before any field is copied, so this object is then left unchanged.
	 */
	public void loadFromFile(String xmlFileName, String elName) {

		BufferedInputStream xmlStream = null;
		Document document = null;
		StandardDOMParser parser;
		WebDescriptorDocument doc;
		ServletDescriptor[] servlets;

		parser = new StandardDOMParser();
		doc = new WebDescriptorDocument();
		try {
			FileInputStream fis = new FileInputStream(xmlFileName);
			xmlStream = new BufferedInputStream(fis);
			parser.setSystemId(xmlFileName);
			// read without validation, so the DTD the written DOCTYPE names (a web address) is not fetched
			parser.setReadDTD(false);
			document = parser.parse(xmlStream);
			WebDeploymentDescriptor webDescriptor = doc.loadDescriptorFromDocument(document);
			servlets = webDescriptor.getServlets();

			if (servlets != null){
				for (int i = 0; i < servlets.length; ++i) {
					if(servlets[i].getName().equals(elName)){
						replaceServletDescriptor(servlets[i]);
					}
				}
			}			
		} catch (WrongStructureException we) {
			we.printStackTrace();
		} catch (FileNotFoundException fe) {
			fe.printStackTrace();
		} catch (SAXException exc) { 
			exc.printStackTrace();
		} catch (IOException ioe) { 
			ioe.printStackTrace();
		} 
	}

	/**
	 * Checks the inherited fields through WebComponentDescriptor.equals first. It then compares
	 * the strings and the run-as identity, where null equals only null, and finally both arrays
	 * regardless of element order through EqualUtils.equalUnOrderedArrays.
	 */
	public boolean equals(Object obj) {
		if(this == obj)         
			return true;
		if (obj == null){       
			return false;
		}
		if (!(obj instanceof ServletDescriptor)) {
			return false;
		}
		if (!super.equals(obj)) {
			return false;
		}
		ServletDescriptor descr=(ServletDescriptor)obj;
		if (descr.servletName != null) {
			if (!descr.servletName.equals(servletName)) {
				return false;
			}
		} else if (servletName != null) {
			return false;
		}
		if (descr.servletClass!=null) {
			if (!descr.servletClass.equals(servletClass)) {
				return false;
			}
		} else if (servletClass != null) {
			return false;
		}
		if (descr.jspFile != null) {
			if (!descr.jspFile.equals(jspFile)) {
				return false;
			}
		} else if (jspFile != null) {
			return false;
		}
		if (loadOnStartup != descr.loadOnStartup) {
			return false;
		}
		if (runAs != null ) {
			if (!runAs.equals(descr.runAs)) {
				return false;
			}
		} else if (descr.runAs != null) {
			return false;
		}
		if (!EqualUtils.equalUnOrderedArrays(descr.roleReferences, roleReferences)) {
			return false;
		}
		if (!EqualUtils.equalUnOrderedArrays(descr.secRole, secRole)) {
			return false;
		}
		return true;
	}

	/**
	 * super.clone returns a new ServletDescriptor with the inherited fields already copied. This
	 * method adds the servlet fields, giving the copy new arrays of cloned elements (null elements
	 * stay null) and a cloned run-as identity. CloneNotSupportedException becomes the unchecked
	 * WebIllegalArgumentException, since this override declares no checked exceptions.
	 */
	public Object clone() {

		ServletDescriptor cloning = null;
		try {
			cloning = (ServletDescriptor) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new WebIllegalArgumentException("servlet_jsp_0255",e);
		}

		cloning.setServletName ( servletName == null ? null : new String (servletName) );
		cloning.setServletClass( servletClass == null ? null : new String (servletClass) );
		cloning.setJspFile( jspFile == null ? null : new String (jspFile) );
		cloning.setLoadOnStartUp( loadOnStartup );
		if ( runAs != null ) {
			cloning.runAs = (RunAsIdentity) runAs.clone();
		}
		if ( roleReferences != null ) {
			cloning.roleReferences = new SecurityRoleReference[roleReferences.length];
			for ( int i = 0; i < roleReferences.length; i++) {
				try {
					cloning.roleReferences[i] = roleReferences[i] == null ? null : (SecurityRoleReference) roleReferences[i].clone();
				} catch ( CloneNotSupportedException e) {
					throw new WebIllegalArgumentException("servlet_jsp_0255",e);
				}
			}
		} else {
			cloning.roleReferences = null;
		}
		
		if ( secRole != null ) {
			cloning.secRole = new SecurityRoles[secRole.length];
			for ( int i = 0; i < secRole.length; i++) {
				cloning.secRole[i] = secRole[i] == null ? null : (SecurityRoles) secRole[i].clone();
			}
		} else {
			cloning.secRole = null;
		}

		return cloning;
	}

	/**
	 * Copies every field of servletD except the two icons, by reference. Afterwards this object
	 * and servletD share the same arrays and run-as identity, so changing an array element through
	 * one shows in the other.
	 */
	public void replaceServletDescriptor(ServletDescriptor servletD) {
		if (servletD == null) {
		return;
		}
	    super.description = ((WebComponentDescriptor) servletD).getDescription();
		super.displayName = ((WebComponentDescriptor) servletD).getDisplayName();
		super.initParams = ((WebComponentDescriptor) servletD).getInitParams();

		jspFile = servletD.getJspFile();
		loadOnStartup = servletD.getLoadOnStartUp();
		secRole = servletD.getSecRoleRef();
		roleReferences = servletD.getRoleReferences();
		servletClass = servletD.getServletClass();
		servletName = servletD.getServletName();
		runAs = servletD.getRunAs();
	}

	public int hashCode() {
		return super.hashCode();
	}
}
