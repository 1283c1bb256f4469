package com.sap.sup.admin.navigation;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The order in which the navigation lists a category level and a category's entries, as its
 * controller sorts them: by priority, lower first, equal priorities keeping their order; an object
 * of another kind compares as equal.
 */
public class CategoryComparatorTest {

	@Test
	public void categoriesAndEntriesSortedByPriority() {
		List categories = new ArrayList(Arrays.asList(new Object[] {
				new CategoryVO("1", "Monitoring", 20, null, null),
				new CategoryVO("2", "System Information", 5, null, null),
				new CategoryVO("3", "Configuration", 20, null, null) }));
		Collections.sort(categories, new CategoryComparator());
		assertEquals("System Information", ((CategoryVO) categories.get(0)).getName());
		assertEquals("Monitoring", ((CategoryVO) categories.get(1)).getName());
		assertEquals("Configuration", ((CategoryVO) categories.get(2)).getName());

		List entries = new ArrayList(Arrays.asList(new Object[] {
				new EntryVO("Log Viewer", 3, null), new EntryVO("Thread Dumps", 1, null) }));
		Collections.sort(entries, new EntryComparator());
		assertEquals("Thread Dumps", ((EntryVO) entries.get(0)).getName());

		assertEquals(0, new EntryComparator().compare(entries.get(0), "not an entry"));
	}
}
