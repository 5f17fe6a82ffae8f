/*
 * Formats numbers as locale-aware display strings for UI data binding: a rendering context
 * supplies the locale, and values that are not Numbers pass through unchanged. Each instance holds
 * fixed fraction-digit settings. Boxed integral types are formatted as longs and all other Numbers
 * as doubles. For doubles, the maximum fraction digits can grow, up to a hard limit, so that a
 * small nonzero value still shows a significant digit instead of rounding away. Each call builds a
 * new NumberFormat from the instance settings, and two shared default instances cover the decimal
 * and integer cases.
 */
package oracle.sysman.ias.data;

import java.text.NumberFormat;
import java.util.Locale;

import oracle.cabo.ui.RenderingContext;
import oracle.cabo.ui.data.DataObject;

/**
 * FormatNumber is responsible for returning the format of a value the way the
 * end-user sees.  Applying FormatNumber to an object that is not a Number just
 * returns the object.  When applying FormatNumber to a Number, the result is
 * a String representing the format.
 */
public class FormatNumber implements DataObject
{
  /**
   * Flag values for the asInteger constructor argument; an integer formatter forces every
   * fraction-digit setting to zero.
   */
  public static final boolean AS_INTEGER =                true;
  public static final boolean AS_DECIMAL =                false;
  public static final boolean GROUPING_USED_DEFAULT =     true;
  public static final int MINIMUM_FRACTION_DIGITS_DEFAULT = 2;
  public static final int MAXIMUM_FRACTION_DIGITS_DEFAULT = 2;
  /**
   * Upper bound on how many fraction digits a tiny double may get beyond the normal maximum.
   */
  public static final int HARD_LIMIT_MAXIMUM_FRACTION_DIGITS_DEFAULT = 6;

  /**
   * The constructor keeps the three digit fields ordered as minimum <= maximum <= hard limit, and
   * sets all three to zero when this flag is set.
   */
  private final boolean m_asInteger;
  private final boolean m_GroupingUsed;
  private final int     m_MinimumFractionDigits;
  private final int     m_MaximumFractionDigits;
  private final int     m_HardLimit_MaximumFractionDigits;

  /**
   * Returns the same shared instance on every call; its fields are final, so sharing it between
   * callers cannot change its settings.
   */
  public static FormatNumber getDefaultDecimalInstance()
  {
    return s_shared_decimal_instance;
  }

  public static FormatNumber getDefaultIntegerInstance()
  {
    return s_shared_integer_instance;
  }

  /**
   * Shows two fraction digits normally and up to six for tiny values, with grouping; 1234.5 in the
   * US locale renders as "1,234.50".
   */
  private static final FormatNumber s_shared_decimal_instance = 
   new FormatNumber(AS_DECIMAL,GROUPING_USED_DEFAULT, 
                    MINIMUM_FRACTION_DIGITS_DEFAULT, 
                    MAXIMUM_FRACTION_DIGITS_DEFAULT, 
                    HARD_LIMIT_MAXIMUM_FRACTION_DIGITS_DEFAULT
                    );
 
  /**
   * All digit limits are zero, so doubles are shown with no fractional part and the
   * extra-precision search never runs.
   */
  private static final FormatNumber s_shared_integer_instance = 
   new FormatNumber(
                    AS_INTEGER,
                    GROUPING_USED_DEFAULT,
                    0,
                    0,
                    0
                   );

  public FormatNumber(
                      boolean asInteger,
                      boolean groupingUsed,
                      int minimumFractionDigits,
                      int maximumFractionDigits,
                      int hardLimit_maximumFractionDigits
                     )
  {
    m_asInteger = asInteger;
    m_GroupingUsed = groupingUsed;
    // A negative minimum, or any integer formatter, falls back to 0. Each later limit then falls
    // back to the one before it when it would be smaller, so (false, true, 3, 1, 6) yields minimum
    // 3, maximum 3 and hard limit 6.
    m_MinimumFractionDigits =
            0 <= minimumFractionDigits && ! asInteger  
            ? minimumFractionDigits : 0;
    m_MaximumFractionDigits =
      m_MinimumFractionDigits <= maximumFractionDigits && ! asInteger 
         ? maximumFractionDigits : m_MinimumFractionDigits;
    m_HardLimit_MaximumFractionDigits =
      m_MaximumFractionDigits <= hardLimit_maximumFractionDigits && ! asInteger 
         ? hardLimit_maximumFractionDigits : m_MaximumFractionDigits;
  }

  /**
   * The UI framework calls this to turn a bound value into display text; null, or a non-Number
   * such as a String, comes back unchanged.
   */
  public Object selectValue(RenderingContext context, Object possibleNumber)
  {
    if ( possibleNumber instanceof Number )
    {
      return format((Number) possibleNumber, context.getLocaleContext().getLocale());
    }
    else
    {
      return possibleNumber;
    }
  }
  
