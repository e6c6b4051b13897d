/*
 * Shows the recently browsed recipes as a paged grid of square thumbnails, with ten per page.
 * onCreate binds the grid to an adapter over the shared mRecipe list. Each page change, like the
 * first load, starts a RecentTask that reads one page of fav rows with flag 2 from the database,
 * along with their total count. The task sets totalPage and the page-count label. end() then
 * either refills mRecipe in place and notifies the adapter, or shows the empty view. mCurrentPage
 * is changed before each task starts, because the task reads it to build the query offset.
 */
package com.zenrilor.activity;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zenrilor.ParentActivity;
import com.zenrilor.R;
import com.zenrilor.UILApplication;
import com.zenrilor.adapter.dao.Fav;
import com.zenrilor.entity.Recipe;
import com.zenrilor.entity.mapper.RecipeMapper;
import com.zenrilor.util.DBHelper;
import com.zenrilor.util.DBTask;
import com.zenrilor.util.DeviceHelper;
import com.zenrilor.util.RoundGlideHelper;

import java.util.ArrayList;
import java.util.List;

public class RecentBrowseActivity extends ParentActivity {
    /**
     * Rows per page, used both for the query's offset,count string and for deriving totalPage.
     */
    private static final int PAGE_NUM = 10;
    GridView mGridView;
    TextView mTextTotalPage;
    TextView mTextCurrentPage;
    private List<Recipe> mRecipe;
    private RecentAdapter mAdapter;
    /**
     * One-based page index; the page buttons keep it within 1..totalPage, and RecentTask reads it
     * for the query offset.
     */
    private int mCurrentPage = 1;
    /**
     * Starts at 1, so the right button refuses to advance until a task has computed the real
     * count.
     */
    private int totalPage = 1;
    private View mViewNone;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_recent_list);
        setTitle(getString(R.string.recipe_recent_title));
        mGridView = (GridView) findViewById(R.id.dish_grid);
        mTextTotalPage = (TextView) findViewById(R.id.recipe_list_page_total);
        mTextCurrentPage = (TextView) findViewById(R.id.recipe_list_page_position);
        mViewNone = findViewById(R.id.dish_none);
        // The adapter holds the same list object as mRecipe, so RecentTask can refill it in place
        // and only notify the adapter.
        mGridView.setAdapter(mAdapter = new RecentAdapter(getContext(), mRecipe = new ArrayList<Recipe>()));
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), RecipeDetailActivity.class);
                // position indexes mRecipe directly, which matches the adapter because the grid
                // has no header rows.
                intent.putExtra("id", mRecipe.get(position).getId());
                intent.putExtra("title", mRecipe.get(position).getTitle());
                startActivity(intent);
            }
        });
        findViewById(R.id.recipe_list_page_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops at page 1 with a toast instead of going to page 0, which would produce a
                // negative offset.
                if (mCurrentPage <= 1) {
                    Toast.makeText(getContext(), "已经是第一页", Toast.LENGTH_SHORT).show();
                } else {
                    mCurrentPage--;
                    // The label changes before the load starts, so it already shows the new page
                    // while the task runs.
                    mTextCurrentPage.setText(String.valueOf(mCurrentPage));
                    new RecentTask(getContext()).execute();
                }
            }
        });
        findViewById(R.id.recipe_list_page_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // totalPage is the value from the last finished query; until one finishes it is 1,
                // so paging forward is refused.
                if (mCurrentPage >= totalPage) {
                    Toast.makeText(getContext(), "已经是最后一页", Toast.LENGTH_SHORT).show();
                } else {
                    mCurrentPage++;
                    mTextCurrentPage.setText(String.valueOf(mCurrentPage));
                    new RecentTask(getContext()).execute();
                }
            }
        });
        new RecentTask(getContext()).execute();
    }

    /**
     * Binds Recipe items to square grid cells and, while binding, also sizes the GridView to two
     * rows.
     */
    class RecentAdapter extends BaseAdapter {
        private Context context;
        private List<Recipe> recipes;
        /**
         * Cell side length in pixels, where 0 means not yet computed; it is computed on the first
         * getView and reused afterwards.
         */
        private int sides = 0;

        RecentAdapter(Context context, List<Recipe> recipeList) {
            this.context = context;
            recipes = recipeList;
        }

        @Override
        public int getCount() {
            return recipes.size();
        }

        @Override
        public Object getItem(int position) {
            return recipes.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder mHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.li_recipe_grid, parent, false);
                mHolder = new Holder();
                mHolder.mImageView = (ImageView) convertView.findViewById(R.id.li_recipe_grid_image);
                mHolder.mTextName = (TextView) convertView.findViewById(R.id.li_recipe_grid_name);
                convertView.setTag(mHolder);
            } else {
                mHolder = (Holder) convertView.getTag();
            }
            Recipe item = (Recipe) getItem(position);
            mHolder.mTextName.setText(item.getTitle());
            // Each bind sets a new listener that captures this row's item, so a recycled view
            // opens the recipe it now shows rather than the one it showed before.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), RecipeDetailActivity.class);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("title", item.getTitle());
                    startActivity(intent);
                }
            });
            // square item size: screen width minus paddings and spacing, split into five columns
            if (sides == 0) {
                // For example, with a 1920-pixel screen and size_120, size_15 and size_40
                // resolving to 120, 15 and 40 pixels, sides = (1920 - 120 - 60 - 80) / 5 = 332;
                // integer division drops any remainder.
                sides = (DeviceHelper.getScreenWidth(getContext())
                        - getContext().getResources().getDimensionPixelOffset(R.dimen.size_120)
                        - context.getResources().getDimensionPixelOffset(R.dimen.size_15) * 4 - getResources().getDimensionPixelOffset(R.dimen.size_40) * 2) / 5;
            }
            AbsListView.LayoutParams params;
            // A recycled view keeps its existing params and a fresh view gets new ones; either way
            // both dimensions are forced to sides.
            if (convertView.getLayoutParams() != null) {
                params = (AbsListView.LayoutParams) convertView.getLayoutParams();
            } else {
                params = new AbsListView.LayoutParams(sides, sides);
            }
            params.width = sides;
            params.height = sides;
            convertView.setLayoutParams(params);
            // override makes Glide decode at the cell size, and center-crop runs before the
            // rounding transform so the corners are rounded on the cropped square.
            Glide.with(context).load(item.getTitlepic())
                    .bitmapTransform(new CenterCrop(getContext()), RoundGlideHelper.createRound(getContext()))
                    .override(sides, sides)
                    .into(mHolder.mImageView);
            // grid height fits two rows of items
            ViewGroup.LayoutParams gridParams = mGridView.getLayoutParams();
            // Comparing first means setLayoutParams, which requests a new layout, runs only when
            // the height actually differs rather than on every bind. With sides at 332 and the
            // dimens above, the height is 332 * 2 + 15 + 80 = 759.
            if (gridParams.height != sides * 2 + context.getResources().getDimensionPixelOffset(R.dimen.size_15) + context.getResources().getDimensionPixelOffset(R.dimen.size_40) * 2) {
                gridParams.height = sides * 2 + context.getResources().getDimensionPixelOffset(R.dimen.size_15) + context.getResources().getDimensionPixelOffset(R.dimen.size_40) * 2;
                mGridView.setLayoutParams(gridParams);
            }
            return convertView;
        }

        class Holder {
            ImageView mImageView;
            TextView mTextName;
        }
    }

    /**
     * Loads one page in run() and applies it in end(); the two progress hooks are routed to the
     * activity's own progress display.
     */
    class RecentTask extends DBTask {

        private List<Fav> favs;
        private int total = 0;

        public RecentTask(Context context) {
            super(context);
        }

        @Override
        public void progressbarShow() {
            RecentBrowseActivity.this.showProgress();
        }

        @Override
        protected void progressEnd() {
            RecentBrowseActivity.this.dismissProgress();
        }

        @Override
        public void run(SQLiteDatabase db) {
            super.run(db);
            // The limit argument is built as "offset,count", so page 3 gives "20,10", which
            // selects rows 21 to 30.
            favs =  DBHelper.queryFav(UILApplication.sQLiteDatabase,(mCurrentPage - 1) * PAGE_NUM +","+PAGE_NUM,"2");
            total = DBHelper.queryFavCount(db, " flag=2");
            // Rounds up: 25 rows give 25 / 10 + 1 = 3 pages, 20 rows give exactly 2, and 0 rows
            // give 0.
            if(total%PAGE_NUM != 0){
                totalPage = (total/PAGE_NUM)+1;
            }else{
                totalPage = total/PAGE_NUM;
            }
            // The label update is posted through runOnUiThread so it lands on the main thread
            // whichever thread run() is on.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mTextTotalPage.setText(String.valueOf(totalPage));
                }
            });
        }

        @Override
        public void end() {
            // && binds tighter than ||, so this reads as (page 1 with no result) or (an empty
            // result on any page); in that case the grid keeps whatever items it already held.
            if (mCurrentPage == 1 && favs == null
                    || favs != null && favs.size() == 0) {
                mViewNone.setVisibility(View.VISIBLE);
            }else {
                mViewNone.setVisibility(View.GONE);
                // The list is cleared before adding, so the grid holds only the current page
                // rather than an accumulating list.
                mRecipe.clear();
                mRecipe.addAll(RecipeMapper.getInstance().transforms(this.favs));
                mAdapter.notifyDataSetChanged();
            }

        }
    }
}
