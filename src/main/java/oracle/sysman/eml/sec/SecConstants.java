package oracle.sysman.eml.sec;

/**
 * Common type of the security utilities; none of them reads a constant from it.
 */
public interface SecConstants
{
}
