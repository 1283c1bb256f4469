/*
 * Wraps a string over a single column of JLabel rows, each about cols characters wide. Every
 * setter stores its value and calls refresh, which discards all rows and rebuilds them, so
 * settings can change in any order after construction.
 */
package com.sap.engine.services.monitor.gui.viewers;

import java.awt.GridLayout;
import java.text.BreakIterator;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Panel that shows a text wrapped over several label rows.
 */
public class MultipleRowLabel extends JPanel {
	
	/**
	 * One break iterator is shared by every instance; refresh resets its text before each use.
	 */
	private static BreakIterator bi = BreakIterator.getLineInstance();
	
	protected int cols = 40;
	protected int minRows = 0;
	protected int align = JLabel.LEFT;
	protected String text = null;
	
	public MultipleRowLabel(String text) {
		super();
		setLayout(new GridLayout(0, 1));
		setText(text);
	}
	
	public MultipleRowLabel(String text, int cols) {
		super();
		this.cols = cols;
		
		setLayout(new GridLayout(0, 1));
		setText(text);
	}
	
	public void setMinRows(int rows) {
		this.minRows = rows;
		refresh();
	}
	
	public void setColumns(int cols) {
		this.cols = cols;
		refresh();
	}
	
	public void setAlignment(int align) {
		this.align = align;
		refresh();
	}
	
	public void setText(String text) {
		this.text = text;
		refresh();
	}
	
	/**
	 * Rebuilds the row labels, breaking the text at line break
	 * opportunities and at explicit newlines.
	 */
	protected void refresh() {
		removeAll();

		if (text == null) {
			return;
		}

		bi.setText(text);

		int rows = 0;
		int len = text.length();
	
		int beg = 0;
		while (beg < len) {
			int end;
			// With cols 5 and "abcdefghij", the first break lies past position 5, so end becomes 6
			// and the row holds cols + 1 characters.
			if (beg + cols >= len) {
				end = len;
			} else {
				end = bi.following(beg);
				if ((end == -1) || (end > beg + cols)) {
					end = beg + cols + 1;
				} else {
					// Keeps the last break at or before beg + cols + 1.
					for (int x = end; (x != -1) && (x < beg + cols + 2); 
						 x = bi.next()) {
						end = x;
					}
				}
			}
			int xnl = text.indexOf('\n', beg);
			// A newline inside the row cuts it there and is then skipped, so "ab\ncd" gives rows
			// "ab" and "cd"; a newline at beg yields an empty row.
			if ((xnl >= beg) && (xnl < end)) {
				end = xnl;
			}

			add(new JLabel(text.substring(beg, end), align));
			
			beg = end;
			if (xnl == beg) {
				beg++;
			}
			rows++;
		}

		// Pads with blank rows up to minRows; longer text is never truncated.
		for ( ; rows < minRows; ++rows) {
			add(new JLabel(" "));
		}

		revalidate();
	}

}
