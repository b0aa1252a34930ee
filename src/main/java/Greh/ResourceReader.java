/*
 * Reads a resource, located relative to this class, into a String through the default charset, 128
 * characters per read.
 */
package Greh;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class ResourceReader {
    
    public final String readResource(String resName) {

        InputStream is = null;
        
        InputStreamReader isr = null;
        
        StringBuffer sb = null;
        
        char[] buf = null;
        
        int charCount = 128;
        
        int charsRead = 0;
        

        is = this.getClass().getResourceAsStream(resName);
        
        isr = new InputStreamReader(is);
        
        buf = new char[charCount];
        
        sb = new StringBuffer();
        
        try {
        
            // read returns -1 at end of stream. An IOException makes the method return null, and
            // the finally block still closes the reader.
            while ((charsRead = isr.read(buf, 0, buf.length)) > -1) {

                sb.append(buf, 0, charsRead);

            }
        
        } catch (IOException ex) {
            
            return null;
            
        } finally {

            try { isr.close(); } catch (IOException ex) { }

        }
        
        
        return sb.toString();


    }
    

}
