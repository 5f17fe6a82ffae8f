// Stand-in for the agent client SDK's NoSuchMetricException, thrown by the stand-in EMDClient.
package oracle.sysman.emSDK.emd.comm;

public class NoSuchMetricException extends Exception
{
  public NoSuchMetricException(String msg)
  {
    super(msg);
  }
}
