// Stand-in for a renamed library class (ViewPager2's accessibility provider): the pager onetrust/support/OneTrustHelper moves.
package pager;

public class PagerAccessibilityProvider {
  public PagerView pagerView;
}
