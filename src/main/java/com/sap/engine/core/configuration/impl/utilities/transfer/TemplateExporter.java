package com.sap.engine.core.configuration.impl.utilities.transfer;

import com.sap.engine.core.configuration.impl.ConfigMetaDataImpl;
import com.sap.engine.core.configuration.impl.DBValue;
import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.ReadAccessConfiguration;
import com.sap.engine.core.configuration.impl.ValueEntry;
import com.sap.engine.core.configuration.impl.ValueHelper;
import com.sap.engine.frame.core.configuration.ConfigMetaData;
import com.sap.engine.frame.core.configuration.ConfigurationException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.util.Base64;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes a configuration as a template descriptor (template.xml): a root element "template"
 * whose attributes displayName, numberOfNodes, serverType and description describe the template,
 * holding the configuration's own content, that is its entries, files and sub-configurations,
 * not what it only reaches through its link. The content uses the element and attribute names
 * of ConfigParser: config-entry (name, type, flags) with a value, given as text, or encoded
 * "base64" for the values ConfigParser keeps in its bytevalues file; file-entry (name, flags)
 * with the file's bytes in base64, encrypted as ConfigParser stores flagged files; configuration
 * (name, type, cachemode) for each sub-configuration with its own content, a linked one also
 * with its linkedpath. Entries and sub-configurations are written in name order.
 */
public class TemplateExporter {

  public static final String ELEM_TEMPLATE = "template";
  public static final String ATT_DISPLAY_NAME = "displayName";
  public static final String ATT_NUMBER_OF_NODES = "numberOfNodes";
  public static final String ATT_SERVER_TYPE = "serverType";
  public static final String ATT_DESCRIPTION = "description";
  public static final String ATT_ENCODING = "encoding";
  public static final String BASE64 = "base64";

  /**
   * Writes the template descriptor of config to the file destFilePath. A null serverType or
   * description leaves its attribute out.
   */
  public void export(ReadAccessConfiguration config, String destFilePath, String displayName, int numberOfNodes,
      String serverType, String description) throws ConfigurationException {
    try {
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      Element root = doc.createElement(ELEM_TEMPLATE);
      root.setAttribute(ATT_DISPLAY_NAME, displayName);
      root.setAttribute(ATT_NUMBER_OF_NODES, Integer.toString(numberOfNodes));
      if (serverType != null) {
        root.setAttribute(ATT_SERVER_TYPE, serverType);
      }
      if (description != null) {
        root.setAttribute(ATT_DESCRIPTION, description);
      }
      doc.appendChild(root);
      writeContent(doc, root, config);
      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.INDENT, "yes");
      t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
      t.transform(new DOMSource(doc), new StreamResult(new File(destFilePath)));
    } catch (ConfigurationException ce) {
      throw ce;
    } catch (Exception e) {
      throw new ConfigurationException(e);
    }
  }

  private void writeContent(Document doc, Element parent, ReadAccessConfiguration config) throws Exception {
    Map entries = new TreeMap(config.getAllRealValueEntries());
    for (Iterator i = entries.values().iterator(); i.hasNext();) {
      ValueEntry entry = (ValueEntry) i.next();
      DBValue dbVal = entry.getDBValue();
      Element e = doc.createElement(ConfigParser.ELEM_CONFIG_ENTRY);
      e.setAttribute(ConfigParser.ATT_NAME, entry.getName());
      e.setAttribute(ConfigParser.ATT_TYPE, ValueHelper.getTypeStringForType(dbVal.getDataType()));
      e.setAttribute(ConfigParser.ATT_FLAGS, Integer.toString(entry.getValueFlags()));
      Element value = doc.createElement(ConfigParser.ELEM_VALUE);
      if (dbVal.getDataType() == 50 || dbVal.getDataType() == 60 || (entry.getValueFlags() & 0x10) != 0) {
        value.setAttribute(ATT_ENCODING, BASE64);
        value.setTextContent(Base64.getEncoder().encodeToString(bytes(dbVal.getValue())));
      } else {
        value.setTextContent(entry.getRealValue().toString());
      }
      e.appendChild(value);
      parent.appendChild(e);
    }

    Map files = new TreeMap(config.getAllRealFileEntries());
    // indexed configuration: the index file is not exported
    if ((config.getConfigurationType() & 4) != 0) {
      files.remove(ValueHelper.INDEX_FILE);
    }
    for (Iterator i = files.entrySet().iterator(); i.hasNext();) {
      Map.Entry file = (Map.Entry) i.next();
      InputStream in = (InputStream) file.getValue();
      int flags = ((com.sap.engine.core.configuration.impl.PersistentDataInputStream) in).getFileFlags();
      // encrypted file
      if ((flags & 1) != 0) {
        in = Environment.getInstance().getCryptoUtility().encryptStream(in);
      }
      Element e = doc.createElement(ConfigParser.ELEM_FILE_ENTRY);
      e.setAttribute(ConfigParser.ATT_NAME, (String) file.getKey());
      e.setAttribute(ConfigParser.ATT_FLAGS, Integer.toString(flags));
      try {
        e.setTextContent(Base64.getEncoder().encodeToString(in.readAllBytes()));
      } finally {
        in.close();
      }
      parent.appendChild(e);
    }

    ConfigMetaData[] subConfigs = config.getAllRealSubConfigurationMetaData();
    Map byName = new TreeMap();
    for (int i = 0; i < subConfigs.length; i++) {
      byName.put(subConfigs[i].getName(), subConfigs[i]);
    }
    for (Iterator i = byName.values().iterator(); i.hasNext();) {
      ConfigMetaData meta = (ConfigMetaData) i.next();
      Element e = doc.createElement(ConfigParser.ELEM_CONFIGURATION);
      e.setAttribute(ConfigParser.ATT_NAME, meta.getName());
      e.setAttribute(ConfigParser.ATT_TYPE, Integer.toString(meta.getConfigurationType()));
      e.setAttribute(ConfigParser.ATT_CACHEMODE, Integer.toString(meta.getCacheMode()));
      parent.appendChild(e);
      // a linked configuration is written with its link and its own content, as ConfigParser writes it
      if ((meta.getConfigurationType() & 2) != 0) {
        e.setAttribute(ConfigParser.ATT_LINKED_PATH, ((ConfigMetaDataImpl) meta).getLinkedPath().getPathString());
      }
      writeContent(doc, e, (ReadAccessConfiguration) config.getRealSubConfiguration(meta.getName()));
    }
  }

  /** A value kept as bytes; any other value in its serialized form. */
  private static byte[] bytes(Object value) throws IOException {
    if (value instanceof byte[]) {
      return (byte[]) value;
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ObjectOutputStream oOut = new ObjectOutputStream(out);
    oOut.writeObject(value);
    oOut.close();
    return out.toByteArray();
  }
}
