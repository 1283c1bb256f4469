package com.sap.mw.jco;

import com.sap.i18n.cp.ConvertCToX;
import com.sap.i18n.cp.ConvertXToC;
import com.sap.mw.jco.util.I18NConverters;

public class Converter {
  private static char[] ZERO_ARRAY = "\u0000\u0000\u0000\u0000".toCharArray();
  ConvertCToX c2xConverter;
  ConvertXToC x2cConverter;
  String receiveCodepage;
  String sendCodepage;
  boolean littleEndian;


  public Converter() {
    this("4102","4102",false);
  }
  public Converter(String receiveCodepage, String sendCodepage, boolean littleEndian) {
    init(receiveCodepage, sendCodepage, littleEndian);
  }

  private void init(String receiveCodepage, String sendCodepage, boolean littleEndian) {
    x2cConverter = I18NConverters.getConvertXToC(receiveCodepage);
    c2xConverter = I18NConverters.getConvertCToX(sendCodepage);
    this.receiveCodepage = receiveCodepage;
    this.sendCodepage = sendCodepage;
    this.littleEndian = littleEndian;
  }
  
  public void update(String receiveCodepage, String sendCodepage, boolean littleEndian) {
    init(receiveCodepage, sendCodepage, littleEndian);
  }
  
  public final String getSendCodepage() {
    return sendCodepage;
  }
  public final String getReceiveCodepage() {
    return receiveCodepage;
  }
  public final boolean isLittleEndian() {
    return littleEndian;
  }

  protected final void encodeNumber(JCO.Record rec, byte[] value, int index, int offset, int ilength) {
    char[] temp_data = ((rec.rec_type & 4) != 0) ? rec.table_data_rows[rec.row] : rec.data;
    int iboffset = rec.boffset[index];
    int end = offset+ilength - 1;
    System.arraycopy(ZERO_ARRAY, 0, temp_data, iboffset, rec.blength[index]);
    if (ilength > 2 * rec.blength[index]) ilength = 2 * rec.blength[index];
    if (littleEndian) {
      for (int k = 0; k < ilength; k++) {
        temp_data[iboffset + (k >> 1)] |= (char) ((value[end - k] & 0xFF) << (((~k) & 1) << 3));
      }
    } else {
      for (int k = 0; k < ilength; k++) {
        temp_data[iboffset + (k >> 1)] |= (char) ((value[offset + k] & 0xFF) << (((~k) & 1) << 3));
      }
    }
  }

  protected final void encodeBinary(JCO.Record rec, byte[] value, int index, int offset, int ilength)
  {
    char[] temp_data = ((rec.rec_type & 4) != 0) ? rec.table_data_rows[rec.row] : rec.data;

    int iboffset = rec.boffset[index];
    int iend = iboffset + rec.blength[index];
    for (int i=iboffset; i<iend; i++)
    {
      temp_data[i] = 0;
    }

    if (ilength > 2 * rec.blength[index]) {
      ilength = 2 * rec.blength[index];
    }
    for (int k = 0; k < ilength; k++) {
      temp_data[iboffset + (k >> 1)] |= (char)((value[offset + k] & 0xFF) << (((~k) & 1) << 3));
    }
  }


  protected final void encodeChar(JCO.Record rec, byte[] value, int index, int offset, int ilength)
  {
    char[] temp_data = ((rec.rec_type & 4) != 0) ? rec.table_data_rows[rec.row] : rec.data;

    int iboffset = rec.boffset[index];
    int iend = iboffset + rec.blength[index];
    int fieldEnd = Math.min(offset+ilength,value.length);

    int filledChars = x2cConverter.ConvertArr(value, offset, fieldEnd, temp_data, iboffset, iend);

    // pad the rest of the field with blanks
    for (int i=iboffset+filledChars; i<iend; i++)
    {
      temp_data[i] = 0x0020;
    }
  }

