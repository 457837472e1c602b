/*
 * Reads a Detail's package-private html and img; detail must be set before either getter is
 * called.
 */
package ru.pelraro.ecommerce.android.news;

public class ProxyDetail {
    public Detail detail;

    public String getHtml() {
        return detail.html;
    }

    public String getImg() {
        return detail.img;
    }
}
