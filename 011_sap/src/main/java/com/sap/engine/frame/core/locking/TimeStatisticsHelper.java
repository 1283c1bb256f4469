package com.sap.engine.frame.core.locking;

/**
 * Helps the caller format the data about processing time of several procedures and methods into a nice human-readable string.
 */
public class TimeStatisticsHelper
{
	//CONSTANTS
	
	private static final Util UTIL = new Util();

	private static final String HEADER_DESCRIPTION = "description";
	private static final String HEADER_AVERAGE = "average";
	private static final String HEADER_MIN = "min";
	private static final String HEADER_MAX = "max";
	private static final String HEADER_COUNTS = "count";
	
	//METHODS
	
	/**
	 * Formats the specified processing time statistics information.
	 * 
	 * @param entries The processing time statistics information to format. Never <code>null</code>.
	 * @param detail	If <code>true</code>, use a detailed format. Otherwise (<code>false</code>), use an aggregated format.
	 * @return The formatted processing time statistics information as a string. Never <code>null</code>.
	 */
	public String formatTimeStatisticsEntry(TimeStatisticsEntry[] entries, boolean detail)
	{
		//output format:
		//	detail == true:
		//header:   description | average | min | max | count
		//          -----------------------------------------
		//content:  description |     123 |   4 | 567 |    89
		//
		//	detail == false:
		//header:   description | average
		//          ---------------------
		//content:  description |     123
		
		StringBuffer result = new StringBuffer(1024);

		//first pass - find longest strings in every column
		int maxDescriptionLength = HEADER_DESCRIPTION.length();
		long maxAverageDelta = 0;
		long maxMinDelta = 0;
		long maxMaxDelta = 0;
		long maxCounts = 0;
		for (int i = 0; i < entries.length; i++)
		{
			maxDescriptionLength = Math.max(maxDescriptionLength, entries[i].getDescription().length());
			maxAverageDelta = Math.max(maxAverageDelta, entries[i].getAverageDelta());
			maxMinDelta = Math.max(maxMinDelta, entries[i].getMinDelta());
			maxMaxDelta = Math.max(maxMaxDelta, Long.toString(entries[i].getMaxDelta()).length());
			maxCounts = Math.max(maxCounts, entries[i].getCounts());
		}
		int maxAverageDeltaLength = Math.max(HEADER_AVERAGE.length(), Long.toString(maxAverageDelta).length());
		int maxMinDeltaLength = Math.max(HEADER_MIN.length(), Long.toString(maxMinDelta).length());
		int maxMaxDeltaLength = Math.max(HEADER_MAX.length(), (int) maxMaxDelta);
		int maxCountsLength = Math.max(HEADER_COUNTS.length(), Long.toString(maxCounts).length());
		
		//write header
		String header;
		if (detail)
		{
			header =
				UTIL.adjustStringLengthRight(HEADER_DESCRIPTION, maxDescriptionLength, ' ')
				+ " | " +
				UTIL.adjustStringLengthLeft(HEADER_AVERAGE, maxAverageDeltaLength, ' ')
				+ " | " +
				UTIL.adjustStringLengthLeft(HEADER_MIN, maxMinDeltaLength, ' ')
				+ " | " +
				UTIL.adjustStringLengthLeft(HEADER_MAX, maxMaxDeltaLength, ' ')
				+ " | " +
				UTIL.adjustStringLengthLeft(HEADER_COUNTS, maxCountsLength, ' ');
		}
		else
		{
			header =
				UTIL.adjustStringLengthRight(HEADER_DESCRIPTION, maxDescriptionLength, ' ')
				+ " | " +
				UTIL.adjustStringLengthLeft(HEADER_AVERAGE, maxAverageDeltaLength, ' ');
		}
		result.append(header).append('\n');
		result.append(UTIL.adjustStringLengthRight("", header.length(), '-')).append('\n');

		//write entries
		for (int i = 0; i < entries.length; i++)
		{
			TimeStatisticsEntry next = entries[i];
			String description = UTIL.adjustStringLengthRight(next.getDescription(), maxDescriptionLength, ' ');
			String averageDelta = UTIL.adjustStringLengthLeft(
					Long.toString(next.getAverageDelta()), maxAverageDeltaLength, ' ');
			String minDelta = UTIL.adjustStringLengthLeft(
					Long.toString(next.getMinDelta()), maxMinDeltaLength, ' ');
			String maxDelta = UTIL.adjustStringLengthLeft(
					Long.toString(next.getMaxDelta()), maxMaxDeltaLength, ' ');
			String counts = UTIL.adjustStringLengthLeft(
					Long.toString(next.getCounts()), maxCountsLength, ' ');
			if (detail)
			{
				result.append(description + " | " + averageDelta + " | " + minDelta + " | " + maxDelta + " | " + counts).append('\n');
			}
			else
			{
				result.append(description + " | " + averageDelta).append('\n');
			}
		}
		
		return result.toString();
	}
}
