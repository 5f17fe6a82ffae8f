package oracle.sysman.ias.util;

import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import oracle.sysman.emSDK.emd.comm.CommException;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.emSDK.emd.comm.MetricGetException;
import oracle.sysman.emSDK.emd.comm.MetricQuery;
import oracle.sysman.emSDK.emd.comm.NVProperty;
import oracle.sysman.emSDK.emd.comm.NoSuchMetricException;
import oracle.sysman.emSDK.emd.comm.NoSuchTargetException;
import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;
import oracle.sysman.emSDK.util.ias.RequestRefreshFlag;
import oracle.sysman.emSDK.util.jdk.EMException;
import oracle.sysman.ias.data.FormatNumber;

import org.apache.log4j.Category;
import org.apache.log4j.Priority;

/**
 * A class for getting and re-forming the results of a MetricQuery.
 *
 */
public class IASMetricResult
{
  /**
   * Constructor.  Does the metric query.
   *
   * @param emdClient The EMDClient object.
   * @param metricName The name of the metric.
   * @param targetName The name of the target.
   * @param targetType The type of target.
   * @param propertyNames An array with the names of the properties to be queried.
   * @param propertyValues An array with the values of the properties.
   * @throws NoSuchTargetException if the target cannot be found.
   * @throws NoSuchMetricException if the metric cannot be found.
   * @throws MetricGetException if the metric cannot be fetched
   * @throws CommException being emitted by the EMD SDK API 
   * @throws EMException if the result or its rows are null
   */
  protected IASMetricResult(EMDClient emdClient, String metricName,
			  String targetName,  String targetType, String[] propertyNames, String[] propertyValues)
    throws NoSuchTargetException, 
	   NoSuchMetricException,
	   MetricGetException,
	   CommException,
       EMException
  {
    MetricQuery query = new MetricQuery(targetType, targetName, metricName);
    if (propertyNames != null && propertyNames.length > 0)
    {

      // Names and values pair up by index, so a length mismatch drops every property and the query
      // runs unfiltered.
      if (propertyValues!=null && propertyValues.length==propertyNames.length)
      {
        for(int i=0; i<propertyNames.length; i++)
        {
          NVProperty prop = new NVProperty(propertyNames[i], propertyValues[i]);
          query.addNVProperty(prop);
        }
      }
      else  // property names don't match property values
      {
        if(s_log.isEnabledFor(Priority.ERROR))
          s_log.error("Property names don't match property values.");
      }
    }
    // A null result or null row vector is turned into EMException here, so every method below can
    // rely on m_result and m_valueRows being set.
    m_result = emdClient.getMetric(query, 
      RequestRefreshFlag.getInstance().getRefreshFlag());
    if (m_result != null)
    {
      m_valueRows = m_result.getValueRows();
      if (m_valueRows == null)
        throw new EMException("Error getting metric " + metricName + " rows is null");
    }
    else
      throw new EMException("Error getting metric " + metricName + " result is null");
  }

  /**
   * Factory for the class.  Does the metric query.
   *
   * @param emdClient The EMDClient object.
   * @param metricName The name of the metric.
   * @param targetName The name of the target.
   * @param targetType The type of target.
   * @return A IASMetricResult object.  Null if error.
   */
  public static IASMetricResult getMetricResult(EMDClient emdClient, String metricName,
			  String targetName,  String targetType)
  {
    return getMetricResultUtil(emdClient, metricName, targetName, targetType, null, null);
  }

  /**
   * Factory for the class.  Does the metric query.
   *
   * @param emdClient The EMDClient object.
   * @param metricName The name of the metric.
   * @param targetName The name of the target.
   * @param targetType The type of target.
   * @param propertyName The name of the property.
   * @param propertyValue The value of the property.
   * @return A IASMetricResult object.  Null if error.
   */
  public static IASMetricResult getMetricResult(EMDClient emdClient, String metricName,
			  String targetName,  String targetType, String propertyName, String propertyValue)
  {
    // A single name and value are wrapped in one-element arrays so all factories share one query
    // path.
    String[] nameArray = new String[1];
    String[] valueArray = new String[1];
    nameArray[0]=propertyName;
    valueArray[0]=propertyValue;
    return getMetricResultUtil(emdClient, metricName, targetName, targetType, nameArray, valueArray);
  }

