/*
 * Hands out reusable MSMultipleReplyListener instances for one MSRawConnection, creating them only
 * on demand through an inner creator and counting how many were created and how many are lent out.
 * get attaches an MSMultipleAnswerImpl to a pooled listener, and release clears the listener and
 * returns it.
 */
package com.sap.engine.core.cluster.impl6.ms;

import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.lib.util.base.ListPoolInstanceCreator;
import com.sap.engine.lib.util.base.ListPoolWithCreator;
import com.sap.engine.lib.util.base.NextItem;

public class MSMultipleReplyListenerPool {
    
    private MultipleReplyListenerPool listenerPool;
    private MSRawConnection msConnection;
    
    private int createdCount = 0;
    private int occupiedCount = 0;
    
    private class MSMultipleReplyListenerPoolInstanceCreator implements ListPoolInstanceCreator {
        
        public NextItem newInstance() {
            // Runs only when the pool has no free listener; getObject calls it under getListener's
            // lock.
            createdCount++;
            return new MSMultipleReplyListener(msConnection);
        }
        
    } 
    
    private class MultipleReplyListenerPool extends ListPoolWithCreator {
        
        protected MultipleReplyListenerPool(ListPoolInstanceCreator creator, int initialSize, int limit) {
            super(creator, initialSize);
        }
        
        public NextItem newInstance() {
            return this.creator.newInstance();
        }
        
    }

    public MSMultipleReplyListenerPool(MSRawConnection msConnection) {
        this.msConnection = msConnection;
        // Initial size 0 means no listeners are created until the first request.
        this.listenerPool = new MultipleReplyListenerPool(new MSMultipleReplyListenerPoolInstanceCreator(), 0, msConnection.getMsPoolSize());
    }
    
    public synchronized MSMultipleReplyListener getListener() {
        MSMultipleReplyListener replyListener = (MSMultipleReplyListener) listenerPool.getObject(); 
        occupiedCount++;
        return replyListener;
    }
    
    /**
     * If init fails, the listener is released before rethrowing, so occupiedCount stays balanced.
     */
    public MSMultipleReplyListener get(MSMultipleAnswerImpl multipleAnswer) throws ListenerAlreadyRegisteredException {
        MSMultipleReplyListener replyListener = getListener();
        try {
            replyListener.init(multipleAnswer);
            return replyListener;
        } catch (ListenerAlreadyRegisteredException alreadyRegisteredException) {
            release(replyListener);
            throw alreadyRegisteredException;
        }
    }
    
    public synchronized void release(MSMultipleReplyListener replyListener) {
        if (replyListener != null) {
            // Clearing before release stops a reused listener from carrying an old answer, keys or
            // resend body.
            replyListener.clear();
            listenerPool.releaseObject(replyListener);
            occupiedCount--;
        }
    }
    
    public int getCreatedCount() {
        return createdCount;
    }

    public int getOccupiedCount() {
        return occupiedCount;
    }
    
}
