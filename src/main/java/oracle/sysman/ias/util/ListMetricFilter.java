/*
 * Keeps a row when its column value equals any string in the list given at construction; an empty
 * list keeps no row.
 */
package oracle.sysman.ias.util;

import java.util.Vector;

public class ListMetricFilter extends MetricFilter {
    private Vector m_stringList;
    /**
     * Read once in the constructor, so strings added to the list afterwards are never compared.
     */
    private int m_size;

    public ListMetricFilter(String columnName, Vector stringList) {
        super(columnName);
        m_stringList = stringList;
        m_size = m_stringList.size();
    }

    protected boolean include(String columnValue) {
        for (int i = 0; i < m_size; i++) {
            String value = (String) m_stringList.elementAt(i);
            if (columnValue.equals(value))
                return true;
        }
        return false;
    }

}
