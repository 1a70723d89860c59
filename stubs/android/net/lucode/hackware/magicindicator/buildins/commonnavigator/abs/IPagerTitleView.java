// Stand-in for MagicIndicator's IPagerTitleView: a tab title that follows the pager.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    /** percent 0..1: how far this title has left the selected state. */
    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    /** percent 0..1: how far this title has entered the selected state. */
    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
