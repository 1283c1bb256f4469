package com.sap.engine.services.ejb.deploy.enhancer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
