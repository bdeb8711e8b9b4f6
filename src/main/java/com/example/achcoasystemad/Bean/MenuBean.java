/*
 * Holds one menu entry, a title string and an int image value, filled by the two-argument
 * constructor or by the setters.
 */
package com.example.achcoasystemad.Bean;

public class MenuBean {

    private String form_title;
    private int form_img;

    /**
     * Leaves form_title null and form_img 0.
     */
    public MenuBean(){}
    public MenuBean(String form_title, int form_img){
        this.form_title = form_title;
        this.form_img = form_img;
    }

    public String getForm_title() {
        return form_title;
    }

    public void setForm_title(String form_title) {
        this.form_title = form_title;
    }

    public int getForm_img() {
        return form_img;
    }

    public void setForm_img(int form_img) {
        this.form_img = form_img;
    }
}