  /**
   * Factory for the class.  Does the metric query.
   *
   * @param emdClient The EMDClient object.
   * @param metricName The name of the metric.
   * @param targetName The name of the target.
   * @param targetType The type of target.
   * @param propertyNames An array with the names of the properties to be queried.
   * @param propertyValues An array with the values of the properties.
   * @return A IASMetricResult object.  Null if error.
   */
  public static IASMetricResult getMetricResult(EMDClient emdClient, String metricName, 
			      String targetName, String targetType,
						 String []propertyNames, String []propertyValues)
  {
    return getMetricResultUtil(emdClient, metricName, targetName, targetType, propertyNames, propertyValues);
  }

  /**
   * Utility for the factory used to catch exceptions.  Does the metric query.
   *
   * @param emdClient The EMDClient object.
   * @param metricName The name of the metric.
   * @param targetName The name of the target.
   * @param targetType The type of target.
   * @param propertyNames An array with the names of the properties to be queried.
   * @param propertyValues An array with the values of the properties.
   * @return A IASMetricResult object.  Null if error.
   */
  private static IASMetricResult getMetricResultUtil(EMDClient emdClient, String metricName, 
						     String targetName, String targetType,
						     String []propertyNames, String []propertyValues)
  {
    // Every failure, including unchecked ones, is logged and turned into a null return, so callers
    // must test the factory result for null.
    IASMetricResult result = null; 
    try {
      result = new IASMetricResult(emdClient, metricName,
				   targetName, targetType, propertyNames, propertyValues);
    } catch (NoSuchTargetException e) {
      if(s_log.isEnabledFor(Priority.ERROR))
        s_log.error("Error getting metric " + metricName + 
		       "  for target " + targetName + " " + e.getMessage());
    } catch (NoSuchMetricException e) {
      if(s_log.isEnabledFor(Priority.ERROR))
        s_log.error("Error getting metric " + metricName + " " + e.getMessage());
    } catch (MetricGetException e) {
      if(s_log.isEnabledFor(Priority.ERROR))
        s_log.error("Error getting metric " + metricName + " " + e.getMessage());
    } catch (CommException e) {
      if(s_log.isEnabledFor(Priority.ERROR))
        s_log.error("Error getting metric " + metricName + " " + e.getMessage());
    } catch (EMException e) {
      // A null result or null rows is logged at WARN, while lookup and transport failures are
      // logged at ERROR.
      if(s_log.isEnabledFor(Priority.WARN))
        s_log.warn("Error getting metric " + metricName + " " + e.getMessage());
    } catch (Throwable t) {
      if(s_log.isEnabledFor(Priority.ERROR))
        s_log.error("Error getting metric " + metricName + " " + t.getMessage());
    }
    return result;
  }

  /**
   * Find finds the first row matching a metric value
   *
   * @param columnName the metric column name
   * @param columnValue the column value
   * @return the index number if found else -1.
   */
  public int findRow(String columnName, String columnValue)
  {
    try
    {
      int columnPos = m_result.findColPos(columnName);
      if (columnPos == -1)
        return -1;
      int numRows = m_valueRows.size();
      for(int rowNum=0; rowNum<numRows; rowNum++)
      {
        ValueRow row = (ValueRow)m_valueRows.elementAt(rowNum);
        String value = row.getValue(columnPos);
        // Calling equals on the argument means a null columnValue throws, and the catch below
        // turns that into -1.
        if ( columnValue.equals(value))
        {
          return rowNum;
        }
      }
    }
    catch (Throwable t)
    {
      if(s_log.isEnabledFor(Priority.ERROR))
      {
        s_log.error("Unable to read column " + columnName +
          " Error: " +  t.toString());
      }
      if(s_log.isEnabledFor(Priority.DEBUG))
      {
        s_log.debug("Stack: " , t);
      }
    }
    return -1;
  }

