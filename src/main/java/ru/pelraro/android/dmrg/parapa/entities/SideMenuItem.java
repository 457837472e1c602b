/*
 * Plain holder for one side-menu entry: its label, icon and background resource ids, its left
 * block colour and the click listener to run. The constructor copies its five arguments into
 * public fields.
 */
package ru.pelraro.android.dmrg.parapa.entities;

import android.view.View;

public class SideMenuItem {
    public String name;
    public int backgroundResource;
    public int leftBlockColor;
    public int iconResource;
    public View.OnClickListener onClickListener;

    public SideMenuItem(String name, int iconResource, int leftBlockColor, int backgroundResource, View.OnClickListener onClickListener) {
        this.name = name;
        this.iconResource = iconResource;
        this.leftBlockColor = leftBlockColor;
        this.backgroundResource = backgroundResource;
        this.onClickListener = onClickListener;
    }
}