  public String format(Number aNumber, Locale locale)
  {
    // Integral types (Long, Integer, Short, Byte) are formatted as long;
    // every other Number goes through the floating point path.
    if ( 
        aNumber instanceof Long || 
        aNumber instanceof Integer ||
        aNumber instanceof Short ||
        aNumber instanceof Byte
      )
    {
      return format(
                    aNumber.longValue(), 
                    locale
                   );
    }
    else
    {
      return format(
                    aNumber.doubleValue(), 
                    locale
                   );
    }
  }
  
  /**
   * A long has no fraction, so only the minimum digits and grouping affect the output: the default
   * decimal instance renders 10 as "10.00" in the US locale.
   */
  public String format(long a_long, Locale locale)
  {
    NumberFormat numberFormat = getNumberFormat(locale);
    numberFormat.setMaximumFractionDigits(m_MaximumFractionDigits);
    return numberFormat.format(a_long);
  }

  public String format(double a_double, Locale locale)
  {
    NumberFormat numberFormat = getNumberFormat(locale);
    // Unlike the fixed limit used for longs, the limit here depends on the value's magnitude.
    numberFormat.setMaximumFractionDigits(getMaximumFractionDigits(a_double));
    return numberFormat.format(a_double);
  }

  // This ensures the minimum fraction digits and grouping usage are correct
  private NumberFormat getNumberFormat(Locale locale)
  {
    // A new NumberFormat is built on every call because NumberFormat objects are mutable; callers
    // of the shared instances therefore cannot change each other's settings.
    NumberFormat numberFormat = NumberFormat.getNumberInstance(locale);
    numberFormat.setGroupingUsed(m_GroupingUsed);
    numberFormat.setMinimumFractionDigits(m_MinimumFractionDigits);
    return numberFormat;
  }


  /**
   * Returns the normal maximum unless the value is too small to show a nonzero digit at that
   * precision. In that case it returns the first precision i whose place value 0.1^i the value
   * exceeds, capped by the hard limit.
   */
  private int getMaximumFractionDigits(double a_double)
  {
    // Zero, NaN and the infinities have no leading digit to reveal, so they keep the normal
    // maximum.
    if ( 0.0 == a_double || Double.isNaN(a_double) || Double.isInfinite(a_double))
    {
      return m_MaximumFractionDigits;
    }

    double absolute = Math.abs(a_double);
    // This is the place value of the last digit shown. With the default maximum of 2 it is about
    // 0.01, and any larger magnitude already shows a nonzero digit.
    double showing = Math.pow(0.1, m_MaximumFractionDigits);
    if ( absolute > showing )
    {
      return m_MaximumFractionDigits;
    }

    //Magic numbers -- interval boundaries of
    //one decimal place extra precision
    for (int i = m_MaximumFractionDigits + 1;
             i <= m_HardLimit_MaximumFractionDigits;
             i++)
    {
      // Adds one digit at a time. With the defaults, 0.005 fails the 0.01 test and returns 3 here.
      showing = Math.pow(0.1, i);
      if ( absolute > showing)
      {
        return i;
      }
    }
    // A value too small for every precision up to the hard limit falls back to the normal maximum
    // and so displays as zeros. With the defaults, 1e-7 is not above 1e-6 and gets 2.
    return m_MaximumFractionDigits;
  }

