package com.sap.engine.services.dc.util.readers.sdu_reader;

/**
 * Gives readers of archive files. The implementation is loaded by name.
 */
public abstract class SduReaderFactory {

	private static final String FACTORY_IMPL = "com.sap.engine.services.dc.util.readers.sdu_reader.impl.SduReaderFactoryImpl";
	private static final String EOL = System.getProperty("line.separator");

	private static SduReaderFactory INSTANCE;

	protected SduReaderFactory() {
	}

	public static synchronized SduReaderFactory getInstance() {
		if (INSTANCE == null) {
			try {
				INSTANCE = (SduReaderFactory) Class.forName(FACTORY_IMPL).newInstance();
			} catch (Exception e) {
				throw new RuntimeException("An error occurred while creating an instance of class "
						+ "SduReaderFactory! " + EOL + e.getMessage());
			}
		}
		return INSTANCE;
	}

	public abstract SduReader createSduReader();
}
