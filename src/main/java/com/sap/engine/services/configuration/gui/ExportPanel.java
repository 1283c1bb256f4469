/*
 * Builds a panel that exports a configuration node to a file the user names or picks, and shows
 * the progress and result in a read-only log area. Typing or browsing enables the start button.
 * startExport checks the target, clears the log and starts an ExporterThread that runs
 * m_node.export off the event thread, while a one-second timer appends a dot per tick. When the
 * export ends, the thread stops the timer and posts the elapsed time and file size, or a stack
 * trace, back to the event thread, then re-enables both buttons. The last chosen directory is
 * shared with other panels through DisplayAllConfigurationsPanel.FileChooserRoot.
 */
package com.sap.engine.services.configuration.gui;

import com.sap.engine.services.locking.gui.ComponentFactory;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DecimalFormat;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class ExportPanel extends BasePanel implements ActionListener, DocumentListener {

	/**
	 * Both icons are loaded once per class from image resources next to this class.
	 */
	private static Icon ICON_EXPORT = new ImageIcon( ExportPanel.class.getResource( "images/icon_export.gif" ) );
	private static Icon ICON_CLOSE = new ImageIcon( ExportPanel.class.getResource( "images/icon_close_config.gif" ) );
	
	private JTextField m_fileName;
	private JButton m_chooseFile;
	
	private JButton m_startButton;
	private JButton m_cancelButton;
	
	private JTextArea m_statusOutput;
	
	private AbstractConfigurationTreeNode m_node;
	private boolean m_online;
	/**
	 * Fires every 1000 ms with this panel as listener, so each tick reaches actionPerformed and
	 * adds one dot to the log while an export runs.
	 */
	private Timer m_timer;
	
	/**
	 * Formats the KB size with at least one integer digit and at most two decimals, e.g. 1536
	 * bytes gives 1.5.
	 */
	private DecimalFormat m_numberFormat;
	
	public ExportPanel( AbstractConfigurationTreeNode node, boolean online ) {
		m_numberFormat = new DecimalFormat( "#0.##" );
		
		m_node = node;
		m_online = online;
		m_timer = new Timer( 1000, this );
		
		m_fileName = ComponentFactory.createTextField( 30, 256, "The location and name of the destination file for the export" );
		// Listening to the field's document lets the start button follow whether any file name is
		// present.
		m_fileName.getDocument().addDocumentListener( this );
		
		m_chooseFile = ComponentFactory.createButton( "...", this, "Browse ..." );
		
		JPanel fileNameLabel = ComponentFactory.createLabelForComponent( "Destination file name:", m_fileName );
		JPanel chooseFilePanel = ComponentFactory.createHorizontalPanel( fileNameLabel, null, m_chooseFile );
		
		m_startButton = ComponentFactory.createButton( "Start export", ICON_EXPORT, this, "Start the export to the specified file" );
		// Starts disabled because the file name field is empty.
		m_startButton.setEnabled( false );
		m_cancelButton = ComponentFactory.createButton( "Close window", ICON_CLOSE, this, "Close this dialg" );
		
		JPanel buttonPanel = ComponentFactory.createHorizontalPanel( m_startButton, null, m_cancelButton );
		
		JPanel topPanel = ComponentFactory.createVerticalPanel( chooseFilePanel, null, buttonPanel, ComponentFactory.STANDARD_LINE_BORDER );
		
		//bottom panel
		JLabel logLabel = new JLabel( "Export status:" );
		m_statusOutput = new JTextArea();
		m_statusOutput.setFont( new Font( "Monospaced", m_statusOutput.getFont().getStyle(), m_statusOutput.getFont().getSize() ) );
		m_statusOutput.setRows( 7 );
		m_statusOutput.setColumns( 30 );
		m_statusOutput.setEditable( false );
		m_statusOutput.setLineWrap( true );
		JScrollPane scrollableOutputArea = new JScrollPane( m_statusOutput );
		
		JPanel bottomPanel = ComponentFactory.createVerticalPanel( logLabel, null, scrollableOutputArea, ComponentFactory.STANDARD_LINE_BORDER );
		
		JPanel exportPanel = ComponentFactory.createVerticalPanel( topPanel, null, bottomPanel );
	
		this.setLayout( new BorderLayout() );
		this.add( exportPanel, BorderLayout.CENTER );
	}

	/**
	 * One listener serves the timer and all three buttons, so the event source picks the branch.
	 */
	public void actionPerformed( ActionEvent e ) {
		Object source = e.getSource();
		
		if( source == m_timer ) {
			m_statusOutput.append( "." );
		} else if( source == m_chooseFile ) {
			JFileChooser fileChooser = new JFileChooser();

			// Opens in the directory last used by any panel that shares this static field.
			if( DisplayAllConfigurationsPanel.FileChooserRoot != null ) {
				fileChooser.setCurrentDirectory( DisplayAllConfigurationsPanel.FileChooserRoot );
			}
			
			int result = fileChooser.showSaveDialog( this );
			if( result != JFileChooser.APPROVE_OPTION ) {
				return;
			}
			
			// The directory is remembered only when the user approved a file.
			DisplayAllConfigurationsPanel.FileChooserRoot = fileChooser.getCurrentDirectory();

			String fileName = fileChooser.getSelectedFile().getAbsolutePath();
			m_fileName.setText( fileName );
			
			m_startButton.setEnabled( true );
		} else if( source == m_startButton ) {
			startExport();
		} else if( source == m_cancelButton ) {
			// Closing only hides the enclosing window; nothing happens when the panel is not
			// inside a window.
			Window window = ComponentFactory.getWindowForComponent( this );
			if( window != null ) {
				window.setVisible( false );
			}
		}
	}
	
	public void changedUpdate( DocumentEvent e ) {
		//dummy
	}
	
	/**
	 * Enables start as soon as the text is non-empty; removeUpdate disables it only when the text
	 * becomes empty.
	 */
	public void insertUpdate( DocumentEvent e ) {
		if( m_fileName.getText().length() > 0 ) {
			m_startButton.setEnabled( true );
		}
	}
	
	public void removeUpdate( DocumentEvent e ) {
		if( m_fileName.getText().length() == 0 ) {
			m_startButton.setEnabled( false );
		}
	}
	
	/**
	 * Checks the target first; any early return leaves the log and the buttons as they were.
	 */
	private void startExport() {
		File file = new File( m_fileName.getText() );
		if( file.exists() ) {
			if( file.isDirectory() ) {
				displayMessage(
					"Path is directory",
					"The specified path '" + file + "' is a directory, so saving a file with this name is not possible" );
				return;
			}
			
			if( !file.canWrite() ) {
				//ok, file can not be written
				displayMessage(
					"File is write-protected",
					"The file '" + file + "' already exists and is write-protected, so saving the file is not possible." ); 
				return;			
			}
			
			int overwrite = JOptionPane.showConfirmDialog(
				this,
				"The file '" + file + "' already exists. Overwrite file?",
				"File already exists",
				JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.QUESTION_MESSAGE );
			// 0 is JOptionPane.OK_OPTION, so cancelling or closing the dialog aborts the export.
			if( overwrite != 0 ) {
				return;
			}
		}//if file exists - checks for overwrite
		
		m_statusOutput.setText( "" );
		
		m_statusOutput.append( "Start exporting configuration " + m_node.getFullName() + " ...\n" );
		m_statusOutput.append( "Exporting ..." );
	
		// Runs the export on its own thread so the event thread stays free to show the timer's
		// dots.
		new Thread( new ExporterThread() ).start();
		
		m_timer.start();
		
		// Both buttons stay disabled until the exporter re-enables them, so a second export cannot
		// start and the close button cannot be used mid-export.
		m_startButton.setEnabled( false );
		m_cancelButton.setEnabled( false );
	}
	
	class ExporterThread implements Runnable { 
		// Read when the exporter is created on the event thread, so later edits to the field do not
		// affect this export.
		private final String m_exportFileName = m_fileName.getText();
		
		public void run() {
			// Catching Throwable means errors are reported like exceptions and the buttons are
			// re-enabled in every case.
			Throwable ex = null;
			
			long startTime = System.currentTimeMillis();
			try {
				// Uses the file name captured when the export started, so edits to the field
				// during the export have no effect.
				m_node.export( m_exportFileName );
			} catch( Throwable e ) {
				ex = e;
			}
	
			// Stops the dot output once the export call has returned, whatever its outcome.
			m_timer.stop();
			
			// Final copies so the anonymous Runnable below can read the outcome.
			final Throwable error = ex;
			final long elapsed = System.currentTimeMillis() - startTime;
			
			// All log and button updates are handed to the event thread, because Swing components
			// are touched here.
			SwingUtilities.invokeLater( new Runnable() {
				public void run() {
			
			if( error == null ) {
				
				//success
				File exportedFile = new File( m_exportFileName );
				
				// The size is read from the written file, e.g. 2048 bytes gives 2 KB.
				double kbSize = exportedFile.length() / 1024.0;
				
				m_statusOutput.append( "\nSuccessfully exported in " + elapsed + " ms, file size: " + m_numberFormat.format( kbSize ) + " KB." );
			} else {
				//stack-trace
				StringWriter writer = new StringWriter();
				PrintWriter wrapper = new PrintWriter( writer );
				error.printStackTrace( wrapper );
				
				m_statusOutput.setLineWrap( false );
				
				m_statusOutput.append( "\nException occured during export:\n" );
				m_statusOutput.append( writer.toString() );
				
				m_statusOutput.append( "\nExport failed." );
				
				m_statusOutput.setLineWrap( true );
			}
			
			// Re-enabled after success and failure alike, so another export can be started.
			m_startButton.setEnabled( true );
			m_cancelButton.setEnabled( true );
				}
			} );
		}
	}
	
}
