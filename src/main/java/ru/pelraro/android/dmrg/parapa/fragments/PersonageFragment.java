/*
 * Shows the signed-in user's email, coin balance and a pull-to-refresh list of personages. The
 * static getProfile fetches the personage list with a GET and the balance with a POST, using
 * credentials from Preferences, and stores the login, the balance and the static personages field.
 * The static getBalance repeats only the balance POST. When the view is created, a null static
 * list starts a PersonageLoader, which fetches the profile and then the balance in the background
 * and fills the list; otherwise the list is built from the cached field. Pulling down runs a
 * BalanceeLoader, which refreshes only the balance text.
 */
package ru.pelraro.android.dmrg.parapa.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.springframework.http.HttpMethod;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;

import ru.pelraro.android.dmrg.parapa.R;
import ru.pelraro.android.dmrg.parapa.utils.Preferences;
import ru.pelraro.ecommerce.android.news.BalanceResponse;
import ru.pelraro.ecommerce.android.news.Personage;
import ru.pelraro.ecommerce.android.news.PersonageResponse;
import ru.pelraro.ecommerce.android.news.ResponseBalance;
import ru.pelraro.ecommerce.android.news.Spring;
import ru.pelraro.money.ConcurrentAsyncTask;
import ru.pelraro.money.payment.Informer;

public class PersonageFragment extends Fragment
{
    private ProgressBar progressBar;
    private PullToRefreshListView listView;
    private TextView yourEmail;
    /**
     * Static, so a list loaded once is reused by later instances of this fragment, and
     * onViewCreated skips the network load while it is non-null.
     */
    public static ArrayList<Personage> personages;

    /**
     * Makes blocking network calls, so the loaders call it from doInBackground. It returns the
     * profile response, or null if the GET failed, and only a non-null result stores the login,
     * the balance and the personages.
     */
    public static PersonageResponse getProfile(Context context)
    {
        // Index 0 is used as the email and index 1 as the password, both here and in getBalance.
        final String[] emailPassword = Preferences.getEmailPassword(context);
        String email = emailPassword[0];
        // The email is appended to the query string without encoding.
        String url = "https://game.example/api/pers/?email=" + email;
        PersonageResponse result = Spring.execute(PersonageResponse.class, url);

        MultiValueMap<String, Object> params = new LinkedMultiValueMap<String, Object>();
        params.set("email", email);
        params.set("password", emailPassword[1]);
        params.set("id", "40");
        // The force flag is sent only when the preference is set; otherwise the request carries
        // just email, password and id.
        if (Preferences.getForceUpdateBalance(context))
        {
            params.set("force", "true");
        }

        BalanceResponse balanceResponse = Spring.execute(BalanceResponse.class, "https://payments.example/alliance-proxy/alliance/1.0/balance/", params, HttpMethod.POST);

        if (result != null)
        {
            Preferences.setLogin(result.login, context);
            // The balance is stored only after the profile GET succeeded. A failed balance request
            // shows the header's error text as a toast instead.
            if (balanceResponse.response != null)
            {
                Log.i("", "Balance = " + balanceResponse.response.money + new ResponseBalance());
                Preferences.setBalance(balanceResponse.response.money, context);
            }
            else
            {
                final Informer informer = new Informer(context);
                informer.showToast(balanceResponse.header.getError());
            }
        }

        // The cached list is replaced only on success, so a failed fetch keeps whatever list was
        // loaded before.
        if (result != null)
        {
            personages = result.pers;
        }
        return result;
    }

