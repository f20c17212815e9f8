/*
 * A frame that builds and shows itself from the constructor. Three 0-255 scrollbars feed color(),
 * whose result fills the right sample while the left keeps the colour it started with. OK copies
 * the new colour into m_old before firing id 0; Cancel fires 2 and closing the window fires 6.
 * Nothing here hides or disposes the frame.
 */
package pv.util;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.Scrollbar;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
A window to choose a colour by its red, green and blue parts, showing the old colour beside the new.
It tells its listeners how it ends: id 0 OK (the colour is then in m_old), 2 Cancel, 6 closed.
*/
public class PVColorChooser extends Frame implements ActionListener, AdjustmentListener {
    /**
     * Starting colour, white when none is given; after OK it holds the chosen one.
     */
    public Color m_old;
    /**
     * Chain of listeners built with AWTEventMulticaster; null while there are none.
     */
    transient ActionListener aL;
    Scrollbar[] bars = new Scrollbar[3];
    Label[] labels = new Label[3];
    Canvas sample = new Canvas(), oldSample = new Canvas();
    Button ok = new Button("OK"), cancel = new Button("Cancel");

    public PVColorChooser(String title, Color initial) {
	super(title);
	m_old = initial == null ? Color.white : initial;
	Panel parts = new Panel(new GridLayout(3, 2, 4, 4)), buttons = new Panel(), samples = new Panel(new GridLayout(1, 2));
	int[] rgb = {m_old.getRed(), m_old.getGreen(), m_old.getBlue()};
	for (int i = 0; i < 3; i++) {
	    parts.add(labels[i] = new Label());
	    // Visible amount 1 and maximum 256 let each bar reach values 0 to 255 only.
	    parts.add(bars[i] = new Scrollbar(Scrollbar.HORIZONTAL, rgb[i], 1, 0, 256));
	    bars[i].addAdjustmentListener(this);
	}
	oldSample.setBackground(m_old);
	samples.add(oldSample);
	samples.add(sample);
	sample.setPreferredSize(new Dimension(60, 40));
	buttons.add(ok);
	buttons.add(cancel);
	ok.addActionListener(this);
	cancel.addActionListener(this);
	add(samples, BorderLayout.NORTH);
	add(parts, BorderLayout.CENTER);
	add(buttons, BorderLayout.SOUTH);
	addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent e) {
		fire(6);
	    }
	});
	// Fills the labels and the new sample once; the method ignores its event, so null works here.
	adjustmentValueChanged(null);
	setSize(260, 200);
	setVisible(true);
    }

    /** OK and Cancel. */
    public void actionPerformed(ActionEvent e) {
	if (e.getSource() == ok)
	    m_old = color();
	// Any source other than OK counts as Cancel.
	fire(e.getSource() == ok ? 0 : 2);
    }

    public synchronized void addActionListener(ActionListener l) {
	aL = AWTEventMulticaster.add(aL, l);
    }

    /** Shows the parts and the new colour. */
    public void adjustmentValueChanged(AdjustmentEvent e) {
	String[] names = {"Red ", "Green ", "Blue "};
	// Rebuilds all three labels from the bars on every change, whichever bar moved.
	for (int i = 0; i < 3; i++)
	    labels[i].setText(names[i] + bars[i].getValue());
	sample.setBackground(color());
	sample.repaint();
    }

    Color color() {
	return new Color(bars[0].getValue(), bars[1].getValue(), bars[2].getValue());
    }

    void fire(int id) {
	// The id is the outcome code and the command is null; with no listeners the outcome is lost.
	if (aL != null)
	    aL.actionPerformed(new ActionEvent(this, id, null));
    }

    public synchronized void removeActionListener(ActionListener l) {
	aL = AWTEventMulticaster.remove(aL, l);
    }
}
