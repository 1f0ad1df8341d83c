/*
 * Holds a timestamp and a reported flag, both starting unset.
 */
package ad.interstitial;

public final class RevenueState
{
  public long timestamp = 0L;
  public boolean reported = false;
}
