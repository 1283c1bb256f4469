package com.sap.engine.services.appclient.server.jmx.util;

import static org.junit.Assert.assertEquals;

import com.sap.engine.lib.descriptors5.javaee.DescriptionType;
import com.sap.engine.lib.descriptors5.javaee.EjbRefNameType;
import com.sap.engine.lib.descriptors5.javaee.EjbRefType;
import com.sap.engine.lib.descriptors5.javaee.EnvEntryType;
import com.sap.engine.lib.descriptors5.javaee.EnvEntryTypeValuesType;
import com.sap.engine.lib.descriptors5.javaee.FullyQualifiedClassType;
import com.sap.engine.lib.descriptors5.javaee.HomeType;
import com.sap.engine.lib.descriptors5.javaee.JndiNameType;
import com.sap.engine.lib.descriptors5.javaee.RemoteType;
import com.sap.engine.lib.descriptors5.javaee.ResAuthType;
import com.sap.engine.lib.descriptors5.javaee.ResourceRefType;

import javax.management.openmbean.CompositeData;

import org.junit.Test;

/**
 * The references of an application client module as its JSR-77 managed object gives them
 * (AppClientModuleImpl calls TypeConverter per reference of the client's descriptors): JMX composite
 * data of the standard descriptor's reference with the names the engine-specific descriptor adds;
 * of several descriptions the English one.
 */
public class TypeConverterTest {

	private static <T extends com.sap.engine.lib.descriptors5.javaee.String> T text(T type, String value) {
		type.set_value(value);
		return type;
	}

	private static DescriptionType description(String lang, String value) {
		DescriptionType d = text(new DescriptionType(), value);
		d.setLang(lang);
		return d;
	}

	private static String item(CompositeData cd, String name) {
		return (String) cd.get(name);
	}

	@Test
	public void referencesOfTheDescriptorsBecomeCompositeData() {
		EjbRefType ejb = new EjbRefType();
		ejb.setEjbRefName(text(new EjbRefNameType(), "ejb/Cart"));
		ejb.setRemote(text(new RemoteType(), "shop.Cart"));
		ejb.setHome(text(new HomeType(), "shop.CartHome"));
		ejb.setDescription(new DescriptionType[] {description("de", "Warenkorb"), description("en", "The cart")});
		com.sap.engine.lib.descriptors5.appclientj2eeengine.EjbRefType addEjb = new com.sap.engine.lib.descriptors5.appclientj2eeengine.EjbRefType();
		addEjb.setEjbRefName("ejb/Cart");
		addEjb.setJndiName("shop/CartBean");
		CompositeData cart = TypeConverter.getEjbRef(ejb, addEjb);
		assertEquals("ejb/Cart|shop.Cart|shop.CartHome||EJB_REFERENCE|The cart|shop/CartBean", item(cart, "EJBName") + "|" + item(cart, "Remote")
				+ "|" + item(cart, "RemoteHome") + "|" + item(cart, "EJBLink") + "|" + item(cart, "Type") + "|" + item(cart, "Description")
				+ "|" + item(cart, "JNDIName"));

		EnvEntryType env = new EnvEntryType();
		env.setEnvEntryName(text(new JndiNameType(), "retries"));
		env.setEnvEntryType(text(new EnvEntryTypeValuesType(), "java.lang.Integer"));
		env.setDescription(new DescriptionType[] {description("de", "Versuche")});
		CompositeData retries = TypeConverter.getEnvEntry(env);
		assertEquals("retries|java.lang.Integer||Versuche", item(retries, "Name") + "|" + item(retries, "Type") + "|" + item(retries, "Value")
				+ "|" + item(retries, "Description"));

		ResourceRefType res = new ResourceRefType();
		res.setResRefName(text(new JndiNameType(), "jdbc/Shop"));
		res.setResType(text(new FullyQualifiedClassType(), "javax.sql.DataSource"));
		res.setResAuth(text(new ResAuthType(), "Container"));
		CompositeData db = TypeConverter.getResRef(res, null);
		assertEquals("jdbc/Shop|javax.sql.DataSource|Container|||", item(db, "Name") + "|" + item(db, "Type") + "|" + item(db, "AuthType")
				+ "|" + item(db, "SharingScope") + "|" + item(db, "Description") + "|" + item(db, "JNDIName"));
	}
}
