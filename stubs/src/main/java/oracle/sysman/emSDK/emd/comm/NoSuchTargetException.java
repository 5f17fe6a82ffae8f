// Stand-in for the agent client SDK's NoSuchTargetException, thrown by the stand-in EMDClient.
package oracle.sysman.emSDK.emd.comm;

public class NoSuchTargetException extends Exception
{
  public NoSuchTargetException(String msg)
  {
    super(msg);
  }
}
