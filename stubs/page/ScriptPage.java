package page;

import java.applet.Applet;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import netscape.javascript.JSException;
import netscape.javascript.JSObject;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

/**
 * Stand-in for the web page that hosts the applet (handed out by the JSObject stand-in's
 * getWindow): runs with Rhino the page script that the applet parameter pageScript names, read
 * against the applet's code base. call runs the script's function of that name, eval evaluates
 * in the script's scope; one call at a time. The script prints a line with print(text). Under
 * javaws it runs on the Rhino that javaws itself puts on the boot class path, which cannot reach
 * Java classes from the script (Rhino's "java" package object needs a module it cannot see).
 */
public class ScriptPage extends JSObject {
  private final Scriptable scope;

  public ScriptPage(Applet applet) throws IOException {
    String script = applet.getParameter("pageScript");
    if (script == null) {
      throw new JSException("No pageScript parameter");
    }
    URL url = new URL(applet.getCodeBase(), script);
    Context cx = Context.enter();
    try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
      ScriptableObject page = cx.initStandardObjects();
      page.defineFunctionProperties(new String[] {"print"}, ScriptPage.class, ScriptableObject.DONTENUM);
      scope = page;
      cx.evaluateReader(scope, reader, url.toString(), 1, null);
    } catch (RhinoException e) {
      throw new JSException(e);
    } finally {
      Context.exit();
    }
  }

  public synchronized Object call(String methodName, Object... args) throws JSException {
    Context cx = Context.enter();
    try {
      Object function = ScriptableObject.getProperty(scope, methodName);
      if (!(function instanceof Function)) {
        throw new JSException("No function " + methodName + " in the page script");
      }
      Object[] jsArgs = new Object[args == null ? 0 : args.length];
      for (int i = 0; i < jsArgs.length; i++) {
        jsArgs[i] = Context.javaToJS(args[i], scope);
      }
      return toJava(((Function) function).call(cx, scope, scope, jsArgs));
    } catch (RhinoException e) {
      throw new JSException(e);
    } finally {
      Context.exit();
    }
  }

  public synchronized Object eval(String s) throws JSException {
    Context cx = Context.enter();
    try {
      return toJava(cx.evaluateString(scope, s, "eval", 1, null));
    } catch (RhinoException e) {
      throw new JSException(e);
    } finally {
      Context.exit();
    }
  }

  /** The script's print: the text as a line on standard output. */
  public static void print(String text) {
    System.out.println(text);
  }

  private static Object toJava(Object value) {
    if (value instanceof Wrapper) {
      return ((Wrapper) value).unwrap();
    } else if (value instanceof Undefined) {
      return null;
    } else if (value instanceof CharSequence) {
      return value.toString();
    }
    return value;
  }
}
