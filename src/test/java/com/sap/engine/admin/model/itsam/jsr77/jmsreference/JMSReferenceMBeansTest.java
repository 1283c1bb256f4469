package com.sap.engine.admin.model.itsam.jsr77.jmsreference;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.sap.jmx.modelhelper.ChangeableCompositeData;

import java.util.ArrayList;
import java.util.List;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;
import javax.management.openmbean.CompositeData;

import org.junit.Test;

/**
 * The JMS connector's MBeans of an application's JMS references as it makes them: a destination
 * reference in its wrapper and the resource reference management service in its wrapper adapter.
 * A console reads the destination's settings, with their provider descriptor, and creates another
 * reference like it through the management service, then removes the first.
 */
public class JMSReferenceMBeansTest {

	static SAP_ITSAMJ2eeActionStatus ok() {
		SAP_ITSAMJ2eeActionStatus status = new SAP_ITSAMJ2eeActionStatus();
		status.setCode(SAP_ITSAMJ2eeActionStatus.OK_CODE);
		return status;
	}

	static class Destination extends SAP_ITSAMJ2eeJMSDestinationReference_Adapter {
		final SAP_ITSAMJ2eeJMSDestinationReferenceSettings settings = new SAP_ITSAMJ2eeJMSDestinationReferenceSettings(1, "OrderQueue",
				new SAP_ITSAMJ2eeJMSLocalDestinationProviderDescriptorSettings("default", null, null, null), null, null, 2, "7.1", null, null, null);

		Destination() {
			SAP_ITSAMJ2eeProperty durable = new SAP_ITSAMJ2eeProperty();
			durable.setName("deliveryMode");
			durable.setValue("persistent");
			settings.setProperties(new SAP_ITSAMJ2eeProperty[] {durable});
		}

		public String getName() {
			return "OrderQueue";
		}

		public SAP_ITSAMJ2eeJMSDestinationReferenceSettings getSettings() {
			return settings;
		}
	}

	static class ReferenceManager extends SAP_ITSAMJ2eeJMSResourceReferenceManagementService_Adapter {
		final List calls = new ArrayList();
		SAP_ITSAMJ2eeJMSDestinationReferenceSettings created;

		public SAP_ITSAMJ2eeActionStatus CreateJMSDestinationReference(String name, SAP_ITSAMJ2eeJMSDestinationReferenceSettings settings) {
			created = settings;
			calls.add("create " + name + " " + settings.getDestinationName());
			return ok();
		}

		public SAP_ITSAMJ2eeActionStatus RemoveJMSDestinationReference(String name, String factory) {
			calls.add("remove " + name + " " + factory);
			return ok();
		}
	}

	@Test
	public void destinationReferenceIsCopiedAndRemovedThroughTheManagementService() throws Exception {
		MBeanServer mbs = MBeanServerFactory.newMBeanServer();
		ObjectName destName = new ObjectName("com.sap.default:cimclass=SAP_ITSAMJ2eeJMSDestinationReference,"
				+ "SAP_ITSAMJ2eeJMSDestinationReference.Name=OrderQueue,SAP_ITSAMJ2eeApplication.Name=shop");
		ObjectName serviceName = new ObjectName("com.sap.default:cimclass=SAP_ITSAMJ2eeJMSResourceReferenceManagementService,"
				+ "SAP_ITSAMJ2eeJMSResourceReferenceManagementService.Name=SAP_ITSAMJ2eeJMSResourceReferenceManagementService");
		ReferenceManager manager = new ReferenceManager();
		SAP_ITSAMJ2eeJMSResourceReferenceManagementServiceWrapperAdapter service = new SAP_ITSAMJ2eeJMSResourceReferenceManagementServiceWrapperAdapter(manager);
		service.setObjectName(serviceName.getCanonicalName());
		mbs.registerMBean(new SAP_ITSAMJ2eeJMSDestinationReferenceWrapper(new Destination()), destName);
		mbs.registerMBean(service, serviceName);

		assertEquals("JMSResourceReferenceManagementService", mbs.getAttribute(serviceName, "ElementName"));
		assertEquals("ManagementServiceName=JMSResourceReferenceManagementService", service.getInternalName());
		assertEquals("OrderQueue", mbs.getAttribute(destName, "ElementName"));
		CompositeData settings = (CompositeData) mbs.getAttribute(destName, "Settings");
		assertEquals("default", ((CompositeData) settings.get("LocalDescriptor")).get("VirtualProviderName"));
		assertNull(settings.get("ExternalDescriptor"));

		ChangeableCompositeData copy = new ChangeableCompositeData(settings);
		copy.set("DestinationName", "OrderQueueCopy");
		CompositeData status = (CompositeData) mbs.invoke(serviceName, "CreateJMSDestinationReference", new Object[] {"jms/OrderCopy", copy},
				new String[] {String.class.getName(), CompositeData.class.getName()});
		assertEquals("Ok", status.get("Code"));
		assertEquals("default", manager.created.getLocalDescriptor().getVirtualProviderName());
		assertNull(manager.created.getExternalDescriptor());
		assertEquals(2, manager.created.getSAPType());
		assertEquals("persistent", manager.created.getProperties()[0].getValue());

		mbs.invoke(serviceName, "RemoveJMSDestinationReference", new Object[] {"OrderQueue", "default"},
				new String[] {String.class.getName(), String.class.getName()});
		assertArrayEquals(new Object[] {"create jms/OrderCopy OrderQueueCopy", "remove OrderQueue default"}, manager.calls.toArray());
	}
}
