/*
 * Feeds a ViewPager2 its pages from a caller-supplied fragment list, returning the fragment stored
 * at each position.
 */
package app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class FragmentTabAdapter extends FragmentStateAdapter {

    private List<Fragment> fragments;

    public FragmentTabAdapter(FragmentActivity activity) {
        super(activity);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero pages, so createFragment is not reached before
        // setFragments supplies a list.
        return this.fragments != null && this.fragments.size() > 0 ? this.fragments.size() : 0;
    }

}
