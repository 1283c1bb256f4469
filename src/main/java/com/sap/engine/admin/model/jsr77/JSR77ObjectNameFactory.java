/*
 * Builds JMX ObjectName key-property strings for JSR-77 objects as comma-separated key=value
 * pairs, with no domain part. Most methods delegate to one of three general builders.
 * getSimpleManagedObjectName writes j2eeType and name, getJ2EEModuleName adds J2EEApplication, and
 * getModuleEntityName adds a parent module key before the application. The template, cloning, JDBC
 * data source and JMS names are assembled directly, and the JCA names append further parent keys
 * after a getModuleEntityName result. Values are appended unchanged, so callers must pass values
 * without commas or equals signs. All methods are static and share no state.
 */
package com.sap.engine.admin.model.jsr77;

/**
 * Utility functionality.
 * This class is to help you to build consistent and standard compilant JMX ObjectNames.
 */
public class JSR77ObjectNameFactory
{
	/**
	 * Both getJMSResourceName overloads write this key as a literal, so changing this constant
	 * does not change their output.
	 */
	public static final String JMS_TYPE	= "jmsType";

	/**
	 * For example, "app" gives "j2eeType=J2EEApplication,name=app".
	 */
	public static final String getJ2EEApplicationName(
		String applicationName)
	{
		return 
		getSimpleManagedObjectName
		(
			"J2EEApplication",
			applicationName
		);	
	}
	
	/**
	 * For example, ("m","a") gives "j2eeType=AppClientModule,name=m,J2EEApplication=a"; the EJB,
	 * web and resource adapter module builders differ only in the type value.
	 */
	public static final String getAppClientModuleName(
		String moduleName,
		String applicationName)
	{
		return 
		getJ2EEModuleName
		(
			"AppClientModule",
			moduleName,
			applicationName
		);	
	}
	
	public static final String getEJBModuleName(
		String moduleName,
		String applicationName)
	{
		return 
		getJ2EEModuleName
		(
			"EJBModule",
			moduleName,
			applicationName
		);	
	}
	
	public static final String getWEBModuleName(
		String moduleName,
		String applicationName)
	{
		return 
		getJ2EEModuleName
		(
			"WebModule",
			moduleName,
			applicationName
		);	
	}
	
	public static final String getResourceAdapterModuleName(
		String moduleName,
		String applicationName)
	{
		return 
		getJ2EEModuleName
		(
			"ResourceAdapterModule",
			moduleName,
			applicationName
		);	
	}
	
	/**
	 * The parent key is ResourceAdapterTemplateApplication rather than J2EEApplication. For
	 * example, ("t","ta") gives
	 * "j2eeType=ResourceAdapterTemplateModule,name=t,ResourceAdapterTemplateApplication=ta".
	 */
	public static final String getResourceAdapterTemplateModuleName(
		String name,
		String templateApp)
	{	
		StringBuffer sb = new StringBuffer();
	
		sb.append("j2eeType").append('=').append("ResourceAdapterTemplateModule");
		sb.append(',');
		sb.append("name").append('=').append(name);
		sb.append(',');
		sb.append("ResourceAdapterTemplateApplication").append('=').append(templateApp);

		return sb.toString();
	}
	
	/**
	 * The type is the ordinary ResourceAdapterModule, but the template application, template
	 * module and template keys come before J2EEApplication, which takes the cloning application.
	 */
	public static final String getResourceAdapterClonningModuleName(
		String moduleName,
		String templateApp,
		String templateModule,
		String templateResAdapter,
		String clonningApp)
	{	
		StringBuffer sb = new StringBuffer();
			
		sb.append("j2eeType").append('=').append("ResourceAdapterModule");
		sb.append(',');
		sb.append("name").append('=').append(moduleName);
		sb.append(',');
		sb.append("ResourceAdapterTemplateApplication").append('=').append(templateApp);
		sb.append(',');
		sb.append("ResourceAdapterTemplateModule").append('=').append(templateModule);
		sb.append(',');
		sb.append("ResourceAdapterTemplate").append('=').append(templateResAdapter);
		sb.append(',');
		sb.append("J2EEApplication").append('=').append(clonningApp);
		
		return sb.toString();
	}
	
