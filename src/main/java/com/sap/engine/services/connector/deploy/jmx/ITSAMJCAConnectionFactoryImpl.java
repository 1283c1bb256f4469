/*
 * Presents one connection definition of a deployed resource adapter as a JCA connection factory
 * management object. Most getters read directly from the ConnectionDefinitionDescriptor.
 * getSettings gathers those values into one settings object and also computes the inactive
 * properties, which are the bean properties of the managed connection factory class that the
 * descriptor does not configure. To do this it loads that class through the application's class
 * loader. ApplyChanges passes edited settings to the shared ITSAMRAManagedObject helper and turns
 * failures into an error status.
 */
package com.sap.engine.services.connector.deploy.jmx;

import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeActionStatus;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeJCAConnectionFactoryIdentitySubjectSettings;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeJCAConnectionFactorySettings;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeJCAConnectionFactory_Adapter;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeJCAProperty;
import com.sap.engine.admin.model.jsr77.JSR77ObjectNameFactory;
import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.connector.Log;
import com.sap.engine.services.connector.deploy.ConnectorContainerImpl;
import com.sap.engine.services.connector.deploy.descriptor.ApplicationDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ConfigProperty;
import com.sap.engine.services.connector.deploy.descriptor.ConnectionDefinitionDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.ConnectorDescriptor;
import com.sap.engine.services.connector.deploy.descriptor.IdentitySubject;
import com.sap.engine.services.connector.deploy.util.DeployUtils;
import com.sap.engine.services.connector.exceptions.ConnectorException;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.LocalizationException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.rmi.RemoteException;
import java.util.ArrayList;

import javax.management.ObjectName;

public class ITSAMJCAConnectionFactoryImpl extends SAP_ITSAMJ2eeJCAConnectionFactory_Adapter {

  
  /**
   * Trace location used for every SimpleLogger call in this class.
   */
  protected static final Location LOCATION = Location.getLocation(ITSAMJCAConnectionFactoryImpl.class);
	private String internalName;
  private String caption;
  //The container is held to reach the application class loader, which is used
  //to find all bean properties of the managed connection factory class.
  private ConnectorContainerImpl container;
  private String appName;
	private ConnectorDescriptor connDescr;
	private ConnectionDefinitionDescriptor connDef; 
  /**
   * Set to true only inside getSettings, after the inactive property list has been computed from
   * the loaded class. Nothing shown here sets it back to false.
   */
  private boolean isInactiveConfigPropertiesListCompleted;
  
  /**
   * Shared helper from ITSAMRAManagedObject.getITSAMRAManagedObject(). It converts descriptor data
   * into management types and applies changes.
   */
  private ITSAMRAManagedObject helper;
	
	public ITSAMJCAConnectionFactoryImpl(String internalName, String caption, ConnectorContainerImpl container, String appName, ConnectorDescriptor connDescr, ConnectionDefinitionDescriptor connDef) {
		super();
		this.internalName = internalName;
        this.caption = caption;
        this.container = container;
        this.appName = appName;
		this.connDescr = connDescr;
		this.connDef = connDef;
		helper = ITSAMRAManagedObject.getITSAMRAManagedObject();
	}

	public ConnectionDefinitionDescriptor getConnDef() {
		return connDef;
	}
	
	/**
	 * Returns null when the descriptor has no alias list; an empty list gives an empty array.
	 */
	public String[] getAliases() {
		ArrayList tmp = connDef.getAliases();
		if (tmp == null) {
			return null;
		}
		return (String[])tmp.toArray(new String[tmp.size()]);
	}
	
	public String getAuthMechType() {
		return connDef.getDeployedAuthenticationMechanism();
	}
	
	public String getAuthType() {
		return connDef.getAuthenticationType();
	}
	
	public SAP_ITSAMJ2eeJCAProperty[] getConfigProperties() {		
		return helper.getCfgPropsArray(connDef.getConfigProperties(), false);
	}
	
