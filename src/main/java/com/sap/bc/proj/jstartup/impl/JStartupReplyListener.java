/*
 * Waits for the reply to one request. init registers the listener with the connection's socket
 * listener under the request header's key. process stores a delivered reply and wakes the waiting
 * thread, and WaitForReply returns that reply or throws InterruptedException if none arrived.
 * Waiting and delivery both lock this object, so a reply stored before the wait starts is returned
 * at once.
 */
package com.sap.bc.proj.jstartup.impl;

/**
 * JStartupReplyListener can wait for an reply message to a request.
 */
class JStartupReplyListener
{
	private JStartupMessageHeader receiveMessage        = null;
	private JStartupRawConnection msConnection;
	private byte                  errorCode             = 0;
	private long                  receivedTimestamp     = 0;
	private int                   listenerKey;        // key on which the listener is registered on the connection.
	private int                   errorKey;           // For referencing Error Messages
	private boolean               hasErrorKey           = false;
	
	protected long statReplyTS = 0;
	protected long timeToProcessUSec = 0;
    
	JStartupReplyListener(JStartupRawConnection msConnection) 
	{
		this.msConnection = msConnection;
	}
	
    boolean init(JStartupMessageHeader header) 
    {
    	// The request header's key ties the reply to this listener; sendRawRequest calls init
    	// before it sends, so a fast reply already finds the listener registered.
    	listenerKey = header.msKey.getInt();
		msConnection.socketListener.registerReplyListener(listenerKey,this);
		return true;
    }
    
    synchronized JStartupMessageHeader WaitForReply(long timeout)
    	throws InterruptedException
    {   
		long remaining = timeout;
        long deadline = System.currentTimeMillis() + timeout;
        
        // wait once for the reply; an interrupt ends the wait
        while ((System.currentTimeMillis() <= deadline || timeout == 0) && receiveMessage == null) 
        {
			// A positive timeout is recomputed against the deadline and kept at 1 ms or more,
			// because wait(0) would block without limit; a timeout of 0 leaves remaining at 0 and
			// waits until notified.
			if (timeout > 0) 
			{
				remaining = deadline - System.currentTimeMillis();
				if (remaining < 1)
					remaining = 1;
			}
			try {
				if (receiveMessage == null)
				  wait(remaining);
			} 
			catch (InterruptedException e) 
			{
				msConnection.socketListener.unregisterReplyListener(listenerKey);
				throw e;
			}
			break;
        }
        
        // The key is unregistered on every exit path, and a missing reply surfaces as
        // InterruptedException, which callers report as "did not respond".
        msConnection.socketListener.unregisterReplyListener(listenerKey);
		if (receiveMessage == null)
			  throw new InterruptedException();
        
        return receiveMessage;
    }
    
	void process(JStartupMessageHeader header) 
	{
		CheckAndNotify(header);
    }        
   
    byte getErrorCode()
    {
    	return errorCode;
    }
    
    private synchronized void CheckAndNotify(JStartupMessageHeader receiveMessage) 
    {				
		// Save the last receive message
		this.receiveMessage = receiveMessage;
		
		this.errorCode = receiveMessage.getErrorCode();		
		
		notify();
	}
}
