package com.sap.engine.services.ejb.deploy.enhancer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;

import org.junit.Test;

/**
 * Enhances a container-managed bean class as the entity enhancer does at deployment: the class is
 * written back abstract, without its persistent fields, with an abstract ejb_get/ejb_set pair for
 * each of them, which the generated subclass implements.
 */
public class EJBClassEnhancerTest {

	@Test
	public void persistentFieldsBecomeAbstractAccessors() throws Exception {
		byte[] enhanced;
		try (InputStream in = Account.class.getResourceAsStream("Account.class")) {
			enhanced = new EJBClassEnhancer(in, Account.class,
					new java.lang.reflect.Field[] {Account.class.getField("owner"), Account.class.getField("balance")}, Account.class).enhance();
		}
		Class<?> c = new ClassLoader(getClass().getClassLoader()) {
			Class<?> define(byte[] b) {
				return defineClass(Account.class.getName(), b, 0, b.length);
			}
		}.define(enhanced);

		assertTrue(Modifier.isAbstract(c.getModifiers()));
		assertEquals(Arrays.asList("fee"), Arrays.stream(c.getDeclaredFields()).map(f -> f.getName()).toList());
		Method get = c.getMethod("ejb_getOwner");
		assertEquals(String.class, get.getReturnType());
		assertTrue(Modifier.isAbstract(get.getModifiers()));
		assertTrue(Modifier.isAbstract(c.getMethod("ejb_setBalance", int.class).getModifiers()));
		assertEquals(int.class, c.getMethod("total").getReturnType());
	}

	private static byte[] enhance(InputStream in) throws Exception {
		return new EJBClassEnhancer(in, Account.class,
				new java.lang.reflect.Field[] {Account.class.getField("owner"), Account.class.getField("balance")}, Account.class).enhance();
	}

	@Test
	public void aClassReadInSmallPiecesIsEnhancedAsWhenReadAtOnce() throws Exception {
		byte[] whole;
		try (InputStream in = Account.class.getResourceAsStream("Account.class")) {
			whole = enhance(in);
		}
		byte[] pieces;
		// a stream such as an inflating one may hand out fewer bytes than asked for
		try (InputStream in = new FilterInputStream(Account.class.getResourceAsStream("Account.class")) {
			public int read(byte[] b, int off, int len) throws IOException {
				return super.read(b, off, Math.min(len, 3));
			}
		}) {
			pieces = enhance(in);
		}
		assertArrayEquals(whole, pieces);
	}

	@Test
	public void aFieldOfAnotherClassWithTheSameNameKeepsItsDirectAccess() throws Exception {
		try (InputStream in = Order.class.getResourceAsStream("Order.class")) {
			FieldAccessChanger changer = new FieldAccessChanger(in,
					new java.lang.reflect.Field[] {Order.class.getField("owner")}, new Class[] {BaseOrder.class});
			assertFalse(changer.process());
		}
	}
}

/** A bean class of container-managed persistence 1.x: its persistent fields are public. */
class Account {
	public String owner;
	public int balance;
	public int fee;

	public int total() {
		return balance + fee;
	}
}

/** A bean superclass that declares a persistent field. */
class BaseOrder {
	public String owner;
}

/** A bean class that reads the field of the same name from an unrelated class only. */
class Order extends BaseOrder {
	public String ownerOf(Customer customer) {
		return customer.owner;
	}
}

/** An unrelated class with a field of the same name and type. */
class Customer {
	public String owner;
}
