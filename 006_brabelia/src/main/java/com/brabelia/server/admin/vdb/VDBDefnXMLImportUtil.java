package com.brabelia.server.admin.vdb;

import com.brabelia.common.properties.TextManager;
import com.brabelia.common.xml.XMLReaderWriter;
import com.brabelia.common.xml.XMLReaderWriterImpl;
import com.brabelia.metadata.runtime.api.VirtualDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * Creates a VDBDefn from an XML VDB definition file and its model files, and imports it into the system.
 */
public class VDBDefnXMLImportUtil {

  // Helper object used to create VDBDefn objects
  private VDBDefnXMLHelper vdbHelper = null;

  /**
   * Constructor for VDBDefnXMLImportUtil.
   */
  public VDBDefnXMLImportUtil() {
    super();
  }

  /**
   * Open the specified file as an InputStream and create the VDBDefn object from this data. This method differs from
   * importVDBDefn in that it does not actually perform an import, but merely creates a VDBDefn object based on the import data.
   * 
   * @param fileName the file to create the VDBDefn from
   * @param directory where the file is located
   * @return the VDBDefn that was created
   */
  public VDBDefn createVDBDefn(String fileName, String directory) throws IOException, Exception {
    // create a File object that indicates the file to be imported
    File f = null;
    // if a directory was specified, create the File obj accordingly
    if (directory != null) {
      // A relative fileName is resolved under directory. With a null directory, fileName is used
      // as given, relative to the working directory or absolute.
      f = new File(directory, fileName);
    } else { // otherwise, either the file is in the current dir, or the filename is valid
      f = new File(fileName);
    }
    // if the file doesn't exist, throw an Exception
    if (!f.exists()) {
      // Checked up front so a missing file is reported with its name instead of a
      // FileNotFoundException.
      throw new Exception(TextManager.INSTANCE.getText("ERR.018.001.0038", fileName)); //$NON-NLS-1$
    }

    FileInputStream in = new FileInputStream(f);
    // There are no connector overrides here, because this only builds the definition and does not
    // import it.
    try {
      return loadVDBDefn(in, directory, null);
    } finally {
      in.close();
    }
  }

  /**
   * Create the VDB from the specified VDBDefn using the specified principal name. This is the "import" method.
   * 
   * @param vdbDefn
   * @param principal to import
   * @return the newly imported VirtualDatabase
   */
  public VirtualDatabase importVDBDefn(VDBDefn vdbDefn, String principal) throws Exception {
    VDBCreation vdbc = new VDBCreation();
    // VDBCreation performs the actual import, recorded under the given principal.
    return vdbc.loadVDBDefn(vdbDefn, principal);
  }
  
  
  /**
   * Open the specified file as an InputStream and create the VDBDefn object from this data, then
   * import the VDB into the BrabeLia metadata system.
   * 
   * @param fileName the file to import the VDB from
   * @param directory the directory in which the VDB file resides, may be null
   * @param principal the name of the user performing the import operation
   */
  public void importVDBDefn(String fileName, String directory, String principal) throws IOException, Exception {
      // Same as the four-argument form, with no connector property overrides.
      importVDBDefn(fileName, directory, null, principal);
  }
  
  /**
   * Open the specified file as an InputStream and create the VDBDefn object from this data, then
   * import the VDB into the BrabeLia metadata system.
   * 
   * @param fileName the file to import the VDB from
   * @param directory the directory in which the VDB file resides, may be null
   * @param connOverrideProps connector property overrides, may be null
   * @param principal the name of the user performing the import operation
   * @return the newly imported VirtualDatabase
   */
  public VirtualDatabase importVDBDefn(String fileName, String directory, Map connOverrideProps, String principal) throws IOException, Exception {
    // create a File object that indicates the file to be imported
    File f = null;
    // if a directory was specified, create the File obj accordingly
    if (directory != null) {
      // Same resolution as createVDBDefn: under directory when given, otherwise fileName as given.
      f = new File(directory, fileName);
    } else { // otherwise, either the file is in the current dir, or the filename is valid
      f = new File(fileName);
    }
    // if the file doesn't exist, throw an Exception
    if (!f.exists()) {
      throw new Exception(TextManager.INSTANCE.getText("ERR.018.001.0038", fileName)); //$NON-NLS-1$
    }

    FileInputStream in = new FileInputStream(f);
    VDBDefn vdbDefn = null;
    try {
      vdbDefn = loadVDBDefn(in, directory, connOverrideProps);
    } finally {
      in.close();
    }
   
    // A null definition is not passed to the import. It is reported with the file name instead.
    if (vdbDefn != null) {
        return importVDBDefn(vdbDefn, principal);
    }
    // throw an exception if the vdbdefn is null
    throw new Exception(TextManager.INSTANCE.getText("ERR.018.001.0039", fileName )); //$NON-NLS-1$
  }
  /**
   * Load the data from the given input stream into the VDBDefn object
   * 
   * @param inputStream the InputStream to load the VDB from
   * @param directory the directory in which the model files reside
   * @param connOverrideProps connector property overrides, may be null
   * @return the VDBDefn that was created
   */
  private VDBDefn loadVDBDefn(InputStream inputStream, String directory, Map connOverrideProps) throws Exception {

    // read the document from the input stream
    Document doc = null;
    // The root element supplies both the VDB info and its models. Models are resolved relative to
    // directory, with the override map (which may be null) applied.
    try {
      doc = getXMLReaderWriter().readDocument(inputStream);
    } catch (JDOMException e) {
      // Parse failures surface as an IOException with a fixed message. The JDOMException's own
      // details are not carried over.
      throw new IOException(TextManager.INSTANCE.getText("ERR.018.001.0040")); //$NON-NLS-1$
    }
    // get the root element, which should be the VDB definition
    Element root = doc.getRootElement();

    // create the VDBDefn from the XML
    VDBDefn vdbDefn = getVDBXMLHelper().createVDBDefn(root);
    // get the VDBModelDefns from the XML
    Collection models = getVDBXMLHelper().createVDBModelDefns(root, directory, connOverrideProps);
    // assign the VDBModelDefns to the VDBDefn
    vdbDefn.setModels(models);
    // The models are attached before returning, so callers always get a definition with its model
    // list set.
    return vdbDefn;
  }

  /**
   * Get and return the XMLReaderWriter for use in converting the XML into DOM
   * 
   * @return the XML reader/writer
   */
  private XMLReaderWriter getXMLReaderWriter() {
    // A fresh reader/writer is made per call and is not cached.
    return new XMLReaderWriterImpl();
  }

  /**
   * Get and return the VDBDefnXMLHelper used to parse out the XML into the VDBDefn object model.
   * 
   * @return the helper
   */
  private VDBDefnXMLHelper getVDBXMLHelper() {
    // Created on first use and reused for the life of this instance.
    if (vdbHelper == null) {
      vdbHelper = new VDBDefnXMLHelper();
    }
    return vdbHelper;
  }

}
