// Stand-in for the agent client SDK's EMDClient. The agent (EMD) is a server that can't be had
// here, so this client reads its metric data from a folder: FOLDER/targetType/targetName/metricName
// is a tab-separated text file, its first line the column names, each further line a row.
package oracle.sysman.emSDK.emd.comm;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.Vector;

import oracle.sysman.emSDK.emd.dtd.MetricResult;
import oracle.sysman.emSDK.emd.dtd.ValueRow;

public class EMDClient
{
  private final File m_folder;

  public EMDClient(String folder)
  {
    m_folder = new File(folder);
  }

  /** The refresh flag changes nothing here: the file is always read as it is now. */
  public MetricResult getMetric(MetricQuery query, boolean refresh)
    throws NoSuchTargetException, NoSuchMetricException, MetricGetException, CommException
  {
    if (!m_folder.isDirectory())
    {
      throw new CommException("no agent data in " + m_folder);
    }
    File target = new File(new File(m_folder, query.getTargetType()), query.getTargetName());
    if (!target.isDirectory())
    {
      throw new NoSuchTargetException("no target " + query.getTargetType() + "/" +
                                      query.getTargetName());
    }
    File metric = new File(target, query.getMetricName());
    if (!metric.isFile())
    {
      throw new NoSuchMetricException("no metric " + query.getMetricName());
    }

    List lines;
    try
    {
      lines = Files.readAllLines(metric.toPath(), StandardCharsets.UTF_8);
    }
    catch (IOException ioe)
    {
      throw new MetricGetException("cannot read " + metric + ": " + ioe);
    }
    if (lines.isEmpty())
    {
      throw new MetricGetException("no column names in " + metric);
    }

    MetricResult result = new MetricResult(((String) lines.get(0)).split("\t", -1));
    Vector props = query.getNVProperties();
    for (int i = 1; i < lines.size(); i++)
    {
      String line = (String) lines.get(i);
      if (line.length() == 0)
      {
        continue;
      }
      ValueRow row = new ValueRow(result, line.split("\t", -1));
      boolean keep = true;
      for (int p = 0; p < props.size() && keep; p++)
      {
        NVProperty prop = (NVProperty) props.elementAt(p);
        keep = prop.getValue() != null && prop.getValue().equals(row.getValue(prop.getName()));
      }
      if (keep)
      {
        result.getValueRows().addElement(row);
      }
    }
    return result;
  }
}
