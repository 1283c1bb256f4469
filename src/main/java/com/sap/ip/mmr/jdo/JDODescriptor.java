package com.sap.ip.mmr.jdo;

import com.sap.ip.mmr.Repository;
import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.foundation.ClassLoaderFactory;
import com.sap.ip.mmr.foundation.FileContent;
import com.sap.ip.mmr.foundation.Utilities;
import com.sap.ip.mmr.foundation.XMLWriter;
import com.sap.tc.logging.Location;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.TreeSet;

import javax.jmi.model.ModelElement;
import javax.jmi.model.Namespace;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Describes all metadata for the persistence of a class.
 *
 */
public class JDODescriptor {

  // constants
  protected static final Location location = Utilities.getUtilities().getLocation(JDODescriptor.class);
  public static final String DISCRIMINATOR = "DISCRIMINATOR";
  
  // attributes
  String className                    = null;
  String classTableName               = null;
  String superClassName               = null;
  String superClassTableName          = null;
  String topSuperClassName            = null;
  String topSuperClassTableName       = null;
  /**
   * Defaults to application identity, the value that pairs with the objectid-class written for top
   * classes.
   */
  String identityType                 = "application";
  boolean superClass                  = false;
  List fields                         = new ArrayList(10);  
  boolean isPackage                   = false;
  int mofLayer                        = 1;
  
  /**
   * Default Constructor.
   * 
   */
  public JDODescriptor() {
  }

  /**
   * Constructor
   * @param className Class name
   */
  public JDODescriptor(String className) {
    this.className = className;
  }

  /**
   * Get the path for alle .jdo resources. 
   * 
   * @param modelElement the model element for which the path should be used.
   * @return the path determined based on the qualified name.
   */
  public static String getPathJDO(ModelElement modelElement) {
    String path = null;
    // Only namespaces have a qualified name; any other element yields null.
    if (modelElement instanceof javax.jmi.model.Namespace) {
        path = Utilities.getUtilities().encodeQualifiedName(((Namespace)modelElement).getQualifiedName());
        path = path.replace('.','/') + ".jdo";
    }
    return path;
  }

  /**
   * Get the file content for this JDO Descriptor.
   *  
   * @param directory The directory where the DTD is stored.
   * @return the object file.
   */
  public FileContent getFileContentJDODescriptor(String directory) {
    LinkedList l = new LinkedList();
    l.add(this);
    return getFileContentJDODescriptor(directory, l);
  }

  /**
   * Get the file content for a list of JDO Descriptor.
   *
   * @param directory the directory where the DTD is stored.
   * @param descriptors Collection of Descriptor to get the file content for.
   * @return the object file.
   */
  public static FileContent getFileContentJDODescriptor(String directory, Collection descriptors) {
    // All descriptors go into one file named after the top-level package, so for "com.a.X" the
    // file is "com.jdo".
    FileContent fc = new FileContent(getTopLevelPackage(descriptors).replace('.','/') + ".jdo", getContentJDODescriptor(directory, descriptors));
    fc.setFiletype(1);
    return fc;
  }

  /**
   * Get the file contents for all descriptors in a list.
   * 
   * @param directory the directory where the DTD is stored. 
   * @param descriptors Collection of Descriptors to write.
   * @return List of FileContent objects.
   */
  public static List getFileContentJDODescriptors(String directory, Collection descriptors) {
      
    ArrayList listFc = new ArrayList(descriptors.size());
    // A single list is reused and cleared on each pass so every file gets exactly one descriptor;
    // getContentJDODescriptor must not keep a reference to it.
    ArrayList list = new ArrayList(1);
    Iterator iter = descriptors.iterator();
    FileContent fc;
    String filename;
    JDODescriptor jdod;
    
    while (iter.hasNext()) {
        jdod = (JDODescriptor) iter.next();
        list.clear();
        list.add(jdod);
        // One file per class: "a.b.Foo" becomes "a/b/Foo.jdo".
        filename = jdod.getClassName().replace('.','/') + ".jdo";
        fc = new FileContent(filename, getContentJDODescriptor(directory, list));
        fc.setFiletype(1);
        listFc.add(fc);
    }
    return listFc;
  }

