/*
 * Passes the lowercased help topic to the hosting page's JavaScript showHelp function through
 * JSObject, then returns 1.
 */
import java.applet.Applet;

import netscape.javascript.JSObject;

public class PopHelp {

static int showHelp(Applet app, String in_str) {
 
 String in = in_str.toLowerCase();


 String args[] = new String[1];

 //Fill inargs
 args[0] = in;
		

 JSObject win = JSObject.getWindow(app);

 //Call the javascript funtion
 win.call ("showHelp",args);

 return 1;

}
}
