// Stand-in for the agent client SDK's MetricResult: the column names of a metric and its rows.
package oracle.sysman.emSDK.emd.dtd;

import java.util.Vector;

public class MetricResult
{
  private final String[] m_columns;
  private final Vector m_rows = new Vector();

  public MetricResult(String[] columns)
  {
    m_columns = columns;
  }

  /** A Vector of ValueRow. */
  public Vector getValueRows()
  {
    return m_rows;
  }

  /** The position of the column, or -1 when absent. */
  public int findColPos(String columnName)
  {
    for (int i = 0; i < m_columns.length; i++)
    {
      if (m_columns[i].equals(columnName))
      {
        return i;
      }
    }
    return -1;
  }
}
