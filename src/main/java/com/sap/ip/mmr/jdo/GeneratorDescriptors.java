/*
 * Supplies shared state and helpers for producing JDO descriptor and mapper file contents from a
 * JMI model. The constructor fetches the repository server and fills two lookup maps that
 * translate model type names into integer field-type and field-size codes. Model elements added
 * through addModelElements are routed to per-class hooks, and generateFileContents turns the
 * collected JDODescriptor list into file contents, either combined or one per descriptor.
 * getFieldName turns a variable name into an upper-case column name of at most 30 characters.
 */
package com.sap.ip.mmr.jdo;

import com.sap.ip.mmr.IRepositoryServer;
import com.sap.ip.mmr.RepositoryServer;
import com.sap.ip.mmr.generate.jmi.Generator;
import com.sap.ip.mmr.m2layer.IModelElement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.jmi.model.Association;
import javax.jmi.model.Classifier;
import javax.jmi.model.ModelElement;
import javax.jmi.model.MofClass;
import javax.jmi.model.MofPackage;

/** Base class using the JMI model to provide JDO Descriptors and
 *  Mappers.
 */
public class GeneratorDescriptors {

  /**
   * getFieldName truncates column names to this many characters.
   */
  public final static int FIELD_NAME_MAX_SIZE = 30;

  private List descriptors;
  private IRepositoryServer repositoryServer;
  private Map typeToDB = null;
  private Map typeSizeToDB = null;

  public GeneratorDescriptors() {
    super();
    this.descriptors = new ArrayList(100);
    this.repositoryServer = RepositoryServer.getRepositoryServer();
    // initialize must run before any getFieldType or getFieldTypeSize lookup, because both maps
    // start as null.
    initialize(); // create mappings
  }

  public static Collection getPathsOfDescriptors(Collection modelElements) {
    List paths = new ArrayList();
    // A null collection yields an empty list. Each element adds two paths, JDO then MAP, so n
    // elements give 2n paths.
    if (modelElements != null) {
      for (Iterator iter=modelElements.iterator(); iter.hasNext(); ) {
        IModelElement me = (IModelElement) iter.next();
        paths.add(JDODescriptor.getPathJDO(me));
        paths.add(JDODescriptor.getPathMAP(me));
      }
    }
    return paths;
  }

  private void initialize() {
    // two mappings to generate sql table definition
    if (typeToDB == null) {
      typeToDB = new HashMap(30); // type name to field type

      typeToDB.put("any",              new Integer(7));

      typeToDB.put("string",           new Integer(1));
      typeToDB.put("boolean",          new Integer(8));

      typeToDB.put("float",            new Integer(5));
      typeToDB.put("time",             new Integer(1));
      typeToDB.put("unlimitedinteger", new Integer(1));
      typeToDB.put("integer",          new Integer(4));

      typeToDB.put("name",             new Integer(1));
    }
    if (typeSizeToDB == null) {
      typeSizeToDB = new HashMap(30); // type name to fieldSize

      typeSizeToDB.put("any",              new Integer(1));

      typeSizeToDB.put("string",           new Integer(32));
      typeSizeToDB.put("boolean",          new Integer(1));

      typeSizeToDB.put("float",            new Integer(14));
      typeSizeToDB.put("time",             new Integer(32));
      typeSizeToDB.put("unlimitedinteger", new Integer(64));
      typeSizeToDB.put("integer",          new Integer(10));

      typeSizeToDB.put("name",             new Integer(64));
    }
  }

  private int getTypeOfDB(String typeName) {
    // A null or unmapped name falls back to 1. Lookup ignores case, e.g. "Integer" finds the
    // "integer" entry and gives 4.
    int type = 1; // default if type is unknown
    if (typeName != null) {
      Object value = typeToDB.get(typeName.toLowerCase());
      if (value != null) {
        type = ((Integer) value).intValue();
      }
    }
    return type;
  }

  private int getTypeSizeOfDB(String typeName) {
    // A null or unmapped name falls back to 32, e.g. "Date" gives 32 and "Integer" gives 10.
    int size = 32; // default if type is unknown
    if (typeName != null) {
      Object value = typeSizeToDB.get(typeName.toLowerCase());
      if (value != null) {
        size = ((Integer) value).intValue();
      }
    }
    return size;
  }

  //-------------------------------------------------------------------------

  public void addDescriptor(JDODescriptor descriptor) {
    descriptors.add(descriptor);
  }

  public void addModelElements(Collection modelElements) {
    for (Iterator iter=modelElements.iterator(); iter.hasNext(); ) {
      ModelElement me = (ModelElement) iter.next();
      // Only MofClass elements are handled, each by addMofClass followed by addMofInstance. Any
      // other element is skipped, but every element must still cast to ModelElement.
      if (me instanceof MofClass) {
        addMofClass((MofClass) me);
        addMofInstance((MofClass) me);
      }
    }
	}

  protected void addMofPackage(MofPackage mofPackage,
                               boolean isInterface) {
    if (mofPackage.getContainer() == null) {
      return;
    }
  }

  protected void addMofClass(MofClass mofClass) {
  }
	protected void addMofInstance(MofClass mofcls){
	}
  protected int getFieldType(Classifier type) {
    return getTypeOfDB(type.getName());
  }

  protected int getFieldTypeSize(Classifier type) {
    // for: generate field size in sql definition
    return getTypeSizeOfDB(type.getName());
  }

  protected void addAssociation(Association association,
                                boolean isInterface) {
  }

  protected void addCommonFields(JDODescriptor jdoDesc,
                                 String className,
                                 String tableName) {
    // Every descriptor gets the same MofId field. Its column name is derived by getFieldName from
    // the same composed variable name, which drops that name's first two characters.
    jdoDesc.addField(className,
                     Generator.composeVariableName("MofId", true),
                     true, tableName,
                     GeneratorDescriptors.getFieldName(
                       Generator.composeVariableName("MofId", true)));
  }

  public Collection generateFileContents(String directory, boolean separateFiles) {
    // Each output appears as a descriptor plus a mapper, so separate files need 2 per descriptor,
    // e.g. 3 descriptors reserve 6 slots. The combined mode yields exactly 2.
    int capacity = 2;
    if (separateFiles) {
      capacity = capacity * descriptors.size();
    }
    ArrayList fileContents = new ArrayList(capacity);
    if (! separateFiles) {
      fileContents.add(
        JDODescriptor.getFileContentJDODescriptor(directory, descriptors));
      fileContents.add(
        JDODescriptor.getFileContentJDOMapper(directory, descriptors));
    }
    else {
      // In separate mode all descriptor contents come first, followed by all mapper contents.
      fileContents.addAll(
        JDODescriptor.getFileContentJDODescriptors(directory, descriptors));
      fileContents.addAll(
        JDODescriptor.getFileContentJDOMappers(directory, descriptors));
    }
    return fileContents;
  }

  public static String getFieldName(String variableName) {
    String fieldName = null;
    if (variableName != null) {
      // get rid of the initial "__"
      fieldName = variableName.toUpperCase().
        substring("__".length());
    }
    // limit string length
    if (fieldName != null && fieldName.length() > FIELD_NAME_MAX_SIZE) {
      // A 35-character result keeps only its first 30 characters.
      fieldName = fieldName.substring(0, FIELD_NAME_MAX_SIZE);
    }
    return fieldName;
  }

}
