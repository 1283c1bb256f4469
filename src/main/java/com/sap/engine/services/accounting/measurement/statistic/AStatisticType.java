/*
 * Lists every measurable statistic, pairing each with its reporting unit and with the code that
 * builds a fresh measuring object for it. Each constant overrides createStatisticImpl with its own
 * body, so the factory can build a measuring object from the type alone, without a switch. A
 * static set marks which types count as I/O statistics, and two static methods expose that set.
 * The set is filled in a static block, which runs only after all enum constants have been
 * constructed, so every constant it adds already exists.
 */
package com.sap.engine.services.accounting.measurement.statistic;

import com.sap.engine.services.accounting.measurement.statistic.cpu.ACpuStatisticImpl;
import com.sap.engine.services.accounting.measurement.statistic.io.file.AFileIOBytesReadIOStatisticImpl;
import com.sap.engine.services.accounting.measurement.statistic.io.file.AFileIOBytesWrittenIOStatisticImpl;
import com.sap.engine.services.accounting.measurement.statistic.io.file.AFilesOpenedIOStatisticImpl;
import com.sap.engine.services.accounting.measurement.statistic.io.file.AFilesStillOpenIOStatisticImpl;
import com.sap.engine.services.accounting.measurement.statistic.io.net.ANetIOBytesReadIOStatisticImpl;
import com.sap.engine.services.accounting.measurement.statistic.io.net.ANetIOBytesWrittenIOStatisticImpl;
import com.sap.engine.services.accounting.measurement.statistic.io.other.AOtherIOBytesReadIOStatisticImpl;
import com.sap.engine.services.accounting.measurement.statistic.io.other.AOtherIOBytesWrittenIOStatisticImpl;
import com.sap.engine.services.accounting.measurement.statistic.io.socket.ASocketsOpenedIOStatisticImpl;
import com.sap.engine.services.accounting.measurement.statistic.io.socket.ASocketsStillOpenIOStatisticImpl;
import com.sap.engine.services.accounting.measurement.statistic.memory.AAllocatedMemoryStatisticImpl;
import com.sap.engine.services.accounting.measurement.statistic.time.AElapsedTimeStatisticImpl;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public enum AStatisticType implements Serializable
{
	/**
	 * Uses the no-argument constructor, unlike ELAPSED_TIME_SECONDS, which passes its unit
	 * explicitly.
	 */
	ELAPSED_TIME_MS(AMetric.MILLISECONDS) 
	{
		AStatisticImpl createStatisticImpl() 
		{
			return new AElapsedTimeStatisticImpl();
		}
	},
	ELAPSED_TIME_SECONDS(AMetric.SECONDS) 
	{
		AStatisticImpl createStatisticImpl() 
		{
			return new AElapsedTimeStatisticImpl(AMetric.SECONDS);
		}
	},	
	ALLOCATED_MEMORY_BYTES(AMetric.BYTES) 
	{
		AStatisticImpl createStatisticImpl() 
		{
			return new AAllocatedMemoryStatisticImpl();
		}
	},
	CPU_TIME_NANOSECONDS(AMetric.NANOSECONDS) 
	{
		AStatisticImpl createStatisticImpl() 
		{
			return new ACpuStatisticImpl();
		}
	},	
	/**
	 * ACpuStatisticImpl divides the raw nanosecond reading by 1000 for this unit, so 2,500,000 ns
	 * is reported as 2500.
	 */
	CPU_TIME_MICROSECONDS(AMetric.MICROSECONDS) 
	{
		
			AStatisticImpl createStatisticImpl() 
			{
				return new ACpuStatisticImpl(AMetric.MICROSECONDS);
			}
		},	
	/**
	 * Divides the nanosecond reading by 1,000,000,000 with integer division, so anything under one
	 * second of CPU time is reported as 0.
	 */
	CPU_TIME_SECONDS(AMetric.SECONDS) 
	{
		
			AStatisticImpl createStatisticImpl() 
			{
				return new ACpuStatisticImpl(AMetric.SECONDS);
			}
		},
	FILEIO_BYTES_READ(AMetric.BYTES) 
	{
		
			AStatisticImpl createStatisticImpl() 
			{
				return new AFileIOBytesReadIOStatisticImpl();
			}
		},
	FILEIO_BYTES_WRITTEN(AMetric.BYTES) 
	{
		
			AStatisticImpl createStatisticImpl() 
			{
				return new AFileIOBytesWrittenIOStatisticImpl();
			}
		},
	FILES_OPENED(AMetric.COUNT) 
	{
		
			AStatisticImpl createStatisticImpl() 
			{
				return new AFilesOpenedIOStatisticImpl();
			}
		},
	/**
	 * Reports the change in the number of open files, which can be negative if more files close
	 * than open during the measurement.
	 */
	FILES_STILL_OPEN(AMetric.COUNT) 
	{
			
			AStatisticImpl createStatisticImpl() 
			{
				return new AFilesStillOpenIOStatisticImpl();
			}
		},
	NETIO_BYTES_READ(AMetric.BYTES) 
	{
		
			AStatisticImpl createStatisticImpl() 
			{
				return new ANetIOBytesReadIOStatisticImpl();
			}
		},
	NETIO_BYTES_WRITTEN(AMetric.BYTES) 
	{
		
			AStatisticImpl createStatisticImpl() 
			{
				return new ANetIOBytesWrittenIOStatisticImpl();
			}
		},
	SOCKETS_OPENED(AMetric.COUNT) 
	{
			
			AStatisticImpl createStatisticImpl() 
			{
				return new ASocketsOpenedIOStatisticImpl();
			}
		},
	SOCKETS_STILL_OPEN(AMetric.COUNT) 
	{
			
			AStatisticImpl createStatisticImpl() 
			{
				return new ASocketsStillOpenIOStatisticImpl();
			}
		},
	OTHERIO_BYTES_READ(AMetric.BYTES) 
	{
			
			AStatisticImpl createStatisticImpl() 
			{
				return new AOtherIOBytesReadIOStatisticImpl();
			}
		},
	OTHERIO_BYTES_WRITTEN(AMetric.BYTES) 
	{		
			AStatisticImpl createStatisticImpl() 
			{
				return new AOtherIOBytesWrittenIOStatisticImpl();
			}
		};
	
	/**
	 * Holds the ten file, network, other I/O and socket types; elapsed time, allocated memory and
	 * the CPU types are left out.
	 */
	private static final Set<AStatisticType> ioTypes =  new HashSet<AStatisticType>();
	
	static
	{
		ioTypes.add(FILEIO_BYTES_READ);
		ioTypes.add(FILEIO_BYTES_WRITTEN);
		
		ioTypes.add(NETIO_BYTES_READ);
		ioTypes.add(NETIO_BYTES_WRITTEN);
		
		ioTypes.add(OTHERIO_BYTES_READ);
		ioTypes.add(OTHERIO_BYTES_WRITTEN);
		
		ioTypes.add(FILES_OPENED);
		ioTypes.add(SOCKETS_OPENED);
		
		ioTypes.add(FILES_STILL_OPEN);
		ioTypes.add(SOCKETS_STILL_OPEN);
	}
		
	/**
	 * Set once per constant at construction and returned unchanged by getMetric.
	 */
	private final AMetric metric;
	
	AStatisticType(AMetric metric)
	{
		this.metric = metric;		
	}	
	
	public AMetric getMetric()
	{
		return this.metric;
	}
	
	/**
	 * Default reached only by a constant without its own body; each constant declared here
	 * overrides it.
	 */
	AStatisticImpl createStatisticImpl()
	{
		throw new AbstractMethodError("Not implemented for type [" + this + "]");
	}
	
	/**
	 * Wraps the shared set so callers can read it but any attempt to change it throws
	 * UnsupportedOperationException.
	 */
	public static Set<AStatisticType> getIOStatisticTypes()
	{
		return Collections.unmodifiableSet(ioTypes);
	}
	
	/**
	 * Returns a boxed Boolean that is never null: FALSE for a null argument or a non-I/O type such
	 * as CPU_TIME_SECONDS, and TRUE for a type such as FILES_OPENED.
	 */
	public static Boolean isIOStatisticTypes(AStatisticType statisticType)
	{
		if(statisticType == null)
		{
			return Boolean.FALSE;
		}
		else if(ioTypes.contains(statisticType))
		{
			return Boolean.TRUE;
		}
		
		return Boolean.FALSE;
	}
}
