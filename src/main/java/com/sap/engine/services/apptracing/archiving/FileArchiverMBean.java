/*
 * Management operations FileArchiver exposes over JMX to start, watch and stop archiving.
 */
package com.sap.engine.services.apptracing.archiving;

public interface FileArchiverMBean {
  void triggerFileArchiving(String input, String output);
  
  boolean isArchivingRunning();
  
  int getArchivingState();
  
  String getAcrhivingSourceFile();
  
  String getAcrhivingDestFile();
  
  void stopArchiving();
}
