// Stand-in for the management SDK's EMException.
package oracle.sysman.emSDK.util.jdk;

public class EMException extends Exception
{
  public EMException(String msg)
  {
    super(msg);
  }
}
