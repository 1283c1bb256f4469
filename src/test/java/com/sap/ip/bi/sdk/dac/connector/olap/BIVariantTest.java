package com.sap.ip.bi.sdk.dac.connector.olap;

import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;

import org.junit.Test;

/**
 * A cell value read from an OLAP result as a variant gives back what it holds, as text and as an
 * object.
 */
public class BIVariantTest {

	@Test
	public void charVariantGivesItsCharacter() {
		BIVariant variant = new BIVariant('x');
		assertEquals("x", variant.getAsString());
		assertEquals("x", variant.toString());
		assertEquals(Character.valueOf('x'), variant.getAsObject());
	}

	@Test
	public void byteArrayVariantGivesItsBytes() {
		BIVariant variant = new BIVariant("abc".getBytes(StandardCharsets.US_ASCII));
		assertEquals(3, variant.getByteArrayLength());
		assertEquals("abc", variant.toString());
		BIVariant copy = new BIVariant(variant);
		assertEquals(3, copy.getByteArrayLength());
		assertEquals("abc", copy.toString());
	}

	@Test
	public void timestampVariantKeepsItsNanos() {
		Timestamp stored = Timestamp.valueOf("2024-03-01 10:15:30.123456789");
		BIVariant variant = new BIVariant(stored);
		assertEquals(stored, variant.getAsObject());
	}
}
