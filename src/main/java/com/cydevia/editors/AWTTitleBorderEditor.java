/*
 * Provides a JavaBeans property editor for AWTTitleBorder whose custom editor is this panel: a
 * 7-by-2 grid of labels and controls. setValue copies a border into combo boxes, color buttons and
 * a font text field, and getValue builds a fresh border back from those widgets. Color and font
 * changes go through nested editors shown in a PropertyDialog; their change events come back to
 * propertyChange, which updates the widget and notifies outside listeners. Between them, the
 * widgets hold the whole edited value. The settingValue flag stops programmatic combo-box updates
 * from being reported as user edits.
 */
package com.cydevia.editors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorManager;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This class provides a graphical user interface for editing the properties of an AWTTitleBorder.
 */

public class AWTTitleBorderEditor
	extends JPanel
	implements ActionListener, MouseListener, ItemListener, PropertyEditor, PropertyChangeListener {

	/**
	 * Nested editors found through PropertyEditorManager; this panel listens to each so that
	 * choices made in a dialog flow back into the buttons and font field.
	 */
	PropertyEditor borderColorEditor, titleFontEditor, titleColorEditor;

	JLabel borderTypeLabel, borderWidthLabel, borderColorLabel, titleLabel, titleFontLabel, titleColorLabel, titlePositionLabel;
	JComboBox borderTypeComboBox, borderWidthComboBox;
	JButton borderColorButton;
	JTextField titleTextField, titleFontTextField;
	JButton titleColorButton;
	JComboBox titlePositionComboBox;
	
	/**
	 * Creates the editor panel.
	 */
	public AWTTitleBorderEditor() {

		// Seven rows, one label and one control each, matching the fourteen add calls at the end
		// of the constructor.
		setLayout(new GridLayout(7, 2, 4, 4));

		// A look and feel may already have added listeners during the superclass constructor.
		if (m_propertyChange == null) m_propertyChange = new PropertyChangeSupport(this);

		borderColorEditor = PropertyEditorManager.findEditor(Color.class);
		borderColorEditor.addPropertyChangeListener(this);
		
		titleFontEditor = PropertyEditorManager.findEditor(Font.class);
		titleFontEditor.addPropertyChangeListener(this);
		
		titleColorEditor = PropertyEditorManager.findEditor(Color.class);
		titleColorEditor.addPropertyChangeListener(this);

		// Create a label describing each property.
		borderTypeLabel = new JLabel("Border Type");
		borderWidthLabel = new JLabel("Border Width");
		borderColorLabel = new JLabel("Border Color");
		
		// The item listener is registered before the items are added, so adding the first item
		// already calls itemStateChanged while the width box and color button are still null; that
		// is why itemStateChanged checks them for null.
		borderTypeComboBox = new JComboBox();
		borderTypeComboBox.addItemListener(this);
		borderTypeComboBox.addItem("NONE");
		borderTypeComboBox.addItem("SIMPLE");
		borderTypeComboBox.addItem("RAISED");
		borderTypeComboBox.addItem("LOWERED");

		borderWidthComboBox = new JComboBox();
		borderWidthComboBox.addItem("POINT1");
		borderWidthComboBox.addItem("POINT2");
		borderWidthComboBox.addItem("POINT3");
		borderWidthComboBox.addItem("POINT4");
		borderWidthComboBox.addItem("POINT5");
		borderWidthComboBox.addItemListener(this);

		borderColorButton = new JButton("");
		borderColorButton.addActionListener(this);
		borderColorButton.setOpaque(true);
		
		titleLabel = new JLabel("Title");
		titleFontLabel = new JLabel("Title Font");
		titleColorLabel = new JLabel("Title Color");
		titlePositionLabel = new JLabel("Title Position");
		
		titleTextField = new JTextField();
		titleTextField.addActionListener(this);
		// Read-only because the font is chosen only through the Font editor dialog that a mouse
		// click opens.
		titleFontTextField = new JTextField("");
		titleFontTextField.setEditable(false);
		titleFontTextField.addMouseListener(this);
		titleColorButton = new JButton("");
		titleColorButton.addActionListener(this);
		titleColorButton.setOpaque(true);
		titlePositionComboBox = new JComboBox();
		titlePositionComboBox.addItem("LEFT");
		titlePositionComboBox.addItem("CENTER");
		titlePositionComboBox.addItem("RIGHT");
		titlePositionComboBox.addItemListener(this);
		
		// Add all of our widgets in place
		add(borderTypeLabel);
		add(borderTypeComboBox);
		add(borderWidthLabel);
		add(borderWidthComboBox);
		add(borderColorLabel);
		add(borderColorButton);
		add(titleLabel);
		add(titleTextField);
		add(titleFontLabel);
		add(titleFontTextField);
		add(titleColorLabel);
		add(titleColorButton);
		add(titlePositionLabel);
		add(titlePositionComboBox);
	}

	/**
	 * This editor does support paintValue()
	 */
	public boolean isPaintable() {
		return true;
	}

	/**
	 * Paints the border type and width of the current value.
	 */
	public void paintValue(Graphics g, Rectangle box) {
		g.setColor(Color.black);
		g.drawRect(box.x, box.y, box.width, box.height);
		FontMetrics fm = g.getFontMetrics();
		// The drawing y of (box.height + baseline) / 2 centers the text vertically; for example, a
		// box 20 high with ascent 12 and descent 3 gives a baseline of 9 and y = 14.
		int baseline = (fm.getMaxAscent() - fm.getMaxDescent());
		// getValue always builds a new border from the widgets, so in this class the null branch
		// is not reached.
		if (getValue() == null) {
			g.drawString("null", 2, (box.height + baseline) / 2);
		} else {
			AWTBorder b = (AWTTitleBorder) getValue();
			int borderType = b.getBorderType();
			String borderTy = "";
			// These codes match the mapping used by setValue and getValue: 6 NONE, 7 SIMPLE, 8
			// RAISED, 9 LOWERED.
			if (borderType == 6) borderTy = "NONE";
			if (borderType == 7) borderTy = "SIMPLE";
			if (borderType == 8) borderTy = "RAISED";
			if (borderType == 9) borderTy = "LOWERED";
			g.drawString(borderTy + ", " + b.getBorderWidth(), 2, (box.height + baseline) / 2);
		}
	}

	/**
	 * This editor does support getCustomEditor()
	 */
	public boolean supportsCustomEditor() {
		return true;
	}

	/**
	 * Returns this panel as the custom editor.
	 */
	public java.awt.Component getCustomEditor() {
		return this;
	}

	/**
	 * This editor does not support tags.
	 */
	public String[] getTags() {
		// Returning null tells callers there is no fixed list of tag values.
		return null;
	}

	public String getAsText() {
		// Returning null signals that the value has no text form, so callers use paintValue or the
		// custom editor instead.
		return null;
	}

	public void setAsText(String text) {
	}

	/**
	 * Set our current AWTTitleBorder object.
	 * @param value The initial AWTTitleBorder value.
	 */
	public void setValue(Object value) {

		AWTTitleBorder border = (AWTTitleBorder) value;
		// While this flag is set, itemStateChanged does not fire property changes for the
		// selections made below.
		settingValue = true;
		
		int borderType = border.getBorderType();
		// A type outside 6 to 9, or a width outside 1 to 5, leaves that combo box on its previous
		// selection.
		if (borderType == 6) {
			borderTypeComboBox.setSelectedItem("NONE");
		}
		if (borderType == 7) {
			borderTypeComboBox.setSelectedItem("SIMPLE");
		}
		if (borderType == 8) {
			borderTypeComboBox.setSelectedItem("RAISED");
		}
		if (borderType == 9) {
			borderTypeComboBox.setSelectedItem("LOWERED");
		}
		int borderWidth = border.getBorderWidth();
		if (borderWidth == 1) {
			borderWidthComboBox.setSelectedItem("POINT1");
		}
		if (borderWidth == 2) {
			borderWidthComboBox.setSelectedItem("POINT2");
		}
		if (borderWidth == 3) {
			borderWidthComboBox.setSelectedItem("POINT3");
		}
		if (borderWidth == 4) {
			borderWidthComboBox.setSelectedItem("POINT4");
		}
		if (borderWidth == 5) {
			borderWidthComboBox.setSelectedItem("POINT5");
		}

		Color borderColor = border.getBorderColor();
		borderColorButton.setBackground(borderColor);

		String title = border.getTitle();
		titleTextField.setText(title);
		Font titleFont = border.getTitleFont();
		// The font is stored as text in the form name, style, size, for example Serif, 1, 12;
		// getValue and mouseClicked parse the font back from this exact format.
		titleFontTextField.setText(titleFont.getFontName() + ", " + titleFont.getStyle() + ", " + titleFont.getSize());
		Color titleColor = border.getTitleColor();
		titleColorButton.setBackground(titleColor);
		int titlePosition = border.getTitlePosition();
		if (titlePosition == AWTTitleBorder.LEFT) {
			titlePositionComboBox.setSelectedItem("LEFT");
		}
		if (titlePosition == AWTTitleBorder.CENTER) {
			titlePositionComboBox.setSelectedItem("CENTER");
		}
		if (titlePosition == AWTTitleBorder.RIGHT) {
			titlePositionComboBox.setSelectedItem("RIGHT");
		}
		settingValue = false;
	}

	/**
	 * Get the current AWTTitleBorder object built from the editor fields.
	 * @return The current AWTTitleBorder value
	 */
	public Object getValue() {

		// A new object is built on every call, so changes to the returned border do not affect the
		// editor.
		AWTTitleBorder result = new AWTTitleBorder();

		int borderType = 0;
		String _borderType = "";
		_borderType = borderTypeComboBox.getSelectedItem().toString();
		if (_borderType.equals("NONE")) {
			borderType = 6;
		}
		if (_borderType.equals("SIMPLE")) {
			borderType = 7;
		}
		if (_borderType.equals("RAISED")) {
			borderType = 8;
		}
		if (_borderType.equals("LOWERED")) {
			borderType = 9;
		}
		int borderWidth = 0;
		String _borderWidth = "";
		_borderWidth = borderWidthComboBox.getSelectedItem().toString();
		if (_borderWidth.equals("POINT1")) {
			borderWidth = 1;
		}
		if (_borderWidth.equals("POINT2")) {
			borderWidth = 2;
		}
		if (_borderWidth.equals("POINT3")) {
			borderWidth = 3;
		}
		if (_borderWidth.equals("POINT4")) {
			borderWidth = 4;
		}
		if (_borderWidth.equals("POINT5")) {
			borderWidth = 5;
		}

		Color borderColor = borderColorButton.getBackground();

		String title =  titleTextField.getText();
		String _titleFont = titleFontTextField.getText();
		// Splitting on commas and trimming turns Serif, 1, 12 into the tokens Serif, 1 and 12,
		// which become new Font("Serif", 1, 12); the field must already hold three such tokens, as
		// written by setValue or propertyChange.
		StringTokenizer st = new StringTokenizer(_titleFont, ",");
		Vector vt = new Vector();
		while (st.hasMoreElements()) {
			vt.addElement(st.nextElement().toString().trim());
		}
		Font titleFont = new Font(vt.elementAt(0).toString(), Integer.parseInt(vt.elementAt(1).toString()), Integer.parseInt(vt.elementAt(2).toString()));
		Color titleColor = titleColorButton.getBackground();
		int titlePosition = 0;
		String _titlePosition = "";
		_titlePosition = titlePositionComboBox.getSelectedItem().toString();
		if (_titlePosition.equals("LEFT")) {
			titlePosition = AWTTitleBorder.LEFT;
		}
		if (_titlePosition.equals("CENTER")) {
			titlePosition = AWTTitleBorder.CENTER;
		}
		if (_titlePosition.equals("RIGHT")) {
			titlePosition = AWTTitleBorder.RIGHT;
		}
		
		result.setBorderType(borderType);
		result.setBorderWidth(borderWidth);
		result.setBorderColor(borderColor);
		result.setTitle(title);
		result.setTitleFont(titleFont);
		result.setTitleColor(titleColor);
		result.setTitlePosition(titlePosition);
		
		return result;
	}

	/**
	 * Return a String to initialize an AWTTitleBorder value to our current value.
	 */
	public String getJavaInitializationString() {
		// The output follows the constructor's argument order. With the defaults it reads: new
		// com.cydevia.editors.AWTTitleBorder(7, 1, new java.awt.Color(0, 0, 0), "", new
		// java.awt.Font("Dialog", 0, 10), new java.awt.Color(0, 0, 0), 1).
		AWTTitleBorder border = (AWTTitleBorder) getValue();
		int borderType = border.getBorderType();
		int borderWidth = border.getBorderWidth();
		Color borderColor = border.getBorderColor();
		Font titleFont = border.getTitleFont();
		Color titleColor = border.getTitleColor();
		String result = "";
		result += "new com.cydevia.editors.AWTTitleBorder(";
		result += borderType + ", " + borderWidth + ", ";
		result += "new java.awt.Color(" + borderColor.getRed() + ", " + borderColor.getGreen() + ", " + borderColor.getBlue() + "), ";
		// Backslashes are doubled before quotes are escaped; the reverse order would double the
		// backslashes that quote escaping adds. A title of a"b becomes the literal "a\"b".
		result += "\"" + border.getTitle().replace("\\", "\\\\").replace("\"", "\\\"") + "\"" + ", ";
		// The family name is written, not the font name shown in the text field, so the generated
		// code rebuilds the font from family, style and size.
		result += "new java.awt.Font(\"" + titleFont.getFamily() + "\"" + ", " + titleFont.getStyle() + ", " + titleFont.getSize() + "), ";
		result += "new java.awt.Color(" + titleColor.getRed() + ", " + titleColor.getGreen() + ", " + titleColor.getBlue() + "), ";
		result += border.getTitlePosition();
		result += ")";
		return result;
	}

	PropertyChangeSupport m_propertyChange;
	boolean settingValue;

	/**
	 * Add a listener for the value change.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {

		// Support is created lazily because a superclass constructor may register listeners before
		// this class has set it up.
		if (listener == null) return;
		if (m_propertyChange == null) {
			m_propertyChange = new PropertyChangeSupport(this);
		}
		m_propertyChange.addPropertyChangeListener(listener);
	}

	/**
	 * Remove a listener for the value change.
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		if (listener == null) return;
		if (m_propertyChange == null) {
			m_propertyChange = new PropertyChangeSupport(this);
		}
		m_propertyChange.removePropertyChangeListener(listener);
	}

	/**
	 * React to a change in one of the contained Color or Font editors.
	 */
	public void propertyChange(PropertyChangeEvent evt) {
		// The source is always one of the three nested editors, since this panel registers only
		// with them.
		PropertyEditor editor = (PropertyEditor) evt.getSource();
		if (editor == borderColorEditor) {
			borderColorButton.setBackground((Color) borderColorEditor.getValue());
		} else if (editor == titleFontEditor) {
			Font f = (Font)titleFontEditor.getValue();
			titleFontTextField.setText(f.getFontName() + ", " + f.getStyle() + ", " + f.getSize());
		} else if (editor == titleColorEditor) {
			titleColorButton.setBackground((Color) titleColorEditor.getValue());
		}
		// The event has an empty name and null values, so listeners cannot tell what changed and
		// must call getValue again.
		firePropertyChange("", null, null);
	}

	/**
	 * If the value of a property is changed, trigger a PropertyChangeEvent.
	 */
	public void firePropertyChange(String key, Object oldValue, Object newValue) {

		if (m_propertyChange == null) {
			m_propertyChange = new PropertyChangeSupport(this);
		}
		m_propertyChange.firePropertyChange(key, oldValue, newValue);
	}

	/**
	 * React to the user clicking one of the color buttons.  Bring up a
	 * PropertyDialog for the relevant Color editor.
	 */
	public void actionPerformed(ActionEvent evt) {

		// The nested editor is seeded with the button's current color before the dialog opens; the
		// color picked there comes back via propertyChange.
		if ((evt.getSource() == borderColorButton)) {
			// findFrame may return null when the panel has no Frame ancestor; the null is passed
			// to the dialog as its owner.
			Frame f = findFrame(getParent());
			borderColorEditor.setValue(borderColorButton.getBackground());
			new PropertyDialog(f, borderColorEditor, 0, 0);
		}
		
		if ((evt.getSource() == titleColorButton)) {
			Frame f = findFrame(getParent());
			titleColorEditor.setValue(titleColorButton.getBackground());
			new PropertyDialog(f, titleColorEditor, 0, 0);
		}
		// Enter in the title field only sends a notification; the text itself is read later by
		// getValue.
		if (evt.getSource() == titleTextField) firePropertyChange("", null, null);
	}

	/**
	 * React to the user pressing the mouse in the title font field.
	 */
	public void mousePressed(MouseEvent evt) {
	}

	/**
	 * React to the user clicking the title font field by opening the Font editor.
	 */
	public void mouseClicked(MouseEvent evt) {

		// Rebuilds the current font from the field text in the same way as getValue, so the field
		// must hold name, style, size.
		String _titleFont = titleFontTextField.getText();
		StringTokenizer st = new StringTokenizer(_titleFont, ",");
		Vector vt = new Vector();
		while (st.hasMoreElements()) {
			vt.addElement(st.nextElement().toString().trim());
		}
		Font titleFont = new Font(vt.elementAt(0).toString(), Integer.parseInt(vt.elementAt(1).toString()), Integer.parseInt(vt.elementAt(2).toString()));
		Frame f = findFrame(getParent());
		titleFontEditor.setValue(titleFont);
		new PropertyDialog(f, titleFontEditor, 0, 0);
	}

	/**
	 * React to the user releasing the mouse in the title font field.
	 */
	public void mouseReleased(MouseEvent evt) {
	}

	/**
	 * React to the user moving the mouse into the title font field.
	 */
	public void mouseEntered(MouseEvent evt) {
	}

	/**
	 * React to the user moving the mouse out of the title font field.
	 */
	public void mouseExited(MouseEvent evt) {
	}
	
	public void itemStateChanged(ItemEvent event) {
		// With no border, width and color have no effect, so their controls are disabled; the null
		// checks cover the call made during construction before they exist.
		if (borderTypeComboBox.getSelectedItem().toString().equals("NONE")) {
			if (borderWidthComboBox != null) borderWidthComboBox.setEnabled(false);
			if (borderColorButton != null) borderColorButton.setEnabled(false);
		} else {
			if (borderWidthComboBox != null) borderWidthComboBox.setEnabled(true);
			if (borderColorButton != null) borderColorButton.setEnabled(true);
		}
		// User edits are reported, while selections made inside setValue are suppressed by the
		// flag.
		if (!settingValue) firePropertyChange("", null, null);
	}
	
	private static Frame findFrame(Component comp) {
		Component c;
		c = comp;
		// Walks up the parent chain to the first Frame, giving null if none is found.
		while (c != null && !(c instanceof Frame)) {
			c = c.getParent();
		}
		return (Frame)c;
	}
	
	public Insets getInsets() {
		// Fixed 15-pixel padding on every side, whatever the look and feel's border.
		return new Insets(15, 15, 15, 15);
	}
	
	public Dimension getPreferredSize() {
		return new Dimension(200*2, 100*2);
	}
}
