/*
 * Base activity for screens with a sliding left menu: on creation it hides the title bar, sets the
 * behind-view layout, places a LeftMenuModule fragment in it and sets the menu's shadow, offset,
 * fade and touch mode. Subclasses inherit the fragment manager, the menu module and a click
 * listener that calls the inherited toggle().
 */
package com.jalvorio.solution.activity.slidemenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.Valdarel.main.R;
import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;
import com.jalvorio.solution.activity.modules.LeftMenuModule;

public abstract class BaseActivity extends SlidingFragmentActivity
        implements SlideMenuDelegate {
    protected FragmentManager mFragmentManager;
    protected LeftMenuModule mLeftMenuModule;
    protected ImageView toggleButton;
    protected Fragment attachedModule;

    /**
     * One shared listener; attaching it to any view makes a tap call toggle().
     */
    protected View.OnClickListener toggleButtonListener = new View.OnClickListener() {
        public void onClick(View v) {
            toggle();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this runs before
        // super.onCreate and setBehindContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setBehindContentView(R.layout.nut_home1);
        mFragmentManager = this.getSupportFragmentManager();

        // LEFT SLIDER
        if (savedInstanceState == null) {
            // This runs only on a fresh start. After recreation the fragment manager restores the
            // earlier fragment itself, so adding another would duplicate it; the else branch looks
            // that fragment up instead.
            mLeftMenuModule = new LeftMenuModule();
            FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
            t.replace(R.id.fragmentController_1, mLeftMenuModule);
            t.commit();
        } else
            mLeftMenuModule = (LeftMenuModule) this.getSupportFragmentManager().findFragmentById(R.id.fragmentController_1);

        // customize the SlidingMenu
        SlidingMenu sm = getSlidingMenu();
        sm.setShadowWidthRes(R.dimen.shadow_width);
        sm.setShadowDrawable(R.drawable.shadow);
        sm.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        sm.setFadeDegree(0.35f);
        sm.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
    }

}
