/*
 * Footer cell of a category block, holding a title and the parent category id. The second
 * constructor takes both from the block's HomeRecommend2ItemCollectionTitle, so the footer and
 * header point at the same category.
 */
package com.android.tvremoteime.mode;

import app.util.IdGenerator;

public class HomeRecommend2ItemSeeAllAndRefresh {
    private String idString = IdGenerator.generateId(); // 唯一标识
    private String title;
    private String parentCategory; // 父分类Id
    /**
     * False by default. No constructor sets it, so only setStartAnimation turns it on.
     */
    private boolean isStartAnimation;

    public HomeRecommend2ItemSeeAllAndRefresh(){}

    public String getIdString() {
        return idString;
    }

    public String getParentCategory() {
        return parentCategory;
    }

    public String getTitle() {
        return title;
    }

    public boolean isStartAnimation() {
        return isStartAnimation;
    }

    public void setIdString(String idString) {
        this.idString = idString;
    }

    public void setParentCategory(String parentCategory) {
        this.parentCategory = parentCategory;
    }

    public void setStartAnimation(boolean startAnimation) {
        isStartAnimation = startAnimation;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Copies the two values at construction. Later setter calls on the title object are not
     * reflected here.
     */
    public HomeRecommend2ItemSeeAllAndRefresh(HomeRecommend2ItemCollectionTitle resource){
        if(resource == null){
            return;
        }
        this.title = resource.getTitle();
        this.parentCategory = resource.getParentCategory();
    }
}
