/*
 * Feeds a ViewPager2 from a list of fragments supplied at construction. createFragment returns the
 * list entry at the requested position and getItemCount is the list size, so the pager follows the
 * list's order.
 */
package app.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

//Fragment 列表适配器
public class FragmentListAdapter extends FragmentStateAdapter {

    private List<Fragment> fragments;
    
    public FragmentListAdapter(@NonNull FragmentActivity fragmentActivity, List<Fragment> fragments) {
        super(fragmentActivity);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getItemCount() {
        return fragments.size();
    }

}
