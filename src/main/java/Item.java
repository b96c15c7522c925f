/**
 * A node in a singly linked list of report entries. Each node holds name, tab, type, status,
 * description, answer and message strings plus a multiplier, and its next field links it to the
 * following node when Itemlist appends it. The one-argument setters fill fields after
 * construction, getInfo hands indexing to an optional nested Itemlist, and print dumps the fields
 * and then prints that nested list.
 */
class Item
{
   String  name;
   String  title1;
   String  title2; 
   String  type;
   String  tab;
   int     mult;
   String  stat;
   String  desc;
   String  ans;
   String  msg;
   String  func;
   String  func_str;
   Item    next;
   Itemlist  info; 
   InfoImage    img; 

   Item()
   {
      next = null; 
      info = null;
      img  = null;
   }
   Item(String nam, String stype)     
   {
      next = null; 
      info = null;
      img  = null;
      name = nam;
      type = stype;
      mult = 0;
   }
   Item(String nam, String ntab, String stype)    
   {
      next = null; 
      info = null;
      img  = null;
      name = nam;
      tab  = ntab;
      type = stype;
      mult = 0;
   }

   void ans(String s)     { ans  = s; }
   void desc(String s)    { desc = s; }
   void func(String s)    { func = s; }
   void func_str(String s){ func_str = s; }

   Item getInfo(int ind)
   {
      // With no nested list attached, getInfo returns null instead of indexing.
      if (info == null) return null;

      return info.item(ind);
   }

   void info(Itemlist inf)
   {
      info = inf;
   }

   void msg(String s)     { msg = s; }
   void mult(int s)       { mult = s; }
   void next(Item s)      { next = s; }

   void print()
   {
      System.out.println("Name="+name+" Type="+type);
      System.out.println("  mult="+mult);
      System.out.println("  desc="+desc);
      System.out.println("  msg="+msg+" ans="+ans);
      System.out.println("  stat="+stat);

      if (info != null)
      {
         System.out.println(" start info list:");
         info.print();
         System.out.println(" end info list:");
      }
   }

   void stat (String s)    { stat = s; }
   void title1 (String s)  { title1 = s; }
   void title2 (String s)  { title2 = s; }
}
