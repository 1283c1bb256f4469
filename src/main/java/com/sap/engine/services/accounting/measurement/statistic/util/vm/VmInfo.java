/*
 * Declares the memory, file, network, other-I/O and open-file and socket figures a VM probe
 * reports, all as long values.
 */
package com.sap.engine.services.accounting.measurement.statistic.util.vm;

public interface VmInfo
{
  public long getMemoryConsumption();
  public long getFileBytesRead();
  public long getFileBytesWritten();
  public long getNumberOfFilesOpened();
  public long getNumberOfFilesStillOpen();
  public long getNetworkBytesRead();
  public long getNetworkBytesWritten();
  public long getOtherBytesRead();
  public long getOtherBytesWritten();
  public long getNumberOfSocketsOpened();
  public long getNumberOfSocketsStillOpen();
}
