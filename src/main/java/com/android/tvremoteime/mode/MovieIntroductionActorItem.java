/*
 * Copies one actor's name, head image and role from a MovieActor into display fields.
 */
package com.android.tvremoteime.mode;

import com.android.tvremoteime.bean.MovieActor;

public class MovieIntroductionActorItem {
    private String headUrl;
    private String name;
    private String roleValue;

    /**
     * A null actor leaves all three fields null. There is no no-argument constructor, so callers
     * pass either an actor or null.
     */
    public MovieIntroductionActorItem(MovieActor movieActor) {
        if (movieActor == null){
            return;
        }
        name = movieActor.getName();
        headUrl = movieActor.getHeadImg();
        roleValue = movieActor.getRole();
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getName() {
        return name;
    }

    public String getRoleValue() {
        return roleValue;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRoleValue(String roleValue) {
        this.roleValue = roleValue;
    }
}
