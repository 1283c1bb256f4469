/*
 * Pairs an Index with a type string and an optional byte payload, and turns the three into one
 * record. Each part is written as a 4-byte length followed by its bytes, with length 0 standing
 * for absent. setByteArray reads the same layout back, and VersionFile stores these records in its
 * index section.
 */
package com.sap.engine.lib.io.version;

import com.sap.engine.lib.io.hash.CorruptedHashException;
import com.sap.engine.lib.io.hash.HashUtils;
import com.sap.engine.lib.io.hash.Index;
import com.sap.engine.lib.lang.Convert;

public class IndexWrapper{

  public Index index = null;
  public final static String DEFAULT_TYPE = "default";
  public String type = DEFAULT_TYPE;


  public byte[] data = null;


  public IndexWrapper(){}


  public byte[] getByteArray(){
    byte[] indexArray = null;
    byte[] typeArray = null;
    // 12 covers the three length fields; a 10-byte index, type "default" and no data give 12 + 10
    // + 7 = 29 bytes.
    int len = 12;
    if (index != null){
      indexArray = index.toByteArr();
      len +=indexArray.length;
    }
    if (type != null){
      // Encoded in the platform default charset, as the String built in setByteArray is decoded.
      typeArray = type.getBytes();
      len +=typeArray.length;
    }
    if (data != null) len+=data.length;
    byte[] returnArray = new byte[len];
    len = 0;
    if (index != null){
      Convert.writeIntToByteArr(returnArray, 0, indexArray.length); len+=4;
      System.arraycopy(indexArray, 0, returnArray, len, indexArray.length); len+=indexArray.length;
    }else{
      Convert.writeIntToByteArr(returnArray, len, 0); len+=4;
    }
    if (type!= null){
      Convert.writeIntToByteArr(returnArray, len, typeArray.length); len+=4;
      System.arraycopy(typeArray, 0, returnArray, len, typeArray.length); len+=typeArray.length;
    }else{
      Convert.writeIntToByteArr(returnArray, len, 0); len+=4;
    }
    if (data != null){
      Convert.writeIntToByteArr(returnArray, len, data.length); len+=4;
      System.arraycopy(data, 0, returnArray, len, data.length); len+=data.length;
    }else{
      Convert.writeIntToByteArr(returnArray, len, 0); len+=4;
    }
    return returnArray;
  }

  public static IndexWrapper setByteArray(byte[] arr, int index) throws CorruptedHashException{
    IndexWrapper returnObject = new IndexWrapper();
    int off = index;
    int arrObjectLength = 0;

    arrObjectLength = Convert.byteArrToInt(arr, off); off+=4;
    // A zero length leaves the defaults: index null, type DEFAULT_TYPE and data null, so a null or
    // empty type reads back as "default".
    if (arrObjectLength != 0){
      returnObject.index = HashUtils.getIndex(arr, off);
      // The index is skipped by its stored length, not by what HashUtils.getIndex consumed.
      off+=arrObjectLength;
    }

    arrObjectLength = Convert.byteArrToInt(arr, off); off+=4;
    if (arrObjectLength != 0){
      byte[] strArr = new byte[arrObjectLength];
      System.arraycopy(arr, off, strArr, 0, arrObjectLength);
      returnObject.type = new String(strArr);
      off+=arrObjectLength;
    }
    arrObjectLength = Convert.byteArrToInt(arr, off); off+=4;
    if (arrObjectLength != 0){
      returnObject.data = new byte[arrObjectLength];
      System.arraycopy(arr, off, returnObject.data, 0, arrObjectLength);
    }

    return returnObject;
  }

  public static void dump(byte[] array, int start){
    for (int i = start; i < array.length; i++){
    }
  }

}
