/*
 * Building the dialog also shows it. The editor's custom component goes in the center, and a
 * right-aligned Done button goes at the bottom. Both Done and the window's close box dispose of
 * the dialog. The title is the editor's class name, and the dialog is modeless, so the constructor
 * returns while the dialog is still open.
 */
package com.cydevia.editors;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyEditor;

/**
 * Shows the custom editor of a property editor at x, y with a Done button that closes it. The
 * editor hands its changes on to its own listeners; the owner may be null.
 */
public class PropertyDialog extends Dialog implements ActionListener {

	public PropertyDialog(Frame owner, PropertyEditor pe, int x, int y) {
		super(owner, pe.getClass().getName());
		setLayout(new BorderLayout());
		// The editor must give a custom component; a caller should check supportsCustomEditor
		// first, since adding null throws.
		add(pe.getCustomEditor(), BorderLayout.CENTER);
		Panel buttons = new Panel(new FlowLayout(FlowLayout.RIGHT));
		Button done = new Button("Done");
		done.addActionListener(this);
		buttons.add(done);
		add(buttons, BorderLayout.SOUTH);
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
		// pack only resizes, so the location set here is kept.
		setLocation(x, y);
		pack();
		setVisible(true);
	}

	public void actionPerformed(ActionEvent e) {
		dispose();
	}
}
