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
 * in the script's scope; one call at a time. The script reaches Java through Rhino's
 * "java" package object (e.g. java.lang.System.out.println).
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
      scope = cx.initStandardObjects();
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
