package Greh;

import java.util.Vector;

public final class StringHelper
{
    /**
     * Passes repeat until one finds no target, so a run of double spaces keeps shrinking; a
     * replacement that holds target itself gets one pass. When text never contains target, a copy
     * of text is returned.
     */
    public final StringBuffer replaceAll(String text, String target, String replacement)
    {
        StringBuffer buffera = null, bufferb;
        buffera = replaceAllPass(text, target, replacement);
        bufferb = null;
        if(buffera == null)
        {
            return new StringBuffer(text);
        }
        // repeat until no occurrence is left
        while(replacement.indexOf(target) == -1
                && (bufferb = replaceAllPass(buffera.toString(), target, replacement)) != null)
            buffera = bufferb;
        return buffera;
    }


    /**
     * Returns null when text has no occurrence, which is how replaceAll knows to stop.
     */
    private static StringBuffer replaceAllPass(String text, String target, String replacement)
    {
        StringBuffer result = new StringBuffer();
        int start = 0;
        int length = text.length();
        int targetLength = target.length();
        int index;
        if((index = text.indexOf(target)) == -1)
        {
            return null;
        }
        while (index != -1)
        {
            result.append(text.substring(start, index) + replacement);
            start = index + targetLength;
            index = text.indexOf(target, start);
        }

        // the text after the last occurrence
        if (start < length)
        {
            result.append(text.substring(start, length));
        }

        return result;
    }
    /**
    * Splits a string in components and returns a vector of
    * strings with the components as elements.
    */
    public static Vector split(String string, String delimiter, String delimiterRep)
    {
            // Every component, including the last, gets delimiterRep appended. Adjacent delimiters
            // give empty components, and text without a delimiter gives one element. Example:
            // split("3 4", " ", "") gives "3" and "4".
            Vector components = new Vector();
            String work = string;
            int pos = work.indexOf(delimiter);
            while(pos!=-1)
            {
                components.addElement((work.substring(0, pos))+delimiterRep);
                work = work.substring(pos+delimiter.length());
                pos = work.indexOf(delimiter);
            }

            components.addElement(work+delimiterRep);

        return components;
    }
}
