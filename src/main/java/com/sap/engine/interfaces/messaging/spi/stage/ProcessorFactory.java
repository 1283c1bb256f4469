package com.sap.engine.interfaces.messaging.spi.stage;

/**
 *  Creates the processor that runs a message through the given stages in order.
 */
public interface ProcessorFactory {

    Processor createProcessor(ProcessingBlock[] processingBlocks);
}
