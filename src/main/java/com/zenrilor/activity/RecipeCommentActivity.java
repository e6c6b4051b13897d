/*
 * Shows one recipe's header (picture, author avatar and name) above a list of its comments, which
 * are fetched from a web API one page at a time. The Recipe arrives as a parcelable extra, and
 * without it the activity finishes at once. CommentTask posts the recipe id and mCurrentPage,
 * appends the returned comments to the shared mComments list, and advances mCurrentPage only when
 * a full page of 10 comes back. The footer row doubles as a load-more button: clicking it starts
 * the next CommentTask unless its spinner is showing. The footer is hidden once a short page shows
 * that nothing more remains.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.zenrilor.ParentActivity;
import com.zenrilor.R;
import com.zenrilor.entity.Comment;
import com.zenrilor.entity.CommentData;
import com.zenrilor.entity.Recipe;
import com.zenrilor.util.HttpUtils;
import com.zenrilor.util.RoundGlideHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecipeCommentActivity extends ParentActivity {
    /**
     * Key for the Parcelable Recipe extra that callers must supply.
     */
    public static final String EXTRA_RECIPE = "recipe";

    private Recipe mRecipe;
    private ImageView mImagePic;
    private ImageView mImageAvatar;
    private TextView mTextAuthor;
    private ListView mCommentListView;

    private CommentAdapter mCommentAdapter;
    private List<Comment> mComments;
    private FooterView mFooterView;
    private View mViewNone;

    /**
     * Next page to request, starting at 1. onPostExecute increments it only after a full page, so
     * after a short or failed response the next request asks for the same page again.
     */
    private int mCurrentPage = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recipe_comment);
        mRecipe = getIntent().getParcelableExtra(EXTRA_RECIPE);
        // Returning right after finish() ensures none of the views or tasks below are set up
        // without a recipe.
        if (mRecipe == null) {
            finish();
            return;
        }
        mImagePic = (ImageView) findViewById(R.id.recipe_detail_pic);
        mImageAvatar = (ImageView) findViewById(R.id.recipe_detail_avatar);
        mTextAuthor = (TextView) findViewById(R.id.recipe_detail_author);
        mCommentListView = (ListView) findViewById(R.id.recipe_comment_list);
        // The adapter and mComments share one list object, so CommentTask only appends to it and
        // then notifies the adapter.
        mCommentListView.setAdapter(mCommentAdapter = new CommentAdapter(getContext(), mComments = new ArrayList<Comment>()));
        mViewNone = findViewById(R.id.recipe_comment_none);

        mFooterView = new FooterView(getContext(), mCommentListView);
        // The footer appears as the row after the last comment and reaches the item click listener
        // like any other row.
        mCommentListView.addFooterView(mFooterView.getView());
        mCommentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The view is compared by identity to tell the footer apart from comment rows.
                // Comment rows do nothing on click, nor does the footer while its page loads.
                if(view == mFooterView.getView() && mFooterView.mProgress.getVisibility() != View.VISIBLE){
                    new CommentTask().execute(mRecipe.getId());
                }
            }
        });
        setTitle(mRecipe.getTitle() + "的评论");
        mTextAuthor.setText(mRecipe.getWriter());
        // The cover image is loaded as a bitmap at the left-item dimensions and rounded; the
        // avatar below uses the smaller rounding at the size_60 dimension.
        Glide.with(getContext()).load(mRecipe.getTitlepic())
                .asBitmap()
                .override(getResources().getDimensionPixelOffset(R.dimen.main_item_left_width), getResources().getDimensionPixelOffset(R.dimen.main_item_left_height))
                .transform(RoundGlideHelper.createRound(getContext()))
                .into(mImagePic);

        Glide.with(getContext()).load(mRecipe.getWriter_p())
                .asBitmap()
                .override(getResources().getDimensionPixelOffset(R.dimen.size_60), getResources().getDimensionPixelOffset(R.dimen.size_60))
                .transform(RoundGlideHelper.createSmallRound(getContext()))
                .into(mImageAvatar);

        // First load: mCurrentPage is 1, so onPreExecute shows the full-screen progress instead of
        // the footer spinner.
        new CommentTask().execute(mRecipe.getId());
    }

    /**
     * Adapter over mComments; the list only grows, because onPostExecute appends to it and never
     * clears it.
     */
    class CommentAdapter extends BaseAdapter {
        private Context context;
        private List<Comment> comments;

        CommentAdapter(Context context, List<Comment> commentList) {
            this.context = context;
            comments = commentList;
        }

        @Override
        public int getCount() {
            return comments.size();
        }

        @Override
        public Object getItem(int position) {
            return comments.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder mHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.li_recipe_comment, parent, false);
                mHolder = new Holder();
                mHolder.mImageAvatar = (ImageView) convertView.findViewById(R.id.li_recipe_comment_avatar);
                mHolder.mTextName = (TextView) convertView.findViewById(R.id.li_recipe_comment_name);
                mHolder.mTextContent = (TextView) convertView.findViewById(R.id.li_recipe_comment_desc);
                mHolder.mTextFrom = (TextView) convertView.findViewById(R.id.li_recipe_comment_from);
                mHolder.mTextDate = (TextView) convertView.findViewById(R.id.li_recipe_comment_time);
                mHolder.mTextIndex = (TextView) convertView.findViewById(R.id.li_recipe_comment_index);
                convertView.setTag(mHolder);
            } else {
                mHolder = (Holder) convertView.getTag();
            }
            Comment item = (Comment) getItem(position);
            mHolder.mTextName.setText(item.getUserName());
            mHolder.mTextContent.setText(item.getContent());
            mHolder.mTextDate.setText(item.getCreateTime());
            mHolder.mTextFrom.setText(item.getCreateSource());
            mHolder.mTextIndex.setText(item.getFloor() + "楼");
            // The Glide request is made again on every bind, so a recycled row's avatar is
            // replaced by this comment's photo.
            Glide.with(context).load(item.getPhoto())
                    .bitmapTransform(new CenterCrop(getContext()), RoundGlideHelper.createSmallRound(getContext()))
                    .override(getResources().getDimensionPixelOffset(R.dimen.size_40), getResources().getDimensionPixelOffset(R.dimen.size_40))
                    .into(mHolder.mImageAvatar);
            // Rows at multiples of 10, the first comment of each page, are made focusable; a
            // recycled row is made plain again.
            if(position % 10 == 0){
                convertView.setFocusable(true);
            }else{
                convertView.setFocusable(false);
            }
            return convertView;
        }

        class Holder {
            ImageView mImageAvatar;
            TextView mTextName, mTextContent, mTextDate, mTextFrom, mTextIndex;
        }
    }

    /**
     * Holds the footer row and switches it between a progress indicator and a hint.
     */
    class FooterView {
        Context context;
        View contentView;
        View mProgress;
        View mHint;

        FooterView(Context context, ViewGroup parent) {
            this.context = context;
            contentView = LayoutInflater.from(context).inflate(R.layout.layout_recipe_comment_footer, parent, false);
            mProgress = contentView.findViewById(R.id.recipe_comment_footer_progress);
            mHint = contentView.findViewById(R.id.recipe_comment_footer_hint);
        }

        void setOnClickListener(View.OnClickListener listener) {
            contentView.setOnClickListener(listener);
            mHint.setOnClickListener(listener);
        }

        /**
         * Hides the whole row with GONE; only dismissProgress makes it visible again.
         */
        void hide() {
            contentView.setVisibility(View.GONE);
        }

        void showProgress() {
            mProgress.setVisibility(View.VISIBLE);
            mHint.setVisibility(View.GONE);
        }

        /**
         * This also restores the row itself, so every finished task shows the footer again before
         * onPostExecute decides whether to hide it.
         */
        void dismissProgress() {
            contentView.setVisibility(View.VISIBLE);
            mProgress.setVisibility(View.GONE);
            mHint.setVisibility(View.VISIBLE);
        }

        View getView() {
            return contentView;
        }
    }


    /**
     * Fetches one page of comments for the recipe id passed to execute(); the page number comes
     * from mCurrentPage at request time.
     */
    class CommentTask extends AsyncTask<String, Void, CommentData> {
        @Override
        protected CommentData doInBackground(String... params) {
            Map<String, String> map = new HashMap<>();
            map.put("format", "json");
            map.put("id", params[0]);
            map.put("page", String.valueOf(mCurrentPage));
            map.put("source", "tv");
            // HttpUtils.post is given CommentData.class as the type to parse the response into;
            // onPostExecute treats a null result as an error.
            return HttpUtils.post("http://api.recipes.example/tv/get_pl.php", map, CommentData.class);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Page 1 uses the activity's progress display and hides the footer, so no load-more
            // row shows before the first results arrive. Later pages show the spinner inside the
            // footer, which also makes the click listener ignore repeated clicks.
            if (mCurrentPage == 1) {
                showProgress();
                mFooterView.hide();
            } else {
                mFooterView.showProgress();
            }
        }

        @Override
        protected void onPostExecute(CommentData commentData) {
            super.onPostExecute(commentData);
            // Both indicators are cleared without checking which one onPreExecute used.
            dismissProgress();
            mFooterView.dismissProgress();
            // A response counts as valid only with a non-empty total and a non-null data list;
            // anything else goes to showError and leaves the page number unchanged.
            if (commentData != null && !TextUtils.isEmpty(commentData.getTotal()) && commentData.getData() != null) {
                // An empty first page means the recipe has no comments. An empty later page falls
                // to the else branch, which hides the footer and appends nothing.
                if(commentData.getData().size() == 0 && mCurrentPage == 1){
                    mViewNone.setVisibility(View.VISIBLE);
                }else {
                    mViewNone.setVisibility(View.GONE);
                    // a full page of 10 means more comments may follow
                    if(commentData.getData().size() == 10){
                        mCurrentPage++;
                    }else{
                        mFooterView.hide();
                    }
                    // The first visible position is saved before appending, so the list can be put
                    // back near where it was instead of jumping.
                    int current = mCommentListView.getFirstVisiblePosition();
                    mComments.addAll(commentData.getData());
                    mCommentAdapter.notifyDataSetChanged();
                    // Selection goes one row above the saved position: a first visible row of 5
                    // gives 4, and 1 gives 0.
                    mCommentListView.setSelection(current - 1 == 0?0:current-1);
                }
            } else {
                showError();
            }
        }
    }
}
