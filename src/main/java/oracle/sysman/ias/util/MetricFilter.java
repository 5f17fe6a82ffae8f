package oracle.sysman.ias.util;

/**
 * Base of the filters that select metric rows by the value of one column.
 */
public abstract class MetricFilter {

    private String m_columnName;

    /**
     * Constructor.
     * @param columnName The name of the column to be tested.
     */
    public MetricFilter(String columnName) {
        // The column is not checked against the metric. A column the metric lacks selects no row,
        // and a null filter selects every row.
        m_columnName = columnName;
    }

    /**
     * @return the name of the column to be tested.
     */
    public String getColumnName() {
        return m_columnName;
    }

    /**
     * Tests one column value; IASMetricResult never passes null.
     *
     * @param columnValue The value of the column to be compared
     * @return true if the row holding that value is selected.
     */
    protected abstract boolean include(String columnValue);

}
