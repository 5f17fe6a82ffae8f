package oracle.sysman.eml.sec;

/**
 * A name and value pair, appended to a URL as name=value.
 */
public class StrPair
{
  private String m_name = null;

  private String m_value = null;

  /**
   * Either part may be null; constructPropURL then appends the text "null".
   */
  public StrPair(String name, String value)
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