  /**
   * An empty list returns a new zero-length array without calling the helper. A null list and any
   * non-empty list are both passed on to the helper.
   */
  public SAP_ITSAMJ2eeJCAProperty[] getInactiveProperties(ArrayList<ConfigProperty> inactiveProps) {
    
    //If list of inactiveProperties is empty.
    if (inactiveProps != null && inactiveProps.size() == 0) {
      return new SAP_ITSAMJ2eeJCAProperty[0];
    }

    
    return helper.getCfgPropsArray(inactiveProps, false);
  }
  
	public String getConnectionFactoryImpl() {
		return connDef.getConnectionFactoryImplClassName();
	}
	
	public String getConnectionFactoryInterface() {
		return connDef.getForbiddenConnectionFactoryInterfaceName();
	}
	
	public String getConnectionImpl() {
		return connDef.getConnectionImplClass();
	}
	
	public String getConnectionInterface() {
		return connDef.getConnectionInterfaceName();
	}
	
	/**
	 * Builds one settings entry per IdentitySubject, in list order, with caller groups, caller
	 * users, the resource principal name and the password. For example, two subjects give an array
	 * of length 2, and a null list gives null.
	 */
	public SAP_ITSAMJ2eeJCAConnectionFactoryIdentitySubjectSettings[] getIdentitySubjects() {
		ArrayList tmp = connDef.getIdentitySubjects();
		if (tmp == null) {
			return null;
		}
		IdentitySubject[] subs = (IdentitySubject[])tmp.toArray(new IdentitySubject[tmp.size()]);
		
		SAP_ITSAMJ2eeJCAConnectionFactoryIdentitySubjectSettings[] result = 
			new SAP_ITSAMJ2eeJCAConnectionFactoryIdentitySubjectSettings[subs.length];
		
		for (int i=0;i<result.length;i++) {
			IdentitySubject sub = subs[i];
			
			result[i] = new SAP_ITSAMJ2eeJCAConnectionFactoryIdentitySubjectSettings();
			result[i].setCallerPrincipalGroups(helper.getStringArray(sub.getCallerPrincipalGroupNames()));
			result[i].setCallerPrincipalUsers(helper.getStringArray(sub.getCallerPrincipalUserNames()));
			result[i].setResourcePrincipalUserName(sub.getResourcePrincipalUserName());
			result[i].setResourcePrincipalPassword(sub.getResourcePrincipalUserPassword());
		}
		
		return result;
	}
	
	public String getJNDIName() {
		return connDef.getJndiName();
	}
	
	public String getUserStore() {
		return connDef.getUserStore();		
	}
	
	public boolean getInternalUserStore() {
		return connDef.isInternalUserStore();		
	}
	
  public boolean isInactiveConfigPropertiesListCompleted() {
    return isInactiveConfigPropertiesListCompleted;
  }
  
