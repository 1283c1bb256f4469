package com.sap.sup.admin.selfcheck.util;

import java.io.IOException;
import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.ext.DefaultHandler2;

/**
 * Reads a self check result document into a tree: each element a node of its name with its
 * attributes, each comment a node of type {@link TreeNode#COMMENT} with the text as its attribute
 * Comment, under the node of the element it stands in.
 */
public class ResultSAXProcessor extends DefaultHandler2 {
	private TreeNode root;
	private final Stack open = new Stack();

	public void processXMLDocument(InputSource source) throws SAPException {
		root = null;
		open.clear();
		try {
			SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
			parser.setProperty("http://xml.org/sax/properties/lexical-handler", this);
			parser.parse(source, this);
		} catch (ParserConfigurationException e) {
			throw new SAPException(e.getMessage(), e);
		} catch (SAXException e) {
			throw new SAPException(e.getMessage(), e);
		} catch (IOException e) {
			throw new SAPException(e.getMessage(), e);
		}
	}

	/** The node of the document's root element, null before a document was read. */
	public TreeNode getRoot() {
		return root;
	}

	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		TreeNode node = new TreeNode(qName, TreeNode.ELEMENT);
		for (int i = 0; i < attributes.getLength(); i++) {
			node.setAttribute(attributes.getQName(i), attributes.getValue(i));
		}
		if (open.isEmpty()) {
			root = node;
		} else {
			((TreeNode) open.peek()).add(node);
		}
		open.push(node);
	}

	public void endElement(String uri, String localName, String qName) {
		open.pop();
	}

	public void comment(char[] ch, int start, int length) {
		if (!open.isEmpty()) {
			TreeNode node = new TreeNode("Comment", TreeNode.COMMENT);
			node.setAttribute("Comment", new String(ch, start, length).trim());
			((TreeNode) open.peek()).add(node);
		}
	}
}
