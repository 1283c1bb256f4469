package com.brabelia.server.admin.vdb;

import com.brabelia.common.config.api.ComponentType;
import com.brabelia.common.config.api.ConnectorBinding;
import com.brabelia.common.config.xml.XMLHelper;
import com.brabelia.common.config.xml.XMLHelperImpl;
import com.brabelia.common.properties.TextManager;
import com.brabelia.common.util.ArgCheck;
import com.brabelia.common.util.FileUtils;
import com.brabelia.common.xml.XMLReaderWriter;
import com.brabelia.common.xml.XMLReaderWriterImpl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Document;
import org.jdom.Element;

/**
 * Exports a VDBDefn as an XML definition file. The data of each VDBModelDefn is written to its own file in the same
 * directory as the definition file.
 */
public class VDBDefnXMLExportUtil {

  private XMLHelper cfgXMLHelper = null;
  private VDBDefnXMLHelper vdbHelper = null;

  /**
   * Constructor for VDBDefnXMLExportUtil.
   */
  public VDBDefnXMLExportUtil() {
    super();
  }



  /**
   * Export the VDBDefn from the MM system to the specified file name in the specified directory. This method will create the VDBDefn
   * object from the system, build the XML representation and write the XML to the specified location.
   * 
   * @param fileName - export file name
   * @param dir - directory in which to write the export file
   * @param vdbName - name of vdb
   * @param vdbVersion - version of vdb
   */
  public void exportVDBDefn(String fileName, String dir, String vdbName, String vdbVersion) throws IOException, Exception {
    // The definition is built from the live system, so an unknown name or version fails here
    // before any file is touched.
    VDBDefn defn = getVDBDefn(vdbName, vdbVersion);
    exportVDBDefn(defn, fileName, dir);
  }

  /**
   * Create and return a VDBDefn object for the specified vdbName and vdbVersion
   * 
   * @param vdbName
   * @param vdbVersion
   * @return the VDBDefn object with the specified name and version
   */
  public VDBDefn getVDBDefn(String vdbName, String vdbVersion) throws Exception {
    VDBDefnFactory factory = new VDBDefnFactory();
    VDBDefn defn = factory.create(vdbName, vdbVersion);
    return defn;
  }

  /**
   * Export the given VDBDefn to the specified file name in the specified directory.
   * 
   * @param vdbDefn the VDBDefn to export, must not be null
   * @param fileName export file name
   * @param dir directory in which to write the export file
   */
  public void exportVDBDefn(VDBDefn vdbDefn, String fileName, String dir) throws Exception {
    // Checked before the output file is created, so a null definition does not leave an empty
    // export file behind.
    ArgCheck.isNotNull(vdbDefn, TextManager.INSTANCE.getText("ERR.018.001.0027")); //$NON-NLS-1$

    // Write the file to a file output stream
    File f = new File(dir, fileName);
    // With dir "" (the VDBExport default), java.io.File resolves fileName against a
    // system-dependent default directory. The private overload takes ownership of this stream and
    // closes it after the document is written.
    FileOutputStream out = new FileOutputStream(f);
    try {
      exportVDBDefn(out, dir, vdbDefn);
    } finally {
      out.close();
    }
  }

  /**
   * Export the VDBDefn from the MM system to the specified output stream.
   * 
   * @param outputStream where to write the result
   * @param dir - the directory where the model file(s) will be written
   */
  private void exportVDBDefn(OutputStream outputStream, String dir, VDBDefn vdbDefn) throws IOException, Exception {
    Element root = getVDBXMLHelper().createRootDocumentElement();
    Document doc = new Document(root);

    // convert the VDBDefn into the XML representation
    Element vdbDefnElement = getVDBXMLHelper().createVDBInfoElement(vdbDefn);
    root.addContent(vdbDefnElement);
    Collection modelDefns = vdbDefn.getModelDefns();
    VDBModelDefn md;
    // Each model's data file is written while its element is built, so all model files are written
    // before the definition document.
    for (Iterator it = modelDefns.iterator(); it.hasNext();) {
      md = (VDBModelDefn)it.next();
      Element modelElement = getVDBXMLHelper().createVDBModelElement(md);
      // Binding and component type elements are added only for models with a connector binding. A
      // component type on a model without a binding is not exported.
      if (md.getConnectorBinding() != null) {
        Element binding = createConnectorBindingElement(md.getConnectorBinding());
        modelElement.addContent(binding);
        Element type = createComponentTypeElement(md.getComponentType());
        modelElement.addContent(type);
      }
      root.addContent(modelElement);

      // write the model file to the export directory
      File f = new File(dir, md.getFileName());
      // The model file goes into the same directory as the definition file, under the model's own
      // file name.
      FileUtils.write(md.getData(), f.getPath());
    }

    // Use the XMLReaderWriter implementation to write out the document
    getXMLReaderWriter().writeDocument(doc, outputStream);
    // Closed only after writeDocument returns.
    outputStream.close();
  }

  /**
   * Create the XML representation of the specified ConnectorBinding object.
   * 
   * @param binding
   * @return the XML representation of the specified ConnectorBinding object
   */
  private Element createConnectorBindingElement(ConnectorBinding binding) throws Exception {
    XMLHelper helper = getConfigXMLHelper();
    Element e = helper.createConnectorBindingElement(binding, false);
    return e;
  }

  /**
   * Create the XML representation of the specified ComponentType object.
   * 
   * @param type
   * @return the XML representation of the specified ComponentType object
   */
  private Element createComponentTypeElement(ComponentType type) throws Exception {
    XMLHelper helper = getConfigXMLHelper();
    Element e = helper.createComponentTypeElement(type);
    return e;
  }

  /**
   * Get and return the XMLReaderWriter
   * 
   * @return the XMLReaderWriter
   */
  private XMLReaderWriter getXMLReaderWriter() {
    // A new reader/writer is made on every call. Unlike the helpers, it is not cached.
    return new XMLReaderWriterImpl();
  }

  /**
   * Get and return the VDBDefnXMLHelper used to create VDBDefn XML elements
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

  /**
   * Get and return the XMLHelper used to create configuration XML elements
   * 
   * @return the helper
   */
  private XMLHelper getConfigXMLHelper() {
    if (cfgXMLHelper == null) {
      cfgXMLHelper = new XMLHelperImpl();
    }
    return cfgXMLHelper;
  }

}
