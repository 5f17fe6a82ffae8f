// Stand-in for the SDK's RequestRefreshFlag: nothing here sets it, so metrics are never asked to
// be refreshed.
package oracle.sysman.emSDK.util.ias;

public class RequestRefreshFlag
{
  private static final RequestRefreshFlag s_instance = new RequestRefreshFlag();

  private boolean m_refresh = false;

  public static RequestRefreshFlag getInstance()
  {
    return s_instance;
  }

  public boolean getRefreshFlag()
  {
    return m_refresh;
  }
}
