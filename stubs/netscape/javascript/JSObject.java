/*
 * Declares only call and eval as abstract, unlike the JDK's JSObject, which also declares
 * getMember, setMember, removeMember, getSlot and setSlot.
 */
package netscape.javascript;

import java.applet.Applet;
import java.lang.reflect.InvocationTargetException;

/**
 * Stand-in for the web page's object: replaces the JDK's class in module jdk.jsobject (compiled
 * and run with --patch-module jdk.jsobject=<its classes> --add-reads jdk.jsobject=java.desktop),
 * adding getWindow. getWindow loads the page stand-in page.ScriptPage through the applet's class
 * loader; it runs the script that the applet parameter pageScript names. JSException stays the
 * JDK's.
 */
public abstract class JSObject {
  protected JSObject() {
  }

  /** Calls the page's function of that name; a missing function throws JSException. */
  public abstract Object call(String methodName, Object... args) throws JSException;

  public abstract Object eval(String s) throws JSException;

  public static JSObject getWindow(Applet applet) throws JSException {
    try {
      return (JSObject) Class.forName("page.ScriptPage", true, applet.getClass().getClassLoader())
          .getConstructor(Applet.class).newInstance(applet);
    } catch (InvocationTargetException e) {
      throw e.getCause() instanceof JSException ? (JSException) e.getCause()
          : new JSException(e.getCause());
    } catch (ReflectiveOperationException | RuntimeException e) {
      throw new JSException(e);
    }
  }
}