    /**
     * Sends the same balance POST as getProfile. It stores money in Preferences and returns it, or
     * shows the header error as a toast and returns null.
     */
    public static String getBalance(Context context)
    {
        final String[] emailPassword = Preferences.getEmailPassword(context);
        String email = emailPassword[0];

        MultiValueMap<String, Object> params = new LinkedMultiValueMap<String, Object>();
        params.set("email", email);
        params.set("password", emailPassword[1]);
        params.set("id", "40");
        if (Preferences.getForceUpdateBalance(context))
        {
            params.set("force", "true");
        }

        BalanceResponse balanceResponse = Spring.execute(BalanceResponse.class, "https://payments.example/alliance-proxy/alliance/1.0/balance/", params, HttpMethod.POST);

        if (balanceResponse.response != null)
        {
            Preferences.setBalance(balanceResponse.response.money, context);
            return balanceResponse.response.money;
        }
        else
        {
            final Informer informer = new Informer(context);
            informer.showToast(balanceResponse.header.getError());
        }
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.layout_personage_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        progressBar = (ProgressBar) view.findViewById(R.id.progress);
        yourEmail = (TextView) view.findViewById(R.id.your_email);
        // Shows the balance last stored in Preferences until a loader refreshes it.
        yourEmail.setText("Ваш е-мэйл: " + Preferences.getEmailPassword(getActivity())[0] + "\nБаланс: " + Preferences.getBalance(getActivity()) + " монет");

        listView = (PullToRefreshListView) view.findViewById(R.id.listView);
        listView.getRefreshableView().setDivider(getResources().getDrawable(R.drawable.transperent_color));
        // Converts 2dp to pixels for the divider height, e.g. 2dp at density 2.0 gives 4.0, cast
        // to 4 px.
        float density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        listView.getRefreshableView().setDividerHeight((int) density);

        // Refresh is triggered only by pulling from the top of the list.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.getRefreshableView().setVerticalFadingEdgeEnabled(false);
        listView.setPullToRefreshOverScrollEnabled(false);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView)
            {
                // A pull refreshes the balance only and leaves the personage list as it is.
                new BalanceeLoader().execute();
            }
        });

        if (personages == null)
        {
            new PersonageLoader().execute();
        }
        else
        {
            setListView();
        }
    }

    /**
     * Shows an "updating" balance text, fetches the profile and then the balance off the main
     * thread, then ends the refresh indicator and builds the list.
     */
    private class PersonageLoader extends ConcurrentAsyncTask<Void, Void, ArrayList<Personage>>
    {
        @Override
        protected void onPreExecute()
        {
            yourEmail.setText("Ваш е-мэйл: " + Preferences.getEmailPassword(getActivity())[0] + "\nБаланс обновляется...");
        }

        @Override
        protected ArrayList<Personage> doInBackground(Void... arrayLists)
        {
            getProfile(getActivity());
            getBalance(getActivity());
            // Returns the static field that getProfile filled. onPostExecute ignores its argument,
            // and setListView reads the field directly.
            return personages;
        }

        @Override
        protected void onPostExecute(ArrayList<Personage> personages)
        {
            listView.onRefreshComplete();
            setListView();
        }
    }

    /**
     * Balance-only counterpart of PersonageLoader, used by pull-to-refresh.
     */
    private class BalanceeLoader extends ConcurrentAsyncTask<Void, Void, ArrayList<Personage>>
    {
        @Override
        protected void onPreExecute()
        {
            yourEmail.setText("Ваш е-мэйл: " + Preferences.getEmailPassword(getActivity())[0] + "\nБаланс обновляется...");
        }

        @Override
        protected ArrayList<Personage> doInBackground(Void... arrayLists)
        {
            getBalance(getActivity());
            return personages;
        }

        @Override
        protected void onPostExecute(ArrayList<Personage> personages)
        {
            listView.onRefreshComplete();
            // Reads the balance back from Preferences rather than from getBalance's result, so a
            // failed request shows the previously stored value.
            yourEmail.setText("Ваш е-мэйл: " + Preferences.getEmailPassword(getActivity())[0] + "\nБаланс: " + Preferences.getBalance(getActivity()) + " монет");
        }
    }

    /**
     * Hides the progress bar and shows the stored balance. An adapter is set only when personages
     * is non-null, so a failed first load leaves the list empty.
     */
    private void setListView()
    {
        progressBar.setVisibility(View.GONE);
        yourEmail.setText("Ваш е-мэйл: " + Preferences.getEmailPassword(getActivity())[0] + "\nБаланс: " + Preferences.getBalance(getActivity()) + " монет");
        if (personages != null)
        {
            listView.setAdapter(new PersonageAdapter(getActivity(), personages));
        }
    }

    private class PersonageAdapter extends ArrayAdapter<Personage>
    {
        public PersonageAdapter(Context context, List<Personage> objects)
        {
            // Resource id 0 is passed because getView inflates its own row layout.
            super(context, 0, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            ViewHolder holder;
            // findViewById runs only when a row is first inflated; recycled rows reuse the views
            // cached in the tag.
            if (convertView == null)
            {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_personage_item, null);

                holder = new ViewHolder();
                holder.nick = (TextView) convertView.findViewById(R.id.name);
                holder.level = (TextView) convertView.findViewById(R.id.level);
                holder.server = (TextView) convertView.findViewById(R.id.server_name);
                holder.clan = (TextView) convertView.findViewById(R.id.guild);
                holder.creationDate = (TextView) convertView.findViewById(R.id.create_time);
                holder.headerLayout = convertView.findViewById(R.id.headerLayout);
                holder.serverTitle = (TextView) convertView.findViewById(R.id.serverTitle);
                holder.clanTitle = (TextView) convertView.findViewById(R.id.clanTitle);
                holder.creationDateTitle = (TextView) convertView.findViewById(R.id.creationDateTitle);

                convertView.setTag(holder);
            }
            else
            {
                holder = (ViewHolder) convertView.getTag();
            }
            Personage item = getItem(position);
            holder.nick.setText(item.name + ":");
            holder.level.setText(item.level + " " + getString(R.string.level));
            holder.server.setText(item.server_name);

            // A null or empty guild shows a placeholder instead of a blank field.
            String guild = item.guild != null && !item.guild.isEmpty() ? item.guild : "«нет»";
            holder.clan.setText(guild);
            holder.creationDate.setText(item.create_time);

            // The same opaque color is applied to every row's header background and its three
            // title labels.
            int color = 0xFFFF0066;
            holder.headerLayout.setBackgroundColor(color);
            holder.serverTitle.setTextColor(color);
            holder.clanTitle.setTextColor(color);
            holder.creationDateTitle.setTextColor(color);

            return convertView;
        }
    }

    /**
     * Caches one row's child views so getView avoids repeated lookups.
     */
    private class ViewHolder
    {
        public View headerLayout;
        public TextView nick;
        public TextView level;
        public TextView server;
        public TextView clan;
        public TextView creationDate;
        public TextView serverTitle;
        public TextView clanTitle;
        public TextView creationDateTitle;
    }
}
