/*
 * Progress event that reports the start and end of an operation, with the message field holding
 * the operation's relative path. The two CPU values default to -1 when the five-argument
 * constructor is used.
 */
package com.sap.engine.services.deploy.container;

public class TimeStatisticEvent extends ProgressEvent {

    static final long serialVersionUID = -1032023427808950154L;

    /**
     * No duration is computed here; the getters return the values exactly as given.
     */
    private final long start;

    private final long end;

    private final long cpuStart;

    private final long cpuEnd;

    public TimeStatisticEvent(Object source, String container, String sOperationRelativePath, long start, long end) {
	this(source, container, sOperationRelativePath, start, end, -1, -1);
    }

    public TimeStatisticEvent(Object source, String container, String sOperationRelativePath, long start, long end, long cpuStart, long cpuEnd) {
	super(source, container, sOperationRelativePath);
	this.containerName = container;
	this.message = sOperationRelativePath;
	this.start = start;
	this.end = end;
	this.cpuStart = cpuStart;
	this.cpuEnd = cpuEnd;
    }

    public long getStart() {
	return start;
    }

    public long getEnd() {
	return end;
    }

    public long getCpuStart() {
	return cpuStart;
    }

    public long getCpuEnd() {
	return cpuEnd;
    }
}
