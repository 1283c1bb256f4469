package com.sap.engine.interfaces.messaging.api.message;

import com.sap.engine.interfaces.messaging.spi.MessageProperties;

/**
 *  A message of an EOIO sequence together with its message properties.
 */
public interface ExtendedSequenceInfo extends SequenceInfo {

    MessageProperties getMessageProperties();
}
