package com.sap.engine.messaging.impl.core.store.container;

import com.sap.engine.interfaces.messaging.api.message.MessageErrorInfo;

/**
 * Internal specialization of {@link com.sap.engine.interfaces.messaging.api.message.MessageErrorInfo}
 * interface. Informs not only about the <code>errorCode</code>, <code>errorCategory</code> and 
 * the <code>errorCount</code> but also about the node id where this error occurred.
 *  
 * @see com.sap.engine.interfaces.messaging.api.message.MessageErrorInfo  
 */
public class MessageErrorInfoImpl implements MessageErrorInfo {
	// error code
	private String errorCode;
	
	// error category
	private String errorCategory;
	
	// number of errors for this error code and category
	private int errorCount;

	// node id where the error occurred
	private int nodeId;
	
	/**
	 * The argument order differs from the field order: node id first, then category, then code,
	 * then count.
	 */
	public MessageErrorInfoImpl(int id, String category, String code, int count){
		nodeId = id;
		errorCategory = category;
		errorCode = code;
		errorCount = count;		
	}
	
	/* (non-Javadoc)
	 * @see com.sap.engine.interfaces.messaging.api.message.MessageErrorInfo#getErrorCategory()
	 */
	@Override
	public String getErrorCategory() {
		return errorCategory;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.interfaces.messaging.api.message.MessageErrorInfo#getErrorCode()
	 */
	@Override
	public String getErrorCode() {
		return errorCode;
	}

	/* (non-Javadoc)
	 * @see com.sap.engine.interfaces.messaging.api.message.MessageErrorInfo#getErrorCount()
	 */
	@Override
	public int getErrorCount() {
		return errorCount;
	}
	
	/**
	 * Increases the error count.
	 */
	public void incErrorCount(){
		this.errorCount++;
	}
	
	/**
	 * Increases the error count by the given value.
	 * 
	 * @param value increases errorCount by this value.
	 */
	public void increaseErrorCountBy(int value){
		this.errorCount += value; 
	}

	/**
	 * Gets the nodeId where the error occurred.
	 */
	public int getNodeId() {
		return nodeId;
	}

}
