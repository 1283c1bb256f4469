package com.sap.engine.services.webservices.jaxm.soap;

import java.util.Iterator;
import java.util.NoSuchElementException;
import java.util.Vector;

import javax.xml.soap.MimeHeaders;

/**
 * Wraps an Iterator of AttachmentPart objects, to create an iterator that
 * contains only those elements of the inner iterator, that match to the
 * given MimeHeaders object.
 * @see AttachmentPartImpl
 */
class MimeMatchingIterator implements Iterator {
  private Iterator iter;
  private MimeHeaders headers;
  private Object nextAttachment;

  /**
   * Constructor.
   * @param mimeheaders the headers to be used.
   * @param attachments vector of the attachments
   */
  public MimeMatchingIterator(MimeHeaders mimeheaders, Vector attachments) {
    headers = mimeheaders;
    // Elements are cast to AttachmentPartImpl during iteration, so the Vector must hold only that
    // type.
    iter = attachments.iterator();
  }

  /**
   * Specified by java.util.Iterator.
   * Assigns to nextAttachment the next matching attachment, if not assigned yet.
   * @see java.util.Iterator
   */
  public boolean hasNext() {
    if(nextAttachment == null) {
      nextAttachment = nextMatch();
    }
    // The buffered match lets repeated hasNext calls return without advancing the inner iterator.
    return nextAttachment != null;
  }

  /**
   * Returns the next matching attachment, or null if none remains.
   */
  Object nextMatch() {
    // Skips any attachment that lacks a header in the given MimeHeaders and returns the first one
    // that has them all.
    do {
      if(!iter.hasNext()) {
        return null;
      }

      AttachmentPartImpl attachmentpartimpl = (AttachmentPartImpl)iter.next();
      if(attachmentpartimpl.hasAllHeaders(headers)) {
        return attachmentpartimpl;
      }
    }
    while(true);
  }

  /**
   * Specified by java.util.Iterator.
   * Returns the next matching to the MimeHeaders object attachment, 
   * if not assigned to nextAttachment, or some remaining matching in the collection.
   * @see java.util.Iterator
   */
  public Object next() {
    if(nextAttachment != null) {
      Object obj = nextAttachment;
      nextAttachment = null;
      return obj;
    }
    else if(hasNext()) {
      // After hasNext succeeds, the buffered match is cleared before it is returned. When nothing
      // matches, a NoSuchElementException is thrown.
      Object obj = nextAttachment;
      nextAttachment = null;
      return obj;
    }
    else {
      throw new NoSuchElementException();
    }
  }

  /**
   * Specified by java.util.Iterator.
   * Removes the last element returned by the inner iterator.
   * @see java.util.Iterator
   */
  public void remove() {
    // Removes whatever the inner iterator returned last. Because of read-ahead, that can be a
    // skipped attachment rather than the one returned by next.
    iter.remove();
  }

}
