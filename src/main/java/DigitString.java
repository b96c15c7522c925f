/**
 * Extracts runs of ASCII digits from a stored string. The no-argument form returns the first run,
 * and the int form returns the first two runs joined by "#". Both scan once with start and end
 * markers that stay -1 until found. A run that reaches the end of the string is treated as ending
 * there, and when no digit appears the whole original string is returned.
 */
public class DigitString 
{
  String fullString;
  String digitString;

  public DigitString(String _fullString)
  {
    fullString   = new String(_fullString);
  }

  public String getDigits()
  {
    char[] charstr = fullString.toCharArray();

    // find a digit & mark start
    int start_mark = -1;
    // Once end_mark is set, the loop keeps running but changes nothing further.
    int end_mark = -1;
    for (int i=0; i< fullString.length(); i++)
      if (start_mark == -1)
      {
        if (charstr[i] >= '0' && charstr[i] <= '9')
          start_mark = i;
      }
      else if (end_mark == -1)
      {
        if (charstr[i] < '0' || charstr[i] > '9')
          end_mark = i;
      }
    String result = new String("");
    if (start_mark != -1)
    {
      // A run reaching the end never sets end_mark. For example, "ab12" gives start 2 and end 4,
      // so the result is "12".
      if (end_mark == -1)
        end_mark = fullString.length();
      result = new String(fullString.substring(start_mark, end_mark));
    }
    else
      // did not find digits, return the
      // original string
      result = new String(fullString);

    return result;
  }

  /**
   * The argument is never read; the overload only selects two-run extraction. For example,
   * "v12.34x" gives first run 1..3 and second run 4..6, so the result is "12#34".
   */
  public String getDigits(int i)
  {
    char[] charstr = fullString.toCharArray();

    // find a digit & mark start
    int start1_mark = -1;
    int end1_mark = -1;
    for (int i1=0; i1< fullString.length(); i1++)
      if (start1_mark == -1)
      {
        if (charstr[i1] >= '0' && charstr[i1] <= '9')
          start1_mark = i1;
      }
      else if (end1_mark == -1)
      {
        if (charstr[i1] < '0' || charstr[i1] > '9')
          end1_mark = i1;
      }

    int start2_mark = -1;
    int end2_mark = -1;
    // The second search runs only when the first run ended before the string did. Starting it at
    // end1_mark skips nothing, because that character is a non-digit.
    if (start1_mark != -1 && end1_mark != -1)
    {
       // find a digit & mark start in 2nd part
       for (int i1=end1_mark; i1< fullString.length(); i1++)
         if (start2_mark == -1)
         {
           if (charstr[i1] >= '0' && charstr[i1] <= '9')
             start2_mark = i1;
         }
         else if (end2_mark == -1)
         {
           if (charstr[i1] < '0' || charstr[i1] > '9')
             end2_mark = i1;
         }
    }

    String result1 = new String("");
    String result2 = new String("");
    String resultphrase;
    String separator = new String("#");
    if (start1_mark != -1)
    {
      if (end1_mark == -1)
        end1_mark = fullString.length();
      result1 = new String(fullString.substring(start1_mark, end1_mark));
      if (start2_mark != -1)
      {
        if (end2_mark == -1)
          end2_mark = fullString.length();
        result2 = new String(fullString.substring(start2_mark, end2_mark));
        resultphrase = new String(result1+separator+result2);
      }
      else
        // did not find second set of digits, return the
        // first set of digits
        resultphrase = new String(result1);
    }
    else
      // did not find digits, return the
      // original string
      resultphrase = new String(fullString);
    return resultphrase;
  }
};
