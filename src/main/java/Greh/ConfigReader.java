package Greh;

import java.util.Vector;

public final class ConfigReader
{
    /**
     * Cleaned configuration text; null until read is called.
     */
    private String text = null;

    public final boolean read(String filename)
    {
    	ResourceReader sr = new ResourceReader();

        text = sr.readResource(filename);

        boolean isASTERISK = false;

        int len = text.length();

        byte[] binLayer =
            text.getBytes();

        for (int i = 0; i < len; i++)
        {
            switch (binLayer[i])
            {
                case (byte) 9:
                case (byte)10:
                case (byte)13:
                    //replace special characters with spaces!!!
                    binLayer[i] = ' ';
                    break;

                case (byte)'*':
                    // A '*' right after '/' opens a comment and both characters become spaces.
                    // Later bytes are blanked until a '*' directly followed by '/' is met; a lone
                    // '*' inside a comment is left as it is.
                    if (binLayer[i - 1] == '/')
                    {
                        // comment opens
                        binLayer[i-1] = ' ';
                        binLayer[i]  = ' ';
                        isASTERISK = true;
                        break;
                    }
                    if ((i + 1) < len  &&
                        binLayer[i + 1] == '/'  &&
                        binLayer[i]         == '*')
                    {
                        // comment closes
                        binLayer[i+1] = ' ';
                        binLayer[i]  = ' ';
                        isASTERISK = false;
                    }
                    break;

                default:
                    // blank out everything inside a comment
                    if(isASTERISK)
                    {
                        binLayer[i] = ' ';
                    }
                    break;
            }
        }

        // Rebuilds the string from the edited bytes; trim then drops the blanks left at either
        // end, including those from a comment there.
        text = new String(binLayer);

        text= text.trim();

        return true;
    }

    /**
     * Returns the value of the first statement whose name matches parm as a word. Returns null
     * when the name, its closing ';' or, for a plain value, its '=' is absent.
     */
    public final Vector getValues(String parm)
    {
    	StringHelper sh =
            new StringHelper();

        Vector ret = new Vector();

        String val = null;
        // One-element array used as a flag: it is 1 when the statement is an array.
        int numa[] = new int[1];

        String _a_r_r_a_y = "[array]";
        String aelement = null;

        aelement = parm;

        // a name cannot end with both, so the space is always appended
        if (!aelement.endsWith(" ") || !aelement.endsWith("="))
        {
            aelement = new StringBuffer().
                	   append(aelement).
                	   append(" ").
            		   toString();
        }

        String valueBeg =  "=";//open operator
        String valueEnd =  ";";//close operator

        String tail = text; //the whole article
        // head is parm plus one space, so in the text the name must be followed by a space;
        // name=5; does not match.
        String head = aelement; //the name of the variable

        int pos = 0;
        int ed  = -1;
        int len = head.length();
        int textLen = tail.length();
        int found;

        // look for the name at the start of a word
        while (true)
        {
            // An occurrence counts only if it starts the text or follows a space, and if the
            // character at pos + head length + 1 is a space or '='. For head "width " in "width =
            // 5;" that is index 7, the space after '='. When no occurrence is left, indexOf gives
            // -1 and found becomes -1.
            if ((pos = tail.indexOf(head, pos)) != -1)
            {
                if (pos > 0 && tail.charAt(pos - 1) != ' ')
                {
                    pos++;
                    continue;
                }
                // A match too close to the end to hold anything after the name ends the search
                // with no result.
                if (pos + len + 1 >= textLen)
                {
                    found = -1;
                    break;
                }
                if (tail.charAt(pos + len + 1) != ' ' && tail.charAt(pos + len + 1) != '=')
                {
                    pos++;
                    continue;
                }
            }
            found = pos;
            break;
        }

        // the statement runs up to the next ';'
        String item = null;
        int posTail;

        // item runs from the name up to and including the first ';' after it, for example "width =
        // 5;".
        if (found != -1 && (posTail = tail.indexOf(valueEnd, found)) != -1)
        {
            item = tail.substring(found, posTail + 1);
        }

        numa[0] = 0;

        if (item == null)
        {
            val = null;
        }
        else
        {
            pos = item.indexOf(_a_r_r_a_y);

            if (pos == -1)
            {
                ed = item.indexOf(valueBeg);

                if (ed == -1)
                {
                    val = null;
                }
                else
                {
                    // Takes the text between '=' and the final ';', trimmed: "width = 5;" gives
                    // "5".
                    val = item.substring(ed + 1, item.length() - 1).trim();
                }
            }
            else
            {
                numa[0] = 1;
                // Skips exactly one character after [array] and drops the ';': "xs [array]= 1  2
                // 3;" gives "1  2 3".
                ed = pos + _a_r_r_a_y.length();

                val = item.substring(ed + 1, item.length() - 1).trim();
            }
        }

        if (val == null)
        {
            return null;
        }

        if (numa[0] != 0/*parse array if so*/)
        {
            String sepa = " ";

            // Double spaces are collapsed before splitting on one space, so "1  2 3" becomes the
            // elements "1", "2" and "3".
            Vector vec =
                StringHelper
                   .split(sh.replaceAll(val, "  ", sepa).toString(), sepa, "");

            int vectorSize = vec.size();

            for (int i = 0; i < vectorSize; i++)
            {
                ret.addElement(vec.elementAt(i));
            }
        }
        else
        {
            ret.addElement(val);
        }

        return ret;
    }

}
