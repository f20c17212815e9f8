/*
 * Gives bean builders the split pane's property list and display name, building on the descriptors
 * inherited from AWTPanelBeanInfo.
 */
package com.cydevia.awt.splitpane;

import com.cydevia.awt.panel.AWTPanelBeanInfo;
import com.cydevia.editors.OrientationEditor;

import java.beans.BeanDescriptor;
import java.beans.PropertyDescriptor;

/**
 * Describes AWTSplitPane to bean builder tools.
 */
public class AWTSplitPaneBeanInfo extends AWTPanelBeanInfo {
	/**
	 * Looks up the pane's own properties, attaches OrientationEditor to Orientation, hides the
	 * component and location entries, and appends them to the inherited list. Every descriptor in
	 * the combined list is then marked bound, and Font, Background, Foreground, Insets and Layout
	 * are hidden.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
		PropertyDescriptor pds[] = super.getPropertyDescriptors();

		try {
			PropertyDescriptor licensekey = getPropertyDescriptor("LicenseKey");
			
			PropertyDescriptor leftComponent = getPropertyDescriptor("LeftComponent");
			PropertyDescriptor rightComponent = getPropertyDescriptor("RightComponent");
			PropertyDescriptor dividerBackground = getPropertyDescriptor("DividerBackground");
			PropertyDescriptor dividerSize = getPropertyDescriptor("DividerSize");
			PropertyDescriptor orientation = getPropertyDescriptor("Orientation");
			orientation.setPropertyEditorClass(OrientationEditor.class);
			PropertyDescriptor dividerLocation = getPropertyDescriptor("DividerLocation");
			
			//Hidden from the property sheet
			leftComponent.setHidden(true);
			rightComponent.setHidden(true);
			dividerLocation.setHidden(true);
			
			pds = add(pds, new PropertyDescriptor[]{licensekey, leftComponent, rightComponent, dividerBackground, dividerSize, orientation, dividerLocation});
			for (int n = 0; n < pds.length; n++) {
				if (pds[n].getName().equals("Font") ||
				pds[n].getName().equals("Background") ||
				pds[n].getName().equals("Foreground") ||
				pds[n].getName().equals("Insets") ||
				pds[n].getName().equals("Layout")) {
					pds[n].setHidden(true);
				}
				pds[n].setBound(true);
			}
			return pds;
		} catch (Exception e) {
			System.err.println("Exception occured AWTSplitPaneBeanInfo : getPropertyDescriptors()");
		}
		
		return pds;
	}
		
	public BeanDescriptor getBeanDescriptor() {
		// The null customizer class means the builder gets no custom customizer for this bean.
		BeanDescriptor bd = new BeanDescriptor(AWTSplitPane.class, null);
		bd.setDisplayName("AWTSplitPane");
		return bd;
	}
}
