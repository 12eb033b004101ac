// Stand-in for net.lucode.hackware.magicindicator (not served by any registry): what a
// MagicIndicator's navigator (the tab strip it shows) is told about the pager it follows.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
