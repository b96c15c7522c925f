import java.applet.Applet;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class Report {
    public int status;
    public Header head;
    public Str_Tabs strs;
    public Itemlist checks;
    public Itemlist user_lists;

    static Header header = null;
    static Str_Tabs strtabs = null;
    static Itemlist checkList = null;
    static Itemlist userList = null;

    private static Applet parent;

    Report() {
    }

    // -- Parse the model check report.
    Report(MC_applet mcapplet, String mc_filename) {
        Report.parent = mcapplet;
        // Initialization
        status = -1;
        header = new Header();
        strtabs = new Str_Tabs();
        checkList = new Itemlist();
        userList = new Itemlist();

        // a vector used to hold tag names and values
        Vector[] attrVec = { new Vector(), new Vector() };
        // a vector used to hold attribute names and values of checks and lists
        Vector[] itemVec = { new Vector(), new Vector() };

        int cnt = 0;
        String line = new String("");
        String t = new String("");

        String name = new String("");
        String typ = new String("");
        String mult = new String("");
        String tmp1 = new String("");
        String tmp2 = new String("");
        String tmp4 = new String("");

        Item item = null;
        Itemlist itemlist = null;
        Item user_item = null;

        try {
            URL url = new URL(mc_filename);
            mcapplet.url = url;
            InputStream in = url.openStream();

            InputStreamReader insr = new InputStreamReader(in);

            BufferedReader br = new BufferedReader(insr);

            // Find report tag
            while ((line = br.readLine()) != null) {
                if (line.equals("") || line.equals("\u0000")) {
                    continue; // Do nothing.
                }

                // Look for the <mc_report type ...> tag
                if (cnt == 0) {
                    if (line.length() >= 15) {
                        if (line.substring(0, 15).equals("<mc_report type")) {
                            cnt++;
                        }
                    }
                }
                // Continue looking for the <mc_head ...> tag
                else if (cnt == 1) {
                    if (line.length() >= 9) {
                        if (line.substring(0, 9).equals(" <mc_head")) {
                            cnt++;
                        }
                    }
                }
                //
                // Found <mc_head ...>, process info inside it until </mc_head>
                else if (cnt == 2) {
                    // Looking for the </mc_head ...> tag to terminate the model info.
                    if (line.length() >= 10) {
                        if (line.substring(0, 10).equals(" </mc_head")) {
                            cnt++;
                        }
                        // Process model info
                        else {
                            attrVec[0].removeAllElements();
                            attrVec[1].removeAllElements();
                            parseTags(line, attrVec);
                            tmp1 = new String((String) attrVec[0].elementAt(0));
                            tmp2 = new String((String) attrVec[1].elementAt(0));
                            if (tmp1.equals("model")) {
                                header.model = new String(tmp2);
                            } else if (tmp1.equals("model_title")) {
                                header.model_title = new String(tmp2);
                            } else if (tmp1.equals("date")) {
                                header.date = new String(tmp2);
                            } else if (tmp1.equals("date_title")) {
                                header.date_title = new String(tmp2);
                            } else if (tmp1.equals("mode")) {
                                header.mode = new String(tmp2);
                            } else if (tmp1.equals("mode_title")) {
                                header.mode_title = new String(tmp2);
                            } else if (tmp1.equals("config")) {
                                header.config = new String(tmp2);
                            } else if (tmp1.equals("config_title")) {
                                header.config_title = new String(tmp2);
                            } else if (tmp1.equals("checked_by")) {
                                header.checked_by = new String(tmp2);
                            } else if (tmp1.equals("checked_by_title")) {
                                header.checked_by_title = new String(tmp2);
                            } else if (tmp1.equals("last_saved")) {
                                header.last_saved = new String(tmp2);
                            } else if (tmp1.equals("last_saved_title")) {
                                header.last_saved_title = new String(tmp2);
                            } else if (tmp1.equals("created")) {
                                header.created = new String(tmp2);
                            } else if (tmp1.equals("created_title")) {
                                header.created_title = new String(tmp2);
                            }
                        }
                    }
                }
                // Done with <mc_head ...>, now looking for <mc_strtabs ...>
                else if (cnt == 3) {
                    if (line.length() >= 12) {
                        if (line.substring(0, 12).equals(" <mc_strtabs")) {
                            cnt++;
                        }
                    }
                }
                // Process string tabs info in <mc_strtabs ...>, until </mc_strtabs>
                else if (cnt == 4) {
                    if (line.length() >= 13) {
                        // Until the </mc_strtabs ...> tag
                        if (line.substring(0, 13).equals(" </mc_strtabs")) {
                            cnt++;
                        } else {
                            // Process string-tabs info
                            attrVec[0].removeAllElements();
                            attrVec[1].removeAllElements();
                            parseTags(line, attrVec);

                            tmp1 = new String((String) attrVec[0].elementAt(0));
                            tmp2 = new String((String) attrVec[1].elementAt(0));
                            tmp4 = new String((String) attrVec[1].elementAt(1));

                            if (tmp1.equals("port")) {
                                strtabs.portString = new String(tmp2);
                            } else if (tmp1.equals("cnfg")) {
                                strtabs.cnfgString = new String(tmp2);
                            } else if (tmp1.equals("err")) {
                                strtabs.errString = new String(tmp2);
                            } else if (tmp1.equals("wrn")) {
                                strtabs.wrnString = new String(tmp2);
                            } else if (tmp1.equals("pass")) {
                                strtabs.passString = new String(tmp2);
                            } else if (tmp1.equals("stt")) {
                                strtabs.statString = new String(tmp2);
                            } else if (tmp1.equals("chk")) {
                                strtabs.chkString = new String(tmp2);
                            } else if (tmp1.equals("res")) {
                                strtabs.ansString = new String(tmp2);
                            } else if (tmp1.equals("all")) {
                                strtabs.allString = new String(tmp2);
                            } else if (tmp1.equals("tabn")) {
                                strtabs.setTabn(0, tmp2);
                                strtabs.setTabn(1, tmp4);
                            } else if (tmp1.equals("misc")) {
                                strtabs.setMisc(0, tmp2);
                                strtabs.setMisc(1, tmp4);
                            }
                        }
                    }
                }
                // Looking for the <mc_checks ...> tag
                else if (cnt == 5) {
                    if (line.length() >= 11) {
                        if (line.substring(0, 11).equals(" <mc_checks")) {
                            cnt++;
                        }
                    }
                }
                // Process checks info
                else if (cnt == 6) {
                    if (line.length() >= 12 && line.substring(0, 12).equals(" </mc_checks")) {
                        cnt++;
                    }
                    // The starting tag of a check item
                    else if (line.length() >= 8 && line.substring(0, 8).equals("  <check")) {
                        // Parse the info inside the present <check ...> tag.
                        itemVec[0].removeAllElements(); // clear out vector before adding
                        itemVec[1].removeAllElements(); // clear out vector before adding
                        name = t = typ = mult = ""; // nothing carries over from the check before
                        parseAttr(line, itemVec);
                        Enumeration e = itemVec[0].elements();
                        Enumeration e1 = itemVec[1].elements();
                        while (e.hasMoreElements()) {
                            tmp1 = new String((String) e.nextElement());
                            tmp2 = new String((String) e1.nextElement());
                            if (tmp1.length() >= 3) {
                                if (tmp1.substring(0, 4).equals("name")) {
                                    name = new String(tmp2);
                                } else if (tmp1.substring(0, 3).equals("tab")) {
                                    t = new String(tmp2);
                                } else if (tmp1.substring(0, 4).equals("type")) {
                                    typ = new String(tmp2);
                                } else if (tmp1.substring(0, 4).equals("mult")) {
                                    mult = new String(tmp2);
                                }
                            }
                        }

                        // Create an item?
                        if (name.equals("") || t.equals("") || typ.equals("")) {
                            continue;
                        }
                        item = new Item(name, t, typ);
                        if (mult.equals("YES")) {
                            item.mult(1);
                        }
                    }
                    // Now, looking for the </check ...> tag to terminate a check.
                    else if (line.length() >= 9 && line.substring(0, 9).equals("  </check")) {
                        // Add current check to the check list.
                        if (item != null) {
                            if (itemlist != null) {
                                item.info(itemlist);
                            }
                            checkList.add(item);
                            item = null;
                            itemlist = null;
                        }
                    }
                    // Parse the item info.
                    else if (item != null) {
                        attrVec[0].removeAllElements(); // clear out vector before adding.
                        attrVec[1].removeAllElements(); // clear out vector before adding.
                        parseTags(line, attrVec);

                        tmp1 = new String((String) attrVec[0].elementAt(0));
                        tmp2 = new String((String) attrVec[1].elementAt(0));
                        tmp4 = new String((String) attrVec[1].elementAt(1));

                        if (tmp1.equals("stat")) {
                            item.stat(tmp2);
                        } else if (tmp1.equals("desc")) {
                            item.desc(tmp2);
                        } else if (tmp1.equals("msg")) {
                            item.msg(tmp2);
                        } else if (tmp1.equals("ans")) {
                            item.ans(tmp2);
                        } else if (tmp1.equals("title1")) {
                            item.title1(tmp2);
                        } else if (tmp1.equals("title2")) {
                            item.title2(tmp2);
                        } else if (tmp1.equals("func")) {
                            item.func(tmp2);
                        } else if (tmp1.equals("func_str")) {
                            item.func_str(tmp2);
                        } else if (tmp1.equals("info1")) {
                            Item it = new Item(tmp2, tmp4);
                            if (itemlist == null) {
                                itemlist = new Itemlist();
                            }
                            if (itemlist.length < 500) {
                                itemlist.add(it);
                            }
                        }
                    }
                }
                // Looking for the <mc_lists> which contains the user specified lists
                else if (cnt == 7) {
                    if (line.length() >= 10) {
                        if (line.substring(0, 10).equals(" <mc_lists")) {
                            cnt++;
                        }
                    }
                }
                // Process lists
                else if (cnt == 8) {
                    // Looking for the </mc_lists> tag to terminate the list
                    // section
                    if (line.length() >= 11 && line.substring(0, 11).equals(" </mc_lists")) {
                        cnt++;
                    }
                    // The start of new list
                    else if (line.length() >= 11 && line.substring(0, 11).equals("  <userlist")) {
                        // Parse user item
                        itemVec[0].removeAllElements(); // clear out vector before adding.
                        itemVec[1].removeAllElements(); // clear out vector before adding.
                        name = ""; // nothing carries over from the list before
                        parseAttr(line, itemVec);
                        Enumeration e = itemVec[0].elements();
                        Enumeration e1 = itemVec[1].elements();
                        while (e.hasMoreElements()) {
                            tmp1 = (String) e.nextElement();
                            tmp2 = (String) e1.nextElement();
                            if (tmp1.length() >= 3) {
                                if (tmp1.substring(0, 4).equals("name")) {
                                    name = new String(tmp2);
                                    break;
                                }
                            }
                        }
                        if (name.equals("")) {
                            continue;
                        }
                        user_item = new Item(name, "USERLIST", null);
                        itemlist = new Itemlist(); // a list with no choices is still a list
                    }
                    // Terminate current list
                    else if (line.length() >= 12 && line.substring(0, 12).equals("  </userlist")) {
                        // Add current list to the user list
                        if (user_item != null) {
                            if (itemlist != null) {
                                user_item.info(itemlist);
                            }
                            userList.add(user_item);
                            user_item = null;
                            itemlist = null;
                        }
                    }
                    // New item?
                    else if (user_item != null) {
                        attrVec[0].removeAllElements(); // clear out vector before adding.
                        attrVec[1].removeAllElements(); // clear out vector before adding.
                        parseTags(line, attrVec);

                        tmp1 = (String) attrVec[0].elementAt(0);
                        tmp2 = (String) attrVec[1].elementAt(0);
                        if (tmp1.length() >= 6) {
                            if (tmp1.substring(0, 6).equals("choice")) {
                                Item it1 = new Item(tmp2, "");
                                if (itemlist == null) {
                                    itemlist = new Itemlist();
                                }
                                itemlist.add(it1);
                            }
                        }
                    }
                }
            }
            br.close();
        } // end of try
        catch (IOException e) {
            return;
        }

        head = header;
        strs = strtabs;
        checks = checkList;
        user_lists = userList;
        status = 0;
    }

    void clearAll() {
        head = null;
        checks.del();
        checks = null;
    }

    String getModelCheckedBy() {
        return head.checked_by;
    }

    String getModelConfig() {
        return head.config;
    }

    String getModelDate() {
        return head.date;
    }

    String getModelDateCreated() {
        return head.created;
    }

    String getModelLastSaved() {
        return head.last_saved;
    }

    String getModelMode() {
        return head.mode;
    }

    String getModelName() {
        return head.model;
    }

    Item item(int pos) {
        return (checks.item(pos));
    }

    Item item(String name, String t) {
        return (checks.search(name, t));
    }

    boolean itemExist(String name, String t) {
        return (checks.exist(name, t));
    }

    Item listitem(String name) {
        return (user_lists.search(name, ""));
    }

    boolean listitemExist(String name) {
        return (user_lists.exist(name, ""));
    }

    // ------------------------------------------------------
    // Parse attribute-value pairs where value is within ''.
    // The value is extracted without the '' e.g.
    // convert m='abc' to m= abc. The first token (the tag name) is skipped.
    static void parseAttr(String buf, /* in */
            Vector[] attr) { /* out */
        String tagstr = new String(buf);
        StringTokenizer tok = new StringTokenizer(tagstr);
        String a = new String(""); // attribute
        String v = new String(""); // value

        // Get the first token.
        a = (String) tok.nextElement();

        while (tok.hasMoreElements()) {
            a = new String((String) tok.nextElement());
            // A value with spaces comes in several tokens: join them up to its closing '.
            while (a.indexOf('\'') != -1 && a.indexOf('\'') == a.lastIndexOf('\'') && tok.hasMoreElements())
                a = a + " " + tok.nextElement();
            // Further process 'a' for value within '
            StringTokenizer tok2 = new StringTokenizer(a, "'");
            a = new String((String) tok2.nextElement());
            attr[0].addElement(a);
            v = new String((String) tok2.nextElement());
            attr[1].addElement(v);

        }
    }

    static void parseTags(String tag, /* in */
            Vector[] attr) { /* out */
        int s1 = -1; // starting location of the first tag
        int v1 = -1; // starting location of the first val
        int e1 = -1; // ending location of the first tag
        int e2 = -1; // ending location of the first val
        int s2 = -1; // starting location of the second tag
        int vv1 = -1; // starting location of the second val
        int ee1 = -1; // ending location of the second tag
        int ee2 = -1; // ending location of the second val

        char[] test_ch = tag.toCharArray(); // to transfer the string into char
        for (int i = 0; i < tag.length(); i++) {
            if (test_ch[i] == '<') {
                if (s1 == -1)
                    s1 = i + 1;
                else if ((s1 != -1) && (e1 != -1)) {
                    if (v1 == -1) {
                        s1 = i + 1;
                        e1 = -1;
                    } else {
                        if (e2 == -1) {
                            if (test_ch[i + 1] == '/' && test_ch[i + 2] == test_ch[s1])
                                e2 = i;
                        } else {
                            if (s2 == -1)
                                s2 = i + 1;
                            else {
                                if (ee2 == -1) {
                                    if (test_ch[i + 1] == '/' && test_ch[i + 2] == test_ch[s2])
                                        ee2 = i;
                                }
                            }
                        }
                    }
                }
            } else {
                if (test_ch[i] == '>') {
                    if ((s1 != -1) && (e1 == -1))
                        e1 = i; // the end position of the first tag
                    else {
                        if ((s1 != -1) && (e1 != -1)) {
                            if (s2 != -1) {
                                if (ee1 == -1)
                                    ee1 = i; // the end position of the second tag
                            }
                        }
                    }
                } else {
                    // get the value of the first tag
                    if ((s1 != -1) && (e1 != -1) && (v1 == -1))
                        v1 = i;
                    else {
                        if ((s2 != -1) && (ee1 != -1) && (vv1 == -1))
                            vv1 = i;
                    }
                }
            }
        }
        // use the boundary obtained above to get the real string we want
        String left_str = new String("");
        String left_val = new String("");
        String right_str = new String("");
        String right_val = new String("");

        if ((s1 != -1) && (e1 != -1))
            left_str = tag.substring(s1, e1);
        if ((v1 != -1) && (e2 != -1))
            left_val = tag.substring(v1, e2);
        if ((s2 != -1) && (ee1 != -1))
            right_str = tag.substring(s2, ee1);
        if ((vv1 != -1) && (ee2 != -1))
            right_val = tag.substring(vv1, ee2);

        attr[0].addElement(left_str);
        attr[1].addElement(left_val);
        attr[0].addElement(right_str);
        attr[1].addElement(right_val);
    }

    void print() {
        System.out.println("------ Print the header: ");
        head.print();
        System.out.println("------ Print the checks: ");
        checks.print();
    }
}
