package com.sap.scheduler.runtime;

/**
 * Where an iteration over the results of a query stands: how many of them were handed out. Its
 * string form is what a client keeps to continue the iteration.
 */
public class StateDescriptor {

	private int mPosition;

	public int getPosition() {
		return mPosition;
	}

	public void setPosition(int position) {
		mPosition = position;
	}

	/** Takes the position of the string form; an empty one is the start. */
	public void readDescriptor(String descriptor) {
		mPosition = descriptor == null || descriptor.length() == 0 ? 0 : Integer.parseInt(descriptor);
	}

	public String toString() {
		return Integer.toString(mPosition);
	}
}
