/**
 * Keeps a singly linked chain of Item nodes through head and tail pointers and a running length,
 * appending through Item.next. Nodes can be looked up by position, by name with an optional tab
 * filter, or by description and answer. Most scans walk from st_ptr while ptr differs from end_ptr
 * and then test the tail separately after the loop. An empty search tab turns off the tab check in
 * exist and search.
 */
class Itemlist
{
   int length;
   Item st_ptr;
   Item end_ptr;

   Itemlist()
   {
   }

   /**
    * Starts a one-node list: input becomes both head and tail.
    */
   Itemlist(Item input)
   {
      st_ptr = input;
      end_ptr = st_ptr;
      length = 1;
   }

   boolean add(Item input)
   {
      // Both pointers null means the list is empty, so the first node becomes head and tail with
      // length 1.
      if ((end_ptr==null)&&(st_ptr==null))
      {
         st_ptr = input;
         end_ptr = st_ptr;
         length = 1;
         return true;
      }

      // Appending succeeds only when the tail's next is null; if the tail already links onward,
      // nothing changes and false is returned.
      if (end_ptr.next==null)
      {
         end_ptr.next(input);
         end_ptr = input;
         length++;
         return true;
      }
      else
      {
         return false;
      }
   }

   /**
    * Clears the list by walking the head pointer to the tail, then nulling both ends and resetting
    * length to 0.
    */
   boolean del()
   {
      Item ptr = st_ptr;
      Item temp;

      while(st_ptr != end_ptr)
      {
         st_ptr = st_ptr.next;
         temp = ptr;
         ptr = st_ptr;
         temp = null;
      }
      st_ptr = null;
      ptr = null;
      end_ptr = null;
      length = 0;
      return true;
   }

   /**
    * Removes the first node whose name and tab both match exactly; temp trails one node behind
    * ptr, so it serves as the predecessor for unlinking.
    */
   boolean del(String searchName, String searchTab)
   {
      Item ptr = st_ptr;
      Item temp = st_ptr;

      while(ptr != end_ptr)
      {
         if ((searchName.equals(ptr.name))&&
             (searchTab.equals(ptr.tab)))
         {
            // A head match moves st_ptr forward; any other match splices around ptr through its
            // predecessor temp.
            if (ptr == st_ptr) st_ptr = ptr.next;
            else temp.next = ptr.next;
            ptr = null;
            length--;
            return true;
         }
         temp = ptr;
         ptr = ptr.next;
      }
      // The tail is tested here because the loop stops as soon as ptr reaches end_ptr.
      if ((searchName.equals(end_ptr.name))&&
          (searchTab.equals(end_ptr.tab)))
      {
         end_ptr = temp;
         temp.next = null;
         // Pre-decrements length; reaching 0 empties both pointers.
         if (--length == 0) st_ptr = end_ptr = null;
         return true;
      }
      return false;
   }

   boolean exist(String searchName, String searchTab)
   {
      Item ptr;
      boolean chk_tab = true;

      // An empty tab means any tab matches, e.g. exist("X", "") is true for a node named X on any
      // tab.
      if (searchTab.equals("")) chk_tab = false;

      ptr = st_ptr;
      if (ptr == null) return false;

      while(ptr != end_ptr)
      {
         if (searchName.equals(ptr.name))
         {
            if (chk_tab == false)
            {
               return true;
            }
            else
            {
               if (searchTab.equals(ptr.tab))
               {
                  return true;
               }
            }
         }
         ptr = ptr.next;
      }
      if (searchName.equals(end_ptr.name))
      {
         if (chk_tab == false)
         {
            return true;
         }
         else
         {
            // After the loop ptr equals end_ptr, so this compares the tail's tab.
            if (searchTab.equals(ptr.tab))
            {
               return true;
            }
         }
      }
      return false;
   }

   int getLength()
   {
      return length;
   }

   Item item(int n)
   {
      // Follows next links n times from the head, so index 0 is the head.
      if ((n>=0)&&(n<=length))
      {
         Item ptr = st_ptr;

         for (int j=0;j<n;j++) ptr = ptr.next;
         return ptr;
      }
      return null;
   }

   /**
    * Returns the ind-th node, counting from 0, among nodes whose tab equals the given tab; e.g.
    * with tabs A, B, A and tab A, ind 1 skips B and yields the third node.
    */
   Item item(int ind, String tab)
   {
      if ((ind<0)||(ind>length)) return null;

      Item ptr;
      int cnt = 0;

      ptr = st_ptr;

      // Walks exactly length nodes, and nodes on other tabs are skipped without advancing cnt.
      for (int i=0; i<length; i++)
      {
         if (!ptr.tab.equals(tab))
         {
            ptr = ptr.next;
            continue;
         }

         if (cnt == ind) return ptr;
         else cnt++;

         ptr = ptr.next;
      }
      return null;
   }

   void print()
   {
      Item ptr = st_ptr;

      // Nothing prints on an empty list; otherwise every node before the tail prints, then the
      // tail itself.
      if ((st_ptr == null)||(end_ptr == null)) return;
      while(ptr != end_ptr)
      {
         ptr.print();
         ptr = ptr.next;
      }
      ptr.print();
      ptr = null;
   }

   /**
    * Matches like exist but returns the node itself, or null when nothing matches.
    */
   Item search(String searchName, String searchTab)
   {
      Item ptr;
      boolean chk_tab = true;

      if (searchTab.equals("")) chk_tab = false;

      ptr = st_ptr;

      if (ptr != null)
      {
         while(ptr != end_ptr)
         {
            if (searchName.equals(ptr.name))
            {
               if (chk_tab == false)
               {
                  return ptr;
               }
               else
               {
                  if (searchTab.equals(ptr.tab))
                  {
                     return ptr;
                  }
               }
            }
            ptr = ptr.next;
         }

         if (searchName.equals(end_ptr.name))
         {
            if (chk_tab == false)
            {
               return ptr;
            }
            else
            {
               if (searchTab.equals(ptr.tab))
               {
                  return ptr;
               }
            }
            return null;
         }
      }
      return null;
   }

   /**
    * Finds the first node whose desc and ans both equal the given strings; MC_list uses this to
    * map a summary row back to its check.
    */
   Item summItem(String desc, String ans)
   {
      Item ptr;

      ptr = st_ptr;

      while(ptr != end_ptr)
      {
         if ((desc.equals(ptr.desc))&&
             (ans.equals(ptr.ans)))
         {
            return ptr;
         }
         ptr = ptr.next;
      }

      if ((desc.equals(ptr.desc))&&
          (ans.equals(ptr.ans)))
      {
         return ptr;
      }
      return null;
   }
}
