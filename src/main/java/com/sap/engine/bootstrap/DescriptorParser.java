/*
 * Splits a byte stream into comma- or newline-separated, trimmed strings and groups each run of
 * valuesPerEntry of them into a pooled DescriptorEntry. Bytes are read in 32000-byte chunks and
 * each byte becomes one char, so the input is read as a single-byte encoding. Callers hand
 * finished entries back through releaseEntry so the pool can reuse them.
 */
package com.sap.engine.bootstrap;

import com.sap.engine.lib.util.base.ListPool;
import com.sap.engine.lib.util.base.NextItem;

import java.io.IOException;
import java.io.InputStream;

public class DescriptorParser
{
	private InputStream in = null;
	private byte[] readBuffer = new byte[32000];
	private int readIndex = 0;
	private int readLimit = 0;
	private StringBuffer readStringBuffer = new StringBuffer();

	private int valuesPerEntry;
 	private DescriptionEntryPool entryPool;

 	public DescriptorParser(InputStream in, int valuesPerEntry)
 	{
 		this.in = in;
 		this.valuesPerEntry = valuesPerEntry;

		entryPool = new DescriptionEntryPool(this, valuesPerEntry);
		fillBuffer(this.in);
 	}

 	private String getNextString()
	{
		boolean gotString = false;

		// delete clamps its end to the current length, so passing the capacity empties the buffer.
		readStringBuffer.delete(0, readStringBuffer.capacity());
		while (!gotString)
		{
			// read returns -1 at end of stream and fillBuffer stores 0 on an IOException, so
			// either one ends the scan.
			if (readLimit <= 0)
			{
				break;
			}
			while ((readIndex < readLimit) && !gotString)
			{
				if (readBuffer[readIndex] == (byte)0x0D)
				{ // carriage return characters are skipped
					readIndex++;
				}
				else if ((readBuffer[readIndex] == (byte)0x2C) || (readBuffer[readIndex] == (byte)0x0A))
				{ // assume we have either comma ', ' or line feed '\n' or both ',\n'
					gotString = true;
					readIndex++;
					return readStringBuffer.toString().trim();
				}
				else
				{
					readStringBuffer.append((char)(readBuffer[readIndex++] & 0xFF));
				}
			}
			fillBuffer(in);
		}
		if (readStringBuffer.length() > 0)
			return readStringBuffer.toString().trim();
		else
			return null;
	}

    public DescriptorEntry getNextEntry()
	{
		DescriptorEntry rezult = entryPool.getEntry();
		for (int i = 0; i < valuesPerEntry; i++)
		{
			String nextStr = getNextString();
			// A stream that ends part way through a record drops the partial values and returns
			// the entry to the pool, so null means no further complete entry.
			if (nextStr == null)
			{
				entryPool.releaseObject(rezult);
				return null;
			}
			else
			{
				rezult.addValue(nextStr);
			}
		}
		return rezult;
	}
	public void releaseEntry(DescriptorEntry entry)
	{
		entryPool.releaseObject(entry);
	}

	private void fillBuffer(InputStream is)
	{
		readIndex = 0;
		try
		{
			readLimit = is.read(readBuffer, 0, readBuffer.length);
		}
		catch (IOException e)
		{
			readLimit = 0;
		}
	}

	static class DescriptionEntryPool extends ListPool
	{
		int countPerLine;

		private final DescriptorParser parser;

		protected DescriptionEntryPool(final DescriptorParser parser, int countPerLine)
		{
			this.parser = parser;
			this.countPerLine = countPerLine;
		}

		public NextItem newInstance()
		{
			return new DescriptorEntry(countPerLine);
		}

		public DescriptorEntry getEntry()
		{
			return ((DescriptorEntry)super.getObject());
		 }
	}

}
