/*
 * Supplies statistic classes with their raw counters and rates the cost of each statistic type.
 * Every counter method delegates to one VmInfo chosen in the static initializer: a reflectively
 * loaded SapVmInfo when JvmUtil.isSapJvm is true, otherwise DefaultVmInfo, which is also the
 * fallback when that class cannot be loaded or instantiated. getGrade maps a type to a cost grade,
 * where memory and IO types are LIGHT only when isSapJvm is true and HEAVY_GLOBAL otherwise.
 */
package com.sap.engine.services.accounting.measurement.statistic.util;

import com.sap.engine.services.accounting.measurement.statistic.AStatisticType;
import com.sap.engine.services.accounting.measurement.statistic.AStatisticTypeGrade;
import com.sap.engine.services.accounting.measurement.statistic.util.vm.DefaultVmInfo;
import com.sap.engine.services.accounting.measurement.statistic.util.vm.VmInfo;
import com.sap.engine.services.accounting.util.JvmUtil;

public final class AStatisticImplUtil {

	/**
	 * Utility class, not to be instantiated.
	 */
	private AStatisticImplUtil() {
		super();
	}

	/**
	 * Returns null for null input. Time and CPU types are always LIGHT, and the remaining types
	 * are rated as IO when AStatisticType.isIOStatisticTypes says so, else UNKNOWN.
	 */
	public static AStatisticTypeGrade getGrade(final AStatisticType statisticType) {
		if (statisticType == null) {
			return null;
		}

		switch (statisticType) {
		case ELAPSED_TIME_MS: {
			return getTimeGrade();
		}
		case CPU_TIME_NANOSECONDS: {
			return getCpuGrade();
		}
		case ALLOCATED_MEMORY_BYTES: {
			return getAllocatedMemoryGrade();
		}
		default: {
			final Boolean isIOType = AStatisticType.isIOStatisticTypes(statisticType);
			if (isIOType.booleanValue()) {
				return getIOStatisticGrade();
			}
			return AStatisticTypeGrade.UNKNOWN;
		}
		}
	}

	private static AStatisticTypeGrade getTimeGrade() {
		return AStatisticTypeGrade.LIGHT;
	}

	private static AStatisticTypeGrade getAllocatedMemoryGrade() {
		return (JvmUtil.getInstance().isSapJvm() ? AStatisticTypeGrade.LIGHT : AStatisticTypeGrade.HEAVY_GLOBAL);
	}

	private static AStatisticTypeGrade getIOStatisticGrade() {
		return (JvmUtil.getInstance().isSapJvm() ? AStatisticTypeGrade.LIGHT : AStatisticTypeGrade.HEAVY_GLOBAL);
	}
	
	private static AStatisticTypeGrade getCpuGrade() {
		return AStatisticTypeGrade.LIGHT;
	}

	/**
	 * Fixed once at class load; every counter getter below reads through it, so the implementation
	 * serving them cannot change at runtime.
	 */
	private final static VmInfo vmInfo;

	static {
		final boolean isSapJvm = JvmUtil.getInstance().isSapJvm();
		vmInfo = (isSapJvm ? getSapVmInfo() : DefaultVmInfo.getInstance());
	}

	/**
	 * Loads the SAP VM info implementation by name, falling back to the
	 * default one when it cannot be instantiated.
	 */
	private static VmInfo getSapVmInfo() {
		VmInfo result = null;
		try {
			// Only the three caught failures fall back to DefaultVmInfo; any other exception
			// thrown here propagates out of the static initializer.
			final Class sapVmInfoClass = Class.forName("com.sap.engine.services.accounting.measurement.statistic.util.vm.SapVmInfo");
			result = (VmInfo) sapVmInfoClass.newInstance();
		} catch (InstantiationException e) {
			result = DefaultVmInfo.getInstance();
		} catch (IllegalAccessException e) {
			result = DefaultVmInfo.getInstance();
		} catch (ClassNotFoundException e) {
			result = DefaultVmInfo.getInstance();
		}
		return result;
	}
	
	/**
	 * Each getter returns the selected VmInfo's current reading; statistic classes subtract two of
	 * these readings to get an interval value.
	 */
	public static long getMemoryConsumption() {
		return vmInfo.getMemoryConsumption();
	}

	public static long getFileBytesRead() {
		return vmInfo.getFileBytesRead();
	}

	public static long getFileBytesWritten() {
		return vmInfo.getFileBytesWritten();
	}

	public static long getNetworkBytesRead() {
		return vmInfo.getNetworkBytesRead();
	}

	public static long getNetworkBytesWritten() {
		return vmInfo.getNetworkBytesWritten();
	}

	public static long getNumberOfFilesOpened() {
		return vmInfo.getNumberOfFilesOpened();
	}

	public static long getNumberOfFilesStillOpen() {
		return vmInfo.getNumberOfFilesStillOpen();
	}

	
	public static long getNumberOfSocketsOpened() {
		return vmInfo.getNumberOfSocketsOpened();
	}

	public static long getNumberOfSocketsStillOpen() {
		return vmInfo.getNumberOfSocketsStillOpen();
	}

	public static long getOtherBytesRead() {
		return vmInfo.getOtherBytesRead();
	}

	public static long getOtherBytesWritten() {
		return vmInfo.getOtherBytesWritten();
	}
}
