// Stand-in for the agent client SDK's NVProperty: a column name and the value a row must hold.
package oracle.sysman.emSDK.emd.comm;

public class NVProperty
{
  private final String m_name;
  private final String m_value;

  public NVProperty(String name, String value)
  {
    m_name = name;
    m_value = value;
  }

  public String getName()
  {
    return m_name;
  }

  public String getValue()
  {
    return m_value;
  }
}
