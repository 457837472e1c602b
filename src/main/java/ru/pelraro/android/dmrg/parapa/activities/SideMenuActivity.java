/*
 * Base screen for activities with a left navigation drawer: it sets a shared drawer layout, fills
 * the drawer list with menu entries and routes taps on them to other screens. The entries depend
 * on the stored sign-in state, where a non-null first element from Preferences.getEmailPassword
 * counts as signed in. initSideMenu is therefore called again whenever that state may have
 * changed: on resume, after logout, and after a successful sign-in. Entries that need sign-in go
 * through itemClicked, which starts the authorization screen with the entry id as the request
 * code, and onActivityResult then opens that entry.
 */
package ru.pelraro.android.dmrg.parapa.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import ru.pelraro.android.dmrg.parapa.R;
import ru.pelraro.android.dmrg.parapa.adapters.SideMenuAdapter;
import ru.pelraro.android.dmrg.parapa.entities.SideMenuItem;
import ru.pelraro.android.dmrg.parapa.utils.Preferences;
import ru.pelraro.android.dmrg.parapa.utils.login.LoginService;

/**
 * Subclasses get the drawer, its toggle button and back handling, and startActivity is overridden
 * so that no menu route restarts the screen already shown.
 */
public abstract class SideMenuActivity extends LoginableHeaderActivity {

	/**
	 * Set in onCreate and read by onResume and initSideMenu; its adapter is replaced, not updated,
	 * each time the menu is rebuilt.
	 */
	protected ListView sidemenuListView;
	protected DrawerLayout drawerLayout;
    protected View sideBarButton;



    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before the findViewById calls below, since all three views
        // are looked up in this layout.
        setContentView(R.layout.layout_activity_sidemenu);

