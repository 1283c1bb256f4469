/*
 * Generator descriptor for a database sequence that holds only the sequence's qualified name and
 * reports generator type code 2.
 */
package com.sap.engine.services.orpersistence.sqlmapper.common.model;

import com.sap.engine.services.orpersistence.sqlmapper.model.QualifiedName;
import com.sap.engine.services.orpersistence.sqlmapper.model.SequenceGeneratorDescriptor;

public class CommonSequenceGeneratorDescriptor extends CommonGeneratorDescriptor
  implements SequenceGeneratorDescriptor {
  private QualifiedName sequence;

  CommonSequenceGeneratorDescriptor(QualifiedName sequence) {
    this.sequence = sequence;
  }

  // generator type code for sequences
  public int getType() {
    return 2;
  }

  public QualifiedName getSequenceName() {
    return sequence;
  }

  /**
   * Needs a non-null sequence, since its toString is called directly; the hash code separates
   * instances that share the same sequence name.
   */
  public String toString() {
    StringBuilder strBuf = new StringBuilder("{ sequence = ");
    strBuf.append(sequence.toString());
    strBuf.append(", hashcode = ");
    strBuf.append(hashCode());
    strBuf.append(" }");

    return strBuf.toString();
  }
}
