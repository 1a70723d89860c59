/*
 * Feeds a ViewPager2 with a caller-supplied list of fragments that are already built.
 * createFragment returns the fragment at that index, and a null list reports zero pages.
 * setFragments does not notify the adapter.
 */
package app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public class FragmentListAdapter2 extends FragmentStateAdapter {

    private List<Fragment> fragments;

    public FragmentListAdapter2(@NonNull Fragment fragment) {
        super(fragment);
    }

    public void setFragments(List<Fragment> fragments) {
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return (fragments != null && fragments.size() > 0) ? fragments.size() : 0;
    }
}
