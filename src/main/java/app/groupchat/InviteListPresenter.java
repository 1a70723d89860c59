/*
 * Paging actions for the invite list, implemented by InviteListPresenterImpl.
 */
package app.groupchat;

import base.BasePresenter;

public interface InviteListPresenter extends BasePresenter {
   void reload();

   void refresh();

   void loadMore();
}