  /**
   * Finds the first row matching all metric values
   *
   * @param columnNames the metric column names
   * @param columnValues the column values
   * @return the index number if found else -1.
   */
  public int findRow(String [] columnNames, String[] columnValues)
  {
    try
    {
      int numColumns = columnNames.length;
      if ( numColumns != columnValues.length) {
        if (s_log.isEnabledFor(Priority.ERROR)){
           s_log.error("Column Names and ColumnValues habe different sizes");
        }
        return -1;
      }
      int[] columnPositions = new int[numColumns];
      for ( int i = 0; i < numColumns; i++)
      {
        columnPositions[i] = m_result.findColPos(columnNames[i]);
        if ( columnPositions[i] == -1)
        {
          if(s_log.isEnabledFor(Priority.ERROR)){
            s_log.error("Column " + columnNames[i] + " not found");
          }
      
          return -1;
        }
      }
      int numRows = m_valueRows.size();
      for(int rowNum=0; rowNum<numRows; rowNum++)
      {
        ValueRow row = (ValueRow)m_valueRows.elementAt(rowNum);
        for (int i = 0; i < numColumns; i++)
        {
          String value = row.getValue(columnPositions[i]);
          // A row matches only when every column equals its value; the inner loop stops at the
          // first mismatch.
          if ( !columnValues[i].equals(value))
          {
            break;
          }
          else
          {
            // With empty arrays this inner loop never runs, so no row can match and the result is
            // -1.
            if (i == numColumns - 1)
              return rowNum;
          }
        }
      }
    }
    catch (Throwable t)
    {
      if(s_log.isEnabledFor(Priority.ERROR))
      {
        s_log.error("Unable to read columns Error: " +  t.toString());
      }
      if(s_log.isEnabledFor(Priority.DEBUG))
      {
        s_log.debug("Stack: " , t);
      }
    }
    return -1;
  }


  /**
   * Method which finds all of the rows by column name and column value.
   * @param columnName the column name
   * @param columnValue the value
   * @return an array of rows, may be empty
   */
  public int[] findRows(String columnName, String columnValue)
  {
    Vector allRows = new Vector();
    try
    {
      int columnPos = m_result.findColPos(columnName);
      if (columnPos == -1)
        return new int[0];
      int nrows = m_valueRows.size();
      for(int rowNum=0; rowNum<nrows; rowNum++)
      {
        ValueRow row = (ValueRow)m_valueRows.elementAt(rowNum);
        String value = row.getValue(columnPos);
        if ( columnValue.equals(value))
        {
          // Indexes are collected in ascending row order; if an error stops the scan, the rows
          // found so far are still returned.
          allRows.add(new Integer(rowNum));
        }
      }
    }
    catch (Throwable t)
    {
      if(s_log.isEnabledFor(Priority.ERROR))
      {
        s_log.error("Unable to read column " + columnName + " Error: " +  t.toString());
      }
      if(s_log.isEnabledFor(Priority.DEBUG))
      {
        s_log.debug("Stack: " , t);
      }
    }
    int nrows = allRows.size();
    int [] rs = new int[nrows];
    for (int r = 0; r < nrows; r++)
      rs[r] = ((Integer) allRows.elementAt(r)).intValue();
    return rs;
  }
  
  /**
   * This finds a slightly improved range of rows, its supports filters
   * 
   * @see MetricFilter
   * @param filter the filter, or null for all rows
   * @return an array of rows, may be empty
   */
  public int[] findRows(MetricFilter filter) {
    // A null filter means no filtering, so every row index is returned.
    if (filter == null)
      return getAllRows();
    Vector list = new Vector();
    list.add(filter);
    return findRows(list);
  }
  
  /**
  * This finds a slightly improved range of rows, its supports filters
  * 
  * @see MetricFilter
  * @param filterList a Vector of MetricFilter objects
  * @return an array of rows, may be empty
  */
  public int[] findRows(Vector filterList) {
    int numFilters = filterList.size();
    if (numFilters == 0)
      return getAllRows();

    int[] columnPositions = new int[numFilters];
    for (int i = 0; i < numFilters; i++) {
      MetricFilter filter = (MetricFilter) filterList.elementAt(i);
      columnPositions[i] = m_result.findColPos(filter.getColumnName());
      // One unknown column gives an empty result rather than ignoring that filter.
      if (columnPositions[i] == -1) {
        if (s_log.isEnabledFor(Priority.ERROR)) {
          s_log.error("Column: " + filter.getColumnName() + " not found ");
        }
        return new int[0];
      }
    }
    Vector matchingRows = new Vector();
    int numRows = m_valueRows.size();
    for (int rowNum = 0; rowNum < numRows; rowNum++) {
      ValueRow row = (ValueRow) m_valueRows.elementAt(rowNum);
      // columnPositions[i] belongs to filter i, so filterList and columnPositions must keep the
      // same order.
      if (includeRow(row, filterList, columnPositions))
        matchingRows.add(new Integer(rowNum));
    }
    numRows = matchingRows.size();
    int[] matches = new int[numRows];
    for (int row = 0; row < numRows; row++) {
      matches[row] = ((Integer) matchingRows.elementAt(row)).intValue();
    }
    return matches;
  }
  
