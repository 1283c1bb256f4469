/*
 * Exposes one deployed resource adapter module as a management object. The read-only getters
 * answer from the ConnectorDescriptor given at construction. The adapter list is filled through
 * addResourceAdapter and read back as object names. getSettings builds its result by calling the
 * other getters, so it always matches what they return. getDeploymentDescriptor serializes the
 * descriptor to ra.xml bytes and parses them back, and create wraps this instance in the module
 * wrapper adapter.
 */
package com.sap.engine.services.connector.deploy.jmx;

import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeResourceAdapterLicenseSettings;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeResourceAdapterModuleSettings;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeResourceAdapterModuleWrapperAdapter;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeResourceAdapterModule_Adapter;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeResourceAdapterWrapperAdapter;
import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.services.connector.deploy.ConnectorContainerImpl;
import com.sap.engine.services.connector.deploy.descriptor.ConnectorDescriptor;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.management.InstanceAlreadyExistsException;
import javax.management.MBeanRegistrationException;
import javax.management.NotCompliantMBeanException;

import org.w3c.dom.Document;

public class ITSAMResourceAdapterModuleImpl extends SAP_ITSAMJ2eeResourceAdapterModule_Adapter {
	protected static final Location LOCATION = Location.getLocation(ITSAMResourceAdapterModuleImpl.class);

	private String internalName = null;
	private String caption = null;
	private ConnectorDescriptor descriptor = null;
	private ITSAMRAManagedObject helper = null;
	private List<SAP_ITSAMJ2eeResourceAdapterWrapperAdapter> resourceAdapters = null;

	/**
	 * The appName and connector arguments are accepted but not kept by this class, and the helper
	 * comes from ITSAMRAManagedObject's static accessor.
	 */
	public ITSAMResourceAdapterModuleImpl(String internalName,
			String caption, String appName, ConnectorDescriptor connDescr,
			ConnectorContainerImpl connector) {
		this.internalName = internalName;
		this.caption = caption;
		this.descriptor = connDescr;
		helper = ITSAMRAManagedObject.getITSAMRAManagedObject();

		resourceAdapters = new ArrayList<SAP_ITSAMJ2eeResourceAdapterWrapperAdapter>();
	}

	public String getDeploymentDescriptor() {
		String result = "";
		try {
			// The descriptor is written out as ra.xml bytes and parsed back into a DOM. On any
			// failure the exception text is traced under ASJ.conn.000078 and the empty string is
			// returned instead.
			Document doc = new StandardDOMParser().parse(new ByteArrayInputStream(descriptor.saveToRaXml(false)));
			result = doc.toString();
		} catch (Exception exc) {
			SimpleLogger.trace(Severity.ERROR, LOCATION, "ASJ.conn.000078",
					"{0}", new Object[] { exc.toString() });
		}
		return result;
	}

	public void addResourceAdapter(SAP_ITSAMJ2eeResourceAdapterWrapperAdapter ra) {
		resourceAdapters.add(ra);
	}
	
	public String[] getResourceAdapters() {
		// The array is sized from the list and filled in insertion order, so an adapter added
		// twice appears twice, and with no adapters an empty array is returned.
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

	/**
	 * Vendor, EIS type, version, type and license come from the getters below, the caption comes
	 * from the field, and the last two slots are passed as null.
	 */
	public SAP_ITSAMJ2eeResourceAdapterModuleSettings getSettings() {
		return new SAP_ITSAMJ2eeResourceAdapterModuleSettings(getVendorName(),
											getEISType(), getResourceAdapterVersion(),
											getResourceAdapterType(), 
											getLicense(), caption, null, null);
	}

	public String getEISType() {
		return descriptor.getEisType();
	}

	/**
	 * The required flag is read from the descriptor, and the helper reduces the license
	 * description collection to a single description. The second and fourth slots are null.
	 */
	public SAP_ITSAMJ2eeResourceAdapterLicenseSettings getLicense() {
		return new SAP_ITSAMJ2eeResourceAdapterLicenseSettings(descriptor
					.isLicenseRequired(), null, helper
					.getDescriptionFromCollection(descriptor
							.getLicenseDescriptions(), false), null);
	}

	public String getResourceAdapterVersion() {
		return descriptor.getResourceAdapterVersion();
	}

	public int getResourceAdapterType() {
		return descriptor.getResourceAdapterType();
	}

	public String getVendorName() {
		return descriptor.getVendorName();
	}

	public String getName() {
		return internalName;
	}

	public String getCaption() {
		return caption;
	}

	/**
	 * The declared JMX exceptions come from the wrapper construction.
	 */
	public SAP_ITSAMJ2eeResourceAdapterModuleWrapperAdapter create()
			throws InstanceAlreadyExistsException,
			MBeanRegistrationException, NotCompliantMBeanException {
		return new SAP_ITSAMJ2eeResourceAdapterModuleWrapperAdapter(this);
	}
}
