/*
 * Reads memory and I/O figures for the calling thread from the platform monitoring class
 * com.sap.jvm.monitor.vm.VmInfo. Each getter runs a fresh query and returns one field of the
 * result, and nothing is cached between calls. Figures read on one thread therefore say nothing
 * about work done on another.
 */
package com.sap.engine.services.accounting.measurement.statistic.util.vm;

public class SapVmInfo implements VmInfo
{
  public long getMemoryConsumption()
  {
    // This is the only getter that reads the thread memory info; every other getter reads the
    // thread I/O info.
    return com.sap.jvm.monitor.vm.VmInfo.getThreadMemoryInfo(Thread.currentThread()).getMemoryConsumption();
  }

  public long getFileBytesRead()
  {
    // Each getter queries separately, so two figures read one after another can come from slightly
    // different moments.
    return com.sap.jvm.monitor.vm.VmInfo.getThreadIoInfo(Thread.currentThread()).getFileBytesRead();
  }

  public long getFileBytesWritten()
  {
    return com.sap.jvm.monitor.vm.VmInfo.getThreadIoInfo(Thread.currentThread()).getFileBytesWritten();
  }

  public long getNetworkBytesRead()
  {
    return com.sap.jvm.monitor.vm.VmInfo.getThreadIoInfo(Thread.currentThread()).getNetworkBytesRead();
  }

  public long getNetworkBytesWritten()
  {
    return com.sap.jvm.monitor.vm.VmInfo.getThreadIoInfo(Thread.currentThread()).getNetworkBytesWritten();
  }

  public long getNumberOfFilesOpened()
  {
    return com.sap.jvm.monitor.vm.VmInfo.getThreadIoInfo(Thread.currentThread()).getNumberOfFilesOpened();
  }

  public long getNumberOfFilesStillOpen()
  {
    return com.sap.jvm.monitor.vm.VmInfo.getThreadIoInfo(Thread.currentThread()).getNumberOfFilesStillOpen();
  }

  public long getNumberOfSocketsOpened()
  {
    return com.sap.jvm.monitor.vm.VmInfo.getThreadIoInfo(Thread.currentThread()).getNumberOfSocketsOpened();
  }

  public long getNumberOfSocketsStillOpen()
  {
    return com.sap.jvm.monitor.vm.VmInfo.getThreadIoInfo(Thread.currentThread()).getNumberOfSocketsStillOpen();
  }

  public long getOtherBytesRead()
  {
    return com.sap.jvm.monitor.vm.VmInfo.getThreadIoInfo(Thread.currentThread()).getOtherBytesRead();
  }

  public long getOtherBytesWritten()
  {
    return com.sap.jvm.monitor.vm.VmInfo.getThreadIoInfo(Thread.currentThread()).getOtherBytesWritten();
  }
}
