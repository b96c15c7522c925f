/*
 * Builds the tabbed table of checks, with one MultiColList per tab named in the report's language
 * strings, each filled from report.checks and added to a TabPanel. When the first tab's English
 * name is SUMMARY, every table gets a status column, and the first tab lists error checks followed
 * by warning checks. The second tab always lists every check, and each later tab lists only checks
 * whose tab equals that tab's English name. Row clicks are mapped back to an Item through
 * getCheck, using the tab recorded by currTab, and routed to the info panel, a help popup or a
 * JavaScript link. All state lives in static fields.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Panel;

import netscape.javascript.JSObject;

public class MC_list extends Panel
{
   // --- Data ---------------------------------------------
   private static MultiColList[] list = new MultiColList[20];
   private static MultiColList summList;
   private static Report report;
   private static MC_info info_area;
   private static int tab_cnt = 0;
   /**
    * Set to 1 when the first tab is the summary tab; this adds the status column and the Print
    * Report option.
    */
   private static int is_summ = 0;

   // tabs on the report page
   private static String[] tabNames = new String[20];
   private static String[] tabNamesEng = new String[20];
   private static String[] titles;
   private static String summTab;
   private static String reptTab;

   // variables used in the summary page
   private static String errorString;
   private static String warnString;
   private static String passString;
   private static String statString;
   private static String chkString;
   private static String ansString;

   private static Applet parent;

   public static String  currTab;
   public static String  currTabEn;

   public MC_list(Applet in, Report rep, MC_info in_info)
   {
      String tab, tabEn, num;
      Item next;
      if(rep == null) return;

      report = rep;
      parent = in;
      info_area = in_info;

      setBackground(new Color(221,221,221));
      setLayout(new BorderLayout());

      TabPanel tabp = new TabPanel(this, Color.blue);

      // ---- get language specific strings
      errorString = new String (report.strs.errString);
      warnString  = new String (report.strs.wrnString);
      passString  = new String (report.strs.passString);
      statString  = new String (report.strs.statString);
      chkString   = new String (report.strs.chkString);
      ansString   = new String (report.strs.ansString);

      int n = 0;
      do
      {
          // The loop ends here once every tab in the language strings has been handled.
          if(n >= report.strs.tab_cnt) break;

          tab   = report.strs.tabn[n];
          tabEn = report.strs.tabn_en[n];
      
          tabNames[n]    = tab;
          tabNamesEng[n] = tabEn;

          n++;

          // The first tab decides the column layout for every table: four columns including status
          // in summary mode, three otherwise.
          if(n == 1)
          {
             currTab    = tab;
             currTabEn  = tabEn;

             if (tabEn.equals("SUMMARY"))
             {
                is_summ = 1;
                summTab = tab;
                titles  = new String[] {"    ", statString, chkString, ansString};
             }
             else
             {
                is_summ = 0;
                titles = new String[] {"    ", chkString, ansString};
             }
          }
          else if(n == 2)
          {
             // it should be the REPORT tab
             if(tabEn.equals("REPORT"))
             {
                reptTab = tab;
             }
          }

          // Every table shares the titles chosen on the first pass.
          list[n-1] = new MultiColList(titles, this, parent);
          // expected that summList is for SUMMARY
          if(n == 1 && is_summ == 1)
          {
             summList = list[n-1];
          }

          // count numbers rows from 1 within each table, and the row label is indented by two
          // spaces, e.g. the third row becomes "  3".
          int  count = 0;
          for(int i=0; i<report.checks.getLength(); i++)
          {
             next = report.checks.item(i);
 
             if(next != null)
             {
                if(n == 1 && is_summ == 1)  // Summary Page
                {
                   // The summary tab keeps only checks whose status is the error string; the
                   // second tab takes every check unfiltered.
                   if(!next.stat.equals(errorString)) continue;
                }
                else if(n != 2)             // tabs other than REPORT
                {
                   if(!next.tab.equals(tabEn)) continue;
                }

                count++;
                num = new String("  "+count);
        
                // In summary mode a pass row gets a blank status column.
                if(next.stat.equals(passString))
                {
                   if(is_summ == 1)
                   {
                      list[n-1].add(num, " ", next.desc, next.ans);
                   }
                   else
                   {
                      list[n-1].add(num, next.desc, next.ans);
                   }
                }
                else
                {
                   if(is_summ == 1)
                   {
                      list[n-1].add(num, next.stat, next.desc, next.ans);
                   }
                   else
                   {
                      list[n-1].add(num, next.desc, next.ans);
                   }
                }
             }
          }

          // In summary mode, warnings are appended after the errors on the first tab and continue
          // the same count, e.g. two errors and one warning give rows 1, 2 and 3; later tabs are
          // passed to sortList with column 2.
          if(is_summ == 1)
          {
             if(n == 1)
             {
                for(int i=0; i<report.checks.getLength(); i++)
                {
                   next = report.checks.item(i);
 
                   if(next != null)
                   {
                      if(next.stat.equals(warnString))
                      {
                         count++;
                         num = new String("  "+count);

                         list[n-1].add(num, next.stat, next.desc, next.ans);
                      }
                   }
                }
             }else                        // Tabs except for Summary Tab
             {
                list[n-1].sortList(2, tab);
             }
          }
          tabp.addItem(tab, list[n-1]);

      }while(tab != null);

      // tab_cnt becomes the number of tabs built, which bounds the loops in clearAll and currTab.
      tab_cnt = n;
      add(tabp, BorderLayout.CENTER);
   }

   // --- clear all data on this page ------------------------
   public void clearAll()
   {
      // Empties and drops each built table, then releases the report and info panel references.
      for(int i=0; i<tab_cnt; i++)
      {
         list[i].deleteAll();
         list[i] = null;
      }
      report = null;
      info_area = null;
   }

   // --- check if the Print Report button is needed ---------
   public String isPrintReport()
   {
      if( is_summ == 1)
      {
         return "Print Report";
      }
      return "";
   }

   // --- process selecting of current tab -------------------
   public void currTab(String tab)
   {
      // Records the selected tab and looks up its English name by position; an unknown tab keeps
      // the previous English name.
      int n=0;
      int found = -1;

      currTab = tab;

      while(n < tab_cnt)
      {
         if(tab.equals(tabNames[n]))
         {
            found = n;
            break;
         }
         n++;
      }
 
      if(found != -1)
      {
         currTabEn = tabNamesEng[found];
      }
   }

   // --- process double mouse click on line of table --------
   public void doubleClick(int ind)
   {
      Item ptr;
      ptr = getCheck (ind);
      if(ptr != null)
      {
         // A double click opens help for the selected check's name.
         PopHelp.showHelp(parent,ptr.name);
      }
   }

   // --- get a Check by selected line number ----------------
   static Item getCheck(int ind)
   {
      // Maps a row index to a check. The summary tab matches the row's description and answer
      // columns, str[2] and str[3], through summItem. The REPORT tab uses the index directly
      // because it lists every check in order. Other tabs take the ind-th check on the current
      // English tab name. An index of -1 means no row and yields null.
      Item next;

      if(ind != -1)
      {
         if(currTab.equals(summTab))  // Summary
         {
            String[] str = summList.getItem(ind);

            if(str != null)
            {
               next = report.checks.summItem(str[2], str[3]);
            }
            else
            {
               return null;
            }
         }
         else if(currTab.equals(reptTab)) // REPORT Tab
         {
            next = report.checks.item(ind);
         }
         else                         // other tabs
         {
            next = report.checks.item(ind,currTabEn);
         }
      }
      else
      {
         return null;
      }
      return next;
   }

   // --- get link for ASM_BOM and MODELS_USED checks --------
   public String getCheckLink(int ind)
   {
      Item next;

      next = getCheck(ind);
      if(next == null) return "";

      // Only ASM_BOM and MODELS_USED checks carry a link, which is their description; any other
      // check yields an empty string.
      if((!next.name.equals("ASM_BOM"))&&(!next.name.equals("MODELS_USED")))
      {
         return "";
      }

      return next.desc;
   }

   // --- go to link for ASM_BOM and MODELS_USED checks ------
   public void goCheckLink(int ind)
   {
      Item next;

      next = getCheck(ind);
      if(next == null) return;

      if((next.name.equals("ASM_BOM"))||(next.name.equals("MODELS_USED")))
      {
         String ext, fname;

         // The link name is the model name without its last two characters, plus a dot,
         // lower-cased, followed by abom.html or dbom.html; e.g. model "SHAFTXY" with ASM_BOM
         // gives "shaft.abom.html".
         ext =  new String(report.head.model.substring(0,report.head.model.length()-2)+'.');
         fname = new String(ext.toLowerCase());

         if(next.name.equals("ASM_BOM"))
         {
            fname =  fname+"abom.html";
         }
         else if(next.name.equals("MODELS_USED"))
         {
            fname =  fname+"dbom.html";
         }

         String[] str = new String[1];
         str[0]  = fname;

         JSObject win;
         win = JSObject.getWindow(parent);
         // The page's showLink JavaScript function receives the file name as its only argument.
         win.call("showLink", str);
      }
   }

   // --- process single mouse click on line of table --------
   public void singleClick(int ind)
   {
      Item next;

      next = getCheck (ind);

      // The info panel may be gone after clearAll; otherwise it receives the check, or null if no
      // check maps to the row.
      if(info_area != null)
      {
         info_area.receiveItem(next);
      }
   }
}
