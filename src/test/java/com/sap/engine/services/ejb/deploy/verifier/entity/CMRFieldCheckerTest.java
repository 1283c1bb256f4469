package com.sap.engine.services.ejb.deploy.verifier.entity;

import static org.junit.Assert.assertEquals;

import com.sap.engine.services.ejb.deploy.descriptors.RelationField;

import java.util.Collection;
import java.util.Vector;

import org.junit.Test;

/**
 * The EJB verifier's check of an entity bean's container-managed relationship fields, as the CMP
 * 2.0 entity check runs it on each cmr-field of the descriptor: the bean class must declare abstract
 * accessors of the field's type, and the remote interface must not expose them.
 */
public class CMRFieldCheckerTest {

	public interface Order {
	}

	public static abstract class OrderBean {
		public abstract Collection getLines();

		public abstract void setLines(Collection lines);

		public Order getCustomer() {
			return null;
		}

		public abstract int setCustomer(Order customer);
	}

	public interface OrderRemote {
		Collection getLines();
	}

	private static RelationField field(String name, String type) {
		RelationField field = new RelationField();
		field.setFieldName(name);
		field.setFieldType(type);
		return field;
	}

	private static Vector check(RelationField field, Class remote) {
		Vector results = new Vector();
		CMRFieldChecker.check(field, 0, CMRFieldCheckerTest.class.getClassLoader(), results, "Order", OrderBean.class, remote);
		return results;
	}

	@Test
	public void aRelationshipWithAbstractAccessorsPasses() {
		assertEquals(new Vector(), check(field("lines", "java.util.Collection"), null));
	}

	@Test
	public void accessorsThatBreakTheRulesAreReported() {
		Vector results = check(field("customer", Order.class.getName()), OrderRemote.class);
		assertEquals(2, results.size());
		assertEquals("Bean <Order>: method getCustomer() is not abstract.", results.get(0));
		assertEquals("Bean <Order>: the return type of method setCustomer(" + Order.class + ") must be void, but it is int.", results.get(1));

		results = check(field("lines", "java.util.Collection"), OrderRemote.class);
		assertEquals(1, results.size());
		assertEquals("Bean <Order>: getLines> for cmr-field <lines> is defined in the remote interface. Accessor methods for cmr-fields should not be exposed in the remote interface of the bean //see 10.3.1.", results.get(0));

		results = check(field("Items", "example.Missing"), null);
		assertEquals("Bean <Order>: type <example.Missing> for cmr-field <Items> is not found.", results.get(0));
		assertEquals("Bean <Order>: cmr-field <Items> starts with upper case.", results.get(1));
		assertEquals("Bean <Order>: get method getItems() for cmr-field <Items> is not declared in ejb-class.", results.get(2));
		assertEquals(3, results.size());
	}
}
