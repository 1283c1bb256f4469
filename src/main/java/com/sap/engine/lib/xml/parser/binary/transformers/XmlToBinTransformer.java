/*
 * Reads a text XML file with the token reader and writes each start element, attribute, end
 * element, text and comment to a BinaryXmlWriter over the output file. transform walks the reader
 * state by state until it reports state 6, writing one entry per state. It then ends and reuses
 * the reader and closes and clears the writer. On failure the writer and the file are closed, and
 * the trace goes to out, or to System.err when out is null.
 */
package com.sap.engine.lib.xml.parser.binary.transformers;

import com.sap.engine.lib.xml.parser.binary.BinaryXmlWriter;
import com.sap.engine.lib.xml.parser.tokenizer.XMLTokenReaderImpl;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * simple tokenizer reader to writer (for debugging) 
 */
public class XmlToBinTransformer {

	public static void main(String[] args) throws ParserConfigurationException, IOException, SAXException {
		new XmlToBinTransformer().transform(args[0], args[1]);
	}

	public void transform(String file1, String file2) throws ParserConfigurationException, IOException, SAXException {
		FileOutputStream fileOut = new FileOutputStream(file2);
		BinaryXmlWriter writer = new BinaryXmlWriter( fileOut );
		XMLTokenReaderImpl reader = new XMLTokenReaderImpl();
		String qName = null;
		String URI = null;
		try {
			reader.init(new FileInputStream(file1));
			reader.begin();
			reader.moveToNextElementStart();
			while (reader.getState() != 6) {
				int state = reader.getState();
				switch (state) {
					case 1:
						qName = reader.getLocalName();
						URI = reader.getURI();
						writer.writeStartElement(qName, URI);
						Attributes atr = reader.getAttributes();
						int count = atr.getLength();
						for (int i = 0; i < count; i++) {
							String qName_ = atr.getQName(i);
							// Namespace declarations get the xmlns namespace URI. For example,
							// xmlns:a is written under the name a, while a bare xmlns keeps its
							// name.
							if (qName_.startsWith("xmlns:")) {
								writer.writeAttribute(qName_.substring(6), "http://www.w3.org/2000/xmlns/",
								                      atr.getValue(i));
							} else if (qName_.equals("xmlns")) {
								writer.writeAttribute(qName_, "http://www.w3.org/2000/xmlns/", atr.getValue(i));
							} else {
								int ind = -1;
								// Other prefixed names lose their prefix, so x:id is written as id
								// with no URI.
								if ((ind = qName_.indexOf(':')) > -1) {
									writer.writeAttribute(qName_.substring(ind + 1), atr.getValue(i));
								} else {
									writer.writeAttribute(qName_, atr.getValue(i));
								}
							}
						}
						break;
					case 2:
						writer.writeEndElement();
						break;
					case 3:
						try{
							// A value the writer rejects with IllegalArgumentException is skipped,
							// and the walk goes on.
							writer.writeString(reader.getValue());
						} catch(IllegalArgumentException e) { }
						break;
					case 5:
						try {

							writer.writeComment(reader.getValue());
						} catch(IllegalArgumentException e) { }
						break;
					case 4:
				}
				reader.next();
			}
			reader.end();
			reader.reuse(null);
			writer.close();
			writer.clear();
		} catch(Exception e) {
			try {
				writer.close();
			} catch(Exception e2) { }
			try {
				fileOut.close();
			} catch(IOException e2) { }
			e.printStackTrace(out != null ? out : System.err);
		}
		reader =  null;
		writer = null;
	}

	public static PrintStream out;
}
