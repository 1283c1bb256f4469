/*
 * Management interface for JVM diagnostic actions: class, DLL and GC-history dumps, heap and stack
 * dumps with an optional target location, and forced garbage collections. Each action can fail
 * with InvalidVmException.
 */
package com.sap.engine.services.basicadmin.mbean.vmresources;

import com.sap.jvm.monitor.vm.InvalidVmException;

public interface JavaSystemMBean {

	public void dumpClassStatistic() throws InvalidVmException;

	public void dumpDetailedClassStatistic() throws InvalidVmException;

	public void dumpDllInformation() throws InvalidVmException;

	public void dumpGcHistory() throws InvalidVmException;

	public void dumpHeap() throws InvalidVmException;

	public void dumpHeap(String loc) throws InvalidVmException;

	public void forceGc() throws InvalidVmException;

	public void forceMaxGc() throws InvalidVmException;

	public void printStackDump() throws InvalidVmException;

	public void printStackDump(String loc) throws InvalidVmException;
}
