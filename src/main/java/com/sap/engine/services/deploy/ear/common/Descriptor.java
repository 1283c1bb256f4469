/*
 * Contract for a named descriptor that can be saved to a file, exported as a DOM Document, and
 * reloaded from a Document or a file under a given name. ArchiveDescriptor matches array entries
 * through getName.
 */
package com.sap.engine.services.deploy.ear.common;

import org.w3c.dom.Document;

public abstract interface Descriptor
{
  public abstract void setName(String name);

  public abstract String getName();

  public abstract void saveToFile(String fileName);

  public abstract Document getAsDocument();

  public abstract void loadFromDocument(Document document, String name);

  public abstract void loadFromFile(String fileName, String name);
}
