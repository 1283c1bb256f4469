/*
 * Concrete factory whose createSduReader builds a new SduReaderImpl on every call, so no two
 * callers share reader state.
 */
package com.sap.engine.services.dc.util.readers.sdu_reader.impl;

import com.sap.engine.services.dc.util.readers.sdu_reader.SduReader;
import com.sap.engine.services.dc.util.readers.sdu_reader.SduReaderFactory;

public class SduReaderFactoryImpl extends SduReaderFactory {

  public SduReader createSduReader() {
    return new SduReaderImpl();
  }

}
