// Stand-in for the agent client SDK's ValueRow: one row of a MetricResult.
package oracle.sysman.emSDK.emd.dtd;

public class ValueRow
{
  private final MetricResult m_result;
  private final String[] m_cells;

  public ValueRow(MetricResult result, String[] cells)
  {
    m_result = result;
    m_cells = cells;
  }

  /** Null for a cell that the row lacks; an empty cell is "". */
  public String getValue(int colPos)
  {
    return (colPos >= 0 && colPos < m_cells.length) ? m_cells[colPos] : null;
  }

  public String getValue(String columnName)
  {
    return getValue(m_result.findColPos(columnName));
  }

  /** NumberFormatException for text that is not a number. */
  public float getNumValue(int colPos)
  {
    return Float.parseFloat(getValue(colPos));
  }

  public float getNumValue(String columnName)
  {
    return getNumValue(m_result.findColPos(columnName));
  }
}
