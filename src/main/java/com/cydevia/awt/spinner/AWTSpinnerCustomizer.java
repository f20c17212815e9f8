/*
 * Provides a Swing panel that edits an AWTSpinner's data type, numeric range, increment, precision
 * and string values. setObject must run before the controls take effect: it stores the spinner,
 * fills the fields from it and shows the card for its type. Choosing a type in the combo box
 * writes it to the spinner and flips the lower card panel, whose cards are named by that same
 * index. Numeric fields write to the spinner when they lose focus, and the string button opens a
 * vector editor whose edits come back through propertyChange.
 */
package com.cydevia.awt.spinner;

import com.cydevia.editors.PropertyDialog;
import com.cydevia.editors.VectorEditor;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Customizer;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyEditor;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class AWTSpinnerCustomizer extends JPanel implements	Customizer,
															ActionListener,
															ItemListener,
															FocusListener,
															PropertyChangeListener												
{
	/**
	 * Created lazily in addPropertyChangeListener, so it stays null until a listener is added.
	 */
	PropertyChangeSupport propertyChangeSupport;
	/**
	 * The edited bean, set by setObject and null until then.
	 */
	AWTSpinner spinner;
	JPanel upperPanel;
		JLabel typeLabel;
		JComboBox typeComboBox;
	JPanel lowerPanel;
		CardLayout cardLayout;
		JPanel integerPanel;
			JLabel integerMinimumLabel;
			IntegerTextField integerMinimumTextField;
			JLabel integerMaximumLabel;
			IntegerTextField integerMaximumTextField;
			JLabel integerIncrementLabel;
			IntegerTextField integerIncrementTextField;
		JPanel realPanel;
			JLabel realMinimumLabel;
			RealTextField realMinimumTextField;
			JLabel realMaximumLabel;
			RealTextField realMaximumTextField;
			JLabel realIncrementLabel;
			RealTextField realIncrementTextField;
			JLabel precisionLabel;
			IntegerTextField precisionTextField;
		JPanel stringPanel;
		JLabel stringValuesLabel;
		JButton stringValuesButton;
			
	public AWTSpinnerCustomizer()
	{
		super();
		setLayout(new BorderLayout(20,20));

		upperPanel = new JPanel();
		upperPanel.setLayout(new GridLayout(1,2,15,5));
			typeLabel = new JLabel("Select Type : ");
			typeComboBox = new JComboBox();
			// The listener is attached before the items, so adding "Integer" to the empty combo
			// box selects it and fires itemStateChanged while spinner is still null; that method
			// checks for null.
			typeComboBox.addItemListener(this);
			typeComboBox.addItem("Integer");
			typeComboBox.addItem("Real");
			typeComboBox.addItem("String");
			typeComboBox.setEditable(false);
			upperPanel.add(typeLabel);
			upperPanel.add(typeComboBox);
		

		lowerPanel = new JPanel();
			cardLayout = new CardLayout(0,0);
			lowerPanel.setLayout(cardLayout);
			integerPanel = new JPanel();
			integerPanel.setLayout(new GridLayout(3,2,15,5));
				integerMinimumLabel = new JLabel("Minimum : ");
				// Integer fields start at "0" and real fields at "0.0"; setObject overwrites only
				// the set that matches the spinner's data type.
				integerMinimumTextField = new IntegerTextField("0");
				integerMinimumTextField.addFocusListener(this);
				integerMaximumLabel = new JLabel("Maximum : ");
				integerMaximumTextField = new IntegerTextField("0");
				integerMaximumTextField.addFocusListener(this);
				integerIncrementLabel = new JLabel("Increment : ");
				integerIncrementTextField = new IntegerTextField("0");
				integerIncrementTextField.addFocusListener(this);
				integerPanel.add(integerMinimumLabel);
				integerPanel.add(integerMinimumTextField);
				integerPanel.add(integerMaximumLabel);
				integerPanel.add(integerMaximumTextField);
				integerPanel.add(integerIncrementLabel);
				integerPanel.add(integerIncrementTextField);

			realPanel = new JPanel();
			realPanel.setLayout(new GridLayout(4,2,15,5));
				realMinimumLabel = new JLabel("Minimum : ");
				realMinimumTextField = new RealTextField("0.0");
				realMinimumTextField.addFocusListener(this);
				realMaximumLabel = new JLabel("Maximum : ");
				realMaximumTextField = new RealTextField("0.0");
				realMaximumTextField.addFocusListener(this);
				realIncrementLabel = new JLabel("Increment : ");
				realIncrementTextField = new RealTextField("0.0");
				realIncrementTextField.addFocusListener(this);
				precisionLabel = new JLabel("Precision : ");
				precisionTextField = new IntegerTextField("0");
				precisionTextField.addFocusListener(this);
				realPanel.add(realMinimumLabel);
				realPanel.add(realMinimumTextField);
				realPanel.add(realMaximumLabel);
				realPanel.add(realMaximumTextField);
				realPanel.add(realIncrementLabel);
				realPanel.add(realIncrementTextField);
				realPanel.add(precisionLabel);
				realPanel.add(precisionTextField);

			stringPanel = new JPanel();
			stringPanel.setLayout(new GridLayout(1,2,15,5));
				stringValuesLabel = new JLabel("String Values");
				stringValuesButton = new JButton("Click To Edit");
				stringValuesButton.addActionListener(this);
				stringPanel.add(stringValuesLabel);
				stringPanel.add(stringValuesButton);

			// The card names "0", "1" and "2" equal the combo box indices, because
			// itemStateChanged and setObject show the card named by index+"" or dataType+"".
			lowerPanel.add(integerPanel,"0");
			lowerPanel.add(realPanel,"1");
			lowerPanel.add(stringPanel,"2");
			
		add(upperPanel,BorderLayout.NORTH);

		add(lowerPanel,BorderLayout.CENTER);
	}
	public void actionPerformed(ActionEvent e)
	{
		if(e.getSource() == stringValuesButton)
		{
			// The editor receives a clone of the spinner's vector, so edits in the dialog leave
			// the spinner's list alone until propertyChange stores a copy back.
			PropertyEditor pe = new VectorEditor();
			pe.addPropertyChangeListener(this);
			pe.setValue(spinner.getStringValues().clone());
			// The dialog's owner is the nearest enclosing Frame, which is null when this panel has
			// no Frame ancestor.
			new PropertyDialog(findFrame(this),pe,0,0);
		}
	}
	public void propertyChange(PropertyChangeEvent evt)
	{
		// This listener is registered only on the VectorEditor from actionPerformed, so the source
		// is cast to PropertyEditor and its value to Vector.
		PropertyEditor pe = (PropertyEditor)evt.getSource();
		Vector vNew = (Vector)((Vector)pe.getValue()).clone();
		spinner.setStringValues(vNew);
	}
	public void itemStateChanged(ItemEvent e)
	{
		int index;
		if(typeComboBox!=null)
		{
			// The selected index goes straight to setDataType, so the combo order Integer, Real,
			// String must match the spinner's type values.
			if((e.getSource() == typeComboBox) && ((index=typeComboBox.getSelectedIndex()) >= 0) && spinner!=null)
			{
				spinner.setDataType(index);
				show(index+"");
			}
		}
	}
	public void focusGained(FocusEvent e)
	{
	}
	public void focusLost(FocusEvent e)
	{
		// Every field is parsed as a double, integer fields included; unparseable text or an
		// exception from a setter is swallowed and the method returns.
		double min,max,increment;
		if(e.getSource() == integerMinimumTextField)
		{
			try
			{
				min = Double.parseDouble(integerMinimumTextField.getText());
				spinner.setMinimum(min);
			}
			catch(Exception exp)
			{
				return;
			}
		}
		else if(e.getSource() == realMinimumTextField)
		{
			try
			{
				min = Double.parseDouble(realMinimumTextField.getText());
				spinner.setMinimum(min);
			}
			catch(Exception exp)
			{
				return;
			}
		}
		else if(e.getSource() == integerMaximumTextField)
		{
			try
			{
				max = Double.parseDouble(integerMaximumTextField.getText());
				spinner.setMaximum(max);
			}
			catch(Exception exp)
			{
				return;
			}
		}
		else if(e.getSource() == realMaximumTextField)
		{
			try
			{
				max = Double.parseDouble(realMaximumTextField.getText());
				spinner.setMaximum(max);
			}
			catch(Exception exp)
			{
				return;
			}
		}
		else if(e.getSource() == integerIncrementTextField)
		{
			try
			{
				increment = Double.parseDouble(integerIncrementTextField.getText());
				spinner.setIncrement(increment);
			}
			catch(Exception exp)
			{
				return;
			}
		}
		else if(e.getSource() == realIncrementTextField)
		{
			try
			{
				increment = Double.parseDouble(realIncrementTextField.getText());
				spinner.setIncrement(increment);
			}
			catch(Exception exp)
			{
				return;
			}
		}
		else if(e.getSource() == precisionTextField)
		{
			try
			{
				spinner.setPrecision(Integer.parseInt(precisionTextField.getText()));
			}
			catch(Exception exp)
			{
				return;
			}
		}
	}
	/**
	 * Switches the lower panel to the card named s, one of "0" to "2".
	 */
	public void show(String s)
	{
		cardLayout.show(lowerPanel,s);
	}
	public void setObject(Object bean)
	{
		if(bean == null)
			return;
		spinner = (AWTSpinner)bean;
		int dataType = spinner.getDataType();
		
		// The listener is removed while the selection is set, so syncing the combo box to the bean
		// does not call setDataType back on it.
		typeComboBox.removeItemListener(this);
		// The data type is used as an index, so it must lie in 0 to 2.
		typeComboBox.setSelectedIndex(dataType);
		typeComboBox.addItemListener(this);
		
		if(dataType == AWTSpinner.INTEGER)
		{
			// Integer fields show truncated values: a minimum of 2.7 shows as "2".
			integerMinimumTextField.setText((int)spinner.getMinimum()+"");
			integerMaximumTextField.setText((int)spinner.getMaximum()+"");
			integerIncrementTextField.setText((int)spinner.getIncrement()+"");
		}
		else if(dataType == AWTSpinner.REAL)
		{
			// Real fields show Double's string form, for example 0.5 as "0.5". For STRING neither
			// branch runs, and the numeric fields keep their earlier text.
			realMinimumTextField.setText(spinner.getMinimum()+"");
			realMaximumTextField.setText(spinner.getMaximum()+"");
			realIncrementTextField.setText(spinner.getIncrement()+"");
			precisionTextField.setText(spinner.getPrecision()+"");
		}
		show(spinner.getDataType()+"");
	}
	public void addPropertyChangeListener(PropertyChangeListener pcl)
	{
		// Null listeners are ignored.
		if(pcl == null)
			return;
		if(propertyChangeSupport == null)
			propertyChangeSupport = new PropertyChangeSupport(this);
		propertyChangeSupport.addPropertyChangeListener(pcl);
	}
	public void removePropertyChangeListener(PropertyChangeListener pcl)
	{
		if(pcl == null)
			return;
		// If no listener was ever added, there is nothing to remove.
		if(propertyChangeSupport == null)
			return;
		propertyChangeSupport.removePropertyChangeListener(pcl);
	}
	private static Frame findFrame(Component comp)
	{
		// Walks up the parent chain until it reaches a Frame or the top; null means there is no
		// Frame ancestor.
		while(comp != null && !(comp instanceof Frame))
			comp = comp.getParent();
		return (Frame)comp;
	}
	public Insets getInsets()
	{
		// Fixed 10-pixel margin on each side, returned in place of any border insets.
		return new Insets(10,10,10,10);
	}
}
