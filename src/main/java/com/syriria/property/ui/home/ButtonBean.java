/*
 * Holds one button's title and drawable resource. The chosen constructor also sets either a type
 * or a scheme and tag scheme pair. Fields that constructor does not set stay null.
 */
package com.syriria.property.ui.home;

public class ButtonBean {
    public int drawableRes;
    public String scheme;
    public String tagScheme;
    public String title;
    public String type;

    public ButtonBean(String title, int drawableRes) {
        this.title = title;
        this.drawableRes = drawableRes;
    }

    public ButtonBean(String title, int drawableRes, String type) {
        this.title = title;
        this.drawableRes = drawableRes;
        this.type = type;
    }

    public ButtonBean(String title, int drawableRes, String scheme, String tagScheme) {
        this.title = title;
        this.drawableRes = drawableRes;
        this.scheme = scheme;
        this.tagScheme = tagScheme;
    }
}
