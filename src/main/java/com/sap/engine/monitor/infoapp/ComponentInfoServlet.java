/*
 * Serves the system's development components as an XML document streamed into the response. doGet
 * gets a SystemInfo from SystemInfoFactory and builds a SAX TransformerHandler that serializes to
 * the response writer with indentation and ISO-8859-1 encoding. It then writes a
 * DEVELOPMENT_COMPONENTS root with one COMPONENT element per component, and addElement writes each
 * component property as an empty child element carrying a single value attribute. POST requests go
 * through the same doGet path, and transformer, SAX and SystemInfo failures are rethrown wrapped
 * in ServletException.
 */
package com.sap.engine.monitor.infoapp;

import com.sap.sl.util.components.api.ComponentElementIF;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

public class ComponentInfoServlet extends HttpServlet
{
  protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {
    doGet(request, response);
  }

  protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {
    try
    {
      SystemInfoFactory.getFactory();			
			SystemInfo system = SystemInfoFactory.getInfo();    
    
      PrintWriter out = response.getWriter();  
      StreamResult streamResult = new StreamResult( out );  
      SAXTransformerFactory tf = (SAXTransformerFactory) SAXTransformerFactory.newInstance();  
      
      // The output properties and setResult must be applied before startDocument, because the
      // handler serializes each SAX event into streamResult as it arrives.
      TransformerHandler hd = tf.newTransformerHandler();  
      Transformer serializer = hd.getTransformer();  
      serializer.setOutputProperty( OutputKeys.ENCODING,"ISO-8859-1");  
      serializer.setOutputProperty( OutputKeys.INDENT,"yes" );  
      hd.setResult( streamResult );  
      hd.startDocument();  
             
      // One AttributesImpl is shared by every element written here, so each startElement must be
      // preceded by clear; otherwise the previous element's attributes would be repeated.
      AttributesImpl atts = new AttributesImpl();
      atts.addAttribute("", "", "version", "CDATA", "1.0" );
      atts.clear(); 
      hd.startElement("", "", "DEVELOPMENT_COMPONENTS", atts);
      ComponentElementIF[] components = system.getDevelopmentComponents();
    	// A null component array produces an empty root element rather than an error.
    	if (components != null) {
    		int componentsSize = components.length;
    		for (int c = 0; c < componentsSize; c++) {
          ComponentElementIF component = components[c];
		      String componentName = component.getName();
    		  String componentType = "unknown";
          String statusStr = "unknown";
    		  componentName = component.getVendor() + "/" + componentName;
          atts.clear();
          hd.startElement("", "", "COMPONENT", atts);
		    	// The order of these calls fixes the order of the child elements inside each
		    	// COMPONENT in the output.
		    	addElement("VENDOR", "value", component.getVendor(), atts, hd);
    			addElement("NAME", "value", component.getName(), atts, hd);
    			addElement("RELEASE", "value", component.getRelease(), atts, hd);
                addElement("COUNTER", "value", component.getCounter(), atts, hd);
	    		  addElement("APPLIED", "value", component.getApplyTime(), atts, hd);
    			addElement("LOCATION", "value", component.getLocation(), atts, hd);
    			hd.endElement("", "", "COMPONENT");
  		  }
      }
      hd.endElement("", "", "DEVELOPMENT_COMPONENTS");
      hd.endDocument();
    }
    catch(TransformerConfigurationException tce)
    {
      throw new ServletException(tce);
    }
    catch(SAXException saxe)
    {
      throw new ServletException(saxe);
    }
    catch(SystemInfoException sie)
    {
      // The SystemInfoException override also prints the root cause to standard error before the
      // exception is wrapped.
      sie.printStackTrace();
      throw new ServletException(sie);
    }
  }
  
  /**
   * Clears the shared attribute set and writes <tag attrName="value"/> with no content. A null
   * value is written as the literal text "null", so a component without a location yields
   * <LOCATION value="null"/> instead of dropping the attribute.
   */
  private static final void addElement( String tag, String attrName, String attrVal, AttributesImpl atts, TransformerHandler hd ) throws SAXException
  {
    atts.clear();
    if (attrVal == null) attrVal = "null";
    atts.addAttribute( "", "", attrName, "CDATA", attrVal );
    hd.startElement("", "", tag, atts);
    hd.endElement("", "", tag);
  }  
}