  /**
   * For the US, Japanese and German locales, prints each sample first through the integer instance
   * and then through the decimal instance, so grouping and decimal separators can be compared.
   */
  public static void main(String[] args)
  {
    FormatNumber fD = FormatNumber.getDefaultDecimalInstance();
    FormatNumber fI = FormatNumber.getDefaultIntegerInstance();
    
    Locale[] testLocales = 
                 { Locale.US, Locale.JAPAN, Locale.GERMANY };
    int million = 1000000;
    int ten = 10;
    int one = 1;
    float half = 0.5f;
    float third = 1.0f/3.0f;
    double thousandth = 1.0e-3;
    double toSmall = 1.0e-7;
    // The boxed copies go through format(Number), while the int variables bind to format(long) and
    // the floats widen to format(double). Each printed pair therefore checks that both routes
    // agree.
    Number Million = new Integer(million);
    Number Ten = new Integer(ten);
    Number One = new Integer(one);
    Number Half = new Float(half);
    Number Third = new Float(third);
    Number Thousandth = new Double(thousandth);
    Number ToSmall = new Double(toSmall);

    int millionMinus = 0-1000000;
    int tenMinus = 0-10;
    int oneMinus = 0-1;
    float halfMinus = 0.0f-0.5f;
    float thirdMinus = 0.0f-1.0f/3.0f;
    double thousandthMinus = 0.0-1.0e-3;
    double toSmallMinus = 0.0-1.0e-7;
    Number MillionMinus = new Integer(millionMinus);
    Number TenMinus = new Integer(tenMinus);
    Number OneMinus = new Integer(oneMinus);
    Number HalfMinus = new Float(halfMinus);
    Number ThirdMinus = new Float(thirdMinus);
    Number ThousandthMinus = new Double(thousandthMinus);
    Number ToSmallMinus = new Double(toSmallMinus);

    for(int i = 0; i < testLocales.length; i++)
    {
      Locale l = testLocales[i];
   
      System.out.println("Testing Locale "+l.getDisplayName());
    
      //Positive number
  
      System.out.println("million "+fI.format(million,l)+"  "+fD.format(million,l));
      System.out.println("Million "+fI.format(Million,l)+"  "+fD.format(Million,l));
      System.out.println("ten "+fI.format(ten,l)+"  "+fD.format(ten,l));
      System.out.println("Ten "+fI.format(Ten,l)+"  "+fD.format(Ten,l));
      System.out.println("one "+fI.format(one,l)+"  "+fD.format(one,l));
      System.out.println("One "+fI.format(One,l)+"  "+fD.format(One,l));
      System.out.println("half "+fI.format(half,l)+"  "+fD.format(half,l));
      System.out.println("Half "+fI.format(Half,l)+"  "+fD.format(Half,l));
      System.out.println("third "+fI.format(third,l)+"  "+fD.format(third,l));
      System.out.println("Third "+fI.format(Third,l)+"  "+fD.format(Third,l));
      System.out.println("thousandth "+fI.format(thousandth,l)+"  "+fD.format(thousandth,l));
      System.out.println("Thousandth "+fI.format(Thousandth,l)+"  "+fD.format(Thousandth,l));
      System.out.println("toSmall "+fI.format(toSmall,l)+"  "+fD.format(toSmall,l));
      System.out.println("ToSmall "+fI.format(ToSmall,l)+"  "+fD.format(ToSmall,l));
    
      //Negative numbers
      System.out.println("----  Negative numbers ----");
      System.out.println("millionMinus "+fI.format(millionMinus,l)+"  "+fD.format(millionMinus,l));
      System.out.println("MillionMinus "+fI.format(MillionMinus,l)+"  "+fD.format(MillionMinus,l));
      System.out.println("tenMinus "+fI.format(tenMinus,l)+"  "+fD.format(tenMinus,l));
      System.out.println("TenMinus "+fI.format(TenMinus,l)+"  "+fD.format(TenMinus,l));
      System.out.println("oneMinus "+fI.format(oneMinus,l)+"  "+fD.format(oneMinus,l));
      System.out.println("OneMinus "+fI.format(OneMinus,l)+"  "+fD.format(OneMinus,l));
      System.out.println("halfMinus "+fI.format(halfMinus,l)+"  "+fD.format(halfMinus,l));
      System.out.println("HalfMinus "+fI.format(HalfMinus,l)+"  "+fD.format(HalfMinus,l));
      System.out.println("thirdMinus "+fI.format(thirdMinus,l)+"  "+fD.format(thirdMinus,l));
      System.out.println("ThirdMinus "+fI.format(ThirdMinus,l)+"  "+fD.format(ThirdMinus,l));
      System.out.println("thousandthMinus "+fI.format(thousandthMinus,l)+"  "+fD.format(thousandthMinus,l));
      System.out.println("ThousandthMinus "+fI.format(ThousandthMinus,l)+"  "+fD.format(ThousandthMinus,l));
      System.out.println("toSmallMinus "+fI.format(toSmallMinus,l)+"  "+fD.format(toSmallMinus,l));
      System.out.println("ToSmallMinus "+fI.format(ToSmallMinus,l)+"  "+fD.format(ToSmallMinus,l));
    
      //Extreme numbers
      System.out.println("---- Extreme numbers ----");
      // Double.MIN_VALUE is below every place value checked, so it reaches the fallback in
      // getMaximumFractionDigits, while NaN and the infinities take its early return.
      System.out.println("Double.MAX_VALUE "+fI.format(Double.MAX_VALUE,l)+"  "+fD.format(Double.MAX_VALUE,l));
      System.out.println("Double.MIN_VALUE "+fI.format(Double.MIN_VALUE,l)+"  "+fD.format(Double.MIN_VALUE,l));
      System.out.println("Double.NaN "+fI.format(Double.NaN,l)+"  "+fD.format(Double.NaN,l));
      System.out.println("Double.NEGATIVE_INFINITY "+fI.format(Double.NEGATIVE_INFINITY,l)+"  "+fD.format(Double.NEGATIVE_INFINITY,l));
      System.out.println("Double.POSITIVE_INFINITY "+fI.format(Double.POSITIVE_INFINITY,l)+"  "+fD.format(Double.POSITIVE_INFINITY,l));

      System.out.println("-----------------------------------------------------------");
    }
  }
}
