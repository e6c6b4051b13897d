/*
 * Loads a user's dishes page by page from a POST endpoint and shows them in a grid sized to two
 * rows. The first task starts from onCreate. Each completed page is appended to the list shared
 * with the adapter, and a further task starts at once while pages keep coming back full. The page
 * counter and the continue flag are shared between these chained tasks. When nothing arrives on
 * the first page an empty-state view is shown, and a failure on a later page shows the common
 * network error.
 */
package com.zenrilor.activity;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zenrilor.ParentActivity;
import com.zenrilor.R;
import com.zenrilor.entity.Dish;
import com.zenrilor.entity.DishData;
import com.zenrilor.util.HttpUtils;
import com.zenrilor.util.RoundGlideHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作品列表
 */
public class DishListActivity extends ParentActivity {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_ID = "id";
    List<Dish> mDishes;
    View mDishNone;
    DishAdapter mAdapter;
    GridView mGridView;
    private String id;
    /**
     * Pages are numbered from 1 and each successful response moves to the next page.
     */
    private int mCurrentPage = 1;
    /**
     * True only while the last page returned exactly 10 items, which marks that more may follow.
     */
    private boolean canLoadMord = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_dish_list);
        id = getIntent().getStringExtra(EXTRA_ID);
        // An empty or missing title extra leaves the toolbar title blank instead of showing only
        // the suffix.
        setTitle(TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_TITLE)) ? "" : getIntent().getStringExtra(EXTRA_TITLE) + "的作品");
        mGridView = (GridView) findViewById(R.id.dish_grid);
        mGridView.setAdapter(mAdapter = new DishAdapter(getContext(), mDishes = new ArrayList<Dish>()));
        mDishNone = findViewById(R.id.dish_none);
        new DishTask().execute();
    }

    class DishTask extends AsyncTask<String, Void, DishData> {

        @Override
        protected DishData doInBackground(String... params) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", id);
            map.put("source", "tv");
            map.put("page", String.valueOf(mCurrentPage));
            map.put("format", "json");
            return HttpUtils.post("http://api.foodsite.example/tv/news_others.php", map, DishData.class);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Only the first page shows the spinner, so the chained follow-up loads run without
            // it.
            if (mCurrentPage == 1)
                showProgress();
        }

        @Override
        protected void onPostExecute(DishData dishData) {
            super.onPostExecute(dishData);
            dismissProgress();
            // A total of 0 is accepted only while more pages are expected. For example, with 20
            // dishes, page 3 can report 0 and still pass this check; its empty list then stops the
            // chain without adding anything.
            if (dishData == null || dishData.data == null || (dishData.total == 0 && !canLoadMord)) {
                if (mCurrentPage == 1) mDishNone.setVisibility(View.VISIBLE);
                else showError();
                return;
            }
            // For example, 23 dishes arrive as 10, 10 and 3, and the page of 3 sets this false so
            // no fourth request is made.
            canLoadMord = dishData.getData().size() == 10;

            mCurrentPage++;
            mDishNone.setVisibility(View.GONE);
            mDishes.addAll(dishData.getData());
            mAdapter.notifyDataSetChanged();
            // Pages are fetched one after another without any scrolling, so every page is
            // eventually loaded.
            if (canLoadMord) new DishTask().execute();
        }
    }

    class DishAdapter extends BaseAdapter {
        Context context;
        List<Dish> dishes;
        private int sides;

        DishAdapter(Context context, List<Dish> dishes) {
            this.context = context;
            this.dishes = dishes;
        }

        @Override
        public int getCount() {
            return dishes.size();
        }

        @Override
        public Object getItem(int position) {
            return dishes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated and its three child views looked up only once; recycled rows reuse
            // the holder stored in the tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.li_dish, parent, false);
                Holder mHolder = new Holder();
                mHolder.mTextName = (TextView) convertView.findViewById(R.id.li_dish_name);
                mHolder.mImageAvatar = (ImageView) convertView.findViewById(R.id.li_dish_avatar);
                mHolder.mImagePic = (ImageView) convertView.findViewById(R.id.li_dish_pic);
                convertView.setTag(mHolder);
            }
            Holder mHolder = (Holder) convertView.getTag();
            Dish item = (Dish) getItem(position);
            mHolder.mTextName.setText(item.getUser_name());

            // The cell side is computed on the first call where it is still 0 and kept afterwards.
            // For example, a 1000 px grid with size_15 = 15 and size_40 = 40 gives (1000 - 60 -
            // 80) / 5 = 172.
            if (sides == 0)
                sides = (mGridView.getWidth() - context.getResources().getDimensionPixelOffset(R.dimen.size_15) * 4 - getResources().getDimensionPixelOffset(R.dimen.size_40) * 2) / 5;
            AbsListView.LayoutParams params;
            if (convertView.getLayoutParams() != null)
                params = (AbsListView.LayoutParams) convertView.getLayoutParams();
            else params = new AbsListView.LayoutParams(sides, sides);
            params.width = sides;
            params.height = sides;
            convertView.setLayoutParams(params);
            // The avatar is decoded at the size_40 square and passed through a centre crop and the
            // helper's small round transformation.
            Glide.with(context).load(item.getUser_photo()).bitmapTransform(new CenterCrop(getContext()), RoundGlideHelper.createSmallRound(getContext()))
                    .override(getResources().getDimensionPixelOffset(R.dimen.size_40), getResources().getDimensionPixelOffset(R.dimen.size_40))
                    .into(mHolder.mImageAvatar);
            Glide.with(context).load(item.getPhoto()).bitmapTransform(new CenterCrop(getContext()), RoundGlideHelper.createRound(getContext()))
                    .override(sides, sides).into(mHolder.mImagePic);

            ViewGroup.LayoutParams params2 = mGridView.getLayoutParams();
            // The grid is fixed at two rows of cells plus spacing, 172 * 2 + 15 + 80 = 439 px in
            // the example above. Layout params are reset only when that height changes, which
            // avoids a new layout pass on every row bind.
            if (params2.height != sides * 2 + context.getResources().getDimensionPixelOffset(R.dimen.size_15) + context.getResources().getDimensionPixelOffset(R.dimen.size_40) * 2) {
                params2.height = sides * 2 + context.getResources().getDimensionPixelOffset(R.dimen.size_15) + context.getResources().getDimensionPixelOffset(R.dimen.size_40) * 2;
                mGridView.setLayoutParams(params2);
            }
            return convertView;
        }

        class Holder {
            TextView mTextName;
            ImageView mImageAvatar;
            ImageView mImagePic;
        }
    }
}
