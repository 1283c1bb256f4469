/*
 * Exposes a resource adapter template module for management and creates new adapter instances from
 * it. The getters mirror the plain module view and read from the source ConnectorDescriptor.
 * CreateResourceAdapterInstanceFromTemplate first builds a new descriptor with
 * loadClonningDescriptor, which copies common metadata from the source, applies and validates the
 * caller's settings, and only then passes the result with the instance application name to the
 * ConnectorContainerImpl. Failures of either step come back as an Error status carrying message,
 * parameters and stack trace rather than as a thrown exception.
 */
package com.sap.engine.services.connector.deploy.jmx;

import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeActionStatus;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeJCAConnectionFactorySettings;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeJCAManagedConnectionFactorySettings;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeResourceAdapterLicenseSettings;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeResourceAdapterModuleSettings;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeResourceAdapterModuleTemplateWrapperAdapter;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeResourceAdapterModuleTemplate_Adapter;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeResourceAdapterSettings;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeResourceAdapterWrapperAdapter;
import com.sap.engine.lib.descriptors.connector.ConnectorType;
import com.sap.engine.lib.descriptors.j2ee.DisplayNameType;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.services.connector.Log;
import com.sap.engine.services.connector.deploy.ConnectorContainerImpl;
import com.sap.engine.services.connector.deploy.descriptor.ConnectorDescriptor;
import com.sap.engine.services.connector.deploy.util.DeployUtils;
import com.sap.engine.services.connector.deploy.util.EqualUtils;
import com.sap.engine.services.connector.exceptions.ConnectorException;
import com.sap.engine.services.deploy.container.DeploymentException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.io.ByteArrayInputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.management.InstanceAlreadyExistsException;
import javax.management.MBeanRegistrationException;
import javax.management.NotCompliantMBeanException;

import org.w3c.dom.Document;

