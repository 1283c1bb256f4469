package com.sap.engine.messaging.impl.spi.stage;

import com.sap.engine.interfaces.messaging.spi.stage.ProcessingBlock;
import com.sap.engine.interfaces.messaging.spi.stage.Processor;
import com.sap.engine.interfaces.messaging.spi.stage.ProcessorFactory;

/**
 * This is the default implementation of the the <code>ProcessorFactory</code> 
 * interface in Adapter Engine.
 * @see com.sap.engine.interfaces.messaging.spi.stage.ProcessorFactory
 */
public class ProcessorFactoryImpl implements ProcessorFactory {
	private static ProcessorFactoryImpl me;
	
	/**
	 * Returns the single instance of this object.
	 */
	public synchronized static ProcessorFactoryImpl getInstance() {
		if (me == null) {
			// Created lazily on the first call; the synchronized method ensures concurrent first
			// callers all receive the same instance.
			me = new ProcessorFactoryImpl();
		}
		return me;
	}
	
	
	/**
	 * This is the single method specified by the {@link com.sap.engine.interfaces.messaging.spi.stage.ProcessorFactory}
	 * interface. It returns a new message processor based on the given processing blocks.
	 * 
	 * @param processingBlocks - the configured processing blocks for this processor
	 * @return the newly created processor for the specified processing blocks
	 */
	public Processor createProcessor(ProcessingBlock[] processingBlocks) {
		// Every call returns a fresh processor, so processors never share state even when given
		// the same array of blocks.
		return new ProcessorImpl(processingBlocks);
	}

}
