/*
 * Converts a nested structure to and from the flat byte layout used for an RFC parameter,
 * extending FlatStructure. getBytes first flattens the structure's record, then fills a new buffer
 * field by field through the converter's decode methods, picked by each field's type code.
 * setBytes does the reverse: it encodes fields from the given buffer and rebuilds the nested form
 * afterwards. Both directions dispatch on the same groups of type codes.
 */
package com.sap.mw.jco;

public class NestedStructure extends FlatStructure {

    /**
     * Same as the next constructor, but passes null as the converter.
     */
    protected NestedStructure(JCO.Structure structure, 
                              String tabname, 
                              int rfcParamIndex,
                              byte[] flags) {
        
        super(structure, tabname, null, rfcParamIndex, flags);
    }

    protected NestedStructure(JCO.Structure structure, 
                              String tabname, 
                              Converter converter, 
                              int rfcParamIndex,
                              byte[] flags) {
        
        super(structure, tabname, converter, rfcParamIndex, flags);
    }

    public byte[] getBytes() {
        byte[] ret;

        // Refreshes the flat form from the nested record before any field is read; without it the
        // decoders would read whatever the flat data held before.
        structure.type1_record.nested2Flat();
        // The buffer is sized to tab_length, and fields whose type code matches no case are left
        // as zero bytes.
        ret=new byte[structure.tab_length];

        for (int i=0; i<structure.type1_data.num_fields; i++)
        {
            // handle the field types type1.
            switch (structure.type1_data.type[i]) {
            case 0:
            case 1:
            case 3:
            case 6:
                converter.decodeNestedType1Char(structure, ret, i);
                break;
                
            case 2:
            case 4:
                converter.decodeNestedType1Binary(structure, ret, i);
                break;

            case 7:
            case 8:
            case 9:
            case 10:
                converter.decodeNestedType1Number(structure, ret, i);
                break;

            case 23:
            case 24:
                converter.decodeNestedType1DecNumber(structure, ret, i);
                break;

            }
        }

        return ret;
    }

    public void setBytes(byte[] rfcBytes) {
        int i=0;

        // Makes sure the record's buffer is allocated before the encoders write into it.
        structure.type1_record.ensureBufferCapacity();

        // Stops at the first field whose offset lies at or past the end of the input, so a short
        // buffer fills only the leading fields and leaves the rest unchanged.
        while (
            (i < structure.type1_data.num_fields) &&
            (structure.type1_data.offset[i] < rfcBytes.length)) {
            
            // handle the field types type1.
            switch (structure.type1_data.type[i]) {
            case 0:
            case 1:
            case 3:
            case 6:
                converter.encodeNestedType1Char(structure, rfcBytes, i);
                break;
                
            case 2:
            case 4:
                converter.encodeNestedType1Binary(structure, rfcBytes, i);
                break;

            case 7:
            case 8:
            case 9:
            case 10:
                converter.encodeNestedType1Number(structure, rfcBytes, i);
                break;

            case 23:
            case 24:
                converter.encodeNestedType1DecNumber(structure, rfcBytes, i);
                break;                
            }
                
            i++;
        }

        // Rebuilds the nested record from the freshly written flat data. It then clears the bit
        // with value 8 in this parameter's flag byte and leaves the other bits as they were.
        structure.type1_record.flat2Nested();
        flags[index] &= ~8;
    }
}
