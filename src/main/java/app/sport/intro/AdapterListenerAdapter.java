/*
 * Holds a reference to the introduction fragment so the adapter's callback can reach it; it adds
 * nothing beyond its constructor.
 */
package app.sport.intro;

import app.adapter.SportDetailIntroductionAdapter;

// Adapter callback bound to the owning fragment
public final class AdapterListenerAdapter implements SportDetailIntroductionAdapter.AdapterCallback {
    public final SportDetailIntroductionFragment fragment;

    public AdapterListenerAdapter(SportDetailIntroductionFragment fragment) {
        this.fragment = fragment;
    }
}
