package com.sap.engine.boot.coverage;

public class NodeList {

	static final int INITIAL_ARRAY_SIZE = 10000;
    /**
     * Chunk size is a power of two, so get can split an index with a shift.
     */
    static final int POWER_OF_TWO = 17;  // 2^17 = 131072 methods in bulk
    static final int MAX_ITEMS = (int) Math.pow(2.0, POWER_OF_TWO); 
	
	/**
	 * Holds up to INITIAL_ARRAY_SIZE chunks, fixed in size. Only the chunk slots are allocated,
	 * not the chunks themselves.
	 */
	private Node[][] storage = new Node[INITIAL_ARRAY_SIZE][];
	private int currentArrayIndex = -1; // points to first array
	private int currentItemIndex = 0; // points to first array index

	public NodeList() {
		extend();
	}
	
	/**
	 * Running past the last chunk slot rethrows with the total capacity in the message.
	 */
	private void extend() {
		try {
			storage[++currentArrayIndex] = new Node[MAX_ITEMS];
		} catch (ArrayIndexOutOfBoundsException ae) {
			throw new ArrayIndexOutOfBoundsException(
					"ArrayIndexOutOfBoundsException in com.sap.engine.boot.coverage.NodeList: "
					+ "You have reached the limit of "
					+ (INITIAL_ARRAY_SIZE * MAX_ITEMS) + " loaded classes");
		}
		currentItemIndex = 0;
	}
	
	public void add(Node object) {
		// A chunk is allocated as soon as the previous one fills, so the current slot always
		// exists.
		storage[currentArrayIndex][currentItemIndex++] = object;
		if (currentItemIndex == MAX_ITEMS) {
			extend();
		}
	}
	
	public Node get(int index) {

		// the upper bits select the chunk, the lower bits the slot within it
		
		return storage[index>>POWER_OF_TWO][index % MAX_ITEMS];
	}
	
}