	/**
	 * The three trailing constructor arguments are null, and the values that follow are set one by
	 * one through setters.
	 */
	public SAP_ITSAMJ2eeJCAConnectionFactorySettings getSettings() {
		SAP_ITSAMJ2eeJCAConnectionFactorySettings settings 
			= new SAP_ITSAMJ2eeJCAConnectionFactorySettings(getConnectionFactoryInterface(), 
														 getConnectionFactoryImpl(), 
														 getConnectionInterface(), 
														 getConnectionImpl(),
														 getInternalUserStore(),null,null,null);
		settings.setProperties(getConfigProperties());
		settings.setJNDIName(getJNDIName());
		settings.setAliases(getAliases());
		settings.setAuthMechType(getAuthMechType());
		settings.setAuthType(getAuthType());
		settings.setUserStore(getUserStore());
    
    // Pool limits, wait time, lifetime and cleanup interval are copied unchanged from the
    // descriptor.
    settings.setPoolMaxConnectionsNumber(connDef.getMaxConnectionsNumber());
    settings.setPoolMaxTimeToWait(connDef.getMaxTimeToWaitConnection());
    settings.setPoolConnectionLifetime(connDef.getConnectionLifetime());
    settings.setPoolCleanupInterval(connDef.getRunCleanupThreadInterval());
    
    
		settings.setIdentitySubjects(getIdentitySubjects());
		
    // The application descriptor supplies the class loader needed to load the managed connection
    // factory class.
    ApplicationDescriptor appDescriptor = container.getApplicationDescriptor(appName);
    ArrayList<ConfigProperty> activeCFProperties = connDef.getConfigProperties();

    
    ClassLoader appClassLoader = appDescriptor.getClassLoader();
    
    // Without a class loader the full set of bean properties cannot be found. Inactive properties
    // are then left null, except in the NZDM case below.
    if (appClassLoader == null) {
      SimpleLogger.trace(100,LOCATION,
          "ClassLoader for RA {0} in application {1} cannot be found. Seems the " +
          "application is stopped. Therefore the list of inactive properties " +
          "cannot be sent to NWA. It is ok, because NWA gives the possibility to " +
          "add an arbitrary property then.", 
          new Object[]{connDescr.getResourceAdapterJndiName(), appName});
      
        // In NZDM mode, a virtual property from DeployUtils.createVirtualNZDMProperty is offered
        // as the only inactive property, unless a property named DeployUtils.SAP_NZDM is already
        // active.
        if (ConnectorServiceFrame.isNZDMMode()) {
          String wrongProp = DeployUtils.SAP_NZDM;
          
          if (!DeployUtils.isActiveProperty(wrongProp, activeCFProperties)) {
            ArrayList<ConfigProperty> inactiveCFProps = new ArrayList<ConfigProperty>();
            inactiveCFProps.add(DeployUtils.createVirtualNZDMProperty());
            settings.setInactiveProperties(getInactiveProperties(inactiveCFProps));
          } else {
            settings.setInactiveProperties(null);
          }
        } else {
          settings.setInactiveProperties(null);
        }
   
        // This early return leaves isInactiveConfigPropertiesListCompleted unchanged.
        return settings;
    }
    String connFactoryClassName = connDef.getManagedConnectionFactoryClassName();
    try {
      // Loads the class by name from the descriptor. A failure here, such as the class not being
      // found, is handled by the catch below.
      Class connFactoryClass = appClassLoader.loadClass(connFactoryClassName);

      ArrayList<ConfigProperty> allCFProperties = DeployUtils.getAllBeanProperties(connFactoryClass);
      
      // Inactive properties are derived by DeployUtils.getInactiveProps from every bean property
      // of the class and the properties the descriptor already configures.
      ArrayList<ConfigProperty> inactiveCFProperties 
        = DeployUtils.getInactiveProps(allCFProperties, activeCFProperties);
      
      settings.setInactiveProperties(getInactiveProperties(inactiveCFProperties));
      
      // Reached only when loading the class and computing the list both succeeded.
      isInactiveConfigPropertiesListCompleted = true;
      
    } catch (Exception e) {
      SimpleLogger.trace(500,LOCATION,
          "Cannot get inactive properties for ConnectionFactory {0} from ResourceAdapter {1}. " +
          "Returning null which means NWA will not show the predefined set of " +
          "allowed properties but will provide the possibility to add an arbitrary property " +
          "name and value.", 
          new Object[]{connFactoryClassName, connDescr.getResourceAdapterJndiName(), e});
      // Any failure leaves the inactive properties null, and the completed flag keeps its earlier
      // value.
      settings.setInactiveProperties(null);
    }
    return settings;
  }

	public String getName() {
		return internalName;
	}

	public String getCaption() {
		return caption;
	}
	
	/**
	 * Passes the settings and the managed connection factory class name to
	 * helper.loadConnectionDefinition, with connDef in both descriptor positions. It then calls
	 * helper.ApplyChanges for the whole connector descriptor of the application. A
	 * ConnectorException is converted by handleConnectorException, while a RemoteException gives
	 * an Error status with a fixed message id and the stack trace.
	 */
	public SAP_ITSAMJ2eeActionStatus ApplyChanges(SAP_ITSAMJ2eeJCAConnectionFactorySettings settings) {
		try {
			helper.loadConnectionDefinition(connDef, 
												 connDef,
												 connDef.getManagedConnectionFactoryClassName(), 
												 settings, 
												 true);
			return helper.ApplyChanges(appName, connDescr, container);																
		} catch (ConnectorException ce) {
			return handleConnectorException(ce);
		} catch (RemoteException re) {
			SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
			status.setCode("Error");
			status.setMessageId("Cannot_update_configuration_for_CF_RemoteEx");
			status.setStackTrace(Log.getStackTrace(re));
			
			SimpleLogger.trace(500,LOCATION,
					"ASJ.conn.000074", 
					"Cannot update configuration for ConnectionFactory \'" + 
		      "{0}\', reason: {1}", 
		      new Object[]{connDef.getSystemJndiName(),status.getStackTrace()});
			
      return status;
		}
	}
	
