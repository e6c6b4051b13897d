/*
 * Fetches one recipe by its intent id in DetailTask, then showRecipe fills the header, ingredient
 * and step views and wires the buttons. Steps come from parseSteps, which turns the recipe's
 * marked-up content string into RecipeStep objects, and every step click sends the whole list to
 * the step screen. Favourites and recently viewed rows share the fav table and differ only in the
 * flag column. Both DB tasks build their row from mRecipe through toFav, so they may only start
 * after showRecipe has set it. isFav starts false, is first set by RecentTask, and is then set
 * again by each CollectTask.
 */
package com.zenrilor.activity;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zenrilor.ParentActivity;
import com.zenrilor.R;
import com.zenrilor.adapter.dao.Fav;
import com.zenrilor.entity.Recipe;
import com.zenrilor.entity.RecipeStep;
import com.zenrilor.entity.Zhuliao;
import com.zenrilor.entity.mapper.RecipeMapper;
import com.zenrilor.holder.StepHolder;
import com.zenrilor.util.DBHelper;
import com.zenrilor.util.DBTask;
import com.zenrilor.util.HttpUtils;
import com.zenrilor.util.RoundGlideHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 菜谱详情: loads the recipe, shows it with its steps, opens its steps, comments and dishes, keeps
 * it as a favourite (flag 1) and records it as recently viewed (flag 2).
 */
public class RecipeDetailActivity extends ParentActivity {
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_TITLE = "title";
    private static final String URL = "http://api.foodsite.example/tv/news_detail.php";
    private static final String LINESUFFIXBYTEXT = "word@#@";      // 段落标记
    private static final String IMAGEPRE = "@@##@@img@#@";         // 图片节点的前缀
    /**
     * Recently viewed keeps at most this many recipes; the oldest goes first.
     */
    private static final int RECENT_MAX = 50;

