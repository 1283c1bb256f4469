package com.sap.ip.bi.sdk.dac.relational.query.sql.impl;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * The sort directions of an ORDER BY, looked up by their keyword.
 */
public class BISQLSortingOperatorTest {

	@Test
	public void theKeywordGivesItsSortDirection() {
		assertSame(BISQLSortingOperator.ASC, BISQLSortingOperator.get("ASC"));
		assertSame(BISQLSortingOperator.DESC, BISQLSortingOperator.get("DESC"));
		assertNull(BISQLSortingOperator.get("UP"));
	}
}
