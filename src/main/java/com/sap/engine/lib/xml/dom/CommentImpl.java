package com.sap.engine.lib.xml.dom;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;

/**
 * A comment.
 */
class CommentImpl extends CharacterDataImpl implements Comment {

  CommentImpl(Document ownerDocument) {
    super(ownerDocument);
  }

  public short getNodeType() {
    return COMMENT_NODE;
  }

  public String getNodeName() {
    return "#comment";
  }
}
