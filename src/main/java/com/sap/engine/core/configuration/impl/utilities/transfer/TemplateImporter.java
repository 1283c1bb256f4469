package com.sap.engine.core.configuration.impl.utilities.transfer;

import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.ValueEntryImpl;
import com.sap.engine.core.configuration.impl.ValueHelper;
import com.sap.engine.core.configuration.impl.WriteAccessConfiguration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.DerivedConfiguration;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.Base64;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads back what TemplateExporter writes: the content of a template descriptor (template.xml)
 * becomes the content of a configuration, its config-entry elements value entries of the given
 * type and flags, its file-entry elements files (a flagged one decrypted, stored encrypted again),
 * its configuration elements sub-configurations of the given type and cache mode, a linked one
 * below a configuration that is not derived linked to its linkedpath.
 */
public class TemplateImporter {

  public void importContent(WriteAccessConfiguration config, Element parent) throws ConfigurationException {
    try {
      for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
        if (!(n instanceof Element)) {
          continue;
        }
        Element e = (Element) n;
        String name = e.getAttribute(ConfigParser.ATT_NAME);
        if (e.getTagName().equals(ConfigParser.ELEM_CONFIG_ENTRY)) {
          int type = ValueHelper.getTypeForTypeString(e.getAttribute(ConfigParser.ATT_TYPE));
          int flags = Integer.parseInt(e.getAttribute(ConfigParser.ATT_FLAGS));
          Element valueTag = (Element) e.getElementsByTagName(ConfigParser.ELEM_VALUE).item(0);
          String text = valueTag.getTextContent();
          Object value;
          if (TemplateExporter.BASE64.equals(valueTag.getAttribute(TemplateExporter.ATT_ENCODING))) {
            value = Base64.getDecoder().decode(text.trim());
          } else if (type == 40) {
            value = text;
          } else if (type == 30) {
            value = new Double(text.trim());
          } else if (type == 25) {
            value = new Long(Boolean.valueOf(text.trim()).booleanValue() ? 1 : 0);
          } else {
            value = new Long(text.trim());
          }
          config.addValueEntryInternal(ValueEntryImpl.createValueEntry(config.getPathWrapper(), name, value, type, flags));
        } else if (e.getTagName().equals(ConfigParser.ELEM_FILE_ENTRY)) {
          int flags = Integer.parseInt(e.getAttribute(ConfigParser.ATT_FLAGS));
          byte[] bytes = Base64.getDecoder().decode(e.getTextContent().trim());
          if ((flags & 1) != 0) {
            InputStream in = Environment.getInstance().getCryptoUtility().decryptStream(new ByteArrayInputStream(bytes));
            config.addFileAsStreamInternal(name, in, flags);
          } else {
            config.addFileAsStreamWithLengthInternal(name, new ByteArrayInputStream(bytes), bytes.length, flags);
          }
        } else if (e.getTagName().equals(ConfigParser.ELEM_CONFIGURATION)) {
          int type = Integer.parseInt(e.getAttribute(ConfigParser.ATT_TYPE));
          WriteAccessConfiguration sub = (WriteAccessConfiguration) config.createSubConfigurationAtImport(name, type);
          // below a derived configuration the sub's link is its parent's (only a derivation's root takes a link)
          if ((type & 2) != 0 && (config.getConfigurationType() & 2) == 0) {
            ((DerivedConfiguration) sub).setLink(e.getAttribute(ConfigParser.ATT_LINKED_PATH));
          }
          if ((type & 0x20) == 0) {
            sub.setCacheMode(Integer.parseInt(e.getAttribute(ConfigParser.ATT_CACHEMODE)));
          }
          importContent(sub, e);
        }
      }
    } catch (ConfigurationException ce) {
      throw ce;
    } catch (Exception e) {
      throw new ConfigurationException(e);
    }
  }
}
