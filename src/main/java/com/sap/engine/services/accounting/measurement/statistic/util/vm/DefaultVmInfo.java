/*
 * Supplies a VmInfo in which every memory, I/O and count figure reads as zero. Callers share one
 * eagerly created instance obtained through getInstance. No state is kept, so readings taken at
 * any two moments are equal.
 */
package com.sap.engine.services.accounting.measurement.statistic.util.vm;

public class DefaultVmInfo implements VmInfo
{
  /**
   * Created when the class is initialised; together with the private constructor this makes it the
   * only instance, so getInstance needs no locking or null check.
   */
  private static final DefaultVmInfo INSTANCE = new DefaultVmInfo();

  /**
   * Private, so getInstance is the only way to obtain an object.
   */
  private DefaultVmInfo()
  {
  }

  public static DefaultVmInfo getInstance()
  {
    return INSTANCE;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.accounting.measurement.statistic.util.vm.VmInfo#getMemoryConsumption()
   */
  public long getMemoryConsumption()
  {
    // Zero here means no data. Since every getter in this class returns it, a before-and-after
    // difference taken with this probe is always zero.
    return 0;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.accounting.measurement.statistic.util.vm.VmInfo#getFileBytesRead()
   */
  public long getFileBytesRead()
  {
    return 0;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.accounting.measurement.statistic.util.vm.VmInfo#getFileBytesWritten()
   */
  public long getFileBytesWritten()
  {
    return 0;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.accounting.measurement.statistic.util.vm.VmInfo#getNetworkBytesRead()
   */
  public long getNetworkBytesRead()
  {
    return 0;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.accounting.measurement.statistic.util.vm.VmInfo#getNetworkBytesWritten()
   */
  public long getNetworkBytesWritten()
  {
    return 0;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.accounting.measurement.statistic.util.vm.VmInfo#getNumberOfFilesOpened()
   */
  public long getNumberOfFilesOpened()
  {
    // The open-file and socket counts are fixed at zero as well, so no file or socket activity is
    // ever reported.
    return 0;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.accounting.measurement.statistic.util.vm.VmInfo#getNumberOfFilesStillOpen()
   */
  public long getNumberOfFilesStillOpen()
  {
    return 0;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.accounting.measurement.statistic.util.vm.VmInfo#getNumberOfSocketsOpened()
   */
  public long getNumberOfSocketsOpened()
  {
    return 0;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.accounting.measurement.statistic.util.vm.VmInfo#getNumberOfSocketsStillOpen()
   */
  public long getNumberOfSocketsStillOpen()
  {
    return 0;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.accounting.measurement.statistic.util.vm.VmInfo#getOtherBytesRead()
   */
  public long getOtherBytesRead()
  {
    return 0;
  }

  /* (non-Javadoc)
   * @see com.sap.engine.services.accounting.measurement.statistic.util.vm.VmInfo#getOtherBytesWritten()
   */
  public long getOtherBytesWritten()
  {
    return 0;
  }

}
