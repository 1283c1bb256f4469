/*
 * Holds one error or warning for display: a sub-panel name, an id, a type (ERROR or WARNING, not
 * checked), a message, a help text and an optional Throwable. toString shows the message while the
 * id is -1 and the id otherwise.
 */
package com.sap.engine.services.deploy.gui.common;

public class ErrorObject {

	public static final int ERROR=0;
	public static final int WARNING=1;
	private String subPanel;
	private int type;
	/**
	 * -1 marks no id for toString; both constructors overwrite it, so it stays only when -1 is
	 * passed.
	 */
	private String id="-1";
	private String msg;
	private String helpMsg;
	private Throwable exceptionStackTrace;
	
	public ErrorObject(String subPanel, String id,int type,String msg,String helpMsg){
		this.id=id;
		this.type=type;
		this.msg=msg;
		this.helpMsg=helpMsg;
		this.subPanel=subPanel;
	}

    public ErrorObject(String subPanel, String id,int type,String msg,
            String helpMsg, Throwable exceptionStackTrace) {
        this.id = id;
        this.type = type;
        this.msg = msg;
        this.helpMsg = helpMsg;
        this.subPanel = subPanel;
        this.exceptionStackTrace = exceptionStackTrace;
    }

    public void setType(int type){
		this.type=type;
	}
	
	public int getType(){
		return this.type;
	}
	
	public void setId(String id){
		this.id=id;
	}
	
	public String getId(){
		return this.id;
	}
	
	public void setMessage(String msg){
		this.msg=msg;
	}
	
	public String getMessage(){
		return this.msg;
	}
	
	public void setHelpMessage(String helpMsg){
		this.helpMsg=helpMsg;
	}
	
	public String getHelpMessage(){
		return this.helpMsg;
	}

    public void setExceptionStacktrace(Throwable exceptionStackTrace) {
        this.exceptionStackTrace = exceptionStackTrace;        
    }

    /**
     * Returns Throwable.toString, the class name and message without the stack frames, or null
     * when no throwable was set.
     */
    public String getExceptionStacktrace() {
        return exceptionStackTrace == null
            ? null
            : exceptionStackTrace.toString();
    }
	
	public String toString(){
		// A null id throws NullPointerException here.
		if (this.id.equals("-1")) return this.msg;
		else return this.id;
	}
}