  /**
   * Method which finds all of the rows by column name and column value.
   * @param columnNames the columns name
   * @param columnValues the value
   * @return an array of rows, may be empty
   */
  public int[] findRows(String[] columnNames, String[] columnValues) {
    int numColumns = columnNames.length;
    if (numColumns != columnValues.length) {
      if (s_log.isEnabledFor(Priority.ERROR)) {
        s_log.error("Column Names and ColumnValues habe different sizes");
      }
      return new int[0];
    }

    Vector filterList = new Vector();
    for (int i = 0; i < numColumns; i++) {
      // Each name and value pair becomes an equality filter, and rows must pass all of them.
      SimpleMetricFilter filter = new SimpleMetricFilter(columnNames[i], columnValues[i]);
      filterList.add(filter);
    }
    return findRows(filterList);
  }

  /**
   * Returns true only if the row passes every filter, and a null cell rejects the row before its
   * filter is asked.
   */
  private boolean includeRow(ValueRow row, Vector filterList, int[] columnPositions) {
    int numFilters = filterList.size();
    for (int i = 0; i < numFilters; i++) {
      String columnValue = row.getValue(columnPositions[i]);
  
      // This guard is why filter include() methods never see a null value.
      if (null == columnValue)
        return false;
      MetricFilter filter = (MetricFilter) filterList.elementAt(i);
      if (!filter.include(columnValue))
        return false;
    }
    return true;
  }
  
  protected int []  getAllRows()
  {
    int numRows = getNumRows();
    int []rowList = new int[numRows];
    for ( int row = 0; row < numRows; row++)
      rowList[row] = row;
    return rowList;
  }
  
  
  /**
   * Sums a metric column for all rows
   *
   * @param columnName The column name to be summed.
   * @return The sum of all the rows.
   */
  public float getSum(String columnName)
  {
    return getSum(columnName, getAllRows());
  }

 
  /**
   * Sums a metric column for a set of rows
   *
   * @param columnName The column name to be summed.
   * @param rowsToSum an array of rows to sum.
   * @return The sum of all the rows.
   */
  public float getSum(String columnName, int [] rowsToSum)
  {
    // An unknown column returns METRIC_ERROR_FLOAT, so callers cannot tell it apart from bad data.
    int colPosition = m_result.findColPos(columnName);
    if (colPosition == -1) {
      if (s_log.isEnabledFor(Priority.ERROR)) {
        s_log.error("Column: " + columnName + " not found ");
      }
      return METRIC_ERROR_FLOAT;
    }
    boolean foundGoodRow = false;
    float sum = 0;
    try
    {
      int numRows = rowsToSum.length;
      for(int count=0; count<numRows; count++)
      {
        int rowNum = rowsToSum[count];
        float value = getFloatValue(rowNum, colPosition);
        // Bad or negative cells read as METRIC_ERROR_FLOAT and are skipped, so they are left out
        // of the sum instead of spoiling it.
        if (value != METRIC_ERROR_FLOAT)
        {
          sum += value;
          foundGoodRow = true;
        }
      }
      // An empty row list sums to 0, but a non-empty list with no usable cell gives
      // METRIC_ERROR_FLOAT.
      if (numRows != 0 && !foundGoodRow)
        sum = METRIC_ERROR_FLOAT;
    } catch (Throwable t) {
      if(s_log.isEnabledFor(Priority.ERROR))
      {
        s_log.error("Unable sum metric " + columnName +
            " Error: " +  t.toString(), t);
      }
      sum = METRIC_ERROR_FLOAT;
    }
    return sum;
  }


