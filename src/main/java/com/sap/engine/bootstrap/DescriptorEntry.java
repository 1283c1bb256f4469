/*
 * Holds one parsed record as a fixed-size array of strings, filled in order by addValue and read
 * back in order by getNextValue, with clearItem resetting both cursors so a pool can reuse the
 * entry.
 */
package com.sap.engine.bootstrap;

import com.sap.engine.lib.util.base.NextItemAdapter;

public class DescriptorEntry extends NextItemAdapter
{
	private String[] values;
	int index;
	int addIndex;

	public DescriptorEntry(String[] values)
	{
		this.values = values;
		index = 0;
		addIndex = 0;
	}

	public DescriptorEntry(int valuesCount)
	{
		this.values = new String[valuesCount];
		index = 0;
		addIndex = 0;
	}

	/**
	 * Values beyond the array's capacity are dropped without notice.
	 */
	public void addValue(String newValue)
	{
		if (addIndex < values.length)
			values[addIndex++] = newValue;
	}

	public String getNextValue()
	{
		if (index < values.length)
			return values[index++];
		else
			return null;
	}

	public boolean hasNextValue()
	{
		return index < values.length;
	}

	public void clearItem()
	{
		super.next = null;
		addIndex = 0;
		index = 0;
 	}

}
