package com.sap.engine.admin.model.itsam.jsr77;

import static org.junit.Assert.assertEquals;

import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeMessageDrivenBean_Adapter;
import com.sap.engine.admin.model.itsam.jsr77.ejb.SAP_ITSAMJ2eeStatelessSessionBean_Adapter;
import com.sap.engine.admin.model.itsam.jsr77.jca.SAP_ITSAMJ2eeResourceAdapterModule_Adapter;
import com.sap.engine.admin.model.itsam.jsr77.jdbc.SAP_ITSAMJ2eeJDBCManagementService_Adapter;
import com.sap.engine.admin.model.itsam.jsr77.web.SAP_ITSAMJ2eeJavaMailResource_Adapter;
import com.sap.engine.admin.model.jsr77.JSR77ObjectNameFactory;

import org.junit.Test;

/**
 * The ITSAM adapters take their element names (instance ids) from the JSR-77 names the services
 * give them (JSR77ObjectNameFactory): the value of the name key, whatever parent keys follow.
 */
public class ITSAMElementNameTest {

	@Test
	public void elementNamesAreTheNameKeysOfTheJsr77Names() {
		final String bean = JSR77ObjectNameFactory.getStatelessSessionBeanName("CartBean", "shop-ejb.jar", "sap.com/shop");
		SAP_ITSAMJ2eeStatelessSessionBean_Adapter session = new SAP_ITSAMJ2eeStatelessSessionBean_Adapter() {
			public String getName() {
				return bean;
			}
		};
		assertEquals("CartBean", session.getElementName());
		assertEquals(bean, session.getInternalName());

		final String mdb = JSR77ObjectNameFactory.getMessageDrivenBeanName("OrderListener", "shop-ejb.jar", "sap.com/shop");
		SAP_ITSAMJ2eeMessageDrivenBean_Adapter listener = new SAP_ITSAMJ2eeMessageDrivenBean_Adapter() {
			public String getName() {
				return mdb;
			}
		};
		assertEquals("OrderListener", listener.getElementName());

		final String module = JSR77ObjectNameFactory.getResourceAdapterModuleName("shop-ra.rar", "sap.com/shop");
		SAP_ITSAMJ2eeResourceAdapterModule_Adapter ra = new SAP_ITSAMJ2eeResourceAdapterModule_Adapter() {
			public String getName() {
				return module;
			}
		};
		assertEquals("shop-ra.rar", ra.getElementName());

		final String jdbc = JSR77ObjectNameFactory.getJDBCResourceName("SHOP_DB");
		SAP_ITSAMJ2eeJDBCManagementService_Adapter pool = new SAP_ITSAMJ2eeJDBCManagementService_Adapter() {
			public String getName() {
				return jdbc;
			}
		};
		assertEquals("SHOP_DB", pool.getInstanceID());
		assertEquals("SHOP_DB", pool.getElementName());

		final String mail = JSR77ObjectNameFactory.getJavaMailResourceName("mail/Orders");
		SAP_ITSAMJ2eeJavaMailResource_Adapter javaMail = new SAP_ITSAMJ2eeJavaMailResource_Adapter() {
			public String getName() {
				return mail;
			}
		};
		assertEquals("mail/Orders", javaMail.getInstanceID());
	}
}