  /**
   * Returns the rate column averaged across multiple rows
   *
   * @param numeratorColumnName
   * @param denominatorColumnName
   * @param rowsToSum an array of rows to sum.
   * @return The sum of all the rows.
   */
  public float getRate(String numeratorColumnName, String denominatorColumnName, int [] rowsToSum)
  {
    float numeratorSum = getSum(numeratorColumnName, rowsToSum);
    float denominatorSum = getSum(denominatorColumnName, rowsToSum);
    if (numeratorSum == METRIC_ERROR_FLOAT || denominatorSum == METRIC_ERROR_FLOAT)
      return METRIC_ERROR_FLOAT;
    // A zero denominator gives 0 instead of infinity or NaN, so numerator 10 over denominator 0
    // gives 0.
    if (denominatorSum == 0)
      return 0;
    return numeratorSum/denominatorSum;
  }


  /**
   * Reads a cell by column position; empty is an error, "NaN" reads as 0, and negative values
   * become METRIC_ERROR_FLOAT.
   */
  private float getFloatValue(int rowNum, int colPosition)
  {
    // This lookup sits outside the try, so a row number out of range throws to the caller, and
    // getSum catches it.
    ValueRow row = (ValueRow)m_valueRows.elementAt(rowNum);
    try {
      if(row == null)
      {
        if(s_log.isEnabledFor(Priority.ERROR))
        {
          s_log.error("Unable to get value for metric in column " +
                     colPosition + " could not get row " + rowNum);
        }
        return METRIC_ERROR_FLOAT;
      }
      
      String stringValue = row.getValue(colPosition);
      if (stringValue ==  null || stringValue.length() == 0)
      {
        if(s_log.isEnabledFor(Priority.WARN))
          s_log.warn("Unable to get value for metric in column " +
                     colPosition + ": value is empty");
        return METRIC_ERROR_FLOAT;
      }
      if (stringValue.equals(NOT_A_NUMBER))
        return 0;
      float value = row.getNumValue(colPosition);
      // Negative values cannot be told apart from the -1 error marker, so every negative is
      // treated as an error.
      if (value < 0)
        value = METRIC_ERROR_FLOAT;
      return value;
    } catch (NumberFormatException e) {
      if(s_log.isEnabledFor(Priority.WARN))
      {
        s_log.warn("Unable to get value for metric in column " + colPosition + " Error: " +  e.toString(), e);
      }
      return METRIC_ERROR_FLOAT;
    } catch (Throwable t) {
      if(s_log.isEnabledFor(Priority.ERROR))
      {
        s_log.error("Unable to get value for metric in column " +
                       colPosition + " String value is: " + row.getValue(colPosition) +
                       " Error: " +  t.toString(), t);
      }
      return METRIC_ERROR_FLOAT;
    }
  }

  /**
   * Gets the number of ValueRow objects in the MetricResult.
   *
   * @return the number of ValueRow objects in the MetricResult.
   */
  public int getNumRows()
  {
    return m_valueRows.size();
  }


  /**
   * Returns the value of a metric.  An int version of getFloatMetricColumn().
   * The first row is used.
   * @param columnName The column to get.
   * @return the value of a metric.
   */
  public int getIntMetricColumn(String columnName)
  {
    return getIntMetricColumn(columnName, 0);
  }


  /**
   * Return the value for a row 
   *
   * @param columnName The column to get.
   * @param rowNum The row for the value.
   * @return the value of a metric.
   */
  public int getIntMetricColumn(String columnName, int rowNum)
  {
    // The cast truncates toward zero, so 3.9 gives 3, and the error value -1.0 stays -1, which is
    // METRIC_ERROR_INT.
    return (int)getFloatMetricColumn(columnName, rowNum);
  }

  /**
   * Gets the value of a float metric.
   *
   * @param columnName The column name.
   * @return Value of the metric.  -1 if metric is not found.
   */
  public float getFloatMetricColumn(String columnName)
  {
    return getFloatMetricColumn(columnName, 0);
  }


