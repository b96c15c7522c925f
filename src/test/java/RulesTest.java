/*
 * Checks the rules the viewer builds on, and each test makes its own objects: Report's tag and
 * attribute parsing and its loading of a generated report, Itemlist lookups, two-way translation
 * in Str_Tabs, digit runs, PopInput.check_value formats, TabPanel sizing and MultiColList sorting.
 * inputFormats leaves the static PopInput.userlist set after it ends, and sortList does the same
 * with MC_list.currTabEn.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Panel;
import java.util.Vector;

import org.junit.Test;

/**
 * The rules the jobs rest on: parsing, the check lists, translation, digits, input formats and
 * sorting.
 */
public class RulesTest
{
   @Test
   public void parseTagsAndAttributes()
   {
      // Both calls append to the same pair of vectors, tag names in v[0] and their text in v[1],
      // so the second line's tag follows the first line's two.
      Vector[] v = {new Vector(), new Vector()};
      Report.parseTags("   <info1>Edge 41</info1><info2>0.02</info2>", v);
      Report.parseTags("<port>3001</port>", v);
      assertEquals("[info1, info2, port, ]", v[0].toString());
      assertEquals("[Edge 41, 0.02, 3001, ]", v[1].toString());
      v = new Vector[] {new Vector(), new Vector()};
      // parseAttr keeps each attribute name with its '=' in v[0] and the quoted value in v[1]. The
      // userlist line appends after those three, and its value keeps its space.
      Report.parseAttr("  <check name='A_B' tab='MISC' type='UPDATE'>", v);
      assertEquals("[name=, tab=, type=]", v[0].toString());
      assertEquals("[A_B, MISC, UPDATE]", v[1].toString());
      Report.parseAttr("  <userlist name='STEEL GRADES'>", v);
      assertEquals("STEEL GRADES", v[1].get(3));
   }

   @Test
   public void reportSections() throws Exception
   {
      String rows = "";
      for (int i = 0; i < 502; i++) rows += "<info1>R" + i + "</info1>";
      // The name closes its own quote, so check also writes tab and type attributes. The 502 rows
      // go one a line, two more than the 500 that BIG keeps.
      String extra = ViewerTest.check("BIG' tab='INFO' type='INFO", "<ans>502</ans>", rows.replace("</info1>", "</info1>\n   "))
                     + "  <check name='NO_MULT' tab='INFO' type='NONE'>\n  </check>\n";
      Report r = new Report(new MC_applet(), ViewerTest.report(3001, extra).toURI().toString());
      assertEquals(0, r.status);
      assertEquals("2026-01-12", r.head.created);
      assertEquals("3001", r.strs.portString);
      assertEquals(8, r.strs.tab_cnt);
      assertEquals("DRAWING", r.strs.tabn_en[7]);
      assertEquals("Amber", r.strs.translateString(0, "Yellow"));
      assertEquals(10, r.checks.getLength());
      // NO_MULT, written without mult='YES', reads as mult 0.
      assertEquals(0, r.item("NO_MULT", "INFO").mult);
      assertEquals(500, r.item("BIG", "INFO").info.getLength());
      assertEquals(1, r.item("PARAMETERS", "PARAMETER").mult);
      assertEquals("TEMP_LAYER", r.item("LAYERS", "LAYER").info.item(0).name);
      assertEquals("", r.item("LAYERS", "LAYER").info.item(0).type);
      assertEquals("AL_####", r.listitem("LIST_MATERIALS").info.item(1).name);
      assertEquals(-1, new Report(new MC_applet(), "file:/nowhere/report.xml").status);
   }

   @Test
   public void itemlistLookups()
   {
      Itemlist l = new Itemlist();
      assertNull(l.search("A", ""));
      Item a = new Item("A", "T1", "x");
      Item b = new Item("B", "T2", "y");
      Item c = new Item("A", "T2", "z");
      l.add(a);
      l.add(b);
      l.add(c);
      a.desc = "d";
      a.ans = "1";
      c.desc = "d";
      c.ans = "3";
      // item(i) counts all items and gives null outside 0 to 2. item(i, tab) counts only that
      // tab's items, where c is index 1 and index 2 is past the end.
      assertSame(b, l.item(1));
      assertNull(l.item(3));
      assertNull(l.item(-1));
      assertSame(c, l.item(1, "T2"));
      assertNull(l.item(2, "T2"));
      // An empty tab matches the first item of that name, while a given tab must match as well.
      assertSame(a, l.search("A", ""));
      assertSame(c, l.search("A", "T2"));
      assertNull(l.search("B", "T1"));
      // summItem needs desc and ans both equal: a and c share desc d, but only c has ans 3.
      assertSame(c, l.summItem("d", "3"));
      assertNull(l.summItem("d", "2"));
      assertTrue(l.del("A", "T1"));
      assertSame(b, l.item(0));
      Itemlist one = new Itemlist(new Item("A", "T1", "x"));
      assertTrue(one.del("A", "T1"));
      assertFalse(one.exist("A", ""));
   }

