package com.sap.engine.services.file;

import com.sap.engine.frame.ApplicationServiceContext;
import com.sap.engine.frame.ApplicationServiceFrame;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;

/**
 * Service frame of the file service: offers a FileTransfer as the service's interface, through
 * which the deploy tools upload their archives to the server and fetch files from it.
 */
public class FileServiceFrame implements ApplicationServiceFrame {

  private ApplicationServiceContext serviceContext;

  public void start(ApplicationServiceContext serviceContext) throws ServiceException {
    this.serviceContext = serviceContext;
    serviceContext.getContainerContext().getObjectRegistry().registerInterface(new FileTransferImpl());
  }

  public void stop() throws ServiceRuntimeException {
    serviceContext.getContainerContext().getObjectRegistry().unregisterInterface();
  }
}
