/*
 * Stand-in for the maker's crypto library (net.propero.pae.security.crypto), which no registry
 * serves: prints an exception's stack for a log line.
 */
package net.propero.pae.security.crypto;

import java.io.PrintWriter;
import java.io.StringWriter;

public class EncryptionUtility {

   public static String printExceptionStack(Throwable t) {
      StringWriter out = new StringWriter();
      t.printStackTrace(new PrintWriter(out));
      return out.toString();
   }
}
