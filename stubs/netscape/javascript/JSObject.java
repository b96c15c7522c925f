// Stand-in for the browser page's window, which the Java plug-in handed to an applet. Each call
// of a page function is printed as one line on standard output, e.g. window.showHelp(asm_bom).
package netscape.javascript;

import java.applet.Applet;

public class JSObject
{
   public static JSObject getWindow(Applet applet)
   {
      return new JSObject();
   }

   public Object call(String name, Object[] args)
   {
      String line = "window." + name + "(";
      for (int i = 0; args != null && i < args.length; i++)
      {
         line += (i > 0 ? ", " : "") + args[i];
      }
      System.out.println(line + ")");
      return null;
   }
}
