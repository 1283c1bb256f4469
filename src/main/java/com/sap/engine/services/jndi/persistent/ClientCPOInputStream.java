package com.sap.engine.services.jndi.persistent;

import com.sap.engine.services.jndi.implclient.ClientContext;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * The stream a client reads persisted objects with. A client has none of the server's named class
 * loaders, so the loader name written with each class is read and skipped, and the class is
 * resolved as CPOInputStream does: through the context's common loader, the thread's context
 * class loader, then this class's loader.
 */
public class ClientCPOInputStream extends CPOInputStream {

  public ClientCPOInputStream(ByteArrayInputStream bais, ClientContext cc) throws IOException {
    super(bais, cc);
  }

}