    /**
     * Recipe id from EXTRA_ID; DetailTask posts it, and nothing else here reads it.
     */
    private String id;
    Recipe mRecipe;
    /**
     * Filled by showRecipe and kept in a field so that each step's click handler sends the same
     * list.
     */
    ArrayList<RecipeStep> mSteps;
    /**
     * Whether the recipe has a favourite row; false until RecentTask reads the table, then set by
     * each CollectTask.
     */
    boolean isFav;
    private ImageView mImagePic;
    private TextView mTextAuthor, mTextDesc, mTextZhuliao, mTextMake;
    private TextView mBtnComment, mBtnDish, mBtnCollect;
    private LinearLayout mStepLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipe_detail);
        id = getIntent().getStringExtra(EXTRA_ID);
        // The intent title shows while loading; showRecipe replaces it with the title from the
        // server.
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));
        mImagePic = (ImageView) findViewById(R.id.recipe_detail_pic);
        mTextAuthor = (TextView) findViewById(R.id.recipe_detail_author);
        mTextDesc = (TextView) findViewById(R.id.recipe_detail_desc);
        mTextZhuliao = (TextView) findViewById(R.id.recipe_detail_zhuliao);
        mTextMake = (TextView) findViewById(R.id.recipe_detail_make);
        mStepLayout = (LinearLayout) findViewById(R.id.recipe_detail_steps);
        mBtnComment = (TextView) findViewById(R.id.recipe_detail_comment);
        mBtnDish = (TextView) findViewById(R.id.recipe_detail_dish);
        mBtnCollect = (TextView) findViewById(R.id.recipe_detail_collect);
        // The only load; everything else on this screen starts from DetailTask's result.
        new DetailTask().execute(id);
        MobclickAgent.onEvent(this, "RecipeDetail");
    }

    /**
     * Splits content into steps as ContentPic did: steps end at "word@#@", each picture follows
     * "@@##@@img@#@", and a text "n@..." is step n.
     */
    public static ArrayList<RecipeStep> parseSteps(String content) {
        ArrayList<RecipeStep> steps = new ArrayList<RecipeStep>();
        // Null content gives an empty list rather than an exception.
        if (content == null)
            return steps;
        // Example: "1@Wash@@##@@img@#@a.jpgword@#@2@Cook" splits into "1@Wash@@##@@img@#@a.jpg"
        // and "2@Cook"; splitting the first on the picture prefix gives "1@Wash" and "a.jpg", so
        // step 1 is "Wash" with one picture and step 2 is "Cook" with none.
        for (String make : content.split(LINESUFFIXBYTEXT)) {
            String[] array = make.split(IMAGEPRE);
            String text = null;
            List<String> imgs = new ArrayList<String>();
            for (int j = 0; j < array.length; j++) {
                // Strips any leftover "@@##@@" marker; empty pieces and the literal text "null"
                // are dropped and become neither text nor picture.
                String piece = array[j].replace("@@##@@", "").trim();
                if ("".equals(piece) || "null".equals(piece))
                    continue;
                // Only the piece before the first picture prefix can be the text, and even that
                // piece counts as a picture when it begins with "img"; every later piece is a
                // picture address.
                if (j == 0 && !piece.startsWith("img"))
                    text = piece;
                else
                    imgs.add(piece);
            }
            // A step with neither text nor pictures is skipped and takes no number.
            if (text == null && imgs.isEmpty())
                continue;
            // The default number is the 1-based position among kept steps, used when the text has
            // no leading "n@".
            int index = steps.size() + 1;
            // indexOf > 0 needs at least one character before the "@", so text that starts with
            // "@" keeps the default number.
            if (text != null && text.indexOf("@") > 0) {
                try {
                    index = Integer.parseInt(text.substring(0, text.indexOf("@")));
                    // Keeps only what follows the last "@", so "3@Stir@well" becomes step 3 with
                    // the text "well".
                    text = text.substring(text.lastIndexOf("@") + 1);
                } catch (NumberFormatException e) {
                    // A non-numeric prefix such as "a@Stir" throws before text is reassigned, so
                    // the step keeps its default number and its full text.
                    e.printStackTrace();
                }
            }
            steps.add(new RecipeStep(index, text, imgs));
        }
        return steps;
    }

    void showRecipe(final Recipe recipe) {
        // Set first because toFav, which RecentTask and CollectTask use, reads mRecipe.
        mRecipe = recipe;
        setTitle(recipe.getTitle());
        Glide.with(getContext()).load(recipe.getTitlepic())
                .bitmapTransform(new CenterCrop(getContext()), RoundGlideHelper.createRound(getContext()))
                .override(getResources().getDimensionPixelOffset(R.dimen.main_item_left_width), getResources().getDimensionPixelOffset(R.dimen.main_item_left_height))
                .into(mImagePic);
        mTextAuthor.setText(recipe.getWriter());
        mTextDesc.setText(recipe.getSmalltext());
        StringBuilder zhuliao = new StringBuilder();
        // A null ingredient list adds no lines; each ingredient gives one "title amount" line
        // ahead of the 辅料 and 调料 lines.
        for (Zhuliao z : recipe.getZhuliao() == null ? Collections.<Zhuliao>emptyList() : recipe.getZhuliao()) {
            zhuliao.append(z.getTitle()).append(" ").append(z.getAmount()).append("\n");
        }
        mTextZhuliao.setText(zhuliao.append("辅料: ").append(recipe.getFuliao())
                .append("\n调料: ").append(recipe.getTiaoliao()));
        mTextMake.setText("工艺: " + recipe.getGongyi() + "  口味: " + recipe.getKouwei()
                + "\n难度: " + recipe.getMake_diff() + "  时间: " + recipe.getMakeTime()
                + "\n准备: " + recipe.getMakePretime() + "  分量: " + recipe.getMakeAmount());
        mBtnComment.setText("评论(" + recipe.getPl_num() + ")");
        mBtnDish.setText("作品(" + recipe.getUp_cook_num() + ")");

        mSteps = parseSteps(recipe.getContent());
        // Cleared so that a second call does not add the steps twice.
        mStepLayout.removeAllViews();
        for (int i = 0; i < mSteps.size(); i++) {
            StepHolder holder = new StepHolder(getContext(), mStepLayout);
            holder.setData(mSteps.get(i));
            // index is the step's position in mSteps, not its parsed number; the step screen gets
            // it together with the full list.
            final int index = i;
            // Focusable so the step can be reached and clicked with key navigation.
            holder.getView().setFocusable(true);
            holder.getView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), RecipeStepDetailActivity.class);
                    intent.putParcelableArrayListExtra(RecipeStepDetailActivity.EXTRA_STEPS, mSteps);
                    intent.putExtra(RecipeStepDetailActivity.EXTRA_STEPS_INDEX, index);
                    intent.putExtra(RecipeStepDetailActivity.EXTRA_TITLE, recipe.getTitle());
                    startActivity(intent);
                }
            });
            mStepLayout.addView(holder.getView());
        }

        mBtnComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), RecipeCommentActivity.class);
                intent.putExtra(RecipeCommentActivity.EXTRA_RECIPE, recipe);
                startActivity(intent);
            }
        });
        mBtnDish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), DishListActivity.class);
                intent.putExtra(DishListActivity.EXTRA_ID, recipe.getId());
                intent.putExtra(DishListActivity.EXTRA_TITLE, recipe.getTitle());
                startActivity(intent);
            }
        });
        // The click asks for the opposite of the current state: CollectTask(true) inserts a
        // favourite row and CollectTask(false) deletes it. isFav changes only when the task ends.
        mBtnCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getContext(), "RecipeDetail", isFav ? "removeFav" : "AddFav");
                new CollectTask(!isFav).execute();
            }
        });
        // Started last, after mRecipe is set, so the recent-view row and the favourite state both
        // refer to this recipe.
        new RecentTask().execute();
    }

    /**
     * The collect button's text and its selected state both follow isFav.
     */
    void showCollect() {
        mBtnCollect.setText(isFav ? "取消收藏" : "加入收藏");
        mBtnCollect.setSelected(isFav);
    }

    /**
     * Builds a fav row from mRecipe; the flag string alone separates a favourite row from a
     * recent-view row.
     */
    Fav toFav(String flag) {
        Fav fav = RecipeMapper.getInstance().transfromTo(mRecipe);
        fav.setFlag(flag);
        return fav;
    }

    /**
     * Posts the id with source=tv and format=json to URL and gets a Recipe from HttpUtils.post;
     * progress shows before the request and is dismissed afterwards.
     */
    class DetailTask extends AsyncTask<String, Void, Recipe> {
        @Override
        protected Recipe doInBackground(String... params) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("id", params[0]);
            map.put("source", "tv");
            map.put("format", "json");
            return HttpUtils.post(URL, map, Recipe.class);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgress();
        }

        @Override
        protected void onPostExecute(Recipe recipe) {
            super.onPostExecute(recipe);
            dismissProgress();
            // A null result, or one without an id, counts as a failure and shows the error view
            // instead of the recipe.
            if (recipe == null || TextUtils.isEmpty(recipe.getId())) {
                showError();
                return;
            }
            showRecipe(recipe);
        }
    }

    /**
     * Records the shown recipe as the newest recently viewed one and reads its favourite state.
     */
    class RecentTask extends DBTask {
        RecentTask() {
            super(getContext());
        }

        /**
         * Left empty so that recording a view shows no progress.
         */
        @Override
        public void progressbarShow() {
        }

        @Override
        public void run(SQLiteDatabase db) {
            super.run(db);
            // A recipe viewed again is moved to the end instead of being kept twice.
            DBHelper.DeleteFav(db, "contentid=? and flag=2", mRecipe.getId());
            // The count is taken after this recipe's own row is removed, so viewing a recipe again
            // never trims the list. With 50 rows, a new recipe deletes the row with the lowest id,
            // the oldest, leaving 49, and the insert brings the count back to 50.
            if (DBHelper.queryFavCount(db, "flag=2") >= RECENT_MAX) {
                DBHelper.DeleteFav(db, " contentid=(select contentid from fav where flag=2 order by id limit 0,1) and flag=2");
            }
            DBHelper.insertFav(db, Collections.singletonList(toFav("2")));
            // Read here so that end can set the collect button to the stored state.
            isFav = DBHelper.queryFavId(db, "contentid=? and flag=1", mRecipe.getId());
        }

        @Override
        public void end() {
            showCollect();
        }
    }

    /**
     * Adds the recipe as a favourite, or removes it.
     */
    class CollectTask extends DBTask {
        /**
         * true inserts a favourite row; false deletes this recipe's favourite rows.
         */
        private boolean add;

        CollectTask(boolean add) {
            super(getContext());
            this.add = add;
        }

        @Override
        public void progressbarShow() {
            showProgress();
        }

        @Override
        protected void progressEnd() {
            dismissProgress();
        }

        @Override
        public void run(SQLiteDatabase db) {
            super.run(db);
            if (add)
                DBHelper.insertFav(db, Collections.singletonList(toFav("1")));
            else
                DBHelper.DeleteFav(db, "contentid=? and flag=1", mRecipe.getId());
        }

        @Override
        public void end() {
            // isFav takes the requested state only once the task ends.
            isFav = add;
            Toast.makeText(getContext(), add ? "收藏成功" : "取消成功", Toast.LENGTH_SHORT).show();
            showCollect();
        }
    }
}
