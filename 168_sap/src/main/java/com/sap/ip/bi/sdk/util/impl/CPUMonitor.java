/*
 * Records named checkpoints with their millisecond timestamps in one shared instance, then prints
 * a table of the elapsed time between each pair of consecutive checkpoints. addMonitor appends in
 * call order, resetMonitor discards all checkpoints, and print walks the list in that order.
 */
package com.sap.ip.bi.sdk.util.impl;

import com.sap.ip.bi.sdk.performance.table.KpiTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CPUMonitor {
	
	private static final CPUMonitor instance = new CPUMonitor();
	
	private List list = new ArrayList();
	
	public static CPUMonitor getInstance() {
		return instance;
	}
	
	public void addMonitor(String location) {
		String[] tmp = {location, String.valueOf(System.currentTimeMillis())};
		list.add(tmp);
	}
	
	public void resetMonitor() {
		this.list = new ArrayList();
	}
	
	public void print() {
		if (this.list.isEmpty()) {
			return;
		}
		KpiTable.printTable(new Object[][]{{"Start Location", "End Location", "CPU Consumption"}}, false);
		boolean first = true;
		String start = null;
		String end = null;
		String cpu = null;
		String[] record = null;
		Iterator i = this.list.iterator();
		while (i.hasNext()) {
			record = (String[])i.next();
			if (first) {
				start = record[0];
				cpu = record[1];
				first = false;
			} else {
				end = record[0];
				// The first record only sets the start; for example, checkpoints A at 1000 and B
				// at 1250 print the row A, B, 250, and B becomes the next start.
				String spendTime = String.valueOf(Long.parseLong(record[1]) - Long.parseLong(cpu));
				KpiTable.printTable(new Object[][]{{start, end, spendTime}}, false);
				start = end;
				cpu = record[1];
			}
		}
	}
}