public class ITSAMResourceAdapterModuleTemplateImpl extends
		SAP_ITSAMJ2eeResourceAdapterModuleTemplate_Adapter {
	protected static final Location LOCATION = Location.getLocation(ITSAMResourceAdapterModuleImpl.class);

	private String internalName = null;
	private String caption = null;
	private ConnectorDescriptor srcDescriptor = null;
	private ITSAMRAManagedObject helper = null;
	/**
	 * This is the name of the application that holds the template, and it is copied into every
	 * instance as its template application name.
	 */
	private String appName = null;
	/**
	 * The container receives each descriptor built from this template.
	 */
	private ConnectorContainerImpl connector = null;
	private List<SAP_ITSAMJ2eeResourceAdapterWrapperAdapter> resourceAdapters = null;

	public ITSAMResourceAdapterModuleTemplateImpl(String internalName,
			String caption, String appName, ConnectorDescriptor connDescr,
			ConnectorContainerImpl connector) {
		this.internalName = internalName;
		this.caption = caption;
		this.srcDescriptor = connDescr;
		this.appName = appName;
		helper = ITSAMRAManagedObject.getITSAMRAManagedObject();
		this.connector = connector;
		resourceAdapters = new ArrayList<SAP_ITSAMJ2eeResourceAdapterWrapperAdapter>();
	}

	public String getDeploymentDescriptor() {
		String result = "";
		try {
			// This does the same round trip as the plain module view, but any failure is traced
			// under ASJ.conn.000079 and an empty string is returned.
			Document doc = new StandardDOMParser().parse(new ByteArrayInputStream(srcDescriptor.saveToRaXml(false)));
			result = doc.toString();
		} catch (Exception exc) {
			SimpleLogger.trace(Severity.ERROR, LOCATION, "ASJ.conn.000079",
					"{0}", new Object[] { exc.toString() });
		}
		return result;
	}

	public void addResourceAdapter(SAP_ITSAMJ2eeResourceAdapterWrapperAdapter ra) {
		resourceAdapters.add(ra);
	}
	
	/**
	 * Object names are returned in the order the adapters were added, and an empty list gives an
	 * empty array.
	 */
	public String[] getResourceAdapters() {
		String[] raNames = new String[resourceAdapters.size()];
		int offset = 0;
		for (Iterator<SAP_ITSAMJ2eeResourceAdapterWrapperAdapter> iter = resourceAdapters.iterator(); iter.hasNext(); ) {
			SAP_ITSAMJ2eeResourceAdapterWrapperAdapter ra = iter.next();
			raNames[offset++] = ra.getObjectName();
		}
		return raNames;
	}

	public String[] getJavaVMs() {
        return ObjectNameUtils.getInstance().getJVMs();
	}

	public String getServer() {
        return ObjectNameUtils.getInstance().getServer();
	}

	public SAP_ITSAMJ2eeResourceAdapterModuleSettings getSettings() {
		return new SAP_ITSAMJ2eeResourceAdapterModuleSettings(getVendorName(),
											getEISType(), getResourceAdapterVersion(),
											getResourceAdapterType(), 
											getLicense(), caption, null, null);
	}

	public String getEISType() {
		return srcDescriptor.getEisType();
	}

	public SAP_ITSAMJ2eeResourceAdapterLicenseSettings getLicense() {
		return new SAP_ITSAMJ2eeResourceAdapterLicenseSettings(srcDescriptor
					.isLicenseRequired(), null, helper
					.getDescriptionFromCollection(srcDescriptor
							.getLicenseDescriptions(), false), null);
	}

	public String getResourceAdapterVersion() {
		return srcDescriptor.getResourceAdapterVersion();
	}

	public int getResourceAdapterType() {
		return srcDescriptor.getResourceAdapterType();
	}

	public String getVendorName() {
		return srcDescriptor.getVendorName();
	}

	public String getName() {
		return internalName;
	}

	public String getCaption() {
		return caption;
	}

	/**
	 * The status starts as Ok and changes only when a checked exception arrives. A RemoteException
	 * is reported as a creation failure. A ConnectorException, raised by loadClonningDescriptor or
	 * by the container, is reported as a commit failure. Runtime exceptions are not caught and
	 * propagate to the caller.
	 */
	public SAP_ITSAMJ2eeActionStatus CreateResourceAdapterInstanceFromTemplate(
			String instanceAppName,
			SAP_ITSAMJ2eeResourceAdapterSettings templateConfInstanceCD,
			SAP_ITSAMJ2eeJCAManagedConnectionFactorySettings templateConfMcfCD,
			SAP_ITSAMJ2eeJCAConnectionFactorySettings[] templateConfCfCDs) {
		SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
		status.setCode("Ok");
		try {
			connector.createRAInstanceFromTemplate(instanceAppName,
					loadClonningDescriptor(templateConfInstanceCD,
							templateConfMcfCD, templateConfCfCDs));
		} catch (RemoteException rExc) {
			status.setCode("Error");
			status
					.setMessageId("Can not create ResourceAdapter '{0}' from ResourceAdapter template '{1}'. Reason: {2}");
			// The parameters fill placeholders {0} to {2} of the message id in order: the
			// requested instance JNDI name, the template's system adapter JNDI name, and the
			// exception message.
			status.setMessageParameters(new String[] {
					templateConfInstanceCD.getJNDIName(),
					srcDescriptor.getSystemResourceAdapterJndiName(),
					rExc.getMessage() });
			status.setStackTrace(Log.getStackTrace(rExc));
			// The full stack trace stored on the status is passed as the single trace parameter
			// {0}.
			SimpleLogger.trace(Severity.ERROR, LOCATION, "ASJ.conn.000080", 
					"Cannot create ResourceAdapter '"
					+ templateConfInstanceCD.getJNDIName()
					+ "' from ResourceAdapter template '"
					+ srcDescriptor.getSystemResourceAdapterJndiName()
					+ "', Reason: {0}", new Object[] { status.getStackTrace() });
		} catch (ConnectorException cExc) {
			status.setCode("Error");
			status
					.setMessageId("Cannot commit changes for ResourceAdapter '{0}' created from ResourceAdapter template '{1}', Reason: {2}");
			status.setMessageParameters(new String[] {
					templateConfInstanceCD.getJNDIName(),
					srcDescriptor.getSystemResourceAdapterJndiName(),
					cExc.getMessage() });
			status.setStackTrace(Log.getStackTrace(cExc));
			SimpleLogger.trace(Severity.ERROR, LOCATION, "ASJ.conn.000081",
					"Cannot commit changes for ResourceAdapter '"
					+ templateConfInstanceCD.getJNDIName()
					+ "' created from ResourceAdapter template '"
					+ srcDescriptor.getSystemResourceAdapterJndiName()
					+ "', Reason: {0}", new Object[] { status.getStackTrace() });
		}
		return status;
	}

	/**
	 * The order of work is: copy common metadata, check the class name, build properties and
	 * connection definitions, require a JNDI name and check its uniqueness, set listeners, admin
	 * objects and permissions, reject loader references, and finally check the work manager
	 * timeout. The first rule broken throws a ConnectorException, and no partly built descriptor
	 * is returned.
	 */
	private ConnectorDescriptor loadClonningDescriptor(
			SAP_ITSAMJ2eeResourceAdapterSettings templateConfInstanceCD,
			SAP_ITSAMJ2eeJCAManagedConnectionFactorySettings mcfCD,
			SAP_ITSAMJ2eeJCAConnectionFactorySettings[] cfCDs)
			throws ConnectorException {
		// The new descriptor gets fresh, empty standard and engine-specific connector types before
		// any value is set on it.
		ConnectorDescriptor targetConnDescr = new ConnectorDescriptor();
		targetConnDescr.setEmptySourceConnectorType(new ConnectorType());
		targetConnDescr.setEmptySourceConnectorTypeAdd(new com.sap.engine.lib.descriptors.connectorj2eeengine.ConnectorType());
		// Any exception from these copies is rethrown as a ConnectorException. Its constant is
		// Cannot_Copy_Common_Metadata and its parameter is the message of the cause.
		try {
			targetConnDescr.setReauthenticationSupport(srcDescriptor
					.isReauthenticationSupport());
			targetConnDescr.setTransactionSupport(srcDescriptor
					.getTransactionSupport());
			targetConnDescr
					.setAuthenticationMechanisms((ArrayList) DeployUtils
							.cloneObjectWithException(srcDescriptor
									.getAuthenticationMechanisms()));
			// resource adapter type of an instance created from a template
			targetConnDescr.setResourceAdapterType(5);
			targetConnDescr
					.setTemplateApplicationName((String) DeployUtils
							.cloneObjectWithException(appName));
			targetConnDescr.setTemplateRAName((String) DeployUtils
					.cloneObjectWithException(srcDescriptor
							.getResourceAdapterJndiName()));
			targetConnDescr.setDescriptions((ArrayList) DeployUtils
					.cloneObjectWithException(srcDescriptor.getDescriptions()));
			
			// The display name is not copied from the source. It becomes a single entry equal to
			// the requested JNDI name.
			DisplayNameType displayNameType = new DisplayNameType();
			displayNameType.set_value(templateConfInstanceCD.getJNDIName());
			ArrayList displayNameTypes = new ArrayList();
			displayNameTypes.add(displayNameType);
			
			targetConnDescr.setDisplayNames(displayNameTypes);
			targetConnDescr.setIcons((ArrayList) DeployUtils
					.cloneObjectWithException(srcDescriptor.getIcons()));
			targetConnDescr
					.setVendorName((String) DeployUtils
							.cloneObjectWithException(srcDescriptor
									.getVendorName()));
			targetConnDescr
					.setEisType((String) DeployUtils
							.cloneObjectWithException(srcDescriptor
									.getEisType()));
			targetConnDescr
					.setResourceAdapterVersion((String) DeployUtils
							.cloneObjectWithException(srcDescriptor
									.getResourceAdapterVersion()));
			targetConnDescr
					.setLicenseDescriptions((ArrayList) DeployUtils
							.cloneObjectWithException(srcDescriptor
									.getLicenseDescriptions()));
			targetConnDescr.setLicenseRequired(srcDescriptor
					.isLicenseRequired());
		} catch (Exception exc) {
			ConnectorException ce = new ConnectorException(
					"Cannot_Copy_Common_Metadata", exc.getMessage(), exc);
			ce.setMsgConstant("Cannot_Copy_Common_Metadata");
			ce.setMsgParameters(new String[] { exc.getMessage() });
			throw ce;
		}

		// The class name may not differ from the template's. For example, source a.RA with
		// requested b.RA throws with the text ending "a.RA->b.RA".
		if (!EqualUtils.equalObjects(srcDescriptor.getResourceAdapterClassName(), 
				templateConfInstanceCD.getResourceAdapterClass())) {
			throw new ConnectorException(
					"It is not allowed to change the ResourceAdapter class name "
					+ srcDescriptor.getResourceAdapterClassName()
					+ "->" + templateConfInstanceCD.getResourceAdapterClass());
		}
		targetConnDescr.setResourceAdapterClassName(templateConfInstanceCD
				.getResourceAdapterClass());

		// The configuration properties are built from an empty list plus the requested properties,
		// so none are inherited from the source here.
		targetConnDescr.setConfigProperties(helper.getCfgPropsList(
				new ArrayList(), templateConfInstanceCD.getProperties(), false));

		// The connection definitions combine the source descriptor with the requested managed
		// connection factory and connection factory settings.
		targetConnDescr.setConnectionDefinitions(helper.getNewConnDefsList(
				srcDescriptor, mcfCD, cfCDs));

		// A null or empty JNDI name is rejected. This check runs after the properties and
		// connection definitions are built, so errors from the helper surface first.
		if ((templateConfInstanceCD.getJNDIName() == null)
				|| (templateConfInstanceCD.getJNDIName().length() == 0)) {
			ConnectorException ce = new ConnectorException(
					"Not_Specified_RA_JNDI_Name");
			ce.setMsgConstant("Not_Specified_RA_JNDI_Name");
			throw ce;
		} else {
			targetConnDescr.setResourceAdapterJndiName(templateConfInstanceCD
					.getJNDIName());
		}

		// The uniqueness check runs on a one-element list holding only the new descriptor. A
		// DeploymentException from it becomes Not_Unique_JNDI_Names with the original as the
		// cause.
		ArrayList<ConnectorDescriptor> connDescrs = new ArrayList<ConnectorDescriptor>();
		connDescrs.add(targetConnDescr);
		try {
			DeployUtils.checkJndiNames(connDescrs);
		} catch (DeploymentException dExc) {
			ConnectorException ce = new ConnectorException(
					"Not_Unique_JNDI_Names", dExc);
			ce.setMsgConstant("Not_Unique_JNDI_Names");
			throw ce;
		}

		targetConnDescr.setMessageListeners(helper
				.getMsgListenersList(templateConfInstanceCD
						.getInboundMessageListeners()));
		// The admin objects are built from an empty list plus the requested ones.
		targetConnDescr.setAdminobjects(helper.getAdmObjsList(new ArrayList(),
				templateConfInstanceCD.getAdminObjects()));
		targetConnDescr.setSecurityPermissions(helper
				.getSecPermsList(templateConfInstanceCD
						.getSecurityPermissions()));

		targetConnDescr.setAdditionalDescription(templateConfInstanceCD
				.getDescription());

		// A null or empty loader reference array passes, and any non-empty array is rejected.
		if ((templateConfInstanceCD.getLoaderReferences() != null)
				&& (templateConfInstanceCD.getLoaderReferences().length > 0)) {
			ConnectorException ce = new ConnectorException(
					"Not_Allowed_Specifying_of_Loader_references");
			ce.setMsgConstant("Not_Allowed_Specifying_of_Loader_references");
			throw ce;
		}

		targetConnDescr.setDeployedMaxThreadCount(templateConfInstanceCD
				.getWorkManagerMaxThreadCount());

		// The requested start thread timeout must equal the value the new descriptor already
		// holds. For example, a held 0 and a requested 0 pass, while a requested 5000 throws with
		// parameters "0" and "5000".
		if (targetConnDescr.getDeployedStartThreadTimeout() != templateConfInstanceCD
				.getWorkManagerStartThreadTimeout()) {
			ConnectorException ce = new ConnectorException(
					"Not_Allowed_change_of_WorkManager_start_thread_timeout",
					new Object[] {
							String.valueOf(targetConnDescr
									.getDeployedStartThreadTimeout()),
							String.valueOf(templateConfInstanceCD
									.getWorkManagerStartThreadTimeout()) });
			ce
					.setMsgConstant("Not_Allowed_change_of_WorkManager_start_thread_timeout");
			ce.setMsgParameters(new String[] {
					String.valueOf(targetConnDescr
							.getDeployedStartThreadTimeout()),
					String.valueOf(templateConfInstanceCD
							.getWorkManagerStartThreadTimeout()) });
			throw ce;
		} else {
			targetConnDescr.setDeployedStartThreadTimeout(templateConfInstanceCD
					.getWorkManagerStartThreadTimeout());
		}

		templateConfInstanceCD.getApplyUpdate();

		// The extended properties are built from an empty list plus the requested ones.
		targetConnDescr.setExtendedProperties(helper.getExtPropsList(
				new ArrayList(), templateConfInstanceCD.getExtendedProperties()));

		return targetConnDescr;
	}

	/**
	 * The declared JMX exceptions come from the template wrapper construction.
	 */
	public SAP_ITSAMJ2eeResourceAdapterModuleTemplateWrapperAdapter create()
			throws InstanceAlreadyExistsException,
			MBeanRegistrationException, NotCompliantMBeanException {
		return new SAP_ITSAMJ2eeResourceAdapterModuleTemplateWrapperAdapter(this);
	}
}
