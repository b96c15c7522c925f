/**
 * Holds the report's fixed label strings plus two pairs of parallel tables that Report fills while
 * reading the string-tabs section. setTabn and setMisc with id 0 append to tabn or str and bump
 * the count, while any other id appends to tabn_en or str_en at their own index. Entries pair up
 * by position, so each id 0 call needs its matching other-id call. translateString uses the
 * str/str_en pair to map a text in either direction.
 */
public class Str_Tabs {
    public String portString;
    public String cnfgString;
    public String errString;
    public String wrnString;
    public String passString;
    public String statString;
    public String chkString;
    public String ansString;
    public String allString;
    public int tab_cnt = 0;
    /**
     * Filled slot by slot by setTabn, so a 51st call with the same id throws
     * ArrayIndexOutOfBoundsException; str and str_en stop at 100 in the same way.
     */
    public String[] tabn = new String[50];
    public String[] tabn_en = new String[50];
    public int str_cnt = 0;
    public String[] str = new String[100];
    public String[] str_en = new String[100];

    private int itabn = 0;
    private int itabn_en = 0;
    private int istr = 0;
    private int istr_en = 0;

    Str_Tabs() {
        super();
        tab_cnt = 0;
        itabn = 0;
        itabn_en = 0;
        str_cnt = 0;
        istr = 0;
        istr_en = 0;
    }

    void print() {
        System.out.println("PortString = " + portString);
        System.out.println("CnfgString = " + cnfgString);
        System.out.println("ErrString = " + errString);
        System.out.println("WrnString = " + wrnString);
        System.out.println("PassString = " + passString);
        System.out.println("StatString = " + statString);
        System.out.println("ChkString = " + chkString);
        System.out.println("AnsString = " + ansString);
        System.out.println("AllString = " + allString);
    }

    public void setMisc(int id, String value) {
        if (id == 0) {
            str[istr++] = new String(value);
            str_cnt++;
        } else {
            str_en[istr_en++] = new String(value);
        }
    }

    public void setTabn(int id, String value) {
        if (id == 0) {
            tabn[itabn++] = new String(value);
            tab_cnt++;
        } else {
            tabn_en[itabn_en++] = new String(value);
        }
    }

    /**
     * The search covers only the first str_cnt pairs, and the first match wins. With
     * str={"Fehler"} and str_en={"Error"}, id 0 with "Error" gives "Fehler", id 1 with "Fehler"
     * gives "Error", and a text with no match comes back unchanged.
     */
    public String translateString(int id, String text) {
        String str_tmp = new String(text);
        int found = -1;
        for (int i = 0; i < this.str_cnt; i++) {
            if ((id != 0 || this.str_en[i].equals(str_tmp)) && (id != 1 || this.str[i].equals(str_tmp))) {
                found = i;
                break;
            }
        }
        if (found != -1) {
            if (id == 0)
                return this.str[found];
            else
                return this.str_en[found];
        } else
            return str_tmp;
    }
}
