// Stand-in for the agent client SDK's MetricGetException, thrown by the stand-in EMDClient.
package oracle.sysman.emSDK.emd.comm;

public class MetricGetException extends Exception
{
  public MetricGetException(String msg)
  {
    super(msg);
  }
}