  /**
   * Get the path for alle .map resources. 
   * 
   * @param modelElement the model element for which the path should be used.
   * @return the path determined based on the qualified name.
   */
  public static String getPathMAP(ModelElement modelElement) {
    String path = null;
    // Only namespaces have a qualified name; any other element yields null.
    if (modelElement instanceof javax.jmi.model.Namespace) {
        path = Utilities.getUtilities().encodeQualifiedName(((Namespace)modelElement).getQualifiedName());
        path = path.replace('.','/') + ".map";
    }
    return path;
  }
  
  /**
   * Get the file content for this JDO mapper.
   *  
   * @param directory The directory where the DTD is stored.
   * @return the object file.
   */
  public FileContent getFileContentJDOMapper(String directory) {
    LinkedList l = new LinkedList();
    l.add(this);
    return getFileContentJDOMapper(directory, l);
  }

  /**
   * Get the file content for a list of JDO Descriptor.
   *
   * @param directory the directory where the DTD is stored.
   * @param descriptors Collection of Descriptor to get the file content for.
   * @return the object file.
   */
  public static FileContent getFileContentJDOMapper(String directory, Collection descriptors) {
    FileContent fc = new FileContent(getTopLevelPackage(descriptors).replace('.','/') + ".map", getContentJDOMapper(directory, descriptors));
    fc.setFiletype(1);
    return fc;
  }

  /**
   * Get the file contents for all descriptors in a list.
   * 
   * @param directory the directory where the DTD is stored. 
   * @param descriptors Collection of Descriptors to write.
   * @return List of FileContent objects.
   */
  public static List getFileContentJDOMappers(String directory, Collection descriptors) {
      
    ArrayList listFc = new ArrayList(descriptors.size());
    // A single list is reused and cleared on each pass; getContentJDOMapper must not keep a
    // reference to it.
    ArrayList list = new ArrayList(1);
    Iterator iter = descriptors.iterator();
    FileContent fc;
    String filename;
    JDODescriptor jdod;

    while (iter.hasNext()) {
        jdod = (JDODescriptor) iter.next();
        list.clear();
        list.add(jdod);
        // One file per class: "a.b.Foo" becomes "a/b/Foo.map".
        filename = jdod.getClassName().replace('.','/') + ".map";
        fc = new FileContent(filename, getContentJDOMapper(directory, list));
        fc.setFiletype(1);
        listFc.add(fc);
    }

    return listFc;
  }
  
  /**
   * Get the content of the .jdo descriptor file. 
   * 
   * @param directory the directory where the dtd is located. 
   * @param descriptors Collection of JDODescriptors to write.
   * @return the content.
   */
  protected static String getContentJDODescriptor(String directory, Collection descriptors) {
    Document document = null;

    // create a Document
    DocumentBuilderFactory factory = ClassLoaderFactory.getClassLoaderFactory().getDocumentBuilderFactory(RepositoryServer.getRepositoryServer(), null);
    try {
      DocumentBuilder builder = factory.newDocumentBuilder();
      document = builder.newDocument();
    }
    catch (ParserConfigurationException pce) {
     Repository.category.errorT(location, pce.toString());
     // On a parser configuration failure the error is logged and an empty string is returned
     // instead of throwing, so callers still build a FileContent with no content.
     return "";
    }

    // Create root element
    Element root = document.createElement("jdo");
    document.appendChild(root);

    String pkgName;
    JDODescriptor desc; 
    int mofLayer = 1;
    // Packages come back sorted, so package elements appear in name order no matter how the
    // descriptors were ordered.
    Collection packages = determinePackages(descriptors);
    Iterator iter = packages.iterator();
    Iterator iter1;
    Element elemPack;
    while (iter.hasNext()) {
      pkgName = (String) iter.next();
      // write package tag
      elemPack = document.createElement("package");
      elemPack.setAttribute("name", pkgName);
      root.appendChild(elemPack);
      //get all JDODescriptor for that package
      iter1 = descriptors.iterator();
      while (iter1.hasNext()) {
          desc = (JDODescriptor) iter1.next();
          // mofLayer is overwritten for every descriptor of every package, so the DTD path uses
          // the layer of the last descriptor iterated; it stays 1 on an empty collection.
          mofLayer = desc.getMofLayer();
          // Matches the exact package, so a class in a subpackage is written only under its own
          // package: with packages "a.b" and "a.b.c", class "a.b.c.X" is written under "a.b.c".
          if (packageOf(desc.getClassName()).equals(pkgName)) desc.addJDODescriptor(document, elemPack);
      }
    }
    XMLWriter xmlWriter = new XMLWriter(document);
    xmlWriter.setDtd("jdo");
    xmlWriter.setDtdSystemPath(getDTDPath(directory, mofLayer));
    return xmlWriter.toString();
  }

