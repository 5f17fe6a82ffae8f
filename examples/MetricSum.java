import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.sysman.emSDK.emd.comm.EMDClient;
import oracle.sysman.ias.data.FormatNumber;
import oracle.sysman.ias.util.EndingStringMetricFilter;
import oracle.sysman.ias.util.IASMetricResult;

/**
 * Sums the requests of the JSP pages of target oc4j/home, as the agent's data in FOLDER holds
 * them, and prints the sum formatted for Germany.
 */
public class MetricSum
{
  public static void main(String[] args)
  {
    // args[0] must name the folder holding the agent's data; run without arguments, the program
    // stops with ArrayIndexOutOfBoundsException.
    EMDClient emdClient = new EMDClient(args[0]);
    IASMetricResult result =
      IASMetricResult.getMetricResult(emdClient, "servlets", "home", "oc4j");
    // getMetricResult gives null when the folder, the target or the metric is missing.
    if (result == null)
    {
      System.err.println("no metric servlets of oc4j/home in " + args[0]);
      System.exit(1);
    }
    int[] rows = result.findRows(new EndingStringMetricFilter("name", ".jsp"));
    // getSum gives -1 when none of the rows holds a usable number, so -1 can be printed.
    Float sum = Float.valueOf(result.getSum("requests", rows));
    // For Germany, a sum of 1234.5 prints as 1.234,50.
    Object text = FormatNumber.getDefaultDecimalInstance()
      .selectValue(new RenderingContext(Locale.GERMANY), sum);
    System.out.println("requests of " + rows.length + " JSP pages: " + text);
  }
}
