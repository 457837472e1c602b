/*
 * Shows the side menu as one row per SideMenuItem from the list given at construction. getView
 * fills layout_side_menu_item with the item's name, icon, left-block colour, background and click
 * listener, so what a tap does comes from each item and not from the adapter.
 */
package ru.pelraro.android.dmrg.parapa.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ru.pelraro.android.dmrg.parapa.R;
import ru.pelraro.android.dmrg.parapa.entities.SideMenuItem;

/**
 * Rows of the side menu; a tap on a row runs its item's click listener.
 */
public class SideMenuAdapter extends BaseAdapter {

    /**
     * The caller's own list. The constructor keeps the reference, so getCount and getView read it
     * as it stands at each call.
     */
    private List<SideMenuItem> items;

    public SideMenuAdapter(List<SideMenuItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SideMenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the row's place and not the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has the layout. Every field is written again below, so nothing
        // from the row's previous item stays on it.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_side_menu_item, parent, false);
        }
        SideMenuItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(item.name);
        ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(item.iconResource);
        convertView.findViewById(R.id.leftBlock).setBackgroundColor(item.leftBlockColor);
        convertView.setBackgroundResource(item.backgroundResource);
        // Replaces any listener the recycled row had, so a tap always runs this item's listener.
        convertView.setOnClickListener(item.onClickListener);
        return convertView;
    }
}