  /**
   * Add this descriptor to the jdo file. 
   * 
   * @param document the document containing the structure.
   * @param root the root tag in the document.
   */
  protected void addJDODescriptor(Document document, Element root) {
    // write class tag
    Element elemClass = document.createElement("class");
    // Only the simple name is written, because the enclosing package element carries the
    // qualifier; for "a.b.Foo" this writes "Foo". A name without a dot is written whole, since
    // lastIndexOf returns -1.
    elemClass.setAttribute("name", className.substring(className.lastIndexOf('.')+1));
    elemClass.setAttribute("identity-type", identityType);
    // A class whose name equals topSuperClassName, or that has no top superclass set, gets an
    // objectid-class; any other class names superClassName as its persistence-capable superclass
    // instead, so the two attributes never appear together.
    if (className != null && topSuperClassName != null && className.compareTo(topSuperClassName)!=0) 
    {
        elemClass.setAttribute("persistence-capable-superclass", superClassName);
    } else 
    {
        elemClass.setAttribute("objectid-class", this.getObjectIdClass());
    }       

    root.appendChild(elemClass);
    Element elem;
    // write field tags
    JDODescriptorField field;
    Iterator iter = fields.iterator();
    while (iter.hasNext()) {
        field = (JDODescriptorField) iter.next();
        // write field tags for each class locally
        if (this.className.compareTo(field.getClassName())==0 && field.getName().compareTo(DISCRIMINATOR) != 0) {
          elem = document.createElement("field");
          elem.setAttribute("name", field.getName());
          elem.setAttribute("persistence-modifier", field.getPersistenceModifier());
          elem.setAttribute("primary-key", String.valueOf(field.isPrimaryKey()));
          elem.setAttribute("default-fetch-group", String.valueOf(field.isDefaultFetchGroup()));
          if (!field.isEmbedded()) { // write relationship tag
            elem.setAttribute("embedded", "false");
          }
          // A collection field is always marked non-embedded, even when isEmbedded() is true.
          if (field.getCollectionType()!=null) { // write collection tag
            elem.setAttribute("embedded", "false");
            Element elemCT = document.createElement("collection");
            elemCT.setAttribute("element-type", field.getCollectionType());
            elem.appendChild(elemCT);
          }
          elemClass.appendChild(elem);
        }
    }
  }

  /**
   * Get the content of the .map file. 
   * 
   * @param directory the directory where the dtd is located. 
   * @param descriptors Collection of JDODescriptors to write.
   * @return the content.
   */
  protected static String getContentJDOMapper(String directory, Collection descriptors) {
    Document document = null;

    // create a Document
    DocumentBuilderFactory factory = ClassLoaderFactory.getClassLoaderFactory().getDocumentBuilderFactory(RepositoryServer.getRepositoryServer(), null);
    try {
      DocumentBuilder builder = factory.newDocumentBuilder();
      document = builder.newDocument();
    }
    catch (ParserConfigurationException pce) {
     Repository.category.errorT(location, pce.toString());
     return "";
    }

    // Create root element
    Element root = document.createElement("map");
    // The map version is a fixed literal written into every .map root.
    root.setAttribute("version", "0.3");
    document.appendChild(root);

    String pkgName;
    JDODescriptor desc;
    int mofLayer = 1;
    Collection packages = determinePackages(descriptors);
    Iterator iter = packages.iterator();
    Iterator iter1;
    Element elemPack;
    while (iter.hasNext()) {
        pkgName = (String) iter.next();
        // write package tag
        elemPack = document.createElement("package");
        elemPack.setAttribute("name", pkgName);
        root.appendChild(elemPack);
        //get all JDODescriptor for that package
        iter1 = descriptors.iterator();
        while (iter1.hasNext()) {
            desc = (JDODescriptor) iter1.next();
            mofLayer = desc.getMofLayer();
            if (packageOf(desc.getClassName()).equals(pkgName)) desc.addJDOMapper(document, elemPack);
        }
    }
    XMLWriter xmlWriter = new XMLWriter(document);
    xmlWriter.setDtd("map");
    xmlWriter.setDtdSystemPath(getDTDPath(directory, mofLayer));
    return xmlWriter.toString();
  }

