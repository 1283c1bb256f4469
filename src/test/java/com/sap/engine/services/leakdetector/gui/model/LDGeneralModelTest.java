package com.sap.engine.services.leakdetector.gui.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.sap.engine.services.leakdetector.common.deltas.DeltaInputBuffer;
import com.sap.engine.services.leakdetector.common.deltas.DeltaOutputBuffer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;

/**
 * The leak detector's console model reads a .dat file of deltas, written in the records the
 * server side writes, into one snapshot per bundle.
 */
public class LDGeneralModelTest {

	private static File write(DeltaOutputBuffer out) throws Exception {
		File f = File.createTempFile("ldelta", ".dat");
		f.deleteOnExit();
		FileOutputStream fos = new FileOutputStream(f);
		out.writeTo(fos);
		fos.close();
		return f;
	}

	private static void string(DeltaOutputBuffer out, String s) {
		out.writeByte(6);
		out.writeString(s);
	}

	@Test
	public void deltasBecomeSnapshots() throws Exception {
		DeltaOutputBuffer out = new DeltaOutputBuffer(16);
		out.writeInt(0xC0FFEE);
		out.writeInt(1);
		out.writeLong(1000L);
		string(out, "at Foo.bar()");	// 0
		string(out, "java.util.HashMap");	// 1
		string(out, "before");	// 2
		out.writeByte(2); out.writeInt(7); out.writeInt(100); out.writeLong(900L); out.writeInt(0); out.writeInt(1);
		out.writeByte(2); out.writeInt(3); out.writeInt(50); out.writeLong(950L); out.writeInt(0); out.writeInt(1);
		out.writeByte(5); out.writeInt(2);
		out.writeByte(1);
		out.writeLong(2000L);
		out.writeByte(4); out.writeInt(7); out.writeInt(400);
		out.writeByte(4); out.writeInt(99); out.writeInt(1);
		out.writeByte(3); out.writeInt(3);
		out.writeByte(1);

		LDGeneralModel model = new LDGeneralModel();
		model.setData(new DeltaInputBuffer(write(out)));
		assertEquals(2, model.getNSnapshots());
		LDSnapshot first = model.getSnapshot(0);
		assertEquals(1000L, first.getTimestamp());
		assertEquals(2, first.getNumberOfChanges());
		assertEquals("before", first.getBookmark());
		assertEquals(3, first.getStata()[0].getId());
		assertEquals("java.util.HashMap", first.getMeasureableStatusByID(7).getClassName().getString());
		assertEquals("at Foo.bar()", first.getMeasureableStatusByID(7).getAllocationTrace().getString());
		LDSnapshot second = model.getSnapshot(1);
		assertEquals(3, second.getNumberOfChanges());
		assertNull(second.getBookmark());
		assertEquals(1, second.getStata().length);
		assertEquals(400, second.getMeasureableStatusByID(7).getSize());
		assertEquals(100, first.getMeasureableStatusByID(7).getSize());
		assertEquals(1, model.getSliderModel0().getMaximum());
	}

	@Test
	public void removingAnUnknownIdOrABadHeaderIsACorruptFile() throws Exception {
		DeltaOutputBuffer out = new DeltaOutputBuffer();
		out.writeInt(0xC0FFEE);
		out.writeInt(2);
		try {
			new LDGeneralModel().setData(new DeltaInputBuffer(write(out)));
			fail("version 2 accepted");
		} catch (DeltaReaderException e) {
			assertEquals(".dat file corrupted.", e.getMessage());
		}
		out.reset();
		out.writeInt(0xC0FFEE);
		out.writeInt(1);
		out.writeLong(5L);
		out.writeByte(3); out.writeInt(1);
		out.writeByte(1);
		try {
			new LDGeneralModel().setData(new DeltaInputBuffer(write(out)));
			fail("removal of an unknown id accepted");
		} catch (DeltaReaderException e) {
			assertEquals(".dat file corrupted.", e.getMessage());
		}
	}

	/** After a file without snapshots, the sliders of the next file stand on a snapshot again. */
	@Test
	public void aFileWithoutSnapshotsLeavesNoSliderBeforeTheFirst() throws Exception {
		DeltaOutputBuffer out = new DeltaOutputBuffer();
		out.writeInt(0xC0FFEE);
		out.writeInt(1);
		LDGeneralModel model = new LDGeneralModel();
		model.setData(new DeltaInputBuffer(write(out)));
		out.writeLong(5L);
		out.writeByte(1);
		model.setData(new DeltaInputBuffer(write(out)));
		assertEquals(0, model.getSliderModel0().getValue());
		assertEquals(0, model.getSliderModel1().getValue());
	}
}