  /**
   * Gets the value of a float metric.
   *
   * @param columnName The column name.
   * @param rowNum The row number.
   * @return Value of the metric.  -1 if metric is not found.
   */
  public float getFloatMetricColumn(String columnName, int rowNum)
  {
    try {
      // An out-of-range rowNum throws here and is caught below, so it returns METRIC_ERROR_FLOAT.
      ValueRow row = (ValueRow)m_valueRows.elementAt(rowNum);
      if(row == null)
      {
        if(s_log.isEnabledFor(Priority.ERROR))
        {
          s_log.error("Unable to get value for metric " + columnName
                     + " could not get row " + rowNum);
        }
        return METRIC_ERROR_FLOAT;
      }

      String stringValue = row.getValue(columnName);
      if (stringValue ==  null || stringValue.length() == 0)
      {
        if(s_log.isEnabledFor(Priority.WARN))
          s_log.info("Unable to get value for metric " + columnName + ": value is empty");
        return METRIC_ERROR_FLOAT;
      }
      // The exact string "NaN" counts as 0, not as an error.
      if (stringValue.equals(NOT_A_NUMBER))
        return 0;
      float value = row.getNumValue(columnName);
      if (value < 0)
        value = METRIC_ERROR_FLOAT;
      return value;
    } catch (NumberFormatException e) {
      if(s_log.isEnabledFor(Priority.WARN))
      {
        s_log.warn("Unable to get value for metric " + columnName +
            " Error: " +  e.toString());
      }
      if(s_log.isEnabledFor(Priority.DEBUG))
      {
        s_log.debug("Stack: ", e);
      }
      return METRIC_ERROR_FLOAT;
    } catch (Throwable t) {
      if(s_log.isEnabledFor(Priority.ERROR))
      {
        s_log.error("Unable to get value for metric " + columnName + 
                       " Error: " +  t.toString());
      }
      if(s_log.isEnabledFor(Priority.DEBUG))
      {
        s_log.debug("Stack: ", t);
      }
      return METRIC_ERROR_FLOAT;
    }
  }


  /**
   * Gets the value of a long metric.
   *
   * @param columnName The column name.
   * @param rowNum The row number.
   * @return Value of the metric.  -1 if metric is not found.
   */
  public long getLongMetricColumn(String columnName, int rowNum)
  {
    try {
      ValueRow row = (ValueRow)m_valueRows.elementAt(rowNum);
      if(row == null)
      {
        if(s_log.isEnabledFor(Priority.ERROR))
        {
          s_log.error("Unable to get value for metric " + columnName
                     + " could not get row " + rowNum);
        }
        return METRIC_ERROR_INT;
      }

      String stringValue = row.getValue(columnName);
      if (stringValue ==  null || stringValue.length() == 0)
      {
        if(s_log.isEnabledFor(Priority.WARN))
          s_log.info("Unable to get value for metric " + columnName + ": value is empty");
        return METRIC_ERROR_INT;
      }
      if (stringValue.equals(NOT_A_NUMBER))
        return 0;
      // Parsed as a whole number, so a value like "1.5" throws NumberFormatException and returns
      // METRIC_ERROR_INT.
      long value = Long.parseLong(stringValue);
      if (value < 0)
        value = METRIC_ERROR_INT;
      return value;
    } catch (NumberFormatException e) {
      if(s_log.isEnabledFor(Priority.WARN))
      {
        s_log.warn("Unable to get value for metric " + columnName +
            " Error: " +  e.toString());
      }
      if(s_log.isEnabledFor(Priority.DEBUG))
      {
        s_log.debug("Stack: ", e);
      }
      return METRIC_ERROR_INT;
    } catch (Throwable t) {
      if(s_log.isEnabledFor(Priority.ERROR))
      {
        s_log.error("Unable to get value for metric " + columnName + 
                       " Error: " +  t.toString());
      }
      if(s_log.isEnabledFor(Priority.DEBUG))
      {
        s_log.debug("Stack: ", t);
      }
      return METRIC_ERROR_INT;
    }
  }


  
  /**
   * Returns the string value of a metric for a row.
   *
   * @param columnName the name of the metric to be found.
   * @param rowNum the number of the ValueRow to be used.
   * @return The value of the metric.
   */
  public String getStringMetricColumn(String columnName, int rowNum)
  {
    // Unlike the numeric getters nothing is caught here, so a bad rowNum throws, and a missing
    // value can come back as null.
    ValueRow row = (ValueRow)m_valueRows.elementAt(rowNum);
    return row.getValue(columnName);
  }