	/**
	 * The status always has code Error and the stack trace of the exception. The message id is the
	 * exception's message constant when there is one, otherwise connector_3000.
	 */
	private SAP_ITSAMJ2eeActionStatus handleConnectorException(ConnectorException ce) {
			SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
  		status.setCode("Error");
  		
  		// Without a message constant, the raw exception message is used under the generic key
  		// connector_3000; the stack trace of the exception is logged with it.
  		if (ce.getMsgConstant() == null) {
  			status.setMessageId("connector_3000");
  			status.setMessageParameters(new String[]{ce.getMessage()});
  			
  			SimpleLogger.trace(500,LOCATION,
    				"ASJ.conn.000074", 
    				"Cannot update configuration for ConnectionFactory \'" + 
    	      "{0}\', reason: {1}", 
    	      new Object[]{connDef.getSystemJndiName(),Log.getStackTrace(ce)});
  			
  		} else {
  			status.setMessageId(ce.getMsgConstant());
  			// When message parameters are present, the localized text is formatted through the
  			// connector resource accessor and traced. A formatting failure is traced as well, and
  			// the status is still returned.
  			if (ce.getMsgParameters() != null) {
  				status.setMessageParameters(ce.getMsgParameters());				
          
          try {
  				  String exceptionString = LocalizableTextFormatter.formatString(ConnectorResourceAccessor.getResourceAccessor(),
                  ce.getMsgConstant(), ce.getMsgParameters());
          
  				  SimpleLogger.trace(500,LOCATION,"ASJ.conn.000216","{0}",new Object[]{exceptionString});
          } catch (LocalizationException e) {
            SimpleLogger.traceThrowable(500,LOCATION,e,"ASJ.conn.000216","Cannot parse exception string from message constant {0} with message parameters : {1} from message pool.",
                new Object[]{ce.getMsgConstant(),java.util.Arrays.toString(ce.getMsgParameters())});
          }

  			} else {
          
  				// A message constant without parameters gives a status with only the message id,
  				// and the trace names the managed connection factory class instead of a message
  				// text.
  				SimpleLogger.trace(500,LOCATION,
     				  "ASJ.conn.000214", 
     				  "Cannot load connection definition for {0}", 
     				  new Object[]{connDef.getManagedConnectionFactoryClassName()});    				
     			  }
  			}
  		status.setStackTrace(Log.getStackTrace(ce));
  		return status;
	}

	/**
	 * Builds the JSR-77 object name. The managed connection factory name is
	 * "<cfJndiName>-<mcfClassName>", so JNDI name "jdbc/x" with class "com.A" gives
	 * "jdbc/x-com.A". The resource adapter JNDI name fills all three module positions. Any
	 * exception is traced and null is returned.
	 */
	public String getManagedConnectionFactory() {
		try {
			String moduleName = connDescr.getResourceAdapterJndiName();
      String cfJndiName = connDef.getJndiName();
      String mcfName = connDef.getManagedConnectionFactoryClassName();
			String managedConnectionFactoryName = 
				JSR77ObjectNameFactory.getJCAManagedConnectionFactoryName(cfJndiName + "-" + mcfName, cfJndiName,
						moduleName, moduleName, moduleName, appName);
			ObjectName mcfObjectName = 
				ObjectNameUtils.getInstance().createJCAManagedConnectionFactoryName(managedConnectionFactoryName);
			return mcfObjectName.toString();
		} catch (Exception exc) {
  			 SimpleLogger.traceThrowable(500,LOCATION,exc,
           "ASJ.conn.000075",
           "ITSAMJCAConnectionFactoryImpl.getManagedConnectionFactory(), " +
           "ConnectionFactory '" + 
           connDef.getSystemJndiName() + "', Error: ", new Object[0]);    				
		}
		return null;
	}

}
