package com.sap.engine.lib.cpt;

import com.sap.engine.lib.cpt.config.CPTStorageConfig;

import java.util.LinkedList;

/**
 * The tracers of one storage: the storage handler named by the configuration, the metadata loaded
 * from it, and at most maxTracers tracers handed out at a time. While the tracers are locked (e.g.
 * during an import of the storage) getTracer waits.
 */
public class CPTTracerPool {

	private StorageHandler handler;
	private CPTMetadata metadata;
	private int maxTracers;
	private int created = 0;
	private boolean locked = false;
	private LinkedList free = new LinkedList();

	public CPTTracerPool(CPTStorageConfig config, int maxTracers) throws CPTException {
		this.maxTracers = maxTracers;
		try {
			handler = (StorageHandler) Class.forName(config.getHandlerClass()).newInstance();
		} catch (Exception e) {
			throw new CPTConfigException("Invalid storage configuration. Cannot create storage handler: "
					+ config.getHandlerClass(), e);
		}
		handler.init(config.getHandlerProperties());
		metadata = handler.getMetadataReader().loadMetadata();
	}

	public CPTMetadata getMetadata() {
		return metadata;
	}

	public synchronized CPTTracer getTracer() throws CPTException {
		try {
			while (locked || (free.isEmpty() && created >= maxTracers)) {
				wait();
			}
		} catch (InterruptedException e) {
			throw new CPTException("Interrupted while waiting for a tracer", e);
		}
		if (!free.isEmpty()) {
			return (CPTTracer) free.removeFirst();
		}
		CPTTracer tracer = new CPTTracer(metadata, handler.getMetadataWriter());
		created++;
		return tracer;
	}

	public synchronized void releaseTracer(CPTTracer tracer) {
		free.addLast(tracer);
		notifyAll();
	}

	public synchronized void tracersLocked(boolean locked) {
		this.locked = locked;
		notifyAll();
	}
}