   @Test
   public void translateBothWays()
   {
      Str_Tabs s = new Str_Tabs();
      s.setMisc(0, "Gelb");
      s.setMisc(1, "Yellow");
      new Str_Tabs();
      s.setMisc(0, "Rot");
      s.setMisc(1, "Red");
      // translateString(i, w) returns the index-i word of the pair holding w. "Gelb" already is
      // that word and "Blue" is in no pair, so both come back unchanged.
      assertEquals("Rot", s.translateString(0, "Red"));
      assertEquals("Yellow", s.translateString(1, "Gelb"));
      assertEquals("Gelb", s.translateString(0, "Gelb"));
      assertEquals("Blue", s.translateString(1, "Blue"));
   }

   @Test
   public void digitRuns()
   {
      // getDigits gives the first run of digits, or the whole string when it has none.
      // getDigits(2) joins the first two runs with '#', or gives the only run there is.
      assertEquals("123", new DigitString("ab123c45").getDigits());
      assertEquals("45", new DigitString("Edge 45").getDigits());
      assertEquals("none", new DigitString("none").getDigits());
      assertEquals("12#34", new DigitString("v12.34x").getDigits(2));
      assertEquals("12", new DigitString("v12x").getDigits(2));
      assertEquals("12", new DigitString("v12").getDigits(2));
      assertEquals("none", new DigitString("none").getDigits(2));
   }

   static int check(int num, String op, String in, String pattern)
   {
      // The parent is null here. Results are 1 for a match, 0 for a miss and 2 for a LIST_ whose
      // list is empty.
      return PopInput.check_value(null, num, op, in, pattern);
   }

   @Test
   public void inputFormats()
   {
      // numbers: integers, and decimals as soon as either side has a '.'
      assertEquals(1, check(1, "GT", "12", "2"));
      assertEquals(0, check(1, "LT", "12", "2.5"));
      assertEquals(1, check(1, "EQ", "3", "3.0"));
      assertEquals(0, check(1, "NEQ", "3", "3"));
      assertEquals(0, check(1, "LTE", "4", "3"));
      assertEquals(1, check(1, "GTE", "2.5", "2.5"));
      // With no operator only the form is tested: "1e5" is not taken as a number, "-1.5" is.
      assertEquals(0, check(1, "", "1e5", ""));
      assertEquals(1, check(1, "", "-1.5", ""));
      assertEquals(0, check(1, "GT", "", "0"));
      assertEquals(0, check(1, "GT", "-", "2.5"));
      // strings: '*' pieces in order, '?', '#' and '$' by position, LENGTH
      assertEquals(1, check(2, "EQ", "zabxcdz", "ab*cd"));
      assertEquals(0, check(2, "EQ", "cdab", "ab*cd"));
      assertEquals(0, check(2, "NEQ", "abcd", "ab*cd"));
      // '$' rejects the digit that starts "11-b", and "A1-" has nothing left for '?'.
      assertEquals(1, check(2, "EQ", "A1-b", "$#-?"));
      assertEquals(0, check(2, "EQ", "11-b", "$#-?"));
      assertEquals(0, check(2, "EQ", "A1-", "$#-?"));
      assertEquals(1, check(2, "EQ", "abcd", "LENGTH 4"));
      assertEquals(0, check(2, "LT", "abcd", "LENGTH 4"));
      assertEquals(1, check(2, "GTE", "abcde", "LENGTH 4"));
      assertEquals(1, check(2, "", "anything", "ab*"));
      // LIST_: every entry of the popup's list is a format
      Item list = new Item("LIST_M", "");
      list.info(new Itemlist(new Item("STEEL_*", "")));
      list.info.add(new Item("AL_####", ""));
      // LIST_ formats come from the static PopInput.userlist. EQ passes if any entry matches, and
      // NEQ passes if none does.
      PopInput.userlist = list;
      assertEquals(1, check(2, "EQ", "AL_1234", "LIST_M"));
      assertEquals(0, check(2, "EQ", "CU_1", "LIST_M"));
      assertEquals(1, check(2, "NEQ", "CU_1", "LIST_M"));
      assertEquals(0, check(2, "NEQ", "STEEL_9", "LIST_M"));
      list.info(new Itemlist());
      assertEquals(2, check(2, "EQ", "CU_1", "LIST_M"));
   }

   @Test
   public void tabSizeBeforeShown()
   {
      TabPanel p = new TabPanel(null);
      p.addItem("Layer", new Panel());
      assertTrue(p.getPreferredSize().height > 0);
   }

   @Test
   public void sortList()
   {
      MultiColList l = new MultiColList(new String[] {" ", "Check", "Result"}, null, null);
      l.add("  1", "b", "2");
      l.add("  2", "a", "3");
      l.add("  3", "c", "1");
      // Sorting by column 1 renumbers column 0, while list[3] keeps each row's first position: b,
      // a, c becomes a, b, c from rows 1, 0, 2. Sorting by the same column again reverses the
      // order.
      l.sortList(1, "Report");
      assertEquals("[  1,   2,   3][a, b, c][1, 0, 2]", "" + l.list[0] + l.list[1] + l.list[3]);
      l.sortList(1, "Report");
      assertEquals("[c, b, a][2, 0, 1]", "" + l.list[1] + l.list[3]);
      l.sortList(2, "SUMMARY");
      // With currTabEn set to SUMMARY, the sort below leaves c, b, a as they were.
      MC_list.currTabEn = "SUMMARY";
      l.sortList(2, "this");
      assertEquals("[c, b, a]", "" + l.list[1]);
   }
}
