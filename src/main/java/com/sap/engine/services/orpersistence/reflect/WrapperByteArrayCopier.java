/*
 * Copies and compares Byte[] values through one shared instance: copy returns a new array holding
 * the same Byte references, null stays null, and equality and hashing follow Arrays.equals and
 * Arrays.hashCode element by element.
 */
package com.sap.engine.services.orpersistence.reflect;

import java.util.Arrays;

final class WrapperByteArrayCopier extends Copier {
	static final Copier INSTANCE = new WrapperByteArrayCopier();

	private WrapperByteArrayCopier() {}

	@Override
	Object copy(Object source) {
		if (source == null) {
			return null;
		}

		final Byte[] src = (Byte[]) source;
		final Byte[] dst = new Byte[src.length];
		for (int i = 0; i < src.length; i++) {
			dst[i] = src[i];
		}

		return dst;
	}

	@Override
	boolean isEqual(Object current, Object original) {
		final Byte[] oneByte = (Byte[]) current;
		final Byte[] otherByte = (Byte[]) original;

		return Arrays.equals(oneByte, otherByte);
	}

	@Override
	int getHashCode(Object current) {
		return Arrays.hashCode((Byte[]) current);
	}
}