  /**
   * Add this descriptor to the mapper file. 
   * 
   * @param document the document containing the structure.
   * @param root the root tag in the document.
   */
  protected void addJDOMapper(Document document, Element root) {
    // write class tag
    Element elemClass = document.createElement("class");
    elemClass.setAttribute("name", className.substring(className.lastIndexOf('.')+1));
    root.appendChild(elemClass);
    // write discriminator field tags
    Element elem, elemDisc;
    // Only a class with a table that is flagged as a superclass gets a discriminator column; it is
    // always named DISCRIMINATOR and sits in the class's own table.
    if (getClassTableName()!=null && this.isSuperClass()) {
      elemDisc = document.createElement("discriminator");
      elemClass.appendChild(elemDisc);
      elem = document.createElement("column");
      elem.setAttribute("name", DISCRIMINATOR);
      elem.setAttribute("table", getClassTableName());
      elemDisc.appendChild(elem);  
    }
    // write field tags
    JDODescriptorField field;
    Element elemField;
    Iterator iter = fields.iterator();
    while (iter.hasNext()) {
        field = (JDODescriptorField) iter.next();
        // write field tags for each class locally
        if (field.getName().compareTo(DISCRIMINATOR)!=0) {
            // Embedded fields map to a column; every other field becomes a relationship, with
            // multiplicity "one" only for exactly 1.
            if (field.isEmbedded()) {
                elemField = document.createElement("field");
                elemField.setAttribute("name", field.getName());
                elemClass.appendChild(elemField);
                elem = document.createElement("column");
                elem.setAttribute("table", field.getDbTable());
                elem.setAttribute("name", field.getDbField());
                elemField.appendChild(elem);
            } else { // write relationship tag
                elemField = document.createElement("relationship-field");
                elemField.setAttribute("name", field.getName());
                elemField.setAttribute("multiplicity", field.getMultiplicityAsString());
                elemField.setAttribute("update", "true");
                elemClass.appendChild(elemField);
            }
        }
    }
  }

  /**
   * Get the name of the top level package defined in the given JDODescriptor collection.
   * 
   * @param descriptors the descriptors.
   * @return the top level package name.
   */
  protected static String getTopLevelPackage(Collection descriptors) {
    String topLevelPackageName = null;
    String top;
    Collection col = determinePackages(descriptors);
    Iterator iter = col.iterator();
    int n;
    // Stops at the first sorted package containing a dot and takes its first segment: for "org.x"
    // and "com.y", "com" sorts first and wins. Names without a dot are skipped, and "com" is the
    // fallback when none has one, including an empty collection.
    while (iter.hasNext() && topLevelPackageName==null) {
        String name = (String) iter.next();
      n = name.indexOf('.');
      if (n > 0) {
        top = name.substring(0, n);
        topLevelPackageName = top;
      }
    }
    if (topLevelPackageName == null) topLevelPackageName = "com";
    return topLevelPackageName;
  }

  /**
   * Get the package name of a class name, as determinePackages computes it.
   * 
   * @param name the class name.
   * @return the package name.
   */
  private static String packageOf(String name) {
    int idx = name.lastIndexOf('.');
    return (idx > 0) ? name.substring(0, idx) : name;
  }

  /**
   * Get all package names used in a JDODescriptor collection.
   * 
   * @param descriptors the descriptors
   * @return a sorted tree set with the package names.
   */
  protected static Collection determinePackages(Collection descriptors) {
    TreeSet packages = new TreeSet();
    Iterator iter = descriptors.iterator();
    JDODescriptor desc;
    String pkgName;
    String name;
    int idx;

    while (iter.hasNext()) {
        desc = (JDODescriptor) iter.next();
        name = desc.getClassName();
        idx = name.lastIndexOf('.');
        // A class name with no dot, or with its dot at position 0, counts as its own package, so
        // it later matches itself by prefix.
        if (idx > 0) {
            pkgName = name.substring(0,idx);
        }
        else {
            pkgName = name;
        }
        // The TreeSet already drops duplicates; the contains check only skips a redundant add.
        if (!packages.contains(pkgName)) packages.add(pkgName);
    }
    return packages;
  }
  
