package pv.util;

import java.applet.Applet;
import java.awt.Component;
import java.net.URL;

/**
Opens a URL through the applet context of the enclosing applet.

Public:<br>
&bull; open      - Open in new browser window or frame<br>
*/

public class PVURL {
    /**
    Open url in browser window or frame. Does nothing if the component is not inside an applet.
    @param    eSrc  	 Component inside an applet.
    @param    sURL       URL, relative to the applet's document base.
    @param    sFrame     Target in browser; null for a new window.
    */
    public static final void open(Component eSrc, String sURL, String sFrame) {
	// Every exception is swallowed, so a failure to open is silent.
	try {
	    Component c = eSrc;
	    // Walks up the parents to the applet; reaching null means there is no applet.
	    while (!(c instanceof Applet)) {
	        if (c == null)
		    return;
		c = c.getParent();
	    }
	    ((Applet)c).getAppletContext().showDocument(new URL(((Applet)c).getDocumentBase(), sURL), sFrame == null ? "_blank" : sFrame);
	} 
	catch (Exception e) {}	// e.g. malformed url
    }

}
