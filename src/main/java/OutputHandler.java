/*
 * Sends report data and user edits as lines of text to a server on the applet's host, using static
 * state shared by all calls. Setters store the applet, report and highlight color. sendMessage
 * records the calling component and writes "OK PUT V3" lines chosen by the item's tab and the
 * function type, while printReport writes every check of the report. sendMessage returns 1 once
 * its lines are sent, 0 when nothing or only a warning resulted, and 2 when it has closed its
 * socket and left a popup to collect input. setReport must come before either method, and
 * setStatus needs the component stored by sendMessage.
 */
import java.applet.Applet;
import java.awt.Component;
import java.awt.Window;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;
import java.util.StringTokenizer;

public class OutputHandler {
  private static Applet applet;
  /**
   * Supplies the model name, port string, translated prompts, lists and checks for every message;
   * it is null until setReport is called.
   */
  private static Report mc_report;
  /**
   * Component passed to the latest sendMessage; setStatus casts it to InfoArea, so callers must
   * pass an InfoArea.
   */
  private static Component parent;
  private static String currTab;
  /**
   * Last status pushed to the InfoArea, 0 or 1; the value 2 for popups is returned directly and
   * never stored here.
   */
  private static int status = 0;
  /**
   * Appended as the last word of HIGHLIGHT-style and VDA lines in sendMessage.
   */
  private static String highlight_color;
 

  public static void setApplet( Applet a ) {
     applet = a; }
  public static void setReport( Report r ) {
     mc_report = r; }
  /**
   * Precondition: parent must already hold an InfoArea, which sendMessage stores before it calls
   * this.
   */
  public static void setStatus( int stat ) { 
     status = stat;
     ((InfoArea)parent).updateStatus(status);
  }
  public static void setHighlightColor( String val ) { highlight_color = val; }

  public static void About() {
    About jd = new About();
    jd.show();
  }

