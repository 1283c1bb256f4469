/*
 * Converts a binary XML file into a DOM tree and writes that tree as text XML to a second file.
 * transform builds an empty Document, attaches a fragment and passes it to readElement, which
 * pulls entries from the reader and recurses once per element level. An identity Transformer then
 * serializes the finished fragment. Any exception is printed and stops the conversion.
 */
package com.sap.engine.lib.xml.parser.binary.transformers;

import com.sap.engine.lib.jaxp.DocumentBuilderFactoryImpl;
import com.sap.engine.lib.xml.parser.binary.BinaryXmlReader;

import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * binary xml to dom transformer (for debugging) 
 */
public class BinToDomTransformer {

	public static void main(String[] args) {
		// Expects the input path first and the output path second; with fewer than two arguments
		// this throws.
		new BinToDomTransformer().transform(args[0], args[1]);
	}

	public void transform(String file1, String file2) {
		try{
			BinaryXmlReader reader = new BinaryXmlReader(new FileInputStream(file1));

			DocumentBuilderFactory factory = new DocumentBuilderFactoryImpl();
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.newDocument();
			Node node = doc.createDocumentFragment();
			doc.appendChild(node);
			// Fills the fragment in place and returns once the reader is exhausted or an end
			// element with no open start element is met.
			readElement(reader, doc, node);
			TransformerFactory transformFactory = TransformerFactory.newInstance();   
			Transformer transformer = transformFactory.newTransformer();  
			DOMResult output = new DOMResult();
			FileOutputStream fos = new FileOutputStream(file2);
			transformer.transform(new DOMSource(node), new StreamResult(fos));
		} catch (Exception exc){
			exc.printStackTrace();
		}
	}

	/**
	 * Each call owns one tree level: children and attributes read here attach to node, so an
	 * attribute entry must arrive while its element is the current node. Entry types other than
	 * those tested below are skipped.
	 */
	public void readElement(BinaryXmlReader reader, Document doc, Node node) {
		try{
			while(reader.read()){
				int nodeType = reader.getNodeType();
				if(nodeType == Node.ELEMENT_NODE || nodeType == Node.DOCUMENT_NODE){
					// an end element closes the current level
					if(!reader.isStartElement){
						break;
					}
					Node child = doc.createElement(reader.getQName());
					node.appendChild(child);
					// The recursive call consumes the child's content up to its end element, and
					// then this loop goes on with the next sibling.
					readElement(reader, doc, child);
				} else if(nodeType == Node.TEXT_NODE){
					Node child = doc.createTextNode(reader.getNodeValue());
					node.appendChild(child);
				} else if(nodeType == Node.COMMENT_NODE){
					Node child = doc.createComment(reader.getNodeValue());
					node.appendChild(child);
				} else if(nodeType == Node.ATTRIBUTE_NODE){
					Node attr = doc.createAttribute(reader.getQName());
					attr.setNodeValue(reader.getNodeValue());
					node.getAttributes().setNamedItem(attr);
				}
			}
		} catch (Exception exc){
			exc.printStackTrace();
		}
	}

}
