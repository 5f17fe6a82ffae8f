// Stand-in for the management platform's Verifier, with the one member this project calls.
package oracle.sysman.util.crypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Verifier
{
  /** The MD5 of the strings in order, as 32 lowercase hex digits. */
  public static String getMD5String(String[] strs) throws NoSuchAlgorithmException
  {
    MessageDigest md = MessageDigest.getInstance("MD5");
    for (int i = 0; i < strs.length; i++)
    {
      md.update(strs[i].getBytes(StandardCharsets.UTF_8));
    }
    StringBuffer hex = new StringBuffer();
    byte[] digest = md.digest();
    for (int i = 0; i < digest.length; i++)
    {
      hex.append(String.format("%02x", digest[i] & 0xff));
    }
    return hex.toString();
  }
}