	/**
	 * Bean names use EJBModule as the parent key. For example, ("e","m","a") gives
	 * "j2eeType=EntityBean,name=e,EJBModule=m,J2EEApplication=a". The session and message-driven
	 * builders change only the type.
	 */
	public static final String getEntityBeanName(
		String entityName,
		String ejbModuleName,
		String applicationName)
	{
		return
		getModuleEntityName
		(
			"EntityBean",
			entityName,
			"EJBModule",
			ejbModuleName,
			applicationName
		);	
	}
	
	public static final String getStatefulSessionBeanName(
		String sessionBeanName,
		String ejbModuleName,
		String applicationName)
	{
		return
		getModuleEntityName
		(
			"StatefulSessionBean",
			sessionBeanName,
			"EJBModule",
			ejbModuleName,
			applicationName
		);	
	}
	
	public static final String getStatelessSessionBeanName(
		String sessionBeanName,
		String ejbModuleName,
		String applicationName)
	{
		return
		getModuleEntityName
		(
			"StatelessSessionBean",
			sessionBeanName,
			"EJBModule",
			ejbModuleName,
			applicationName
		);	
	}
	
	public static final String getMessageDrivenBeanName(
		String messageDrivenBeanName,
		String ejbModuleName,
		String applicationName)
	{
		return
		getModuleEntityName
		(
			"MessageDrivenBean",
			messageDrivenBeanName,
			"EJBModule",
			ejbModuleName,
			applicationName
		);	
	}
	
	/**
	 * Servlets use WebModule as the parent key instead of EJBModule.
	 */
	public static final String getServletName(
		String servletName,
		String webModuleName,
		String applicationName)
	{
		return
		getModuleEntityName
		(
			"Servlet",
			servletName,
			"WebModule",
			webModuleName,
			applicationName
		);
	}
	
	/**
	 * Resource adapters sit under a ResourceAdapterModule key.
	 */
	public static final String getResourceAdapterName(
		String name,
		String resAdapterModuleName,
		String applicationName)
	{
		return
		getModuleEntityName
		(
			"ResourceAdapter",
			name,
			"ResourceAdapterModule",
			resAdapterModuleName,
			applicationName
		);
	}
	
	/**
	 * Keys follow name in the order ResourceAdapterTemplateModule, then
	 * ResourceAdapterTemplateApplication.
	 */
	public static final String getResourceAdapterTemplateName(
		String name,
		String templateModule,
		String templateApplication)
	{
		StringBuffer sb = new StringBuffer();
	
		sb.append("j2eeType").append('=').append("ResourceAdapterTemplate");
		sb.append(',');
		sb.append("name").append('=').append(name);
		sb.append(',');
		sb.append("ResourceAdapterTemplateModule").append('=').append(templateModule);
		sb.append(',');
		sb.append("ResourceAdapterTemplateApplication").append('=').append(templateApplication);
	
		return sb.toString();
	}
	
	/**
	 * The name is written twice, first under name and again as the final ResourceAdapter key. The
	 * template keys and then the cloning application and module keys come between them.
	 */
	public static final String getResourceAdapterClonningName(
		String name,
		String templateApp,
		String templateModule,
		String templateResAdapter,
		String clonningApp,
		String clonningModule)
	{
		StringBuffer sb = new StringBuffer();
				
		sb.append("j2eeType").append('=').append("ResourceAdapter");
		sb.append(',');
		sb.append("name").append('=').append(name);
		sb.append(',');
		sb.append("ResourceAdapterTemplateApplication").append('=').append(templateApp);
		sb.append(',');
		sb.append("ResourceAdapterTemplateModule").append('=').append(templateModule);
		sb.append(',');
		sb.append("ResourceAdapterTemplate").append('=').append(templateResAdapter);
		sb.append(',');
		sb.append("J2EEApplication").append('=').append(clonningApp);
		sb.append(',');
		sb.append("ResourceAdapterModule").append('=').append(clonningModule);
		sb.append(',');
		sb.append("ResourceAdapter").append('=').append(name);
			
		return sb.toString();
	}
	