  /**
   * Opens its own connection and writes one header line, then two lines per check; nothing is
   * returned and the status is not changed.
   */
  public static void printReport() {
    try
     {
      // A null port string falls back to 3001; a non-numeric one throws NumberFormatException,
      // which is not caught here.
      String portStr = mc_report.strs.portString;
      int port_number;
      if (portStr != null)
       {
        port_number = Integer.parseInt(portStr);
       }
      else
       {
        port_number = 3001;
       }

      // Connects to the host the applet came from, through MC_applet.url.
      Socket socket = new Socket(MC_applet.url.getHost(), port_number);
      PrintStream soutput = new PrintStream(socket.getOutputStream());

	soutput.println("OK PUT V3 " + mc_report.head.model +
      " PRINT PRINT " + mc_report.head.last_saved + mc_report.head.created);
	Item it;
	// Null entries are skipped; each other check gives a line with a leading space and its name,
	// then one line of stat|msg|ans.
	for (int i =0; i < mc_report.checks.getLength(); i++)
	{
	   it = mc_report.checks.item(i);
	   if ( it != null) {
       soutput.println(" " + it.name);
       soutput.println(it.stat + "|" + it.msg + "|" + it.ans);
      } 
	}
      soutput.flush();
      soutput.close();

     }  // end try
    catch (IOException e)
     {
      // On a connection or write failure only a console line is printed and the report is not
      // sent.
      System.out.println("IOException Error");
     }

  }

  
  /**
   * p becomes the shared parent, item supplies the tab and info rows, funtype names the operation,
   * and subselected is a row index or -1 for all rows. Branches are tried in order: PARAMETER
   * edits, LAYER/RELATION with RENAME/FAM/DELETE, FEATURE or HIGHLIGHT, MISC UPDATE, SPELL, DIC,
   * LINK, then a fallback; the first match wins.
   */
  public static int sendMessage(Component p, Item item, String funtype,
     int subselected) {
    PopOutput pop;
    parent = p;
     
    String msg = new String("");
    
    //Parse Item
    try
     {

      // Reset without notifying the InfoArea; only setStatus updates the display.
      status = 0;

      String portStr = mc_report.strs.portString;
 
      int port_number;
      if (portStr != null)
       {
        port_number = Integer.parseInt(portStr);
       }
      else
       {
        port_number = 3001;
       }

      
      // Each call opens a fresh connection; the popup branches close it before showing their
      // popup.
      Socket socket = new Socket(MC_applet.url.getHost(), port_number);
      PrintStream soutput = new PrintStream(socket.getOutputStream());

      //Determine subselected value to make it Special
      int first;
      int last_plus;
      boolean special = false;
      // Example: subselected 3 covers only row 3 (first 3, last_plus 4); -1 covers rows 0 to
      // length-1 and sets special, so rows needing user input are skipped instead of prompting.
      if ( subselected == -1) {
          first = 0;
          last_plus = item.info.getLength();
          special = true;
      } else {
          first = subselected;
          last_plus = subselected+1;
      }

      currTab = item.tab;
     
      // The PARAMETER tab is handled here except for the five functions that later branches take.
      if ( currTab.equals("PARAMETER") &&
          !funtype.equals("RENAME") &&
          !funtype.equals("DELETE") &&
          !funtype.equals("FAM") &&
          !funtype.equals("SPELL") &&
          !funtype.equals("DIC") ) {
       
       // Functions other than ADD and UPDATE on this tab write nothing and end with status 0
       // below.
       if (funtype.equals("ADD") || funtype.equals("UPDATE"))
       {
         //Need to send out many strings
         //Get at least two.  An ok line and a list

        String oktab =    "OK PUT V3 "+mc_report.head.model+" "+currTab+" "+funtype;
        // The header waits in msg and is printed only just before the first parameter line, then
        // cleared, so it is not sent from here without a line after it, and a popup that takes
        // over receives it still unsent.
        msg = new String(oktab);
        String newmsg;      
       
        for (int i = first; i < last_plus; i++) {

          String org_type = item.info.item(i).type;
          String typ = "";
          String comp = "";
          String val = "";
          if (!org_type.equals("")) {
            // The type splits into value type, comparison and the rest as value; e.g. "NUM EQ 12"
            // gives typ "NUM", comp "EQ" and, once the leading space is stripped, val "12". A NONE
            // type is treated as STR.
            StringTokenizer toke = new StringTokenizer(org_type);
            typ = new String((String)toke.nextElement());

            if (typ.equals("") || typ.equals("NONE"))
              typ = "STR";

            if (toke.hasMoreElements())
              comp = new String((String)toke.nextElement());

            if (toke.hasMoreElements())
              val = new String(toke.nextToken("\0")); //get rest of token

            //Trim value
            while ( val.startsWith(" ") ) val = new String(val.substring(1));
            val = new String(val.trim() );
          }
         

          // A type of exactly "(PDM)" or "(no PDM)" only switches the derived flag, sending the
          // name with (YPDM) or (NPDM).
          if (item.info.item(i).type.equals("(PDM)"))
          {
           //Change name only to yes to indicate
            //parameter is derived
           if (!msg.equals("")) {
             soutput.println(msg);
             msg = new String("");
           }
           soutput.println(item.info.item(i).name+" (YPDM)");    
           // Every row that gets a line written is marked by setting its button height to 1.
           item.img.buttons[i].height = 1;
          }
         else if (item.info.item(i).type.equals("(no PDM)"))
          {
           //Change name only to no to indicate
            //parameter is not derived
           if (!msg.equals("")) {
             soutput.println(msg);
             msg = new String("");
           }
           soutput.println(item.info.item(i).name+" (NPDM)");    
           item.img.buttons[i].height = 1;
          }

         else //This parameter not derived
          {
           //Check to see if PDM is a chance
           if (item.info.item(i).type.indexOf(" (PDM)") != -1) {
             // A trailing " (PDM)" in the type also ends up in val, so it is cut off; "abc (PDM)"
             // becomes "abc" and "(PDM)" alone becomes "".
             int index = val.indexOf("(PDM)");
             val = index == -1 ? val : val.substring(0,index).trim();
             newmsg = item.info.item(i).name + " " + typ;
           } else 
             newmsg = item.info.item(i).name + " " + typ;

           
           //Subselected. List only or string only
           boolean useStr = false;
           // A value such as "LIST_COLORS" names a list; when all rows are sent such rows are
           // skipped, and for a single row useStr lets the list branch below take it when the
           // comparison is EQ on a string type.
           if ((val.length() > 5 && val.substring(0,5).equals("LIST_") )) {
             if ( subselected == -1)
               continue;
             useStr = true;
           }

           PopList list;
           PopInput pipop;
           boolean needToPop = false;
           String msg2=null, msg1=null, allmsg=null;
           Item l;

           // Looked up for every value, so l is null unless the value names a list; it is handed
           // to PopInput below either way.
           l = mc_report.listitem(val);
           if (comp.equals("EQ") &&
           (typ.equals("STR") || typ.equals("STRING")) &&  useStr==true ) {
             
             // A missing list gives a warning and status 0, and neither this row nor later rows
             // are written.
             if (l == null)
             {
               msg = new String("List " + val + " not found.");
               pop = new PopWarn(msg);
               pop.show();
               setStatus(0);
               return status;
             }

           int index = -1;
// If there is a '*', '?', '#', or '$' -- ask user; an empty list has no first row to look at
           if (l.info.getLength() > 0 && (index  = l.info.item(0).name.indexOf('?')) == -1)
            if ((index  = l.info.item(0).name.indexOf('#')) == -1)
             if ((index  = l.info.item(0).name.indexOf('*')) == -1)
              index = l.info.item(0).name.indexOf('$');
          
           // With no wildcard in the first row, the socket is closed and the list's rows are
           // offered in a PopList, which is given the pending header and the name/type text; a
           // wildcard instead falls through to needToPop so the user can enter a value.
           if (index  == -1) {
             //Close socket
              soutput.flush();
              socket.close();
           
             // An empty list is reported with the same not-found warning as a missing one.
             if (l.info.getLength() > 0) {
             
               list = new PopList(applet, mc_report.strs.portString);
               list.initList();
               list.setPrompt( new String(mc_report.strs.translateString(0,"Select")+":"));
               if ( item.info.item(i).type.indexOf(" (PDM)")!=-1){
                 list.setMessage( msg, newmsg, " (YPDM)" );
               } else {
                 list.setMessage( msg, newmsg, "" );
               }
              for (int jj = 0; jj < l.info.getLength(); jj++) {
                list.addList(l.info.item(jj).name);
              }
              list.show();
              return 2;
             } else {
               //list is empty display warning
               msg = new String("List "+val+ " not found.");
               pop = new PopWarn(msg);
               pop.show();
               setStatus(0);
               return status;
             } 
            }
            needToPop = true;
           

           } else if (comp.equals("EQ") && !val.equals("") && !val.equals("PDM") ) {

            // Plain EQ values are written at once, quoted and shaped by type; empty and PDM values
            // need input instead.
            if ( typ.equals("STR") || typ.equals("STRING") ) { 

              // NULL or null sends an empty quoted string.
              if (val.equals("NULL") || val.equals("null")) {

                //No string here
                if (!msg.equals("")) {
                  soutput.println(msg);
                  msg = new String("");
                }
                String line = newmsg + " \"\"";
                if ( item.info.item(i).type.indexOf(" (PDM)")!=-1){
                  line += " (YPDM)";
                } 
                soutput.println(line);   
                item.img.buttons[i].height = 1;
 
              } else if ( val.indexOf('?') != -1 || val.indexOf('$') != -1 || 
                 val.indexOf('#') != -1 || val.indexOf('*') != -1 ) {
              // If there is a '*', '?', '#', or '$' -- ask user
                needToPop = true;
              } else {
                //User can type the string
                if (!msg.equals("")) {
                  soutput.println(msg);
                  msg = new String("");
                }

                // Example: name WIDTH, typ STR and val abc give the line WIDTH STR "abc", with "
                // (YPDM)" added when the type contains " (PDM)".
                String line = newmsg + " \"" + val + "\"";
                if ( item.info.item(i).type.indexOf(" (PDM)")!=-1){
                  line += " (YPDM)";
                }
                soutput.println(line);   
                item.img.buttons[i].height = 1;

              }

            } else if ( typ.equals("BOOL") || typ.equals("BOOLEAN") ) { 
                //User can type the string
                if (!msg.equals("")) {
                  soutput.println(msg);
                  msg = new String("");
                }

                String line;
                // The six listed spellings of yes or true send "TRUE"; any other value sends
                // "FALSE".
                if (val.equals("TRUE") || val.equals("true") ||
                     val.equals("True") || val.equals("YES") ||
                     val.equals("yes") || val.equals("Yes"))
                  line = newmsg + " \"TRUE\"";
                else
                  line = newmsg + " \"FALSE\"";

                if ( item.info.item(i).type.indexOf(" (PDM)")!=-1){
                  line += " (YPDM)";
                } 
                soutput.println(line);   
                item.img.buttons[i].height = 1;

            } else {
                // Other types, such as NUM, send the value quoted, with NULL or null becoming "0".
                if (!msg.equals("")) {
                  soutput.println(msg);
                  msg = new String("");
                }

                String line;
                if (val.equals("NULL") || val.equals("null"))
                  line = newmsg + " \"0\"";
                else
                  line = newmsg + " \""+  val +"\"";

                if ( item.info.item(i).type.indexOf(" (PDM)")!=-1){
                  line = line + " (YPDM)";
                } 
                soutput.println(line);   
                item.img.buttons[i].height = 1;
            }

           } else {
           
            // Any comparison other than EQ, or an EQ with an empty or PDM value, needs user input.
            needToPop = true;
           }

           // When all rows are sent at once, rows needing input are left out; otherwise the socket
           // is closed and a PopInput takes over, so at most one row prompts per call and rows
           // after it are not written here.
           if (needToPop == true && special != true)
           {
             soutput.flush();
             soutput.close();
             socket.close();


             //Must provide input for user
             if (!comp.equals("") && !val.equals("") &&
                  !val.equals("PDM") && !val.equals("NULL")) {
               // msg1 holds the current comparison and value as a starting entry, e.g. "LT 5"; it
               // is empty when either is missing or the value is PDM or NULL.
               msg1 = new String( comp + " " + val );
             } else
               msg1 = new String("");

            if ( item.info.item(i).type.indexOf(" (PDM)")!=-1){
              allmsg = new String( " (YPDM)" );
            } else {
              allmsg = new String( "" );
            }
            

             // The value type picks the input kind; BOOL gets no starting entry, and unknown types
             // are prompted as strings.
             if (typ.equals("STR") || typ.equals("STRING")) { 
               msg2 = new String(
                 mc_report.strs.translateString(0,"Enter a string")+":");
               pipop = new PopInput(applet, mc_report.strs.portString,
                 l, "STR", msg2, msg, newmsg, msg1, allmsg);
               pipop.show();
               return 2;
             }
             else if (typ.equals("NUM") || typ.equals("NUMBER")) {
               msg2 = new String(
                 mc_report.strs.translateString(0,"Enter a number")+":");
               pipop = new PopInput(applet, mc_report.strs.portString,
                 l, "NUM", msg2, msg, newmsg, msg1, allmsg);
               pipop.show();
               return 2;
             } 
          else if (typ.equals("BOOL") || typ.equals("BOOLEAN")) {
            msg2 = new String(
                 mc_report.strs.translateString(0,"Select")+":");
            pipop = new PopInput(applet, mc_report.strs.portString,
                l, "BOOL", msg2, msg, newmsg, "", allmsg);
            pipop.show();
            return 2;
          }
          else  {
              msg2 = new String(mc_report.strs.translateString
                 (0,"Enter a string")+":");
              pipop = new PopInput(applet, mc_report.strs.portString,
                 l, "STR", msg2, msg, newmsg, "", allmsg);
              pipop.show();
              return 2;
          }
       }  
      
     } //if not derived
   }

  //Send last
  soutput.flush();
  // Reached after the loop whether or not any row was written; the status is 1 either way.
  soutput.close();
  socket.close();

  setStatus(1);
  return status;

 } //funtype eq ADD/UPDATE

  // Functions other than ADD and UPDATE on the PARAMETER tab: nothing is written and the status is
  // 0.
  soutput.flush();
  socket.close();

  setStatus(0);
  return status;

    } else if (currTab.equals("LAYER") ||
                currTab.equals("RELATION") ||
                funtype.equals("RENAME") ||
                funtype.equals("FAM") ||
                (funtype.equals("DELETE") && !item.name.equals("BURIED_FEAT"))) {

      // One header naming the item, then one line per selected row: its name, followed by its type
      // when that is not empty.
      soutput.println("OK PUT V3 " + mc_report.head.model + " " + currTab +
                      " " + funtype + " " + item.name);

      for ( int i = first; i < last_plus; i++) {
       if (item.info.item(i).type.equals("")) {
         msg = item.info.item(i).name;
       } else {
         msg = item.info.item(i).name + " " + item.info.item(i).type; }

       soutput.println(msg);   
       item.img.buttons[i].height = 1;

      }


      //Close socket
      soutput.flush();
      socket.close();

     setStatus(1);
     return status;

     
    }
    else if ((currTab.equals("FEATURE") ||
             funtype.equals("HIGHLIGHT")) )
    {

     // FEATURE items other than VDA send a number taken from the first selected row; VDA sends a
     // fixed 0 and that row's name and type joined by |.
     if (!item.tab.equals("VDA")) {


      // For NOTE_SPELL and TITLE_SPELL the text given to DigitString is the row's type rather than
      // its name.
      if (item.name.equals("NOTE_SPELL") || item.name.equals("TITLE_SPELL")) {
        //Get name instead of type
        msg = item.info.item(first).type;
      }
      else {
          msg = item.info.item(first).name;
      }

      String outstr = "";
      // These three items send the row name whole; SHORT_EDGES with IGNORE uses getDigits(2), and
      // all other items use getDigits() on msg.
      if ( item.name.equals("GEN_COMPONENTS") ||
           item.name.equals("BULK_ITEMS")  ||
           item.name.equals("PACK_COMPONENTS") )
        {
          outstr = item.info.item(first).name;
        }
      else if ( item.name.equals("SHORT_EDGES") && funtype.equals("IGNORE"))
        {
          outstr = (new DigitString(msg)).getDigits(2);
        }
      else
        {
         DigitString dstring = new DigitString(msg);
         outstr = dstring.getDigits(); 
        }

      // IGNORE writes nothing now: the socket is closed and PopInput asks for a reason, given the
      // two-line header with the digits and item name.
      if (funtype.equals("IGNORE"))
      {
        //Need to get reason

        soutput.flush();
        socket.close();

        msg = new String(mc_report.strs.translateString(0,"Enter reason for IGNORE")+":");
        String msg1 = "OK PUT V3 " + mc_report.head.model + " " + currTab +
                      " " + funtype + "\n" + outstr + " " + item.name;
        pop = new PopInput(applet, mc_report.strs.portString,
                 null, "STR", msg, "", msg1, "", "");
        pop.show();
       return 2;

      } else if (funtype.equals("RESET") || funtype.equals("DELETE")) {
      // DELETE reaches this branch only for item BURIED_FEAT, since the branch above takes every
      // other DELETE; RESET and DELETE put the digits and the row type on a second line.
      soutput.println("OK PUT V3 " + mc_report.head.model + " " + currTab +
                      " " + funtype + "\n" + outstr + " " + item.info.item(first).type);
      } else {
      // Other functions, such as HIGHLIGHT, put the digits, item name and highlight color on the
      // header line.
      soutput.println("OK PUT V3 " + mc_report.head.model + " " + currTab +
                      " " + funtype + " " + outstr + " " + item.name  + " " + highlight_color);
      }
    }
     else {
      //VDA
      soutput.println("OK PUT V3 " + mc_report.head.model + " " + currTab +
       " " + funtype + " 0 " + item.name + " " + highlight_color);
      msg = item.info.item(first).name + "|" + item.info.item(first).type;
      soutput.println(new String(msg));
     }

    //Close socket
    soutput.flush();
    socket.close();
	
    // HIGHLIGHT ends with status 0 although its line was sent; the other functions here end with
    // 1.
    if (funtype.equals("HIGHLIGHT")) {
      setStatus(0);
    } else
      setStatus(1);

     return status;

    } else if ((currTab.equals("MISC")) &&
                (funtype.equals("UPDATE"))) {
 
     

        String name = null;
        // Unlike the other headers, this one carries no tab, only the function and the item name.
        String put_str = "OK PUT V3 " + mc_report.head.model + " " + funtype +
                      " " + item.name; 

        //Check for special cases
        if ( item.name.equals("DEF_DENSITY")) {
          //Put up popinput
          String pop_msg = new String( 
              mc_report.strs.translateString(0,"Enter density")+":");
          //Close socket
          soutput.flush();
          // DEF_DENSITY is completed through a numeric PopInput, which is given put_str.
          socket.close();
          pop = new PopInput(applet, mc_report.strs.portString,
            null, "NUM", pop_msg, "", put_str, "", "");  
          pop.show();
          return 2;
        } 

        else if ( item.name.equals("INSERT_MODE")) {

          //Just send it on
          soutput.println(put_str);

          //Close socket
          soutput.flush();
          socket.close();

          // INSERT_MODE sends the header alone, with no row lines.
          setStatus(1);
          return status;

        }
        else if (item.name.equals("FT_DEF_VALS")) {
         
          // FT_DEF_VALS writes each selected row as its name, or its name and type, as the LAYER
          // branch does.
          soutput.println(put_str);
           
         for ( int i = first; i < last_plus; i++) {
          if (item.info.item(i).type.equals("")) {
            msg = item.info.item(i).name;
          } else {
          msg = item.info.item(i).name + " " + item.info.item(i).type; } 
          soutput.println(msg);   
          item.img.buttons[i].height = 1;
         }

          //Close socket
          soutput.flush();
          socket.close();

          setStatus(1);
          return status;
 
        }
        else {
        // Other MISC items offer the list named like the item, except MATERIAL_INFO, which uses
        // the MATERIAL_NAME list.
        if (item.name.equals("MATERIAL_INFO")) {
            name = new String("MATERIAL_NAME");
        } else
            name = new String(item.name);
        
        Item l = mc_report.listitem(name);
         
        if ( l != null)
        {  
          //Close socket
          soutput.flush();
          socket.close();
   
          PopList list;
          list = new PopList(applet, mc_report.strs.portString);
          list.initList();
          list.setPrompt( new String(mc_report.strs.translateString(0,"Select")+":"));

          //Handle two cases of all for format name
          if (item.name.equals("FORMAT_NAME") && subselected == 1) {
           // For FORMAT_NAME, subselected 1 acts as a flag and passes " ALL" as the suffix.
           list.setMessage( msg, put_str, " ALL" );
          } else {
           list.setMessage( msg, put_str, "" );
          }

         for (int jj = 0; jj < l.info.getLength(); jj++)
            list.addList(l.info.item(jj).name);
         list.show();
         return 2;
        } else { //no list found, do nothing
          // No list: nothing is written and 0 is returned without calling setStatus, so the
          // InfoArea keeps its previous status.
          socket.close();
          return 0;
        }

       }

     }

    //SPECIAL  CASE FOR THE SPELL COMMAND
    else if ( funtype.equals("SPELL") ) {


        //Close socket
        soutput.flush();
        // Nothing is written to this socket; PopSpell is given the text and the header instead.
        socket.close();

        String spell_str = null;
        //String to pass to check server
        if (item.name.equals("NOTE_SPELL") || item.name.equals("TITLE_SPELL")) {
          //Get name instead of type
          spell_str = item.info.item(first).name;
          // For NOTE_SPELL and TITLE_SPELL the text is the row name, and msg is the type after '#'
          // up to the first comma, e.g. type "A#12,3" gives "12"; with no '#' the whole type is
          // used.
          int ind;
          if ( (ind = item.info.item(first).type.indexOf('#')) != -1) {
            msg = item.info.item(first).type.substring(
                             ind+1,item.info.item(first).type.length());
            int ind2;
            if ( (ind2 = msg.indexOf(',')) != -1) {
              msg = msg.substring(0,ind2); }
            
          }
          else {
              msg = item.info.item(first).type;
          }
        }
        else {
          // Other items swap the roles: the type is checked and the name goes into the header.
          spell_str= item.info.item(first).type;
          msg = item.info.item(first).name; }

        if (!spell_str.equals(""))
        {
          StringTokenizer sp = new StringTokenizer(spell_str);
          // With NUL as the only delimiter the token is the whole of spell_str.
          String spell_text = new String(sp.nextToken("\0"));
          pop = new PopSpell(applet, mc_report.strs.portString);
          
          ((PopSpell)pop).setPopSpell(spell_text);

          String msg1 = "OK PUT V3 "+mc_report.head.model +" "+currTab+" "+funtype+ " "+msg+"\n";
          
          ((PopSpell)pop).setOutputString(msg1);
	  pop.show();
	  return 2;

        } else {
          soutput.flush();
          socket.close();

          setStatus(0);
          return status;

        }

    }

    //SPECIAL CASE FOR DICTIONARY COMMAND
    else if ( funtype.equals("DIC") ) {

        
        // The words come from the row name for NOTE_SPELL and TITLE_SPELL, and from its type
        // otherwise.
        if (item.name.equals("NOTE_SPELL") || item.name.equals("TITLE_SPELL"))
	  //Get name instead of type
	  msg = item.info.item(first).name;
        else
	  msg = item.info.item(first).type;

        if (!msg.equals(""))
        {

          
          soutput.println("OK PUT V3 " + mc_report.head.model + " " + currTab +
            " " + funtype + "\n");

	  StringTokenizer sp;
	  // When a '[' is present, everything from the character before it is cut, e.g. "word [x]"
	  // becomes "word"; each whitespace-separated word is then sent on its own line after the
	  // header.
	  if (msg.indexOf("[") != -1)
	  {
	    //Not a leaf select first part
	    //Strip off rvalue
	    msg = msg.substring(0,msg.indexOf("[")-1);
	    sp = new StringTokenizer(msg);
	  }
	  else
	  {
            sp = new StringTokenizer(msg);

	  }
          
          while( sp.hasMoreElements() )  {
	    soutput.println(new String((String)sp.nextElement()) );
          }

          //Close socket
          soutput.flush();
          socket.close();

          // The status is 0 even after the words are sent.
          setStatus(0);
          return status;


        } else {

	  soutput.flush();
	  socket.close();
	  
          setStatus(0);
          return status;

        }

    }

    else if (funtype.equals("LINK")) {
       // LINK puts the selected row's name where other headers have the model, so subselected must
       // be a valid row index here, not -1.
       soutput.println("OK PUT V3 " + item.info.item(subselected).name + " " + 
                      currTab + " " + funtype);
       soutput.flush();
       socket.close();

      setStatus(0);
      return status;
    }

    else {
     // Any other tab and function pair sends only this placeholder line and ends with status 0.
     soutput.println("This function not implemented yet");
     soutput.flush();
     socket.close();

     setStatus(0);
     return status;

      }
   
    } catch (IOException e) {
      // A failure to connect or write ends with status 0 and no popup.
      System.out.println("IOException Error");
      setStatus(0);
      return status; }
  }
}
