/*
 * Holds one message log entry: key, location, log time and log number are fixed at construction,
 * while processing state and the logged-with-payload flag can be set afterwards.
 */
package com.sap.engine.messaging.impl.api.logger;

import com.sap.engine.interfaces.messaging.api.MessageKey;
import com.sap.engine.interfaces.messaging.api.logger.MessageLogInfo;
import com.sap.engine.interfaces.messaging.api.logger.ProcessingState;

public class MessageLogInfoImpl implements MessageLogInfo
{
  private MessageKey messageKey;
  private String location;
  private long time;
  private int number;
  private ProcessingState processingState;
  private boolean loggedWithPayload;

  public MessageLogInfoImpl(MessageKey messageKey, String location, long time, int number)
  {
    this.messageKey = messageKey;
    this.location = location;
    this.time = time;
    this.number = number;
    // Processing state stays null until setProcessingState is called; loggedWithPayload likewise
    // starts false until its setter runs.
    this.processingState = null;
  }

  public String getLocation()
  {
    return location;
  }

  public int getLogNumber()
  {
    return number;
  }

  public long getLogTime()
  {
    return time;
  }

  public MessageKey getMessageKey()
  {
    return messageKey;
  }

public ProcessingState getProcessingState() {
	return processingState;
}

public void setProcessingState(ProcessingState processingState) {
	this.processingState = processingState;
}

public boolean isLoggedWithPayload() {
	return loggedWithPayload;
}

public void setLoggedWithPayload(boolean isLoggedWithPayload) {
	this.loggedWithPayload = isLoggedWithPayload;
}
}
