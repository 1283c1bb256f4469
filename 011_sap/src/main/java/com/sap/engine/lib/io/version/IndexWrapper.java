/*
 * Bundles an Index with a type label and an optional byte payload and converts the three to and
 * from one byte array. Each part is written as a 4-byte length followed by its bytes, with length
 * 0 standing for a null part. setByteArray reverses getByteArray and decodes the index through
 * HashUtils.
 */
package com.sap.engine.lib.io.version;

import com.sap.engine.lib.io.hash.CorruptedHashException;
import com.sap.engine.lib.io.hash.HashUtils;
import com.sap.engine.lib.io.hash.Index;
import com.sap.engine.lib.lang.Convert;

import java.io.UnsupportedEncodingException;

public class IndexWrapper {

	/**
	 * Also the type a decoded wrapper keeps when the stored type length is 0.
	 */
	public static final String DEFAULT_TYPE = "default";

	public Index index = null;
	public String type = DEFAULT_TYPE;
	public byte[] data = null;

	public byte[] getByteArray() {
		byte[] indexArray = null;
		byte[] typeArray = null;
		byte[] returnArray = null;
		// Starts at 12 for the three 4-byte length prefixes; with no index, type "default" (7
		// bytes) and 3 data bytes, the array is 12 + 7 + 3 = 22 bytes long.
		int len = 12;

		if (index != null) {
			indexArray = index.toByteArr();
			len += indexArray.length;
		}

		if (type != null) {
			try {
				typeArray = type.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				// Falls back to the platform charset only if UTF-8 is reported as unsupported.
				typeArray = type.getBytes();
			}
			len += typeArray.length;
		}

		if (data != null) {
			len += data.length;
		}

		returnArray = new byte[len];
		len = 0;
		if (index != null) {
			Convert.writeIntToByteArr(returnArray, 0, indexArray.length);
			len += 4;
			System.arraycopy(indexArray, 0, returnArray, len, indexArray.length);
			len += indexArray.length;
		} else {//0
			Convert.writeIntToByteArr(returnArray, len, 0);
			len += 4;
		}

		if (type != null) {
			Convert.writeIntToByteArr(returnArray, len, typeArray.length);
			len += 4;
			System.arraycopy(typeArray, 0, returnArray, len, typeArray.length);
			len += typeArray.length;
		} else {//0
			Convert.writeIntToByteArr(returnArray, len, 0);
			len += 4;
		}

		if (data != null) {
			Convert.writeIntToByteArr(returnArray, len, data.length);
			len += 4;
			System.arraycopy(data, 0, returnArray, len, data.length);
			len += data.length;
		} else {//0
			Convert.writeIntToByteArr(returnArray, len, 0);
			len += 4;
		}

		return returnArray;
	}

	/**
	 * Reads from the given start offset. A zero length leaves the field at its default, so a null
	 * or empty type comes back as "default" and empty data comes back as null. The index section
	 * is skipped by its stored length, not by what getIndex consumed.
	 */
	public static IndexWrapper setByteArray(byte[] arr, int index) throws CorruptedHashException {
		IndexWrapper returnObject = null;
		byte[] strArr = null;
		int off = index;
		int arrObjectLength = 0;

		returnObject = new IndexWrapper();
		arrObjectLength = Convert.byteArrToInt(arr, off);
		off += 4;
		if (arrObjectLength != 0) {
			returnObject.index = HashUtils.getIndex(arr, off);
			off += arrObjectLength;
		}
		arrObjectLength = Convert.byteArrToInt(arr, off);
		off += 4;
		if (arrObjectLength != 0) {
			strArr = new byte[arrObjectLength];
			System.arraycopy(arr, off, strArr, 0, arrObjectLength);
			try {
				returnObject.type = new String(strArr, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				returnObject.type = new String(strArr);
			}
			off += arrObjectLength;
		}
		arrObjectLength = Convert.byteArrToInt(arr, off);
		off += 4;
		if (arrObjectLength != 0) {
			returnObject.data = new byte[arrObjectLength];
			System.arraycopy(arr, off, returnObject.data, 0, arrObjectLength);
		}

		return returnObject;
	}

	public static void dump(byte[] array, int start) {
		for (int index = start; index < array.length; index++) {
		}
	}

}
