/*
 * Adapter data callback tied to one ChannelDetailFragment; it stores the fragment and defines
 * nothing else.
 */
package app.channel.detail;

import app.adapter.ChannelDetailIntroductionAdapter;

final class DetailItemListener implements ChannelDetailIntroductionAdapter.DataCallback {
    final ChannelDetailFragment host;

    DetailItemListener(ChannelDetailFragment host) {
        this.host = host;
    }
}