  /**
   * Get the path to a DTD. 
   * 
   * @param directory the base directory.
   */
  protected static String getDTDPath(String directory, int mofLayer) {
    // mofLayer has no effect on the path; the result is always "file:" + directory + "/".
    StringBuffer buf = new StringBuffer(128);

    buf.append("file:");
    buf.append(directory);
    buf.append('/');

    // Backslashes become forward slashes so Windows paths form a valid file URL: "C:\dtd" gives
    // "file:C:/dtd/".
    return buf.toString().replace('\\', '/');
  }
  
  /**
   * Adds a JDODescriptorField.
   *  
   * @param field JDODescriptorField
   */
  public void addField(JDODescriptorField field) {
      fields.add(field);
  }

  /**
   * Default method for adding a field.
   *  
   * @param className class name
   * @param name field name
   * @param primaryKey primary key flag.
   * @param dbTable name of db table.
   * @param dbField name of db field.
   * @param collectionType name of class of collection.
   */
  public void addField(String className, String name, boolean primaryKey, String dbTable, String dbField, String collectionType) {
      JDODescriptorField field = new JDODescriptorField(className, name, null, primaryKey, dbTable, dbField, collectionType);
      fields.add(field);
  }

  /**
   * Default method for adding a normal field.
   *  
   * @param className class name
   * @param name field name
   * @param primaryKey primary key flag.
   * @param dbTable name of db table.
   * @param dbField name of db field.
   */
  public void addField(String className, String name, boolean primaryKey, String dbTable, String dbField) {
      JDODescriptorField field = new JDODescriptorField(className, name, null, primaryKey, dbTable, dbField,null);
      fields.add(field);
  }

  /**
   * Default method for adding a field with defaults.
   *  
   * @param className class name
   * @param name field name
   * @param primaryKey primary key flag.
   */
  public void addField(String className, String name, boolean primaryKey) {
      JDODescriptorField field = new JDODescriptorField(className, name, null, primaryKey,  null, null, null);
      fields.add(field);
  }

  /**
   * Default method for adding a field.
   *  
   * @param className class name
   * @param name field name
   * @param persistenceModifier persistence modifier
   * @param primaryKey primary key flag.
   */
  public void addField(String className, String name, String persistenceModifier, boolean primaryKey) {
      JDODescriptorField field = new JDODescriptorField(className, name, persistenceModifier, primaryKey,  null, null, null);
      fields.add(field);
  }

  public String getClassName() {
    return className;
  }

  public String getIdentityType() {
    return identityType;
  }

  /**
   * Builds the object id class name from the simple class name.
   * @return String
   */
  public String getObjectIdClass() 
  {
    // The id class is nested in the class itself: "a.b.Foo" gives "Foo$FooID".
    String objectIdClass = className.substring(className.lastIndexOf('.')+1);
    return objectIdClass + '$' + objectIdClass + "ID";
  }
  
  public void setClassName(String className) {
    this.className = className;
  }

  public void setIdentityType(String string) {
    identityType = string;
  }

  public String getSuperClassName() {
    return superClassName;
  }

  public String getTopSuperClassName() {
    return topSuperClassName;
  }

  public void setSuperClassName(String string) {
    superClassName = string;
  }

  public void setTopSuperClassName(String string) {
    topSuperClassName = string;
  }

  public String getTopSuperClassTableName()
  {
    return topSuperClassTableName;
  }

  public void setTopSuperClassTableName( String topSuperClassTableName )
  {
    this.topSuperClassTableName = topSuperClassTableName;
  }

  public String getSuperClassTableName()
  {
    return superClassTableName ;
  }
  
  public void setSuperClassTableName( String superClassTableName )
  {
    this.superClassTableName = superClassTableName;
  }

  public String getClassTableName() {
    return classTableName;
  }

  public void setClassTableName(String string) {
    classTableName = string;
  }

  public boolean isSuperClass() {
    return superClass;
  }

  public void setSuperClass(boolean b) {
    superClass = b;
  }

  public boolean isPackage() {
    return isPackage;
  }

  public void setIsPackage(boolean b) {
    isPackage = b;
  }

  public int getMofLayer() {
    return mofLayer;
  }

  public void setMofLayer(int i) {
    mofLayer = i;
  }

}
