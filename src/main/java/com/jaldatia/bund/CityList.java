/*
 * Lets the user pick a city from the names QuestionDao loads, grouped by their nameSort letter.
 * CityAdapter walks the list once to record the first row of each letter in letterPositions and
 * sectionTitles, and its getView applies the same previous-row test to show letter headers.
 * Touching the side letter bar jumps to those rows and flashes the letter in a floating overlay,
 * which a Handler hides after 1500 ms. The title button starts with the city passed in; tapping it
 * or any city row returns that text as "selectCity". The overlay window is added in onCreate and
 * removed in onDestroy.
 */
package com.jaldatia.bund;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import app.database.QuestionDao;

import com.jaldatia.BaseActivity;
import com.jaldatia.adapter.LetterGridAdapter;
import com.jaldatia.model.CityModel1;
import com.jaldatia.view.MyLetterListView;
import com.ralvivik.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 绑定驾校城市选择界面
 *
 */
public class CityList extends BaseActivity implements View.OnClickListener {

    private BaseAdapter cityAdapter;
    /**
     * Maps a nameSort letter to the first row of its run; filled by CityAdapter and read by
     * LetterTouchListener.
     */
    HashMap<String, Integer> letterPositions;
    private LetterGridAdapter letterAdapter;
    private Button titleButton;
    private Context context;
    private MyLetterListView letterListView;
    /**
     * One slot per city; only the row that starts a letter's run holds that letter, and the other
     * slots stay null.
     */
    private String[] sectionTitles;
    private TextView overlayText;
    private Handler handler;
    private HideOverlayTask hideOverlayTask;
    ListView cityListView;
    private ArrayList<CityModel1> cities;
    private GridView letterGrid;
    String[] letters = {" A", "B", "C", "D", "E", "F", "G", "H", "J", "K", "L",
            "M", "N", "P", "Q", "R", "S", "T", "W", "X", "Y", "Z"};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.city_list);
        letterGrid = (GridView) findViewById(R.id.letters_gridVew);
        cityListView = (ListView) findViewById(R.id.city_list);
        letterListView = (MyLetterListView) findViewById(R.id.cityLetterListView);
        titleButton = (Button) findViewById(R.id.titleBtn);
        context = this;
        titleButton.setOnClickListener(this);
        cityDataSource = new QuestionDao(context);
        // Kept in a field and passed to initCityList, which shows no list if the DAO returns null.
        cities = cityDataSource.loadCityNames();
        letterListView.setOnTouchingLetterChangedListener(new LetterTouchListener());
        // Replaced again by the CityAdapter constructor, which initCityList runs next, so the map
        // the adapter fills is the one read later.
        letterPositions = new HashMap<String, Integer>();
        handler = new Handler();
        hideOverlayTask = new HideOverlayTask();
        initOverlay();
        initCityList(cities);
        cityListView.setOnItemClickListener(new CityItemClickListener());
        initLetterGrid();
    }
    private SQLiteDatabase database;
    private QuestionDao cityDataSource;
    /**
     * 初始化 字母选择列表
     */
    private void initLetterGrid() {
        // Reads the "city" extra from BundJxActivity, so the title shows the current city and is
        // what finishWithSelectedCity returns if the user confirms right away.
        String city = getIntent().getExtras().getString("city");
        titleButton.setText(city);
        letterAdapter = new LetterGridAdapter(context, letters);
        letterGrid.setAdapter(letterAdapter);
        letterGrid.setOnItemClickListener(new LetterGridClickListener(this));
    }

    /**
     * 初始化城市列表
     */
    private void initCityList(List<CityModel1> cities) {
        if (cities != null) {
            cityAdapter = new CityAdapter(this, cities);
            cityListView.setAdapter(cityAdapter);
        }
    }

    /**
     * 初始化遮罩层
     */
    private void initOverlay() {
        overlayText = (TextView) LayoutInflater.from(this).inflate(
                R.layout.overlay, null);
        overlayText.setVisibility(View.INVISIBLE);
        // The window sizes to its text and is neither focusable nor touchable, so it floats over
        // the list without taking touches or key input from the activity.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlayText, lp);
    }

    @Override
    public void onDestroy() {
        WindowManager windowManager = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        // A view still attached to the WindowManager when the activity is destroyed leaks with its
        // window, so it is removed before super.onDestroy.
        windowManager.removeView(overlayText);
        super.onDestroy();
    }

    /**
     * 城市列表适配器
     */
    private class CityAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        private List<CityModel1> cities;

        public CityAdapter(Context context, List<CityModel1> cities) {
            this.inflater = LayoutInflater.from(context);
            this.cities = cities;
            letterPositions = new HashMap<String, Integer>();
            // Example: nameSort values A, A, B, C, C give letterPositions {A=0, B=2, C=3} and
            // sectionTitles [A, null, B, C, null].
            sectionTitles = new String[cities.size()];
            for (int i = 0; i < cities.size(); i++) {
                // The first row compares against a single space, so it opens a section unless its
                // own nameSort is a space.
                String lastAlpha = i - 1 >= 0 ? cities.get(i - 1).getNameSort()
                        : " ";
                if (!lastAlpha.equals(cities.get(i).getNameSort())) {
                    String alphabet = cities.get(i).getNameSort();
                    // put keeps the last value for a key, so a letter that appears in two separate
                    // runs maps to the later run.
                    letterPositions.put(alphabet, i);
                    sectionTitles[i] = alphabet;
                }
            }
        }

        @Override
        public int getCount() {
            return cities.size();
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are the positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CityViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.city_item, null);
                holder = new CityViewHolder();
                holder.alphaText = (TextView) convertView.findViewById(R.id.alpha);
                holder.nameText = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (CityViewHolder) convertView.getTag();
            }
            CityModel1 city = cities.get(position);
            // A null entry gets an empty letter, which shows as an empty header unless the
            // previous row's letter is also empty.
            String nameAlpha = "";
            if (city != null) {
                holder.nameText.setText(city.getCityName());
                nameAlpha = city.getNameSort();
            }
            // Same previous-row test as the constructor, so a header appears at the start of each
            // run of equal letters.
            String lastAlpha = position - 1 >= 0 ? cities.get(position - 1).getNameSort() : " ";
            // 显示字母
            if (!lastAlpha.equals(nameAlpha)) {
                holder.alphaText.setVisibility(View.VISIBLE);
                holder.alphaText.setText(nameAlpha);
            } else {
                // GONE rather than INVISIBLE so the row collapses; this is needed because a
                // recycled row may still show an old header.
                holder.alphaText.setVisibility(View.GONE);
            }
            return convertView;
        }

        private class CityViewHolder {
            TextView alphaText;
            TextView nameText;
        }
    }

    /**
     * 隐藏遮罩
     */
    private class HideOverlayTask implements Runnable {
        @Override
        public void run() {
            // Posted to the Handler made in onCreate, so it runs on the main thread that owns the
            // overlay view.
            overlayText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titleBtn:// 完成选择
                finishWithSelectedCity();
                break;
            default:
                break;
        }
    }

    /**
     * 选择完成
     */
    private void finishWithSelectedCity() {
        Intent intent = new Intent();
        // BundJxActivity reads "selectCity" under request code 1; the trimmed title is sent
        // whether it came from a row tap or from the starting extra.
        intent.putExtra("selectCity", titleButton.getText().toString().trim());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 城市列表项 点击列表事件
     */
    class CityItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Reads through the list's adapter, which is the CityAdapter set in initCityList.
            CityModel1 city = (CityModel1) cityListView.getAdapter().getItem(position);
            titleButton.setText(city.getCityName());
            finishWithSelectedCity();
        }
    }

    /**
     * 字母点击事件类
     */
    private class LetterTouchListener implements MyLetterListView.OnTouchingLetterChangedListener {

        @Override
        public void onTouchingLetterChanged(String s) {
            // Letters with no city are ignored, so the list and overlay stay as they are.
            if (letterPositions.get(s) != null) {
                int position = letterPositions.get(s);
                cityListView.setSelection(position);
                // The title stored at that position is the touched letter, since the constructor
                // writes both for the same row.
                overlayText.setText(sectionTitles[position]);
                overlayText.setVisibility(View.VISIBLE);
                // Removing any pending hide first restarts the 1500 ms timer, so the overlay stays
                // up while the finger keeps moving across letters.
                handler.removeCallbacks(hideOverlayTask);
                handler.postDelayed(hideOverlayTask, 1500);
            }
        }
    }
}
