package com.sap.ip.mmr.m1layer;

import java.util.ArrayList;

	/**
	 * List for restricted String values.
	 * 
	 */
	public class ListRestricted extends ArrayList {

		/**
		 * The values string is ignored, so the list always starts empty.
		 */
		public ListRestricted(String values) {
		}

	}
