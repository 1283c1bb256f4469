package com.sap.engine.services.wsrm.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

/**
 * The acknowledgement ranges of a sequence as the WS-RM data manager keeps them: each range an
 * acknowledgement carries is applied and gives back the message numbers it acknowledges newly;
 * the ranges are written as text and read back.
 */
public class AckHandlerTest {

	private static String ranges(Vector<?> v) {
		StringBuilder s = new StringBuilder();
		for (Object o : v) {
			AckRange r = (AckRange) o;
			s.append(r.lower).append('-').append(r.upper).append(';');
		}
		return s.toString();
	}

	@Test
	public void appliedRangesGiveNewlyAcknowledgedNumbers() {
		AckHandler acks = new AckHandler(1, 3);
		assertEquals("5-6;", ranges(acks.applyAckRange(5, 6)));
		assertFalse(acks.isAcknowledged(4));
		// 2-8 acknowledges 4 and 7-8 newly; the ranges join into one
		assertEquals("4-4;7-8;", ranges(acks.applyAckRange(2, 8)));
		assertNull(acks.applyAckRange(3, 3));
		assertTrue(acks.isAcknowledged(1, 8));
		assertEquals("1-8;", acks.toString());

		// delivered message numbers as they come in, one by one
		AckHandler delivered = AckHandler.fromString("1-2;");
		delivered.addSingleElementAckRange(5);
		delivered.addSingleElementAckRange(4);
		delivered.addSingleElementAckRange(3);
		assertEquals("1-5;", delivered.toString());
		assertEquals("1-5;9-9;", AckHandler.fromString("1-5;9-9;").toString());
	}

	@Test
	public void rangeAroundAStoredRangeKeepsItsUpperPart() {
		AckHandler acks = new AckHandler(5, 9);
		assertEquals("2-4;10-12;", ranges(acks.applyAckRange(2, 12)));
		assertEquals("2-12;", acks.toString());

		AckHandler added = new AckHandler(5, 9);
		added.addAckRange(2, 12);
		assertEquals("2-12;", added.toString());
	}
}
