package com.sap.engine.services.ejb3.model.utils;

import com.sap.engine.services.ejb3.model.Bean;
import com.sap.engine.services.ejb3.model.MissingOptionalDataException;
import com.sap.tc.logging.Location;

/**
 * This class provides methods for calculating the JNDI name of different
 * interfaces of a bean.
 */
public class JNDINamesUtil
{

	private static final Location LOCATION = Location.getLocation(JNDINamesUtil.class);
	
	public static final String LOCAL_EJBS_CONTEXT = "localejbs/";

	/**
	 * Get the JNDI name of the bean: the absolute JNDI bean name if one is
	 * set, otherwise the application name and the bean name.
	 * 
	 * @return The JNDI name of the bean.
	 */
	public static String getJNDIName(Bean bean)
	{
		String jndiName = null;
		if(bean.hasAbsoluteJNDIBeanName())
		{
			try
			{
				// If reading the absolute name fails it is traced and null is returned.
				jndiName = bean.getAbsoluteJNDIBeanName();
			}
			catch (MissingOptionalDataException modExc)
			{
				LOCATION.traceThrowableT(500, "Cannot get JNDI name for bean ''" + bean.getBeanName() + "'.", modExc);
			}
		}
		else
		{
			// For example, application "app" and bean "Foo" give "app/Foo".
			jndiName = bean.getBeanIdentity().getApplicationName() + "/" + bean.getBeanName();
		}
		return jndiName;
	}
	
	
	/**
	 * Returns the prefix with added bean's JNDI name for the local context
	 * (local EJBs context).
	 */
	public static String getLocalJNDIName(Bean bean)
	{
		// For example, "app/Foo" becomes "localejbs/app/Foo"; a null JNDI name gives
		// "localejbs/null".
		return LOCAL_EJBS_CONTEXT + JNDINamesUtil.getJNDIName(bean);
	}
}
