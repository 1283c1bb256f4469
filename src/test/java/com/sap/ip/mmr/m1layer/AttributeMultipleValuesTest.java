package com.sap.ip.mmr.m1layer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Arrays;

import javax.jmi.reflect.WrongSizeException;

import org.junit.Test;

import com.sap.ip.mmr.m2layer.model.MultiplicityTypeImpl;

/**
 * The values of a multi-valued attribute are kept within the bounds and the uniqueness of the
 * attribute's multiplicity.
 */
public class AttributeMultipleValuesTest {

	/** A lower bound above zero does not keep the first values from being added and read. */
	@Test
	public void valuesBelowTheLowerBoundAreAddedAndRead() {
		AttributeMultipleValues values = new AttributeMultipleValues(new MultiplicityTypeImpl(2, 3, true, true));
		values.add("a");
		values.add("b");
		assertEquals("a", values.get(0));
		assertEquals(Arrays.asList(new Object[] {"a", "b"}), Arrays.asList(values.toArray()));
	}

	/** Inserts skip a value already there and count the resulting size against the upper bound. */
	@Test
	public void insertsKeepUniquenessAndTheUpperBound() {
		AttributeMultipleValues values = new AttributeMultipleValues(new MultiplicityTypeImpl(0, 3, true, true));
		values.add("a");
		values.add("b");
		values.add(0, "a");
		assertEquals(2, values.size());
		values.add(0, "c");
		try {
			values.add(0, "d");
			fail("a fourth value was inserted");
		}
		catch (WrongSizeException e) {
			// the upper bound is 3
		}
		try {
			values.addAll(0, Arrays.asList(new Object[] {"e"}));
			fail("a fourth value was inserted");
		}
		catch (WrongSizeException e) {
			// the upper bound is 3
		}
		assertEquals(Arrays.asList(new Object[] {"c", "a", "b"}), Arrays.asList(values.toArray()));
	}

	/** A list made read-only takes values again once it is made writable. */
	@Test
	public void readOnlyListTakesValuesOnceWritableAgain() {
		AttributeMultipleValues values = new AttributeMultipleValues(new MultiplicityTypeImpl(0, -1, false, false), true);
		values.setReadonly(false);
		values.add("a");
		assertEquals(Arrays.asList(new Object[] {"a"}), Arrays.asList(values.toArray()));
	}
}
