package com.sap.engine.services.ejb.deploy.descriptors;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * How the container persists a CMP entity bean: the settings of one storage kind (such as
 * dbstorage.RDBMSStorageProperties, a table of a data source) that the deploy manager reads from a
 * bean's descriptor (setJarDescriptor, init), lets a tool edit, and writes back (getUpdated,
 * getPersistentStorageAsElement).
 */
public abstract class PersistentStorageProperties implements Cloneable {

  /** Sets the EJB jar descriptor that holds the bean; call before init. */
  public abstract void setJarDescriptor(EJBJarDescriptor jarDescr);

  /** Reads the storage settings of the bean. */
  public abstract void init(EntityDescriptor entityDescr);

  public abstract String getStorageName();

  public abstract String getStorageClassName();

  /** The DTD of the element that getPersistentStorageAsElement builds. */
  public abstract String getElementDTD();

  public abstract String getMainElementTag();

  public abstract Element getPersistentStorageAsElement(Document doc);

  public abstract void setPersistentStorageAsElement(Element el, EntityDescriptor ed);

  /** The editor of these settings, or null if the storage kind has none. */
  public abstract PersistentStorageEditor getStorageEditor();

  public abstract boolean isCorrect();

  /** The bean's descriptor with the edited settings written into it. */
  public abstract CMPEntityDescriptor getUpdated();

  public abstract Object clone();
}
