package com.sap.engine.interfaces.messaging.api.systemstatus;

import java.io.Serializable;

/**
 * A MessageMatrixCell stores the number of messages in this cell and the
 * size of this messages.
 *
 *
 */
public interface MessageMatrixCell extends Serializable {
    /**
     * Get number of messages divided by the number of seconds since matrix was
     * created, it does not matter if old data was resetted or not.
     *
     * @return number of messages
     */
    public int getNumMessages();
    /**
     * Get size of all messages of this cell divided by the number of seconds
     * since matrix was created, it does not matter if old data was resetted or not.
     *
     * @return size of m
     */
    public int getSizeMessages();

    /**
     * Last time this cell was changed. The unit and epoch are set by the implementation.
     */
    public long getLastModificationTime();

    /**
     * Inverts the number and the size of this cell.
     */
   public void invert();
}
