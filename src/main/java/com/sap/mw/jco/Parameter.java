/*
 * Exposes one entry of a JCO.ParameterList, chosen by index, as an RFC parameter whose value is
 * read and written as raw bytes. Fixed-length types go through the Converter's decode and encode
 * methods using the entry's declared length. Type codes 29 and 30 keep their value as an object in
 * odata: either a String carried as UTF-8 plus a terminating zero byte, or a byte array.
 * getNumBytes reports the declared length for fixed types and, for types 29 and 30, the byte count
 * seen by the last getBytes or setBytes.
 */
package com.sap.mw.jco;

import com.sap.mw.rfc.api.IRfcParameter;

import java.io.UnsupportedEncodingException;

public class Parameter implements IRfcParameter {
    
    JCO.ParameterList parameterList; // The JCO.ParameterList implementing this Parameter
    Converter converter;
    int index;
    /**
     * Byte count of the last transfer for types 29 and 30; it stays zero until getBytes or
     * setBytes handles one of them.
     */
    int numBytes;

    /**
     * A converter has to be supplied through setConverter before a fixed-length entry is read or
     * written, since those paths call it directly.
     */
    protected Parameter(JCO.ParameterList parameterList, int index) {
        this(parameterList,index,null);
    }

    protected Parameter(JCO.ParameterList parameterList, int index, Converter converter) {
        this.parameterList=parameterList;
        this.index=index;
        this.converter=converter;
        this.numBytes=0;
    }

    public void setConverter(Converter converter) {
        this.converter=converter;
    }
    
    public String getName() { 
        return parameterList.name[index];
    }

    public int getType() {
        return parameterList.type[index];
    }

    public byte[] getBytes() {
        byte[] ret=null;

        switch (parameterList.type[index]) {
            case 0:
            case 1:
            case 3:
            case 6:
                // The output is sized to the entry's declared length and filled from offset 0.
                ret=new byte[parameterList.length[index]];
                converter.decodeChar(parameterList,ret,index,0,parameterList.length[index]);
            break;
            
            case 2:
            case 4:
                ret=new byte[parameterList.length[index]];
                converter.decodeBinary(parameterList,ret,index,0,parameterList.length[index]);
            break;

            case 7:
            case 8:
            case 9:
            case 10:
                ret=new byte[parameterList.length[index]];
                converter.decodeNumber(parameterList,ret,index,0,parameterList.length[index]);
            break;
		             
            case 23:
            case 24:
                int byte_length=parameterList.length[index];
                ret=new byte[byte_length];
                converter.decodeDecNumber(parameterList,ret,index,0,byte_length);
            break;
		             
            case 29: // string as UTF-8 bytes followed by a 0 byte
                try {
                    // oindex maps the entry to its slot in odata, where object-valued entries keep
                    // their value.
                    String value=(String)parameterList.odata[parameterList.oindex[index]];
                    
                    if (value==null)
                    {
                        // A null string becomes a single zero byte, which is just the terminator.
                        ret=new byte[1];
                    }
                    else
                    {
                        // The copy leaves the extra final byte at zero: for "ab", temp has 2 bytes
                        // and ret is {'a','b',0}, so numBytes becomes 3.
                        byte[] temp=value.getBytes("UTF8");
                        ret=new byte[temp.length+1];
                        System.arraycopy(temp, 0, ret, 0, temp.length);
                    }

                    numBytes=ret.length;
                }
                catch (UnsupportedEncodingException uee) {
                }

            break;
                
            case 30:
                // The stored array itself is returned, and a null value reads as an empty array.
                ret=(byte[])parameterList.odata[parameterList.oindex[index]];
                
                if (ret==null)
                {
                    ret=new byte[0];
                }
                
                numBytes=ret.length;

            break;

            // Any other type code yields an empty array.
            default:
                ret=new byte[0];
        }

        return ret;
    }

    public void setBytes(byte[] rfcBytes) {
        switch (parameterList.type[index]) {
            case 0:
            case 1:
            case 3:
            case 6:
                // The whole input length is passed here, whereas getBytes uses the declared
                // length.
                converter.encodeChar(parameterList,rfcBytes,index,0,rfcBytes.length);
                break;
            
            case 2:
            case 4:
                converter.encodeBinary(parameterList,rfcBytes,index,0,rfcBytes.length);
                break;

            case 7:
            case 8:
            case 9:
            case 10:
                converter.encodeNumber(parameterList,rfcBytes,index,0,rfcBytes.length);
                break;
		             
            case 23:
            case 24:
                converter.encodeDecNumber(parameterList,rfcBytes,index,0,rfcBytes.length);
                break;
		             
            case 29: // the last byte is a terminating 0 byte and is dropped
                try {
                    // Decodes all but the last byte: a 3-byte input {'a','b',0} stores "ab", while
                    // numBytes records 3.
                    parameterList.odata[parameterList.oindex[index]]=new String(rfcBytes,0,rfcBytes.length-1,"UTF8");
                    numBytes=rfcBytes.length;
                }
                catch (UnsupportedEncodingException uee) {
                }
		        break;
		             
            case 30:
		        // The given array is stored as it is, without copying.
		        parameterList.odata[parameterList.oindex[index]]=rfcBytes;
                numBytes=rfcBytes.length;
		        break;
        }
        
        // Runs for every type, including codes that no case handles, and clears the bit with value
        // 8 in this entry's flags.
        parameterList.flags[index]&=~8;
    }

    public int getNumBytes() {
        // Only types 29 and 30 vary in size, so they report numBytes; every other type reports its
        // declared length.
        if (parameterList.type[index]==29 ||
            parameterList.type[index]==30) {
            
            return numBytes;
        }
        else {
            return parameterList.length[index];
        }
    }
}
