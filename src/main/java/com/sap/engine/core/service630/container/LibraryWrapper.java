/*
 * Represents a library component of the memory container, reporting the type name "library" and
 * byte type 101, with everything else inherited.
 */
package com.sap.engine.core.service630.container;

import com.sap.engine.frame.container.monitor.LibraryMonitor;

import org.w3c.dom.Document;

public class LibraryWrapper
  extends ComponentWrapper
  implements LibraryMonitor
{
  LibraryWrapper(MemoryContainer memoryContainer, Document provider)
  {
    super(memoryContainer, provider);
  }
  
  String getType()
  {
    return "library";
  }
  
  byte getByteType()
  {
    return 101;
  }
}
