/*
 * StandardMBean that runs each JavaSystemMBean operation on the Vm handle for the current JVM,
 * then records the action in the SYS_CHANGES "Lifecycle" log category. The log line is written
 * only after the Vm call returns. An InvalidVmException therefore reaches the JMX caller and
 * leaves no log entry.
 */
package com.sap.engine.services.basicadmin.mbean.vmresources;

import com.sap.jvm.monitor.vm.InvalidVmException;
import com.sap.jvm.monitor.vm.Vm;
import com.sap.jvm.monitor.vm.VmFactory;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import javax.management.NotCompliantMBeanException;
import javax.management.StandardMBean;

public class JavaSystemMBeanImpl extends StandardMBean implements JavaSystemMBean{
	private static final Category changeLifecycleLog  = Category.getCategory(Category.SYS_CHANGES, "Lifecycle");

	private final Location LOCATION = Location.getLocation(JavaSystemMBeanImpl.class);

	/**
	 * Obtained once per instance at construction; every operation uses this same handle.
	 */
	Vm vm = VmFactory.getCurrentVm();

	public JavaSystemMBeanImpl() throws NotCompliantMBeanException {
		// Passing the interface makes StandardMBean expose exactly the JavaSystemMBean operations,
		// instead of finding them by a naming convention.
		super(JavaSystemMBean.class);
	}

	public void dumpClassStatistic() throws InvalidVmException {
		vm.dumpClassStatistic();
		changeLifecycleLog.infoT(LOCATION, "Class statistics dump have been made");
	}

	public void dumpDetailedClassStatistic() throws InvalidVmException {
		vm.dumpDetailedClassStatistic();
		changeLifecycleLog.infoT(LOCATION, "Detailed class statistics dump has been made");
	}

	public void dumpDllInformation() throws InvalidVmException {
		vm.dumpDllInformation();
		changeLifecycleLog.infoT(LOCATION, "Dll information dump has been made");

	}

	public void dumpGcHistory() throws InvalidVmException {
		vm.dumpGcHistory();
		changeLifecycleLog.infoT(LOCATION, "GC history dump has been made");
	}

	public void dumpHeap() throws InvalidVmException {
		vm.dumpHeap();
		changeLifecycleLog.infoT(LOCATION, "Heap dump has been made");
	}

	public void dumpHeap(String loc) throws InvalidVmException {
		vm.dumpHeap(loc);
		// The location string is passed on unchanged and repeated in the log message.
		changeLifecycleLog.infoT(LOCATION, "Heap dump has been made to location " + loc);

	}

	public void forceGc() throws InvalidVmException {
		vm.forceGc();
		changeLifecycleLog.infoT(LOCATION, "GC is forced");
	}

	public void forceMaxGc() throws InvalidVmException {
		vm.forceMaxGc();
		changeLifecycleLog.infoT(LOCATION, "Max GC is forced");
	}

	public void printStackDump() throws InvalidVmException {
		vm.printStackDump();
		changeLifecycleLog.infoT(LOCATION, "A stack dump has been made");
	}

	public void printStackDump(String loc) throws InvalidVmException {
		vm.printStackDump(loc);
		changeLifecycleLog.infoT(LOCATION, "A stack dump has been made to location " + loc);
	}

}