        sidemenuListView = (ListView) findViewById(R.id.leftDrawer);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);

        sideBarButton = findViewById(R.id.buttonContainer);

        // The header button toggles the left drawer, closing it if it is open and opening it
        // otherwise.
        sideBarButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });
        // Runs last because it needs sidemenuListView; onResume later reads the adapter set here.
        initSideMenu();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer, and only with the drawer closed does it leave the
        // screen.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            super.onBackPressed();
        }

    }

    public void initSideMenu() {

        sidemenuListView.setAdapter(new SideMenuAdapter(getSideMenuItems()));
    }

    /**
     * In this class only the payment entry calls this. When no credentials are stored, the item id
     * doubles as the request code: tapping the payment entry starts AuthorizationActivity with
     * code 3, and a successful result makes onActivityResult call openItem(3).
     */
    public void itemClicked(int id) {
        drawerLayout.closeDrawer(Gravity.LEFT);

        String[] authData = Preferences.getEmailPassword(SideMenuActivity.this);
        if (authData[0] != null) {
            openItem(id);
			} else {
            Intent intent = new Intent(getApplicationContext(), AuthorizationActivity.class);

            startActivityForResult(intent, id);
        }

    }

    /**
     * Maps menu ids to screens: 1 news, 2 forum, 3 payment, 4 knowledge base, 5 action, 6 profile;
     * any other id only closes the drawer.
     */
    public void openItem(int id) {

        drawerLayout.closeDrawer(Gravity.LEFT);
		
		switch (id) {
            case 1:
                openNewsList();
				break;
            case 2:
                openForum();
				break;
			case 3:
                openPayment();
                break;
            case 4:
                openKnowledgeDb();
                break;

            case 5:
                openAction();
                break;

            case 6:
                onProfileClick();
				break;

			default:
				break;
		}
    }

    @Override
    protected void onResume() {
        super.onResume();
        ListAdapter adapter = sidemenuListView.getAdapter();

        // The last entry is always either the login or the logout entry (see getSideMenuItems),
        // and the list always holds at least six entries, so this index is valid.
        SideMenuItem item = (SideMenuItem) adapter.getItem(adapter.getCount() - 1);

        // Rebuilds only when the shown menu no longer matches the stored state. For example, if
        // the menu was built while signed out and the user then signed in on another screen, the
        // rebuilt menu gains the profile and logout entries.
        if (item.name.equalsIgnoreCase("ВОЙТИ")) {
            String[] authData = Preferences.getEmailPassword(SideMenuActivity.this);
            if (authData[0] != null) {
                // updateSidemenu

                initSideMenu();

            }
        } else if (Preferences.getEmailPassword(SideMenuActivity.this)[0] == null) {
            // Logged out on another screen: ВЫЙТИ and ПРОФИЛЬ go.
            initSideMenu();
        }

    }

    /**
     * Builds entries in a fixed order: news, action (only when a nonzero action id is stored),
     * forum, knowledge base, payment, settings, profile (signed in only), and finally logout or
     * login as the last entry, which onResume relies on.
     */
    private List<SideMenuItem> getSideMenuItems() {
        ArrayList<SideMenuItem> sideMenuItems = new ArrayList<SideMenuItem>();
        sideMenuItems.add(new SideMenuItem(getString(R.string.side_menu_news), R.drawable.news_icon, getResources()
                .getColor(R.color.news_item_color_block),
                R.drawable.side_menu_bg, new OnClickListener() {

            @Override
            public void onClick(View v) {
                openItem(1);
            }
        }));
        if(Preferences.getActionNid(this)!= 0){
            sideMenuItems.add(new SideMenuItem(getString(R.string.side_menu_action), R.drawable.actions_icon, getResources()
                    .getColor(R.color.actions_item_color_block),
                    R.drawable.side_menu_bg, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    openItem(5);
                }
            }));
        }
        sideMenuItems.add(new SideMenuItem("ФОРУМ", R.drawable.forum, getResources()
                .getColor(R.color.forum_item_color_block),
                R.drawable.side_menu_bg, new OnClickListener() {

            @Override
            public void onClick(View v) {
                openItem(2);
            }
        }));
        sideMenuItems.add(new SideMenuItem("БАЗА ЗНАНИЙ", R.drawable.knowledge_db, getResources().getColor(
				R.color.knowledge_db__item_color_block),
				R.drawable.side_menu_bg, new OnClickListener() {

					@Override
					public void onClick(View v) {
                        openItem(4);
					}
				}));
        sideMenuItems.add(new SideMenuItem("ПОПОЛНИТЬ", R.drawable.payment,
                getResources().getColor(R.color.payment_item_color_block),
                R.drawable.side_menu_bg, new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Payment needs sign-in, so it goes through itemClicked instead of openItem.
                itemClicked(3);
            }
        }));

		sideMenuItems.add(new SideMenuItem("НАСТРОЙКИ", R.drawable.settings, getResources().getColor(
				R.color.settings_item_color_block),
                R.drawable.side_menu_bg, new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Settings has no screen of its own; the entry only shows a long toast.
				Toast.makeText(SideMenuActivity.this,
						"Здесь будут настройки приложения. Следите за обновлениями",
						Toast.LENGTH_LONG).show();
			}
		}));

        String[] authData = Preferences.getEmailPassword(SideMenuActivity.this);
        if (authData[0] != null) {
            sideMenuItems.add(new SideMenuItem("ПРОФИЛЬ",R.drawable.profile, getResources().getColor(
                    R.color.profile_item_color_block),
                    R.drawable.side_menu_bg, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    openItem(6);
                }
            }));
        }

        authData = Preferences.getEmailPassword(SideMenuActivity.this);
        if (authData[0] != null) {
            sideMenuItems.add(new SideMenuItem("ВЫЙТИ",R.drawable.exit, getResources().getColor(
                    R.color.login_item_color_block),
                    R.drawable.side_menu_bg, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    (new LoginService()).logout(SideMenuActivity.this);
                    // Rebuilds right after logout so that the profile and logout entries give way
                    // to the login entry.
                    initSideMenu();
                }
            }));
        }else {
            sideMenuItems.add(new SideMenuItem("ВОЙТИ", R.drawable.logout, getResources().getColor(
                    R.color.logout_item_color_block),
                    R.drawable.side_menu_bg, new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Login uses the same id 6 as the profile entry, then rebuilds the menu.
                    openItem(6);
                    initSideMenu();
                }
            }));
        }
        return sideMenuItems;
    }

    private void openPayment() {
        Intent intent = new Intent(getApplicationContext(), PaymentActivity.class);
        startActivity(intent);
    }

    private void openAction(){
        Intent intent = new Intent(this, NewsDetailsActivity.class);
        startActivity(intent);
    }

    private void openForum() {

        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("url", "https://portal.example/forums/");
        intent.putExtra("header", "ФОРУМ");

        String[] authData = Preferences.getEmailPassword(SideMenuActivity.this);
        // refreshToken is true only when credentials are stored; the knowledge base page always
        // passes false.
        if (authData[0] != null) {
            intent.putExtra("refreshToken", true);
            } else {
            intent.putExtra("refreshToken", false);
        }
        startActivity(intent);
    }

    /**
     * Every startActivity call in this class and its subclasses comes here. A target whose class
     * name equals this activity's class, compared ignoring case, is not started, so tapping the
     * news entry while on NewsListActivity does nothing. An intent without a component, such as an
     * implicit one, throws when its class name is read and is started in the catch block.
     */
    @Override
    public void startActivity(Intent intent) {

        try {
            String name = intent.getComponent().getClassName();

            // do not restart the activity that is already shown
            if (!name.equalsIgnoreCase(this.getClass().getName())) {
            super.startActivity(intent);
            }
        } catch (Exception e) {
            super.startActivity(intent);
        }

    }


    private void openNewsList() {

        Intent intent = new Intent(getApplicationContext(), NewsListActivity.class);
        startActivity(intent);
    }

    private void openKnowledgeDb() {

        Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
        intent.putExtra("url", "https://portal.example/wiki/index.php");
        intent.putExtra("header", "БАЗА ЗНАНИЙ");

        intent.putExtra("refreshToken", false);
        startActivity(intent);

    }

    /**
     * Any successful result rebuilds the menu for the new sign-in state and opens the item whose
     * id was sent as the request code; codes that are not menu ids fall to the default branch of
     * openItem.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            initSideMenu();
            openItem(requestCode);
        }
    }

}