	/**
	 * The ResourceAdapter key is appended after J2EEApplication, so the output order differs from
	 * the parameter order. For example, ("r","ra","m","a") gives
	 * "j2eeType=JCAResource,name=r,ResourceAdapterModule=m,J2EEApplication=a,ResourceAdapter=ra".
	 */
	public static final String getJCAResourceName(
		String name,
		String resourceAdapter,
		String resourceAdapterModule,
		String applicationName)
	{
		String temp = 
		getModuleEntityName
		(
			"JCAResource",
			name,
			"ResourceAdapterModule",
			resourceAdapterModule,
			applicationName
		);

		StringBuffer sb = new StringBuffer();
		sb.append(temp);
		sb.append(',');
		sb.append("ResourceAdapter").append('=').append(resourceAdapter);
		
		return sb.toString();
	}
	
	/**
	 * Although jcaResource is passed before resourceAdapter, ResourceAdapter is appended first and
	 * JCAResource second.
	 */
	public static final String getJCAConnectionFactoryName(
		String name,
		String jcaResource,
		String resourceAdapter,
		String resourceAdapterModule,
		String applicationName)
	{
		String temp = 
		getModuleEntityName
		(
			"JCAConnectionFactory",
			name,
			"ResourceAdapterModule",
			resourceAdapterModule,
			applicationName
		);
	
		StringBuffer sb = new StringBuffer();
		sb.append(temp);
		sb.append(',');
		sb.append("ResourceAdapter").append('=').append(resourceAdapter);
		sb.append(',');
		sb.append("JCAResource").append('=').append(jcaResource);
		
		return sb.toString();
	}
	
	/**
	 * The parent key is JDBCResource; no application key is written.
	 */
	public static final String getJDBCDataSourceName(
		String name,
		String jdbcResource)
	{
		StringBuffer sb = new StringBuffer();
			
		sb.append("j2eeType").append('=').append("JDBCDataSource");
		sb.append(',');
		sb.append("name").append('=').append(name);
		sb.append(',');
		sb.append("JDBCResource").append('=').append(jdbcResource);
			
		return sb.toString();
	}
	
	public static final String getJavaMailResourceName(
		String name)
	{
		return
		getSimpleManagedObjectName
		(
			"JavaMailResource",
			name
		);
	}
	
	/**
	 * The appended keys are ResourceAdapter, JCAResource and JCAConnectionFactory, in the reverse
	 * of their parameter order.
	 */
	public static final String getJCAManagedConnectionFactoryName(
		String name,
		String jcaConnectionFactory,
		String jcaResource,
		String resourceAdapter,
		String resourceAdapterModule,
		String applicationName)
	{
		String temp = 
		getModuleEntityName
		(
			"JCAManagedConnectionFactory",
			name,
			"ResourceAdapterModule",
			resourceAdapterModule,
			applicationName
		);
		
		StringBuffer sb = new StringBuffer();
		sb.append(temp);
		sb.append(',');
		sb.append("ResourceAdapter").append('=').append(resourceAdapter);
		sb.append(',');
		sb.append("JCAResource").append('=').append(jcaResource);
		sb.append(',');
		sb.append("JCAConnectionFactory").append('=').append(jcaConnectionFactory);
	
		return sb.toString();
	}
	
	public static final String getJDBCResourceName(
		String name)
	{
		return
		getSimpleManagedObjectName
		(
			"JDBCResource",
			name
		);
	}
	
