/*
 * Checks the shared decimal and integer FormatNumber instances: formatting in a RenderingContext's
 * locale, how many fraction digits a value gets, and the class's main demo run in a child JVM.
 */
package oracle.sysman.ias.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Locale;

import oracle.cabo.ui.RenderingContext;

import org.junit.Test;

public class FormatNumberTest
{
  private static final FormatNumber s_decimal = FormatNumber.getDefaultDecimalInstance();
  private static final FormatNumber s_integer = FormatNumber.getDefaultIntegerInstance();

  @Test
  public void selectValueFormatsNumbersForTheContextLocale()
  {
    RenderingContext context = new RenderingContext(Locale.GERMANY);
    // Germany groups with "." and marks decimals with ","; the integer instance rounds 1234.6 up
    // to 1235.
    assertEquals("1.234,50", s_decimal.selectValue(context, Double.valueOf(1234.5)));
    assertEquals("1.235", s_integer.selectValue(context, Float.valueOf(1234.6f)));
    Object text = "1234";
    // A value that is not a number comes back as the very same object.
    assertSame(text, s_decimal.selectValue(context, text));
  }

  @Test
  public void fractionDigitsFollowTheMagnitude()
  {
    assertEquals("1,234,567.00", s_decimal.format(Long.valueOf(1234567), Locale.US));
    assertEquals("0.33", s_decimal.format(1.0 / 3, Locale.US));
    // 0.005 keeps three digits because two would show 0.00.
    assertEquals("0.005", s_decimal.format(0.005, Locale.US));
    // below the hard limit of six digits, back to two
    assertEquals("0.00", s_decimal.format(1.0e-7, Locale.US));
    assertEquals("-0.005", s_decimal.format(-0.005, Locale.US));

    // With no fraction digits, 0.5 becomes 0, not 1.
    assertEquals("0", s_integer.format(0.5, Locale.US));
    assertEquals("1,000,000", s_integer.format(1000000L, Locale.US));
    assertEquals("0", s_integer.format(0.005, Locale.US));

    // a maximum below the minimum is raised to it
    assertEquals("1234.57", new FormatNumber(false, false, 2, 1, 6).format(1234.567, Locale.US));
  }

  @Test
  public void demoPrintsThreeLocales() throws Exception
  {
    Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                                   System.getProperty("java.class.path"),
                                   FormatNumber.class.getName())
      .redirectErrorStream(true).start();
    String out = new String(p.getInputStream().readAllBytes());
    assertEquals(0, p.waitFor());
    // Splitting with limit -1 keeps trailing pieces, so the piece count minus one is the number of
    // headers.
    assertEquals(3, out.split("Testing Locale ", -1).length - 1);
    assertTrue(out, out.contains("million 1,000,000  1,000,000.00\n"));
    // The same million in US and German form: the grouped integer, then the two-decimal number.
    assertTrue(out, out.contains("million 1.000.000  1.000.000,00\n"));
  }
}
