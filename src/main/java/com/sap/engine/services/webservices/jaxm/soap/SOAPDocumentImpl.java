package com.sap.engine.services.webservices.jaxm.soap;

import com.sap.engine.lib.xml.dom.DocumentImpl;

import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;

/**
 * Document attached to the SOAP message.
 */

public class SOAPDocumentImpl extends DocumentImpl {

  /**
   * Each of these holds the single instance created through createElementNS since the last init; a
   * second one of the same kind is refused.
   */
  private SOAPBodyImpl body = null;
  private SOAPEnvelopeImpl envelope = null;
  private SOAPHeaderImpl header = null;
  private SOAPFaultImpl fault = null;

  /**
   * Elements and text nodes made by this document come from this pool, and recycled elements go
   * back to it.
   */
  public SOAPPool pool = new SOAPPool();

  /**
   * Creates an Element node taken from the pool.
   * @param tagName - name of the SOAP element.
   */
  public final Element createElement(String tagName) {
    return pool.createElement(this, tagName);
  }

  /**
   * Check for these elements are unique per SOAP message:
   * <ul><li>Soap Envelope</li>
   * <li>SOAP Body</li>
   * <li>SOAP Head</li>
   * <li>SOAP Fault</li>
   * </ul>
   */
  public final Element createElementNS(String namespaceURI, String qualifiedName) {
    // The pool picks the concrete class from the namespace and qualified name, so the instanceof
    // checks below tell which unique part was just made.
    SOAPElementImpl element = pool.createElementNS(this, namespaceURI, qualifiedName);

    if (element instanceof SOAPBodyImpl) {
      if (body != null) {
        throw new RuntimeException("The SOAP message already has a SOAP Body.");
      }
      body = (SOAPBodyImpl)element;
    }

    if (element instanceof SOAPEnvelopeImpl) {
      if (envelope != null) {
        throw new RuntimeException("The SOAP message already has a SOAP Envelope.");
      }
      envelope = (SOAPEnvelopeImpl)element;
    }

    if (element instanceof SOAPHeaderImpl) {
      if (header != null) {
        throw new RuntimeException("The SOAP message already has a SOAP Header.");
      }
      header = (SOAPHeaderImpl)element;
    }

    if (element instanceof SOAPFaultImpl) {
      if (fault != null) {
        throw new RuntimeException("The SOAP message already has a SOAP Fault.");
      }
      fault = (SOAPFaultImpl)element;
    }

    return element;
  }

  public final CDATASection createCDATASection(String data) {
    // CDATA sections and text nodes both come from the pool as plain text nodes; the last argument
    // marks only comments.
    return pool.createTextNode(this, data, false);
  }

  public final Comment createComment(String data) {
    return pool.createTextNode(this, data, true);
  }

  /**
   * Not applicable for SOAPDocument.
   */
  public final DocumentFragment createDocumentFragment() {
    // Fragments, entity references and processing instructions are refused outright, so none of
    // these node types can enter the SOAP tree through this document.
    throw new RuntimeException("Document fragment can not exist in SOAP message.");
  }

  /**
   * Not applicable for SOAPDocument.
   */
  public final EntityReference createEntityReference(String name) {
    throw new RuntimeException("Entity reference node cannot appear in SOAP message.");
  }

  /**
   * The ProcessingInstruction nodes for SOAP message should not be allowed.
   */
  public final ProcessingInstruction createProcessingInstruction(String target,
      String data) {
    throw new RuntimeException("Processing Instruction can not appear inside SOAP message.");
  }

  public final Text createTextNode(String data) {
    return pool.createTextNode(this, data, false);
  }

  /**
   * Initializes the newly created document.
   * @param root - Document element.
   * @return this object.
   */
  public final SOAPDocumentImpl init(Element root) {
    // Clearing the four references lets a reused document accept a new Envelope, Header, Body and
    // Fault.
    super.init(root, null);

    body = null;
    envelope = null;
    header = null;
    fault = null;

    return this;
  }
}
