/*
 * Each instance stands for one named component. Both key setters end in check, which prints one
 * line per component name for the life of the JVM. A registration key is handed down to all
 * children before the parent runs its own check. The keys themselves are never stored.
 */
package com.cydevia.editors;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

/**
 * The licence check of the components. The registration key scheme is not part of these files, so
 * no registration key is accepted: every component is an unregistered copy. Each component name is
 * reported once on System.err; the check never blocks and needs no display, and the component
 * works on behind it.
 */
public class NagScreen {
	/**
	 * The set is shared by every instance and locked on itself, so checks from different threads
	 * agree on which names were already reported.
	 */
	static Set reported = new HashSet();

	String componentName;
	Vector children = new Vector();

	public NagScreen(String componentName) {
		this.componentName = componentName;
	}

	/**
	 * Takes the vendor key of the component.
	 */
	public void setLicenseKey(String licenseKey) {
		check();
	}

	/**
	 * Takes the user's key; it is handed on to the children and refused.
	 */
	public void setRegistrationKey(String registrationKey) {
		for (int i = 0; i < children.size(); i++) {
			((NagScreen) children.elementAt(i)).setRegistrationKey(registrationKey);
		}
		check();
	}

	/**
	 * A check of a part inside this component, which gets the keys this one gets.
	 */
	public void addChild(NagScreen child) {
		children.addElement(child);
	}

	void check() {
		synchronized (reported) {
			// add returns false when the name is already present, so only the first check of a
			// name prints; the print happens outside the lock.
			if (!reported.add(componentName)) {
				return;
			}
		}
		System.err.println(componentName + ": unregistered copy");
	}
}