	public static final String getJDBCDriverName(
		String name)
	{
		return
		getSimpleManagedObjectName
		(
			"JDBCDriver",
			name
		);
	}
	
	/**
	 * A null jmsType drops that key. For example, ("q", null) gives "j2eeType=JMSResource,name=q",
	 * while ("q","t") adds ",jmsType=t".
	 */
	public static final String getJMSResourceName(
		String name,
		String jmsType)
	{
		StringBuffer sb = new StringBuffer();
			
		sb.append("j2eeType").append('=').append("JMSResource");
		sb.append(',');
		sb.append("name").append('=').append(name);

		if (jmsType != null)
		{
			sb.append(',');
			sb.append("jmsType").append('=').append(jmsType);
		}

		return sb.toString();
	}
	
	public static final String getJMSResourceName(
		String name,
		String jmsType,
		String vpName,
		String clusterID)
	{
		StringBuffer sb = new StringBuffer();
			
		sb.append("j2eeType").append('=').append("JMSResource");
		sb.append(',');
		sb.append("name").append('=').append(name);
		
		if (jmsType != null)
		{
			sb.append(',');
			sb.append("jmsType").append('=').append(jmsType);
		}

		// VP_NAME and CLUSTER_ID are always written; StringBuffer appends a null String as the
		// text "null".
		sb.append(',');
		sb.append("VP_NAME").append('=').append(vpName);
		
		sb.append(',');
		sb.append("CLUSTER_ID").append('=').append(clusterID);

		return sb.toString();
	}
	
	public static final String getJNDIResourceName(
		String name)
	{
		return
		getSimpleManagedObjectName
		(
			"JNDIResource",
			name
		);
	}
	
	public static final String getJTAResourceName(
		String name)
	{
		return
		getSimpleManagedObjectName
		(
			"JTAResource",
			name
		);
	}
	
	public static final String getRMI_IIOPResourceName(
		String name)
	{
		return
		getSimpleManagedObjectName
		(
			"RMI_IIOPResource",
			name
		);
	}
	
	public static final String getURLResourceName(
		String name)
	{
		return
		getSimpleManagedObjectName
		(
			"URLResource",
			name
		);
	}
	
	public static final String getJVMName(
		String name)
	{
		return
		getSimpleManagedObjectName
		(
			"JVM",
			name
		);
	}
	
	/**
	 * Shared by the single-level resource and JVM builders; a null name becomes "name=null".
	 */
	public static final String getSimpleManagedObjectName
	(
		String j2eeType,
		String name
	)
	{
		StringBuffer sb = new StringBuffer();

		sb.append("j2eeType").append('=').append(j2eeType);
		sb.append(',');
		sb.append("name").append('=').append(name);
	
		return sb.toString();
	}
	
	/**
	 * Used by the four module builders to add the owning application after the name.
	 */
	public static final String getJ2EEModuleName
	(
		String j2eeModuleType,
		String moduleName,
		String applicationName
	)
	{
		StringBuffer sb = new StringBuffer();
			
		sb.append("j2eeType").append('=').append(j2eeModuleType);
		sb.append(',');
		sb.append("name").append('=').append(moduleName);
		sb.append(',');
		sb.append("J2EEApplication").append('=').append(applicationName);

		return sb.toString();
	}
	
	public static final String getModuleEntityName
	(
		String j2eeModuleEntityType,
		String moduleEntityName,
		String moduleJ2EEType,
		String moduleName,
		String applicationName
	)
	{
		StringBuffer sb = new StringBuffer();
	
		sb.append("j2eeType").append('=').append(j2eeModuleEntityType);
		sb.append(',');
		sb.append("name").append('=').append(moduleEntityName);
		sb.append(',');
		// The caller's module type string becomes the key itself, for example "EJBModule=m".
		sb.append(moduleJ2EEType).append('=').append(moduleName);
		sb.append(',');
		sb.append("J2EEApplication").append('=').append(applicationName);
	
		return sb.toString();
	}
}
