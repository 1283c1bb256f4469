/*
 * Records named time spans in a static list: Start appends a mark stamped with the current time,
 * Stop and AddComment act on the most recent mark, and Next stops it and starts the next one.
 * getResult prints every mark with its duration and sums those started with in_bSum true.
 */
package com.sap.ip.bi.sdk.util.impl;

import java.util.Vector;

public class SingleThreadBenchmark {
	private static class SingleMark
	{
		public String m_strName;
		public long m_nStart;
		public long m_nStop;
		public long m_nDuration;
		public String m_strComment;
		public boolean m_bSum;
		
		public SingleMark(String in_strName, boolean in_bSum)
		{
			m_strName = null;
			m_strComment = null;
			m_nStart = System.currentTimeMillis();
			m_strName = in_strName;
			m_bSum = in_bSum;
		}
		
		public void Stop()
		{
			m_nStop = System.currentTimeMillis();
			m_nDuration = m_nStop - m_nStart;
		}
		
		public void AddComment(String in_strComment)
		{
			// Comments accumulate, each followed by "; ".
			if (m_strComment == null) m_strComment = new String();
			m_strComment = m_strComment + in_strComment + "; ";
		}
	}
	
	static Vector m_vecBenchmarks = new Vector();	
	
	public static void Init()
	{
		m_vecBenchmarks = new Vector();
	}
	
	public static void Start(String in_strName)
	{
		Start(in_strName, true);
	}
	
	public static void Start(String in_strName, boolean in_bSum)
	{
		SingleMark sm = new SingleMark(in_strName, in_bSum);
		m_vecBenchmarks.addElement(sm);
	}
	
	public static void Next(String in_strName)
	{
		Next(in_strName, true);
	}
	
	public static void Next(String in_strName, boolean in_bSum)
	{
		Stop();
		Start(in_strName, in_bSum);
	}
	
	public static void AddComment(String in_strComment)
	{
		// Vector.lastElement throws NoSuchElementException when no mark has been started since
		// Init; Stop behaves the same way.
		SingleMark sm = (SingleMark) m_vecBenchmarks.lastElement();
		sm.AddComment(in_strComment);
	}	
	
	public static void Stop()
	{
		SingleMark sm = (SingleMark) m_vecBenchmarks.lastElement();
		sm.Stop();
	}
	
	public static String getResult()
	{
		StringBuffer buffer = new StringBuffer();
		buffer.append("===============================\n");
		long nSum = 0;
		for (int i=0; i<m_vecBenchmarks.size(); i++)
		{
			SingleMark sm = (SingleMark) m_vecBenchmarks.elementAt(i);
			if (sm.m_bSum)
			{
				// A mark that was never stopped still has duration 0; e.g. A = 120ms counted and B
				// = 30ms excluded print "*  A = 120ms" and "*X B = 30ms" with a sum of 120ms.
				nSum += sm.m_nDuration;
				buffer.append("*  ");
			}
			else
			{
				buffer.append("*X ");
			}
			buffer.append(sm.m_strName +" = "+sm.m_nDuration+"ms");
			if (sm.m_strComment != null)
			{
				buffer.append(" ("+sm.m_strComment+")"); 
			}
			buffer.append("\n");
		}
		buffer.append("===============================\n");
		buffer.append("   Sum (without X) = "+nSum+"ms\n");
		return buffer.toString();
	}
};
