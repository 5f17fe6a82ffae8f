// Stand-in for the agent client SDK's CommException, thrown by the stand-in EMDClient.
package oracle.sysman.emSDK.emd.comm;

public class CommException extends Exception
{
  public CommException(String msg)
  {
    super(msg);
  }
}
