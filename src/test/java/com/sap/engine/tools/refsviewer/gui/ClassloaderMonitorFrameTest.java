package com.sap.engine.tools.refsviewer.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.Assume;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The viewer's window as its main opens it, with no settings file yet: it writes one (sizes, the installed
 * looks and feels, the current one as default), its Look &amp; Feel menu marks the current one, and a resize
 * is saved to the file.
 */
public class ClassloaderMonitorFrameTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private static Properties read(File file) throws Exception {
		Properties props = new Properties();
		try (FileInputStream in = new FileInputStream(file)) {
			props.load(in);
		}
		return props;
	}

	@Test
	public void writesItsSettingsAndSavesAResize() throws Exception {
		Assume.assumeFalse("the viewer needs a display", GraphicsEnvironment.isHeadless());
		File settings = new File(folder.getRoot(), CFrame.propertyFileName);
		CFrame.propertyFileName = settings.getPath();
		ClassloaderMonitorFrame[] frame = new ClassloaderMonitorFrame[1];
		SwingUtilities.invokeAndWait(() -> {
			frame[0] = new ClassloaderMonitorFrame();
			frame[0].setVisible(true);
		});
		try {
			String current = UIManager.getLookAndFeel().getName();
			// the frame's moves rewrite the file on the event thread: read it once it is whole
			Properties written = read(settings);
			for (long end = System.currentTimeMillis() + 10000; written.getProperty(CFrame.LF_DEFAULT) == null
					&& System.currentTimeMillis() < end; Thread.sleep(100)) {
				written = read(settings);
			}
			assertEquals(current, written.getProperty(CFrame.LF_DEFAULT));
			assertEquals(UIManager.getLookAndFeel().getClass().getName(), written.getProperty(CFrame.LF_PREFIX + current));
			JMenu lookAndFeel = frame[0].getLookAndFeelMenu();
			boolean marked = false;
			for (int i = 0; i < lookAndFeel.getItemCount(); i++) {
				JRadioButtonMenuItem item = (JRadioButtonMenuItem) lookAndFeel.getItem(i);
				marked |= item.isSelected() && item.getText().equals(current);
			}
			assertTrue("the current look and feel is not marked", marked);

			SwingUtilities.invokeAndWait(() -> frame[0].setSize(733, 411));
			for (long end = System.currentTimeMillis() + 10000; !"733".equals(read(settings).getProperty(CFrame.FRAME_WIDTH))
					&& System.currentTimeMillis() < end; Thread.sleep(100)) {
			}
			assertEquals("733", read(settings).getProperty(CFrame.FRAME_WIDTH));
			assertEquals("411", read(settings).getProperty(CFrame.FRAME_HEIGHT));
		} finally {
			SwingUtilities.invokeAndWait(() -> frame[0].dispose());
		}
	}
}
