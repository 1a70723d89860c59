/*
 * Loads the country calling-code list from the bundled country_code.json asset, turns each entry
 * into an item with pinyin fields, sorts the items, prepends four fixed entries and records where
 * each initial-letter group starts. The first requestAreaCodes runs that pipeline on an io thread.
 * Later calls hand back the cached list and group map. searchAreaCodes filters the cached list by
 * name, English name or code. Results reach the callbacks on the Android main thread, and
 * searching does nothing until a load has filled areaCodes.
 */
package com.android.tvremoteime.manager;

import android.text.TextUtils;

import com.android.tvremoteime.MyApplication;
import com.android.tvremoteime.mode.SelectAreaCodeItem;
import com.android.tvremoteime.mode.result.SelectionAreaCodeResult;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import app.util.FileExtensionUtils;
import app.util.PinyinUtils;
import app.util.StringUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class AreaCodeManager {
    private static AreaCodeManager instance;
    /**
     * Holds both load and search subscriptions while they run; each one is removed again when it
     * completes or fails.
     */
    private CompositeDisposable disposables;
    private CompositeDisposable searchDisposables;
    /**
     * Cached sorted list that includes the four fixed entries. It is replaced whole on the main
     * thread when a load emits, and filterAreaCodes reads it on an io thread.
     */
    private List<SelectAreaCodeItem> areaCodes;
    /**
     * Maps a pinyin initial to the index of the first item of its group in areaCodes; sortAndGroup
     * rebuilds it on the io thread.
     */
    private HashMap<String, Integer> groupIndexMap;
    private List<SelectAreaCodeItem> searchResults;
    private void addDisposable(Disposable d) {
        disposables.add(d);
    }
    /**
     * delete() only drops the finished subscription from the composite; it does not dispose it.
     */
    private void removeDisposable(Disposable d) {
        disposables.delete(d);
    }
    public static synchronized AreaCodeManager getInstance() {
        if (instance == null) {
            instance = new AreaCodeManager();
        }
        return instance;
    }
    private AreaCodeManager() {
        this.disposables = new CompositeDisposable();
        this.searchDisposables = new CompositeDisposable();
        this.areaCodes = new ArrayList();
        this.groupIndexMap = new HashMap<>();
        this.searchResults = new ArrayList();
    }
    private void loadAreaCodes(AreaCodeCallback callback) {
        // The emitted value only starts the chain, since readAreaCodeResults ignores its argument.
        // Parsing, conversion, sorting and grouping all run on Schedulers.io(); only the observer
        // runs on the main thread. A Gson parse exception ends in onError, which logs and never
        // calls the callback.
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .map(this::readAreaCodeResults)
                .map(AreaCodeManager::toAreaCodeItems)
                .doOnNext(this::sortAndGroup)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new  Observer<List<SelectAreaCodeItem>>() {
                    private Disposable disposable;
                    @Override
                    public void onSubscribe(Disposable d) {
                        this.disposable = d;
                        AreaCodeManager.this.addDisposable(d);
                    }
                    @Override
                    public void onNext(List<SelectAreaCodeItem> list) {
                        // Until this runs, areaCodes stays empty, so every requestAreaCodes call
                        // made during a load starts another load.
                        AreaCodeManager.this.areaCodes = list;
                        if (callback != null) {
                            callback.onLoaded(list, AreaCodeManager.this.groupIndexMap);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        AreaCodeManager.this.removeDisposable(this.disposable);
                    }
                    @Override
                    public void onComplete() {
                        AreaCodeManager.this.removeDisposable(this.disposable);
                    }
                });
    }
    private void searchAreaCodesRemote(final String keyword,AreaCodeSearchCallback callback) {
        // An empty keyword is answered synchronously with a new empty list, and searchResults is
        // left untouched.
        if (StringUtils.isEmptyText(keyword)) {
            if (callback != null) {
                callback.onSearched(keyword, new ArrayList());
                return;
            }
            return;
        }
        Observable.just(keyword)
                .subscribeOn(Schedulers.io())
                .map(this::filterAreaCodes)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new  Observer<List<SelectAreaCodeItem>>() {
                    private Disposable disposable;
                    @Override
                    public void onSubscribe(Disposable d) {
                        this.disposable = d;
                        AreaCodeManager.this.addDisposable(d);
                    }
                    @Override
                    public void onNext(List<SelectAreaCodeItem> list) {
                        AreaCodeManager.this.searchResults = list;
                        if (callback != null) {
                            callback.onSearched(keyword, list);
                        }
                    }
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        AreaCodeManager.this.removeDisposable(this.disposable);
                    }
                    @Override
                    public void onComplete() {
                        AreaCodeManager.this.removeDisposable(this.disposable);
                    }
                });
    }
    /**
     * All four entries use '☆' as both pinyin and initials. Once sortAndGroup puts them at index
     * 0, they form one group keyed '☆' that starts at 0.
     */
    private List<SelectAreaCodeItem> defaultAreaCodes() {
        List<SelectAreaCodeItem> defaultList = new ArrayList<>();
        defaultList.add(new SelectAreaCodeItem("中国大陆", "China", "86", "☆", "☆",true));
        defaultList.add(new SelectAreaCodeItem("中国香港", "Hong Kong (SAR)", "852", "☆", "☆",true));
        defaultList.add(new SelectAreaCodeItem("中国澳门", "Macao", "853", "☆", "☆",true));
        defaultList.add(new SelectAreaCodeItem("中国台湾", "Taiwan", "886", "☆", "☆",true));
        return defaultList;
    }
    private List<SelectionAreaCodeResult> readAreaCodeResults(String input) {
        List<SelectionAreaCodeResult> list = null;
        String jsonString = FileExtensionUtils.readAssetText(MyApplication.getAppContext(), "country_code.json");
        if (!StringUtils.isEmptyText(jsonString)) {
            // The TypeToken subclass carries the full generic list type, so Gson builds
            // SelectionAreaCodeResult elements rather than generic maps.
            Type listType = new  AreaCodeResultListToken(this).getType();
            Object object = new Gson().fromJson(jsonString, listType);
            list = (List<SelectionAreaCodeResult>) object;
        }
        // A missing or empty asset, or JSON that parses to null, gives an empty list, so the
        // pipeline still emits the four fixed entries.
        if (list == null) {
            list = new ArrayList();
        }
        return list;
    }
    private static List<SelectAreaCodeItem> toAreaCodeItems(List<SelectionAreaCodeResult> list) {
        List<SelectAreaCodeItem> areaItems = new ArrayList();
        for (int i= 0 ;i<list.size();i++){
            SelectionAreaCodeResult result =  list.get(i);
            SelectAreaCodeItem areaItem = new SelectAreaCodeItem(result);
            // The initial is the first character of the pinyin as returned; for example, a pinyin
            // 'riben' gives initials 'r'. Names with no pinyin get '#' in both fields, and
            // PinyinComparator sorts those last.
            String pinyin = PinyinUtils.toPinyin(areaItem.getName());
            if (!TextUtils.isEmpty(pinyin)) {
                String firstChar = Character.toString(pinyin.charAt(0));
                areaItem.setPinyin(pinyin);
                areaItem.setPinyinInitials(firstChar);
            } else {
                areaItem.setPinyin("#");
                areaItem.setPinyinInitials("#");
            }
            areaItems.add(areaItem);
        }
        return areaItems;
    }
    private void sortAndGroup(List<SelectAreaCodeItem> areaItems) {
        // Sorting happens before the fixed entries are prepended, so they stay first however '☆'
        // would compare.
        Collections.sort(areaItems, new  PinyinComparator(this));
        List<SelectAreaCodeItem> defaultList = this.defaultAreaCodes();
        areaItems.addAll(0, defaultList);
        // Grouping walks the final list, so every index counts the four fixed entries. If the
        // first sorted item has initial 'a', the map gets '☆'→0 and 'a'→4, and items 0 and 4 are
        // marked first in group.
        this.groupIndexMap.clear();
        SelectAreaCodeItem previousItem = null;
        for (int i = 0; i < areaItems.size(); ++i) {
            SelectAreaCodeItem currentItem = areaItems.get(i);
            if (previousItem == null) {
                currentItem.setFirstInGroup(true);
                this.groupIndexMap.put(currentItem.getPinyinInitials(), i);
            } else if (!previousItem.getPinyinInitials().equals(currentItem.getPinyinInitials())) {
                currentItem.setFirstInGroup(true);
                this.groupIndexMap.put(currentItem.getPinyinInitials(), i);
            }
            previousItem = currentItem;
        }
    }
    private List<SelectAreaCodeItem> filterAreaCodes(String keyword) {
        List<SelectAreaCodeItem> results = new ArrayList();
        // Items flagged isIgnoreInSearch are skipped. Matching is a case-insensitive substring
        // test on name, English name and code, so the keyword '8' matches every searchable code
        // that contains an 8.
        for (int i = 0; i < this.areaCodes.size(); ++i) {
            SelectAreaCodeItem item = this.areaCodes.get(i);
            if (item.isIgnoreInSearch()) {
                continue;
            }
            if (StringUtils.containsIgnoreCase(item.getName(), keyword) ||
                    StringUtils.containsIgnoreCase(item.getEnglishName(), keyword) ||
                    StringUtils.containsIgnoreCase(item.getCode(), keyword)) {
                results.add(item);
            }
        }
        return results;
    }
    public void requestAreaCodes(AreaCodeCallback callback) {
        // The emptiness of areaCodes is the only sign of a finished load. The cached branch calls
        // back synchronously on the caller's thread with the shared list and map.
        if (StringUtils.isListEmpty(this.areaCodes)) {
            this.loadAreaCodes(callback);
        } else if (callback != null) {
            callback.onLoaded(this.areaCodes, this.groupIndexMap);
        }
    }
    public SelectAreaCodeItem getDefaultAreaCode() {
        // Builds a new item on each call with only code '86' and the name set; its other fields
        // keep SelectAreaCodeItem's defaults.
        SelectAreaCodeItem defaultItem = new SelectAreaCodeItem();
        defaultItem.setCode("86");
        defaultItem.setName("中国大陆");
        return defaultItem;
    }

    public void searchAreaCodes(String keyword,AreaCodeSearchCallback callback) {
        // Before the first load has emitted, this returns without ever calling the callback.
        if (StringUtils.isListEmpty(this.areaCodes)) {
            return;
        }
            this.searchAreaCodesRemote(keyword, callback);
    }
    public interface AreaCodeCallback {
         void onLoaded(List<SelectAreaCodeItem> items, HashMap<String, Integer> indexMap);
    }
    public interface AreaCodeSearchCallback {
         void onSearched(String keyword, List<SelectAreaCodeItem> results);
    }
}
