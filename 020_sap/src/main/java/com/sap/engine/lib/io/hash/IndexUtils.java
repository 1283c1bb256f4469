/*
 * Shares helpers for hash records: a pool of MD5Hash hashers lent out under a lock, a check and a
 * writer for the 16-byte digest that ends each record, a reader that gathers a whole stream into
 * one array, a version stamp and a byte-wise name ordering. verifyCRC and encodeCRC each borrow a
 * hasher from the pool and give it back, cleared, after use. One shared instance is reached
 * through getInstance.
 */
package com.sap.engine.lib.io.hash;

import com.sap.engine.lib.lang.Convert;
import com.sap.engine.lib.util.ArrayByte;
import com.sap.engine.lib.util.PoolInstanceCreator;
import com.sap.engine.lib.util.PoolObjectWithCreator;

import java.io.IOException;
import java.io.InputStream;

/**
 * Description of the IndexUtils class - it is a Singleton
 */

public class IndexUtils {
	public static final byte COMPARE_EQUAL = 0;
	public static final byte COMPARE_LESS  = -1;
	public static final byte COMPARE_GREATER  = 1;
	static IndexUtils instance = new IndexUtils();
	private PoolObjectWithCreator MD5Pool = new PoolObjectWithCreator(new PoolInstanceCreator() {
		public Object newInstance() {
			return new MD5Hash(); 
		}
		
	});


	protected IndexUtils() {
		super();
	}
	protected void verifyCRC(byte[] index, int start) throws CorruptedHashException {
		Hasher hash = getHasher();
		byte[] verifyRezult = null;
		try{
			// The first four bytes of a record give its full size including the trailing 16-byte
			// digest, which covers every byte before it. E.g. a 100-byte record at start 0 is
			// hashed over bytes 0..83 and compared with bytes 84..99.
			int recordSize = getRecordSize(index,start);  
			int hash_ofset = start+recordSize-16;   
			hash.updateHash(index,start,recordSize-16); 
			verifyRezult = hash.getHash();
			if(!HashCompare.compareByteArrays(verifyRezult, 0 , 16, index, hash_ofset, 16)) {
				throw new CorruptedHashException();
			}
		}catch (Exception exc) {
			CorruptedHashException che = new CorruptedHashException();	    
			throw che;
		}finally{
	        releaseHasher(hash);
		}		
	}
	protected void encodeCRC(byte[] index, int start, int length) {
		Hasher hash = getHasher();
			// length must include the 16 digest bytes at the end, which are overwritten here.
			int hash_ofset = start+length-16;   
			hash.updateHash(index,start,length-16);
			hash.writeHash(index, hash_ofset);
		releaseHasher(hash);
	}


	protected byte[] readFromStream(InputStream is) throws IOException {
		ArrayByte serial = new ArrayByte();
		int pointer = 0;
		byte[] result = new byte[64000];
		// pointer starts at 0, so the first addAll adds nothing; each pass appends the bytes read
		// on the pass before, until read returns -1.
		while (pointer != -1){
			serial.addAll(result,0,pointer);
			pointer = is.read(result);
		}
		byte[] toReturn = serial.toArray();
		return toReturn;
	}
	
	protected static int getRecordSize(byte[] rec, int start) {
		return Convert.byteArrToInt(rec,start);
	}

	protected static void encodeVersion(byte[] data, int start, byte recordType) {
		data[start+0] = recordType;
		data[start+1] = 0x00;  //Major Version of the hash	
		data[start+2] = 0x01;
		data[start+3] = 0x01;
	}

	protected static IndexUtils getInstance() {
		return instance;
	}
	
	protected Hasher getHasher(){
		synchronized (MD5Pool) {
			return (Hasher)MD5Pool.getObject();
		}
	}
	protected void releaseHasher(Hasher hash){
		hash.clear();
		synchronized (MD5Pool) {
			MD5Pool.releaseObject(hash);
		}
	}
	
	/**
	 * Both objects must be Entry instances.
	 */
	protected static int compareNames(Object obj1, Object obj2) {
		return compareNameBytes(((Entry) obj1).getNameBytes(),((Entry) obj2).getNameBytes());
	}
	
	/**
	 * Bytes are compared as signed values, and a name that is a prefix of the other sorts first.
	 * E.g. "ab" against "abc": the loop ends at i=2 with str2 longer, giving COMPARE_LESS.
	 */
	protected static byte compareNameBytes(byte[] str1, byte[] str2) {
		int i = 0;
		for (i = 0; i < str1.length; i++) {
			if (str2.length <= i) {
				return COMPARE_GREATER;
			} else {
				if (str1[i] < str2[i]) {
					return COMPARE_LESS;
				} else if (str1[i] > str2[i]) {
					return COMPARE_GREATER;
				}
			} 
		} 
		if (i < str2.length) {
			return COMPARE_LESS;
		} else {
			return COMPARE_EQUAL;
		}
	}
}
