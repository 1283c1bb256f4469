/*
 * Keeps an in-memory DOM for a deploy project with a deploy-project root that holds project-dir,
 * options and tabs, and reads or writes it as a .dlp XML file. The load* methods create the
 * document and root element on first use. They then replace the matching child elements with new
 * values, and readXMLPrjFile replaces the whole document with one parsed from disk. The getters
 * search the entire document for the first element with a given tag and return its trimmed text or
 * attribute. writeProjectToXML serializes the current document together with the embedded DTD.
 */
package com.sap.engine.deploy.tool;

import com.sap.engine.lib.xml.StandardDOMParser;
import com.sap.engine.lib.xml.StandardDOMWriter;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class DeployPrjDocument {
  
  protected StandardDOMWriter writer = null;
  protected StandardDOMParser parser = null;
  /**
   * Stays null until a load* method creates it or readXMLPrjFile parses a file; the getters expect
   * it to be set.
   */
  protected Document mainDocument = null;

  /**
   * Passed to the writer so that each saved file declares this structure; it requires project-dir
   * to come first, then options, then tabs.
   */
  public final static String dtd = "<!DOCTYPE deploy-project [\n" +
    "<!ELEMENT deploy-project ( project-dir?,options, tabs)>\n" +     
    "<!ELEMENT project-dir (#PCDATA)>\n" +
    "<!ELEMENT options (class-path?, tab-transfer)>\n" +
    "<!ELEMENT class-path (#PCDATA)>\n" +
    "<!ELEMENT tab-transfer (#PCDATA)>\n" +
    "<!ELEMENT tabs (tab*)>\n" +
    "<!ELEMENT tab (#PCDATA)>\n" +
    "<!ATTLIST tab tab-name CDATA #REQUIRED>" +
    "]>";

  public DeployPrjDocument() {
    initXMLToolkit();
  }

  protected void initDocument()
  {
    mainDocument = StandardDOMParser.createDocument();
  }

  /**
   * The two arrays run in parallel: entry i becomes a tab element with xMLLocations[i] as text and
   * attrValues[i] as its tab-name. attrValues needs at least as many entries as xMLLocations. Null
   * locations are skipped, together with their names.
   */
  public void loadTabs(String[] xMLLocations, String[] attrValues)
  {
    if (mainDocument == null)
    {
      initDocument();
    }
    Element mainElement = mainDocument.getDocumentElement();

    if (mainElement == null)
    {
      mainElement = mainDocument.createElement("deploy-project");
      mainDocument.appendChild(mainElement);
    }  

    Element tabsElement = (Element)getFirstChild(mainElement, "tabs");
    if (tabsElement == null)
    {
      tabsElement = createSimpleElement(mainElement, "tabs", "");
    }  
    else
    {
      // Earlier tab entries are removed so that repeated calls replace the list rather than add to
      // it.
      removeAllElementsByName(tabsElement, "tab");
    }  

    for (int i = 0; i < xMLLocations.length; i++)
    {
      if (xMLLocations[i] != null)
      {
        Element tabEl = createSimpleElement(tabsElement, "tab", xMLLocations[i]);
        tabEl.setAttribute("tab-name", attrValues[i]);
      }  

    }  

  }  

  public void loadOptions(String classPath, String tabTransfer)
  {
    if (mainDocument == null)
    {
      initDocument();
    }
    Element mainElement = mainDocument.getDocumentElement();

    if (mainElement == null)
    {
      mainElement = mainDocument.createElement("deploy-project");
      mainDocument.appendChild(mainElement);
    }  

    Element optionsElement = (Element)getFirstChild(mainElement, "options");
    if (optionsElement == null)
    {
      optionsElement = createSimpleElement(mainElement, "options", "");
    }  
    else
    {
      removeAllElementsByName(optionsElement, "class-path");
      removeAllElementsByName(optionsElement, "tab-transfer");
    }  
    // A null value still produces an element, with empty text, so the DTD's required tab-transfer
    // is always present.
    if (classPath == null)
    {
      createSimpleElement(optionsElement, "class-path", "");
    }  
    else
    {
      createSimpleElement(optionsElement, "class-path", classPath);
    }  
    if (tabTransfer == null)
    {
      createSimpleElement(optionsElement, "tab-transfer", "");
    }  
    else
    {
      createSimpleElement(optionsElement, "tab-transfer", tabTransfer);
    }  

  }  

  public void loadProjectDir(String dir)
  {
    if (mainDocument == null)
    {
      initDocument();
    }
    Element mainElement = mainDocument.getDocumentElement();

    if (mainElement == null)
    {
      mainElement = mainDocument.createElement("deploy-project");
      mainDocument.appendChild(mainElement);
    }    
    else
    {
      removeAllElementsByName(mainElement, "project-dir");
    } 
    // The first child is captured before the new element is appended. insertBefore then moves the
    // new element to the front to satisfy the DTD order; with no earlier child it stays last.
    Node firstChild = mainElement.getFirstChild();
    Element dirElement;
    if (dir == null)
    {
      dirElement = createSimpleElement(mainElement, "project-dir", "");
    }
    else
    {
      dirElement = createSimpleElement(mainElement, "project-dir", dir);
    }  
    mainElement.insertBefore(dirElement, firstChild);

  }  

  public String getProjectDir()
  {
    Element dirElement = (Element)getFirstDocumentElement("project-dir");
    return getElementValue(dirElement);
  }  

  /**
   * Returns null rather than an empty array when no tab elements exist; otherwise returns each
   * tab's trimmed text in document order.
   */
  public String[] getXMLLocationsTabs()
  {
    Element tabsElement = (Element)getFirstDocumentElement("tabs");
    NodeList list = tabsElement.getElementsByTagName("tab");
    if (list.getLength() == 0)
    {
      return null;
    }
    String[] names = new String[list.getLength()];
    for (int i = 0; i < list.getLength(); i++)
    {
      names[i] = getElementValue((Element)list.item(i));
    }  

    return names;
  }  

  /**
   * A missing element or one without text gives an empty string here, unlike getProjectDir, which
   * returns null.
   */
  public String getClassPath()
  {
    Element classPathEl = (Element)getFirstDocumentElement("class-path");
    String classPath = getElementValue(classPathEl);
    if (classPath == null)
    {
      return "";
    }
    return classPath;

  }  

  public String getTabTransfer()
  {
    Element tabTransferEl = (Element)getFirstDocumentElement("tab-transfer");
    String tabTransfer = getElementValue(tabTransferEl);
    if (tabTransfer == null)
    {
      return "";
    }
    return tabTransfer;

  }  

  public String[] getTabsNames()
  {
    Element tabsElement = (Element)getFirstDocumentElement("tabs");
    NodeList list = tabsElement.getElementsByTagName("tab");
    if (list.getLength() == 0)
    {
      return null;
    }
    String[] names = new String[list.getLength()];
    for (int i = 0; i < list.getLength(); i++)
    {
      names[i] = ((Element)list.item(i)).getAttribute("tab-name");
    }  

    return names;
  }  

  /**
   * Each name is followed by ';', so tabs "A" and "B" give "A;B;", trailing separator included.
   */
  public String getTabsNamesToken()
  {
    Element tabsElement = (Element)getFirstDocumentElement("tabs");
    NodeList list = tabsElement.getElementsByTagName("tab");
    if (list.getLength() == 0)
    {
      return null;
    }
    String names = new String("");
    for (int i = 0; i < list.getLength(); i++)
    {
      names = names + ((Element)list.item(i)).getAttribute("tab-name") + ";";
    }  

    return names;
  }

  /**
   * Adds the .dlp extension when missing and returns the name actually written, or null when no
   * name was given or writing failed.
   */
  public String writeProjectToXML(String fileName)
  {
    if (fileName == null)
    {
      return null;
    }
    if (!fileName.endsWith(".dlp"))
    {
      fileName = fileName + ".dlp";
    }  
    File f = new File(fileName);
    try
    {
      writer.write(mainDocument, fileName, dtd, "UTF-8");
    }
    catch (IOException e)
    {
      e.printStackTrace();
      return null;
    }
    return fileName;
  }  

  private Element createSimpleElement(Element parent, String tag, String value)
  {
    Element newEl = mainDocument.createElement(tag);
    newEl.appendChild(mainDocument.createTextNode(value));
    parent.appendChild(newEl);
    return newEl;
  }  

  /**
   * The document is cleared first, so a failed parse leaves no stale project loaded and the next
   * load* call starts an empty one. Parse errors are rethrown as IOException.
   */
  public void readXMLPrjFile(String fileName) throws IOException
  {
    mainDocument = null;
    FileInputStream xMLfis = null;
    BufferedInputStream xmlStream = null;
    try
    {
      xMLfis = new FileInputStream(fileName);
      xmlStream = new BufferedInputStream(xMLfis);
      try
      {
        parser.setSystemId(fileName);
        mainDocument = parser.parse(xmlStream);
      }
      catch (SAXException sax)
      {
        throw new IOException(sax.getMessage());
      }
    }
    finally
    {
      try
      {
        if (xmlStream != null)
        {
          xmlStream.close();
        }
        if (xMLfis != null)
        {
          xMLfis.close();
        }
      }
      catch (Exception ioEx)
      {
        throw new IOException(ioEx.getMessage());
      }
    }

    Element mainElement = mainDocument.getDocumentElement();

  }  

  /**
   * getElementsByTagName searches all descendants, not just direct children, so the first match in
   * document order is returned.
   */
  private Node getFirstChild(Element el, String name)
  {
    NodeList list = el.getElementsByTagName(name);
    if (list == null || list.getLength() == 0)
    {
      return null;
    }
    return list.item(0);
  }  

  /**
   * Reads only the first child node's value and trims it; returns null for a missing element or an
   * element with no children.
   */
  private String getElementValue(Element el)
  {
    if (el == null)
    {
      return null;
    }
    Node child = el.getFirstChild();
    if (child == null)
    {
      return null;
    }
    return child.getNodeValue().trim();
  }  

  private Node getFirstDocumentElement(String name)
  {
    NodeList list = mainDocument.getElementsByTagName(name);
    if (list.getLength() == 0)
    {
      return null;
    }
    return list.item(0);
  }  

  /**
   * Matches are looked up among all descendants, but removeChild requires each match to be a
   * direct child of el.
   */
  private void removeAllElementsByName(Element el, String name)
  {
    NodeList list = el.getElementsByTagName(name);
    // backwards, since the list shrinks as elements are removed
    for (int i = list.getLength() - 1; i >= 0; i--)
    {
      el.removeChild(list.item(i));
    }  
  }  

  /**
   * The context class loader is switched to this class's loader while the writer and parser are
   * created, and then set back to the caller's loader.
   */
  private void initXMLToolkit() {
    java.lang.ClassLoader cl = Thread.currentThread().getContextClassLoader();
    Thread.currentThread().setContextClassLoader(this.getClass().getClassLoader());
    writer = new StandardDOMWriter();
    parser = new StandardDOMParser();
    Thread.currentThread().setContextClassLoader(cl);
  }

}
