/*
 * Copies and compares Character[] values through one shared instance: copy returns a new array of
 * the same Character references and keeps null as null, while equality and hashing follow
 * Arrays.equals and Arrays.hashCode element by element.
 */
package com.sap.engine.services.orpersistence.reflect;

import java.util.Arrays;

final class WrapperCharacterArrayCopier extends Copier {
	static final Copier INSTANCE = new WrapperCharacterArrayCopier();

	private WrapperCharacterArrayCopier() {}

	@Override
	Object copy(Object source) {
		if (source == null) {
			return null;
		}

		final Character[] src = (Character[]) source;
		final Character[] dst = new Character[src.length];
		for (int i = 0; i < src.length; i++) {
			dst[i] = src[i];
		}

		return dst;
	}

	@Override
	boolean isEqual(Object current, Object original) {
		final Character[] oneChar = (Character[]) current;
		final Character[] otherChar = (Character[]) original;

		return Arrays.equals(oneChar, otherChar);
	}

	@Override
	int getHashCode(Object current) {
		return Arrays.hashCode((Character[]) current);
	}
}
