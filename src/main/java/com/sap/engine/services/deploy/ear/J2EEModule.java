package com.sap.engine.services.deploy.ear;

import java.io.File;

/**
 * Module is base class for all standard j2ee modules like java modules,
 * EJB modules, WEB modules, etc.
 * 
 *
 */
public class J2EEModule extends Module
{
	/**
	 * The constant names are used as strings by the static fields below, so renaming a constant
	 * changes those values. service and other are the deploy tool's further kinds of an EAR's
	 * module (an application descriptor's service and other elements). Each kind keeps the deploy
	 * tool's int code: 0 other, 1 ejb, 2 service, 3 java, 4 web, 5 connector.
	 */
	public enum Type
	{
		web(4),
		ejb(1),
		java(3),
		connector(5),
		service(2),
		other(0);

		private final int code;

		Type(int aCode)
		{
			code = aCode;
		}

		public int getCode()
		{
			return code;
		}
	}
	public final static String web = J2EEModule.Type.web.name();
	public final static String ejb = J2EEModule.Type.ejb.name();
	public final static String java = J2EEModule.Type.java.name();
	public final static String connector = J2EEModule.Type.connector.name();
	
	protected String alt_dd;	
	protected J2EEModule.Type type;
	
	public J2EEModule(J2EEModule.Type aType, File parentTmpDir, String uri)
	{
		super(parentTmpDir, uri);
		type = aType;
	}

	/**
	 * A module known by its uri alone, as the deploy tool's readers take it from an application
	 * descriptor.
	 */
	public J2EEModule(J2EEModule.Type aType, String uri)
	{
		super(uri);
		type = aType;
	}
	
	public String getAlt_dd()
	{
		return alt_dd;
	}
	
	public void setAlt_dd(String alt_dd)
	{
		this.alt_dd = alt_dd;
	}

	public J2EEModule.Type getType()
	{
		return type;
	}

	/**
	 * The type's name ("web", "ejb", "java", "connector"), as the deploy tool's readers compare
	 * it with the containers' J2EE module names; the boolean only selects this form.
	 */
	public String getType(boolean asName)
	{
		return type != null ? type.name() : null;
	}

	/**
	 * Only a web module has a context root ({@link com.sap.engine.services.deploy.ear.modules.Web});
	 * any other module has none.
	 */
	public String getContextRoot()
	{
		return null;
	}
	
	public boolean equals(Object o)
	{
		if(this == o) 
		{
			return true;
		}
		// Requires the exact same runtime class, so two different subclasses are never equal even
		// with the same uri and types.
		if(o == null || o.getClass() != this.getClass()) 
		{
			return false;
		}
		J2EEModule j2ee = (J2EEModule) o;
		if(uri != null ? !uri.equals(j2ee.uri) : j2ee.uri != null) 
		{
			return false;
		}
		if(moduleType != null ? !moduleType.equals(j2ee.moduleType) : j2ee.moduleType != null)
		{
			return false;
		}
		// Also compares type, so modules that differ only in J2EE type are not equal. hashCode is
		// inherited and does not use type, which is allowed because equal objects still hash the
		// same.
		if(type != null ? !type.equals(j2ee.type) : j2ee.type != null) {
			return false;
		}
		return true;
	}


}
