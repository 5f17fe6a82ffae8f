// Stand-in for the agent client SDK's MetricQuery: one metric of one target, with the properties
// that select its rows.
package oracle.sysman.emSDK.emd.comm;

import java.util.Vector;

public class MetricQuery
{
  private final String m_targetType;
  private final String m_targetName;
  private final String m_metricName;
  private final Vector m_properties = new Vector();

  public MetricQuery(String targetType, String targetName, String metricName)
  {
    m_targetType = targetType;
    m_targetName = targetName;
    m_metricName = metricName;
  }

  public void addNVProperty(NVProperty prop)
  {
    m_properties.addElement(prop);
  }

  String getTargetType()
  {
    return m_targetType;
  }

  String getTargetName()
  {
    return m_targetName;
  }

  String getMetricName()
  {
    return m_metricName;
  }

  Vector getNVProperties()
  {
    return m_properties;
  }
}
