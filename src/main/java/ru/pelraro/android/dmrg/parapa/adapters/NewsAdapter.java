/*
 * Array-backed list adapter that turns news items into rows with an icon, a title, an HTML teaser
 * and a date. Row views are recycled through a ViewHolder stored in each view's tag. The item type
 * picks both the icon (getIconResource) and the title color (getTitleColor). DashboardNewsAdapter
 * reuses both helpers and the holder with its own row layout.
 */
package ru.pelraro.android.dmrg.parapa.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ru.pelraro.android.dmrg.parapa.R;
import ru.pelraro.ecommerce.android.news.Item;

public class NewsAdapter extends ArrayAdapter<Item> {
	/**
	 * Layout resource inflated for each new row; it is protected so subclasses inflate the same
	 * one.
	 */
	protected int itemLayoutResource;

    /**
     * Holds the list given to the constructor; getItems returns it to callers.
     */
    private List<Item> items = new ArrayList<Item>();

    public NewsAdapter(Context context, int resource, List<Item> objects) {
        super(context, resource, objects);
        this.itemLayoutResource = resource;
        this.items = objects;
    }

    /**
     * Caches the subviews of one row: date is filled only by this class, arrow only by
     * DashboardNewsAdapter.
     */
    protected class ViewHolder {
        public ImageView icon;
        public ImageView arrow;
        public TextView title;
        public TextView text;
        public TextView date;
    }

    public List<Item> getItems() {
        return items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(itemLayoutResource, null);

            holder = new ViewHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.text = (TextView) convertView.findViewById(R.id.text);
            holder.date = (TextView) convertView.findViewById(R.id.date);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Item item = getItem(position);

        if (item != null) {
            // The teaser is parsed as HTML, so its tags turn into formatting instead of showing as
            // text.
            holder.text.setText(Html.fromHtml(item.getTeaser()));

            holder.title.setText(item.getTitle());
            holder.title.setTextColor(getTitleColor(item.getType(), parent.getContext()));

            if (getIconResource(item.getType()) > 0) {
                holder.icon.setImageResource(getIconResource(item.getType()));
            }

            // A new formatter is made for each row, and the date is shown as
            // day.month.two-digit-year in the default time zone. The 1000L literal makes the
            // product long, so 3 000 000 seconds gives 3 000 000 000 ms, a value that would not
            // fit in an int.
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yy");

            // created is stored in seconds
            holder.date.setText(sdf.format(new Date(item.getCreated() * 1000L)));

        }

        return convertView;
    }

    /**
     * Types 0, 1, 2, 3 and 5 have their own icons; type 4 and any other value get the default
     * icon.
     */
    protected int getIconResource(int type) {
        int resourceId = 0;
        switch (type) {
            case 0:
                resourceId = R.drawable.common_new_icon;
                break;
            case 1:
                resourceId = R.drawable.important_new_icon;
                break;
            case 2:
                resourceId = R.drawable.action_new_icon;
                break;
            case 3:
                resourceId = R.drawable.server_new_icon;
                break;
            case 5:
                resourceId = R.drawable.contest_new_icon;
                break;
            default:
                resourceId = R.drawable.default_news_icon;
                break;
        }
        return resourceId;
    }

    /**
     * Static, so it can be used without an adapter instance. Type 3 reuses the side menu profile
     * block color, and type 4 and any unknown type get black.
     */
    public static int getTitleColor(int type, Context context) {
        int color;
        switch (type) {
            case 0:
                color = context.getResources().getColor(R.color.news_item_title_color);
                break;
            case 1:
                color = context.getResources().getColor(R.color.important_item_title_color);
                break;
            case 2:
                color = context.getResources().getColor(R.color.action_item_title_color);
                break;
            case 3:
                color = context.getResources().getColor(R.color.profile_item_color_block);
                break;
            case 5:
                color = context.getResources().getColor(R.color.contest_item_title_color);
                break;
            default:
                color = Color.BLACK;
                break;
        }
        return color;
    }

}
