/*
 * Turns a path string into an AWT Image. Toolkit.getImage loads lazily, so a bad path gives an
 * image that never loads rather than an exception.
 */
package com.cydevia.editors;

import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Loads the images of the components from a URL, a file or a resource path.
 */
public class ImageManager {

	/**
	 * The path is tried as a URL first, then as a file, then as a resource on the class path.
	 */
	public static Image tryURLAndGetImage(String path) {
		Toolkit toolkit = Toolkit.getDefaultToolkit();
		try {
			return toolkit.getImage(new URL(path));
		} catch (MalformedURLException e) {
		}
		// A resource is tried only when no file of that name exists. A leading slash is added so
		// the name is looked up from the class-path root and not from this package.
		if (!new File(path).exists()) {
			URL resource = ImageManager.class.getResource(path.startsWith("/") ? path : "/" + path);
			if (resource != null) {
				return toolkit.getImage(resource);
			}
		}
		return toolkit.getImage(path);
	}
}