  protected final void decodeNumber(JCO.Record rec, byte[] buffer, int index, int offset, int ilength)
  {
    char[] temp_data = ((rec.rec_type & 4) != 0) ? rec.table_data_rows[rec.row] : rec.data;

    int iboffset = rec.boffset[index];

    if (ilength > 2 * rec.blength[index]) {
      ilength = 2 * rec.blength[index];
    }
    for (int k = 0; k < ilength; k++) {
      buffer[offset + k] = (byte)(0xFF & (temp_data[iboffset + (k >> 1)] >> (((~k) & 1) << 3)));
    }
  }

  protected final void decodeBinary(JCO.Record rec, byte[] buffer, int index, int offset, int ilength)
  {
    char[] temp_data = ((rec.rec_type & 4) != 0) ? rec.table_data_rows[rec.row] : rec.data;

    int iboffset = rec.boffset[index];

    if (ilength > 2 * rec.blength[index]) {
      ilength = 2 * rec.blength[index];
    }
    for (int k = 0; k < ilength; k++) {
      buffer[offset + k] = (byte)(0xFF & (temp_data[iboffset + (k >> 1)] >> (((~k) & 1) << 3)));
    }
  }

  protected final void decodeChar(JCO.Record rec, byte[] buffer, int index, int offset, int ilength)
  {
    char[] temp_data = ((rec.rec_type & 4) != 0) ? rec.table_data_rows[rec.row] : rec.data;

    int iboffset = rec.boffset[index];
    int iend = iboffset + rec.blength[index];

    c2xConverter.ConvertArr(temp_data, iboffset, iend, buffer, offset, offset+ilength);
  }

  protected final void encodeDecNumber(JCO.Record rec, byte[] value, int index, int offset, int ilength) {
    char[] temp_data = (rec.rec_type == 4) ? rec.table_data_rows[rec.row] : rec.data;
    int iboffset = rec.boffset[index];
    int end = offset+ilength - 1;
    java.util.Arrays.fill(temp_data, iboffset, iboffset + rec.blength[index], (char) 0);

    if (littleEndian) {
      for (int k = 0; k < ilength; k++) {
        temp_data[iboffset + (k >> 1)] |= (char) ((value[end - k] & 0xFF) << (((~k) & 1) << 3));
      }
    } else {
      for (int k = 0; k < ilength; k++) {
        temp_data[iboffset + (k >> 1)] |= (char) ((value[offset + k] & 0xFF) << (((~k) & 1) << 3));
      }
    }

  }

  protected final void decodeDecNumber(JCO.Record rec, byte[] buffer, int index, int offset, int ilength)
  {
    char[] temp_data = (rec.rec_type == 4) ? rec.table_data_rows[rec.row] : rec.data;
    int iboffset = rec.boffset[index];
    int end = offset+ilength - 1;

    for (int k = 0; k < ilength; k++) {
      buffer[offset + k] = (byte)(0xFF & (temp_data[iboffset + (k >> 1)] >> (((~k) & 1) << 3)));
    }
  }


  protected final void encodeNestedType1Number(JCO.Record rec, byte[] value, int index) {
    int iboffset = rec.type1_data.boffset[index];
    int ilength = rec.type1_data.length[index];
    int end = rec.type1_data.offset[index] + rec.type1_data.length[index] - 1;
    System.arraycopy(ZERO_ARRAY, 0, rec.type1_record.data, iboffset, rec.type1_data.blength[index]);
    if (ilength > 2 * rec.type1_data.blength[index]) ilength = 2 * rec.type1_data.blength[index];
    if (littleEndian) {
      for (int k = 0; k < ilength; k++) {
        rec.type1_record.data[iboffset + (k >> 1)] |= (char) ((value[end - k] & 0xFF) << (((~k) & 1) << 3));
      }
    } else {
      for (int k = 0; k < ilength; k++) {
        rec.type1_record.data[iboffset + (k >> 1)] |= (char) ((value[rec.type1_data.offset[index] + k] & 0xFF) << (((~k) & 1) << 3));
      }
    }
  }