  /**
   * Returns the string value of a metric.  The first row is used.
   *
   * @param columnName the name of the metric to be found.
   * @return The value of the metric.
   */
  public String getStringMetricColumn(String columnName)
  {
    return getStringMetricColumn(columnName, 0);
  }

  
  /**
   * Converts a long representing a time in millie seconds to a string.  
   *
   * @param timeValue The time value from the date field.
   * @param dateFormat The format used for the conversion.
   * @return The date converted to a string.  This may not be null.
   */
  public static String dateMetricToString(long timeValue, DateFormat dateFormat)
  {
    // timeValue is milliseconds since the epoch, and the output follows dateFormat's own time
    // zone.
    Date timeDate = new Date(timeValue);
    return dateFormat.format(timeDate);
  }


  /**
   * Returns the string value of an int metric column.  The string value is formatted 
   * properly for the locale.
   *
   * @param intVal The metric value.
   * @param altText If the value is METRIC_ERROR_INT then this value is returned.
   * @return The formatted number ,  or altValue if an error.  
   */
  public static String intMetricToString(int intVal, Locale locale, String altText)
  {
    // Any value equal to -1 is shown as altText, even a real -1.
    if ( METRIC_ERROR_INT == intVal)
    {
      return altText;
    }
    return FormatNumber.getDefaultIntegerInstance().format(intVal, locale);
  }

  /**
   * Returns the string value of an float metric column.  The string value is formatted 
   * properly for the locale.
   *
   * @param floatVal The metric value.
   * @param locale The locale used for formatting.
   * @param altText If the value is METRIC_ERROR_FLOAT then this value is returned.
   * @return The formatted number ,  or altValue if an error.  
   */
  public static String floatMetricToString(float floatVal, Locale locale, String altText)
  {
    if ( METRIC_ERROR_FLOAT == floatVal)
    {
      return altText;
    }
    return FormatNumber.getDefaultDecimalInstance().format(floatVal, locale);
  }

  /**
   * Computes the average time.
   *
   * @param numVal the number value.
   * @param timeVal the value of the time.
   * @return the average time.  METRIC_ERROR_FLOAT if one of the vales has an
   * error.
   */
  public static Float computeAverageTime(Float numVal, Float timeVal)
    {
      Float avg;
      // Null inputs or the -1 marker give the marker back, so an error value is never divided.
      if (timeVal == null || numVal == null
          || METRIC_ERROR_FLOAT_CLASS.equals(timeVal)
          || METRIC_ERROR_FLOAT_CLASS.equals(numVal) )
      {
        avg = METRIC_ERROR_FLOAT_CLASS;
      } else {
        // Zero calls give 0 instead of dividing by zero, for example 50 over 0 gives 0, and 50
        // over 10 gives 5.
        if (numVal.floatValue() == 0)
        {
          avg = FLOAT_ZERO;
        } else {
          avg = new Float(timeVal.floatValue() / numVal.floatValue());
        }
      }
      return avg;
    }

  private MetricResult m_result = null;
  private Vector m_valueRows = null;
  
  private static final Category s_log = Category.getInstance("ias.util");  
  
  public static final String NOT_A_NUMBER = "NaN";
  public static final int METRIC_ERROR_INT = -1;
  /**
   * -1 is used as the error marker, so usable metric values must not be negative.
   */
  public static final float METRIC_ERROR_FLOAT = -1;
  public static final Float METRIC_ERROR_FLOAT_CLASS = new Float(-1);
  public static final Float FLOAT_ZERO = new Float(0);
    
  public static final float UNIT_NONE = 1;
  public static final float UNIT_MILLI_TO_SECONDS = 0.001F;
  public static final float UNIT_MICRO_TO_SECONDS = 0.000001F;
  public static final float UNIT_NANO_TO_SECONDS = 0.000000001F;
  /**
   * This is 1/1024, so 2048 bytes times this gives 2 KB.
   */
  public static final float UNIT_BYTES_TO_KB = 0.0009765625F;
  public static final float UNIT_KB_TO_MB = 0.0009765625F;
  /**
   * This is 1/1048576, so 1048576 bytes times this gives 1 MB.
   */
  public static final float UNIT_BYTES_TO_MB = UNIT_BYTES_TO_KB *  UNIT_KB_TO_MB;
  
  public static final boolean SECONDS = true;
  public static final boolean MILLISECONDS = false;

}
