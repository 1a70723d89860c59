/*
 * Loads a paged invite list from ApiService and hands each merged result to InviteListView.
 * refresh resets to page 1 and loadMore asks for the next page. requestPage drops either call
 * while a request is running, unless refresh has cancelled it first. Each response is parsed on an
 * io thread: page 1 replaces the list, later pages are appended to inviteItems with a DiffUtil
 * result, and a no-more row ends the list once everything is loaded. The list, its diff and the
 * total then reach the view on the main thread.
 */
package app.groupchat;

import androidx.recyclerview.widget.DiffUtil;

import com.android.tvremoteime.bean.base.BaseListResult;
import com.android.tvremoteime.bean.base.BaseResult;
import com.android.tvremoteime.bean.enums.BaseRecyclerViewItemType;
import com.android.tvremoteime.mode.result.InviteItemResult;

import api.error.ApiException;

import app.prefs.AppPreferences;
import app.ui2.InviteItemDiff;
import app.util.Logger;
import app.util.StringUtils;

import api.ApiService;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class InviteListPresenterImpl implements InviteListPresenter {
   private final ApiService repository;
   private AppPreferences lifecycleProvider;
   private InviteListView view;
   /**
    * Null after page 1 and set on the io thread for later pages. It is passed to the view with
    * each list.
    */
   private DiffUtil.DiffResult diffResult;
   private CompositeDisposable loadDisposable = new CompositeDisposable();
   private CompositeDisposable disposables = new CompositeDisposable();
   /**
    * Only the first fetch shows the loading indicator, but every fetch ends with hideLoading.
    */
   private boolean firstLoad = true;
   private List<InviteItemResult> inviteItems = new ArrayList();
   private int pageIndex = 1;
   private int pageSize = 21;
   private int remoteTotal = 500;
   private boolean loading = false;
   private boolean hasMore = true;
   /**
    * True makes the next requestPage advance pageIndex before fetching. loadMore sets it and
    * refresh clears it, so a first call to loadMore fetches page 2.
    */
   private boolean pendingRefresh = true;
   private int totalCount = 0;

   public InviteListPresenterImpl(InviteListView view, ApiService qualityRepository, AppPreferences lifecycleProvider) {
      this.view = view;
      this.repository = qualityRepository;
      this.lifecycleProvider = lifecycleProvider;
      view.attachPresenter(this);
   }

   @Override
   public void reload() {
      this.refresh();
   }

   @Override
   public void refresh() {
      if (this.loading) {
         // The disposed request will not reach onComplete or onError, so loading must be cleared
         // here for requestPage to proceed.
         this.disposables.clear();
         this.loading = false;
      }

      this.pageIndex = 1;
      this.hasMore = true;
      this.pendingRefresh = false;
      this.requestPage();
   }

   @Override
   public void loadMore() {
      this.pendingRefresh = true;
      this.requestPage();
   }

   private void addDisposable(Disposable disposable) {
      this.disposables.add(disposable);
   }

   private void requestPage() {
      // Calls made while a request is running are dropped. Refresh cancels a running request first.
      if (!this.loading) {
         // Past page 1 with no more data, the call is dropped and the advance flag cleared, so it
         // does not carry into a later request.
         if (this.pageIndex > 1 && !this.hasMore) {
            this.pendingRefresh = false;
         } else {
            this.loading = true;
            // a pending load-more request moves on to the next page
            if (this.pendingRefresh) {
               ++this.pageIndex;
               this.pendingRefresh = false;
            }

            if (this.pageIndex == 1) {
               this.hasMore = true;
            }

            this.fetchInviteList();
         }
      }
   }

   private void fetchInviteList() {
      if (this.firstLoad) {
         this.view.showLoading();
      }

      this.firstLoad = false;
      Logger.logArgs("GroupChatInfoPresenter", "getRemoteListDate", this.pageIndex, this.pageSize);
      this.repository.getInviteList(this.pageIndex, this.pageSize)
              .subscribeOn(Schedulers.io()).map((result) -> this.parseInviteList(result))
              .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<InviteItemResult>>() {
         @Override
         public void onSubscribe(Disposable d) {
            // Registering the subscription lets refresh cancel this request through
            // disposables.clear.
            InviteListPresenterImpl.this.addDisposable(d);
         }

         @Override
         public void onNext(List<InviteItemResult> value) {
            // Keeps the merged list so the next page is appended to it.
            InviteListPresenterImpl.this.inviteItems = value;
            InviteListPresenterImpl.this.view.showInviteList(value, InviteListPresenterImpl.this.diffResult);
            InviteListPresenterImpl.this.view.showTotalCount(InviteListPresenterImpl.this.totalCount);
         }

         @Override
         public void onComplete() {
            InviteListPresenterImpl.this.view.hideLoading();
            InviteListPresenterImpl.this.finishLoading();
         }

         @Override
         public void onError(Throwable e) {
            e.printStackTrace();
            // Rolls back the advance made in requestPage, so the next loadMore asks for the same
            // page again. A failing page 3 resets pageIndex to 2, and loadMore then requests 3
            // again.
            if (InviteListPresenterImpl.this.pageIndex > 1) {
               --InviteListPresenterImpl.this.pageIndex;
            }

            InviteListPresenterImpl.this.view.showError(e);
            InviteListPresenterImpl.this.view.hideLoading();
            InviteListPresenterImpl.this.finishLoading();
         }
      });
   }

   private List<InviteItemResult> parseInviteList(BaseResult<BaseListResult<InviteItemResult>> result) {
      // A result that isSuccessResult rejects becomes an ApiException, which reaches onError on
      // the main thread.
      if (StringUtils.isSuccessResult(result)) {
         List<InviteItemResult> uiItems = new ArrayList();
         BaseListResult<InviteItemResult> listResult = result.getData();
         if (listResult == null) {
            listResult = new BaseListResult();
         }

         this.totalCount = listResult.getTotalCount();
         List<InviteItemResult> remoteItems = listResult.getItems();
         if (remoteItems == null) {
            remoteItems = new ArrayList();
         }

         List<InviteItemResult> mergedItems;
         // Page 1 uses the fetched list itself, so the no-more row below is added to that list
         // directly.
         if (this.pageIndex == 1) {
            this.diffResult = null;
            mergedItems = (List<InviteItemResult>) remoteItems;
         } else {
            uiItems.addAll(this.inviteItems);
            uiItems.addAll(remoteItems);
            mergedItems = uiItems;
         }

         this.remoteTotal = listResult.getTotalCount();
         // With pageSize 21 and a total of 50, pages 1 and 2 give 21 and 42 items. Page 3 brings 8
         // more, reaches 50 and appends the no-more row, giving 51 entries. A total of 0 ends
         // paging on the first non-empty page.
         if (StringUtils.isListEmpty(remoteItems) || mergedItems.size() >= listResult.getTotalCount()) {
            this.hasMore = false;
            InviteItemResult noMoreItem = new InviteItemResult();
            noMoreItem.setLocalId("no_more");
            noMoreItem.setViewItemType(BaseRecyclerViewItemType.noMore);
            mergedItems.add(noMoreItem);
         }

         if (this.pageIndex != 1) {
            // Runs before onNext replaces inviteItems, so it compares the list on screen with the
            // merged one. True asks DiffUtil to detect moves.
            DiffUtil.Callback callback = new InviteItemDiff(this.inviteItems, mergedItems);
            this.diffResult = DiffUtil.calculateDiff(callback, true);
         }

         return mergedItems;
      } else {
         throw new ApiException(result);
      }
   }

   /**
    * Runs after both success and failure, so loading never stays stuck. The view enables load-more
    * only while hasMore is true.
    */
   private void finishLoading() {
      this.loading = false;
      this.view.setLoadMoreEnabled(this.hasMore);
   }
}
