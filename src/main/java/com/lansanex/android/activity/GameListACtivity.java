/*
 * Shows a menu of game tiles and launches GamePlayACtivity with a "type" string extra for the
 * chosen game. initPageView binds the tiles and sets the title text and back icon.
 * initPageViewListener routes the tile and back clicks to onClick, and process does nothing. Two
 * tiles open their game directly. The other three first check LoginState and send a user who is
 * not logged in to LoginRegistActivity instead.
 */
package com.lansanex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lansanex.android.R;
import com.lansanex.android.common.LoginState;

public class GameListACtivity extends GreenTreeBaseActivity implements View.OnClickListener {


    private RelativeLayout JJ_game;

    private RelativeLayout wumiaogame;
    private RelativeLayout xiaodragongame;

    private RelativeLayout greenplay;
    private RelativeLayout fruitrlay;

    private RelativeLayout crazydragonlay;


    @Override
    protected void process(Bundle savedInstanceState) {
    }

    @Override
    protected void initPageView() {
        ((TextView) findViewById(R.id.title)).setText("游戏");
        // The back icon goes on leftImg, while clicks are taken from leftBtn in
        // initPageViewListener.
        findViewById(R.id.leftImg).setBackgroundResource(R.drawable.tvbackb);

        JJ_game = (RelativeLayout) findViewById(R.id.JJ_game);
        wumiaogame = (RelativeLayout) findViewById(R.id.wumiaogame);
        xiaodragongame = (RelativeLayout) findViewById(R.id.xiaodragongame);
        greenplay = (RelativeLayout) findViewById(R.id.greenplay);
        fruitrlay = (RelativeLayout) findViewById(R.id.fruitrlay);
        crazydragonlay = (RelativeLayout) findViewById(R.id.crazydragonlay);



    }

    @Override
    protected void initPageViewListener() {
        JJ_game.setOnClickListener(this);
        // The back button is looked up by id rather than kept in a field; onClick matches it by
        // the same id.
        findViewById(R.id.leftBtn).setOnClickListener(this);
        wumiaogame.setOnClickListener(this);
        greenplay.setOnClickListener(this);
        fruitrlay.setOnClickListener(this);
        crazydragonlay.setOnClickListener(this);

    }

    @Override
    protected void loadLayout() {
        // Uses the activity_pay_list layout, which holds the title, back button and game tiles
        // bound in initPageView.
        setContentView(R.layout.activity_pay_list);
    }

    @Override
    protected int initPageLayoutID() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtn:
                finish();
                break;
            // Opens without a login check, passing type "2".
            case R.id.wumiaogame: {
                Intent intent2 = new Intent(GameListACtivity.this, GamePlayACtivity.class);
                intent2.putExtra("type", "2");
                startActivity(intent2);
            }
            break;
            case R.id.JJ_game: {
                // Also opens without a login check, passing type "1".
                Intent intent = new Intent(GameListACtivity.this, GamePlayACtivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);

            }
            break;
            case R.id.greenplay: {
                // Requires login: a logged-in user opens type "3"; otherwise the login screen is
                // started with request code 101 and the game is not opened.
                if (LoginState.isLogin(this)) {
                    Intent intent3 = new Intent(GameListACtivity.this, GamePlayACtivity.class);
                    intent3.putExtra("type", "3");
                    startActivity(intent3);
                } else {
                    Intent intent = new Intent(this, LoginRegistActivity.class);
                    startActivityForResult(intent, 101);
                }
            }
            break;
            case R.id.fruitrlay: {//水果机
                if (LoginState.isLogin(this)) {
                    Intent intent4 = new Intent(GameListACtivity.this, GamePlayACtivity.class);
                    // Type "5" for this tile; the type strings are set per case, not by tile
                    // position.
                    intent4.putExtra("type", "5");

                    startActivity(intent4);
                } else {
                    Intent intent = new Intent(this, LoginRegistActivity.class);
                    startActivityForResult(intent, 101);
                }
            }
            break;
            case R.id.crazydragonlay: {
                // Same login gate as the other gated tiles, passing type "4" when logged in.
                if (LoginState.isLogin(this)) {
                    Intent intent5 = new Intent(this, GamePlayACtivity.class);
                    intent5.putExtra("type", "4");
                    startActivity(intent5);

                } else {
                    Intent intent = new Intent(this, LoginRegistActivity.class);
                    startActivityForResult(intent, 101);
                }
            }
            break;
            // Clicks from any id without a case are ignored.
            default:
                break;
        }
    }
}
