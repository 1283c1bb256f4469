/*
 * Lets an exception expose and set a message ID and dcName; each setter returns an Exception.
 */
package com.sap.engine.services.deploy.container;

public interface ExtendedExceptionInfo {

  String getMessageID();

  String getDcName();

  Exception setMessageID(String messageID);

  Exception setDcName(String dcName);
   
}
