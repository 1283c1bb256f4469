package com.sap.mw.jco;

/**
 * Maps a JCO.Structure to the flat byte layout of an RFC structure, field by field, using a
 * Converter for encoding.
 */
public class FlatStructure
  extends StructureParameter
{
  JCO.Structure structure;
  Converter converter;

  protected FlatStructure (JCO.Structure structure,
                           String name)
  {
    // Standalone use gets a one-element flag array of its own, at index 0.
    this (structure, name, 0, new byte[1]);
  }

  protected FlatStructure (JCO.Structure structure,
                           String name,
                           int index,
                           byte [] flags)
  {
    // The converter is left null and must be set with setConverter before getBytes or setBytes are
    // called.
    this(structure, name, null, index, flags);
  }

  protected FlatStructure (JCO.Structure structure,
                           String name,
                           Converter converter,
                           int index,
                           byte[] flags)
  {
    super(name, index, flags);
    this.structure = structure;
    this.converter = converter;
  }

  public void setConverter(Converter converter)
  {
    this.converter = converter;
  }

  /**
   * <tt><b>Summary:</b> returns the type of the parameter.
   * @return Type of this field.
   */
  public int getType()
  {
    return 17;
  }

  /**
   * <tt><b>Summary:</b> returns the value of the parameter from the called ABAP function module as an
   * array of bytes with the encoding that is required by the RFC structure.
   * @return Value to extract from the ABAP function module.
   */
  public byte[] getBytes() {
    // The result has length tab_length, and each field is written at its own byte offset.
    byte[] ret = new byte[structure.tab_length];
    for (int i = 0; i < structure.num_fields; i++) {
      switch(structure.type[i]) {
        case IMetaData.TYPE_CHAR:
        case IMetaData.TYPE_DATE:
        case IMetaData.TYPE_TIME:
        case IMetaData.TYPE_NUM:
          converter.decodeChar(structure, ret, i, structure.offset[i], structure.length[i]);
          break;
        case IMetaData.TYPE_BCD:
        case IMetaData.TYPE_BYTE:
          // should not be needed to think about endianness
          converter.decodeBinary(structure, ret, i, structure.offset[i], structure.length[i]);
          break;
        case IMetaData.TYPE_FLOAT:
        case IMetaData.TYPE_INT:
        case IMetaData.TYPE_INT1:
        case IMetaData.TYPE_INT2:
          converter.decodeNumber(structure, ret, i, structure.offset[i], structure.length[i]);
          break;
        case IMetaData.TYPE_DECF16:
        case IMetaData.TYPE_DECF34:
          converter.decodeDecNumber(structure, ret, i, structure.offset[i], structure.length[i]);
          break;
          // errors in meta data
        case IMetaData.TYPE_STRUCTURE:
        case IMetaData.TYPE_TABLE:
        // Structure, table and unknown types are skipped, so their bytes stay zero.
        default:
          break;
      }
    }
    return ret;
  }
  
  /**
   * <tt><b>Summary:</b> sets the parameter value from an
   * array of bytes with the encoding that is required by the RFC structure.
   * @param rfcBytes Value received for the parameter.
   */
  public void setBytes(byte[] rfcBytes) {
    structure.ensureBufferCapacity();
    // The loop stops at the first field whose offset is past the end of the input, so a short
    // buffer fills only the leading fields.
    for (int i = 0; i < structure.num_fields && structure.offset[i] < rfcBytes.length; i++) {
      switch(structure.type[i]) {
        case IMetaData.TYPE_CHAR:
        case IMetaData.TYPE_DATE:
        case IMetaData.TYPE_TIME:
        case IMetaData.TYPE_NUM:
          converter.encodeChar(structure, rfcBytes, i, structure.offset[i], structure.length[i]);
          break;
        case IMetaData.TYPE_BCD:
        case IMetaData.TYPE_BYTE:
          // should not be needed to think about endianness
          converter.encodeBinary(structure, rfcBytes, i, structure.offset[i], structure.length[i]);
          break;
        case IMetaData.TYPE_FLOAT:
        case IMetaData.TYPE_INT:
        case IMetaData.TYPE_INT1:
        case IMetaData.TYPE_INT2:
          converter.encodeNumber(structure, rfcBytes, i, structure.offset[i], structure.length[i]);
          break;
        case IMetaData.TYPE_DECF16:
        case IMetaData.TYPE_DECF34:
          converter.encodeDecNumber(structure, rfcBytes, i, structure.offset[i], structure.length[i]);
          break;
        default:
          break;
      }
      // Each field that is written is marked initialized, even when its type matched no case.
      structure.flags[i] &= ~IMetaData.UNINITIALIZED_PARAMETER;
    }
    // The whole parameter is marked initialized even if the input filled only some of the fields.
    this.flags[index] &= ~IMetaData.UNINITIALIZED_PARAMETER;
  }

  public JCO.Structure getStructure()
  {
    return structure;
  }

  /**
   * <tt><b>Summary:</b> returns the total length in bytes of the flat structure.
   * @return Length of this structure.
   */
  public int getNumBytes() {
    // Always the full structure length, whatever was last sent or received.
    return structure.tab_length;
  }
}
