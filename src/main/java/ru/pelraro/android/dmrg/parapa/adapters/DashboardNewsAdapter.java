/*
 * Renders news rows for the dashboard list. Like NewsAdapter, it shows the teaser, title, title
 * color and type icon, but where that adapter shows a date it shows a right arrow colored by news
 * type.
 */
package ru.pelraro.android.dmrg.parapa.adapters;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import ru.pelraro.android.dmrg.parapa.R;
import ru.pelraro.ecommerce.android.news.Item;

public class DashboardNewsAdapter extends NewsAdapter {
	
	public DashboardNewsAdapter(Context context, int resource, List<Item> objects) {
		super(context, resource, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		
		// Inflates only when no row is being recycled; the ViewHolder kept in the tag saves
		// repeated findViewById calls. The layout passed as resource must contain icon,
		// arrowRight, title and text views; date stays null here.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(itemLayoutResource, null);
			
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			holder.arrow = (ImageView) convertView.findViewById(R.id.arrowRight);
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.text = (TextView) convertView.findViewById(R.id.text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		Item item = getItem(position);

		if (item != null) {
			holder.text.setText(Html.fromHtml(item.getTeaser()));

            int rightArrowImage = 0;
			
			// Arrow color per type: 0 and 4 blue, 1 green, 2 cyan, 3 violet, 5 red; any other type
			// is logged and keeps id 0.
			switch (item.getType()) {
				case 0:
					rightArrowImage = R.drawable.arrow_right_blue;
					break;
				case 1:
					rightArrowImage = R.drawable.arrow_right_green;
					break;
				case 2:
					rightArrowImage = R.drawable.arrow_right_cyan;
					break;
				case 3:
					rightArrowImage = R.drawable.arrow_right_violet;
					break;
                case 4:
                    rightArrowImage = R.drawable.arrow_right_blue;
                    break;
				case 5:
					rightArrowImage = R.drawable.arrow_right_red;
					break;
				default:
					Log.e("", "type = "+ item.getType());
					break;
			}
			holder.title.setText(item.getTitle());
			// Color and icon come from the NewsAdapter helpers, so both lists treat types the same
			// way.
			holder.title.setTextColor(getTitleColor(item.getType(), parent.getContext()));

            if (getIconResource(item.getType()) > 0) {
                holder.icon.setImageResource(getIconResource(item.getType()));
            }
				
			holder.arrow.setImageResource(rightArrowImage);
		}
		
		return convertView;
	}

}