  protected final void encodeNestedType1Binary(JCO.Record rec, byte[] value, int index)
  {
    int iboffset = rec.type1_data.boffset[index];
    int ilength = rec.type1_data.length[index];
    int iend = iboffset + rec.type1_data.blength[index];
    for (int i=iboffset; i<iend; i++)
    {
      rec.type1_record.data[i] = 0;
    }

    if (ilength > 2 * rec.type1_data.blength[index]) {
      ilength = 2 * rec.type1_data.blength[index];
    }
    for (int k = 0; k < ilength; k++) {
      rec.type1_record.data[iboffset + (k >> 1)] |= (char)((value[rec.type1_data.offset[index] + k] & 0xFF) << (((~k) & 1) << 3));
    }
  }


  protected final void encodeNestedType1Char(JCO.Record rec, byte[] value, int index)
  {
    int iboffset = rec.type1_data.boffset[index];
    int iend = iboffset + rec.type1_data.blength[index];
    int fieldEnd = Math.min(rec.type1_data.offset[index] + rec.type1_data.length[index],value.length);
    int filledChars = x2cConverter.ConvertArr(value, rec.type1_data.offset[index], fieldEnd,
    					      rec.type1_record.data, iboffset, iend);

    // pad the rest of the field with blanks
    for (int i=iboffset+filledChars; i<iend; i++)
    {
      rec.type1_record.data[i] = 0x0020;
    }
  }

  protected final void decodeNestedType1Number(JCO.Record rec, byte[] buffer, int index) {
    int iboffset = rec.type1_data.boffset[index];

    int ilength = rec.type1_data.length[index];
    if (ilength > 2 * rec.type1_data.blength[index]) ilength = 2 * rec.type1_data.blength[index];
    for (int k = 0; k < ilength; k++) {
      buffer[rec.type1_data.offset[index] + k] = (byte)(0xFF & (rec.type1_record.data[iboffset + (k >> 1)] >> (((~k) & 1) << 3)));
    }
  }

  protected final void decodeNestedType1Binary(JCO.Record rec, byte[] buffer, int index)
  {
    int ilength = rec.type1_data.length[index];
    if (ilength > 2 * rec.type1_data.blength[index]) {
      ilength = 2 * rec.type1_data.blength[index];
    }
    for (int k = 0; k < ilength; k++) {
      buffer[rec.type1_data.offset[index] + k] =
        (byte)(
          0xFF & (
            rec.type1_record.data[rec.type1_data.boffset[index] + (k >> 1)] >> (((~k) & 1) << 3)
          )
        );
    }
  }


  protected final void decodeNestedType1Char(JCO.Record rec, byte[] buffer, int index)
  {
    int iboffset = rec.type1_data.boffset[index];
    int iend = iboffset + rec.type1_data.blength[index];
    c2xConverter.ConvertArr(rec.type1_record.data, iboffset, iend,
    			    buffer, rec.type1_data.offset[index], rec.type1_data.offset[index]+rec.type1_data.length[index]);
  }

  protected final void encodeNestedType1DecNumber(JCO.Record rec, byte[] value, int index)
  {
    int iboffset = rec.type1_data.boffset[index];
    int ilength = rec.type1_data.length[index];
    int end = rec.type1_data.offset[index] + rec.type1_data.length[index] - 1;
    java.util.Arrays.fill(rec.type1_record.data, iboffset, iboffset + rec.type1_data.blength[index], (char) 0);
    if (littleEndian) {
      for (int k = 0; k < ilength; k++) {
        rec.type1_record.data[iboffset + (k >> 1)] |= (char) ((value[end - k] & 0xFF) << (((~k) & 1) << 3));
      }
    } else {
      for (int k = 0; k < ilength; k++) {
        rec.type1_record.data[iboffset + (k >> 1)] |= (char) ((value[rec.type1_data.offset[index] + k] & 0xFF) << (((~k) & 1) << 3));
      }
    }
  }

  protected final void decodeNestedType1DecNumber(JCO.Record rec, byte[] buffer, int index) {
    int iboffset = rec.type1_data.boffset[index];
    int ilength = rec.type1_data.length[index];
    int end = rec.type1_data.offset[index] + rec.type1_data.length[index] - 1;
    for (int k = 0; k < ilength; k++) {
      buffer[rec.type1_data.offset[index] + k] = (byte)(0xFF & (rec.type1_record.data[iboffset + (k >> 1)] >> (((~k) & 1) << 3)));
    }
  }
}
