package oracle.sysman.ias.util;

/**
 * Metric filter which selects the rows where the column value equals a specific value 
 *
 */
public class SimpleMetricFilter extends MetricFilter {

    private String m_columnValue;

    /**
     * Constructor.
     * @param columnName The name of the column to be tested.
     * @param columnValue The value to be complared with.
     */
    public SimpleMetricFilter(String columnName, String columnValue) {
        super(columnName);
        m_columnValue = columnValue;
    }

    /**
     * Tests if the columnValue equals the value specified in the constructor.
     *
     * @param columnValue The value of the column to be compared
     * @return true if the values are equal.
     */
    protected boolean include(String columnValue) {
        // Comparing from the stored value means a null column value gives false rather than an
        // exception.
        return m_columnValue.equals(columnValue);
    }

}
