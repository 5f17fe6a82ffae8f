// Stand-in for the SDK's RequestRefreshFlag: nothing here sets it, so metrics are never asked to
// be refreshed.
package oracle.sysman.emSDK.util.ias;

public class RequestRefreshFlag
{
  private static final RequestRefreshFlag s_instance = new RequestRefreshFlag();

  public static RequestRefreshFlag getInstance()
  {
    return s_instance;
  }

  public boolean getRefreshFlag()
  {
    return false;
  }
}
