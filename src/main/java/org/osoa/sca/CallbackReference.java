package org.osoa.sca;

/**
 * A CallableReference that also hands out the callback object itself.
 */
public interface CallbackReference<CB> extends CallableReference<CB>
{
	/**
	 * Gets the callback object
	 * 
	 * @return the callback object
	 */
	CB getCallback();
}
