package oracle.sysman.ias.util;

/**
 * Metric filter which selects the rows where the column value ends with a specific value 
 *
 */
public class EndingStringMetricFilter extends MetricFilter {

    private String m_columnEndingValue;

    /**
     * Constructor.
     * @param columnName The name of the column to be tested.
     * @param columnEndingValue The value to be complared with.
     */
    public EndingStringMetricFilter(String columnName, String columnEndingValue) {
        super(columnName);
        // A null ending value is kept as is, and include() would then throw for every row it
        // tests.
        m_columnEndingValue = columnEndingValue;
    }

    /**
     * Tests if the columnValue ends with the value specified in the constructor.
     *
     * @param columnValue The value of the column to be compared
     * @return true if the column value ends with that value.
     */
    protected boolean include(String columnValue) {
        // Callers in this package skip null column values before calling, so columnValue is not
        // null here.
        return columnValue.endsWith(m_columnEndingValue);
    }

}
