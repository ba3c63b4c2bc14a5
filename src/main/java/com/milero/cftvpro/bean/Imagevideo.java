/*
 * Groups image entries under a date string and carries two flags: isDown and isAllSelect. Each
 * entry is an ImgUrl holding a url and its own selection flag. Changing isAllSelect does not touch
 * the entries' flags, so the caller must keep the two in step.
 */
package com.milero.cftvpro.bean;

import java.util.ArrayList;
import java.util.List;

public class Imagevideo {
    private String date;
    private boolean isDown;
    private boolean isAllSelect;
    /**
     * Starts as an empty ArrayList, so getList returns null only after setList(null).
     */
    private List<ImgUrl> list=new ArrayList<>();

    public void setDate(String date){
        this.date=date;
    }
    public String getDate(){
        return this.date;
    }
    public void setIsDown(boolean isDown){
        this.isDown=isDown;
    }
    public boolean getIsDown(){
        return this.isDown;
    }
    /**
     * Stores only this flag. No entry's isSelect is changed.
     */
    public void setIsAllSelect(boolean isAllSelect){
        this.isAllSelect=isAllSelect;
    }
    public boolean getIsAllSelect(){
        return this.isAllSelect;
    }
    public void setList(List<ImgUrl> list){
        this.list=list;
    }
    public List<ImgUrl> getList(){
        return this.list;
    }

    /**
     * Not a static class, so each instance needs an enclosing Imagevideo, created as outer.new
     * ImgUrl().
     */
    public class ImgUrl {
        private String imgUrl;
        private boolean isSelect;

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getImgUrl() {
            return this.imgUrl;
        }
        public boolean getIsSelect(){
            return this.isSelect;
        }
        public void setIsSelect(boolean isSelect){
            this.isSelect=isSelect;
        }

    }
}
